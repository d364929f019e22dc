/*
 * Shows a fixed detection-posting web page inside this screen. On first resume it sets the title
 * and back button, then loadingWeb enables JavaScript and file access, turns zoom controls off,
 * loads the page over plain HTTP and installs a client that keeps link taps inside the WebView.
 */
package com.obrevio.hmapp.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.R;

import org.xutils.view.annotation.ViewInject;

public class HomeDetectionPostActivity extends BaseFragmentActivity {
    @ViewInject(R.id.wv_homedetectionpost)
    private WebView wv_homedetectionpost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homedetectionpost;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("检测发布");
        showTitleLeft();
        loadingWeb();
    }

    private void loadingWeb() {
        WebSettings setting = wv_homedetectionpost.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(false);
        wv_homedetectionpost.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The page is loaded before the client is set, and the client only affects navigations
        // that come after.
        wv_homedetectionpost.loadUrl("http://detect.cropcheck.example:8083/SelectRole.aspx");
        wv_homedetectionpost.setWebViewClient(new WebViewClient(){
            // Loading the URL in the same view and returning true keeps every followed link inside
            // this WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
