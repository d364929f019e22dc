package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The inventory module's ClearEditText (a clear icon while focused with text), with the
 * listener names the account screens use.
 */
public class ClearEditText extends com.obrevio.hmapp.jxc.view.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Callers override whichever focus callback they use; a focus change calls all three. */
    public static abstract class OnEditTextStateChangeListener {
        public void onStateChanged(boolean hasFocus) {
        }

        public void onStateChange(boolean hasFocus) {
        }

        public void onEditTextStateChange(boolean hasFocus) {
        }
    }

    /** Callers override whichever length callback they use; an edit calls all three. */
    public static abstract class OnEditTextTextChangeListener {
        public void onTextChanged(int length) {
        }

        public void onTextChange(int length) {
        }

        public void onEditTextTextChange(int length) {
        }
    }

    public void setOnEditTextStateChange(final OnEditTextStateChangeListener listener) {
        setOnEditTextStateChange(new OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean hasFocus) {
                listener.onStateChanged(hasFocus);
                listener.onStateChange(hasFocus);
                listener.onEditTextStateChange(hasFocus);
            }
        });
    }

    public void setOnEditTextTextChang(final OnEditTextTextChangeListener listener) {
        setOnEditTextTextChang(new OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int length) {
                listener.onTextChanged(length);
                listener.onTextChange(length);
                listener.onEditTextTextChange(length);
            }
        });
    }
}
