/*
 * Hosts a configurable web page in a WebView and links it to native screens, location and the
 * title bars. The start URL arrives in the "sendEntity" extra, and onFirstResume sets up the
 * WebView, the clients, both JavaScript bridges and the network receiver. onPageFinished records
 * each loaded URL in currentUrl, and the back button, the back keys, onResume and the chart-title
 * callback all use that field to decide what to do. A sign-in request from the page runs in this
 * order: show progress, check permission, start LocationService2, receive a CurrentLocationBean in
 * onEvent, then call back into the page's signInAddress or signBackAddress.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.ChooseSpreadBean;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.viewhomepage2.view.ViewHomePageActivity2;
import com.obrevio.hmapp.znf.widgets.EventTracker;
import com.obrevio.hmapp.znf.widgets.ShareDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkManagerWebView3 extends BaseFragmentActivity {

    /**
     * Injected from the layout by the xUtils ViewInject annotation, like every annotated view
     * field here, so none of these views exists before injection has run.
     */
    @ViewInject(value = R.id.wv_workmanagerwebview3)
    public WebView webView;

    @ViewInject(value = R.id.rl_workmanagerwebview3_titleBar) private RelativeLayout titleBar;
    @ViewInject(value = R.id.rl_workmanagerwebview3_titleToLeft1) private RelativeLayout titleBackButton;
    @ViewInject(value = R.id.tv_workmanagerwebview3_title) private TextView titleText10;

    //产品页导航栏
    @ViewInject(value = R.id.rl_workmanagerwebview3_titleBarproduct) private RelativeLayout productTitleBar;
    @ViewInject(value = R.id.rl_workmanagerwebview3_titleToLeft1product) private RelativeLayout productTitleBackButton;
    @ViewInject(value = R.id.tv_workmanagerwebview3_titleBarproduct) private TextView productTitleText;
    @ViewInject(value = R.id.lLayout_titleContentproduct) private LinearLayout productTitleContent;

    /**
     * Progress and no-network overlays; the network receiver switches noNetworkLayout and the
     * WebView between visible and gone.
     */
    @ViewInject(value = R.id.rl_superprogress) private RelativeLayout progressLayout;
    @ViewInject(value = R.id.rl_superword) private RelativeLayout noNetworkLayout;

    private WebSettings webSettings;
    private LoadingDialog loadingDialog26;
    private ShareDialog tipDialog;
    private NetworkStateReceiver networkReceiver14;
    /**
     * URL of the last page that finished loading, first taken from the intent. Title-bar choice,
     * back handling and the onResume reload all match substrings of it.
     */
    private String currentUrl;
    private String loginResult;
    /**
     * Request code shared by checkLocationPermission and onRequestPermissionsResult; the two must
     * agree or a permission answer is never acted on.
     */
    public final int locationRequestCode = 12;
    /**
     * "0" means the pending location fix answers a sign-in and "1" a sign-back. The bridge sets it
     * before location starts, and onEvent reads it.
     */
    private String signMode = "0";

    //进度框
    private final int msgShowProgress = 1000;
    private final int msgHideProgress = 1001;
    /**
     * Built while the activity is constructed on the main thread, so it runs on the main looper.
     * JavaScript bridge methods, which WebView calls off the UI thread, can show or hide the
     * dialog through it safely.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgShowProgress:
                    loadingDialog26.show();
                    break;
                case msgHideProgress:
                    loadingDialog26.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles only locationRequestCode and decides from the first result alone, which is the
     * fine-location permission in the array requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 接获requestPermissions的返回结果:
        switch (requestCode) {
            case locationRequestCode:
                // 权限已被用户授权
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                }
                // 权限被用户拒绝
                else {
                    ToastUtil2.showText(this, "请打开定位,存储权限");
                    // On refusal the progress dialog shown by the bridge must be hidden here. It
                    // cannot be cancelled by the user, so it would otherwise stay on screen.
                    messageHandler.sendEmptyMessage(msgHideProgress);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workmanagerwebview3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onFirstResume; changing where the receiver is
        // registered means changing this too.
        unregisterReceiver(networkReceiver14);
    }

    @Override
    protected void onFirstResume() {
        // The dialog is non-cancelable, so every show must be matched by a dismiss from page
        // finish, a load error, or the location path.
        loadingDialog26 = new LoadingDialog(this, "正在加载...");
        loadingDialog26.setCancelable(false);
        loadingDialog26.setCanceledOnTouchOutside(false);

        // The launching intent must carry a non-null URL here, because this line and later
        // handlers call contains on currentUrl directly.
        currentUrl = getIntent().getStringExtra("sendEntity");
        // Order-list and monthly-chart pages tint the product bar with the stored skin colour,
        // defaulting to a green hex value when none is saved.
        if (currentUrl.contains("OrderInfo/OrderList") || currentUrl.contains("Chart/MonthList")) {
            String mColor = (String) AppSettings.getInstance()
                    .getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
            productTitleBar.setBackground(new ColorDrawable(Color.parseColor(mColor)));
        }

        webSettings = webView.getSettings();
        // Loading starts before the settings below are applied. All of them are set within this
        // same main-thread call, before the load is processed.
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));

        // LOAD_NO_CACHE makes every page come fresh from the network, so sign-in and work pages
        // never show stale data.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        // 启用JS
        webSettings.setJavaScriptEnabled(true);

        // 禁止缩放
        webSettings.setSupportZoom(false);

        webSettings.setAllowFileAccess(true);
        // 设置文件访问
        webSettings.setAllowFileAccess(true);
        // 内容访问
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //设置图片显示
        webSettings.setBlockNetworkImage(false);

        //添加JS接口
        webView.addJavascriptInterface(new JsModelBridge(), "JSModel");
        webView.addJavascriptInterface(new WorkJsBridge(), "postparticipation");

        // Routes navigation: links on the start page's host stay in this WebView, and anything
        // else is passed to the system.
        webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("问题列表详情：", url);
                // The host is taken again from the original intent URL after the same rewrite used
                // for the first load, not from currentUrl. So once a page is loaded, the allowed
                // host stays fixed.
                String host = Uri.parse(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(getIntent().getStringExtra("sendEntity"))).getHost();
                // A null start host or a different link host sends the link out. For example, a
                // start URL on host A with a link to host B opens B through ACTION_VIEW, while
                // another path on host A loads here.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    //外部地址交给系统浏览器打开
                    try {
                        // ACTION_VIEW can fail when no app handles the scheme; the exception is
                        // only logged, and the link is still treated as handled.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both branches return true, so WebView never navigates by itself; in-host
                    // links go through the explicit loadUrl below.
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            // Cancelling aborts the load of a page whose certificate fails, and no error page is
            // shown beyond what onReceivedError does.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading dialog for each navigation, including in-host links loaded
                // from shouldOverrideUrlLoading.
                loadingDialog26.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("问题列表详情jieshu：", url);
                // This is the only place currentUrl changes after start-up, so redirects and
                // in-page navigation update back-key behaviour only once a page finishes.
                currentUrl = url;
                webSettings.setBlockNetworkImage(false);
                loadingDialog26.dismiss();
                // The main title bar is shown only for the role-specific work home pages and
                // hidden everywhere else.
                if (currentUrl.contains("SalesmanWorkHome") ||
                    currentUrl.contains("RegionWorkHome") ||
                    currentUrl.contains("SouthNorthRegionWorkHome") ||
                    currentUrl.contains("GeneralManagerWorkHome") ||
                    currentUrl.contains("CompanyLeadWorkHome/Index") ||
                    currentUrl.contains("PresidentWorkHome/Index") ||
                    currentUrl.contains("InternetWorkHome/Index") ||
                    currentUrl.contains("AdministrationWorkHome/Index")) {
                    titleBar.setVisibility(View.VISIBLE);
                    Log.i("是否显示标题", "是");
                } else {
                    Log.i("是否显示标题", "否");
                    titleBar.setVisibility(View.GONE);
                }

                // The product bar shows on product, order and chart pages. The product details
                // page also reveals the extra title content row.
                if (currentUrl.contains("ProductLibrary/ProductLibraryIndex") ||
                    currentUrl.contains("OrderInfo/OrderList") ||
                    currentUrl.contains("OrderInfo/OrderDetailedInfo") ||
                    currentUrl.contains("Chart/MonthList")) {
                    productTitleBar.setVisibility(View.VISIBLE);
                } else if (currentUrl.contains("ProductLibrary/ProductInformationDetails")) {
                    productTitleBar.setVisibility(View.VISIBLE);
                    productTitleContent.setVisibility(View.VISIBLE);
                } else {
                    productTitleBar.setVisibility(View.GONE);
                }
            }

            // A failed resource dismisses the dialog and hides the progress overlay so the screen
            // does not stay blocked.
            @Override public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingDialog26.dismiss();
                progressLayout.setVisibility(View.GONE);
                Log.i("网络出现错误", error.toString());
            }
        });

        // Page titles feed both title bars through setPageTitle.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that look like a URL, a host fragment or a placeholder are replaced with
                // a fixed app title, so raw addresses never appear as a heading.
                if (title.contains("http")
                    || title.contains("fieldsales")
                    || title.contains("192.168")
                    || title.contains("partnernet")
                    || title.contains("Title")) {
                    title = "智农丰";
                }
                Log.i("当前网页标题：", title);
                setPageTitle(title);
            }
        });
        // Listens for the app's "action_network" broadcast; the receiver below toggles the WebView
        // against the no-network view.
        networkReceiver14 = new NetworkStateReceiver();

        registerReceiver(networkReceiver14, new IntentFilter("action_network"));

        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // On order-list and monthly-chart pages, back closes the screen because they are entry
        // pages. Elsewhere it steps back in WebView history.
        productTitleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (currentUrl.contains("OrderInfo/OrderList") || currentUrl.contains(
                        "Chart/MonthList")) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Reloads the promote-activity page whenever the screen comes back, so changes made in screens
     * it opened show on return.
     */
    @Override public void onResume() {
        super.onResume();
        if (currentUrl.contains("PromoteActivity/Index")) {
            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));
        }
    }

    /**
     * Sets the same text on both title bars, since only one is visible for a given page.
     */
    public void setPageTitle(String pageTitle) {
        titleText10.setText(pageTitle);
        productTitleText.setText(pageTitle);
    }

    public void closePage() {
        finish();
    }

    // 有SJXDLINK时打开SJXDActivity
    private void openPhoneOrder() {
        // Shows and hides loading around a synchronous launch. Nothing opens when the stored
        // SJXDLINK preference is empty.
        showLoading();
        Map<String, String> map = new HashMap<>();
        String userMobile = (String) AppSettings.getInstance()
                .getPreference("MEMBERUSERCODE", "");
        String userPassWord = (String) AppSettings.getInstance()
                .getPreference("MEMBERUSERPASSWORD", "");
        Log.i("usercode", userMobile);
        map.put("MobilePhone", userMobile);
        map.put("Access_Token", (String) AppSettings.getInstance()
                .getPreference("HMACCESSTOKEN", ""));
        map.put("PassWord", userPassWord);
        Log.i("code===", userMobile);

        // The target URL comes only from the stored preference and is passed to SJXDActivity under
        // the same "sendEntity" key this screen reads.
        String nextUrl = (String) AppSettings.getInstance().getPreference("SJXDLINK", "");
        if (!TextUtils.isEmpty(nextUrl)) {
            Intent intent = new Intent(this, SJXDActivity.class);
            intent.putExtra("sendEntity", nextUrl);
            startActivity(intent);
        }

        hideLoading();
    }

    /**
     * Logs in by GET with the user code in the query. On success, the returned session cookie is
     * put into WebView's cookie store, and the role-selection page is opened in MyWebViewActivity.
     */
    private void requestLogin(String userCode) {
        String loginUrl =
                "http://www.fieldsales-cn.example/Interface/LoginParam.ashx?UserName=" + userCode + "&key="
                        + "YOUR_LOGIN_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(loginUrl),
                new Response.Listener<String>() {
                    @Override public void onResponse(String response) {
                        onResponseText(response);
                    }

                    public void onResponseText(String response) {
                    }
                }, new Response.ErrorListener() {
            // Network or HTTP failures end here: loading is hidden and a login-failure message is
            // shown.
            @Override public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showMessage(WorkManagerWebView3.this, "登录失败请联系管理员");
            }
        }) {

            // Runs on a Volley worker thread before any listener, so all success handling is done
            // here rather than in onResponse.
            @Override
            protected Response<String> parseNetworkResponse(final NetworkResponse response) {
                try {
                    Map<String, String> responseHeaders = response.headers;
                    String rawCookies = responseHeaders.get("Set-Cookie");
                    // The body is decoded as UTF-8 and kept in loginResult.
                    loginResult = new String(response.data, "UTF-8");
                    // Both conditions are needed: a non-empty Set-Cookie header and a body of
                    // exactly "1". For example, body "1" with no cookie still counts as failure.
                    if (!TextUtils.isEmpty(rawCookies) && loginResult.equals("1")) {
                        // The cookie is stored before the new screen starts, so that screen's
                        // WebView sends it on its first request.
                        syncCookie("http://www.fieldsales-cn.example/SelectRole.aspx", rawCookies);
                        openMyWebView("http://www.fieldsales-cn.example/SelectRole.aspx", null);
                    } else {
                        ToastUtil2.showMessage(WorkManagerWebView3.this, "登录失败请联系管理员");
                    }
                    // Success is still returned to Volley even when login failed, because the
                    // outcome has already been handled above.
                    return Response.success(loginResult,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // Only decoding the body can throw here. It becomes a Volley ParseError, which
                    // is passed on to the error listener.
                    return Response.error(new ParseError(e));
                } finally {
                    // The finally block hides loading on every path, success, failure or encoding
                    // error.
                    hideLoading();
                }
            }
        };
        // The request is queued on the application-wide Volley queue, which runs it
        // asynchronously.
        HMApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Stores a raw Set-Cookie value for a URL in WebView's shared cookie store, so any WebView in
     * the app sends it.
     */
    public void syncCookie(String url, String value) {
        //noinspection deprecation
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Opens MyWebViewActivity with the URL in "sendEntity" and an optional type extra, which is
     * null in every call shown.
     */
    private void openMyWebView(String url, String type) {
        Intent intent = new Intent(WorkManagerWebView3.this, MyWebViewActivity.class);
        intent.putExtra("sendEntity", url);
        intent.putExtra("MyWebViewActivity_Type", type);
        startActivity(intent);
    }

    /**
     * Exposed to page script as window.JSModel.
     */
    public class JsModelBridge {
        /**
         * Expects JSON such as {"method":"jumpInfo","parameter":{"id":"42"}}, which opens
         * ExtendExerciseDetailsActivity with KEY_DETAILDATAID "42".
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void jsModelMethod(String paramJson) {
            Log.i("paramJson", paramJson);
            try {
                // Malformed JSON or a missing "method", "parameter" or needed field throws
                // JSONException. It is caught below, so the call does nothing.
                JSONObject jsonObject = new JSONObject(paramJson);
                String methodName = jsonObject.getString("method");
                // jumpInfo and addActivit must match exactly. goNext and OperationType match by
                // substring, so a name like "goNextPage" is also taken as goNext.
                if (methodName.equals("jumpInfo")) {//h5跳转详情页
                    JSONObject jsonObjectParameter = jsonObject.getJSONObject("parameter");
                    String detailDataId = jsonObjectParameter.getString("id");
                    Intent intent = new Intent(WorkManagerWebView3.this,
                            ExtendExerciseDetailsActivity.class);
                    intent.putExtra("KEY_DETAILDATAID", detailDataId);
                    startActivity(intent);
                } else if (methodName.equals("addActivit")) {//h5跳转活动发布页
                    Intent intent = new Intent(WorkManagerWebView3.this,
                            ExtendExerciseActivity.class);
                    startActivity(intent);
                } else if (methodName.equals("GetSignInAdress")) {

                } else if (methodName.contains("goNext")) {
                    // goNext opens the given URL in a new instance of this same activity, keeping
                    // this page underneath.
                    JSONObject jsonObjectParameter = jsonObject.getJSONObject("parameter");
                    String jsonURL = jsonObjectParameter.getString("url");
                    openNewPage(jsonURL);
                } else if (methodName.contains("OperationType")) {
                    // OperationType records the "code" value as an analytics event.
                    JSONObject jsonObjectParameter = jsonObject.getJSONObject("parameter");
                    String value = jsonObjectParameter.getString("code");
                    EventTracker.getInstance().recordEvent(value, HMApplication.getContext());
                }
            } catch (JSONException e) {
                // Errors are only logged, so the page gets no failure signal back.
                e.printStackTrace();
            }
        }

        /**
         * Bridge calls arrive off the UI thread, so the title view is changed inside
         * runOnUiThread.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void getStatisticalChartTitle(final String title) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // The monthly-chart page keeps the title set from onReceivedTitle, and any
                    // other page takes the one the script sends.
                    if (!currentUrl.contains("Chart/MonthList")) {
                        productTitleText.setText(title);
                    }
                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void showStatisticalChart() {
            // Records an analytics event, then opens the native chart screen.
            EventTracker.getInstance().recordEvent("UserCountImageEntry", HMApplication.getContext());
            Intent intent =
                    new Intent(WorkManagerWebView3.this, ShowStatisticalChartActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Exposed to page script as window.postparticipation for sign-in, visits, collection screens
     * and navigation.
     */
    public class WorkJsBridge {

        /**
         * Starts a sign-in location fix. The answer comes back later through onEvent as a call to
         * the page's signInAddress.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toGetSignInAddress() {
            // signMode must be set before location starts, or onEvent could answer with the wrong
            // callback.
            signMode = "0";
            Message message = new Message();
            message.what = msgShowProgress;
            // The message is posted to the main-thread handler because this bridge method is not
            // running on the UI thread.
            messageHandler.sendMessage(message);

            HMApplication application = (HMApplication) getApplication();
            // On runtime-permission platforms the permission check comes first; otherwise the
            // service starts directly.
            if (HMApplication.is23SDK) {
                checkLocationPermission();
            } else {
                startLocationService();
            }
        }

        /**
         * Same flow as sign-in, but with signMode "1", so the fix is delivered to signBackAddress.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toGetSignBackAddress() {
            signMode = "1";
            Message message = new Message();
            message.what = msgShowProgress;
            messageHandler.sendMessage(message);
            HMApplication application = (HMApplication) getApplication();
            if (HMApplication.is23SDK) {
                checkLocationPermission();
            } else {
                startLocationService();
            }
        }

        /**
         * Records an analytics event and opens the older visit management screen.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toGetVisitList() {
            EventTracker.getInstance().recordEvent("VisitManagementEntry", HMApplication.getContext());
            Intent intent = new Intent(WorkManagerWebView3.this, VisitHomePageActivity.class);
            startActivity(intent);
        }

        /**
         * Same event as toGetVisitList, but opens the newer visit home screen.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toGetVisitListNew() {
            EventTracker.getInstance().recordEvent("VisitManagementEntry", HMApplication.getContext());
            Intent intent = new Intent(WorkManagerWebView3.this, ViewHomePageActivity2.class);
            startActivity(intent);
        }

        /**
         * Opens the native crop-test list; no data is passed.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toWorkJoinDiscernDetectionCollection() {
            Intent intent = new Intent(WorkManagerWebView3.this, CropTestListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toWorkJoinImageCollection() {
            Intent intent = new Intent(WorkManagerWebView3.this, PictureCollectionActivity.class);
            startActivity(intent);
        }

        /**
         * The KEY_DETAILFROM marker tells the detail screen it was opened from this web page.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toJoinPromoteActivityDetail(String windowId) {
            Intent intent = new Intent(WorkManagerWebView3.this, ExtendExerciseDetailsActivity.class);
            intent.putExtra("KEY_DETAILFROM", "KEY_DETAILFROMWEBVIEW");
            intent.putExtra("KEY_DETAILDATAID", windowId);
            startActivity(intent);
        }

        /**
         * Same pattern as the promote detail above, with the visit id under KEY_HMVISITDETAILID.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toJoinVisitInfoDetail(String visitId) {
            Intent intent = new Intent(WorkManagerWebView3.this, VisitDeatilsActivity.class);
            intent.putExtra("KEY_DETAILFROM", "KEY_DETAILFROMWEBVIEW");
            intent.putExtra("KEY_HMVISITDETAILID", visitId);
            startActivity(intent);
        }

        /**
         * Navigates the WebView to a fixed base address with the script's path appended. For
         * example, "/Home/Index" is loaded as base plus "/Home/Index" after rewriting.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toandroidGoBack(String path) {
            Log.i("判断回退", "执行回退事件");
            // loadUrl must run on the UI thread, so the load is posted to the WebView.
            webView.post(new Runnable() {
                @Override public void run() {
                    String myURL = "https://salesman.fieldsales.example:6010" + path;
                    webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(myURL));
                }
            });
        }

        /**
         * openPhoneOrder starts an activity and shows dialogs, so it is moved onto the UI thread.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toJoinPhoneOrder() {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    openPhoneOrder();
                }
            });
        }
        //产品展示
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toWorkJoinProductShow() {
            // Builds the product-library URL from stored member id, token and type code. An unset
            // preference adds an empty value because the default is "".
            EventTracker.getInstance().recordEvent("CollectionOfFarmersEntry", HMApplication.getContext());
            Object hmMemberId = AppSettings.getInstance().getPreference("HMMemberId", "");
            Object hmMemberToken = AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
            Object hmMemberTypeCode = AppSettings.getInstance()
                    .getPreference("HMMEMBERTYPECODE", "");
            String mUrl = "https://api.fieldsales.example:6006/ProductLibrary/ProductLibraryIndex?MemberID="+hmMemberId+"&Access_Token="+ hmMemberToken+ "&Keyword=&MemberTypeCode="+hmMemberTypeCode+"&Category=";
            Log.i("h5ur3====", mUrl);
            openMyWebView(mUrl, null);
        }
        /**
         * Parses the script's JSON into a ChooseSpreadBean and returns it to the caller with
         * result code 54321, which the caller must check for.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toActivitySelectCustomerInfo(String selectCustomerInfoJson) {
            Log.i("判断执行：", selectCustomerInfoJson);
            ChooseSpreadBean bean =
                    GsonUtil.GsonToBean(selectCustomerInfoJson, ChooseSpreadBean.class);
            Intent intent = new Intent();
            intent.putExtra("ChooseSpreadBean", bean);
            // The result is set before finish so the caller receives it in onActivityResult.
            setResult(54321, intent);
            finish();
        }

        /**
         * Closes the screen without setting a result, so the caller gets its default cancelled
         * result.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toActivitySelectCustomerInfoBack() {
            closePage();
        }
    }

    /**
     * 监听网络状态
     */
    private class NetworkStateReceiver extends BroadcastReceiver {
        /**
         * Reads the boolean "NetWorkState" extra; a missing extra counts as offline and shows the
         * no-network layout.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean netState = intent.getBooleanExtra("NetWorkState", false);
            if (netState) {
                webView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // ==============================定位=================================================

    private void checkLocationPermission() {
        // Requests fine location, extra location commands and storage together under
        // locationRequestCode. The answer arrives in onRequestPermissionsResult.
        if (PermissionChecker.lacksLocationPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[] {
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, locationRequestCode);
        } else {
            Log.i("判断3步", "这是第三步");
            startLocationService();
        }
    }

    /**
     * Starts LocationService2; the fix comes back through onEvent, not as a return value.
     */
    private void startLocationService() {
        startService(new Intent(this, LocationService2.class));
    }

    /**
     * Hides progress and stops the service once a fix arrives, so location runs only for one sign
     * request.
     */
    private void stopLocationService() {
        Message message = new Message();
        message.what = msgHideProgress;
        messageHandler.sendMessage(message);
        stopService(new Intent(this, LocationService2.class));
    }

    /**
     * Receives the location bean. A null location is ignored, leaving the service running and
     * progress shown until a non-null fix arrives.
     */
    public void onEvent(CurrentLocationBean bean) {
        Log.i("EVENTBUS获取定位信息", "1");
        AMapLocation aMapLocation = bean.getLoc();
        if (aMapLocation != null) {
            stopLocationService();
            String formattedAddress = aMapLocation.getAddress();
            //纬度
            String latitude = String.valueOf(aMapLocation.getLatitude());
            //经度
            String longitude = String.valueOf(aMapLocation.getLongitude());
            // Any value other than "0" counts as sign-back.
            if (signMode.equals("0")){
                callSignInAddress(formattedAddress, longitude, latitude);
            }else{
                callSignBackAddress(formattedAddress, longitude, latitude);
            }

        }
    }

    /**
     * The parameter shadows the currentUrl field. Only the new instance's "sendEntity" extra is
     * set, and this screen's state is untouched.
     */
    public void openNewPage(String currentUrl) {
        Intent tBuyIntent = new Intent(this, WorkManagerWebView3.class);
        tBuyIntent.putExtra("sendEntity", currentUrl);
        startActivity(tBuyIntent);
    }

    // 转义反斜杠和单引号，避免地址文本破坏JS字符串
    private static String escapeJs(String value) {
        // A null address stays null, and concatenation then sends the text null into the script
        // call.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped, or the backslash added for a
        // quote would be doubled too. For example, A'B\C becomes A\'B\\C.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Only the address is escaped. Longitude and latitude come from String.valueOf of doubles, so
     * they hold no quotes; they are passed in longitude-then-latitude order.
     */
    private void callSignInAddress(String formattedAddress, String longitude, String latitude) {
        webView.loadUrl(
                "javascript:signInAddress('" + escapeJs(formattedAddress) + "','" + longitude + "','"
                        + latitude + "')");
    }
    private void callSignBackAddress(String formattedAddress, String longitude, String latitude) {
        webView.loadUrl(
                "javascript:signBackAddress('" + escapeJs(formattedAddress) + "','" + longitude + "','"
                        + latitude + "')");
    }

    /**
     * Gives back navigation to the page's own androidGoBack function, for pages that manage their
     * own in-page history.
     */
    private void callAndroidGoBack(){
        webView.loadUrl(
                "javascript:androidGoBack()");
    }

    //判断系统按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The checks use the URL of the last finished page, so a page still loading is judged by
        // the one before it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            Log.i("判断执行current_url", currentUrl);
            // 监控/拦截/屏蔽返回键
            if (currentUrl.contains("SalesmanWorkHome") ||
                currentUrl.contains("RegionWorkHome") ||
                currentUrl.contains("SouthNorthRegionWorkHome") ||
                currentUrl.contains("GeneralManagerWorkHome") ||
                currentUrl.contains("ActivitySelectCustomer") ||
                currentUrl.contains("OrderInfo/OrderList") ||
                currentUrl.contains("Chart/MonthList") ||
                currentUrl.contains("AdministrationWorkHome")){
                finish();
                Log.i("判断执行", "结束");
            } else {
                Log.i("判断执行", "回退");
                // These list and sign-in pages handle back in script; other pages use WebView
                // history.
                if (currentUrl.contains("SouthNorthRegionQuestionHome") ||
                    currentUrl.contains("SouthNorthRegionSignInHome") ||
                    currentUrl.contains("SalesmanSignInHome")         ||
                    currentUrl.contains("SalesmanQuestionHome")       ||
                    currentUrl.contains("RegionSignInHome")           ||
                    currentUrl.contains("RegionQuestionHome")         ||
                    currentUrl.contains("CustomerPersonalListManager")){
                    Log.i("判断回退", "判断成功回退事件");
                    callAndroidGoBack();
                } else {
                    // When no history remains, goBack does nothing and the key is still consumed,
                    // so the screen stays open.
                    webView.goBack();
                }
                // Returning true here consumes the key. The finish branch above falls through to
                // super and lets the default handling run as well.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
