/*
 * Shows a statistics page from the "sendEntity" extra. Its heading comes only from the page's
 * JavaScript, through a bridge that hands the text to a main-thread Handler. Link taps are
 * swallowed so the page never navigates. A progress overlay follows loading, and an
 * "action_network" receiver swaps the WebView and a no-network panel until onDestroy removes it.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

public class MyWebViewActivity8 extends BaseFragmentActivity {

    @ViewInject(value = R.id.wb_mywebview8)
    private WebView webView;

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.rl_superprogress)
    private RelativeLayout progressLayout;

    @ViewInject(value = R.id.rl_superword)
    private RelativeLayout noNetworkLayout;

    /**
     * Registered at the end of onFirstResume and unregistered in onDestroy. The null check covers
     * a screen destroyed before registration.
     */
    private NetworkReceiver8 networkReceiver10;
    private WebSettings settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview8;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();


        //设置头部背景颜色
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        Drawable background = new ColorDrawable(Color.parseColor(showColor));
        titleBar.setBackground(background);

        // Kept local, so unlike the sibling screens there is no reload in onResume.
        String url = getIntent().getStringExtra("sendEntity");
        Log.i("跳转url=", url);
        settings = webView.getSettings();
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);//启用js
        settings.setSupportZoom(false);//webview不支持缩放
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccess(true);
        //设置允许访问文件数据
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);//设置支持javascript脚本
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);


        //添加js接口，网页通过它设置标题
        webView.addJavascriptInterface(new WebView8StatsBridge(), "JSModel");

        webView.setWebViewClient(new WebViewClient() {
            // Returning true without starting a load means link taps do nothing at all.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书有误时取消加载
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The overlay is hidden again on finish or on any resource error.
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                settings.setBlockNetworkImage(false);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressLayout.setVisibility(View.GONE);

            }
        });


        // The empty override keeps the document title out of the title bar. The heading changes
        // only through getStatisticalChartTitle.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        //注册网络监听广播
        networkReceiver10 = new NetworkReceiver8();
        // Registration uses the same custom action as the other web screens, so one broadcast
        // updates all of them that are alive.
        registerReceiver(networkReceiver10, new IntentFilter("action_network"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver10 != null) {
            unregisterReceiver(networkReceiver10);
        }
    }

    //网页调用，把统计图的标题交给主线程显示
    public class WebView8StatsBridge {
        @JavascriptInterface
        public void getStatisticalChartTitle(String paramJson) {
            Log.i("paramJson_title", paramJson);
            Message message = new Message();
            message.obj = paramJson;
            message.what = MSG_SHOW_TITLE;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Only needs to be unique among the message codes this Handler checks.
     */
    private final int MSG_SHOW_TITLE = 10001;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. This field is set
     * when the activity object is built, on the main thread, so setTitleText runs there.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_TITLE:
                    // Messages with any other code fall through the switch and are ignored.
                    String title = (String) msg.obj;
                    setTitleText(title);
                    break;
            }
        }
    };

    private class NetworkReceiver8 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as offline. Each broadcast leaves exactly one of the two
            // views visible.
            if (intent.getBooleanExtra("NetWorkState", false)){
                webView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
            }else{
                webView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
