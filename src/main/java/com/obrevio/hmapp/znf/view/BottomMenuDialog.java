package com.obrevio.hmapp.znf.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;

import java.util.ArrayList;

/**
 * A menu of text rows at the bottom of the screen. A tap on row i calls listener i of the list
 * given (when there is one) and then the popup item listener with i.
 */
public class BottomMenuDialog extends Dialog {

    private OnPopupItemClickListener popupItemClickListener;

    /** Callers override whichever of the two callbacks they use; a tap calls both. */
    public static abstract class OnPopupItemClickListener {
        public void onItemClick(int position) {
        }

        public void onPopupItemClick(int position) {
        }
    }

    public BottomMenuDialog(Context context, ArrayList<String> items, ArrayList<View.OnClickListener> listeners) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final View.OnClickListener itemListener =
                    listeners != null && i < listeners.size() ? listeners.get(i) : null;
            TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onClick(v);
                    }
                    if (popupItemClickListener != null) {
                        popupItemClickListener.onPopupItemClick(position);
                        popupItemClickListener.onItemClick(position);
                    }
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
        }
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        this.popupItemClickListener = listener;
    }

    /** Shows the menu; the anchor is not used, the menu sits at the bottom. */
    public void showMenu(View anchor) {
        show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(View anchor) {
        showMenu(anchor);
    }

    public void dismissMenu() {
        dismiss();
    }
}
