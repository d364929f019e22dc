/*
 * Shows full-screen guide pages, one CENTER_CROP image per entry in guideImages, in a ViewPager,
 * with a row of dots showing the current page. initViewPager builds the pages and the dots once.
 * After that, onPageSelected highlights the matching dot and shows the button panel only on the
 * last page. A non-empty "sendEntity" intent extra opens the pager directly on the last page with
 * the buttons visible. The buttons go to the main screen, registration or login.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WelcomePagerActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.vp_welcomePager)
    private ViewPager viewPager;
    @ViewInject(R.id.lLayout_dot)
    private LinearLayout dotContainer;
    @ViewInject(R.id.rLayout_btnContent)
    private RelativeLayout buttonContainer;
    private List<View> pageViews;
    /**
     * Holds only the most recently built page view; each loop pass replaces it.
     */
    private ImageView tempImage;
    private ImageView[] dotImages; //小圆点
    /**
     * The order of this array sets the page order, and its length sets how many pages and dots
     * there are.
     */
    private int[] guideImages = {R.mipmap.load_jia1, R.mipmap.load_jia2, R.mipmap.load_jia3}; //引导页图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_pager;
    }

    @Override
    protected void onFirstResume() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViewPager();
    }

    private void initViewPager() {
        //初始化视图容器
        pageViews = new ArrayList<>();
        for (int image : guideImages) {
            tempImage = new ImageView(this);
            tempImage.setImageResource(image);
            tempImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(tempImage);
        }
        //设置适配器
        viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));

        //初始化小圆点
        int initPosition = 0;
        // With a non-empty extra and three images, initPosition becomes 3 - 1 = 2, the last page,
        // and the buttons are shown straight away.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sendEntity"))) {
            initPosition = pageViews.size() - 1;
            buttonContainer.setVisibility(View.VISIBLE);
        }
        // The listener is registered only after this call, so onPageSelected does not run for the
        // first position; initDots highlights that dot instead.
        viewPager.setCurrentItem(initPosition);
        initDots(initPosition);
        //滑动事件监听
        viewPager.setOnPageChangeListener(this);

    }

    /**
     * 初始化小圆点
     */
    private void initDots(int initPosition) {
        // 小圆点布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin of 20 px spaces the dots; the last dot also keeps this margin.
        layoutParams.setMargins(0, 0, 20, 0);

        // The array is sized to the page count so that dot i always matches page i in
        // onPageSelected.
        dotImages = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView dotImage = new ImageView(this);
            if (i == initPosition) {
                dotImage.setImageResource(R.drawable.style_dot_select);
            } else {
                dotImage.setImageResource(R.drawable.style_dot_unselect);
            }
            dotImage.setLayoutParams(layoutParams);
            dotImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dotImages[i] = dotImage;
            dotContainer.addView(dotImage);
        }
    }

    @Event({R.id.btn_experience, R.id.btn_register, R.id.btn_login})
    private void onViewClick(View btn) {
        switch (btn.getId()) {
            case R.id.btn_experience: //体验
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btn_register: //注册
                launchActivity(RegisterValidateActivity.class, null, true);
                break;
            case R.id.btn_login: //登录
                launchActivity(LoginActivity.class, null, true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Each selection repaints every dot, so exactly one dot shows as selected.
        for (int a = 0; a < dotImages.length; a++) {
            if (i == a) {
                dotImages[a].setImageResource(R.drawable.style_dot_select);
            } else {
                dotImages[a].setImageResource(R.drawable.style_dot_unselect);
            }
        }
        // With three pages the buttons show only at index 2 and are hidden again when the user
        // swipes back.
        if(i==dotImages.length-1){
            buttonContainer.setVisibility(View.VISIBLE);
        }else{
            buttonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
