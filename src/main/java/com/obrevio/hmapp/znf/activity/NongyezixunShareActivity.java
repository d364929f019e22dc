/*
 * Share screen whose one click handler is bound by xUtils to six views; tapping the outer touch
 * area or the cancel text closes it.
 */
package com.obrevio.hmapp.znf.activity;

import android.view.View;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;

import org.xutils.view.annotation.Event;

/*
 * 资讯分享
 */
public class NongyezixunShareActivity extends BaseFragmentActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zixunshare;
    }

    @Override
    protected void onFirstResume() {
    }

    /**
     * xUtils calls this private method for clicks on each listed view ID, and the switch picks the
     * action by ID.
     */
    @Event(value = {R.id.rb_qq, R.id.rb_weixin,R.id.rb_pyq,R.id.rb_xinlang,R.id.ll_touchzixunshare,R.id.tv_zixunsharecancle})
    private void onViewClick(View v) {
        switch (v.getId()){
            case R.id.rb_qq:
                break;
            case R.id.rb_weixin:
                break;
            case R.id.rb_pyq:
                break;
            case R.id.rb_xinlang:
                break;
            // The outer touch layout and the cancel text both dismiss the screen with finish().
            case R.id.ll_touchzixunshare:
                finish();
                break;
            case R.id.tv_zixunsharecancle:
                finish();
                break;
        }
    }
}
