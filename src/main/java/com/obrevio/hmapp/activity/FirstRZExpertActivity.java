/*
 * Shows the identity-verification intro screen with a white back title bar. Tapping the start view
 * opens ExpertRZActivity through the base class's setStartActivity.
 */
package com.obrevio.hmapp.activity;

import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FirstRZExpertActivity extends BaseFragmentActivity{
    @ViewInject(R.id.tv_startRZ) private TextView tv_startRZ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_rzexpert;
    }

    @Override
    protected void initData() {
        setTitle("身份认证");
        showTitleBarWhiteLeft();
    }

    /**
     * xUtils routes only tv_startRZ clicks here, so the switch has a single case.
     */
    @Event({R.id.tv_startRZ})
    private void onclick(View v){
        switch (v.getId()){
            case R.id.tv_startRZ:// 开始认证
                setStartActivity(ExpertRZActivity.class,null,true);
                break;
        }
    }
}
