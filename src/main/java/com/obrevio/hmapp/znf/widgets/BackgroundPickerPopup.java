/*
 * Builds a two-row menu in code, a pick row over a cancel row, as a full-width popup whose height
 * follows its content. The pick row reads the listener at tap time, so a listener set later
 * through setListener still takes effect. Choosing the pick row leaves the popup open; cancel, a
 * touch outside it or the back key closes it.
 */
package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom menu offering to change the album cover; choosing it calls the listener, cancel closes
 * the menu.
 */
public class BackgroundPickerPopup extends PopupWindow {

    private BackgroundPickerListener listener;

    /** Callers override whichever of the two callbacks they use; choosing calls both. */
    public static abstract class BackgroundPickerListener {
        /**
         * Both do nothing by default, so a subclass may override either one alone.
         */
        public void onClick2() {
        }

        public void onPick() {
        }
    }

    public BackgroundPickerPopup(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 14 dp padding in pixels, for example 28 at density 2.0.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView pick = new TextView(context);
        pick.setText("更换相册封面");
        pick.setGravity(Gravity.CENTER);
        pick.setPadding(pad, pad, pad, pad);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // onClick2 runs before onPick; with a null listener the tap does nothing.
                    listener.onClick2();
                    listener.onPick();
                }
            }
        });
        root.addView(pick);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the back key reaches the popup, and outside-touchable so a tap outside it
        // closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background drawable; the rows get their white from root's own
        // background.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setListener(BackgroundPickerListener listener) {
        this.listener = listener;
    }

    /** Shows the menu at the bottom of the window that holds parent. */
    public void showAt(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void show(View parent) {
        showAt(parent);
    }
}
