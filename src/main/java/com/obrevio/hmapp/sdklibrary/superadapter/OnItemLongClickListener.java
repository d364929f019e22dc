/*
 * Long-press callback from SuperAdapter, carrying the same view, type and position as a tap.
 */
package com.obrevio.hmapp.sdklibrary.superadapter;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View itemView, int viewType, int position);
}
