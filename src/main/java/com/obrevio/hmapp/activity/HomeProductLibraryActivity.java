/*
 * Shows a fixed agricultural product library web page over plain HTTP. On first resume it sets the
 * title and back button, then loadingWeb enables JavaScript and file access, turns zoom controls
 * off, loads the page and installs a client that keeps link taps inside the WebView.
 */
package com.obrevio.hmapp.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.R;

import org.xutils.view.annotation.ViewInject;

public class HomeProductLibraryActivity extends BaseFragmentActivity {
    @ViewInject(R.id.wv_homeproductlibrary)
    private WebView wv_homeproductlibrary;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homeproductlibrary;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("农资产品库");
        showTitleLeft();
        loadingWeb();
    }

    private void loadingWeb() {
        WebSettings setting = wv_homeproductlibrary.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(false);
        wv_homeproductlibrary.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The page is loaded before the client below is set, and the client only affects
        // navigations that come after.
        wv_homeproductlibrary.loadUrl("http://api.agriservice.example/ProductLibrary/ProductLibraryIndex");
        wv_homeproductlibrary.setWebViewClient(new WebViewClient(){
            // Loading the URL in the same view and returning true keeps every followed link inside
            // this WebView instead of opening another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
