/*
 * Shows the page whose address arrives in the "sendEntity" intent extra in a WebView, under a
 * title bar tinted with the saved skin color. onFirstResume loads the address and checks it once
 * for "DealerOrTradesmanList". That check decides whether tapping a link opens another copy of
 * this screen or closes it. It also hooks clients that route link taps, cancel loads when the
 * certificate fails, and copy page titles into the title bar. onResume loads the same address
 * again, so the page is refreshed each time the screen returns to the front.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

public class MyWebViewActivity5 extends BaseFragmentActivity {

    @ViewInject(value = R.id.wv_tabIndex5)
    private WebView webView;

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    /**
     * The raw extra, kept without rewriting. shouldOverrideUrlLoading compares link targets
     * against it, and onResume reloads it.
     */
    private String url;
    /**
     * Set once in onFirstResume and never changed, so one screen keeps a single link policy for
     * its whole life.
     */
    private boolean isDealerList;

    private  WebSettings settings ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview5;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("智农丰");

        //设置头部背景颜色
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR","#2DBE60");
        // Color.parseColor throws IllegalArgumentException when the stored string is not a color
        // it can read. The fallback handed to the preference lookup is "#2DBE60".
        Drawable background = new ColorDrawable(Color.parseColor(showColor));
        titleBar.setBackground(background);
        // A missing extra leaves url null, and the url.contains check below then throws
        // NullPointerException.
        url = getIntent().getStringExtra("sendEntity");

        settings = webView.getSettings();
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
        //只有DealerOrTradesmanList页面内的链接才打开新界面，其他页面点击链接时关闭本界面
        if (url.contains("DealerOrTradesmanList")) {
            isDealerList = true;
        } else {
            isDealerList = false;
        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);//启用js
        settings.setSupportZoom(false);//webview不支持缩放
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);//设置支持javascript脚本
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);

        webView.setWebViewClient(new WebViewClient() {
            // Returning true for every tap means the WebView itself never navigates away from the
            // loaded page. Example: on a dealer list page, a link equal to url reloads in place. A
            // link to any other address starts a new MyWebViewActivity5 with that address, and the
            // new screen decides its own isDealerList from it. On any other page, every tap simply
            // closes this screen.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("问题列表详情：",url);
                if (isDealerList) {
                    // The link is compared with the raw extra, not the rewritten address, so only
                    // an exact match with the original string counts as the same page.
                    if (MyWebViewActivity5.this.url.equals(url)) {
                        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(MyWebViewActivity5.this.url));

                    } else {
                        Intent intent= new Intent(MyWebViewActivity5.this,MyWebViewActivity5.class);
                        intent.putExtra("sendEntity",url);
                        startActivity(intent);
                    }
                } else {

                    finish();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling leaves the page unloaded instead of going on past the certificate
                // error.
                handler.cancel();// 证书有误时取消加载
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Titles that contain "http", certain host names or a "192.168" address are
                // replaced with the fixed app title, so a bare address never shows as the heading.
                if(title.contains("http")||title.contains("vendorco")||title.contains("192.168")||title.contains("partnerco")){
                    title="智农丰";
                }
                setTitleText(title);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first display, so the page may be requested both here and in
        // onFirstResume.
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
    }
}
