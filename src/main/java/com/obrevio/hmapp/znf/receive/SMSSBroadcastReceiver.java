/*
 * onReceive checks the action, joins the bodies of all parts of the incoming SMS in order into one
 * string, and passes it to the listener if one is set. The listener is held in a static field, so
 * setSmsCodeListener on any instance replaces it for every instance, and it stays until replaced.
 */
package com.obrevio.hmapp.znf.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * 收到短信时把短信内容交给验证码页面（页面从中取出验证码）。
 * 在清单中注册 action android.provider.Telephony.SMS_RECEIVED；监听器由当前页面设置，所有实例共用。
 */
public class SMSSBroadcastReceiver extends BroadcastReceiver {

    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Static, so it is shared by every instance of this receiver, including one the system creates
     * from the manifest.
     */
    private static SmsCodeListener smsCodeListener;

    public void setSmsCodeListener(SmsCodeListener listener) {
        smsCodeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A long SMS arrives as several parts; they are joined below in arrival order, and null
        // parts are skipped.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null) {
                body.append(message.getMessageBody());
            }
        }
        // With no listener set, the joined message is dropped.
        if (smsCodeListener != null) {
            smsCodeListener.onSmsReceived(body.toString());
        }
    }

    public interface SmsCodeListener {
        void onSmsReceived(String message);
    }
}
