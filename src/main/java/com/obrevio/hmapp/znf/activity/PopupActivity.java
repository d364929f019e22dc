/*
 * Shows a full-screen popup with three option views side by side, each a third of the screen wide
 * above a bottom margin, plus a centred close image, and animates them in and out. onCreate reads
 * a serialized FieldInfoAnimationBean from the launching intent, and initViews builds the views,
 * hides them with a zero-length close animation and then plays the open animation. Tapping an
 * option posts a PopualrAnimationBean on the default EventBus naming its location and, for two
 * known types, the type, then plays the close animation. Touching elsewhere or pressing the close
 * button also plays it, and when isClosing is set its end listener finishes the activity.
 */
package com.obrevio.hmapp.znf.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.FieldInfoAnimationBean;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.fieldlog.modle.PopualrAnimationBean;
import com.obrevio.hmapp.znf.view.TiandiLogView;
import com.obrevio.hmapp.znf.view.RightPopupView;
import com.obrevio.hmapp.znf.view.LeftPopupView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class PopupActivity extends Activity {

    private RelativeLayout addViewLayout; //add view to this layout
    private LeftPopupView leftView;
    private RightPopupView rightView;
    private TiandiLogView modelView;

    private ImageView closeButton;
    private Animation shakeAnimation;//shake animation

    private boolean isOpen = false; //indicate the popupView is open or not
    private boolean isClosing = false; //indicate the popupView need to close

    private int screenWidth;   //screen width
    private int bottomMargin; //83dp
    private int sideMargin;  //14dp
    /**
     * Despite its name this holds no time: it is 136dp minus 19dp in pixels and is used only as
     * the close button's top margin.
     */
    private int animDuration; //top margin of the close button
    /**
     * 136dp minus 25dp in pixels; the downward offset the options start from when opening and end
     * at when closing.
     */
    private int slideDistance;
    /**
     * Milliseconds for each of the three option animations, so a full open or close runs three
     * times this, 300 ms.
     */
    private int defaultDuration = 100; //the duration of the open and close animations

    //the entity which is passed from the activity

    private FieldInfoAnimationBean entityBean;
    /**
     * requestWindowFeature must run before setContentView, because Android rejects window features
     * requested once content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_popupactivity);
        super.onCreate(savedInstanceState);

        // The first child of the content frame is the layout's root; fitting it to system windows
        // keeps it clear of the status bar that initStatusBar makes translucent.
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        // setFitsSystemWindows exists only from API 14, hence the version check.
        if (parentView != null && Build.VERSION.SDK_INT >= 14) {
            parentView.setFitsSystemWindows(true);
        }
        //initData
        entityBean = (FieldInfoAnimationBean) getIntent().getSerializableExtra("sendEntity");
        addViewLayout = (RelativeLayout) findViewById(R.id.rl_addnewview);
        // One Animation instance is loaded here and attached to all three option views.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_shake);

        initViews();
        initStatusBar();

    }

    /**
     * init the view and register listener
     */
    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // dpToPx turns density-independent sizes into pixels so the layout keeps its proportions
        // across screen densities.
        bottomMargin = DimenUtil.dpToPx(this, 83);
        sideMargin = DimenUtil.dpToPx(this, 14);
        animDuration = DimenUtil.dpToPx(this, 136) - DimenUtil.dpToPx(this, 19);
        slideDistance = DimenUtil.dpToPx(this, 136) - DimenUtil.dpToPx(this, 25);
        //init the left view
        leftView = new LeftPopupView(this, entityBean.getLeftImg(), entityBean.getLeftText());
        // Every option is a third of the screen wide; integer division drops the remainder, so a
        // 1000 px screen gives 333 px columns and leaves 1 px unused on the right.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(screenWidth / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.setMargins(0, 0, 0, bottomMargin);
        addViewLayout.addView(leftView, leftParams);
        leftView.setAnimation(shakeAnimation);
        //init the model view
        modelView = new TiandiLogView(this, entityBean.getModelImg(), entityBean.getModelText());
        RelativeLayout.LayoutParams modelParams = new RelativeLayout.LayoutParams(screenWidth / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin moves the model view into the middle third, 360 px on a 1080 px screen.
        modelParams.setMargins(screenWidth / 3, 0, 0, bottomMargin);
        addViewLayout.addView(modelView, modelParams);
        modelView.setAnimation(shakeAnimation);
        //init the right view
        rightView = new RightPopupView(this, entityBean.getRightImg(), entityBean.getRightText());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(screenWidth / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Division runs before multiplication, so on a 1080 px screen this is 360 * 2 = 720 px.
        rightParams.setMargins(screenWidth / 3 * 2, 0, 0, bottomMargin);
        addViewLayout.addView(rightView, rightParams);
        rightView.setAnimation(shakeAnimation);

        //init the close button
        closeButton = new ImageView(this);
        closeButton.setImageResource(R.mipmap.quxiao1);
        // The close button is a third of the screen wide with a height of a quarter of that, 360
        // by 90 px on a 1080 px screen.
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(screenWidth / 3,
                screenWidth / 3 / 4);
        // screenWidth / 2 minus half the button width centres it horizontally: 540 - 180 = 360 px
        // on a 1080 px screen.
        closeButtonParams.setMargins(screenWidth / 2 - screenWidth / 3 / 2, animDuration, 0, 0);
        addViewLayout.addView(closeButton, closeButtonParams);

        //hide the popup views at once before opening them
        playCloseAnimation(0);
        //init finished buttons and other views, then play the open animation
        playOpenAnimation(defaultDuration);

        //register listeners
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the branch, so even when the button reopens the popup, isClosing
                // stays true and later touches outside the options do not start another close.
                isClosing = true;
                if (isOpen) {
                    //if the popupView is open, then play the close animation
                    playCloseAnimation(defaultDuration);
                } else {
                    playOpenAnimation(defaultDuration);
                }

            }
        });


        // The three option listeners differ only in the location string they post.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopualrAnimationBean bean = new PopualrAnimationBean();
                bean.setLocatoin("left");
                // Only "startCrops" and "mainfield" are copied to the event; any other type leaves
                // it unset, and a null type throws here.
                if (entityBean.getType().equals("startCrops")) {
                    bean.setType("startCrops");
                } else {
                    if (entityBean.getType().equals("mainfield")) {
                        bean.setType("mainfield");
                    }
                }
                // The event is posted before the close animation starts, so subscribers get it
                // while the popup is still on screen.
                EventBus.getDefault().post(bean);
                // A second tap while closing still posts an event but does not restart the close
                // animation.
                if (!isClosing) {
                    isClosing = true;
                    playCloseAnimation(defaultDuration);
                }

            }
        });


        modelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopualrAnimationBean bean = new PopualrAnimationBean();
                bean.setLocatoin("model");
                if (entityBean.getType().equals("startCrops")) {
                    bean.setType("startCrops");
                } else {
                    if (entityBean.getType().equals("mainfield")) {
                        bean.setType("mainfield");
                    }
                }
                EventBus.getDefault().post(bean);
                if (!isClosing) {
                    isClosing = true;
                    playCloseAnimation(defaultDuration);
                }

            }
        });


        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopualrAnimationBean bean = new PopualrAnimationBean();
                bean.setLocatoin("right");
                if (entityBean.getType().equals("startCrops")) {
                    bean.setType("startCrops");
                } else {
                    if (entityBean.getType().equals("mainfield")) {
                        bean.setType("mainfield");
                    }
                }
                EventBus.getDefault().post(bean);
                if (!isClosing) {
                    isClosing = true;
                    playCloseAnimation(defaultDuration);
                }

            }
        });
    }

    /**
     * Gets touches that no child view consumed; the first one starts closing, and isClosing keeps
     * the later events of the same gesture from restarting it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClosing) {
            isClosing = true;
            playCloseAnimation(defaultDuration);
        }

        // Returning true consumes every touch event, whether or not it starts the close.
        return true;
    }


    /**
     * play open animation
     */
    private void playOpenAnimation(int duration) {
        // isOpen flips as soon as the animation is set up, not when it ends, so the close button
        // toggles by intent rather than by what is drawn.
        isOpen = true;


        ObjectAnimator leftScaleOpenX = ObjectAnimator.ofFloat(leftView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator leftScaleOpenY = ObjectAnimator.ofFloat(leftView, "scaleY", 0.0f, 1.0f);
        // The left view starts a third of the screen to the right, over the middle column, so
        // together with the scale from 0 it appears to grow out of the centre bottom.
        ObjectAnimator leftTranslateOpenX = ObjectAnimator.ofFloat(leftView, "translationX",
                screenWidth / 3, 0.0f);
        ObjectAnimator leftTranslateOpenY = ObjectAnimator.ofFloat(leftView, "translationY",
                slideDistance, 0.0f);

        ObjectAnimator modelScaleOpenX = ObjectAnimator.ofFloat(modelView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator modelScaleOpenY = ObjectAnimator.ofFloat(modelView, "scaleY", 0.0f, 1.0f);
        // A translationX from 0 to 0 keeps the model view still horizontally; it only rises and
        // grows.
        ObjectAnimator modelTranslateOpenX = ObjectAnimator.ofFloat(modelView, "translationX",
                0.0f, 0.0f);
        ObjectAnimator modelTranslateOpenY = ObjectAnimator.ofFloat(modelView, "translationY",
                slideDistance, 0.0f);
        ObjectAnimator rightScaleOpenX = ObjectAnimator.ofFloat(rightView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator rightScaleOpenY = ObjectAnimator.ofFloat(rightView, "scaleY", 0.0f, 1.0f);
        // The mirror of the left view's offset: the right view starts a third of the screen to the
        // left, over the middle column.
        ObjectAnimator rightTranslateOpenX = ObjectAnimator.ofFloat(rightView, "translationX",
                -screenWidth / 3, 0.0f);
        ObjectAnimator rightTranslateOpenY = ObjectAnimator.ofFloat(rightView, "translationY",
                slideDistance, 0.0f);

        AnimatorSet popOpenSet = new AnimatorSet();
        // Each per-view set gets the duration, and allOpenSet sets none, so each child keeps its
        // own length.
        popOpenSet.setDuration(duration);
        popOpenSet.setInterpolator(new LinearInterpolator());
        popOpenSet.playTogether(leftScaleOpenX, leftScaleOpenY, leftTranslateOpenX, leftTranslateOpenY);

        AnimatorSet popOpenSet2 = new AnimatorSet();
        popOpenSet2.setDuration(duration);
        popOpenSet2.setInterpolator(new LinearInterpolator());
        popOpenSet2.playTogether(modelScaleOpenX, modelScaleOpenY, modelTranslateOpenX, modelTranslateOpenY);

        AnimatorSet popOpenSet3 = new AnimatorSet();
        popOpenSet3.setDuration(duration);
        popOpenSet3.setInterpolator(new LinearInterpolator());
        popOpenSet3.playTogether(rightScaleOpenX, rightScaleOpenY, rightTranslateOpenX, rightTranslateOpenY);

        AnimatorSet allOpenSet = new AnimatorSet();
        allOpenSet.setInterpolator(new LinearInterpolator());

        // Views open one after another, left then middle then right, each taking the full
        // duration.
        allOpenSet.playSequentially(popOpenSet, popOpenSet2, popOpenSet3);
        allOpenSet.start();
        allOpenSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                closeButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-enables the close button once the whole sequence has run.
                closeButton.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * play close animation
     */
    private void playCloseAnimation(int duration) {
        // Cleared before the animation runs, so a close-button press during the close animation
        // takes the open branch.
        isOpen = false;


        //自定义动画++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

        ObjectAnimator leftScaleOpenX = ObjectAnimator.ofFloat(leftView, "scaleX", 1.0f,
                0.0f);
        ObjectAnimator leftScaleOpenY = ObjectAnimator.ofFloat(leftView, "scaleY", 1.0f,
                0.0f);
        // Each close animator reverses the matching open one, moving the option back toward the
        // centre bottom as it shrinks to 0.
        ObjectAnimator leftTranslateOpenX = ObjectAnimator.ofFloat(leftView, "translationX",
                0.0f, screenWidth / 3);
        ObjectAnimator leftTranslateOpenY = ObjectAnimator.ofFloat(leftView, "translationY",
                0.0f, slideDistance);

        ObjectAnimator modelScaleOpenX = ObjectAnimator.ofFloat(modelView, "scaleX", 1.0f,
                0.0f);
        ObjectAnimator modelScaleOpenY = ObjectAnimator.ofFloat(modelView, "scaleY", 1.0f,
                0.0f);
        ObjectAnimator modelTranslateOpenX = ObjectAnimator.ofFloat(modelView, "translationX",
                0.0f, 0.0f);
        ObjectAnimator modelTranslateOpenY = ObjectAnimator.ofFloat(modelView, "translationY",
                0.0f, slideDistance);

        ObjectAnimator rightScaleOpenX = ObjectAnimator.ofFloat(rightView, "scaleX", 1.0f,
                0.0f);
        ObjectAnimator rightScaleOpenY = ObjectAnimator.ofFloat(rightView, "scaleY", 1.0f,
                0.0f);
        ObjectAnimator rightTranslateOpenX = ObjectAnimator.ofFloat(rightView, "translationX",
                0.0f, -screenWidth / 3);
        ObjectAnimator rightTranslateOpenY = ObjectAnimator.ofFloat(rightView, "translationY",
                0.0f, slideDistance);

        AnimatorSet popCloseSet = new AnimatorSet();
        popCloseSet.setDuration(duration);
        popCloseSet.setInterpolator(new LinearInterpolator());
        popCloseSet.playTogether(leftScaleOpenX, leftScaleOpenY, leftTranslateOpenX, leftTranslateOpenY);
        AnimatorSet popCloseSet2 = new AnimatorSet();
        popCloseSet2.setDuration(duration);
        popCloseSet2.setInterpolator(new LinearInterpolator());
        popCloseSet2.playTogether(modelScaleOpenX, modelScaleOpenY, modelTranslateOpenX, modelTranslateOpenY);

        AnimatorSet popCloseSet3 = new AnimatorSet();
        popCloseSet3.setDuration(duration);
        popCloseSet3.setInterpolator(new LinearInterpolator());
        popCloseSet3.playTogether(rightScaleOpenX, rightScaleOpenY, rightTranslateOpenX, rightTranslateOpenY);
        AnimatorSet allCloseSet = new AnimatorSet();
        allCloseSet.setInterpolator(new LinearInterpolator());

        // Closes in the reverse of the opening order, right then middle then left, so the last
        // view to appear is the first to go.
        allCloseSet.playSequentially(popCloseSet3, popCloseSet2, popCloseSet);
        allCloseSet.start();
        allCloseSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                closeButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                closeButton.setEnabled(true);
                // Finishes only when a close was requested by the user; the zero-length close made
                // during setup leaves isClosing false and keeps the activity open.
                if (isClosing) {
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }


    /**
     * Status bar tinting needs KitKat (API 19) or later; on older versions the status bar is left
     * as is.
     */
    private void initStatusBar() {
        /** 4.4以上使状态栏透明并着色  */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
            // The tint manager draws the colorPrimarys colour behind the now translucent status
            // bar.
            SystemBarTintManager tintManager = new SystemBarTintManager(PopupActivity.this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimarys);
        }

    }


    /**
     * 设置透明状态栏
     *
     * @param on
     */
    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // FLAG_TRANSLUCENT_STATUS is set when on is true and cleared otherwise; this class only
        // calls it with true.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once the attributes are written back to the window.
        win.setAttributes(winParams);
    }


}
