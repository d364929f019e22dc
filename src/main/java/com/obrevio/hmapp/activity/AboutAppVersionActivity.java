/*
 * Shows the installed app version on an about screen. It gives its layout id to the base activity,
 * and on first resume it sets the title, shows the left title control, and fills the version
 * label.
 */
package com.obrevio.hmapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.AppInfoUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AboutAppVersionActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.btn_checkUpdateVersion)
    private Button btn_checkUpdateVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app_version;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("关于版本");
        showTitleLeft();

        // The label is "V" plus the version plus a suffix; if AppInfoUtil returns 1.2.0, the text
        // is "V1.2.0" followed by the word for version.
        tv_version.setText("V"+ AppInfoUtil.getVersion(getBaseContext())+"版本");
    }

    @Event({R.id.btn_checkUpdateVersion})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_checkUpdateVersion:
                break;
        }
    }
}
