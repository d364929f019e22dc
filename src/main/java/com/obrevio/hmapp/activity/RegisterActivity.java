/*
 * Drives the first registration step: the user enters a phone number, requests an SMS code, then
 * submits number and code for server verification. Focus and text-change callbacks on the two
 * ClearEditText fields keep btn_next enabled only while the trimmed phone is 11 characters and the
 * code is 6, and they route validation hints into tv_message through showToast2View. getVerifyCode
 * starts a 60-second countdown on tv_getVerifyCode, posts the send request, and on success arms
 * the SMS receiver to fill in the code. startNext posts the check request and on success opens
 * RegisterPassWorldActivity with the parsed RegisterRole. timeCountUtil is shared between the two,
 * so a successful check can reset the countdown.
 */
package com.obrevio.hmapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.RegisterRole;
import com.obrevio.hmapp.receive.SMSSBroadcastReceiver;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.TimeCountUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 注册
 */
public class RegisterActivity extends BaseFragmentActivity{

	@ViewInject(R.id.et_phoneNumber)
	private ClearEditText et_phoneNumber;

	@ViewInject(R.id.et_verifyCode)
	private ClearEditText et_verifyCode;

	@ViewInject(R.id.tv_message)
	private TextView tv_message;
	
	@ViewInject(R.id.tv_getVerifyCode)
	private TextView tv_getVerifyCode;

	@ViewInject(R.id.btn_next)
	private Button btn_next;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	/**
	 * Stays null until the first code request creates it, which is why startNext null-checks it
	 * before resetting.
	 */
	private TimeCountUtil timeCountUtil;
	
	/**
	 * Created in setListener; getVerifyCode attaches the autofill listener to it only after a
	 * successful send.
	 */
	private SMSSBroadcastReceiver mSmsBroadcastReceiver;                  //短信广播监听类
	
	private String sendCode;
	
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initData() {
		setTitle("申请账号");
		showTitleBarWhiteLeft();
		setListener();
	}
	
	private void setListener() {
		//创建短信广播监听类
		mSmsBroadcastReceiver = new SMSSBroadcastReceiver();
		// On gaining focus this re-evaluates the enable rule. On losing focus it shows a hint if
		// the number is not 11 characters; otherwise it hides the hint.
		et_phoneNumber.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
			@Override
			public void onEidtStateChange(boolean hasFocus) {
				try {
					if(hasFocus){
							// For example, phone "13800000000" (11 characters) with code "123456"
							// (6) enables the button, while a 5-digit code disables it.
							if(et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11){
								btn_next.setEnabled(true);
							}else{
								btn_next.setEnabled(false);
							}
							return;
					}else{
						if(et_phoneNumber.getText().toString().trim().length() != 11){
							showToast2View("请输入11位手机号码");
							return;
						}
						
						tv_message.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Only focus gain matters here; losing focus on the code field changes nothing.
		et_verifyCode.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
			@Override
			public void onEidtStateChange(boolean hasFocus) {
				if(hasFocus){
						if(et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11){
							btn_next.setEnabled(true);
							tv_message.setVisibility(View.INVISIBLE);
						}else{
							btn_next.setEnabled(false);
						}
						return;
				}
			}
		});


		// Runs on every edit: it recomputes the enable rule and hides the hint, then shows the
		// phone-length hint again whenever the number is not yet 11 characters, so the hint
		// appears while the user types.
		et_phoneNumber.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
			@Override
			public void onEditTextChang(int textSize) {
				if(et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11){
					btn_next.setEnabled(true);
					tv_message.setVisibility(View.INVISIBLE);
				}else{
					btn_next.setEnabled(false);
					tv_message.setVisibility(View.INVISIBLE);
				}
				if(et_phoneNumber.getText().toString().trim().length() != 11){
					showToast2View("请输入11位手机号码");
					return;
				}
			}
		});
		
		et_verifyCode.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
			@Override
			public void onEditTextChang(int textSize) {
				if(et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11){
					btn_next.setEnabled(true);
				}else{
					tv_message.setVisibility(View.INVISIBLE);
					btn_next.setEnabled(false);
				}
				// Hint priority: a wrong code length is reported before a wrong phone length, and
				// the hint is hidden only when both lengths fit.
				if(et_verifyCode.getText().toString().trim().length() != 6){
					showToast2View("请输入6位验证码");
				}else if(et_phoneNumber.getText().toString().trim().length() != 11){
					showToast2View("请输入11位手机号码");
				}else{
					tv_message.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	@Event({R.id.tv_getVerifyCode,R.id.btn_next})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getVerifyCode:
			getVerifyCode();
			break;
		case R.id.btn_next:
			startNext();
			break;
		}
	}

