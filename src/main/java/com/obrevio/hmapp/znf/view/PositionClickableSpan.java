package com.obrevio.hmapp.znf.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in one colour without underline; the link colour of the text view when
 * no colour is given.
 */
public abstract class PositionClickableSpan extends ClickableSpan {

    private int textColor;
    private boolean hasColor;

    public PositionClickableSpan() {
    }

    public PositionClickableSpan(int textColor) {
        this.textColor = textColor;
        this.hasColor = true;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(hasColor ? textColor : ds.linkColor);
        ds.setUnderlineText(false);
    }
}
