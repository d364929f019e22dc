/*
 * Holds a RecyclerView item view, adding no fields or binding of its own.
 */
package com.obrevio.hmapp.znf.authbind.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AuthBindHolder extends RecyclerView.ViewHolder {

    public AuthBindHolder(View itemView) {
        super(itemView);

    }
}
