/*
 * Hosts a web page that can return a ChooseSpreadBean to the activity that started it.
 * onFirstResume reads the start address from the weburl extra, registers this activity in shared
 * lists, configures the WebView and listens for network broadcasts. Page scripts call back through
 * two JavaScript bridges to close the page or hand back the parsed bean with result code 54321,
 * while every link the page follows opens in MyWebViewActivity3 and this view stays on its start
 * page. The back key branches on the start address, and onDestroy undoes the receiver registration
 * and the shared dialog reference.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.ChooseSpreadBean;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.WebViewDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class SpreadChooseDealerWebView extends BaseFragmentActivity {

    public static final int REQUEST_CODE_SCAN = 100;//扫码请求
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to resume the
     * scan.
     */
    public static final int REQUEST_CODE_CAMERA = 10;//相机请求
    private static final int REQUEST_CODE_FILE_CHOOSER = 2;
    public ValueCallback<Uri[]> filePathCallbacks;
    private ValueCallback<Uri> filePathCallback;

    @ViewInject(value = R.id.wv_mywebview3)
    private WebView webView;

    @ViewInject(value = R.id.rl_word)
    private RelativeLayout wordLayout;

    @ViewInject(value = R.id.rl_progress)
    private RelativeLayout progressLayout;

    private WebSettings webSettings;
    private String pageTitle;
    private String currentUrl;

    private UMImage shareMedia;
    private NetworkStateReceiver networkReceiver11;
    private LoadingDialog loadingDialog22;
    /**
     * The content handed to the scan screen once camera permission is granted; it starts as an
     * empty string.
     */
    private String pendingScanContent = "";//保存等待扫描的内容


    @Override
    protected int getLayoutId() {
        return R.layout.spread_choose_dealer_webview;
    }

    @Override
    protected void onFirstResume() {

        HMApplication.isRefresh = false;
        ActivityStackManager.getInstance().addTempActivity(this);

        //分享的弹框
        loadingDialog22 = new LoadingDialog(this, "正在加载...");
        // Config.dialog is a static field, so this activity's loading dialog replaces whatever was
        // stored there; onDestroy clears it only if it still holds this dialog.
        Config.dialog = loadingDialog22;

        // startUrl has to be set before setupWebView loads it, and onKeyDown later branches on
        // this same value.
        startUrl = getIntent().getStringExtra("weburl");
        HMApplication.spreadchoosedealer.add(this);
        //配置WebView并加载页面
        setupWebView();
        networkReceiver11 = new NetworkStateReceiver();
        // Listens for the action_network broadcast; onDestroy unregisters this same receiver
        // instance.
        registerReceiver(networkReceiver11, new IntentFilter("action_network"));

    }


    /*
 * @Description: 进行照相扫描
 *
 * */
    private void openCaptureScan(String huodongentity) {
        // String.valueOf turns a null argument into the text null, which is not empty, so only an
        // empty string skips opening the scan screen.
        if (!TextUtils.isEmpty(String.valueOf(huodongentity))) {
            Intent intent = new Intent(this, CaptureScanActivity.class);
            intent.putExtra("huodongEntity", huodongentity);
            startActivity(intent);
        }
    }

    /* *
      * @Description:判断是否打开相机权限
     */
    private void checkCameraPermissionThenScan(String huodongentity) {
        // When the permission is missing the scan does not start here; it continues in
        // onRequestPermissionsResult, which passes pendingScanContent instead of this argument.
        if (PermissionChecker.lacksCameraPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        } else {
            Log.i("判断3步", "这是第三步");
            openCaptureScan(huodongentity);
        }
    }


    //扫码权限申请返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCaptureScan(pendingScanContent);

                } else {
                    ToastUtil2.showToast(this, "请打开照相机权限");
                }
                break;
            default:
                break;
        }
    }


    //广播类，网络变化，显示默认页面
    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing NetWorkState extra counts as offline, so the placeholder layout is shown
            // in place of the page.
            boolean isReached = intent.getBooleanExtra("NetWorkState", false);
            if (isReached) {
                //有网络
                webView.setVisibility(View.VISIBLE);
                wordLayout.setVisibility(View.GONE);
            } else {
                //无网络
                webView.setVisibility(View.GONE);
                wordLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * @Description: 配置WebView并加载页面
     *
     * */
    private void setupWebView() {

        // The settings are kept in a field because onPageFinished uses them again to keep network
        // images unblocked.
        webSettings = webView.getSettings();

        //  设置支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        //提高渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置是否允许WebView使用缩放的功能
        webSettings.setSupportZoom(false);

        webSettings.setAllowContentAccess(true);

        //自适应页面大小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);

        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(startUrl));
        // The bridges are exposed to page scripts under the names given here, so a page calls
        // onFinishThisActivity.finishThis() or postparticipation.toActivitySelectCustomerInfo with
        // a JSON string.
        webView.addJavascriptInterface(new FinishJsBridge(), "onFinishThisActivity");
        webView.addJavascriptInterface(new ParticipationJsBridge(), "postparticipation");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("活动跳转网址", url);
                currentUrl = url;
                // Returning true below keeps this WebView on its start page. Status pages open
                // MyWebViewActivity3 only while backCount is 0; once one has opened, later status
                // links are dropped, and a failed audit status also finishes this activity.
                if (url.contains("ActivityOver") || url.contains("ActivityNotStartedOrComplete")
                        || url.contains("TwoActivityAuditStatusNotPass") || url.contains("TwoActivityError")
                        || url.contains("TwoActivityParticipationDeleted")) {
                    if (backCount < 1) {
                        Intent intent = new Intent(SpreadChooseDealerWebView.this, MyWebViewActivity3.class);
                        intent.putExtra("sendEntity", url);
                        startActivity(intent);
                        backCount++;
                        if (url.contains("TwoActivityAuditStatusNotPass")) {
                            finish();
                        }
                    } else {
                        backCount = 1;
                    }
                } else if (url.contains("ConversionTicketHome")) {
                    // openConversionTicket opens the address saved under ACTIVITYSCAN rather than
                    // the clicked url, which is only checked for being empty.
                    openConversionTicket(url);
                } else

                {
                    Intent intent = new Intent(SpreadChooseDealerWebView.this, MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);

                }
                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress overlay is shown when a page starts and hidden again when it
                // finishes or reports an error.
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                progressLayout.setVisibility(View.GONE);

                //检测是显示Title还是显示网址

                if (!TextUtils.isEmpty(pageTitle)) {
                    if (pageTitle.contains("http") || pageTitle.contains("agrichart") ||
                            pageTitle.contains("192.168") || pageTitle.contains("agrinet")) {
                        pageTitle = "智农丰";
                    }
                    setTitleText(pageTitle);
                } else {
                    setTitleText("智农丰");
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressLayout.setVisibility(View.GONE);
            }
        });
        //获取页面标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //动态获取到页面的title
                if (title.contains("http") || title.contains("agrichart") ||
                        title.contains("192.168") || title.contains("agrinet")) {
                    title = "智农丰";
                }
                pageTitle = title;
            }
        });

    }

    //扫链接进入《回执单录入》
    private void openConversionTicket(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                //先关闭已打开的MyWebViewActivity3，再跳转
                ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                Intent intent = new Intent(getApplicationContext(), MyWebViewActivity3.class);
                intent.putExtra("sendEntity", (String) SharedPrefsUtil.getPref(getApplicationContext(), "ACTIVITYSCAN", ""));
                startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception while switching screens is only printed, and the user stays on this
            // page.
            e.printStackTrace();
        }
    }


    /**
     * Builds a quoted, comma-separated list and passes it as one string argument: a list of A1 and
     * B2 gives 'A1','B2', wrapped as "'A1','B2'", then javascript:GetScanContent("'A1','B2'"). A
     * null or empty list sends nothing.
     */
    private void sendScanResultToPage(ArrayList arrayList) {
        String scanArrayEntity = "";
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.size() - 1 == i) {
                    scanArrayEntity += "'" + arrayList.get(i) + "'";
                } else {

                    scanArrayEntity += "'" + arrayList.get(i) + "'" + ",";

                }
            }
            scanArrayEntity = "\"" + scanArrayEntity + "\"";

            //拼接的内容
            String str = "javascript:GetScanContent(" + scanArrayEntity + ")";
            Log.i("javascript", scanArrayEntity);
            Log.i("javascript", str);

            webView.loadUrl(str);

        }
    }


    /**
     * Counts status pages opened from shouldOverrideUrlLoading; that code keeps it at 0 or 1.
     */
    private int backCount = 0;
    private String scanContent = "";
    private String startUrl;

    public void openWebPage(String url) {
        Intent intent = new Intent(this, MyWebViewActivity3.class);
        intent.putExtra("sendEntity", url);
        startActivity(intent);
    }

    /**
     * 关闭当前活动
     */
    public class FinishJsBridge {
        /**
         * Called from page scripts; JavascriptInterface methods run on a WebView background
         * thread, not on the UI thread.
         */
        @JavascriptInterface
        public void finishThis() {
            finish();
        }
    }

    public class ParticipationJsBridge {


        @JavascriptInterface
        public void toActivitySelectCustomerInfo(String result) {

            // Parses the JSON from the page and returns it under result code 54321, which the
            // calling activity has to check; finish follows right after so the result is
            // delivered.
            ChooseSpreadBean chooseSpreadBean = GsonUtil.GsonToBean(result, ChooseSpreadBean.class);
            //关闭本活动，并且返回结果
            Intent intent = new Intent();
            intent.putExtra("ChooseSpreadBean", chooseSpreadBean);

            SpreadChooseDealerWebView.this.setResult(54321, intent);
            finish();

        }

        @JavascriptInterface
        public void toActivitySelectCustomerInfoBack() {
            // Closes without setting a result, so the caller receives whatever was set before, by
            // default RESULT_CANCELED.
            closePage();
        }

    }

    /**
     * 返回监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Branches on startUrl, the page this activity was opened with, not on currentUrl. The
        // share and conversion-ticket branches return false without calling super, and the other
        // branches go on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            Log.i("点击返回时的当前地址", startUrl);

            if (startUrl.contains("TwoActivityShare")) {
                //进入分享页面便-清空栈
                ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                return false;
            } else if (startUrl.contains("ConversionTicketFinish") ||
                    startUrl.contains("ConversionTicketInput") ||
                    startUrl.contains("ConversionTicketNumberCheck")) {
                //回到回执单模块
                openConversionTicket(startUrl);
                return false;

            } else if (startUrl.contains("ActivityOver") ||
                    startUrl.contains("ActivityNotStartedOrComplete") ||
                    startUrl.contains("TwoActivityError") ||
                    startUrl.contains("TwoActivityParticipationDeleted")) {
                //关闭所有历史记录的活动
                for (int i = 0; i < HMApplication.huodongactivity.size(); i++) {
                    // Every activity in the shared HMApplication.huodongactivity list is finished;
                    // this activity is closed here only if it is in that list.
                    HMApplication.huodongactivity.get(i).finish();
                }
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    //关闭当前页面
    public void closePage() {
        finish();

    }

    public void reloadPage() {

        webView.reload();//刷新
    }

    /*
    * @Description:
    * title-标题，rightString-右边按钮,content-中间文本框,leftString-左边按钮,url1右侧url2左侧
    *
    * */

    public void showTwoButtonDialog(String title, String rightString, String content, String leftString, String url1, String url2) {

        // Both arguments are script bodies; the javascript: prefix makes a button click run them
        // in the current page, url1 for the right button and url2 for the left.
        final String rightUrl = "javascript:" + url1;
        final String leftUrl = "javascript:" + url2;

        String leftString2 = "";
        // A null or empty left label is passed to the dialog as an empty string.
        if (!TextUtils.isEmpty(leftString)) {
            leftString2 = leftString;
        } else {
            leftString2 = "";
        }

        WebViewDialog dialog = new WebViewDialog(this, title, rightString, content, leftString2,
                new WebViewDialog.DialogClickListener() {
                    @Override
                    public void onWebViewLeftClick() {
                        //点击左边
                        webView.loadUrl(leftUrl);
                    }

                    @Override
                    public void onWebViewRightClick() {
                        //点击右边
                        webView.loadUrl(rightUrl);
                    }
                });
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onFirstResume.
        unregisterReceiver(networkReceiver11);
        if (loadingDialog22 != null) {
            loadingDialog22.dismiss();
            // The static reference is cleared only if it still points to this dialog, so a dialog
            // that another screen has set since then is kept.
            if (Config.dialog == loadingDialog22) {
                Config.dialog = null;
            }
            loadingDialog22 = null;
        }

    }


}
