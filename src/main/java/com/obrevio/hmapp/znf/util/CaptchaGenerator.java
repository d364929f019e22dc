/*
 * Renders a given character array as red, bold, slanted text on a 200 x 80 bitmap, in a typeface
 * loaded from the app's assets, for use as a captcha image. generateCaptcha stores the characters
 * in the chars field, resets the cursor and reads the text back through getText. Before each
 * character is drawn, applyTextStyle sets the paint and advanceCursor moves the shared
 * currentX/currentY cursor. getInstance always returns one lazily created instance, so its callers
 * share chars, the builder and the cursor.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;

public class CaptchaGenerator {
    private char[] chars = new char[] {};
    private StringBuilder s = new StringBuilder();
    private Random r = new Random();
    private int currentX,currentY;
    private static CaptchaGenerator instance;

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }
    private static final int WHITE=0xffffff;
    //高宽
    private static final int width = 200,height=80;
    //字体大小
    private static final int fontSize = 50;
    //x、y偏移
    private static final int xOffset = 20,yOffset=20;
    public Bitmap generateCaptcha(Context context, char[] chars){
        this.chars = chars;
        // The cursor must be reset here because it is a field on the shared instance, and
        // advanceCursor only ever adds to currentX.
        currentX =currentY=0;
        Bitmap bitmap= Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        String str=getText();
        canvas.drawColor(Color.rgb(WHITE,WHITE,WHITE));
        Paint paint=new Paint();
        paint.setTextSize(fontSize);
        // The typeface file is read from the assets again on every call.
        Typeface font = Typeface.createFromAsset(context.getAssets(),"huawen_xinwei.ttf");
        paint.setTypeface(font);
        // Each character advances 50 px (40 plus 10), or less when needed so that every
        // character starts inside the 200 px width.
        for (int i=0; i<str.length(); i++) {
            applyTextStyle(paint);
            advanceCursor();
            // Worked numbers: with 3 characters, 200/4 - 40 = 10, so each step is 50 and glyphs
            // start at x 50, 100, 150. With 4, the extra is 0, giving 40, 80, 120, 160. With 5, it
            // is 33 - 40 = -7, so steps shrink to 33, giving 33 through 165.
            currentX+=Math.min(10, width / (str.length() + 1) - 40);
            String next = str.charAt(i)+"";
            canvas.drawText(next, currentX, currentY, paint);
        }
        //save all clip
        canvas.save(Canvas.ALL_SAVE_FLAG);//保存
        //store
        canvas.restore();//存储

        return bitmap;
    }

    /**
     * Rebuilds the text from the chars field in the reused builder. Before the first
     * generateCaptcha call on this instance it returns an empty string.
     */
    public String getText(){
        s.delete(0,s.length());
        for(int i = 0;i<chars.length;i++){
            s.append(chars[i]);
        }
        return s.toString();
    }
    private void applyTextStyle(Paint paint) {
        paint.setColor(Color.RED);
        paint.setFakeBoldText(true);
        paint.setTextSkewX(-0.5f);
    }

    private void advanceCursor() {
        //文字之间的间距为40
        currentX += 40;
        // Every character uses the same baseline y of 50 inside the 80 px height.
        currentY =  50;
    }
}
