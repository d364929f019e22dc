/*
 * A styled AlertDialog that replaces its content with a custom layout and shows the message passed
 * to its constructor.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.obrevio.hmapp.R;

public class TipsLoadingDialog extends AlertDialog {

    private TextView messageView;
    private String message = null;

    public TipsLoadingDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tips_loading);
        messageView = (TextView) findViewById(R.id.tips_loading_msg);
        // The message is kept from construction and applied here, because the TextView exists only
        // after setContentView; changing the field later would not update the view.
        messageView.setText(message);
    }
}
