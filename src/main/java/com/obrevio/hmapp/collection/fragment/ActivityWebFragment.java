/*
 * Shows a server-hosted activity list in a WebView and turns the page's link clicks into app
 * navigation. onViewReady builds the list address from the stored member GUID and type code and
 * loads it through loadWebPage. It also registers this fragment for EventBus string events and for
 * the "action_network" broadcast, and onDestroy removes both registrations. The WebViewClient
 * records each non-empty link target in HMApplication.postParticiPation, loads one end-state page
 * in place and opens other targets in MyWebViewActivity3. JavaScriptBridge lets page script start
 * the participation screens, and onEvent and NetworkStateReceiver reload the page on request or
 * when the network returns.
 */
package com.obrevio.hmapp.collection.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.activity.PostParticipationActivity;
import com.obrevio.hmapp.znf.activity.PostParticipationActivity2;
import com.obrevio.hmapp.znf.activity.PostParticipationActivity3;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class ActivityWebFragment extends BaseFragment2 {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"; // wx账号
    @ViewInject(R.id.et_fenxiang)
    private EditText shareEditText;

    @ViewInject(R.id.wv_huodong)
    private WebView webView;
    @ViewInject(R.id.pb_huodongwebViewLoading)
    private ProgressBar progressBar;

    @ViewInject(R.id.rl_word)
    private RelativeLayout noNetworkLayout;

    @ViewInject(R.id.rl_progress)
    private RelativeLayout loadingLayout;


    /**
     * These field initializers run once, when the instance is created, so values stored later
     * under HMAPPID or HMMEMBERTYPECODE are not seen by this instance.
     */
    String memberGuid = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
    String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
    public IWXAPI wxApi; // wx对象
    WebSettings webSettings;
    /**
     * Set by loadWebPage so that onEvent can reload the same address later.
     */
    private String currentUrl;
    private MainActivity mainActivity;
    private String flag = "0";

    private String activityUrl;//待联网加载的页面地址

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_work_manager;
    }

    @Override
    public void onViewReady() {
        // The API object is created with the host activity and the app id, and is then registered
        // under the same id.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);

        // Without this registration onEvent never receives "isAction"; onDestroy must unregister
        // it to match.
        EventBus.getDefault().register(this);

        activityUrl = "https://manager.farmapp.example:6004/ActivityList/Index?MemberGuid=" + memberGuid + "&MemberType=" + memberTypeCode;
        Log.i("活动网址===", activityUrl);
        loadWebPage(activityUrl);

        // Clears the shared last-link value that shouldOverrideUrlLoading fills, so it starts
        // empty for this page.
        HMApplication.postParticiPation = "";

        networkReceiver = new NetworkStateReceiver();
        // The receiver is kept in a field because onDestroy passes the same instance to
        // unregisterReceiver.
        getActivity().registerReceiver(networkReceiver, new IntentFilter("action_network"));

        // Resets ACTIVITYSCAN; shouldOverrideUrlLoading stores a new value only when a
        // ConversionTicketHome link is followed.
        SharedPrefsUtil.putPref(getActivity(),"ACTIVITYSCAN","");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册广播接收者
        getActivity().unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from a screen opened by a link clears the value
        // recorded when that link was followed.
        HMApplication.postParticiPation = "";

    }

    @Event({R.id.login_and_register_tv_addspeed, R.id.fragment_main_iv})
    private void onViewClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Appends the current millisecond time with no separator: "a?t=" becomes "a?t=" followed by
     * the digits, and a null url gives the digits alone.
     */
    private String appendTimestamp(String url) {
        return url == null ? String.valueOf(System.currentTimeMillis()) : (url + System.currentTimeMillis());
    }


    /**
     * Counts in-place loads of end-state pages. It goes from 0 to 1 on the first one and then
     * stays at 1, so later end-state links load nothing.
     */
    private int redirectCount = 0;

    /**
     * 处理要显示的网页
     *
     * @param url 网页地址
     */
    private void loadWebPage(final String url) {
        // Stored before loading so that an "isAction" event can repeat this load.
        currentUrl = url;
        webSettings = webView.getSettings();
        //设置这个WebView可以运行JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        // Network images stay blocked until onPageFinished lifts the block, so the text appears
        // before the images are fetched.
        webSettings.setBlockNetworkImage(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Page script reaches JavaScriptBridge under the name "postparticipation"; the page's
        // calls must use this exact name.
        webView.addJavascriptInterface(new ActivityWebFragment.JavaScriptBridge(), "postparticipation");
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {

                Log.i("活动跳转网址", url2);

                if (!TextUtils.isEmpty(url2)) {
                    // Every non-empty target is recorded, including end-state pages that stay in
                    // this WebView.
                    HMApplication.postParticiPation = url2;
                }


                // A URL counts as an end-state page if any of these five markers appears anywhere
                // in it. Such pages stay in this WebView, and every other target opens a new
                // screen.
                if (url2.contains("ActivityOver") ||
                        url2.contains("ActivityNotStartedOrComplete") ||
                        url2.contains("TwoActivityAuditStatusNotPass") ||
                        url2.contains("TwoActivityError") ||
                        url2.contains("TwoActivityParticipationDeleted")) {
                    // Trace: on the first end-state link, 0 < 1, so the page loads and the count
                    // becomes 1. On the second, the else branch runs, the count stays 1 and the
                    // page keeps showing its current content.
                    if (redirectCount < 1) {
                        webView.loadUrl(url2);
                        redirectCount++;
                    } else {
                        redirectCount = 1;
                    }

                } else {
                    // Targets containing ConversionTicketHome are also saved under ACTIVITYSCAN
                    // before the new screen opens.
                    if (url2.contains("ConversionTicketHome")) {
                        SharedPrefsUtil.putPref(getActivity(), "ACTIVITYSCAN", url2);
                    }
                    Intent intent = new Intent(getActivity(), MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url2);
                    startActivity(intent);
                }


                // Returning true tells the WebView the app has handled the link, so the WebView
                // never follows it by itself; only the explicit loadUrl above changes the page.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient implementation cancels the load when a certificate error
                // occurs.
                super.onReceivedSslError(view, handler, error);
            }


            // 页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Both indicators are hidden again in onPageFinished or onReceivedError.
                progressBar.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            //页面加载完毕
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Lifts the image block set in loadWebPage, now that the page text has loaded.
                webSettings.setBlockNetworkImage(false);
                loadingLayout.setVisibility(View.GONE);
            }

            // This overload exists only from API 23. On older devices the indicators are hidden
            // only by onPageFinished.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }


    class JavaScriptBridge {

        @JavascriptInterface
        public void toActivity() {
            Intent intent2 = new Intent(getActivity(), PostParticipationActivity.class);
            startActivity(intent2);

        }

        @JavascriptInterface
        public void toTwoActivity(int userId) {
            Intent intent3 = new Intent(getActivity(), PostParticipationActivity2.class);
            intent3.putExtra("huodongEntity", String.valueOf(userId));
            startActivity(intent3);
        }

        @JavascriptInterface
        public void toThreeActivity(int UserId, String MemberType, String litpic) {
            Intent intent4 = new Intent(getActivity(), PostParticipationActivity3.class);
            intent4.putExtra("huodongEntity3", String.valueOf(UserId));
            intent4.putExtra("huodongEntity3_MemberTypeCode", MemberType);
            startActivity(intent4);
        }
    }


    /**
     * EventBus delivers posted String events here. Only "isAction" triggers a reload, and nothing
     * happens if no page has been loaded yet.
     */
    public void onEvent(String event) {
        if (event.equals("isAction")) {
            if (!TextUtils.isEmpty(currentUrl)) {
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));
            }
        }
    }


    /**
     * 网络状态监听的广播
     */
    private NetworkStateReceiver networkReceiver;

    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Reads the boolean extra "NetWorkState"; if the extra is missing, the device is
            // treated as offline.
            boolean isConnected = arg1.getBooleanExtra("NetWorkState", false);
            if (isConnected) {
                //有网络 刷新webView
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(activityUrl));
                webView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);

            } else {
                //无网络
                webView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);

            }

        }
    }
}
