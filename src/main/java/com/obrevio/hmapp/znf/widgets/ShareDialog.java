package com.obrevio.hmapp.znf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obrevio.hmapp.R;

/**
 * Bottom sheet of the friend-circle share targets (WeChat moments, QQ, WeChat, QQ zone). A tap on
 * a target hands its view to the listener, which reads the view id; cancel closes the sheet.
 */
public class ShareDialog extends Dialog {

    private final View.OnClickListener listener;

    public ShareDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_friendgroup_share);
        int[] targets = {R.id.ll_friendgroupshare_line, R.id.ll_friendgroupshare_qq,
                R.id.ll_friendgroupshare_weixin, R.id.ll_friendgroupshare_zone};
        for (int id : targets) {
            findViewById(id).setOnClickListener(listener);
        }
        findViewById(R.id.tv_friendgroupshare_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
