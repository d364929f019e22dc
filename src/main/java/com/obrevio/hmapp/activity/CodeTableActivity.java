/*
 * Hosts a web page that drives a scan flow. The "sendEntity" extra is loaded directly when it is a
 * URL string; any other extra loads a fixed page instead. Four JavaScript bridges let the page
 * send a SaoMiaoEntity back, read it as JSON, open a path in MyWebViewActivity, or close this
 * screen. Receiving an entity leads through a camera permission check to CaptureActivity. A
 * receiver registered in setWebView and unregistered in onDestroy reloads the stored url or shows
 * a placeholder as the network state changes.
 */
package com.obrevio.hmapp.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.SaoMiaoEntity;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.PermissionUtil;
import com.obrevio.hmapp.utils.ToastUtil;

import java.io.Serializable;

public class CodeTableActivity extends BaseFragmentActivity {
    private WebView wv;
    private WebSettings mWebSettings;
    /**
     * Starts as the intent extra; showTitleData replaces it with the SaoMiaoEntity parsed from the
     * page, which startCampute and showData then depend on.
     */
    private Serializable entity;
    private ImageView ivSaoMiao;
    private ImageView ivBack;
    private RelativeLayout rl_progress;
    private ProgressBar pb_codetable_webViewLoading;
    private RelativeLayout rl_word;
    private workChangeBroadCastReceiver mReceiver;
    /**
     * Set in setWebView to the page first loaded, and reused by the network receiver to reload
     * after connectivity returns.
     */
    String url="";
    /**
     * Request code that ties the camera permission request in judgementActin to the branch in
     * onRequestPermissionsResult.
     */
    public static final int EXTERNAL_CAMERA_REQ_CODE = 10;/*拍照回调*/


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case EXTERNAL_CAMERA_REQ_CODE:
                // Only the camera permission is requested, so the first result decides; a denial
                // or empty result shows a prompt instead of scanning.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("是否申请成功", "是");
                    startCampute();
                } else {
                    ToastUtil.showShort(this, "请打开照相机权限");
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_title;
    }

    @Override
    protected void initData() {
        ivSaoMiao = (ImageView) findViewById(R.id.iv_saomiao);
        ivBack = (ImageView) findViewById(R.id.iv_capture_back);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        wv = (WebView) findViewById(R.id.wv);
        entity = getIntent().getSerializableExtra("sendEntity");
        pb_codetable_webViewLoading = (ProgressBar) findViewById(R.id.pb_codetable_webViewLoading);
        rl_word = (RelativeLayout) findViewById(R.id.rl_word);

        setListeren();
        setWebView();

    }
    private void setWebView() {
        mWebSettings = wv.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        wv.addJavascriptInterface(new JsInterface(),"onJsMethod");
        wv.addJavascriptInterface(new JsAgainface(),"onJsMethodAgain");
        wv.addJavascriptInterface(new onStartNormalActivity(),"onNormalMethod");
        wv.addJavascriptInterface(new FinishCodeTable(),"onFinishCodeTable");
        // A String extra is treated as the page URL itself.
        if(entity instanceof String){
            Log.i("img","1111");
            url= (String) entity;
            wv.loadUrl((String) entity);
        }else{
            GsonUtil.GsonString(entity);
            url="http://api.farmapp.example/SaleBook/CreatDealerDelivery?MemberID=Again";
            Log.i("img",url);
            wv.loadUrl(url);
            Log.i("img","222");
        }

        mWebSettings.setCacheMode(mWebSettings.LOAD_DEFAULT);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // Network images stay blocked until onPageFinished clears this flag, so page text loads
        // first.
        mWebSettings.setBlockNetworkImage(true);

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link navigation never happens in this view; each target URL opens in a new
                // MyWebViewActivity and this page stays as it is.
                Log.i("活动跳转网址", url);
                Intent intent = new Intent(CodeTableActivity.this, MyWebViewActivity.class);
                intent.putExtra("sendEntity", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner and overlay shown here are hidden again either on finish or on
                // error, so a failed load does not leave them up.
                pb_codetable_webViewLoading.setVisibility(View.VISIBLE);
                rl_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_codetable_webViewLoading.setVisibility(View.GONE);
                mWebSettings.setBlockNetworkImage(false);
                rl_progress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                pb_codetable_webViewLoading.setVisibility(View.GONE);
                rl_progress.setVisibility(View.GONE);
            }
        });
        mReceiver = new workChangeBroadCastReceiver();
        // Listens for the app-wide "action_network" broadcast; the matching unregister is in
        // onDestroy.
        registerReceiver(mReceiver, new IntentFilter("action_network"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void setListeren() {
        ivSaoMiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //服务端调用的Js方法
                String call = "javascript:AndroidScanJson()";
                wv.loadUrl(call);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeTableActivity.this.finish();
            }
        });
    }

    //开始扫描
    private void startCampute() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Only a SaoMiaoEntity can be forwarded to the scanner; while the entity is still a URL
        // string, the user just sees a toast.
        if (entity instanceof SaoMiaoEntity) {
            intent.putExtra("sendEntity", entity);
            startActivity(intent);
        } else {
            ToastUtil.showShort(this, " 暂时不能扫描,请稍后再试");
        }
    }

    /**
     * 判断是否开启照相机权限
     */
    private void judgementActin() {
        if (PermissionUtil.judgeCamera(this)) {/*true表示照相机权限被拒绝*/
            // The grant comes back in onRequestPermissionsResult, which calls startCampute itself
            // when granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, EXTERNAL_CAMERA_REQ_CODE);
        } else {
            Log.i("判断3步", "这是第三步");
            startCampute();
        }
    }

    /**
     * 接受网络状态广播
     */
    private class workChangeBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as offline.
            boolean state = intent.getBooleanExtra("NetWorkState", false);
            if (state) {
                // Back online: reload the stored url and swap the placeholder for the page.
                wv.loadUrl(url);
                wv.setVisibility(View.VISIBLE);
                rl_word.setVisibility(View.GONE);
            } else {
                wv.setVisibility(View.GONE);
                rl_word.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Exposed to the page as onNormalMethod.
     */
    public class onStartNormalActivity {
        @JavascriptInterface
        public void startActivity(String style,String url) {
            Intent intent = new Intent(CodeTableActivity.this,MyWebViewActivity.class);
            // The page passes a path that is appended to the API host. Any style other than "0"
            // also closes this screen after opening the new one.
            String allUrl= "http://api.farmapp.example"+url;
            intent.putExtra("sendEntity", allUrl);
            CodeTableActivity.this.startActivity(intent);
           if (!style.equals("0")){
               finish();
           }
       }
   }
    public class FinishCodeTable {
        @JavascriptInterface
        public void onFinish(){
            CodeTableActivity.this.finish();
        }

    }
    //Android 传递对象
    public class JsAgainface {
        /**
         * Gives the page the current entity as JSON, or "" while the entity is anything other than
         * a SaoMiaoEntity, such as the starting URL string.
         */
        @JavascriptInterface
        public String showData() {
             if(entity instanceof SaoMiaoEntity){
                    String json=GsonUtil.GsonString(entity);
                    return json;
                }else{
                    return "";
                }
            }
    }


    //Android 传递对象
    public class JsInterface {
        /**
         * Exposed as onJsMethod; the WebView calls JavascriptInterface methods on its own
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void showTitleData(final String data) {

            if(!TextUtils.isEmpty(data)){
                try {
                    // The page's JSON replaces the starting extra; a parse or cast failure skips
                    // scanning and is only logged below.
                    entity = (SaoMiaoEntity) GsonUtil.GsonToBean(data, SaoMiaoEntity.class);
                    Log.i("img", entity.toString());
                    Log.i("img", data);
                    HMApplication application = (HMApplication)getApplication();
                    // On the newer-SDK path the camera permission is checked first; otherwise the
                    // scanner starts directly.
                    if (application.is23SDK){
                        judgementActin();
                    }else{
                        startCampute();
                    }
                    // The screen closes except when the permission is still being requested.
                    // Cases: is23SDK false closes; is23SDK true with camera granted closes;
                    // is23SDK true with camera denied stays open so onRequestPermissionsResult can
                    // still start the scan.
                    if (!application.is23SDK || !PermissionUtil.judgeCamera(CodeTableActivity.this)) {
                        finish();
                    }
                } catch (Exception e) { // 捕获所有的异常
                    // Any exception here is only logged, so the page gets no error back.
                    LogUtil.handleException(e);
                }

             

            }

        }
    }



}
