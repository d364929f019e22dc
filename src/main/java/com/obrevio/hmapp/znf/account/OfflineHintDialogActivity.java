/*
 * Full-screen hint shown when the account has been signed in elsewhere. Back is swallowed, so the
 * confirm button is the only way out: it finishes the MainActivity instances held by
 * ActivityStackManager and opens LoginActivity. Views are looked up on first resume, and the
 * content box is sized to 80% of the screen width.
 */
package com.obrevio.hmapp.znf.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.activity.LoginActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.util.ActivityStackManager;

//账号在别的设备登录时弹出的下线提示,确认后回到登录页
public class OfflineHintDialogActivity extends BaseFragmentActivity {

    private LinearLayout contentLayout;
    private TextView hintText;
    private TextView confirmButton;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the confirm view is wired to this listener, but the id check keeps other views
            // from triggering the logout navigation.
            if (v.getId() == R.id.tv_offline_hint_confirm){
                ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
                launchActivity(LoginActivity.class, null, true);
            }
        }
    };

    @Override
    public void onBackPressed() {
        //back键失效
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_hint_dialog;
    }

    @Override
    protected void onFirstResume() {
        initViews();
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ln_offline_hint_content);
        confirmButton = (TextView) findViewById(R.id.tv_offline_hint_confirm);
        hintText = (TextView) findViewById(R.id.tv_offline_hint_text);
        confirmButton.setOnClickListener(clickListener);

        //宽度为屏幕宽度的80%
        int[] screenSize = DensityUtil.getScreenSize(this); 
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080 * 8
        // / 10 = 864, whereas 8 / 10 alone would be 0.
        lp.width = screenSize[0] * 8 / 10;
        contentLayout.setLayoutParams(lp);

        hintText.setText("您的账号在另一台设备上登录,请重新登录");
    }
}
