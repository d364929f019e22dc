package com.obrevio.hmapp.znf.view;

import android.content.Context;

/**
 * The builder of FriendGroupDialog under the name its callers import.
 */
public class DialogBuilder extends FriendGroupDialog.DialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
