/*
 * Builds its layout in code on creation: the message above an end-aligned row of up to two
 * buttons. The texts and listener are fixed at construction. A tap dismisses the dialog first and
 * then calls onWebViewLeftClick or onWebViewRightClick, chosen by which addButton call made the
 * button.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog asked for by a web page: a title, a message and two buttons; each button dismisses the
 * dialog and calls its side of the listener. An empty button text hides that button.
 */
public class WebViewDialog extends Dialog {

    private final String title;
    private final String message;
    private final String leftText;
    private final String rightText;
    private final DialogClickListener listener;

    public interface DialogClickListener {
        void onWebViewLeftClick();

        void onWebViewRightClick();
    }

    public WebViewDialog(Context context, String title, String message, String leftText, String rightText,
                         DialogClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null title is shown as an empty title.
        setTitle(title == null ? "" : title);
        // 16 dp padding in pixels; at density 2.0 this is 32 px, and the cast drops any fraction.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        // The left button is added first, so it sits to the left of the right one within the
        // end-aligned row.
        addButton(buttons, leftText, true);
        addButton(buttons, rightText, false);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, String text, final boolean left) {
        // Null and empty text both skip the button, so no listener call can come from that side.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is already closing when the
                // listener runs; with a null listener the tap only closes it.
                dismiss();
                if (listener != null) {
                    if (left) {
                        listener.onWebViewLeftClick();
                    } else {
                        listener.onWebViewRightClick();
                    }
                }
            }
        });
        parent.addView(button);
    }
}
