/*
 * Shows the web page named by the "sendEntity" intent extra in a WebView, under a title bar
 * coloured from the skin settings, with a progress layer and an offline layer that an
 * "action_network" broadcast switches. onFirstResume builds the loading dialog and the network
 * receiver and calls setupWebView. setupWebView configures the view, registers the JavaScript
 * bridges, loads the rewritten URL, installs the page and title clients and starts AMap location
 * updates. Link clicks are routed by substrings of the URL: to a new instance of this activity, to
 * MyWebViewActivity3, or to nothing after one end-state redirect. The location listener keeps
 * address, latitude and longitude in fields that the bridges later send back to the page through
 * javascript: URLs.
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
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastHelper;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkManagerWebView extends BaseFragmentActivity {

    public static final int REQUEST_CODE = 100;
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.wv_mywebview3)
    private WebView webView; //H5交互界面
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_word)
    private RelativeLayout offlineLayout; //离线状态显示层
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_progress)
    private RelativeLayout progressLayout; //加载进度显示层
    private WebSettings webSettings; //webview设置接口
    private String pageTitle; //页面标题
    /**
     * Set to each URL that shouldOverrideUrlLoading receives, whatever branch it then takes.
     */
    private String currentUrl; //跳转链接

    private String webUrl; //跳转链接

    /**
     * Only end-state links in shouldOverrideUrlLoading change it; at 0 the first such link opens a
     * new screen, at 1 further ones open nothing.
     */
    private int redirectCount = 0; //页面跳转路由数
    private String lastRequestUrl = "";
    private String originalUrl = "";
    private LoadingDialog loadingDialog; //加载窗口
    private NetworkStateReceiver networkReceiver; // 网络状态接收广播
    private UMImage shareMedia;

    /**
     * Request codes that checkPermissions passes and onRequestPermissionsResult switches on, so
     * each must stay distinct.
     */
    public final int storagePermissionCode = 10;
    public final int finePermissionCode = 11;
    public final int coarsePermissionCode = 12;
    public AMapLocationClient locationClient;//声明AMapLocationClient类对象
    public AMapLocationClientOption locationOption = null;//声明AMapLocationClientOption对象
    /**
     * These three are written by locationListener on each successful fix; before the first fix the
     * bridges send an empty address with 0.0, 0.0.
     */
    public String address = "";
    public double latitude;//纬
    public double longitude;//经
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Runs on every AMap update (every 2000 ms after startLocation); only error code 0 overwrites
     * the shared fields, so a failed fix logs and keeps the previous position.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                //解析定位结果
                String result = "";
                if (aMapLocation.getErrorCode() == 0) {
                    result = aMapLocation.getLocationDetail();
                    address = aMapLocation.getAddress();
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    double accuracy = aMapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);//定位时间
                } else {
//定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    private static final int SECONDARY_REQUEST_CODE = 2;
    private ValueCallback<Uri> uploadMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.spread_choose_dealer_webview;
    }

    //绘制视图
    @Override
    protected void onFirstResume() {

        // The stored skin colour string falls back to "#2DBE60" when unset; Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");


        titleBar.setBackground(new ColorDrawable(Color.parseColor(showcolor)));

        HMApplication.isRefresh = false;
        ActivityStackManager.getInstance().addTempActivity(this);
        loadingDialog = new LoadingDialog(this, "正在加载...");
        // The dialog is published to the Umeng share Config; onDestroy clears it only while it
        // still points at this instance, so a dialog set by another screen is left alone.
        Config.dialog = loadingDialog;
        // onKeyDown also reads webUrl, so back handling follows the URL this instance was opened
        // with, not the page now shown.
        webUrl = getIntent().getStringExtra("sendEntity");
        setupWebView();
        networkReceiver = new NetworkStateReceiver();
        // Paired with unregisterReceiver in onDestroy; the receiver stays registered for the whole
        // life of the activity.
        registerReceiver(networkReceiver, new IntentFilter("action_network"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each request asks for one permission, so only grantResults[0] is checked; an empty
        // array, as from a cancelled request, counts as denied and shows the toast.
        switch (requestCode) {

            case storagePermissionCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // 提示用户开通权限
                    ToastHelper.show((Context) this, (CharSequence) "请打开存储权限");
                }
                break;
            }
            case finePermissionCode: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastHelper.show((Context) this, (CharSequence) "请打开定位权限");
                }
                break;
            }
            case coarsePermissionCode:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastHelper.show((Context) this, (CharSequence) "请打开定位权限");
                }
        }
    }

    //初始化WebView并加载网页
    private void setupWebView() {
        this.webSettings = this.webView.getSettings();
        this.webSettings.setJavaScriptEnabled(true); //使用JS
        this.webSettings.setAllowFileAccess(true); //使用api进行文件访问
        this.webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置渲染优先级
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setAllowContentAccess(true); //内容提供器可以访问内容
        this.webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        // Page script calls onFinishThisActivity.finishThis() to close this screen.
        webView.addJavascriptInterface(new FinishActivityBridge(), "onFinishThisActivity");
        webView.addJavascriptInterface(new SignInAddressBridge(), "postparticipation");
        webView.addJavascriptInterface(new SignBackAddressBridge(), "postparticipation");
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(webUrl)); //加载网页
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("活动跳转网址", url);
                currentUrl = url;
                // Five end-state markers share this branch. Example: with redirectCount 0, a URL
                // containing ActivityOver starts one new instance with that URL and sets the count
                // to 1; a second such link then only sets it to 1 again. Only
                // TwoActivityAuditStatusNotPass also finishes this activity.
                if (url.contains("ActivityOver") || url.contains("ActivityNotStartedOrComplete") || url.contains("TwoActivityAuditStatusNotPass") ||
                        url.contains("TwoActivityError") || url.contains("TwoActivityParticipationDeleted")) {
                    if (redirectCount < 1) {
                        Intent intent = new Intent(WorkManagerWebView.this, WorkManagerWebView.class);
                        intent.putExtra("sendEntity", url);
                        startActivity(intent);

                        redirectCount++;

                        if (url.contains("TwoActivityAuditStatusNotPass")) {

                            WorkManagerWebView.this.finish();
                        }
                    } else {
                        redirectCount = 1;
                    }
                } else if (url.contains("ConversionTicketHome")) {
                    //跳转到应用内页面的处理
                    openTicketPage(url);
                } else {
                    //跳转到其他页面的处理
                    Intent intent = new Intent(WorkManagerWebView.this, WorkManagerWebView.class);
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);

                }
                // Returning true in every branch keeps this WebView from loading the clicked URL
                // itself.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书无效时停止加载
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                progressLayout.setVisibility(View.GONE);
                // pageTitle comes from onReceivedTitle; while none has arrived the title bar keeps
                // its text. The check is repeated here on the stored value before it is shown.
                if (!TextUtils.isEmpty(pageTitle)) {
                    if (pageTitle.contains("http") || pageTitle.contains("demohost") || pageTitle.contains("192.168") || pageTitle.contains("examplenet")) {
                        pageTitle = "农业助手";
                    }
                    setTitleText(pageTitle);
                }
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressLayout.setVisibility(View.GONE);

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {//WebChromeClient 类是以为辅助WebView,处理javaScript的对话框，有更新进度信息，以及显示网站的icon

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that contain "http" or one of these host fragments are replaced by a
                // fixed app name before being stored for onPageFinished.
                if (title.contains("http") || title.contains("demohost") || title.contains("192.168") || title.contains("examplenet")) {
                    title = "农业助手";
                }
                pageTitle = title;
            }

        });

        // Location starts before any permission request below, and checkPermissions runs only when
        // the application flag is23SDK is set.
        startLocation(); //初始化并启动定位

        HMApplication application = (HMApplication) getApplication();
        if (application.is23SDK) { //定位设置SDK权限问题
            checkPermissions();
        }

    }

    //申请定位和存储权限
    private void checkPermissions() {
        // Fine location and storage go out as two separate requests, each with its own code, so
        // onRequestPermissionsResult gets two separate results.
        if (PermissionChecker.lacksLocationPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, finePermissionCode);
        } else {
            Log.i("判断3步", "这是第三步");
        }
        if (PermissionChecker.lacksWriteStoragePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionCode);
        }
    }

    /**
     * 跳转到礼品兑奖页面
     */
    private void openTicketPage(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Any open MyWebViewActivity3 is closed before a fresh one opens. The url argument
                // is only tested for emptiness; the page loaded is the "ACTIVITYSCAN" preference,
                // or "" when unset.
                ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                Intent intent = new Intent(getApplicationContext(), MyWebViewActivity3.class);
                intent.putExtra("sendEntity", (String) PrefsUtil.getPref(getApplicationContext(), "ACTIVITYSCAN", ""));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //点击返回对webview的处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home both land here. The first two branches return false without reaching
        // super; the others fall through to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            Log.i("点击返回时的当前地址", webUrl);
            // A TwoActivityShare start page closes the MyWebViewActivity3 screens but not this
            // one.
            if (webUrl.contains("TwoActivityShare")) {
                ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                return false;
            } else if (webUrl.contains("ConversionTicketFinish") || webUrl.contains("ConversionTicketInput") || webUrl.contains("ConversionTicketNumberCheck")) {
                openTicketPage(webUrl);
                return false;
            } else if (webUrl.contains("ActivityOver") || webUrl.contains("ActivityNotStartedOrComplete") ||
                    webUrl.contains("TwoActivityError") || webUrl.contains("TwoActivityParticipationDeleted")) {
                // Every activity in HMApplication.huodongactivity is finished, and the key still
                // goes on to super.
                for (int i = 0; i < HMApplication.huodongactivity.size(); i++) {
                    HMApplication.huodongactivity.get(i).finish();
                }
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    //初始化并启动高德定位
    public void startLocation() {
        //开始实例化客户端对象
        locationClient = new AMapLocationClient(WorkManagerWebView.this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationOption.setInterval(2000L);
        // The options, high-accuracy mode and a 2000 ms interval, are set before they are handed
        // to the client. Updates go on until locationClient.onDestroy in onDestroy.
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

    }

    /**
     * Page script calls postparticipation.toGetSignInAddress(); bridge calls arrive on a WebView
     * background thread, so runOnUiThread is needed before webView is touched.
     */
    public class SignInAddressBridge {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void toGetSignInAddress() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showText(getApplicationContext(), "11111111");
                    // Sends whatever the last fix stored, with the coordinates turned into plain
                    // decimal strings.
                    loadSignInAddress(address, longitude + "", latitude + "");
                }
            });
        }
    }

    public class SignBackAddressBridge extends SignInAddressBridge { // both go in as "postparticipation": the one object answers both
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void toGetSignBackAddress() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadSignBackAddress(address, longitude + "", latitude + "");
                }
            });
        }
    }

    // 将定位地址和经纬度回传给网页
    private void loadSignInAddress(String address, String longitude, String latitude) {
        // JSONObject.quote escapes the address into a JS string literal, and the coordinates go in
        // unquoted. Example: address A, longitude 120.5, latitude 30.2 gives
        // javascript:signInAddress("A",120.5,30.2).
        webView.loadUrl("javascript:signInAddress(" + JSONObject.quote(address) + "," + longitude + "," + latitude + ")");
    }

    private void loadSignBackAddress(String address, String longitude, String latitude) {
        // Same call shape as loadSignInAddress, but it calls the page function signBackAddress.
        webView.loadUrl("javascript:signBackAddress(" + JSONObject.quote(address) + "," + longitude + "," + latitude + ")");
    }

    public class FinishActivityBridge {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void finishThis() {
            // Page script closes this screen through this call. onDestroy then releases the
            // receiver, the location client and the dialog.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onFirstResume. The location client and shared dialog set
        // up during start-up are released below.
        unregisterReceiver(networkReceiver);
        if (locationClient != null) {
            locationClient.onDestroy();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            if (Config.dialog == loadingDialog) {
                Config.dialog = null;
            }
            loadingDialog = null;
        }

    }

    /**
     * 网络状态处理广播类
     */
    private class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing NetWorkState extra counts as offline: the WebView is hidden and the
            // offline layer shown.
            if (intent.getBooleanExtra("NetWorkState", false)) {
                webView.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
