/*
 * Settings screen for push notifications with three toggles: receive new messages, sound and
 * vibrate. On first resume it restores each toggle from a stored "1"/"0" preference. Each change
 * is then applied at once and all three states are written back. The receive toggle pauses or
 * resumes the push service and shows or hides the sound and vibrate rows. The sound and vibrate
 * toggles rebuild the notification style that the push library uses.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

/**
 * 极光推送
 */
public class NoticeActivity extends BaseFragmentActivity implements
		CompoundButton.OnCheckedChangeListener {
	// 记录不同响铃模式的状态变量
	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_PAUSED = 2;

	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;
	@ViewInject(value = R.id.tb_notice_acceptnew)
	private ToggleButton acceptNewToggle;
	@ViewInject(value = R.id.tb_notice_voice)
	private ToggleButton voiceToggle;
	@ViewInject(value = R.id.tb_notice_vibrate)
	private ToggleButton vibrateToggle;
	

	@ViewInject(value = R.id.rl_notice_voice)
	private RelativeLayout voiceLayout;
	@ViewInject(value = R.id.rl_notice_vibrate)
	private RelativeLayout vibrateLayout;
	
	

	private AudioManager audioManager = null; // 声音管理器
	private Vibrator vibrator = null; // 振动器对象

	@Override
	protected int getLayoutId() {
		return R.layout.activity_notice;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("通知");
		showTitleLeft();
		String appcolor = (String) AppSettings.getInstance().getPreference(
				"KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(appcolor)));

		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		// The listeners are attached before the setChecked calls below, so any restore that
		// changes a toggle's state runs onCheckedChanged, which acts on the push service and
		// rewrites the preferences.
		acceptNewToggle.setOnCheckedChangeListener(this);
		vibrateToggle.setOnCheckedChangeListener(this);
		voiceToggle.setOnCheckedChangeListener(this);
		
		// A missing key defaults to "1", so on first use all three toggles are on; any stored
		// value other than "1" counts as off.
		String isget=(String) AppSettings.getInstance().getPreference("JPUSHISGET", "1");
		String voice=(String) AppSettings.getInstance().getPreference("JPUSHVOICE", "1");
		String vibrate=(String) AppSettings.getInstance().getPreference("JPUSHVIBRATE", "1");
		if(isget.equals("1")){
			acceptNewToggle.setChecked(true);
		}else{
			acceptNewToggle.setChecked(false);
		}
		if(voice.equals("1")){
			voiceToggle.setChecked(true);
		}else{
			voiceToggle.setChecked(false);
		}
		if(vibrate.equals("1")){
			vibrateToggle.setChecked(true);
		}else{
			vibrateToggle.setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean ischecked) {
		switch (button.getId()) {
		case R.id.tb_notice_acceptnew:
			// 开启推送服务
			if(ischecked){
				JPushInterface.resumePush(getApplicationContext());
				voiceLayout.setVisibility(View.VISIBLE);
				vibrateLayout.setVisibility(View.VISIBLE);
			}else{//关闭推送服务
				JPushInterface.stopPush(getApplicationContext());
				voiceLayout.setVisibility(View.GONE);
				vibrateLayout.setVisibility(View.GONE);
			}
			// Every branch saves all three toggles, not just the one that changed.
			saveNoticeAction();
			break;
		case R.id.tb_notice_vibrate:
			setNoticeAction();
			saveNoticeAction();
			break;
		case R.id.tb_notice_voice:
			setNoticeAction();
			saveNoticeAction();

			break;

		default:
			break;
		}
	}
	
	/**
	 * Maps the two toggles to notification defaults: both on gives sound, vibration and lights;
	 * vibrate only gives vibration; sound only gives sound; both off leaves only lights.
	 */
	private void setNoticeAction(){
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(NoticeActivity.this);
		builder.statusBarDrawable = R.mipmap.icon_launcher; 
		// FLAG_AUTO_CANCEL removes the notification from the status bar once it is tapped.
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
		if (voiceToggle.isChecked() && vibrateToggle.isChecked()){
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声与震动都要
		}else {
			if(vibrateToggle.isChecked() && !voiceToggle.isChecked()){
				builder.notificationDefaults = Notification.DEFAULT_VIBRATE;   //设置为振动
			}else {
				if(!vibrateToggle.isChecked() && voiceToggle.isChecked()){
					builder.notificationDefaults = Notification.DEFAULT_SOUND;
				}else {
					builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
				}
			}
		}
		// Registered under builder ID 1, so each call replaces the style stored earlier under that
		// ID.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	// 保存当前推送设置
	private void saveNoticeAction() {
		// Each flag is stored as the string "1" or "0", the same form onFirstResume reads back.
		if(acceptNewToggle.isChecked()){
			AppSettings.getInstance().putPreference("JPUSHISGET", "1");
		}else{
			AppSettings.getInstance().putPreference("JPUSHISGET", "0");
		}
		if(vibrateToggle.isChecked()){
			AppSettings.getInstance().putPreference("JPUSHVIBRATE", "1");
		}else{
			AppSettings.getInstance().putPreference("JPUSHVIBRATE", "0");
		}
		if(voiceToggle.isChecked()){
			AppSettings.getInstance().putPreference("JPUSHVOICE", "1");
		}else{
			AppSettings.getInstance().putPreference("JPUSHVOICE", "0");
		}
		
		
	}
	

}
