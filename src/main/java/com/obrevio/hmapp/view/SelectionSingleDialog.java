/*
 * A full-screen-themed dialog showing a title and a single back text that closes it. The caller
 * passes both strings to the constructor, and onCreate binds them to the views. Tapping the back
 * text dismisses the dialog and then calls the registered OnConfirmListener with a null name. show
 * sizes the dialog to seven tenths of the screen width.
 */
package com.obrevio.hmapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevio.hmapp.R;

public class SelectionSingleDialog extends Dialog {
    private TextView tvDialogSelectionSingleTitle;
    private TextView tvDialogSelectionSingleBack;
    private String title;
    private String backText;
    private Context context;

    public SelectionSingleDialog(Context context,String title,String backText) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;
        this.title = title;
        this.backText = backText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selection_single);

        // An exception while finding views or wiring the listener is only logged, so the dialog
        // still opens but the back text may not respond.
        try {
            setViews();
            setListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置界面
     */
    private void setViews() {
        tvDialogSelectionSingleTitle = (TextView) findViewById(R.id.tv_dialogSelection_singleTitle);
        tvDialogSelectionSingleBack = (TextView) findViewById(R.id.tv_singleDialogBack);
        // Empty or null strings keep the text already set in the layout.
        if(!TextUtils.isEmpty(title)){
            tvDialogSelectionSingleTitle.setText(title);
        }
        if(!TextUtils.isEmpty(backText)){
            tvDialogSelectionSingleBack.setText(backText);
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        tvDialogSelectionSingleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnConfirmListener != null) {
                    // The name argument from this dialog is always null, so listeners must not
                    // rely on it.
                    mOnConfirmListener.onConfirm(null);
                }
            }
        });
    }

    /**
     * 确认回调
     */
    public interface OnConfirmListener {
        public void onConfirm(String name);
    }

    private OnConfirmListener mOnConfirmListener;

    /**
     * Can be set before or after show, because the listener field is read only at tap time.
     */
    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }
    @Override
    public void show() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        // setLayout runs after super.show, once onCreate has set the content; the width uses
        // integer math, so a 1080-pixel-wide display gives 7*1080/10 = 756 pixels, while the
        // height follows the content.
        super.show();
        getWindow().setLayout(7*size.x/10, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
