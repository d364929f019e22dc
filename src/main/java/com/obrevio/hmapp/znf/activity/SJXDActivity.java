/*
 * Displays a web page in a WebView. The page address comes from the "sendEntity" intent extra and
 * is passed through ServerAddress.rewrite before loading. onFirstResume configures the settings
 * and a WebViewClient, then loads the page. That client keeps each link inside the view and shows
 * the progress layout when a navigation starts. It hides the layout when a page finishes or the
 * main frame fails. Network images stay blocked until the first page finishes. The title back
 * button and the hardware back key both step back through WebView history before closing the
 * screen.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SJXDActivity extends BaseFragmentActivity {


    @ViewInject(R.id.wv_sjxd)
    protected WebView webView;
    @ViewInject(R.id.ib_titleToLeft_shaixuan)
    protected ImageView filterButton;
    @ViewInject(R.id.rl_progress)
    private RelativeLayout progressLayout;
    @ViewInject(R.id.rl_webactivity_title)
    private RelativeLayout titleLayout;

    private WebSettings webSettings;
    /**
     * Raw extra value; only the rewritten form is loaded, and this field keeps the unrewritten
     * string.
     */
    private String url;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_sjxd;
    }

    @Override
    protected void onFirstResume() {


        // All settings and the client are applied before loadUrl further down, so the first page
        // already uses them.
        webSettings = webView.getSettings();
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置webview支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 设置后，才能让网页适应手机宽度
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        // Lets the page text render first; onPageFinished lifts the block, and it is not set again
        // for later pages.
        webSettings.setBlockNetworkImage(true);//设置网页在加载的时候暂时不加载图片

        //覆写WebViewClient的shouldOverrideUrlLoading方法实现不跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
                // Returning true after loading the URL here keeps the navigation in this WebView
                // instead of passing it to another app.
                progressLayout.setVisibility(View.VISIBLE);
                view.loadUrl(targetUrl);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, and nothing is shown to the user from
                // this callback.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressLayout.setVisibility(View.GONE);
                // Clearing the block makes the WebView fetch the images that were skipped during
                // loading.
                webSettings.setBlockNetworkImage(false);
                Log.i("加载完成", "加载完成");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only errors for the main page hide the spinner and show the toast.
                if (!request.isForMainFrame()) {
                    return;
                }
                // For a main-frame error the spinner is hidden here, because onPageFinished may
                // not be the call that clears it.
                progressLayout.setVisibility(View.GONE);
                ToastUtil2.show(SJXDActivity.this, "出现错误，请稍后再试");
            }
        });

        url = getIntent().getStringExtra("sendEntity");
        // A missing or empty extra loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
        }

        // Falls back to "#2DBE60" when no skin color is stored; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid color.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR","#2DBE60");
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(showColor)));
    }

    @Event(R.id.ib_titleToLeft)
    private void onBackClicked(View v) {

        // Same rule as the back key: go back one WebView page if there is one, otherwise close the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();//返回webView的上一页面
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and closes the screen only when there is
        // none. Keys other than back go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (webView.canGoBack()) {
            //在webView中返回按钮的逻辑
            webView.goBack();
            return true;
        } else {
            //结束此webView
            finish();
        }
        // After finishing, the key is still reported as handled, so the superclass never sees a
        // back press.
        return true;
    }
}
