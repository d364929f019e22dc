/*
 * Shows activity and event web pages in a JavaScript-enabled WebView, starting from the address
 * passed in the "sendEntity" extra after it is rewritten through ServerAddress. Link taps are
 * intercepted: most open a new instance of this same activity, forum links load in place, and
 * certain URL fragments restart the scan page whose address is stored in preferences. Four
 * JavaScript bridges let the page ask for sharing, camera scanning, navigation, dialogs, title-bar
 * buttons and member data, and the native code reaches the UI thread through runOnUiThread or
 * shareHandler. State shared across instances lives in static HMApplication fields
 * (huodongactivity, isRefresh, refreshUrl), which this class writes when the page asks to go back
 * and reads again in onRestart. The title bar's left view and onKeyDown run the same back rules,
 * and both rely on url having been set in onFirstResume.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.WeixinShareBean;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.WebViewDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The same class serves every page in a chain, so one task can hold several instances, each with
 * its own url and state.
 */
public class MyWebViewActivity3 extends BaseFragmentActivity {
    //sendEntity: String
    //huodongentity:list<String>

    @org.xutils.view.annotation.ViewInject(value = R.id.wv_mywebview3)
    private WebView webView;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_word)
    private RelativeLayout networkErrorLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_progress)
    private RelativeLayout progressLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.title_xiaolong)
    private RelativeLayout titleBar;

    /**
     * The address this instance was opened with. onRestart may replace it with
     * HMApplication.refreshUrl. It must be non-null because onResume, onKeyDown and the title back
     * click call contains on it.
     */
    private String url;

    /**
     * The last title reported by the WebChromeClient, already filtered. It is applied to the title
     * bar only in onPageFinished.
     */
    private String pageTitle;
    /**
     * The last URL seen by shouldOverrideUrlLoading. A Forum/ForumAnswer value makes back navigate
     * inside webView instead of finishing, after which it is set to "".
     */
    private String currentPageUrl;
    /**
     * The image built by shareContent, either from the given URL or from the launcher icon.
     */
    private UMImage shareMedia;

    /**
     * Registered in onFirstResume and unregistered in onDestroy.
     */
    private NetworkStateReceiver networkReceiver8;
    /**
     * Also published to Config.dialog. onDestroy clears that only while it still points at this
     * instance's dialog.
     */
    private LoadingDialog loadingDialog13;

    private WebSettings webSettings;
    /**
     * The launching Intent's extras, kept so onPageFinished can read the "huodongEntity" string
     * list after each load.
     */
    private Bundle extras;
    /**
     * When non-empty, every finished page load pushes the "huodongEntity" list into the page
     * through callScanContent.
     */
    private String keyString;
    /**
     * Saved by ActivityScan so onRequestPermissionsResult can open the scanner with the same value
     * once the camera permission is granted.
     */
    private String scanValue = "";
    /**
     * Compared against "weChat", "weChatMoment", "QQZone" and "QQ" in shareContent. Any other
     * value, including this empty default, shares nothing.
     */
    private String shareChannel = "";
    /**
     * Set true by setCustomBackButton. While true, onKeyDown runs customBackUrl for every key
     * instead of the normal back rules.
     */
    private boolean customBackEnabled = false;
    private String customBackUrl;
    /**
     * Counts how many new instances were opened for end or error page URLs. At most one is started
     * per instance.
     */
    private int redirectCount = 0;
    /**
     * Request code matched in onActivityResult for the file chooser on API 21 and above.
     */
    public static final int androids_WEBVIEW_REQUEST_CODE = 100;//5.0的webview
    /**
     * Request code for the camera permission; checked in onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 10;//打开照相机权限需要

    /**
     * Request code matched in onActivityResult for the file chooser below API 21.
     */
    private static final int FILE_CHOOSER_LEGACY_REQUEST_CODE = 2;//5.0之前的webview
    /**
     * onActivityResult passes the chooser result to it once and then nulls it, so the same
     * callback is never answered twice.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri callback used below API 21. It receives null when the pick was cancelled or
     * returned no Intent.
     */
    private ValueCallback<Uri> uploadMessage;

    @Override
    protected int getLayoutId() {
        // Layout that holds the WebView, error layout, progress layout and title bar injected
        // above.
        return R.layout.activity_webview3;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pages whose address contains FieldShow/index reload from the rewritten URL on every
        // resume, so they show fresh data after the user returns from another screen.
        if (url.contains("FieldShow/index")) {
            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
        }
    }

    private void shareToWeixin(boolean isline, String url, String title, String imageurl, String description) {
        // If imageurl is null or empty, the launcher icon bitmap is used as the share image. Any
        // exception from the share SDK is printed and swallowed.
        try {
            UMImage MW = null;
            if (!TextUtils.isEmpty(imageurl)) {
                MW = new UMImage(this, imageurl);
            } else {
                MW = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
            }
            // When isline is true the post goes to the WeChat moments platform, using description
            // as both text and title. Otherwise it goes to a WeChat chat and uses title.
            if (isline) {
                new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE).withText(description).withTitle(description).withTargetUrl(url).withMedia(MW).share();
            } else {
                new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN).withTitle(title).withText(description).withTargetUrl(url).withMedia(MW).share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same image fallback as shareToWeixin. isline true targets QZONE and false targets QQ; both
     * use title and description as given.
     */
    private void shareToQq(boolean isline, String url, String title, String imageurl, String description) {
        try {
            UMImage MW = null;
            if (!TextUtils.isEmpty(imageurl)) {
                MW = new UMImage(this, imageurl);
            } else {
                MW = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
            }
            if (isline) {
                new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QZONE).withText(description).withTitle(title).withTargetUrl(url).withMedia(MW).share();
            } else {
                new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QQ).withText(description).withTitle(title).withTargetUrl(url).withMedia(MW).share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts CaptureScanActivity with the value in "huodongEntity". String.valueOf turns null into
     * the text "null", so only an empty string is rejected here.
     */
    private void openCaptureScan(String value) {
        if (!TextUtils.isEmpty(String.valueOf(value))) {
            Intent intent = new Intent(this, CaptureScanActivity.class);
            intent.putExtra("huodongEntity", value);
            startActivity(intent);
        }
    }

    /**
     * When the camera permission is missing, this only requests it and returns. The scan resumes
     * in onRequestPermissionsResult with scanValue, which ActivityScan stores before calling this.
     */
    private void checkCameraPermissionAndScan(String value) {
        if (PermissionChecker.lacksCameraPermission(this)) {
            //有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            //说明已经获取到摄像头权限了
            Log.i("判断3步", "这是第三步");
            openCaptureScan(value);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE:
                // Only the first result is checked because exactly one permission is requested. An
                // empty array, which occurs when the request is interrupted, shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCaptureScan(scanValue);
                } else {
                    ToastUtil2.showToast(this, "请打开照相机权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        // "#2DBE60" is the fallback when no skin colour is stored. Color.parseColor throws if the
        // stored string is not a valid colour.
        String HMActivityShowColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");

        Drawable drawable = new ColorDrawable(Color.parseColor(HMActivityShowColor));
        titleBar.setBackground(drawable);

        // Each new page starts with refresh off; handleGoBack can set it again before this page
        // closes.
        HMApplication.isRefresh = false;//默认情况下不需要刷新
        // Registered so that ActivityStackManager.finishActivitiesOfClass can later close every
        // instance of this class at once.
        ActivityStackManager.getInstance().addTempActivity(MyWebViewActivity3.this);
        loadingDialog13 = new LoadingDialog(this, "正在加载...");
        Config.dialog = loadingDialog13;

        //接受传递过来的网址
        Intent intent = getIntent();
        // May be null if the extra is absent. Later contains calls on url would then throw.
        url = intent.getStringExtra("sendEntity");
        extras = intent.getExtras();
        // getExtras returns null for an Intent without extras, so the launcher must always put at
        // least one extra.
        keyString = extras.getString("key_string");
        // The static list lets a later end or error page finish every activity page opened so far.
        HMApplication.huodongactivity.add(this);
        configureWebView();
        // Default back handling for the title's left view. setCustomBackButton and
        // restoreBackButton replace this listener.
        titleLeftView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String nowurl = url;

                // The checks run in a fixed order: share page, ticket pages, end or error pages,
                // and finally the in-page forum case. The first match wins.
                if (url.contains("TwoActivityShare")) {
                    ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);

                } else {
                    // Ticket pages do not simply close. They close all instances of this class and
                    // reopen the stored scan page.
                    if (url.contains("ConversionTicketFinish") || url.contains("ConversionTicketInput") || url.contains("ConversionTicketNumberCheck")) {
                        launchScanFromStore(url);

                    } else {


                        Log.i("点击返回时的当前地址", nowurl);
                        if (url.contains("ActivityOver") || url.contains("ActivityNotStartedOrComplete") || url.contains("TwoActivityError") || url.contains("TwoActivityParticipationDeleted")) {
                            //关闭所有活动页面
                            for (int i = 0; i < HMApplication.huodongactivity.size(); i++) {
                                HMApplication.huodongactivity.get(i).finish();
                            }
                        } else {
                            // After a forum answer was loaded in place, back returns to the
                            // previous WebView entry once. Clearing currentPageUrl makes the next
                            // back finish the page.
                            if (currentPageUrl != null && currentPageUrl.contains("Forum/ForumAnswer")) {
                                webView.goBack();
                                currentPageUrl = "";
                            } else {
                                finish();
                            }
                        }

                    }
                }
            }
        });

        // Listens for the custom "action_network" broadcast. It must be unregistered in onDestroy
        // to avoid leaking this activity.
        networkReceiver8 = new NetworkStateReceiver();
        //注册网络状态广播
        this.registerReceiver(networkReceiver8, new IntentFilter("action_network"));
    }


    /**
     * Settings, the first load and the four JavaScript bridges are set up together. The page
     * reaches the bridges as JSWeixinObject, onFinishThisActivity, postparticipation and JSModel.
     */
    private void configureWebView() {

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // File and content access let pages read local files and content providers through the
        // WebView.
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);//不显示缩放控件

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // scales it to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
        webView.addJavascriptInterface(new WeixinShareInterface(), "JSWeixinObject");
        webView.addJavascriptInterface(new FinishInterface(), "onFinishThisActivity");
        webView.addJavascriptInterface(new ParticipationInterface(), "postparticipation");
        webView.addJavascriptInterface(new JsModelInterface(), "JSModel");

        // setMixedContentMode exists only from API 21, so the call is guarded. It lets HTTPS pages
        // load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时不继续加载
            }
        });
        // Handles navigation, the progress indicator and the title. Like the earlier client, it
        // cancels loads on certificate errors.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("活动跳转网址", url);
                currentPageUrl = url;
                if (url.contains("ActivityOver") || url.contains("ActivityNotStartedOrComplete") || url.contains("TwoActivityAuditStatusNotPass") || url.contains("TwoActivityError") || url.contains("TwoActivityParticipationDeleted")) {

                    // The first end or error URL opens one new instance and sets redirectCount to
                    // 1. Any later match in this instance does nothing beyond keeping the count at
                    // 1.
                    if (redirectCount < 1) {
                        Intent intent = new Intent(MyWebViewActivity3.this, MyWebViewActivity3.class);
                        intent.putExtra("sendEntity", url);
                        startActivity(intent);
                        redirectCount++;
                        // An audit-failed page also closes the current page, so back from the new
                        // page does not return here.
                        if (url.contains("TwoActivityAuditStatusNotPass")) {
                            finish();
                        }
                    } else {
                        redirectCount = 1;
                    }
                } else if (url.contains("Forum/ForumAnswer") || url.contains("Forum/ForumDetail")) {
                    // Forum pages load in the same view, which builds the WebView history that the
                    // back handling's goBack depends on.
                    webView.loadUrl(url);
                } else if (url.contains("ConversionTicketHome")) {
                    // A ticket home link closes all instances of this class and opens the stored
                    // scan page instead of the tapped address.
                    launchScanFromStore(url);
                } else {
                    Intent intent = new Intent(MyWebViewActivity3.this, MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时不继续加载
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Network images are never blocked in configureWebView; this repeats that setting
                // after each load.
                webSettings.setBlockNetworkImage(false);
                progressLayout.setVisibility(View.GONE);
                // A title that looks like an address or contains any of the listed fragments is
                // replaced with the fixed app title. An empty title uses that same fixed title.
                if (!TextUtils.isEmpty(pageTitle)) {
                    if (pageTitle.contains("http") || pageTitle.contains("veyong") || pageTitle.contains("192.168") || pageTitle.contains("jenonet")) {
                        pageTitle = "智农丰";
                    }
                    setTitleText(pageTitle);
                } else {
                    setTitleText("智农丰");
                }
                // Runs after every finished load, including in-place forum loads, so the page's
                // GetScanContent function receives the list each time.
                if (!TextUtils.isEmpty(keyString)) {
                    ArrayList stringArrayList = extras.getStringArrayList("huodongEntity");
                    callScanContent(stringArrayList);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only hides the progress layout; the error page is left to the WebView.
                super.onReceivedError(view, request, error);
                progressLayout.setVisibility(View.GONE);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title.contains("http") || title.contains("veyong") || title.contains("192.168") || title.contains("jenonet")) {
                    title = "智农丰";
                }
                pageTitle = title;
            }
        });
    }


    /**
     * The url argument is only checked for being non-empty. The page actually opened is the
     * address saved under the "ACTIVITYSCAN" preference, or "" if none is saved. Exceptions from
     * starting the activity are printed and swallowed.
     */
    private void launchScanFromStore(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                Intent intent2 = new Intent(getApplicationContext(), MyWebViewActivity3.class);
                String ACTIVITYSCAN = (String) SharedPrefsUtil.getPref(getApplicationContext(), "ACTIVITYSCAN", "");
                intent2.putExtra("sendEntity", ACTIVITYSCAN);
                startActivity(intent2);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the list into one quoted JavaScript string argument. Example: ["a","b"] becomes
     * 'a','b', is then wrapped in double quotes, and loads javascript:GetScanContent("'a','b'"). A
     * null or empty list sends nothing.
     */
    private void callScanContent(ArrayList arrayList) {

        String context = "";

        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.size() - 1 == i) {
                    context = context + "'" + arrayList.get(i) + "'";
                } else {
                    context = context + "'" + arrayList.get(i) + "'" + ",";
                }
            }
            context = "\"" + context + "\"";
            String url = "javascript:GetScanContent(" + context + ")";
            Log.i("javascript", context);
            Log.i("javascript", url);
            webView.loadUrl(url);
        }

    }

    //文件选择的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and above only the chooser request code is handled, and only while a callback
        // is pending. parseResult turns a cancel or a missing Intent into null.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == androids_WEBVIEW_REQUEST_CODE && filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
            }
        } else {
            // Below API 21, data is delivered only on RESULT_OK with a non-null Intent; otherwise
            // the callback still gets null so the page is not left waiting. Any other request code
            // shows the upload-failed toast.
            if (requestCode == FILE_CHOOSER_LEGACY_REQUEST_CODE) {
                if (uploadMessage != null) {
                    Uri result = null;
                    if (intent != null && resultCode == RESULT_OK) {
                        result = intent.getData();
                    }
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            } else {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays false in the early-return branches, so those key presses report themselves as
        // unhandled.
        boolean onKeyDown = false;

        // 当按下键盘返回键或触屏的返回键时
        if (customBackEnabled) {
            // A page-supplied back script replaces all native back rules, and is run for every key
            // that reaches this method.
            webView.loadUrl(customBackUrl);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                String nowurl = url;
                Log.i("点击返回时的当前地址", nowurl);
                // Mirrors the title click: share pages close all instances and ticket pages reopen
                // the scan page, each returning before the superclass sees the key.
                if (url.contains("TwoActivityShare")) {
                    ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                    return onKeyDown;
                }


                if (url.contains("ConversionTicketFinish") || url.contains("ConversionTicketInput") || url.contains("ConversionTicketNumberCheck")) {
                    launchScanFromStore(url);
                    return onKeyDown;
                }
                if (url.contains("ActivityOver") || url.contains("ActivityNotStartedOrComplete") || url.contains("TwoActivityError") || url.contains("TwoActivityParticipationDeleted")) {
                    //关闭所有活动页面
                    for (int i = 0; i < HMApplication.huodongactivity.size(); i++) {
                        HMApplication.huodongactivity.get(i).finish();
                    }
                } else {
                    if (currentPageUrl != null && currentPageUrl.contains("Forum/ForumAnswer")) {
                        webView.goBack();
                        currentPageUrl = "";
                    } else {
                        finish();
                    }
                }


            }
            // The end-page, forum and finish branches still pass the key on to the superclass
            // handler after acting.
            onKeyDown = super.onKeyDown(keyCode, event);
        }

        return onKeyDown;
    }

    //ActivityOver,ActivityNotStartedOrComplete,activityFailError,huodongEntity
    class ParticipationInterface {
        @JavascriptInterface
        public void toActivity() {
            // Opens the registration screen and closes this page, so back does not return here.
            Intent intent_to_regist = new Intent(MyWebViewActivity3.this, PostParticipationActivity.class);
            startActivity(intent_to_regist);
            finish();
        }

        @JavascriptInterface
        public void toTwoActivity(String value) {
            Log.i("ActivityID", String.valueOf(value));
            Intent intent = new Intent(MyWebViewActivity3.this, PostParticipationActivity2.class);
            intent.putExtra("huodongEntity", value);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toThreeActivity(String ActivityID, String ActivityMemberType, String GuId, String ClickType) {
            Intent intent = new Intent(MyWebViewActivity3.this, PostParticipationActivity3.class);
            intent.putExtra("KEY_HUODONG3ACTIVITY_APPID", GuId);
            intent.putExtra("huodongEntity3", ActivityID);//活动参数
            intent.putExtra("huodongEntity3_MemberTypeCode", ActivityMemberType);

            if (!ClickType.equals("One")) {
                HMApplication.needdestroyActivity1 = MyWebViewActivity3.this;
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void PictureCollection() {
            Intent intent = new Intent(MyWebViewActivity3.this, PictureCollectionActivity.class);
            startActivity(intent);
        }


        /**
         * 活动扫一扫
         */
        @JavascriptInterface
        public void ActivityScan(String value) {
            scanValue = value;
            android.app.Application application = getApplication();
            HMApplication myapplication = (HMApplication) application;
            boolean is23SDK = HMApplication.is23SDK;
            if (is23SDK) {
                checkCameraPermissionAndScan(value);
            } else {
                openCaptureScan(value);
            }

        }

    }

    /**
     * The "NetWorkState" extra defaults to false, so a broadcast without it switches to the error
     * layout.
     */
    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean intExtra = intent.getBooleanExtra("NetWorkState", false);
            if (intExtra) {
                webView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exposed to the page as onFinishThisActivity; finishThis closes only this instance.
     */
    public class FinishInterface {

        @JavascriptInterface
        public void finishThis() {
            finish();
        }
    }

    /**
     * JavaScript calls arrive off the UI thread. Each method therefore packs its arguments into a
     * WeixinShareBean and posts it to shareHandler. The flags map as follows: chat is WeChat
     * without line, moments is WeChat with line, QQ friend is QQ without line, and QZone is QQ
     * with line.
     */
    class WeixinShareInterface {
        @JavascriptInterface
        public void toWeixinSession(String url, String title, String imageurl, String description) {//分享到对话，微信
            try {
                Log.i("分享到对话", "事件触发");
                WeixinShareBean weixinShareBean = new WeixinShareBean();
                weixinShareBean.setWeixin(true);
                weixinShareBean.setUrl(url);
                weixinShareBean.setIsline(false);
                weixinShareBean.setTitle(title);
                weixinShareBean.setImageurl(imageurl);
                weixinShareBean.setDescription(description);
                Message message = new Message();
                message.obj = weixinShareBean;
                shareHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void toWeixinTimeLine(String url, String title, String imageurl, String description) {//分享到朋友圈，微信
            try {
                Log.i("分享到朋友圈", "事件触发");
                WeixinShareBean weixinShareBean = new WeixinShareBean();
                weixinShareBean.setWeixin(true);
                weixinShareBean.setUrl(url);
                weixinShareBean.setIsline(true);
                weixinShareBean.setTitle(title);
                weixinShareBean.setImageurl(imageurl);
                weixinShareBean.setDescription(description);
                Message message = new Message();
                message.obj = weixinShareBean;
                shareHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void toQQFriend(String url, String title, String imageurl, String description) {//分享到QQ好友
            try {
                Log.i("分享到QQ好友", "事件触发");
                WeixinShareBean weixinShareBean = new WeixinShareBean();
                weixinShareBean.setWeixin(false);
                weixinShareBean.setUrl(url);
                weixinShareBean.setIsline(false);
                weixinShareBean.setTitle(title);
                weixinShareBean.setImageurl(imageurl);
                weixinShareBean.setDescription(description);
                Message message = new Message();
                message.obj = weixinShareBean;
                shareHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void toQQZone(String url, String title, String imageurl, String description) {//分享到QQ空间
            try {
                Log.i("分享到QQ空间", "事件触发");
                WeixinShareBean weixinShareBean = new WeixinShareBean();
                weixinShareBean.setWeixin(false);
                weixinShareBean.setUrl(url);
                weixinShareBean.setIsline(true);
                weixinShareBean.setTitle(title);
                weixinShareBean.setImageurl(imageurl);
                weixinShareBean.setDescription(description);
                Message message = new Message();
                message.obj = weixinShareBean;
                shareHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Called from JsModelInterface for goNext; the new page is a fresh instance of this activity,
     * and this one stays open.
     */
    public void openNextPage(String nextUrl) {
        Intent intent = new Intent(MyWebViewActivity3.this, MyWebViewActivity3.class);
        intent.putExtra("sendEntity", nextUrl);
        startActivity(intent);
    }

    public void closePage() {
        finish();
    }

    /**
     * needRefresh "0" turns refresh off and any other value turns it on; a null value throws, so
     * goBack falls back to closePage. With empty pops only this page finishes. Otherwise
     * ActivityStackManager.finishActivitiesCount closes pages using the pops count. The page that
     * restarts next reads the flag and refreshUrl in onRestart.
     */
    private void handleGoBack(String pops, String refreshUrl, String needRefresh) {
        if (TextUtils.isEmpty(pops)) {
            if (needRefresh.equals("0")) {
                HMApplication.isRefresh = false;
            } else {
                HMApplication.isRefresh = true;
            }
            HMApplication.refreshUrl = refreshUrl;
            closePage();

        } else {
            if (needRefresh.equals("0")) {
                HMApplication.isRefresh = false;
            } else {
                HMApplication.isRefresh = true;
            }
            HMApplication.refreshUrl = refreshUrl;
            ActivityStackManager.getInstance().finishActivitiesCount(pops);
        }
    }


    public void reloadPage() {
        webView.reload();
    }

    /**
     * The platform comes from shareChannel, not from the page's request. An empty imageUrl falls
     * back to the launcher icon.
     */
    public void shareContent(String title, String content, String url, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            shareMedia = new UMImage(this, imageUrl);
        } else {
            shareMedia = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
        }
        if (shareChannel.equals("weChat")) {
            // The listeners are attached but do nothing with success, error or cancel.
            new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                @Override
                public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {

                }

                @Override
                public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {

                }

                @Override
                public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

                }
            }).withTitle(title).withText(content).withTargetUrl(url).withMedia(shareMedia).share();
        } else if (shareChannel.equals("weChatMoment")) {
            new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {

                }

                @Override
                public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {

                }

                @Override
                public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

                }
            }).withText(content).withTitle(content).withMedia(shareMedia).withTargetUrl(url).share();
        } else if (shareChannel.equals("QQZone")) {
            new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QZONE).withText(content).withTitle(title).withTargetUrl(url).withMedia(shareMedia).share();
        } else if (shareChannel.equals("QQ")) {
            new ShareAction(this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QQ).withText(content).withTitle(title).withTargetUrl(url).withMedia(shareMedia).share();
        }
    }


    /**
     * Each target is prefixed with javascript:, so loading it in webView runs it in the page. A
     * null second label becomes "" before the dialog is built.
     */
    public void showAlertDialog(String messageTitle, String message, String buttonOne, String buttonTwo, String onButtonOneClicked, String onButtonTwoClicked) {
        String onButtonTwoClick = "javascript:" + onButtonOneClicked;
        String onButtonOneClick = "javascript:" + onButtonTwoClicked;
        if (TextUtils.isEmpty(buttonTwo)) {
            buttonTwo = "";
        }
        new WebViewDialog(this, messageTitle, message, buttonOne, buttonTwo, new WebViewDialog.DialogClickListener() {
            @Override
            public void onWebViewLeftClick() {
                webView.loadUrl(onButtonOneClick);

            }

            @Override
            public void onWebViewRightClick() {
                webView.loadUrl(onButtonTwoClick);
            }
        }).show();

    }


    /**
     * Puts a text view in the title bar's right slot. Tapping it runs onClick as page JavaScript.
     */
    public void showShareButton(String onClick, String titleText, String textColor, String textUrl) {
        String shareButtonClicked = "javascript:" + onClick;
        setTitleContentVisible(true);
        setTitleContent(buildTitleView(titleText, textColor, textUrl), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(shareButtonClicked);
            }
        });
    }

    public void hideShareButton() {
        setTitleContentVisible(false);

    }

    /**
     * Replaces the title click listener and sets customBackEnabled, so both the title back view
     * and hardware keys run this script.
     */
    public void setCustomBackButton(String onClick) {
        String onCustomBackButtonClicked = "javascript:" + onClick;
        customBackUrl = onCustomBackButtonClicked;
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(customBackUrl);

            }
        });
        customBackEnabled = true;
    }


    /**
     * Reinstalls a listener that only finishes this page, not the URL-based rules set in
     * onFirstResume.
     */
    public void restoreBackButton() {
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Created during construction on the main thread, so the no-argument Handler delivers messages
     * on the main looper; this is why bridge threads post here. An obj that is not a
     * WeixinShareBean throws a ClassCastException, which is caught and printed.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                WeixinShareBean weixinShareBean = (WeixinShareBean) msg.obj;
                if (weixinShareBean.isWeixin()) {
                    shareToWeixin(weixinShareBean.isline(), weixinShareBean.getUrl(), weixinShareBean.getTitle(), weixinShareBean.getImageurl(), weixinShareBean.getDescription());
                } else {
                    shareToQq(weixinShareBean.isline(), weixinShareBean.getUrl(), weixinShareBean.getTitle(), weixinShareBean.getImageurl(), weixinShareBean.getDescription());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * textColor must be a string Color.parseColor accepts, such as "#FF0000". Otherwise it throws,
     * and jsModelMethod's catch shows the retry toast. The right padding is 15dp converted to
     * pixels.
     */
    public View buildTitleView(String titleText, String textColor, final String
            textUrl) {
        final TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(titleText);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textView.setTextColor(Color.parseColor(textColor));
        ImageUtils.showAtRight(this, textView, textUrl);
        textView.setPadding(0, 0, DimenUtil.dpToPx(this, 15), 0);
        return textView;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the first instance to restart after handleGoBack set the flag reloads. It adopts
        // refreshUrl as its own url when one is given, or reloads its current url, then clears the
        // flag.
        if (HMApplication.isRefresh) {
            if (!TextUtils.isEmpty(HMApplication.refreshUrl)) {
                url = HMApplication.refreshUrl;
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
            } else {
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
                }
            }
            HMApplication.isRefresh = false;
        }
    }


    /**
     * Expects JSON such as {"method":"goNext","parameter":{"url":"..."}}. The method name is
     * matched with contains in a fixed order, and the first match wins. Any missing key or bad
     * value is caught and shown as a retry toast.
     */
    public class JsModelInterface {

        @JavascriptInterface
        public void jsModelMethod(final String json) {
            // Runs the work on the UI thread because the bridge call arrives on a WebView thread,
            // while WebView and view calls must happen on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("JSONMODE_MEthodName", json);
                        JSONObject jsonobject = new JSONObject(json);
                        String methodName = jsonobject.getString("method");
                        JSONObject parameter;
                        if (methodName.contains("goNext")) {
                            parameter = jsonobject.getJSONObject("parameter");
                            String nextUrl = parameter.getString("url");
                            openNextPage(nextUrl);
                        } else if (methodName.contains("goBack")) {
                            // If any goBack parameter is missing, the page is simply closed
                            // without touching the refresh state.
                            try {
                                parameter = jsonobject.getJSONObject("parameter");
                                String pops = parameter.getString("order");
                                String refreshUrl = parameter.getString("url");
                                String needRefresh = parameter.getString("needRefresh");
                                handleGoBack(pops, refreshUrl, needRefresh);
                            } catch (Exception e) {
                                closePage();
                            }
                        } else if (methodName.contains("goBack")) {
                            parameter = jsonobject.getJSONObject("parameter");
                            String pops = parameter.getString("order");
                            String refreshUrl = parameter.getString("url");
                            String needRefresh = parameter.getString("needRefresh");
                            handleGoBack(pops, refreshUrl, needRefresh);
                        } else if (methodName.contains("Share")) {
                            parameter = jsonobject.getJSONObject("parameter");
                            String title = parameter.getString("title");
                            String content = parameter.getString("content");
                            String url = parameter.getString("url");
                            String imageUrl = parameter.getString("imageUrl");
                            shareContent(title, content, url, imageUrl);
                        } else if (methodName.contains("reloadCurrentPage")) {
                            reloadPage();
                        } else if (methodName.contains("alert")) {
                            // Every key must be present, even an empty second button, or getString
                            // throws and the dialog is not shown.
                            parameter = jsonobject.getJSONObject("parameter");
                            String messageTitle = parameter.getString("title");
                            String message = parameter.getString("message");
                            String buttonOne = parameter.getString("firstButton");
                            String buttonTwo = parameter.getString("secondButton");
                            String onButtonOneClicked = parameter.getString("firstTarget");
                            String onButtonTwoClicked = parameter.getString("secondTarget ");

                            showAlertDialog(messageTitle, message, buttonOne, buttonTwo, onButtonOneClicked, onButtonTwoClicked);
                        } else if (methodName.contains("showButton")) {
                            parameter = jsonobject.getJSONObject("parameter");
                            String onClick = parameter.getString("showButtonMethod");
                            String titleText = parameter.getString("showButtonTitle");
                            String textColor = parameter.getString("showButtonTitleColor");
                            String textUrl = parameter.getString("showButtonImageUrl");
                            showShareButton(onClick, titleText, textColor, textUrl);
                        } else if (methodName.contains("hiddenButton")) {
                            hideShareButton();
                        } else if (methodName.contains("customBackButton")) {
                            parameter = jsonobject.getJSONObject("parameter");
                            String onClick = parameter.getString("customButtonMethod");
                            setCustomBackButton(onClick);
                        } else if (methodName.contains("recoveBackButton")) {
                            restoreBackButton();
                        } else if (methodName.contains("getMemberInfo")) {
                            String MemberId = (String) SharedPrefsUtil.getPref(MyWebViewActivity3.this, "HMMemberId", "");
                            String Name = (String) SharedPrefsUtil.getPref(MyWebViewActivity3.this, "HMName", "");
                            String RealName = (String) SharedPrefsUtil.getPref(MyWebViewActivity3.this, "HMRealName", "");
                            String MemberGuID = (String) SharedPrefsUtil.getPref(MyWebViewActivity3.this, "HMAPPID", "");
                            String MemberTypeCode = (String) SharedPrefsUtil.getPref(MyWebViewActivity3.this, "HMMEMBERTYPECODE", "");
                            String MemberOffer = String.valueOf(AppSettings.getInstance().getPreference("HMPOSTNAME", ""));//获取职务
                            Map memberMap = new HashMap();
                            memberMap.put("MemberID", MemberId);
                            memberMap.put("MemberGuID", MemberGuID);
                            memberMap.put("Name", Name);
                            memberMap.put("RealName", RealName);//姓名
                            memberMap.put("MemberTypeCode", MemberTypeCode);//身份
                            memberMap.put("MemberOffer", MemberOffer);//职务
                            Gson gson = new Gson();
                            String jsonStrng = gson.toJson(memberMap);
                            String url = "javascript:GetMemberInfo('" + jsonStrng + "')";
                            webView.loadUrl(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil2.showToast(MyWebViewActivity3.this, "请稍后再试");
                    }
                }
            });
        }
    }

    /**
     * Unregisters the receiver added in onFirstResume. The dialog is removed from Config only if
     * it is still this instance's, so a dialog set by a newer instance stays in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver8);
        if (loadingDialog13 != null) {
            loadingDialog13.dismiss();
            if (Config.dialog == loadingDialog13) {
                Config.dialog = null;
            }
            loadingDialog13 = null;
        }
    }
}
