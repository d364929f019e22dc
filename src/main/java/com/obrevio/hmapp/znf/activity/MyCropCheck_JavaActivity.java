/*
 * Declares an activity on the shared base class that returns 0 as its layout id and does nothing
 * on first resume.
 */
package com.obrevio.hmapp.znf.activity;

import com.obrevio.hmapp.znf.BaseFragmentActivity;

public class MyCropCheck_JavaActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onFirstResume() {

    }
}
