/*
 * Declares an activity on the shared base class that reports layout id 0 and does nothing in
 * initData.
 */
package com.obrevio.hmapp.activity;

import com.obrevio.hmapp.BaseFragmentActivity;

public class MyCropCheck_JavaActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
    }

}
