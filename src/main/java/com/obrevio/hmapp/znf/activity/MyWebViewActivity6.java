/*
 * Shows a mail-related page from the "sendEntity" extra, with title-bar buttons chosen by
 * substrings of that address. On MailList pages a share icon opens a new copy of this screen on a
 * compose address built from the stored member id. On MailInfo pages an edit label appears. Every
 * link tap that differs from the loaded address opens yet another copy, and a progress overlay
 * follows page start, finish and error. A broadcast receiver registered in onFirstResume and
 * removed in onDestroy swaps the WebView and a no-network panel. onResume reloads the address.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

public class MyWebViewActivity6 extends BaseFragmentActivity {
    @ViewInject(value = R.id.wv_tabIndex6)
    private WebView webView;

    @ViewInject(value = R.id.rl_word)
    private RelativeLayout noNetworkLayout;

    @ViewInject(value = R.id.rl_progress)
    private RelativeLayout progressLayout;

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    /**
     * The raw extra, used for the button checks, for link comparison and for the reload in
     * onResume.
     */
    private String url;

    /**
     * Only made visible for MailInfo addresses. Its click listener does nothing.
     */
    private TextView editButton;

    private WebSettings settings;

    /**
     * Only made visible for MailList addresses. A click starts a new screen on the mail compose
     * address.
     */
    private ImageView shareButton;

    /**
     * Stays null until onFirstResume runs. The null check in onDestroy covers a screen destroyed
     * before that point.
     */
    private NetworkStateReceiver6 receiver;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview6;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("智农丰");

        //设置头部背景颜色
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        Drawable background = new ColorDrawable(Color.parseColor(showColor));
        titleBar.setBackground(background);

        this.url = getIntent().getStringExtra("sendEntity");

        /**
         此处可以设置右上角的按钮 当加载不同的页面时依次出现，
         具体的点击事件是传递不同的新的界面的链接 new 一个界面，
         */


        shareButton = new ImageView(this);
        shareButton.setImageResource(R.mipmap.icon_tuiguang);
        shareButton.setVisibility(View.GONE);
        // The base class places the view in the title bar and attaches the listener. Both buttons
        // start GONE until the checks below run.
        setTitleContent(shareButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去新的界面 写邮件
                String newUrl = "https://api.vendorco.example:6006/MemberDealer/AddMail?"+"MemberID="+ (String) AppSettings.getInstance().getPreference("HMMemberId","");
                Intent intentMailInfo = new Intent(MyWebViewActivity6.this, MyWebViewActivity6.class);
                intentMailInfo.putExtra("sendEntity", newUrl);
                startActivity(intentMailInfo);
            }
        });

        editButton = new TextView(this);
        editButton.setVisibility(View.GONE);
        editButton.setText("编辑");
        editButton.setTextSize(14);
        editButton.setTextColor(getResources().getColor(R.color.white));
        setTitleContent(editButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //判断不同界面显示不同的按钮
        if (url.contains("MemberDealer/MailList")) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        if (url.contains("MemberDealer/MailInfo")) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }

        settings = webView.getSettings();
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);//启用js
        settings.setSupportZoom(false);//webview不支持缩放
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);

        //添加js接口
        webView.addJavascriptInterface(new WebView6JsBridge(), "JSModel");


        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i("问题列表详情：", url);
                // Unlike the dealer-list screen, there is no close-on-tap case. Every differing
                // link stacks a new screen, and only an exact match with the original extra
                // reloads in place.
                if (MyWebViewActivity6.this.url.equals(url)) {
                    //相等时重新加载当前地址
                    webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(MyWebViewActivity6.this.url));

                } else {
                    //和先前传进来的地址不一样，在新的界面中打开
                    Intent intent = new Intent(MyWebViewActivity6.this, MyWebViewActivity6.class);
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);

                }
                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书有误时取消加载
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at every page start and hidden in both onPageFinished and onReceivedError,
                // so a failed load does not leave the overlay up.
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Images were never blocked in this screen's settings, so this only repeats the
                // earlier value.
                settings.setBlockNetworkImage(false);
                progressLayout.setVisibility(View.GONE);

                // 页面加载完成后重新添加js接口
                webView.addJavascriptInterface(new WebView6JsBridge(), "JSModel");

            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // onReceivedError with a request fires for sub-resources as well, so any failed
                // resource also hides the overlay.
                progressLayout.setVisibility(View.GONE);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (title.contains("http") || title.contains("vendorco") || title.contains("192.168") || title.contains("partnerco")) {
                    title = "智农丰";
                }
                setTitleText(title);
            }
        });


        //注册网络监听广播
        receiver = new NetworkStateReceiver6();
        // Listens only for the app-defined "action_network" action. The receiver reads its
        // "NetWorkState" extra.
        registerReceiver(receiver, new IntentFilter("action_network"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * The page calls these methods on a WebView background thread, not the main thread. Each one
     * logs a fixed message and ignores its argument.
     */
    public class WebView6JsBridge {

        public WebView6JsBridge() {
        }

        @JavascriptInterface
        public void jsModelMethod(String toastTest) {
            Log.i("JS方法有调用吗", "哈哈的房间爱上了对方");
        }

        @JavascriptInterface
        public void BindAdm(String toastTest) {
            Log.i("JS方法有调用吗", "哈哈的房间爱上了对方");
        }

        @JavascriptInterface
        public void Location(String toastTest) {
            Log.i("JS方法有调用吗", "哈哈的房间爱上了对方");
        }

        //销售台账
        @JavascriptInterface
        public void SalesLedger() {

            Log.i("JS方法有调用吗", "哈哈的房间爱上了对方");
        }

        //新增联系人
        @JavascriptInterface
        public void AddContacts(String contractsId) {

            Log.i("JS方法有调用吗", "哈哈的房间爱上了对方");
        }

        @JavascriptInterface
        public void UpdContacts(String contractsId) {

            Log.i("JS方法有调用吗", "哈哈的房间爱上了对方");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so a new screen opened from a link reloads this one
        // when it closes.
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
    }

    private class NetworkStateReceiver6 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "NetWorkState" extra counts as offline, because the default
            // is false. Exactly one of the WebView and the no-network panel is visible after each
            // broadcast.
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
