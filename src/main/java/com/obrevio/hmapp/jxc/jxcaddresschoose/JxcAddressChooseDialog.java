/*
 * Bottom-anchored dialog that hosts a JxcAddressChooseForNet view and passes address-selection
 * listeners on to it. Every constructor runs init, which builds the selector, sets its view as the
 * content and sizes the window to full width and 256 dp high. The selector's cancel callback
 * dismisses the dialog. The static show helpers build, wire and display the dialog in one call.
 */
package com.obrevio.hmapp.jxc.jxcaddresschoose;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.fengshouwang.view.addressselectorlibrary.listener.OnAddressSelectedListener;

import com.obrevio.hmapp.sdklibrary.R;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;

public class JxcAddressChooseDialog extends Dialog {

    private JxcAddressChooseForNet selector;

    public JxcAddressChooseDialog(Activity context)
    {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        init(context);
    }

    public JxcAddressChooseDialog(Activity context, int theme)
    {
        super(context, theme);
        init(context);
    }

    public JxcAddressChooseDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Activity context)
    {
        // The cancel callback closes this dialog, so the selector needs no reference back to it.
        selector = new JxcAddressChooseForNet(context, new JxcAddressChooseForNet.JxcOnLoadDataCancel() {
            @Override
            public void onLoadDataCacelClick() {
                dismiss();
            }
        });
        setContentView(selector.getView());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fixed 256 dp converted to pixels for this device, not sized to the
        // content.
        params.height = DensityUtil.dip2px(context, 256);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener addressSelectedListener)
    {
        selector.setOnAddressSelectedListener(addressSelectedListener);
    }

    public static JxcAddressChooseDialog show(Activity context) {
        // Passes a null listener, which goes straight to the selector.
        return show(context, null);
    }

    public static JxcAddressChooseDialog show(Activity context, OnAddressSelectedListener clickListener) {
        JxcAddressChooseDialog dialog = new JxcAddressChooseDialog(context, R.style.Theme_Light_FullScreenDialogAct);
        // Sets the private field directly, with the same effect as setOnAddressSelectedListener.
        dialog.selector.setOnAddressSelectedListener(clickListener);
        dialog.show();
        return dialog;
    }
}
