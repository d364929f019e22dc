/*
 * Intro screen for identity verification: on first resume it sets the title, shows the back button
 * and colours the title bar from the stored skin preference, and tapping tv_startRZ opens
 * ExpertRZActivity.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FirstRZExpertActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout rLayoutTitleBar;
    @ViewInject(value = R.id.tv_startRZ)
    private TextView tvStartRZ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_rzexpert;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("身份认证");
        showTitleLeft();
        String titleColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        rLayoutTitleBar.setBackground(new ColorDrawable(Color.parseColor(titleColor)));
    }

    /**
     * Bound by xUtils to tv_startRZ only; it passes no data to ExpertRZActivity.
     */
    @Event(value = R.id.tv_startRZ)
    private void onViewClick(View view) {
        launchActivity(ExpertRZActivity.class, null, true);
    }
}
