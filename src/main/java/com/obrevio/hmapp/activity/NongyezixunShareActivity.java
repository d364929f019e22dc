/*
 * Shows a share sheet layout with no setup in initData. Of the clicks bound in onClick, the cancel
 * text and the outer touch area both close the screen.
 */
package com.obrevio.hmapp.activity;

import android.view.View;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;

import org.xutils.view.annotation.Event;

public class NongyezixunShareActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zixunshare;
    }

    @Override
    protected void initData() {

    }
    /**
     * All six view ids are bound to this one handler, which routes by view id.
     */
    @Event(value = {R.id.tv_zixunsharecancle, R.id.ll_touchzixunshare,R.id.ll_zixunsharewx,R.id.ll_zixunsharepyquan,
    R.id.ll_zixunshareqq,R.id.ll_zixunshareqqserapce})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_zixunsharecancle:
                finish();
                break;
            case R.id.ll_touchzixunshare:
                finish();
                break;
        }
    }

}
