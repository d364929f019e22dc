package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * A hint row put at the head of an empty list; tapping it calls the listener.
 */
public class EmptyHintView {

    private Context context;
    private OnHintClickListener listener;
    /** The header row while it is shown; the caller removes it and sets it back to null. */
    public View view;

    public EmptyHintView(Context context) {
        this.context = context;
    }

    public interface OnHintClickListener {
        void onClick2();
    }

    public void setOnHintClickListener(OnHintClickListener listener) {
        this.listener = listener;
    }

    public void showHint(String hint, XListView listView) {
        TextView textView = new TextView(context);
        textView.setText(hint);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2();
                }
            }
        });
        view = textView;
        listView.addHeaderView(view);
    }
}
