/*
 * Counts down on a TextView used as a resend button for a verification code. Each tick disables
 * clicks and shows the remaining whole seconds. Finishing restores a label and makes the view
 * clickable and enabled again. resetButton stops the countdown early and restores a fixed label.
 */
package com.obrevio.hmapp.znf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * @ClassName: VerifyCodeTimer
 * @Description: 验证码倒计时类 
 */
public class VerifyCodeTimer extends CountDownTimer{
	   private TextView textView;
	   private Activity activity;
	   private String defaultText;

		/**
		 * 验证码倒计时类 
		 */
	   public VerifyCodeTimer(TextView mTextView, Activity activity, long millisInFuture, long countDownInterval,String defaultText) {  
		  super(millisInFuture,countDownInterval);
		  this.textView = mTextView;    
		  this.activity = activity;    
		  this.defaultText = defaultText;
	   }  

	   @SuppressLint("NewApi") @Override  
	   public void onTick(long millisUntilFinished) {
		   textView.setClickable(false);    
		   // Seconds are truncated, e.g. 59,800 ms shows "59秒后重发".
		   textView.setText((millisUntilFinished / 1000) + "秒后重发");
		   SpannableString spannableString = new SpannableString(textView.getText().toString());   
		   textView.setText(spannableString);     
		   } 
	   
		@SuppressLint("NewApi") 
		@Override  
		   public void onFinish() {
		   // An empty defaultText falls back to the built-in label 重新获取验证码.
		   if(!defaultText.equals("")){
			   textView.setText(defaultText); 
		   }else{
		   textView.setText("重新获取验证码");
		   }
		   textView.setClickable(true);    
		   /*设置可点击*/
		   textView.setEnabled(true);
	 }
		
	public void resetButton(){
		// Unlike onFinish, this always shows the fixed label, ignores defaultText and does not
		// call setEnabled.
		this.cancel();
		textView.setText("重新获取验证码");  
		   textView.setClickable(true);
	}
}
