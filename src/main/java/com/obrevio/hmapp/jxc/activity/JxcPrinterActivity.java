/*
 * Shows the printer layout, with no behaviour beyond what BaseActivity provides.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;

public class JxcPrinterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_printer);
    }
}
