// Stand-in for FlycoDialog's com.flyco.dialog.widget.NormalDialog.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * Unlike the library's NormalDialog, no layout of its own.
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }
}
