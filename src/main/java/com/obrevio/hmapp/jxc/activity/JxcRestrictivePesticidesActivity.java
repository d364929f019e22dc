/*
 * Offers a yes/no choice on restricted pesticides and returns it to the caller. Tapping either
 * option puts the matching constant under the "result" extra, sets RESULT_OK and closes the
 * screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;

/**
 * 是否限制农药
 */
public class JxcRestrictivePesticidesActivity extends BaseActivity {
    /**
     * Public so that callers can compare the returned "result" extra against these two values.
     */
    public static final String RESTRICTIVE_PESTICIDES_YES = "是";
    public static final String RESTRICTIVE_PESTICIDES_NO = "否";
    private TextView tv_restrictive_pesticides_yes;
    private TextView tv_restrictive_pesticides_no;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_layout_restrictive_pesticides);
        /*
         * 初始化控件
         */
        tv_restrictive_pesticides_yes = (TextView) findViewById(R.id.tv_restrictive_pesticides_yes);
        tv_restrictive_pesticides_no = (TextView) findViewById(R.id.tv_restrictive_pesticides_no);
        /*
         * 点击事件进行返回值保存
         */
        tv_restrictive_pesticides_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", RESTRICTIVE_PESTICIDES_YES);
                // finish right after setResult delivers the value to the caller; the two listeners
                // differ only in the value they put.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        tv_restrictive_pesticides_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", RESTRICTIVE_PESTICIDES_NO);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
