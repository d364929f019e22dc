/*
 * Hosts a web-based work page in a WebView, starting from the URL in the "sendEntity" extra and
 * then tracking whichever URL each load finishes on in currentUrl. That tracked URL decides
 * title-bar visibility, what the back key and title-bar button do, and whether the page reloads on
 * resume. Two JavaScript bridges let the page open native screens, hand back a selected customer,
 * or ask for the device location. A location request runs in a fixed order: the bridge sets
 * signType and shows the loading dialog through the handler, checks permission, and starts
 * LocationService2. onEvent then stops the service and passes the address back to the page's
 * signInAddress or signBackAddress function. A receiver for the "action_network" broadcast swaps
 * the WebView for a placeholder layout whenever the broadcast reports no connectivity.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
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
import android.os.Build;
import android.os.Handler;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：移动办工webview
 */
public class WorkManageActivity extends BaseFragmentActivity {
    /**
     * 标题布局
     */
    @ViewInject(R.id.rl_workmanagerwebview3_titleBarproduct)
    private RelativeLayout titleBar;
    /**
     * Its click handler is set in onFirstResume: it finishes the activity on top-level pages and
     * steps back in WebView history elsewhere.
     */
    @ViewInject(R.id.rl_workmanagerwebview3_titleToLeft1product)
    private RelativeLayout titleLeftButton;
    /**
     * Receives the page title from onReceivedTitle and, on pages other than the monthly chart,
     * from the getStatisticalChartTitle bridge call.
     */
    @ViewInject(R.id.tv_workmanagerwebview3_titleBarproduct)
    private TextView titleText8;
    /**
     * Made visible only when a ProductInformationDetails page finishes loading; nothing in this
     * class hides it again afterwards.
     */
    @ViewInject(R.id.lLayout_titleContentproduct)
    private LinearLayout titleContent;
    /**
     * 新添加网络判断布局
     */
    @ViewInject(R.id.wv_workmanagerwebview3)
    public WebView webView;
    /**
     * Hidden when the WebView reports a load error.
     */
    @ViewInject(R.id.rl_superprogress)
    private RelativeLayout superProgressLayout;
    /**
     * Offline placeholder that NetworkStateReceiver shows in place of the WebView, and hides
     * again, according to the broadcast's flag.
     */
    @ViewInject(R.id.rl_superword)
    private RelativeLayout superWordLayout;
    @ViewInject(R.id.rl_titleToLeft1)
    private RelativeLayout titleToLeftLayout;

    /**
     * Kept in a field so onPageFinished can turn network images back on after each load.
     */
    private WebSettings webSettings;
    /**
     * Created in onFirstResume; the handler and the WebViewClient callbacks call it without a null
     * check, so they must not fire before onFirstResume has run.
     */
    private LoadingDialog loadingDialog24;    //加载框
    private ShareDialog popupDialog;
    /**
     * Registered in onFirstResume and unregistered in onDestroy.
     */
    private NetworkStateReceiver networkStateReceiver;

    /**
     * Starts as the "sendEntity" extra and is replaced by each finished page URL; many methods
     * call contains on it, so a missing extra would throw a NullPointerException.
     */
    private String currentUrl;
    /**
     * Raw login response body; the text "1" is treated as success.
     */
    private String responseText;

    /**
     * Passed to requestPermissions in checkLocationPermission and matched again in
     * onRequestPermissionsResult.
     */
    public final int locationRequestCode = 12;
    /**
     * "0" means sign-in and "1" means sign-back. A bridge method sets it before starting location,
     * and onEvent reads it to pick the JavaScript callback.
     */
    private String signType = "0";

