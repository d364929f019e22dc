/*
 * Bottom popup that offers share targets plus cancel and reports the choice to one listener as an
 * int code. showPopup dims the activity window to alpha 0.4 with FLAG_DIM_BEHIND and shows the
 * panel at the bottom of the given parent. When the popup closes, its dismiss listener reports
 * code 0 and then undims the window. A tap on a target therefore reaches the listener twice: first
 * with its own code from 1 to 6, then with 0. Set the listener before showing the panel, because
 * both paths call it without a null check.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.obrevio.hmapp.R;

public class SharePanel implements OnClickListener{

	/**
	 * These are the codes passed to SharePanelListener.onShare. The value 0 is not listed here and
	 * is what the dismiss listener sends.
	 */
	public static final int SHARE_QQ = 1;
	public static final int SHARE_QZONE = 2;
	public static final int SHARE_WECHAT = 3;
	public static final int SHARE_WECHAT_MOMENTS = 4;
	public static final int SHARE_FRIEND_GROUP = 5;
	public static final int SHARE_CANCEL = 6;
	private static Uri imageUri;
	
	private Activity activity;
	private View contentView;
	private PopupWindow popupWindow;
	private ImageView friendGroupIcon;
	private ImageView qqIcon;
	private ImageView qqZoneIcon;
	private ImageView wechatIcon;
	private ImageView wechatMomentsIcon;
	private TextView cancelView;
	private SharePanelListener listener;
	
	public SharePanel(final Activity activity) {		
		// Errors here are swallowed. If inflation or binding throws, popupWindow is left null.
		try {
			this.activity = activity;
			contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_web, null);
			bindViews();
			
			popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
			// Starts transparent; showPopup replaces it with an empty BitmapDrawable before
			// showing.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					listener.onShare(0);
					// Resets alpha and clears FLAG_DIM_BEHIND, undoing both changes made by
					// showPopup.
					WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
					lp.alpha = 1f;
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					activity.getWindow().setAttributes(lp);
				}
			});
		} catch (Exception e) {
		}
	}
	
	private void bindViews() {
		friendGroupIcon = (ImageView) contentView.findViewById(R.id.iv_friend_group);
		qqIcon = (ImageView) contentView.findViewById(R.id.iv_QQ);
		qqZoneIcon = (ImageView) contentView.findViewById(R.id.iv_qqZone);
		wechatIcon = (ImageView) contentView.findViewById(R.id.iv_wechat);
		wechatMomentsIcon = (ImageView) contentView.findViewById(R.id.iv_wechatMoments);
		cancelView = (TextView) contentView.findViewById(R.id.tv_shareCancel);
		
		friendGroupIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		qqZoneIcon.setOnClickListener(this);
		wechatIcon.setOnClickListener(this);
		wechatMomentsIcon.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	public interface SharePanelListener{
		void onShare(int from);
	}

	@Override
	public void onClick(View v) {
		// Exceptions are swallowed. One thrown from onShare skips the dismissPopup call for that
		// tap.
		try {
			// Taps on views not listed here fall through with nothing reported and the panel left
			// open.
			switch (v.getId()) {
			case R.id.iv_QQ:
				listener.onShare(SHARE_QQ);
				dismissPopup();
				break;
			case R.id.iv_friend_group:
				listener.onShare(SHARE_FRIEND_GROUP);
				dismissPopup();
				break;
			case R.id.iv_qqZone:
				listener.onShare(SHARE_QZONE);
				dismissPopup();
				break;
			case R.id.iv_wechat:
				listener.onShare(SHARE_WECHAT);
				dismissPopup();
				break;
			case R.id.iv_wechatMoments:
				listener.onShare(SHARE_WECHAT_MOMENTS);
				dismissPopup();
				break;
			case R.id.tv_shareCancel:
				listener.onShare(SHARE_CANCEL);
				dismissPopup();
				break;
			}
		} catch (Exception e) {
		}
	}

	public void dismissPopup() {
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
		}
	}
	
	public void showPopup(View parent) {
		// The attributes are edited on the returned object, and the change takes effect when it is
		// written back with setAttributes below.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.4f;
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
		// Touchable, focusable and outside-touchable with a background set let a tap outside or
		// the back key close the panel, which then runs the dismiss listener.
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void show(View parent) {
		showPopup(parent);
	}

	public void setPanelListener(SharePanelListener listener) {
		setShareListener(listener);
	}

	public void setShareListener(SharePanelListener listener) {
		this.listener = listener;
	}

	public int getNavigationBarHeight(Context context) {
		// Real display height minus the height available to apps; for example, 1920 real and 1794
		// usable give 126. If the reflective call fails, the real height is 0 and the result is
		// negative.
		return getRealScreenHeight(context) - getScreenHeight(context);
	}
	
	public int getRealScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		int heightPixels = 0;
		try {
			// Display.getRealMetrics is reached by reflection. If the lookup or call fails, the
			// error is printed and heightPixels stays 0 instead of the exception propagating.
			Class<?> c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			heightPixels = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return heightPixels;
	}
	
	public int getScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getMetrics reports the size available to apps, which can be smaller than the real
		// display height used above.
		display.getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
	
}
