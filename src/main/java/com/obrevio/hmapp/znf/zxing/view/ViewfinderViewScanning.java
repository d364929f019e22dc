package com.obrevio.hmapp.znf.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * The viewfinder of the batch scan screen, which also shows the last code read and how many
 * codes have been read, under the scanning square.
 */
public class ViewfinderViewScanning extends ViewfinderView {

    private String lastCode;
    private String count;

    public ViewfinderViewScanning(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showScanResult(String code, String count) {
        this.lastCode = code;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lastCode == null) {
            return;
        }
        Rect frame = frame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        float y = frame.bottom + paint.getTextSize() * 2;
        canvas.drawText(lastCode, frame.left, y, paint);
        canvas.drawText("已扫描：" + count, frame.left, y + paint.getTextSize() * 1.5f, paint);
    }
}