    //消息状态
    private final int showDialogMessage = 1000;
    /**
     * The two message codes the handler understands.
     */
    private final int dismissDialogMessage = 1001;
    /**
     * Built while the activity is constructed, so it is bound to the main looper. Bridge methods
     * run off the UI thread, so they send these messages instead of touching the dialog directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Messages with any other code are ignored.
            switch (msg.what) {
                case showDialogMessage:
                    loadingDialog24.show();
                    break;
                case dismissDialogMessage:
                    loadingDialog24.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request code is handled; other codes only reach the superclass.
        switch (requestCode) {
            case locationRequestCode:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//是否已被授权
                    startLocationService();
                } else {
                    // When permission is denied no location will arrive, so the loading dialog the
                    // bridge showed is dismissed here.
                    ToastUtil2.showToast(this, "请打开定位权限");
                    handler.sendEmptyMessage(dismissDialogMessage);
                }
                break;
        }
    }

    /**
     * Builds an intent that opens this app's details screen in the system settings.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start even from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API level 9 and above use the application-details action with a package URI; older
        // levels target the settings component explicitly and pass the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {

            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

            intent.setData(Uri.fromParts("package", getPackageName(), null));

        } else if (Build.VERSION.SDK_INT <= 8) {

            intent.setAction(Intent.ACTION_VIEW);

            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");

            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());

        }

        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_workmanager;
    }

    /**
     * 注销广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onFirstResume.
        unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected void onFirstResume() {
        loadingDialog24 = new LoadingDialog(this, "正在加载...");
        // With both cancel options off, the user cannot dismiss the dialog; only code can close
        // it, at the end of a page load, on a load error, or when location handling finishes.
        loadingDialog24.setCancelable(false);
        loadingDialog24.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("sendEntity");
        //获取皮肤颜色并实现页面皮肤切换
        if (currentUrl.contains("OrderInfo/OrderList") || currentUrl.contains("Chart/MonthList") || currentUrl.contains("WorkHome")) {
            String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
            titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        }
        webSettings = webView.getSettings();
        //读取优化
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));
        // LOAD_NO_CACHE makes every page load fetch from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        // The page reaches these objects as window.JSModel and window.postparticipation. Their
        // @JavascriptInterface methods run on a WebView background thread, which is why the UI
        // work inside them goes through runOnUiThread, webView.post or the handler.
        webView.addJavascriptInterface(new JsModelBridge(), "JSModel");
        webView.addJavascriptInterface(new JsNavigationBridge(), "postparticipation");
        //重新加载网页
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("问题列表详情：", url);
                String host = Uri.parse(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(getIntent().getStringExtra("sendEntity"))).getHost();
                if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    //外部地址交给系统浏览器打开
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses any page whose certificate fails validation, so such a page
                // never loads.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at every page start; onPageFinished and onReceivedError are the two places
                // that dismiss it.
                loadingDialog24.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("问题列表详情jieshu：", url);
                // Updating currentUrl here makes the title bar, the back key and onResume follow
                // in-page navigation, not just the start URL.
                currentUrl = url;
                webSettings.setBlockNetworkImage(false);
                loadingDialog24.dismiss();
                // This check only writes a log entry and changes nothing on screen.
                if (currentUrl.contains("SalesmanWorkHome") || currentUrl.contains("RegionWorkHome")
                        || currentUrl.contains("SouthNorthRegionWorkHome") || currentUrl.contains("GeneralManagerWorkHome")
                        || currentUrl.contains("CompanyLeadWorkHome/Index") || currentUrl.contains("PresidentWorkHome/Index")
                        || currentUrl.contains("InternetWorkHome/Index") || currentUrl.contains("AdministrationWorkHome/Index")) {
                    Log.i("是否显示标题", "是");
                } else {
                    Log.i("是否显示标题", "否");
                }
                // The title bar shows for the product library index, the order list and detail
                // pages, the monthly chart, and any URL containing "WorkHome". The
                // non-short-circuit | gives the same result as ||. For example,
                // ".../Chart/MonthList" shows the bar, while a visit list URL hides it. The
                // product details branch also shows titleContent.
                if (currentUrl.contains("ProductLibrary/ProductLibraryIndex") || currentUrl.contains("OrderInfo/OrderList")
                        || currentUrl.contains("OrderInfo/OrderDetailedInfo") ||
                        (currentUrl.contains("Chart/MonthList") | currentUrl.contains("WorkHome"))) {
                    titleBar.setVisibility(View.VISIBLE);
                } else if (currentUrl.contains("ProductLibrary/ProductInformationDetails")) {
                    titleBar.setVisibility(View.VISIBLE);
                    titleContent.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                loadingDialog24.dismiss();
                superProgressLayout.setVisibility(View.GONE);
                Log.i("网络出现错误", webResourceError.toString());
            }
        });
        //设置页面标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (s.contains("http") || s.contains("agriservice") || s.contains("192.168")
                        || s.contains("partnernet") || s.contains("Title")) {
                    s = "智农丰";
                }
                Log.i("当前网页标题：", s);
                setTitleText2(s);
            }
        });
        /**
         * 注册网络监听广播
         */
        networkStateReceiver = new NetworkStateReceiver();
        // Listens for the app-defined "action_network" broadcast; see NetworkStateReceiver.
        registerReceiver(networkStateReceiver, new IntentFilter("action_network"));
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same page test as the skin colour: on those pages the button closes the
                // activity, and anywhere else it moves back one step in WebView history.
                if (currentUrl.contains("OrderInfo/OrderList") || currentUrl.contains("Chart/MonthList") || currentUrl.contains("WorkHome")) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        });
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil2.showToast(WorkManageActivity.this, "33333");
            }
        });
    }

    /**
     * 重新加载网页
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each time the activity resumes on a PromoteActivity/Index page, including when it
        // returns from a screen a bridge opened, the page is reloaded from the rewritten
        // currentUrl.
        if (currentUrl.contains("PromoteActivity/Index")) {
            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitleText2(String title) {
        titleText8.setText(title);
    }

    /**
     * 功能：拦截webview的Js方法内部类
     */
    public class JsModelBridge {
        @JavascriptInterface
        //获取图表标题
        public void getStatisticalChartTitle(final String barTitle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!currentUrl.contains("Chart/MonthList")) {
                        titleText8.setText(barTitle);
                    }
                }
            });
        }

        @JavascriptInterface
        //统计汇总
        public void showStatisticalChart() {
            EventTracker.getInstance().onEvent("UserCountImageEntry", HMApplication.getContext());
            Intent intent = new Intent(WorkManageActivity.this, ShowStatisticalChartActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jsModelMethod(String paramJson) {
            Log.i("paramJson", paramJson);
            try {
                JSONObject jsonObj = new JSONObject(paramJson);
                String methodName = jsonObj.getString("method");
                if (methodName.equals("jumpInfo")) {
                    JSONObject paramObj = jsonObj.getJSONObject("parameter");
                    // The "id" value becomes the detail screen's KEY_DETAILDATAID extra.
                    String activityId = paramObj.getString("id");
                    Intent intent = new Intent(WorkManageActivity.this, ExtendExerciseDetailsActivity.class);
                    intent.putExtra("KEY_DETAILDATAID", activityId);
                    startActivity(intent);
                } else if (methodName.equals("addActivit")) {
                    Intent intent = new Intent(WorkManageActivity.this, ExtendExerciseActivity.class);
                    startActivity(intent);
                } else if (methodName.equals("GetSignInAdress")) {

                } else if (methodName.contains("goNext")) {
                    JSONObject paramObj = jsonObj.getJSONObject("parameter");
                    String weburl = paramObj.getString("url");
                    // Opens a new instance of this activity on top of the current one, instead of
                    // navigating inside this WebView.
                    openWorkManage(weburl);
                } else if (methodName.contains("OperationType")) {
                    JSONObject paramObj = jsonObj.getJSONObject("parameter");
                    String operationType = paramObj.getString("code");
                    // The page-supplied "code" is used directly as the analytics event name.
                    EventTracker.getInstance().onEvent(operationType, HMApplication.getContext());
                } else if (methodName.equals("GetLogisticsQueryList")) {
                    JSONObject parameter = jsonObj.getJSONObject("parameter");
                    String baseUrl = "https://api.agriservice.example:6006";
                    String inquiryUrl = baseUrl + parameter.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能：拦截webview的Js方法内部类二
     */
    public class JsNavigationBridge {
        @JavascriptInterface
        public void toGetSignInAddress() {
            // signType must be set before location starts, because onEvent reads it to decide
            // which JavaScript callback receives the address.
            signType = "0";
            android.os.Message msg = new android.os.Message();
            msg.what = showDialogMessage;
            handler.sendMessage(msg);
            HMApplication application = (HMApplication) getApplication();
            // When is23SDK is set, runtime permission is checked first; otherwise the service
            // starts straight away.
            if (HMApplication.is23SDK) {
                checkLocationPermission();
            } else {
                startLocationService();
            }

        }

        @JavascriptInterface
        public void toGetSignBackAddress() {
            // Same flow as toGetSignInAddress, except that "1" routes the result to
            // signBackAddress.
            signType = "1";
            android.os.Message msg = new android.os.Message();
            msg.what = showDialogMessage;
            handler.sendMessage(msg);
            HMApplication application = (HMApplication) getApplication();
            if (HMApplication.is23SDK) {
                checkLocationPermission();
            } else {
                startLocationService();
            }
        }

        @JavascriptInterface
        public void toGetVisitList(String type) {
            EventTracker.getInstance().onEvent("VisitManagementEntry", HMApplication.getContext());
            Intent intent = new Intent(WorkManageActivity.this, VisitHomePageActivity.class);
            intent.putExtra("page", type);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toGetVisitListNew() {
            EventTracker.getInstance().onEvent("VisitManagementEntry", HMApplication.getContext());
            Intent intent = new Intent(WorkManageActivity.this, ViewHomePageActivity2.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toWorkJoinDiscernDetectionCollection() {
            Intent intent = new Intent(WorkManageActivity.this, CropTestListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toWorkJoinImageCollection() {
            Intent intent = new Intent(WorkManageActivity.this, PictureCollectionActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toJoinPromoteActivityDetail(String activityId) {
            Intent intent = new Intent(WorkManageActivity.this, ExtendExerciseDetailsActivity.class);
            // KEY_DETAILFROM tells the detail screen it was opened from a web page.
            intent.putExtra("KEY_DETAILFROM", "KEY_DETAILFROMWEBVIEW");
            intent.putExtra("KEY_DETAILDATAID", activityId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toJoinVisitInfoDetail(String dataId) {
            Intent intent = new Intent(WorkManageActivity.this, VisitDeatilsActivity.class);
            intent.putExtra("KEY_DETAILFROM", "KEY_DETAILFROMWEBVIEW");
            intent.putExtra("KEY_HMVISITDETAILID", dataId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toandroidGoBack(final String path) {
            Log.i("判断回退", "执行回退事件");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String secUrl = "https://salesman.agriservice.example:6010" + path;
                    webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(secUrl));
                }
            });
        }

        @JavascriptInterface
        public void toJoinPhoneOrder() {  //进入手机下单页面
            // Moved to the UI thread because openPhoneOrder shows and hides the loading view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openPhoneOrder();
                }
            });
        }

        @JavascriptInterface
        //进入产品广场
        public void toWorkJoinProductShow() {
            // Builds the product library URL from the stored member ID, access token and member
            // type, each empty if the preference is missing, with Keyword and Category left empty.
            // It then opens that URL in MyWebViewActivity with no type code.
            EventTracker.getInstance().onEvent("CollectionOfFarmersEntry", HMApplication.getContext());
            String baseUrl = "https://api.agriservice.example:6006";
            String productUrl = baseUrl + "/ProductLibrary/ProductLibraryIndex?MemberID="
                    + AppSettings.getInstance().getPreference("HMMemberId", "") + "&Access_Token="
                    + AppSettings.getInstance().getPreference("HMACCESSTOKEN", "") + "&Keyword=&MemberTypeCode="
                    + AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")
                    + "&Category=";
            Log.i("h5ur3====", productUrl);
            openWebViewActivity(productUrl, null);
        }

        @JavascriptInterface
        public void toActivitySelectCustomerInfo(String jsonString) {
            Log.i("判断执行：", jsonString);
            ChooseSpreadBean chooseSpreadBean = GsonUtil.GsonToBean(jsonString, ChooseSpreadBean.class);
            Intent intent = new Intent();
            intent.putExtra("ChooseSpreadBean", chooseSpreadBean);
            setResult(54321, intent);
            finish();
        }

        @JavascriptInterface
        public void toActivitySelectCustomerInfoBack() {
            // Closes the page without setting a result, so the caller gets no ChooseSpreadBean.
            closePage();
        }

        @JavascriptInterface
        public void toGetLogisticsQueryList(String weburl) {
            String baseUrl = "https://api.agriservice.example:6006";
            // weburl is appended directly to the base address and sent as the logistics screen's
            // "sendEntity" extra.
            String inquiryUrl = baseUrl + weburl;
            Intent intent = new Intent(WorkManageActivity.this, LogisticsInquiryActivity.class);
            intent.putExtra("sendEntity", inquiryUrl);
            startActivity(intent);
        }
    }

    /**
     * 关闭当前页面
     */
    public void closePage() {
        finish();
    }

    /**
     * 进入手机下单页面
     */
    private void openPhoneOrder() {
        // The loading view brackets the whole method. The next screen opens only when the SJXDLINK
        // preference holds a non-empty address; otherwise the method shows and hides the loading
        // view and does nothing else.
        showLoading();

        Map<String, String> params = new HashMap<String, String>();
        String memberPhone = (String) AppSettings.getInstance().getPreference("MEMBERUSERCODE", "");
        String memberPwd = (String) AppSettings.getInstance().getPreference("MEMBERUSERPASSWORD", "");
        Log.i("usercode", memberPhone);
        params.put("MobilePhone", memberPhone);
        params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        params.put("PassWord", memberPwd);
        Log.i("code===", memberPhone);
        Log.i("code===2", "******");
        String SJXDAddress = (String) AppSettings.getInstance().getPreference("SJXDLINK", "");
        if (!TextUtils.isEmpty(SJXDAddress)) {
            Intent intent = new Intent(WorkManageActivity.this, SJXDActivity.class);
            intent.putExtra("sendEntity", SJXDAddress);
            startActivity(intent);
        }
        hideLoading();
    }

    /**
     * 登录接口，成功后写入Cookie并打开选择角色页面
     *
     * @param userName
     */
    private void requestLogin(String userName) {
        // The user name is concatenated into the query string exactly as given.
        String Address = "http://www.agriservice.example/Interface/LoginParam.ashx?UserName=" + userName + "&key=YOUR_API_KEY";

        StringRequest request = new StringRequest(Request.Method.GET, com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(Address), new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                ToastUtil2.showToast(WorkManageActivity.this, "登录失败请联系管理员");
            }
        }) {
            //请求返回
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String cookiet = response.headers.get("Set-Cookie");
                    responseText = new String(response.data, "UTF-8");    //1成功
                    if (!TextUtils.isEmpty(cookiet) && responseText.equals("1")) {
                        saveCookie("http://www.agriservice.example/SelectRole.aspx", cookiet);
                        openWebViewActivity("http://www.agriservice.example/SelectRole.aspx", null);
                    } else {
                        ToastUtil2.showToast(WorkManageActivity.this, "登录失败请联系管理员");
                    }

                    // Returns the response to Volley even when the login fails, so a rejected
                    // login never reaches the error listener.
                    return Response.success(responseText, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));

                } finally {
                    // The finally block hides the loading view on both the success path and the
                    // encoding-error path.
                    hideLoading();
                }
            }
        };
        HMApplication.getHttpQueues().add(request);
    }

    public void saveCookie(String loginUrl, String cookie) {
        // CookieSyncManager.createInstance has to run before getInstance is called at the end of
        // this method. The sync then pushes the new cookie to the process-wide store that the
        // app's WebViews share.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(loginUrl, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * code may be null; it is passed as the MyWebViewActivity_Type extra either way.
     */
    private void openWebViewActivity(String webUrl, String code) {
        Intent intent = new Intent(WorkManageActivity.this, MyWebViewActivity.class);
        intent.putExtra("sendEntity", webUrl);
        intent.putExtra("MyWebViewActivity_Type", code);
        startActivity(intent);
    }


    /**
     * 功能：检查定位权限，已授权时启动定位服务
     */
    private void checkLocationPermission() {
        //判断是否缺少定位权限
        if (PermissionChecker.lacksLocationPermission(this)) {
            // Requests all three permissions together. The answer arrives asynchronously in
            // onRequestPermissionsResult, which starts the service only if the first one is
            // granted.
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //有无授权请求返回状态
            ActivityCompat.requestPermissions(this, permissions, locationRequestCode);
        } else {
            //有权限
            Log.i("判断3步", "这是第三步");
            // Permission is already held, so location starts without a prompt.
            startLocationService();
        }
    }

    private void startLocationService() {
        startService(new Intent(this, LocationService2.class));
    }


    private void stopLocationService() {
        // Goes through the handler so the dialog is dismissed on the main thread, whatever thread
        // this runs on.
        android.os.Message msg = new android.os.Message();
        msg.what = dismissDialogMessage;
        handler.sendMessage(msg);
        Intent intent = new Intent(WorkManageActivity.this, LocationService2.class);
        stopService(intent);
    }


    /*****************************接收EvenBus信息*********************************/

    public void onEvent(CurrentLocationBean locationBean) {
        // A null location is ignored, leaving the service running and the dialog on screen. A real
        // fix stops the service, which also dismisses the dialog, turns the coordinates into text
        // (30.25 becomes "30.25"), and sends them to the page.
        Log.i("EVENTBUS获取定位信息", "1");
        AMapLocation location = locationBean.getLoc();
        if (null != location) {
            stopLocationService();
            String address = location.getAddress();
            String Latitude, Longitude;
            Latitude = String.valueOf(location.getLatitude());
            Longitude = String.valueOf(location.getLongitude());
            if (signType.equals("0")) {
                callSignInAddress(address, Longitude, Latitude);
            } else {
                callSignBackAddress(address, Longitude, Latitude);
            }

        }
    }

    /**
     * 打开工作首页
     *
     * @param weburl
     */
    public void openWorkManage(String weburl) {
        // Each call stacks a further copy of this activity with its own WebView and start URL.
        Intent intent = new Intent(WorkManageActivity.this, WorkManageActivity.class);
        intent.putExtra("sendEntity", weburl);
        startActivity(intent);
    }

    /**
     * 返回签到地址
     */
    private void callSignInAddress(String address, String Longitude, String Latitude) {
        // JSONObject.quote escapes quotes and backslashes in the address, so, for example, a
        // street name containing " stays a single JavaScript string. The coordinates are wrapped
        // in single quotes, giving a call like signInAddress("Main St",'120.1','30.2').
        webView.loadUrl("javascript:signInAddress(" + JSONObject.quote(address) + ",'" + Longitude + "','" + Latitude + "')");
    }

    /**
     * 返回签退地址
     */
    private void callSignBackAddress(String address, String Longitude, String Latitude) {
        webView.loadUrl("javascript:signBackAddress(" + JSONObject.quote(address) + ",'" + Longitude + "','" + Latitude + "')");
    }

    /**
     * 返回操作
     */
    private void callAndroidGoBack() {
        // Leaves back navigation to the page's own androidGoBack function, for pages that track
        // their own history.
        webView.loadUrl("javascript:androidGoBack()");
    }


    /**
     * 操作手机虚拟返回按键操作
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On top-level pages (any URL containing "WorkHome", among others) the activity finishes
        // and the key still goes on to the superclass. On the listed sign-in, question and
        // customer-list pages the page handles back itself; anywhere else the WebView steps back.
        // Both of those cases consume the key. For example, a URL containing "SalesmanSignInHome"
        // calls androidGoBack and returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (currentUrl.contains("SalesmanWorkHome") || currentUrl.contains("RegionWorkHome") || currentUrl.contains("SouthNorthRegionWorkHome")
                    || currentUrl.contains("GeneralManagerWorkHome") || currentUrl.contains("ActivitySelectCustomer")
                    || currentUrl.contains("OrderInfo/OrderList") || currentUrl.contains("Chart/MonthList")
                    || currentUrl.contains("AdministrationWorkHome") || currentUrl.contains("WorkHome")) {
                finish();
            } else {
                if (currentUrl.contains("SouthNorthRegionQuestionHome") || currentUrl.contains("SouthNorthRegionSignInHome")
                        || currentUrl.contains("SalesmanSignInHome") || currentUrl.contains("SalesmanQuestionHome")
                        || currentUrl.contains("RegionSignInHome") || currentUrl.contains("RegionQuestionHome")
                        || currentUrl.contains("CustomerPersonalListManager")) {
                    callAndroidGoBack();
                } else {
                    webView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能：监听网络状态的广播
     */
    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("NetWorkState", false) == true) {
                webView.setVisibility(View.VISIBLE);
                superWordLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                superWordLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
