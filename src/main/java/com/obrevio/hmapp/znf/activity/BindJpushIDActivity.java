/*
 * Binds this device to the logged-in account through an SMS verification code. On first resume it
 * reads the stored account phone and push registration ID, replaces the stored ID with the push
 * SDK's current one when the SDK returns one, and leaves the screen if either value is empty. The
 * auth button checks the phone, starts a 60-second countdown and requests a code. The reply is
 * decrypted by the same signer that encrypted the request, and a token from it is kept in mark.
 * The bind button checks the code and sends mark, code, phone and both device IDs, so a code must
 * be requested first or mark is sent as an empty string.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.AuthJpushIDBindBean;
import com.obrevio.hmapp.znf.entity.BindJpushEventBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DeviceIdUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.VerifyCodeTimer;
import com.obrevio.hmapp.znf.view.dialog.Builder;

import de.greenrobot.event.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 描述：设备绑定，获取短信验证码后提交绑定
 */

public class BindJpushIDActivity extends BaseFragmentActivity {
	/**
	 * Its background is replaced in onFirstResume by the stored skin colour.
	 */
	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;
	@ViewInject(value = R.id.tv_bindjpush_phone)
	private TextView phoneText;// 显示手机号码
	@ViewInject(value = R.id.tv_bindjpush_id)
	private TextView jpushIdText;// 显示设备ID
	@ViewInject(value = R.id.et_bindjpush_message)
	private EditText messageInput;// 输入短信验证码
	@ViewInject(value = R.id.btn_bindjpush_auth)
	private Button authButton;// 获取验证码
	@ViewInject(value = R.id.btn_bindjpush_bind)
	private Button bindButton;// 确定绑定
	@ViewInject(value = R.id.btn_bindjpush_cancel)
	private Button cancelButton;// 取消
	/**
	 * Token from the send-code reply, sent back as "Mark" on bind; it stays "" until a reply with
	 * code "0" and a non-empty result arrives.
	 */
	private String mark = "";
	/**
	 * Created anew on every code request, with 60000 ms in total and a tick every 1000 ms.
	 */
	private VerifyCodeTimer countDownTimer;
	/**
	 * Decides where leaveScreen goes and what a successful bind does next.
	 */
	private boolean fromPersonCenter = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bindjpushid;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("绑定设备");
		showTitleLeft();
		// Input opens only after the auth button's phone check passes.
		messageInput.setEnabled(false);// 不可编辑，只能获取短信验证码后才可输入验证码
		// 判断是否是从个人中心跳转而来
		String fromPerson = getIntent().getStringExtra(
				"KEY_BINDJPUSH_PERSONCENTER");
		// Only the exact extra "1" sets the flag; an absent extra or any other value keeps it
		// false.
		if (fromPerson != null && fromPerson.equals("1")) {
			fromPersonCenter = true;
		}
		titleLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				leaveScreen();
			}
		});
		// 获取存储的皮肤颜色值，修改标题栏背景色
		String skinColor = (String) AppSettings.getInstance().getPreference(
				"KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		// The stored value must be a string Color.parseColor accepts; the given default is used
		// when nothing is stored.
		titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
		// 读取当前帐户手机号
		String accountData = (String) AppSettings.getInstance().getPreference(
				"HMACCOUNT", "");
		String iData = (String) AppSettings.getInstance().getPreference(
				"JPUSHREGIID", "");
		String jResID = JPushInterface.getRegistrationID(getApplicationContext());
        Log.i("再次上次极光注册ＩＤ", jResID);
    	// An empty SDK ID falls back to the last stored one; a non-empty ID is saved so submitBind
    	// reads the fresh value.
    	if(jResID == null || jResID.equals("")){
    		jResID = iData;
    	}else{
            AppSettings.getInstance().putPreference("JPUSHREGIID", jResID);
    	}
		if (!accountData.equals("")) {
			phoneText.setText(accountData);
		} else {
			ToastUtil2.show((Context) this, (CharSequence) "获取当前账户手机号失败！请重新登录");
			leaveScreen();
		}
		// The label shows DeviceIdUtil's ID; the push ID only decides whether the screen can be
		// used.
		if (!jResID.equals("")) {
			jpushIdText.setText(DeviceIdUtil.getDeviceId());
		} else {
			ToastUtil2.show((Context) this, (CharSequence) "获取设备ID失败！请重新登录");
			leaveScreen();
		}
	}

	/**
	 * Coming from the personal center this just closes; otherwise it goes to LoginActivity.
	 */
	private void leaveScreen() {
		if (fromPersonCenter) {
			finish();
		} else {
			launchActivity(LoginActivity.class, null, true);
		}
	}

	@Event(value = { R.id.btn_bindjpush_auth, R.id.btn_bindjpush_bind,
			R.id.btn_bindjpush_cancel })
	private void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.btn_bindjpush_auth:
				// 点击获取短信验证码
				final String mData = phoneText.getText().toString().trim();
				if (TextUtils.isEmpty(mData)) {
					ToastUtil2.show((Context) this, (CharSequence) "获取手机号失败，请重新登录");
					leaveScreen();
				} else {
					// The trimmed phone must be exactly 11 characters; for example "13800000000"
					// passes and a 10-character value sends the user away.
					if (mData.length() != 11) {
						ToastUtil2.show((Context) this, (CharSequence) "获取手机号失败，请重新登录");
						leaveScreen();
					} else {
						messageInput.setEnabled(true);
						// 编辑框可以接收输入
						// 这里处理获取短信验证码的事件
						requestVerifyCode(mData);
					}
				}
				break;
			case R.id.btn_bindjpush_bind:
				// 点击确定绑定
				String messageDate = messageInput.getText().toString();
				if (messageDate.equals("")) {
					ToastUtil2.show((Context) this, (CharSequence) "请输入短信验证码");
				} else {
					// Only the length is checked, so six characters of any kind are submitted.
					if (messageDate.length() != 6) {
						ToastUtil2.show((Context) this, (CharSequence) "验证码位数不正确");
					} else {
						// 这里提交绑定确认
						submitBind(messageDate);
					}
				}
				break;
			case R.id.btn_bindjpush_cancel:
				// 点击取消按钮，清除本地会话数据
				SessionCleaner.clearLoginSession();
				// The local login session is cleared before the screen closes.
				finish();
				cancelButton.setEnabled(false);
				break;
		}
	}

	/**
	 * @param tel
	 *
	 * 获取验证码
	 */
	private void requestVerifyCode(String tel) {
		// 启动60秒倒计时，发送按钮不可使用
		countDownTimer = new VerifyCodeTimer(authButton, this, 60000, 1000,
				"重新获取");
		// The countdown starts before the request is sent, so the button stays off whatever the
		// response is.
		countDownTimer.start();
		authButton.setEnabled(false);
		// 短信验证码请求参数设置
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("MobilePhone", tel);
		// Final, so the callback can decrypt the reply with this request's cipher.
		final ParamSigner signer = new ParamSigner(params);
		// 参数加密后发起请求
		HttpUtil2.send(HttpUtil2.createParams(
				"https://api.backend.example:6006/HMApi/MemberUserManage/BindEquipmentSendMessage",
				signer.encryptParams(params)), new Callback.CommonCallback() {
			@Override
			public void onSuccess(Object result) {
				handleSendResult((String) result);
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

			/**
			 * 发送验证码结果处理
			 *
			 * @param result
			 */
			public void handleSendResult(String result) {
				try {
					// Any failure in decrypting or parsing lands in the catch and shows a retry
					// toast.
					result = signer.getCipher().decrypt(result);
					Log.i("绑定获取验证短信result=", result);
					AuthJpushIDBindBean bean = GsonUtil.GsonToBean(result,
							AuthJpushIDBindBean.class);
					// Any other code, or an empty result, leaves the previous mark in place.
					if (bean.getCode().equals("0")) {
						if (bean.getResult() != null
								&& !bean.getResult().equals("")) {
							mark = bean.getResult();
						}
					}
					// The server message is shown whatever the code is.
					if (!bean.getMsg().equals("")) {
						ToastUtil2.show((Context) BindJpushIDActivity.this, (CharSequence) bean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.show((Context) BindJpushIDActivity.this, (CharSequence) "获取验证码失败，请重新获取");
				}
			}
		});
	}

	/**
	 * @param messageNmber
	 *            短信验证码 提交绑定请求
	 */
	private void submitBind(String messageNmber) {
		// Blocks repeated taps while the request is in flight; the callbacks below turn it back
		// on.
		bindButton.setEnabled(false);
		// 业务请求参数设置
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("Mark", mark);
		params.put("SendCode", messageNmber);
		params.put("MobilePhone", phoneText.getText().toString().trim());
		String jPushRID = (String) AppSettings.getInstance().getPreference(
				"JPUSHREGIID", "");
		// This is the ID that onFirstResume stored, not a fresh SDK query.
		params.put("FrontEquipmentID", jPushRID);
		params.put("FrontClient", "android");
		params.put("MobileEquipmentID", DeviceIdUtil.getDeviceId());
		final ParamSigner signer = new ParamSigner(params);
		// 参数加密后发起请求
		HttpUtil2.send(HttpUtil2.createParams(
				"https://api.backend.example:6006/HMApi/MemberUserManage/BindEquipmentVerifyMessageAddBind",
				signer.encryptParams(params)), new Callback.CommonCallback() {
			@Override
			public void onSuccess(Object result) {
				handleSubmitResult((String) result);
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				bindButton.setEnabled(true);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				bindButton.setEnabled(true);
			}

			@Override
			public void onFinished() {
				bindButton.setEnabled(true);
			}

			/**
			 * 绑定提交结果处理
			 *
			 * @param result
			 */
			public void handleSubmitResult(String result) {
				bindButton.setEnabled(true);
				try {
					// Any exception from decrypting, parsing or reading the bean is printed and
					// the user is told that the bind failed.
					result = signer.getCipher().decrypt(result);
					Log.i("绑定提交result=", result);
					final AuthJpushIDBindBean bean = GsonUtil.GsonToBean(
							result, AuthJpushIDBindBean.class);
					String resMsg = bean.getMsg();
					// With no message, no dialog appears and nothing further happens.
					if (resMsg != null && !resMsg.equals("")) {
						Builder builder = new Builder(BindJpushIDActivity.this);
						builder.setMessage(resMsg);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only code "0" leaves the screen; any other code just closes the
								// dialog so the user can try again.
								if ("0".equals(bean.getCode())) {
									// 绑定成功
									if (fromPersonCenter) {
										// 来自个人中心页面，发送绑定成功事件
										BindJpushEventBean bean = new BindJpushEventBean();
										// Listeners on the default EventBus receive this event
										// with success set to true.
										bean.setSuccess(true);
										EventBus.getDefault()
												.post(bean);
									} else {
										// 来自登陆页面,进入主页
										launchActivity(MainActivity.class, null,
												true);
									}
									// Runs in both branches, after the event is posted or the main
									// screen is launched.
									finish();
								}
								dialog.dismiss();
							}
						});
						builder.create();
						builder.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.show((Context) BindJpushIDActivity.this, (CharSequence) "绑定失败，请重试");
				}
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home both route through leaveScreen, and super still runs its default handling
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			leaveScreen();
		}
		return super.onKeyDown(keyCode, event);
	}
}
