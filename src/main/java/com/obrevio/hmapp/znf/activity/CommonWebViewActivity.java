/*
 * Shows a forum question page in a WebView under a title bar tinted with the saved skin colour.
 * onFirstResume sets the title and colour, then loadingWeb builds the address. The query string is
 * made from the stored app id and member type code. JavaScript and file access are enabled before
 * loading. Links inside the page load in the same view, and an SSL certificate error cancels the
 * load.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

public class CommonWebViewActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.web_commonWebView)
    private WebView webView;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("我的问题");
        showTitleLeft();
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(color)));
        loadingWeb();
    }

    private void loadingWeb() {
        // Both preference values are appended as they are; an unset value gives an empty
        // parameter.
        String loadUrl = "https://manager.service.example:6004/Forum/ForumIndex?appid=" + AppSettings.getInstance().getPreference("HMAPPID", "") + "&type=question&MemberTypes=" + AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        Log.i("我的问题URL=", loadUrl);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(loadUrl));
        // The client is attached after loadUrl is called; it governs navigations from then on,
        // including link taps in the loaded page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading in the same view and returning true keeps navigation inside this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling refuses the request that had the certificate problem, so nothing from
                // it is shown.
                handler.cancel();
            }
        });
    }
}
