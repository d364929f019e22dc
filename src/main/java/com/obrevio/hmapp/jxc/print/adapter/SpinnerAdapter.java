package com.obrevio.hmapp.jxc.print.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * The copy-count choices of the printer settings: position 0 is 1 copy, position n is n + 1 copies
 * (PrinterSettingActivity maps the position to the count).
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private static final String[] COUNTS = {"1", "2", "3", "4", "5"};

    public SpinnerAdapter(Activity activity) {
        super(activity, android.R.layout.simple_spinner_item, COUNTS);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
