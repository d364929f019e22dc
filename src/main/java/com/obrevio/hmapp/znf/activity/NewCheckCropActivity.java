/*
 * Runs a three-step crop-check form in one activity. It shows one of three fragments in
 * fl_newcheckframe, switches the step image and swaps a pair of state layouts as the user moves
 * between steps. The forward buttons read the location and crop name from the
 * "SH_NewCheckCropData" shared preferences, not from the fragments, and stay on the current step
 * while the needed value is empty. Every handled click ends by posting a NumberHolder on the
 * default EventBus whose value encodes the button and the step it was pressed on. onFirstResume
 * must run before any click, since it opens prefs and shows the first step.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.NewCheckCropBean;
import com.obrevio.hmapp.znf.data2.NumberHolder;
import com.obrevio.hmapp.collection.fragment.CropCheckStep1Fragment;
import com.obrevio.hmapp.collection.fragment.NewCheckCropStep2Fragment;
import com.obrevio.hmapp.collection.fragment.NewCheckCropStep3Fragment;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.view.TipsLoadingDialog;

import org.xutils.DbManager;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新建/编辑作物检测界面
 */
public class NewCheckCropActivity extends BaseFragmentActivity {

    /**
     * Injected by xUtils from the layout; the same id is also handled as a click target in
     * onViewClick.
     */
    @ViewInject(R.id.rl_newcheck_next)
    private RelativeLayout rl_newcheck_next;
    @ViewInject(R.id.iv_newcheck_process)
    private ImageView iv_newcheck_process;
    /**
     * Label of the next button; showStep sets it to 提交 on step 3 and to 下一步 on steps 1 and 2.
     */
    @ViewInject(R.id.tv_newcheck_next)
    private TextView tv_newcheck_next;
    /**
     * Exactly one of the two state layouts is visible at a time: updateStateLayout shows state2 on
     * step 1 and state1 on steps 2 and 3.
     */
    @ViewInject(R.id.ll_newcheck_state1)
    private LinearLayout ll_newcheck_state1;
    @ViewInject(R.id.ll_newcheck_state2)
    private LinearLayout ll_newcheck_state2;
    @ViewInject(R.id.sv_newcheckcrop)
    public ScrollView sv_newcheckcrop;
    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout rLayout_titleBar;

    /**
     * Step number of the three-step flow, kept in 1..3 by showPreviousFragment and
     * showNextFragment; it selects both the fragment shown and the layout state.
     */
    private int currentStep = 1;

    /**
     * Each fragment is created on the first visit to its step and after that is only hidden and
     * shown, so its views and what was typed into them survive moving back and forth.
     */
    private Fragment firstFgm, secondFgm, threeFgm;
    private NewCheckCropBean newCheckCrop = new NewCheckCropBean();
    /**
     * Opened in onFirstResume; onViewClick reads from it, so it has to be set before the first
     * click.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefs_editor = null;

    private String usercode;

    private TipsLoadingDialog loadingDialog15;
    private DbManager.DaoConfig daoConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_check_crop;
    }

    @Override
    protected void onFirstResume() {
        // ENABLED_FLAG chooses new mode or edit mode, both for this title and below, where only
        // new mode clears the stored step values.
        if (AppSettings.getInstance().ENABLED_FLAG) {
            setTitleText("新建检测");
        } else {
            setTitleText("编辑检测");
        }
        showTitleLeft();

        String defaultValue = "#2DBE60";

        AppSettings appSettings = AppSettings.getInstance();
        // The stored skin colour replaces the default green; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a colour such as #RRGGBB.
        defaultValue = (String) appSettings.getPreference("KEY_SKININFO_SHOWCOLOR", defaultValue);
        rLayout_titleBar.setBackground(new ColorDrawable(Color.parseColor(defaultValue)));

        // On the first resume currentStep is 1, so this adds the first fragment and sets the
        // step-one image.
        showStep(currentStep);

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = NewCheckCropActivity.this.getSharedPreferences("SH_NewCheckCropData", 0);
        prefs_editor = prefs.edit();
        // In new mode the four step values are blanked, so both forward checks in onViewClick fail
        // until the values are written again. commit writes synchronously, so the blanks are in
        // place before any click reads them.
        if (AppSettings.ENABLED_FLAG) {
            prefs_editor.putString("SH_NewCheck1_LocationName", "");
            prefs_editor.putString("SH_NewCheck2_CropName", "");

            prefs_editor.putString("SH_NewCheck2_CROPID", "");
            prefs_editor.putString("SH_NewCheck2_CROPTYPEID", "");

            prefs_editor.commit();
        }

        initDb();
        updateStateLayout(currentStep);
    }

    //获取数据库配置
    private void initDb() {
        daoConfig = HMApplication.getDaoConfig();
    }

    //按钮点击事件
    @Event(value = {R.id.rl_newcheck_previous, R.id.rl_newcheck_next, R.id.rl_newcheck_firstnext})
    private void onViewClick(View view) {
        // tempFlag encodes button and step. Previous gives 1, 3 or 5 on steps 1, 2 or 3, next
        // gives 2, 4 or 6, and the first-step next button always gives 2. Example: pressing next
        // on step 2 with a crop name stored posts 4.
        int tempFlag = 0;
        switch (view.getId()) {
            case R.id.rl_newcheck_previous:
                if (currentStep == 1) {
                    tempFlag = 1;
                } else if (currentStep == 2) {
                    tempFlag = 3;
                } else {
                    tempFlag = 5;
                }
                // Going back has no check; showPreviousFragment stops at step 1.
                showPreviousFragment();
                break;
            case R.id.rl_newcheck_firstnext:
                tempFlag = 2;
                // getString with default "" makes an absent key count as empty, the same as the
                // blank value written in new mode.
                if (prefs.getString("SH_NewCheck1_LocationName", "").equals("")) {
                    AlertDialog.Builder build = new AlertDialog.Builder(this);
                    build.setMessage("地理位置不能为空");
                    build.setTitle("提示");
                    build.setCancelable(true);
                    build.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    build.show();
                } else {
                    showNextFragment();
                }
                break;
            case R.id.rl_newcheck_next:
                if (currentStep == 1) {
                    tempFlag = 2;
                } else if (currentStep == 2) {
                    tempFlag = 4;
                } else {
                    tempFlag = 6;
                }
                // This check runs on every step the button is pressed, step 3 included, where a
                // passing check leaves the step at 3 because showNextFragment clamps it.
                if (prefs.getString("SH_NewCheck2_CropName", "").equals("")) {
                    AppSettings.getInstance().showSingleButtonDialog(this,
                            "作物名称不能为空", null);
                    // When the crop name is missing the posted value is 4, whatever the current
                    // step.
                    tempFlag = 4;
                } else {
                    showNextFragment();
                }
                break;
        }
        // The event is posted even when a check failed and the step did not change, so receivers
        // get the button value either way.
        NumberHolder event = new NumberHolder();
        event.value = tempFlag;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    /**
     * Example: on step 1 the step drops to 0 and is clamped back to 1, so step 1 is shown again.
     */
    private void showPreviousFragment() {
        currentStep = currentStep - 1;
        if (currentStep <= 0) {
            currentStep = 1;
        }
        showStep(currentStep);
    }

