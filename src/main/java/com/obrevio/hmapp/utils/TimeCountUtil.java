/*
 * Drives a countdown on a verification-code TextView. While it runs, the view is disabled and
 * shows the remaining seconds; when it finishes or is reset, the view is re-enabled with 重新获取验证码.
 * Counting begins only once the caller invokes start(), inherited from CountDownTimer.
 */
package com.obrevio.hmapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

public class TimeCountUtil  extends CountDownTimer {

    private TextView textView;
    private Activity mActivity;

    public TimeCountUtil(TextView textView, Activity mActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.textView = textView;
        this.mActivity =mActivity;
    }
    @SuppressLint("NewApi") @Override

    public void onTick(long millisUntilFinished){
        textView.setClickable(false);
        // Integer division truncates, so 59999 ms left reads 59秒后重发.
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
        Spannable span = new SpannableString(textView.getText().toString());//获取按钮的文字
        textView.setText(span);

    }
    @SuppressLint("NewApi") @Override

    public void onFinish() {//计时完毕时触发
        textView.setText("重新获取验证码");
        textView.setClickable(true);

    }


    /**
     * 重置获取验证码
     */
    public void resetTime(){
        // cancel() stops further ticks before the text is restored, so a pending onTick cannot
        // overwrite it.
        cancel();
        textView.setText("重新获取验证码");
        textView.setClickable(true);

    }
}