	/**
	 * Validates the input, then posts phone and code to the check endpoint. The button is disabled
	 * for the duration of the request and re-enabled both in the finally block and in the error
	 * listener.
	 */
	private void startNext() {
		String phoneNumber = et_phoneNumber.getText().toString().trim();
		String verifyCode = et_verifyCode.getText().toString().trim();
		if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)){
			showToast2View("输入不能为空");
			return;
		}else{
			// A number that fails FormatUtil.isPhone only produces a hint; no request is sent.
			if(!FormatUtil.isPhone(phoneNumber)){
				showToast2View("请输入11位手机号码");
			}else{
				btn_next.setEnabled(false);
				Map<String, String> map = new HashMap<String, String>();
				map.put("Access_Token", "");
				map.put("MobilePhone", phoneNumber);
				map.put("SendCode", verifyCode);
				// Uses the same SendType value that getVerifyCode sends with the code request.
				map.put("SendType", "1");
				VolleyRequestUtil.requestPost(getBaseContext(), "https://api.hmserver.example/HMApi/VerificationApi/CheckPhoneForApp", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							String code = obj.getString("code");
							// Code "0" means success: the phone number echoed by the server is
							// saved under HMMOBILEPHONE, the whole response is parsed into
							// RegisterRole and passed to RegisterPassWorldActivity, and any
							// running countdown is reset. Any other code goes to ReturnCodeUtil
							// with a fallback message.
							if(code.equals("0")){
								AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", obj.getString("MobilePhone"));
								RegisterRole registerRolesList = GsonUtil.GsonToBean(response, RegisterRole.class);
								setStartActivity(RegisterPassWorldActivity.class,registerRolesList, true);
								if(timeCountUtil != null){
									timeCountUtil.resetTime();
								}
							}else{
								ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
							}
						} catch (Exception e) {
							LogUtil.handleException(e);
						}finally{
							btn_next.setEnabled(true);
						}


					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showError(getBaseContext());
						btn_next.setEnabled(true);
					}
				}, map);
			}
		}
	}
	
	/**
	 * Sends nothing unless the number is non-empty and exactly 11 characters. The countdown starts
	 * before the request is posted.
	 */
	private void getVerifyCode() {
		String phoneNumber = et_phoneNumber.getText().toString().trim();
		if(TextUtils.isEmpty(phoneNumber)){
			showToast2View("填写不能为空");
		}else {
				if(et_phoneNumber.getText().toString().trim().length() != 11){
					showToast2View("请输入11位手机号码");
					return;
				}
			
			tv_message.setVisibility(View.INVISIBLE);
			
			// 60000 ms in total at 1000 ms intervals gives 60 one-second ticks on
			// tv_getVerifyCode. Each request replaces any earlier instance.
			timeCountUtil = new TimeCountUtil(tv_getVerifyCode, this, 60000, 1000);
			timeCountUtil.start();
			
			JPushInterface.getRegistrationID(getApplicationContext());
			


			Map<String, String> map = new HashMap<String, String>();
			map.put("Access_Token", "");
			map.put("MobilePhone", phoneNumber);
			map.put("SendType", "1");
			// The push registration id is read from shared preferences under JPUSHREGIID,
			// defaulting to "". Appending "" turns the returned value into a string.
			map.put("RegistrationID", (AppIntroUtil.getAppIntroUtil().getShareValue("JPUSHREGIID","")) + "");
			
			VolleyRequestUtil.requestPost(getBaseContext(), "https://api.hmserver.example/HMApi/VerificationApi/SendCodeForApp", new Response.Listener<String>() {
				
				@Override
				public void onResponse(String result) {
					try {
						JSONObject obj = new JSONObject(result);
						String code = obj.getString("code");
						// On success this stores the phone number, keeps SendCode and arms the SMS
						// listener. A non-zero code or a parse failure resets the countdown
						// instead.
						if(code.equals("0")){
							AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", obj.get("MobilePhone"));
							sendCode = obj.getString("SendCode");
							mSmsBroadcastReceiver.setMessageListener(new SMSSBroadcastReceiver.MessageListener() {
								@Override
								public void OnReceived(String message) {
									// Only messages containing the marker text are used. The
									// extracted code is written into the field and the cursor is
									// moved to its end; if no six-digit run is found, both calls
									// get "".
									if(message.contains("智农丰")){
										et_verifyCode.setText(getDynamicPassword(message));
										et_verifyCode.setSelection(getDynamicPassword(message).length());
									}
								}
							});
							
						}else{
							ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
							timeCountUtil.resetTime();
						}
					} catch (Exception e) {
						LogUtil.handleException(e);
						ToastUtil.showError(getBaseContext());
						timeCountUtil.resetTime();
					}
					
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtil.showError(getBaseContext());
				}
			}, map);
			
		}
	}
	
	
	/**
	 * Shows information inline in tv_message rather than in a pop-up. The other handlers hide it
	 * with INVISIBLE, which keeps its layout space.
	 */
	private void showToast2View(String information){
		tv_message.setVisibility(View.VISIBLE);
		tv_message.setText(information);
	}
	
	/**
	 * Returns the last standalone run of exactly six digits in message, or "" if there is none.
	 * The lookbehind and lookahead reject digits inside longer numbers: in "code 123456, ref
	 * 12345678" only 123456 matches, and "1234567" alone yields "".
	 */
	public String getDynamicPassword(String message) {
		String dynamicPassword = "";
		Pattern continuousNumberPattern = java.util.regex.Pattern
				.compile("(?<![0-9])([0-9]{6})(?![0-9])");
		Matcher m = continuousNumberPattern.matcher(message);
		while (m.find()) {

			System.out.print(m.group());
			dynamicPassword = m.group();
		}
		return dynamicPassword;
	}
}
