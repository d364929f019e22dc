/*
 * Movement method that makes ClickableSpan ranges in a TextView respond to taps with a temporary
 * highlight. On a press it finds the spans under the finger, selects the first one's range and
 * paints it with a background span. On release it fires that span's click and clears the highlight
 * and the selection, while a cancel only clears them. The spans found on the last press are kept
 * in a field and read on release, so each release must follow a press handled by the same
 * instance. Every event is also passed to Touch.onTouchEvent, whose result is returned.
 */
package com.obrevio.hmapp.znf.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import android.util.Log;

/**
 * 设置textview 中String片段的点击事件 
 */
public class SpanTouchMovementMethod extends BaseMovementMethod {

	public final String TAG = SpanTouchMovementMethod.class.getSimpleName();

	private ClickableSpan[] clickableSpans;
	private BackgroundColorSpan pressedSpan;
	private int backgroundColor;
	/**
	 * Holds a color resource id, not a color. The constructors resolve it through resources, while
	 * the release path passes it directly as a background resource.
	 */
	private static final int TRANSPARENT_COLOR = R.color.transparent;
	/**
	 * Set to false when a press lands on a span and to true otherwise; only isClickable reads it.
	 */
	private boolean clickable = true;
	private int highlightColor;
	private static final int CLICKABLE_COLOR = R.color.default_clickable_color;

	/**
	 * Both colors come from application resources, so HMApplication's context must be available
	 * when this is constructed.
	 */
	public SpanTouchMovementMethod() {
		this.backgroundColor = HMApplication.getContext().getResources().getColor(TRANSPARENT_COLOR);
		this.highlightColor = HMApplication.getContext().getResources().getColor(CLICKABLE_COLOR);
	}

	public SpanTouchMovementMethod(int highlightColor) {
		this.highlightColor = highlightColor;
		this.backgroundColor = HMApplication.getContext().getResources().getColor(TRANSPARENT_COLOR);
	}

	/**
	 * Both values are color ints and are used as given, with no resource lookup.
	 */
	public SpanTouchMovementMethod(int highlightColor, int backgroundColor) {
		this.backgroundColor = backgroundColor;
		this.highlightColor = highlightColor;
	}

	public boolean isClickable() {
		return clickable;
	}

	private void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Converts the touch point from view coordinates to layout coordinates by removing
			// padding and adding scroll. A tap at x 50 with 10 padding and 20 scroll reads as
			// layout x 60.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			// Finds the character offset nearest the point on that line. Spans are queried at that
			// single offset, so any span covering it matches.
			int off = layout.getOffsetForHorizontal(line, x);

			clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
			if (clickableSpans.length > 0) {
				setClickable(false);
				// When spans overlap, only the first matching span is selected, highlighted and
				// later clicked.
				Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]),
						buffer.getSpanEnd(clickableSpans[0]));
				
				// Creates a new highlight span on every press, and the field keeps it so that
				// release or cancel can remove it.
				pressedSpan = new BackgroundColorSpan(highlightColor);

				buffer.setSpan(pressedSpan, buffer.getSpanStart(clickableSpans[0]),
						buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				setClickable(true);
				// A press that lands on no span sets the view background to the stored background
				// color.
				widget.setBackgroundColor(backgroundColor);
			}
			Log.d("点击状态", "开始按");
		} else if (action == MotionEvent.ACTION_UP) {
			if (clickableSpans.length > 0) {
				// The click fires only here, on release, so the highlight stays visible for as
				// long as the finger is down.
				clickableSpans[0].onClick(widget);
				if (pressedSpan != null) {
					buffer.removeSpan(pressedSpan);
				}
			} else {
				if (pressedSpan != null) {
					buffer.removeSpan(pressedSpan);
				}
			}
			Selection.removeSelection(buffer);
			// Passes the resource id, so the view reverts to the transparent color resource
			// whatever backgroundColor a constructor was given.
			widget.setBackgroundResource(TRANSPARENT_COLOR);
			Log.d("点击状态", "抬手指");
		} else if (action == MotionEvent.ACTION_MOVE) {
			Log.d("点击状态", "抬手指");
		} else {
			// A cancel removes the highlight and the selection without firing any click.
			if (action == MotionEvent.ACTION_CANCEL && pressedSpan != null) {
				buffer.removeSpan(pressedSpan);
				Selection.removeSelection(buffer);
			}
			Log.d("点击状态", "抬手指");
		}
		// Scrolling and the return value are left to Touch for every action, including the actions
		// handled above.
		return Touch.onTouchEvent(widget, buffer, event);
	}
}
