package com.obrevio.hmapp.znf.view.dialog;

import android.content.Context;

import com.obrevio.hmapp.znf.view.FriendGroupDialog;

/**
 * The builder of FriendGroupDialog under the name its callers import.
 */
public class Builder extends FriendGroupDialog.DialogBuilder {
    public Builder(Context context) {
        super(context);
    }
}
