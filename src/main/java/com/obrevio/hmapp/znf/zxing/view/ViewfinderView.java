/*
 * Paints a dimmed mask around the framing square, a green border on it and a bar that steps down
 * through it, redrawing the square every 30 ms to animate the bar.
 */
package com.obrevio.hmapp.znf.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obrevio.hmapp.znf.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the scanning square, frames the square and
 * moves a scan line through it.
 */
public class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses CameraManager's square once the manager has been set up; otherwise it computes the same
     * five-eighths square from this view's size, so a 480 x 800 view gives side 300, left 90 and
     * top 250.
     */
    protected Rect frame() {
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            return manager.getFramingRect();
        }
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frame();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(0xFF00C853);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(frame, paint);

        // The bar restarts at the top once it would pass bottom - 4. With top 250 and bottom 550
        // it steps 250, 256, ... 544 and then resets, about 50 frames per sweep.
        if (lineTop < frame.top || lineTop > frame.bottom - 4) {
            lineTop = frame.top;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(frame.left + 8, lineTop, frame.right - 8, lineTop + 4, paint);
        lineTop += 6;
        // Schedules the next step for the square's area only.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
