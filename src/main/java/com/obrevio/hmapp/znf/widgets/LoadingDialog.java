package com.obrevio.hmapp.znf.widgets;

import android.content.Context;

/**
 * znf.view.LoadingDialog under the package the friend-circle screens import.
 */
public class LoadingDialog extends com.obrevio.hmapp.znf.view.LoadingDialog {

    public LoadingDialog(Context context, String message) {
        super(context, message);
    }
}
