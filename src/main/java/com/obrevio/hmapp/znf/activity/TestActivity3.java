/*
 * Shows an activity page in a WebView and routes the page's links and script calls to other
 * screens. On first resume it creates and registers the IWXAPI handle, builds the page URL, loads
 * it through ServerAddress.rewrite and registers a receiver for "action_network" broadcasts. Link
 * clicks are intercepted: status pages reload in place at most once, and every other link opens
 * MyWebViewActivity3. Script on the page reaches JsBridge under the name "postparticipation" to
 * start the participation screens. The last intercepted URL is kept in the static
 * HMApplication.postParticiPation, which is cleared on every start and on first resume.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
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
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TestActivity3 extends BaseFragmentActivity {
    /**
     * Stays null until onFirstResume creates it.
     */
    public IWXAPI wxApi;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @ViewInject(value = R.id.et_fenxiang)
    private EditText shareEditText;
    @ViewInject(value = R.id.wv_huodong)
    private WebView webView;
    WebSettings webSettings;
    private MainActivity mainActivity;
    private String loadedUrl;
    private NetworkStateReceiver networkReceiver12;
    private String activityUrl;
    private String statusCode = "0";
    /**
     * Caps the in-place reload of status pages at one per instance, because nothing in this class
     * resets it to 0.
     */
    private int redirectCount = 0;
    @ViewInject(value = R.id.pb_huodongwebViewLoading)
    private ProgressBar loadingProgressBar;
    @ViewInject(value = R.id.rl_word)
    private RelativeLayout wordLayout;
    @ViewInject(value = R.id.rl_progress)
    private RelativeLayout progressLayout;

    //HMAPPID
    String hmAppId = String.valueOf(AppSettings.getInstance().getPreference(
            "HMAPPID", ""));
    String memberTypeCode = String.valueOf(AppSettings.getInstance()
            .getPreference("HMMEMBERTYPECODE", ""));

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_work_manager;
    }

    @Override
    protected void onFirstResume() {
        // 获取微信Api
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        // Registration happens on the handle created on the line above, with the same app id.
        wxApi.registerApp(WECHAT_APP_ID);
        activityUrl = "http://192.168.2.51:1029/FieldShow/Index?MemberAPPID="
                + "MEMBER_APP_ID&ActivityID="
                + "1&MemberTypeCode="
                + "Farmer";
        Log.i("活动网址===", activityUrl);
        // Also stores activityUrl in loadedUrl, so onEvent reloads this same page.
        setupWebView(activityUrl);

        // Clears the shared slot so that no URL from an earlier screen stays in it.
        HMApplication.postParticiPation = "";

        // 实例化一个广播接收器
        networkReceiver12 = new NetworkStateReceiver();
        // 注册广播
        registerReceiver(networkReceiver12, new IntentFilter("action_network"));

        // 清除二维码扫描
        PrefsUtil.putPref(TestActivity3.this, "ACTIVITYSCAN", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 解除广播
        if (networkReceiver12 != null) {
            unregisterReceiver(networkReceiver12);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from a screen opened by a link, so the slot
        // holds only URLs intercepted since then.
        HMApplication.postParticiPation = "";
    }

    @Event(value = { R.id.btn_fenxiangfabiao, R.id.rl_title_left })
    private void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.btn_fenxiangfabiao:
            break;

        case R.id.rl_title_left:
            break;

        default:
            break;
        }
    }

    /**
     * 在网址后追加时间戳
     */
    private String appendTimestamp(String url) {
        // A null url yields only the millisecond count; otherwise the count is appended with no
        // separator, so "page?t=" becomes "page?t=" followed by the digits.
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return url + System.currentTimeMillis();
    }

    private void setupWebView(String url) {

        // Kept for onEvent, which reloads this URL on demand.
        loadedUrl = url;
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // -1 is WebSettings.LOAD_DEFAULT, so the normal cache rules apply.
        webSettings.setCacheMode(-1);
        // Images stay blocked until onPageFinished lifts the block, so the page text renders
        // first.
        webSettings.setBlockNetworkImage(true);
        webView.getSettings()
                .setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // Page script calls the @JavascriptInterface methods of JsBridge through the global object
        // "postparticipation".
        webView.addJavascriptInterface(new JsBridge(), "postparticipation");
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("活动跳转网址", url);

                // Only non-empty URLs replace the shared value; an empty one leaves the previous
                // URL in place.
                if (!TextUtils.isEmpty(url)) {
                    HMApplication.postParticiPation = url;
                }

                if (url.contains("ActivityOver")
                        || url.contains("ActivityNotStartedOrComplete")
                        || url.contains("TwoActivityAuditStatusNotPass")
                        || url.contains("TwoActivityError")
                        || url.contains("TwoActivityParticipationDeleted")) {
                    // 活动状态异常的页面只在当前页重新加载一次
                    if (redirectCount < 1) {
                        webView.loadUrl(url);
                        redirectCount = redirectCount + 1;
                    } else {
                        redirectCount = 1;
                    }
                } else {
                    // The ticket URL is saved to the scan preference and is still opened in
                    // MyWebViewActivity3 below.
                    if (url.contains("ConversionTicketHome")) {
                        PrefsUtil.putPref(TestActivity3.this, "ACTIVITYSCAN", url);
                    }


                    // The target screen receives the URL as the "sendEntity" string extra.
                    Intent intent = new Intent(TestActivity3.this,
                            MyWebViewActivity3.class).putExtra("sendEntity",
                            url);
                    startActivity(intent);
                }

                return true;
            }




            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator is shown here and hidden again by onPageFinished or
                // onReceivedError.
                loadingProgressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadingProgressBar.setVisibility(View.GONE);
                // Lifts the image block set in setupWebView.
                webSettings.setBlockNetworkImage(false);

                progressLayout.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingProgressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);

            }
        });
    }

    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra is treated as offline.
            boolean NetWorkState = intent.getBooleanExtra("NetWorkState",
                    false);
            if (NetWorkState) {
                // On reconnect the original activityUrl is reloaded, not loadedUrl, and the
                // placeholder layout is hidden.
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(activityUrl));
                webView.setVisibility(View.VISIBLE);
                wordLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                wordLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEvent(String event) {
        // Only the "isAction" event reloads; a page that was never set up, with an empty
        // loadedUrl, is skipped.
        if (event.equals("isAction")) {
            if (!TextUtils.isEmpty(loadedUrl)) {
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(loadedUrl));
            }
        }
    }

    class JsBridge {
        @JavascriptInterface
        public void toActivity() {
            // Opens the participation screen with no extras.
            startActivity(new Intent(TestActivity3.this,
                    PostParticipationActivity.class));
        }

        @JavascriptInterface
        public void toTwoActivity(int huodongEntity) {
            Intent intent = new Intent(TestActivity3.this,
                    PostParticipationActivity2.class);

            // 放进活动二的实体
            intent.putExtra("huodongEntity", String.valueOf(huodongEntity));
            startActivity(intent);
        }

        @JavascriptInterface
        public void toThreeActivity(int huodongEntity3,
                String activityEntity3_MemberTypeCode, String actionAppid) {
            Intent intent = new Intent(TestActivity3.this,
                    PostParticipationActivity3.class);
            // Passes the app id, the id as a String and the member type code under three separate
            // keys.
            intent.putExtra("KEY_HUODONG3ACTIVITY_APPID", actionAppid);
            intent.putExtra("huodongEntity3", String.valueOf(huodongEntity3));
            intent.putExtra("huodongEntity3_MemberTypeCode",
                    activityEntity3_MemberTypeCode);
            startActivity(intent);

        }

    }

}
