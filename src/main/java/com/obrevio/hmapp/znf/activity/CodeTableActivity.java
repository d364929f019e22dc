/*
 * Shows a web page in a WebView and connects it to a native code scanner. The address comes from
 * the "sendEntity" extra when it is a String; otherwise a fixed server page is loaded. The page
 * drives the native side through four JavaScript objects. onJsMethod posts scan parameters as
 * JSON, which become a SaoMiaoEntity and start CaptureActivity, after the camera permission check
 * on API 23 and later. onJsMethodAgain returns that entity as JSON, onNormalMethod opens another
 * page, and onFinishCodeTable closes the screen. Links the page follows open in MyWebViewActivity,
 * and a network broadcast reloads pageUrl when the connection returns.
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
import android.net.http.SslError;
import android.support.v4.app.ActivityCompat;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.SaoMiaoEntity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import org.xutils.view.annotation.ViewInject;

import java.io.Serializable;

public class CodeTableActivity extends BaseFragmentActivity {
    /**
     * webView
     */
    private WebView webView;

    /**
     * 从上个页面传递过来的值
     */
    private Serializable sendEntity;

    /**
     * 声明WebSettings对象，用于对webView进行设置
     */
    private WebSettings webSettings;

    private ProgressBar progressBar;
    /**
     * 扫描
     */
    private ImageView scanImageView;

    private RelativeLayout progressLayout;

    private RelativeLayout noNetworkLayout;
    private NetworkReceiver networkReceiver;
    /**
     * The address loaded in setWebView; NetworkReceiver loads it again each time the connection
     * returns.
     */
    String pageUrl = "";
    private ImageView backImageView;
    /**
     * Filled by annotation injection, unlike the other views, which initView looks up by id.
     */
    @ViewInject(R.id.rl_codetable_title)
    private RelativeLayout titleLayout;


    /**
     * RequestPermission
     */
    public static final int REQUEST_CAMERA_PERMISSION = 10;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty grantResults array, as from a cancelled request, counts as a refusal
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("是否申请成功", "是");
                    startScan();

                } else {
                    ToastUtil2.show(this, "请打开照相机权限");
                }


                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_title;
    }

    @Override
    protected void initView() {
        //设置头部的颜色
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");


        // The stored skin colour must be a colour string Color.parseColor accepts, such as the
        // default "#2DBE60"; anything else throws here.
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(color)));
        scanImageView = (ImageView) findViewById(R.id.iv_saomiao);
        backImageView = (ImageView) findViewById(R.id.iv_capture_back);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        webView = (WebView) findViewById(R.id.wv);

           /*获取目标地址*/
        sendEntity = getIntent().getSerializableExtra("sendEntity");
        progressBar = (ProgressBar) findViewById(R.id.pb_codetable_webViewLoading);
        //无网络提示
        noNetworkLayout = (RelativeLayout) findViewById(R.id.rl_word);
        // Both calls use the views looked up above, so they must come after those lookups.
        setListeners();
        setWebView();
    }

    private void setWebView() {

        webSettings = webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);


        // The page reaches these as window.onJsMethod, onJsMethodAgain, onNormalMethod and
        // onFinishCodeTable.
        webView.addJavascriptInterface(new TitleDataJsBridge(), "onJsMethod");
        webView.addJavascriptInterface(new ShowDataJsBridge(), "onJsMethodAgain");
        webView.addJavascriptInterface(new StartActivityJsBridge(), "onNormalMethod");
        webView.addJavascriptInterface(new FinishJsBridge(), "onFinishCodeTable");


        // A String extra is the page address. Any other value, including null or a SaoMiaoEntity,
        // loads the fixed delivery page; the JSON made from it is not kept.
        if (sendEntity instanceof String) {
            Log.i("img", "1111");
            pageUrl = (String) sendEntity;
            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite((String) sendEntity));
        } else {
            GsonUtil.GsonString(sendEntity);
            pageUrl = "https://api.farmapp.example:6006/SaleBook/CreatDealerDelivery?MemberID=Again";
            Log.i("img", pageUrl);
            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(pageUrl));

            Log.i("img", "222");
        }
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。


        // 支持js
        webSettings.setJavaScriptEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //页面加载完成前先不加载网络图片
        webSettings.setBlockNetworkImage(true);


        webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so this WebView stays on its first page and each followed link
            // opens a new MyWebViewActivity.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final String url) {

                Log.i("活动跳转网址", url);

                Intent intent = new Intent(CodeTableActivity.this,
                        MyWebViewActivity.class);
                intent.putExtra("sendEntity", url);

                startActivity(intent);


                return true;
            }

            //加载https网址
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }



            @Override
            public void onPageStarted(final WebView view, final String url,
                                      final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);

                progressLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                // Turns network images back on once the page is built, undoing the block set
                // before loading.
                webSettings.setBlockNetworkImage(false);
                progressLayout.setVisibility(View.GONE);





            }

            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);


            }
        });

        // Registered only here, so onDestroy's unregisterReceiver depends on setWebView having
        // run.
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, new IntentFilter("action_network"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(networkReceiver);

    }

    /**
     * 设置扫描和返回按钮的点击事件
     */
    private void setListeners() {


        scanImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Only calls the page's AndroidScanJson function; natively, scanning starts only
                // from showTitleData.
                webView.loadUrl("javascript:AndroidScanJson()");
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });

    }

    /**
     * 跳转到扫描页面
     */
    private void startScan() {
        // Scanning is possible only after showTitleData has replaced sendEntity with a
        // SaoMiaoEntity; before that the user gets a toast.
        Intent intent = new Intent(this, CaptureActivity.class);

        if (sendEntity instanceof SaoMiaoEntity) {

            intent.putExtra("sendEntity", sendEntity);
            startActivity(intent);
        } else {
            ToastUtil2.show(this, " 暂时不能扫描,请稍后再试");
        }

    }

    /**
     * 权限管理
     */
    private void checkCameraPermission() {
        // When the permission is missing, the scan starts later from onRequestPermissionsResult.
        if (PermissionChecker.lacksCameraPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            Log.i("判断3步", "这是第三步");
            startScan();
        }
    }


    /**
     * 判断网络连接的类
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            boolean state = intent.getBooleanExtra("NetWorkState", false);
            if (state) {
                // Reloads the same address each time the broadcast reports a connection, even if
                // the page is already showing.
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(pageUrl));
                webView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);

            } else {

                webView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 这里编写js调用Android的内容
     *
     */
    public class ShowDataJsBridge {
        /**
         * 显示数据
         */
        @JavascriptInterface
        public String showData() {
            // Returns an empty string until showTitleData has stored a SaoMiaoEntity.
            if (sendEntity instanceof SaoMiaoEntity) {
                String jsonStr = GsonUtil.GsonString(sendEntity);

                return jsonStr;
            }
            return "";
        }
    }

    /**
     * 这里编写js调用Android的内容
     *
     */
    public class TitleDataJsBridge {
        /**
         * 扫码后调入此页面时，Post过来的参数
         */
        @JavascriptInterface
        public void showTitleData(String json) {
            // An empty JSON string does nothing. A parse failure, or a null result reaching
            // toString, is caught and passed to ErrorLogger. On success the scan starts directly
            // before API 23, or after the permission check from API 23.
            boolean isEmpty = TextUtils.isEmpty(json);
            try {
                if (!isEmpty) {
                    sendEntity = (SaoMiaoEntity) GsonUtil.GsonToBean(json, SaoMiaoEntity.class);
                    Log.i("img", sendEntity.toString());
                    Log.i("img", json);

                    //判断手机版本号
                    final HMApplication application = (HMApplication) getApplication();
                    if (HMApplication.is23SDK) {
                        checkCameraPermission();
                    } else {
                        startScan();
                    }
                    // Closes this screen when the scan has already started, either before API 23
                    // or because the permission is held. It stays open while a permission request
                    // is pending, so onRequestPermissionsResult can still start the scan.
                    if (!HMApplication.is23SDK || !PermissionChecker.lacksCameraPermission(CodeTableActivity.this)) {
                        finish();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * 这里编写js调用Android的内容
     *
     */
    public class StartActivityJsBridge {
        /**
         * 打开新的网页，json不为"0"时关闭当前页面
         */
        @JavascriptInterface
        public void startActivity(String json, String url) {
            // The url argument is appended to the fixed server base; for example "/a" opens the
            // base address followed by "/a". A json value of "0" keeps this screen open, and any
            // other value closes it.
            Intent intent = new Intent(CodeTableActivity.this,
                    MyWebViewActivity.class);
            intent.putExtra("sendEntity", "https://api.farmapp.example:6006" + url);
            CodeTableActivity.this.startActivity(intent);
            if (!json.equals("0")) {
                finish();

            }
        }
    }

    /**
     * 这里编写js调用Android的内容
     *
     */
    public class FinishJsBridge {
        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void onFinish() {
            // Lets the page close this screen.
            finish();
        }
    }


}
