/*
 * Full-screen-themed dialog that shows either a caller-supplied View or a hint string above cancel
 * and confirm buttons, and reports clicks through Callback. The constructors only store their
 * arguments in fields. onCreate inflates base_custom_dialog, looks up its views and then places
 * the content, so the hide and set-text methods need the dialog to be created first, for example
 * by show(). Each show() resizes the window to 80% of the screen width. Confirm dismisses only
 * when no callback is set or Callback.confirm returns true.
 */
package com.obrevio.hmapp.sdklibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.sdklibrary.R;

/**
 * 自定义对话框
 */

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Callback callback;
    private RelativeLayout rl_base_custom_dialog_contentView;
    private TextView tv_base_custom_dialog_cancel;
    private TextView tv_base_custom_dialog_confirm;
    private TextView tv_base_custom_dialog_hint;
    private View view_base_custom_dialog_bottom_line;
    private View view;
    private String hint_text;
    /**
     * Height in tenths of the screen width; null lets the window wrap its content.
     */
    private Integer dialogH;

    public CustomDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
    }

    public CustomDialog(Context context, View view, Callback callback) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.args(view, callback);
    }

    public CustomDialog(Context context, View view, Integer dialogH, Callback callback) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.args(view, dialogH, callback);
    }

    public CustomDialog(Context context, String hint_text, Callback callback) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.args(hint_text, callback);
    }

    /**
     * hint_text stays null here, so initView places the supplied view.
     */
    private void args(View v, Callback c) {
        this.view = v;
        this.callback = c;
    }

    private void args(View v, Integer dialogH, Callback c) {
        this.view = v;
        this.callback = c;
        this.dialogH = dialogH;
    }

    /**
     * view stays null, so initView falls through to the hint branch.
     */
    private void args(String hint_text, Callback c) {
        this.hint_text = hint_text;
        this.callback = c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_custom_dialog);
        // findView must run before initView, which writes into the views it looks up.
        findView();
        initView();
    }

    private void findView() {
        rl_base_custom_dialog_contentView = (RelativeLayout) findViewById(R.id.rl_base_custom_dialog_contentView);
        tv_base_custom_dialog_cancel = (TextView) findViewById(R.id.tv_base_custom_dialog_cancel);
        tv_base_custom_dialog_confirm = (TextView) findViewById(R.id.tv_base_custom_dialog_confirm);
        tv_base_custom_dialog_hint = (TextView) findViewById(R.id.tv_base_custom_dialog_hint);
        view_base_custom_dialog_bottom_line=(View)findViewById(R.id.view_base_custom_dialog_bottom_line);
        tv_base_custom_dialog_cancel.setOnClickListener(this);
        tv_base_custom_dialog_confirm.setOnClickListener(this);
    }

    private void initView() {
        // A supplied view takes precedence over hint_text, and the container's existing children
        // are cleared before it is added.
        if (view != null) {
            rl_base_custom_dialog_contentView.removeAllViews();
            rl_base_custom_dialog_contentView.addView(view);
        } else if (hint_text != null) {
            tv_base_custom_dialog_hint.setText(hint_text);
        }
    }
    public void hideCancelButton(){
        tv_base_custom_dialog_cancel.setVisibility(View.GONE);
        // Both hide methods also hide the shared bottom line view.
        view_base_custom_dialog_bottom_line.setVisibility(View.GONE);
    }
    public void hideConfirmlButton(){
        tv_base_custom_dialog_confirm.setVisibility(View.GONE);
        view_base_custom_dialog_bottom_line.setVisibility(View.GONE);

    }
    public void setRightText(String righttext){
        tv_base_custom_dialog_confirm.setText(righttext);
    }
    public void setLeftText(String lefttext){
        tv_base_custom_dialog_cancel.setText(lefttext);
    }
    public void setRightTextColor(String rightTextcolor){
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // strings it cannot parse.
        tv_base_custom_dialog_confirm.setTextColor(Color.parseColor(rightTextcolor));
    }
    public void setLeftTextColor(String lefttextcolor){
        tv_base_custom_dialog_cancel.setTextColor(Color.parseColor(lefttextcolor));
    }

    @Override
    public void show() {
        // super.show() comes first, so onCreate has run and the window exists before its layout is
        // changed.
        super.show();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        //获取屏幕尺寸
        Point point = new Point();
        display.getSize(point);

        //Dialog 的宽度为屏幕宽度的 8/10
        int width = point.x * 8 / 10;

        if (dialogH != null) {
            // Example: on a screen 1080 px wide the width is 864; with dialogH 5 the height is
            // 1080*5/10 = 540, taken from the screen width, not its height.
            int height = point.x * dialogH / 10;
            getWindow().setLayout(width, height);
        } else {
            //高度自适应内容
            getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        if (view != null) {
            // Matches the content view's width to the window width, using the params it received
            // when initView added it to the container.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.tv_base_custom_dialog_cancel) {
            // Cancel always dismisses before calling back; callback may be null, as with the
            // one-argument constructor it is never set.
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        } else if (vid == R.id.tv_base_custom_dialog_confirm) {
            // With no callback, confirm just closes the dialog; otherwise a false return from
            // confirm keeps it open.
            if (callback == null || callback.confirm()) {
                dismiss();
            }
        }
    }

    /**
     * The return value of confirm decides whether the dialog closes, while cancel is called after
     * the dialog has already been dismissed.
     */
    public interface Callback {
        boolean confirm();

        void cancel();
    }
}
