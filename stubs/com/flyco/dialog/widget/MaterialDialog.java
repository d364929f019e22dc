// Stand-in for FlycoDialog's com.flyco.dialog.widget.MaterialDialog.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * Unlike the library's MaterialDialog, no layout of its own.
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
    }
}
