package com.obrevio.hmapp.znf.view;

import android.content.Context;

/**
 * FriendGroupDialog under the name the dealer binding screens use.
 */
public class AppAlertDialog extends FriendGroupDialog {

    public AppAlertDialog(Context context) {
        super(context);
    }

    public static class DialogBuilder extends FriendGroupDialog.DialogBuilder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
