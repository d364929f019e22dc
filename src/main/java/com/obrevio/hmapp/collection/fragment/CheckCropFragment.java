/*
 * Hosts two child tabs, a question list and a crop-check list, and switches between them with a
 * RadioGroup. onViewReady checks the question button, attaches the group listener, adds a filter
 * TextView to the title bar that opens CropClassActivity, and shows tab 0. switchTab hides both
 * children in one transaction, then creates the chosen child the first time or shows the existing
 * one. It also sets the button colours and shows the filter only on the check tab. currentTab
 * records the chosen tab so that setUserVisibleHint can send the matching tracking event each time
 * the fragment becomes visible.
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.CropClassActivity;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.widgets.EventTracker;
import android.util.Log;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CheckCropFragment extends BaseFragment2 implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.rg_checkCropByTab)
    private RadioGroup tabGroup;//tab组

    @ViewInject(R.id.rb_checkCropByQuestion)
    private RadioButton questionButton;

    @ViewInject(R.id.rb_checkCropByCheck)
    private RadioButton checkButton;

    /**
     * Each child is created on its first switchTab and kept afterwards, so switching back keeps
     * its state; each is null until its tab is first shown.
     */
    private Fragment questionFragment;
    private Fragment checkFragment;
    /**
     * 0 means the question tab and 1 the check tab; setUserVisibleHint reads it, and before any
     * switch it stays 0.
     */
    private int currentTab = 0;

    /**
     * Built once by getFilterView; switchTab dereferences it, so getFilterView must run before the
     * first switchTab.
     */
    private TextView filterView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_check_crop;
    }

    public CheckCropFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewReady() {
        // The listener is attached after setChecked, so this call does not reach onCheckedChanged;
        // the explicit switchTab(0) below does the first display.
        questionButton.setChecked(true);
        tabGroup.setOnCheckedChangeListener(this);
        getFilterView();
        addTitleContent(getFilterView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchIntent(new Intent(getActivity(), CropClassActivity.class));
            }
        });
        switchTab(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            logShown();
        }else{
            logHidden();
        }
        if(!isVisibleToUser){
            return;
        }
        if(currentTab==0){
            Log.d("check=","常见问题");
            EventTracker.getInstance().track("FrequentlyAQEntry", HMApplication.getContext());
        }else{
            Log.d("check=","标准作物检测");
            EventTracker.getInstance().track("CropDetectionEntry", HMApplication.getContext());
        }
    }

    private void logShown() {
        Log.d("APOTEST","显示了TabCheckCropFrament");
    }

    private void logHidden() {
        Log.d("APOTEST","隐藏了TabCheckCropFrament");
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the current tab unchanged.
        switch (checkedId) {
            case R.id.rb_checkCropByCheck:
                switchTab(1);
                break;
            case R.id.rb_checkCropByQuestion:
                switchTab(0);
                break;
        }
    }

    /**
     * Hides every child that already exists, so that the one shown later in the same transaction
     * is the only one visible.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (questionFragment != null) {
            fragmentTransaction.hide(questionFragment);
        }
        if (checkFragment != null) {
            fragmentTransaction.hide(checkFragment);
        }
    }

    /**
     * Trace for the first switchTab(1): the question child is hidden, a new
     * CheckCropByQuestionFragment is not needed, a CheckCropByCheckFragment is added to
     * frame_content, and all of this commits together. A later switchTab(0) only shows the
     * existing question child.
     */
    private void switchTab(int tabIndex) {
        currentTab = tabIndex;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (tabIndex) {
            case 0:
                EventTracker.getInstance().track("FrequentlyAQEntry", HMApplication.getContext());
                // The filter action applies only to the check tab, so it is hidden here.
                filterView.setVisibility(View.GONE);
                questionButton.setTextColor(Color.parseColor("#2DBE60"));
                checkButton.setTextColor(Color.parseColor("#404040"));
                if (questionFragment == null) {
                    questionFragment = new CheckCropByQuestionFragment();
                    ft.add(R.id.frame_content, questionFragment);
                } else {
                    ft.show(questionFragment);
                }
                break;
            case 1:
                EventTracker.getInstance().track("CropDetectionEntry", HMApplication.getContext());
                filterView.setVisibility(View.VISIBLE);
                questionButton.setTextColor(Color.parseColor("#404040"));
                checkButton.setTextColor(Color.parseColor("#2DBE60"));
                if (checkFragment == null) {
                    checkFragment = new CheckCropByCheckFragment();
                    ft.add(R.id.frame_content, checkFragment);
                } else {
                    ft.show(checkFragment);
                }
                break;
        }
        // A single commit applies the hides and the add or show together, so two children are
        // never visible at once.
        ft.commit();
    }

    /**
     * The drawable needs explicit bounds because setCompoundDrawables uses the bounds already set
     * on it; its minimum size is used. The icon sits on the right side with 15dp of right padding.
     */
    private TextView getFilterView(){
        if(filterView==null){
            filterView = new TextView(getActivity());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterView.setLayoutParams(lp);

            Drawable drawable = getResources().getDrawable(R.mipmap.icon_shaixuan2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            filterView.setCompoundDrawables(null, null, drawable, null);
            filterView.setPadding(0, 0, DimenUtil.dpToPx(getActivity(), 15), 0);

            filterView.setGravity(Gravity.CENTER);
        }
        return filterView;
    }

    @Event(R.id.tv_otherservice)
    private void onViewClick(View v) {
        switch (v.getId()) {

        }
    }
}
