package com.obrevio.hmapp.znf.util.dialog;

import android.app.Activity;

import com.obrevio.hmapp.jxc.jxcaddresschoose.JxcAddressChooseDialog;
import com.obrevio.hmapp.jxc.util.account.UserManage;

/**
 * 省市县选择框，与 {@link JxcAddressChooseDialog} 为同一个对话框。Its lists come through the
 * inventory module's signed requests, whose user store must be set up first (the main app's
 * screens open it without the inventory module's start).
 */
public class AddressPickerDialog extends JxcAddressChooseDialog {

    public AddressPickerDialog(Activity context) {
        super(withUserStore(context));
    }

    private static Activity withUserStore(Activity context) {
        UserManage.init();
        return context;
    }
}
