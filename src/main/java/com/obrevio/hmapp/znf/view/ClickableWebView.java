/*
 * Turns a WebView into a tap target: a touch that goes down and up without drifting past a 20dp
 * threshold starts MyWebViewActivity with the entity string as the "sendEntity" extra. The down
 * branch clears the moved flag and records coordinates, move events set the flag, and the up
 * branch reads it.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

public class ClickableWebView extends WebView{
	private Context context;
	private String entity;
	private float startX;//移动起始位置
	private float startY;
	private float moveThreshold;
	/**
	 * Per-gesture state shared by the down, move and up branches of onTouchEvent.
	 */
	final Boolean[] moved = new Boolean[1];
	final float[] downX = new float[1];
	final float[] downY = new float[1];
	public ClickableWebView(Context context, String entity) {
		super(context);
		this.context = context;
		this.entity = entity;
		// For example, on a density-3.0 screen this gives 60 pixels, compared against raw event
		// offsets.
		moveThreshold = 20 * getResources().getDisplayMetrics().density;//移动的阈值设置为20dp
		Log.i("MOVE_THRESHOLD_DP", String.valueOf(moveThreshold));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moved[0] = false;
				downX[0] = event.getX();
				downY[0] = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				// A release without movement counts as a tap and opens the page
				if(!moved[0]) {
					Log.i("dianji", entity);
					Intent webIntent = new Intent(context, MyWebViewActivity.class);
					webIntent.putExtra("sendEntity", entity);
					context.startActivity(webIntent);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Either axis alone marks a drag: with a 60px threshold, a 61px horizontal drift
				// counts even with no vertical movement. The flag stays set until the next down.
				if(Math.abs(event.getX() - downX[0]) > moveThreshold || Math.abs(event.getY() - downY[0]) > moveThreshold) {
					moved[0]=true;
				}
				break;
		}
		// Dealers do not get the WebView's own touch handling
		if((AppSettings.getInstance().getPreference("HMMEMBERTYPECODE","0").toString()).equals("Dealer")){
			return true;}
		else

		return super.onTouchEvent(event);
	}
}
