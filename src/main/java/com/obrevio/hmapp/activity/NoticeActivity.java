/*
 * Shows three push-notification switches (receive new messages, sound, vibrate), restores them
 * from shared preferences and applies each change through JPush. initData attaches the activity as
 * the change listener before applying the stored values, so any switch whose state changes there
 * also runs onCheckedChanged. The receive switch pauses or resumes JPush and shows or hides the
 * sound and vibrate rows. The sound and vibrate switches rebuild the notification style, and every
 * change is written back to the same three preference keys as "1" or "0".
 */
package com.obrevio.hmapp.activity;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.AppIntroUtil;

import org.xutils.view.annotation.ViewInject;

//通知
public class NoticeActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {
    @ViewInject(R.id.tb_notice_acceptnew)
    private ToggleButton tb_notice_acceptnew;
    @ViewInject(R.id.tb_notice_vibrate)
    private ToggleButton tb_notice_vibrate;
    @ViewInject(R.id.tb_notice_voice)
    private ToggleButton tb_notice_voice;
    /**
     * Rows holding the sound and vibrate switches; only the receive switch's listener shows or
     * hides them.
     */
    @ViewInject(R.id.rl_notice_voice)
    private RelativeLayout rl_notice_voice;
    @ViewInject(R.id.rl_notice_vibrate)
    private RelativeLayout rl_notice_vibrate;

    private static final int RINGER_MODE_SILENT = 0;
    private static final int RINGER_MODE_VIBRATE = 1;
    private static final int RINGER_MODE_NORMAL = 2;

    private AudioManager audio = null;
    private Vibrator vibrator = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        setTitle("通知");
        showTitleBarWhiteLeft();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Listeners go on before setChecked below. CompoundButton calls the listener only when the
        // checked state actually changes, so restoring a value that matches the layout's initial
        // state saves and applies nothing.
        tb_notice_acceptnew.setOnCheckedChangeListener(this);
        tb_notice_vibrate.setOnCheckedChangeListener(this);
        tb_notice_voice.setOnCheckedChangeListener(this);
        //获取是否接收新消息
        String IsGet = (String) AppIntroUtil.getAppIntroUtil().getShareValue("JPUSHISGET", "1");
        //获取是否有声音
        String IsVoice = (String) AppIntroUtil.getAppIntroUtil().getShareValue("JPUSHVOICE", "1");
        //获取是否震动
        String IsVibrate = (String) AppIntroUtil.getAppIntroUtil().getShareValue("JPUSHVIBRATE", "1");
        //设置是否接收新消息
        if (IsGet.equals("1")) {
            // A missing key defaults to "1", so with nothing stored all three switches start on;
            // any stored value other than "1" means off.
            tb_notice_acceptnew.setChecked(true);
        } else {
            tb_notice_acceptnew.setChecked(false);
        }
        //设置声音
        if (IsVoice.equals("1")) {
            tb_notice_voice.setChecked(true);
        } else {
            tb_notice_voice.setChecked(false);
        }
        //设置震动
        if (IsVibrate.equals("1")) {
            tb_notice_vibrate.setChecked(true);
        } else {
            tb_notice_vibrate.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            //是否接收新消息
            case R.id.tb_notice_acceptnew:
                // Turning receive off stops JPush and hides the sound and vibrate rows, but their
                // switch states are kept and still saved below.
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                    rl_notice_voice.setVisibility(View.VISIBLE);
                    rl_notice_vibrate.setVisibility(View.VISIBLE);
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    rl_notice_voice.setVisibility(View.GONE);
                    rl_notice_vibrate.setVisibility(View.GONE);
                }
                saveNoticeAction();
                break;
            //声音
            case R.id.tb_notice_voice:
                // Sound and vibrate share one path: the builder is rebuilt from both switches'
                // current states, not just the one that changed.
                setNoticeAction();
                saveNoticeAction();
                break;
            //震动
            case R.id.tb_notice_vibrate:
                setNoticeAction();
                saveNoticeAction();
                break;
        }
    }

    //通知栏样式自定义
    private void setNoticeAction() {
        // Maps the two switches to notification defaults: both on gives sound, vibration and
        // lights; vibrate only gives vibration; sound only gives sound; both off leaves only
        // lights. Notifications are auto-cancelled when tapped.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.icon_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        if (tb_notice_voice.isChecked() && tb_notice_vibrate.isChecked()) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS; // 设置为铃声、震动、呼吸灯闪烁都要
        } else if (tb_notice_vibrate.isChecked() && !tb_notice_voice.isChecked()) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;    // 设置为振动
        } else if (!tb_notice_vibrate.isChecked() && tb_notice_voice.isChecked()) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND;  // 设置为铃声（默认）
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS; // 设置为呼吸灯闪烁
        }
        // Each toggle builds a fresh builder and registers it with JPush under the same builder id
        // 1.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    private void saveNoticeAction() {
        //设置是否接收新消息
        if (tb_notice_acceptnew.isChecked()) {
            AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHISGET", "1");
        } else {
            AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHISGET", "0");
        }
        //设置震动
        if (tb_notice_vibrate.isChecked()) {
            AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHVIBRATE", "1");
        } else {
            AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHVIBRATE", "0");
        }
        //设置声音
        if (tb_notice_voice.isChecked()) {
            AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHVOICE", "1");
        } else {
            AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHVOICE", "0");
        }
    }
}
