/*
 * Wraps one row view and caches child lookups by id in a SparseArray, so for the holder's whole
 * life each id costs one findViewById. Every setter finds the child that way, applies one property
 * and returns the holder, so calls can chain, as in holder.setText(a, s).setVisibility(b,
 * View.GONE).
 */
package com.obrevio.hmapp.sdklibrary.superadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 条目视图持有者：按 id 缓存子视图，设置方法可链式调用
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // A null result is stored too, but it is not treated as a hit, so an id missing from the
        // row is searched again on every call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast whose type is inferred at the call site. Passing an ImageView id to
        // setText therefore fails there with a ClassCastException.
        return (T) view;
    }

    public SuperViewHolder setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        return this;
    }

    public SuperViewHolder setTextColor(int id, int color) {
        TextView view = findViewById(id);
        view.setTextColor(color);
        return this;
    }

    public SuperViewHolder setVisibility(int id, int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        findViewById(id).setVisibility(visibility);
        return this;
    }

    public SuperViewHolder setEnabled(int id, boolean enabled) {
        findViewById(id).setEnabled(enabled);
        return this;
    }

    /**
     * If the id names the row view itself, this replaces the holder that SuperAdapter keeps in the
     * row's tag for ListView reuse.
     */
    public SuperViewHolder setTag(int id, Object tag) {
        findViewById(id).setTag(tag);
        return this;
    }

    public SuperViewHolder setImageResource(int id, int resId) {
        ImageView view = findViewById(id);
        view.setImageResource(resId);
        return this;
    }

    public SuperViewHolder setBackgroundColor(int id, int color) {
        findViewById(id).setBackgroundColor(color);
        return this;
    }

    public SuperViewHolder setBackgroundResource(int id, int resId) {
        findViewById(id).setBackgroundResource(resId);
        return this;
    }

    public SuperViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
        return this;
    }

    public SuperViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        findViewById(id).setOnLongClickListener(listener);
        return this;
    }
}
