/*
 * Builds a scrolling column in code, one row per entry of the list passed in, and keeps the rows
 * in a local list with the same indexes as the roles. A tap updates both the rows and the beans so
 * that exactly one is checked, then dismisses and reports. The beans are the caller's own list
 * objects, so the caller sees the new choice in them.
 */
package com.obrevio.hmapp.znf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obrevio.hmapp.znf.entity.TabMyFragmentDialogBean;

import java.util.ArrayList;

/**
 * Lists the roles as CheckedView rows, in list order, with the chosen one checked. Tapping a row
 * checks it, closes the dialog and reports the role name and its position in the list.
 */
public class RoleSelectDialog extends Dialog {

    private final RoleSelectListener listener;
    private final ArrayList<TabMyFragmentDialogBean> roles;

    public interface RoleSelectListener {
        void onRoleSelected(String role, int position);
    }

    public RoleSelectDialog(Context context, RoleSelectListener listener, ArrayList<TabMyFragmentDialogBean> roles) {
        super(context);
        this.listener = listener;
        this.roles = roles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Final so that each row's click handler can reach every row; the list is complete before
        // any tap.
        final ArrayList<CheckedView> rows = new ArrayList<>();
        for (int i = 0; i < roles.size(); i++) {
            final int position = i;
            final TabMyFragmentDialogBean role = roles.get(i);
            CheckedView row = new CheckedView(getContext());
            row.setText(role.getRolename());
            row.setImgeView2(role.getDrawableId());
            // The check state starts from each bean, so more than one or none may be checked until
            // the first tap.
            row.setStateChecked(role.isChoose());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three roles and a tap on position 1, rows and beans 0 and 2 are
                    // unchecked and 1 is checked, whatever they held before.
                    for (int j = 0; j < rows.size(); j++) {
                        rows.get(j).setStateChecked(j == position);
                        roles.get(j).setChoose(j == position);
                    }
                    dismiss();
                    if (listener != null) {
                        listener.onRoleSelected(role.getRolename(), position);
                    }
                }
            });
            rows.add(row);
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Wrapped in a scroll view so a long role list stays reachable.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        setContentView(scroll);
    }
}
