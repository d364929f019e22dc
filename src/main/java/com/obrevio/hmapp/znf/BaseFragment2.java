/*
 * Base class for the app's fragments: a subclass supplies a layout id and an onViewReady callback,
 * and this class handles the rest. onCreateView inflates the layout only once and keeps it across
 * view re-creation, then binds @ViewInject fields with xUtils and tints the status bar.
 * onActivityCreated then calls onViewReady once for each onCreateView. It also offers a shared
 * loading dialog, and lets a subclass add clickable views to a title container that lives in the
 * host activity's layout.
 */
package com.obrevio.hmapp.znf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

public abstract class BaseFragment2 extends Fragment {
    public Activity activity;
    private View contentView;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    private LinearLayout titleContent;
    private LoadingDialog loadingDialog;

    /**
     * Set in onCreateView and cleared in onActivityCreated, so onViewReady runs exactly once after
     * each view creation, never on an onActivityCreated with no fresh view.
     */
    private boolean viewCreated = false;

    public abstract int getLayoutResId();

    public abstract void onViewReady();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Looked up in the host activity's layout, not this fragment's, so addTitleContent works
        // only when the activity's content contains lLayout_titleContent.
        titleContent = (LinearLayout) activity.findViewById(R.id.lLayout_titleContent);
        Log.i("执行顺序", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("执行顺序", "onCreateView");
        // The inflated tree is kept in the field, so a fragment whose view is destroyed and
        // re-created returns the same views with their state instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutResId(), null);
        }
        // A reused view can still be attached to the container it had before, and adding a view
        // that has a parent throws, so it is detached first.
        ViewGroup p = (ViewGroup) contentView.getParent();
        if (p != null) {
            p.removeView(contentView);
        }

        // Injection reruns on every call so that @ViewInject fields such as titleBar point into
        // contentView.
        x.view().inject(this, contentView);

        viewCreated = true;
        setupStatusBarColor();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("执行顺序", "onActivityCreated");
        if (viewCreated) {
            viewCreated = false;

            onViewReady();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // Made once and reused, so every showLoading call shows the same fixed message.
            loadingDialog = new LoadingDialog(getActivity(), "正在添加,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public void addTitleContent(View view, android.view.View.OnClickListener listener) {
        titleContent.addView(view);
        view.setOnClickListener(listener);
    }

    private void setupStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            setStatusBarTranslucent(true);
            // Create status bar manager
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            // The tint comes from a stored color string, with a green hex default;
            // Color.parseColor throws on a string it cannot parse.
            String string = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
            tintManager.setStatusBarTintDrawable(new ColorDrawable(Color.parseColor(string)));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean makeTranslucent) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Only the translucent-status bit is set or cleared; every other window flag keeps its
        // value.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (makeTranslucent) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }
}
