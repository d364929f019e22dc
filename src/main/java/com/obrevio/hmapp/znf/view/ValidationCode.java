/*
 * Keeps a four-character code in a field and paints it on a light grey box. refreshCode() replaces
 * the code and asks for a redraw, and isCodeCorrect() checks typed input against the code on
 * screen.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws a random four-character picture code; a tap or refreshCode() draws a new one.
 */
public class ValidationCode extends View {

    /**
     * 32 characters, so each of the four picks is random.nextInt(32), an index from 0 to 31.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public ValidationCode(Context context) {
        this(context, null);
    }

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The code is set before the first draw, so onDraw and isCodeCorrect always find it filled
        // in.
        refreshCode();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCode();
            }
        });
    }

    public void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        invalidate();
    }

    /** Letters are compared without regard to case. */
    public boolean isCodeCorrect(String input) {
        // Leading and trailing spaces are dropped before comparing; null input gives false.
        return input != null && code.equalsIgnoreCase(input.trim());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(238, 238, 238));
        paint.setTextSize(getHeight() * 0.6f);
        // Five slots across the width for four characters. At width 200 each slot is 40, and the
        // characters start at x 20, 60, 100 and 140. Colours are picked anew on every draw.
        float step = getWidth() / 5f;
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), getHeight() * 0.75f, paint);
        }
    }
}
