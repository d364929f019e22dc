/*
 * Lets the user pick a supplier category from two clickable views. One listener maps the tapped id
 * to an int, 0 for the manufacturer view or 1 for the supplier view. It returns that value under
 * the "type" extra with RESULT_OK and finishes the activity.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;

public class JxcSelectSupplierTypeActivity extends BaseActivity {

    /**
     * TYPE_MERCHANTS (0) is what the manufacturer view returns. A caller using getIntExtra with
     * default 0 cannot tell that choice apart from a missing result.
     */
    public static final int TYPE_MERCHANTS = 0;
    public static final int TYPE_SUPPLIER = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_select_supplier_type);

        initView();
    }

    private void initView() {
        findViewById(R.id.tv_select_supplier_manufactor).setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_select_supplier_supplier).setOnClickListener(mOnClickListener);
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_select_supplier_manufactor) {
                setSelectResult(TYPE_MERCHANTS);
            } else if (id == R.id.tv_select_supplier_supplier) {
                setSelectResult(TYPE_SUPPLIER);
            }
        }
    };

    /**
     * Returns an int extra and closes; pressing back instead returns no "type" extra.
     */
    private void setSelectResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }
}
