/*
 * Lays a white square outline over a centre-cropped ImageView that fills the layout, and renders
 * the framed region into a new bitmap on request. The frame's side is the layout's shorter side,
 * capped by setScreenWidth when that value is positive. Drawing and clipping use the same centred
 * square.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows a picture with a square frame in the middle; clip() returns the part inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView imageView;
    private final Paint framePaint = new Paint();
    private int screenWidth;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private int frameSize() {
        int size = Math.min(getWidth(), getHeight());
        if (screenWidth > 0) {
            size = Math.min(size, screenWidth);
        }
        return size;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn after the children so that it sits on top of the picture.
        super.dispatchDraw(canvas);
        int size = frameSize();
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.drawRect(left, top, left + size, top + size, framePaint);
    }

    /** The picture inside the frame, as drawn on the screen. */
    public Bitmap clip() {
        // The size is at least 1 because createBitmap rejects a zero size, which happens before
        // the first layout.
        int size = Math.max(frameSize(), 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's offset moves the frame to the bitmap's origin: in a 1080x1500
        // layout the 1080-pixel frame starts at y 210.
        canvas.translate(-(getWidth() - size) / 2f, -(getHeight() - size) / 2f);
        imageView.draw(canvas);
        return bitmap;
    }
}
