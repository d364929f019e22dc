/*
 * Image view shown in a window of its own that follows the finger across the screen, moving its
 * WindowManager layout to the finger's screen position. It reports a click only when the finger
 * lifts close to where it went down. The layout params come from the application object, so the
 * view must already be added to the window manager with those params before touches arrive.
 * Because setOnClickListener only stores the listener here, clicks are raised only from
 * onTouchEvent.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obrevio.hmapp.znf.HMApplication;

public class DraggableImageView extends ImageView {

	private OnClickListener clickListener;

	private float touchOffsetX;
	private float touchOffsetY;
	private float rawX;
	private float rawY;
	private float downRawX;
	private float downRawY;

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;

	public DraggableImageView(Context context) {
		super(context);
		// 获取的系统窗口
		windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		// 获取LayoutParams对象
		windowParams = ((HMApplication) getContext().getApplicationContext()).getWindowParams();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// 获取相对屏幕的坐标，即以屏幕左上角为原点
		Rect frame = new Rect();
		this.getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is subtracted from raw Y, so vertical positions are
		// measured from below the status bar.
		int stautsHeight = frame.top;

		rawX = e.getRawX();
		rawY = e.getRawY() - stautsHeight;

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取相对View的坐标，即以此View左上角为原点
			touchOffsetX = e.getX();
			touchOffsetY = e.getY();

			downRawX = rawX;
			downRawY = rawY;

			break;
		case MotionEvent.ACTION_MOVE:
			// 更新浮动窗口位置参数
			updateWindowPosition();
			break;
		case MotionEvent.ACTION_UP:
			// 更新浮动窗口位置参数
			updateWindowPosition();
			touchOffsetX = 0;
			touchOffsetY = 0;

			// Movement under 5 px on both axes counts as a tap: down at (100,200) and up at
			// (103,198) fires the listener, while up at (110,200) does not.
			if (Math.abs(rawX - downRawX) < 5 && Math.abs(rawY - downRawY) < 5) {
				if (clickListener != null) {
					clickListener.onClick(this);
				}
			}
			break;
		}
		// Always consumes the event, so the move and up events keep coming to this view.
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	private void updateWindowPosition() {
		// Subtracting the touch offset keeps the finger over the same point of the image: raw x
		// 300 with offset 40 puts the window's x at 260.
		windowParams.x = (int) (rawX - touchOffsetX);
		windowParams.y = (int) (rawY - touchOffsetY);
		windowManager.updateViewLayout(DraggableImageView.this, windowParams);
	}
}
