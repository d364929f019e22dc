package com.obrevio.hmapp.znf.util.dialog;

import android.app.Activity;

import com.obrevio.hmapp.jxc.jxcaddresschoose.JxcAddressChooseDialog;

/**
 * 省市县选择框，与 {@link JxcAddressChooseDialog} 为同一个对话框。
 */
public class AddressPickerDialog extends JxcAddressChooseDialog {

    public AddressPickerDialog(Activity context) {
        super(context);
    }
}
