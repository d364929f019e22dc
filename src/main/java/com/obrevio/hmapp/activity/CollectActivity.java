/*
 * Two-tab favourites screen: a RadioGroup switches one frame between an advisory fragment and a
 * check fragment. Each fragment is created and added the first time its tab is picked. After that,
 * selectTab hides whichever fragments exist and shows the chosen one in a single transaction, so
 * fragments are kept, not rebuilt. The selected tab's text turns green and the other turns grey.
 */
package com.obrevio.hmapp.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.fragment.CollectAdvisoryFragment;
import com.obrevio.hmapp.fragment.CollectCheckFragment;

import org.xutils.view.annotation.ViewInject;

public class CollectActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.rg_checkCropByTab)
    private RadioGroup rg_checkCropByTab;

    @ViewInject(R.id.rb_collectByAdvisory)
    private RadioButton rb_collectByAdvisory;

    @ViewInject(R.id.rb_collectByCheck)
    private RadioButton rb_collectByCheck;

    /**
     * Each stays null until its tab is first selected; non-null means it has already been added to
     * the frame.
     */
    private Fragment collectAdvisoryFragment;
    private Fragment collectCheckFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initData() {
        setTitle("我的收藏");
        showTitleBarWhiteLeft();

        // Checked before the listener is attached, so no callback fires; the first tab is shown by
        // the explicit selectTab(0) below.
        rb_collectByAdvisory.setChecked(true);

        rg_checkCropByTab.setOnCheckedChangeListener(this);
        // With both fragments still null, this adds the advisory fragment and hides nothing.
        selectTab(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_collectByAdvisory:
                selectTab(0);
                break;
            case R.id.rb_collectByCheck:
                selectTab(1);
                break;
        }
    }

    /**
     * 选择显示的Tab
     */
    private void selectTab(int i) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 每次选中之前现将所有界面隐藏起来
        resetView(transaction);
        switch (i) {
            case 0:
                rb_collectByAdvisory.setTextColor(Color.parseColor("#2DBE60"));
                rb_collectByCheck.setTextColor(Color.parseColor("#404040"));
                // Example: starting on tab 0, picking tab 1 creates and adds the check fragment.
                // Picking tab 0 again hides the check fragment and shows the existing advisory
                // one.
                if (collectAdvisoryFragment == null) {
                    collectAdvisoryFragment = new CollectAdvisoryFragment();
                    transaction.add(R.id.fl_collectframe, collectAdvisoryFragment);
                } else {
                    transaction.show(collectAdvisoryFragment);
                }
                break;
            case 1:
                rb_collectByCheck.setTextColor(Color.parseColor("#2DBE60"));
                rb_collectByAdvisory.setTextColor(Color.parseColor("#404040"));
                if (collectCheckFragment == null) {
                    collectCheckFragment = new CollectCheckFragment();
                    transaction.add(R.id.fl_collectframe, collectCheckFragment);
                } else {
                    transaction.show(collectCheckFragment);
                }
                break;
            default:
                break;
        }
        // The hide, add and show steps take effect together when this commit is executed.
        transaction.commit();
    }

    /**
     * Hides only fragments already created; a null one has never been added, so there is nothing
     * to hide.
     */
    private void resetView(FragmentTransaction transaction){
        if(collectAdvisoryFragment != null){
            transaction.hide(collectAdvisoryFragment);
        }
        if(collectCheckFragment != null){
            transaction.hide(collectCheckFragment);
        }
    }
}
