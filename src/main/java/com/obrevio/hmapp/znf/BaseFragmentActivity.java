/*
 * Base screen whose onCreate runs in a fixed order: register with the stack manager, set the
 * layout, inject, find the title views, tint the status bar, then call initView and onSDKReady.
 * Subclass hooks therefore see a finished view tree. The title helpers cope with layouts that lack
 * the title views, except setTitleContent. It also offers one reusable loading dialog per screen
 * and a launcher that passes a single Serializable extra.
 */
package com.obrevio.hmapp.znf;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.ProCityArea;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AppEvent;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.xutils.x;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Base of the main app's screens: sets the layout, injects the annotated views, wires the title bar
 * (rLayout_titleBar / lLayout_titleContent) and calls onFirstResume once, on the first resume.
 * Each screen stands in the ActivityStackManager's stack while it lives.
 * Each screen is registered on the event bus after that, unless it did so itself.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Hidden at first; subclasses reveal it with showTitleLeft, and a click finishes the screen.
     */
    protected View titleLeftView;
    private TextView titleTextView;
    private LinearLayout titleContentLayout;
    private LoadingDialog loadingDialog;
    /**
     * Guards onFirstResume and the bus registration so later resumes skip them. It is instance
     * state, so a recreated screen runs both again.
     */
    private boolean resumedOnce = false;

    protected abstract int getLayoutId();

    protected void onFirstResume() {
    }

    protected void initView() {
    }

    protected void onSDKReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added on every create, but onDestroy removes the entry only when the screen is
        // finishing.
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Injection runs after setContentView so the annotated views exist to be found.
        x.view().inject(this);
        titleLeftView = findViewById(R.id.lLayout_titleLeft);
        titleTextView = (TextView) findViewById(R.id.tv_titleText);
        titleContentLayout = (LinearLayout) findViewById(R.id.lLayout_titleContent);
        // Layouts without a title bar give null here, which the title helpers check for.
        if (titleLeftView != null) {
            titleLeftView.setVisibility(View.GONE);
            titleLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Must follow setContentView, because the setup reaches into the content view's first
        // child.
        setupStatusBarColor();
        // initView runs before onSDKReady, and both run after injection, so either hook can use
        // injected views.
        initView();
        onSDKReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            onFirstResume();
            // The check keeps a subclass that registered itself earlier from being registered
            // twice, which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The check covers a screen destroyed before its first resume, which was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // When a screen is destroyed without finishing, for example on rotation, its entry stays
        // in the stack.
        if (isFinishing()) {
            ActivityStackManager.getInstance().finishActivity(this); // leaves the stack
        }
        super.onDestroy();
    }

    /** App-wide events on the bus; screens override it. */
    public void onEventMainThread(AppEvent event) {
    }

    public void clearProvinceInfo() {
        // Replaces the selection held statically on HMApplication with a fresh ProCityArea, which
        // other screens reading that field will then see.
        HMApplication.proCityAreaTownVillage = new ProCityArea();
    }

    public void setTitleText(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void showTitleLeft() {
        if (titleLeftView != null) {
            titleLeftView.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout getTitleContentLayout() {
        return titleContentLayout;
    }

    public void setTitleContentVisible(boolean visible) {
        if (titleContentLayout != null) {
            titleContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleContent(View view, View.OnClickListener listener) {
        // Requires a layout that has lLayout_titleContent. The listener goes on the added view,
        // not on the container.
        titleContentLayout.addView(view);
        view.setOnClickListener(listener);
    }

    public void funBindTypeface() {
        if (titleTextView != null) {
            // The font is loaded from assets again on each call.
            titleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fontzipMin.ttf"));
        }
    }

    public void showLoading() {
        // One dialog per screen, created lazily and reused. Cancelling is switched off on every
        // show, so only hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "正在加载,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void launchActivity(Class<?> cls, Serializable sendEntity, boolean finishCurrent) {
        Intent intent = new Intent(this, cls);
        if (sendEntity != null) {
            // The target reads the object under the key "sendEntity"; a null entity sends no
            // extra.
            intent.putExtra("sendEntity", sendEntity);
        }
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    private void setupStatusBarColor() {
        // Below KitKat the status bar is left as the theme sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true); // content stays below the bar
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // The skin colour comes from AppSettings with a green default. A stored string that
            // Color.parseColor cannot read makes it throw IllegalArgumentException.
            String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
            tintManager.setStatusBarTintDrawable(new ColorDrawable(Color.parseColor(color)));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean makeTranslucent) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Only FLAG_TRANSLUCENT_STATUS is set or cleared; other window flags keep their bits.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (makeTranslucent) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }
}
