/*
 * Shows a fixed farming-reminder web page over plain HTTP. On first resume it sets the title and
 * back button, then loadingWeb enables JavaScript and file access, turns zoom controls off, loads
 * the page and installs a client that keeps link taps inside the WebView.
 */
package com.obrevio.hmapp.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.R;

import org.xutils.view.annotation.ViewInject;

public class HomeFarmingRemindActivity extends BaseFragmentActivity {
    @ViewInject(R.id.wv_homefarmingremind)
    private WebView wv_homefarmingremind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homefarmingremind;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("农事提醒");
        showTitleLeft();
        loadingWeb();
    }

    private void loadingWeb() {
        WebSettings setting = wv_homefarmingremind.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(false);
        wv_homefarmingremind.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The page is loaded before the client below is set, and the client only affects
        // navigations that come after.
        wv_homefarmingremind.loadUrl("http://api.agriservice.example/FarmingInfomation/Index");
        wv_homefarmingremind.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps every followed link inside
            // this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
