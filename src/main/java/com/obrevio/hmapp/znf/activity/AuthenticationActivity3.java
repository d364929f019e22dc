/*
 * Final step of the binding flow, a read-only greeting for the dealer the member is now bound to.
 * On first resume it tints the title bar with the saved skin colour, reads the AuthenticationBean1
 * from the "sendEntity" extra, and shows "您好，" followed by its dealer name.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.AuthenticationBean1;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthenticationActivity3 extends BaseFragmentActivity{
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//标题栏
    @ViewInject(value = R.id.tv_authentication3)
    private TextView dealerText;//渠道商名称
    private AuthenticationBean1 dealerInfo;//渠道商信息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication3;
    }


    @Override
    protected void onFirstResume() {
        setTitleText("身份认证");
        showTitleLeft();
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));

        // The entity is the one AuthenticationActivity2 parsed from its bind reply, not the one
        // from the lookup step.
        dealerInfo = (AuthenticationBean1) getIntent().getSerializableExtra("sendEntity");
        dealerText.setText("您好，"+dealerInfo.getDealerName());
    }

    @Event(value = {})
    private void onClick(View v){
        switch(v.getId()){
        }
    }


}
