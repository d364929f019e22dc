/*
 * Builds an action sheet from option strings, hides the title row unless a title is given, and
 * offers two more names for setting the item tap listener.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * FlycoDialog's ActionSheetDialog listing options, with a title when one is given.
 */
public class OptionListDialog extends ActionSheetDialog {

    public OptionListDialog(Context context, String[] options) {
        super(context, options, null);
        isTitleShow(false);
    }

    public OptionListDialog(Context context, String[] options, String title) {
        super(context, options, null);
        // The title row keeps the library's default visibility, so only its text is set here.
        title(title);
    }

    public void setOnItemClickListener(OnOperItemClickL listener) {
        setOnOperItemClickL(listener);
    }

    public void setOnOptionItemClickListener(OnOperItemClickL listener) {
        setOnOperItemClickL(listener);
    }
}
