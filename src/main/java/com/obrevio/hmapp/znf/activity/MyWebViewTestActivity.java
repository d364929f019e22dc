/*
 * Shows a web page that can upload images through the page's file inputs. It answers the WebView's
 * chooser requests with a system picker and returns the result in onActivityResult. Two pending
 * callbacks are kept, one for the Uri[] chooser on Android 5.0 and above and one for the older
 * single-Uri openFileChooser calls. Each is cleared once it is answered. Every link tap opens a
 * new copy of this screen. Network images stay blocked until the page finishes, and product
 * library addresses get a filter button that calls a page script.
 */
package com.obrevio.hmapp.znf.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 该页面用于展示带有上传图片功能的Webview
 */
public class MyWebViewTestActivity extends BaseFragmentActivity {

    //供Android5.0以下版本的上传图片方法用的参数和回调
    private static final int REQUEST_CODE_FILE_PICKER = 2;
    /**
     * Pending single-Uri callback for the older path. openFileChooser sets it, and
     * onActivityResult answers it and clears it.
     */
    private ValueCallback<Uri> uploadMessage;

    //供Android5.0以上版本的上传图片方法用的参数
    public static final int REQUEST_CODE_FILE_CHOOSER = 100;
    /**
     * Pending callback for the 5.0+ chooser. onShowFileChooser sets it, and it is cleared after
     * each answer or after a launch failure.
     */
    public ValueCallback<Uri[]> filePathCallback;


    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.wv_mywebviewtest)
    private WebView webView;

    private WebSettings settings;

    private ArrayList<Map<String, Activity>> mapList;


    //当前标题
    private String currentTitle;

    //当前链接
    private String currentUrl;

    //右上角的筛选按钮，点击去调用web的方法
    private ImageButton rightButton;


    /**
     * The branch is chosen by the running SDK level, not by which callback is pending. On API 21
     * and above, only results with REQUEST_CODE_FILE_CHOOSER (100) are delivered. Below that, only
     * REQUEST_CODE_FILE_PICKER (2) is delivered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //5.0及以上情况的图片上传的回调
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
                return;
            }
            if (filePathCallback != null) {
                // parseResult gives null when the picker was cancelled. Answering even with null
                // lets the page's file input be used again. Clearing the field stops the callback
                // being answered twice.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }
        }
        //5.0以下情况的图片上传的回调
        else {
            if (requestCode != REQUEST_CODE_FILE_PICKER || uploadMessage == null) {
                return;
            }
            // A cancelled picker or an empty result sends null, which tells the page nothing was
            // chosen.
            Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywebviewtest;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("智农丰");
        showTitleLeft();

        //设置头部背景颜色
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        Drawable background = new ColorDrawable(Color.parseColor(showColor));
        titleBar.setBackground(background);

        currentUrl = getIntent().getStringExtra("sendEntity");
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));
        Log.i("MyWebViewTestActivity", currentUrl);

        //判断是否是产品库
        if (currentUrl.contains("ProductLibrary/ProductLibraryIndex")) {
            setTitleContent(createRightButton(R.mipmap.icon_shaixuan2), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去调用web的方法
                    webView.loadUrl("javascript:CategoryShow()");
                }
            });
        }


        settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);//启用js
        settings.setSupportZoom(false);//webview不支持缩放
        //设置允许访问文件数据
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);//设置支持javascript脚本
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        // Network images stay blocked until onPageFinished turns the block off, so scripts and
        // other resources load first.
        settings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染 先执行js等网页资源全部加载完在把网络图片加载完


        webView.setWebViewClient(new WebViewClient() {
            //开启新Activity加载新链接
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(MyWebViewTestActivity.this, MyWebViewTestActivity.class);
                intent.putExtra("sendEntity", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书有误时取消加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                settings.setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                Log.i("网页的标题", title);
                // Titles that contain "http", a host name or a "192.168" address become the fixed
                // app title. currentTitle keeps the text that was actually shown.
                if (title.contains("http") || title.contains("vendorco") || title.contains("192.168")) {
                    currentTitle = "智农丰";
                } else {
                    currentTitle = title;
                }
                setTitleText(currentTitle);

            }


            //以下是上传图片的回调，5.0以下选择图片
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                Intent intenttwo = new Intent(Intent.ACTION_GET_CONTENT);
                intenttwo.addCategory(Intent.CATEGORY_OPENABLE);
                intenttwo.setType("image/*");
                startActivityForResult(Intent.createChooser(intenttwo, "File Browser"), REQUEST_CODE_FILE_PICKER);
            }

            //5.0以上，单拿出来即可
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbackq, WebChromeClient.FileChooserParams fileChooserParams) {
                // A request still waiting is answered with null before it is replaced, so the page
                // is never left holding a callback that gets no answer.
                if (MyWebViewTestActivity.this.filePathCallback != null) {
                    MyWebViewTestActivity.this.filePathCallback.onReceiveValue(null);
                    MyWebViewTestActivity.this.filePathCallback = null;
                }
                MyWebViewTestActivity.this.filePathCallback = filePathCallbackq;

                // createIntent builds the picker intent from the accept types and options the
                // page's file input asked for.
                Intent contentSelectionIntentq = fileChooserParams.createIntent();
                try {
                    startActivityForResult(contentSelectionIntentq, REQUEST_CODE_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    // Returning false reports that the chooser was not shown, so the stored
                    // callback is dropped and never answered here.
                    filePathCallback = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                Intent intenttwo = new Intent(Intent.ACTION_GET_CONTENT);
                intenttwo.addCategory(Intent.CATEGORY_OPENABLE);
                intenttwo.setType("image/*");

                startActivityForResult(Intent.createChooser(intenttwo, "File Browser"), REQUEST_CODE_FILE_PICKER);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE_FILE_PICKER);
            }
        });
    }

    /**
     * Creates the button once. Later calls return the same instance and ignore a different image
     * argument.
     */
    private ImageButton createRightButton(int image) {
        if (rightButton == null) {
            rightButton = new ImageButton(this);
            rightButton.setBackground(getResources().getDrawable(image));
            rightButton.setVisibility(View.VISIBLE);
        }
        return rightButton;
    }


}