    /**
     * Example: on step 3, 3 + 1 = 4 is clamped to 3, so pressing 提交 redraws step 3 without leaving
     * it.
     */
    private void showNextFragment() {
        currentStep = currentStep + 1;
        if (currentStep >= 4) {
            currentStep = 3;
        }
        showStep(currentStep);
    }

    /**
     * 展示相应的检测部分
     */
    private void showStep(int action) {
        updateStateLayout(action);


        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden first, so after the switch only the fragment of this
        // step is visible in the frame.
        hideAllFragment(fragTransaction);

        if (action == 3) {
            tv_newcheck_next.setText("提交");
        } else {
            tv_newcheck_next.setText("下一步");
        }

        // An action outside 1..3 adds and shows nothing, leaving every fragment hidden; the two
        // step methods keep currentStep within 1..3.
        switch (action) {
            case 1:
                if (firstFgm == null) {
                    firstFgm = new CropCheckStep1Fragment();
                    fragTransaction.add(R.id.fl_newcheckframe, firstFgm);
                } else {
                    fragTransaction.show(firstFgm);
                }
                iv_newcheck_process.setImageResource(R.mipmap.ic_newcheck_first);
                break;
            case 2:
                if (secondFgm == null) {
                    secondFgm = new NewCheckCropStep2Fragment();
                    fragTransaction.add(R.id.fl_newcheckframe, secondFgm);
                } else {
                    fragTransaction.show(secondFgm);
                }
                iv_newcheck_process.setImageResource(R.mipmap.ic_newcheck_second);
                break;
            case 3:
                if (threeFgm == null) {
                    threeFgm = new NewCheckCropStep3Fragment();
                    fragTransaction.add(R.id.fl_newcheckframe, threeFgm);
                } else {
                    fragTransaction.show(threeFgm);
                }
                iv_newcheck_process.setImageResource(R.mipmap.ic_newcheck_third);
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment change
        // takes effect on a later pass of the main thread.
        fragTransaction.commit();

    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragment(FragmentTransaction fragTransaction) {
        if (firstFgm != null) {
            fragTransaction.hide(firstFgm);
        }
        if (secondFgm != null) {
            fragTransaction.hide(secondFgm);
        }
        if (threeFgm != null) {
            fragTransaction.hide(threeFgm);
        }
    }

    /**
     * 展示相应的状态部分
     */
    private void updateStateLayout(int currentItem) {
        if (currentItem == 1) {  //显示第一步布局
            ll_newcheck_state1.setVisibility(View.GONE);
            ll_newcheck_state2.setVisibility(View.VISIBLE);
        } else {
            ll_newcheck_state1.setVisibility(View.VISIBLE);
            ll_newcheck_state2.setVisibility(View.GONE);
        }
    }

    private void stopDialog() {

        // Dismisses only a dialog that exists and is showing, so calling this with no dialog does
        // nothing.
        if (loadingDialog15 != null && loadingDialog15.isShowing()) {
            loadingDialog15.dismiss();
        }
    }
}
