/*
 * Tap callback; SuperAdapter passes the tapped row view, its view type and its position.
 */
package com.obrevio.hmapp.sdklibrary.superadapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View itemView, int viewType, int position);
}
