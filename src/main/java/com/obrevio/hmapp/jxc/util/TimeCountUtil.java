/*
 * A CountDownTimer that shows the seconds left in a TextView and keeps it unclickable while
 * counting. When the timer finishes, it restores a reset label and makes the view clickable again.
 * start() must be called to begin.
 */
package com.obrevio.hmapp.jxc.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {

    private TextView textView;
    private Activity mActivity;
    private String resetStr;

    /**
     * @param textView          文字改变的控件
     * @param activity          调用接口的上下文
     * @param millisInFuture    总的倒计时时间，毫秒为单位
     * @param countDownInterval 间隔时间，毫秒为单位
     * @param resetStr          重置文字
     */
    public TimeCountUtil(TextView textView, Activity activity, long millisInFuture, long countDownInterval, String resetStr) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.mActivity = activity;
        this.resetStr = resetStr;
    }

    //计时过程中显示
    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the fraction: 59500 ms remaining shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        textView.setText(spannableString);
    }

    //计时完成时触发
    @SuppressLint("NewApi")
    @Override
    public void onFinish() {
        // An empty resetStr falls back to the default "get code again" text.
        if (!resetStr.equals("")) {
            textView.setText(resetStr);
        } else {
            textView.setText("重新获取验证码");
        }
        textView.setClickable(true);
        // Only onFinish re-enables the view. resetTime restores clickability but not the enabled
        // state.
        textView.setEnabled(true);
    }

    /**
     * 重置倒计时
     */
    public void resetTime() {
        // Cancelling stops further ticks and prevents onFinish from running.
        this.cancel();
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }

}
