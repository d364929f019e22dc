/*
 * EditText that overrides the pre-IME key hook and can hold a KeyPreImeListener set through
 * setKeyProImeEditTextListener. onKeyPreIme returns the superclass result for every key, including
 * a released back key, so the default pre-IME key handling stays in place.
 */
package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyPreImeEditText extends EditText{
    KeyPreImeListener listener;
    public KeyPreImeEditText(Context context) {
        super(context);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // 返回键抬起时目前不做处理
        if( event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setKeyProImeEditTextListener(KeyPreImeListener listenerParam){
        this.listener = listenerParam;
    }

    public interface KeyPreImeListener{
        void onBackKeyPressed();
    }
}
