/*
 * Settings screen that opens the feedback, about and notice screens and handles logging out.
 * Logging out runs in a fixed order. closeApp shows a confirmation dialog only when a network is
 * connected. The positive button then creates and shows loadingDialog2 and calls dropOut, which
 * posts the stored member id to the server. On success the saved account and password entries are
 * blanked, MainActivity is finished and LoginActivity is opened; each response path dismisses both
 * dialogs.
 */
package com.obrevio.hmapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.ActivityManager;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.NetworkUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.SpfUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 设置
 */
public class SettingActivity extends BaseFragmentActivity{

	@ViewInject(R.id.ll_feedBack)
	private LinearLayout ll_feedBack;

	@ViewInject(R.id.ll_aboutApp)
	private LinearLayout ll_aboutApp;
	
	@ViewInject(R.id.btn_close)
	private Button btn_close;
	
	/**
	 * Assigned in the confirmation handler just before dropOut runs; dropOut's callbacks dismiss
	 * it without a null check, so that order must hold.
	 */
	public LoadingDialog2 loadingDialog2;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initData() {
		setTitle("设置");
		showTitleBarWhiteLeft();
	}

	/**
	 * ll_noticeApp is handled here even though no field is injected for it; xUtils matches the
	 * view by id.
	 */
	@Event({R.id.ll_feedBack,R.id.ll_noticeApp,R.id.ll_aboutApp,R.id.btn_close})
	private void onClick(View v) {
		switch (v.getId()) {
		//反馈
		case R.id.ll_feedBack:
			setStartActivity(FeedBackActivity.class, null, false);
			break;
			//关于
		case R.id.ll_aboutApp:
			setStartActivity(AboutHMAppActivity.class, null, false);
			break;
			//通知
		case R.id.ll_noticeApp:
			setStartActivity(NoticeActivity.class, null, false);
			break;
			//退出登录
		case R.id.btn_close:
			closeApp();
			break;
		}
	}
	
	/**
	 * 确认退出账号
	 */
	private void closeApp(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定要退出账号吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				loadingDialog2 = new LoadingDialog2(SettingActivity.this, "正在退出,请稍后!");
				loadingDialog2.show();
				
				dialog.dismiss();
				dropOut(dialog);
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		// With no connection the dialog is never shown, so dropOut cannot be reached from here
		// while offline.
		if(NetworkUtil.isNetworkConnected(this)){
			builder.show();
		}else{
			ToastUtil.showShort(this, "请检查您的网络");
		}
	}

	/**
	 * 退出登录
	 */
	public void dropOut(final DialogInterface dialog) {
		Map<String, String> map = new HashMap<String, String>();
		// The member id comes from SpfUtil under HMMemberId and defaults to "" when nothing has
		// been saved.
		map.put("MemberID", (String) SpfUtil.getValue(this, "HMMemberId", ""));
		
		VolleyRequestUtil.requestPost(this, "http://api.hmserver.example/HMApi/VerificationApi/DeleteRegistrationID", new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					// Code "0": the three stored credential entries are cleared before
					// MainActivity is finished and the login screen is opened. Other codes go to
					// ReturnCodeUtil.
					if(code.equals("0")){

						//重置账号和密码
						AppIntroUtil.getAppIntroUtil().setShareValue("HMACCOUNT", "");
						AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLD", "");
						AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLDES3", "");

						
						//关闭主页面
						ActivityManager.getAppManager().finishActivity(MainActivity.class);
						
						//切换到登录页面
						setStartActivity(LoginActivity.class, null, true);
					}else{
						ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShort(SettingActivity.this, "系统繁忙，请稍后再试");
				}finally{
					dialog.dismiss();
					loadingDialog2.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(SettingActivity.this, "系统繁忙，请稍后再试");
				dialog.dismiss();
				loadingDialog2.dismiss();
			}
		},map);
	}
}
