/*
 * Builds a dropdown menu in code: a white vertical column of three text rows, where a tap
 * dismisses the popup and reports an action string. The window wraps its content, takes focus and
 * closes on an outside touch.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small menu under an anchor with 修改 ("update"), 删除 ("delete") and 取消 ("dismiss"); a tap
 * closes the menu and hands the action name to the listener.
 */
public class ActionPopup extends PopupWindow {

    private final ActionListener listener;

    /** Callers override whichever of the two callbacks they use; a tap calls both. */
    public static abstract class ActionListener {
        public void onActionSelected(String action) {
        }

        public void onAction(String action) {
        }
    }

    public ActionPopup(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        addRow(root, "修改", "update");
        addRow(root, "删除", "delete");
        addRow(root, "取消", "dismiss");
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set, here fully transparent, because on older Android versions
        // PopupWindow needs one before an outside touch can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void addRow(LinearLayout root, String text, final String action) {
        TextView row = new TextView(root.getContext());
        row.setText(text);
        // The padding is 12dp converted to pixels; at density 2.0 that is 24px at the top and
        // bottom and 48px at each side.
        int pad = (int) (12 * root.getResources().getDisplayMetrics().density);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, so the listener can open a new popup;
                // with a null listener a tap only closes the menu.
                dismiss();
                if (listener != null) {
                    listener.onActionSelected(action);
                    listener.onAction(action);
                }
            }
        });
        root.addView(row);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    public void show(View anchor) {
        showAt(anchor);
    }
}
