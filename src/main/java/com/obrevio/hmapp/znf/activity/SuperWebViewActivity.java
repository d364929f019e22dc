/*
 * Hosts an H5 page in a WebView and lets the page drive native actions. Subclasses supply the
 * layout, the title rules and the current activity, then call loadWebPage, which rewrites and
 * stores the URL, configures the WebView, installs the JSModel bridge and the page clients, and
 * registers a network-state receiver. Page scripts call JSModel.jsModelMethod with a JSON string;
 * it is passed to the UI thread and dispatched by method name to navigation, sharing, alert and
 * title-button helpers. Several of these helpers answer the page by loading "javascript:" URLs
 * that run a named page function. The stored url is later reused for link routing and for
 * reloading in onResume.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.WebViewDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 展示HTML5页面的WebView基类
 * 描述:通过JSModel接口与网页交互，其他地址在新的页面中打开
 */
public abstract class SuperWebViewActivity extends BaseFragmentActivity {
    /**
     * Rewritten address of the page this screen shows; it is set only in loadWebPage and read by
     * link routing, isSameHost and onResume.
     */
    private String url;
    @ViewInject(R.id.wv_super)
    public WebView webView;
    @ViewInject(R.id.rl_superword)
    private RelativeLayout superWordLayout;
    @ViewInject(R.id.rl_superprogress)
    private RelativeLayout superProgressLayout;
    private ImageView titleImageView;
    private TextView titleTextView;
    private WebSettings settings;
    /**
     * Created and registered in loadWebPage; onDestroy unregisters it only when it is non-null, so
     * a screen that never loaded a page skips unregistering.
     */
    private NetworkStateReceiver networkReceiver5;
    //根据主界面是否需要重新刷新数据来决定是否重新加载网页
    public boolean reloadOnResume = true;

    @Override
    protected int getLayoutId() {
        // The layout id comes from the subclass, so each concrete screen picks its own layout.
        return getContentLayoutId();
    }

    /**
     * 提供加载网络的公共方法
     */
    public void loadWebPage(String loadUrl) {
        // The rewritten value, not loadUrl, is what gets stored, so later equality checks and host
        // checks compare against the rewritten address.
        this.url = com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(loadUrl);
        //访问路径
        settings = webView.getSettings();
        // The loading request is issued here, and the settings, bridge and clients below are
        // applied to the same WebView afterwards.
        webView.loadUrl(this.url);
        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);  //适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);  //Wide viewport
        // Image blocking is turned off here and again in onPageFinished.
        settings.setBlockNetworkImage(false);  //不阻止网络图片加载
        //暴露方法
        webView.addJavascriptInterface(new JsBridge(this), "JSModel");
        //调用自己的WebViewClient对象覆盖网页底层跳转拦截的方法
        webView.setWebViewClient(new WebViewClient() {
            //这个方法会拦截页面的跳转，自己实现跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page starts is handled here and never by the WebView
                // itself. The stored page URL is loaded again in place; a URL with the same host
                // as the stored page opens a new instance of this activity class; any other URL
                // goes to an external viewer. For example, with a stored page on host a.com, a
                // link to a.com/list opens a new screen, while b.com/x is handed to the system.
                Log.i("问题列表详情：", url);
                //判断跳转的是否是当前页面
                if (SuperWebViewActivity.this.url.equals(url)) {
                    // A link back to the page already shown reloads it in this WebView instead of
                    // stacking a duplicate screen.
                    webView.loadUrl(SuperWebViewActivity.this.url);
                } else if (isSameHost(url)) {
                    //其他地址在新的页面中打开
                    Intent intent = new Intent(getCurrentActivity(), getCurrentActivity().getClass());
                    // The new screen receives the target URL under the "sendEntity" extra.
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);
                } else {
                    //外部地址交给系统浏览器打开
                    try {
                        // If no app can handle the URI, startActivity throws; that exception is
                        // caught and only printed, so the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true tells the WebView that every URL was handled here, so it never
                // navigates by itself.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so the page does not continue
                // over that connection.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress layout is shown at each page start and hidden again on finish or on
                // error.
                superProgressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                settings.setBlockNetworkImage(false);
                // Hiding the progress layout here pairs with onPageStarted, so the overlay
                // disappears once loading ends.
                superProgressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Without hiding the overlay here, a failed load would leave the progress layout
                // on screen.
                superProgressLayout.setVisibility(View.GONE);
            }
        });
        //接收标题变化并更新标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //标题为网址时使用默认标题
                if (title.contains("http")||title.contains("examplehost")||title.contains("192.168")||title.contains("samplenet")){
                    title="掌上田园";
                }
                Log.i("paramJson网页",title);
                // Subclasses decide through shouldUpdateTitle whether the page title replaces the
                // screen title; when it returns false, the title is only logged.
                if (shouldUpdateTitle()) {
                    Log.i("paramJson网页","执行");
                    setTitleText(title);
                    setPageTitle(title);
                }
            }
        });
        //开启网络监听的广播器，开始监听网络
        networkReceiver5 = new NetworkStateReceiver();
        // The receiver listens only for the app's own "action_network" broadcast, not for system
        // connectivity events.
        registerReceiver(networkReceiver5, new IntentFilter("action_network"));
    }

    /**
     * Parses a JSON string of the form {"method": name, "parameter": {...}} and runs the matching
     * helper. Names are matched by substring in the order below and the first match wins, so
     * "goNextPage" runs goNext. Any parse error, missing key or exception thrown by a helper ends
     * in the catch block, which shows a retry toast. JsBridge.dispatchJsMethod applies the same
     * dispatch through a weak reference.
     */
    public void handleJsonMethod(String jsonParam) {
        try {
            Log.i("JSONMODE_MEthodName", jsonParam);
            JSONObject jsonObject = new JSONObject(jsonParam);
            // getString throws when the key is absent, so JSON without "method" goes straight to
            // the toast.
            String methodName = jsonObject.getString("method");
            //调用跳转的方法
            if (methodName.contains("goNext")) {
                // goNext needs parameter.url; if that key is missing, no screen opens and the
                // retry toast is shown.
                String baseUrl = jsonObject.getJSONObject("parameter").getString("url");
                goNext(baseUrl);
            } else if (methodName.contains("goBack")) {
                //返回的方法
                try {
                    // If any of order, url or needRefresh is missing, the page is simply closed
                    // instead of showing the error toast.
                    JSONObject object = jsonObject.getJSONObject("parameter");
                    String order = object.getString("order");
                    String refreshUrl = object.getString("url");
                    String needRefresh = object.getString("needRefresh");
                    goBack(order, refreshUrl, needRefresh);
                } catch (Exception e) {
                    closeActivity();
                }
            } else if (methodName.contains("goBack")) {
                //关闭返回的方法
                JSONObject object = jsonObject.getJSONObject("parameter");
                String order = object.getString("order");
                String refreshUrl = object.getString("url");
                String needRefresh = object.getString("needRefresh");
                goBack(order, refreshUrl, needRefresh);
            } else if (methodName.contains("share")) {
                // All four keys must be present, even when empty; an empty imageUrl makes share2
                // fall back to the launcher icon.
                JSONObject object = jsonObject.getJSONObject("parameter");
                String title = object.getString("title");
                String content = object.getString("content");
                String shareUrl = object.getString("url");
                String imageUrl = object.getString("imageUrl");
                share2(title, content, shareUrl, imageUrl);
            } else if (methodName.contains("reloadCurrentPage")) {
                reloadPage();
            } else if (methodName.contains("alert")) {
                //弹窗动作
                JSONObject object = jsonObject.getJSONObject("parameter");
                String title = object.getString("title");
                String message = object.getString("message");
                String firstButton = object.getString("firstButton");
                String secondButton = object.getString("secondButton");
                String firstTarget = object.getString("firstTarget");
                String secondTarget = object.getString("secondTarget ");
                showAlert(title, message, firstButton, secondButton, firstTarget, secondTarget);
            } else if (methodName.contains("showButton")) {
                //显示按钮
                JSONObject object = jsonObject.getJSONObject("parameter");
                String showButtonMethod = object.getString("showButtonMethod");
                String showButtonTitle = object.getString("showButtonTitle");
                String showButtonTitleColor = object.getString("showButtonTitleColor");
                String showButtonImageUrl = object.getString("showButtonImageUrl");
                showButton(showButtonMethod, showButtonTitle, showButtonTitleColor, showButtonImageUrl);
            } else if (methodName.contains("hiddenButton")) {
                //隐藏按钮
                hideButton();
            } else if (methodName.contains("customBackButton")) {
                //自定义返回键
                String backMethod = jsonObject.getJSONObject("parameter").getString("customButtonMethod");
                setCustomBackButton(backMethod);
            } else if (methodName.contains("recoveBackButton")) {
                //恢复默认返回键
                restoreBackButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.show(getCurrentActivity(), "请稍后再试");
        }
    }

    /**
     * Compares hosts case-insensitively. It returns false when the stored URL has no host, and
     * also when the target has no host, because equalsIgnoreCase(null) is false.
     */
    private boolean isSameHost(String target) {
        String host = Uri.parse(this.url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * 跳转到下一级页面
     */
    public void goNext(String url) {
        // Opens another instance of the concrete subclass and passes the next URL in the
        // "sendEntity" extra.
        Intent intent = new Intent(getCurrentActivity(), getCurrentActivity().getClass());
        intent.putExtra("sendEntity", url);
        startActivity(intent);
    }

    /**
     * 消除指定的界面
     */
    private void goBack(String order, String refreshUrl, String needRefresh) {
        // Both branches first record the refresh request in HMApplication; only "0" means no
        // refresh, and any other value, even an empty string, means refresh. An empty order closes
        // only this screen, while a non-empty order is passed to
        // ActivityStackManager.finishActivitiesCount. For example, order "" with needRefresh "1"
        // sets isRefresh to true and finishes this activity.
        if (TextUtils.isEmpty(order)) {
            //是否需要刷新
            if (needRefresh.equals("0")) {
                HMApplication.isRefresh = false;
            } else {
                HMApplication.isRefresh = true;
            }
            // The refresh URL is stored before the screen closes, so the screen shown next can
            // read it.
            HMApplication.refreshUrl = refreshUrl;
            closeActivity();
        } else {
            if (needRefresh.equals("0")) {
                HMApplication.isRefresh = false;
            } else {
                HMApplication.isRefresh = true;
            }
            HMApplication.refreshUrl = refreshUrl;
            // order is passed through as a string; how it is turned into screens is left to
            // ActivityStackManager.
            ActivityStackManager.getInstance().finishActivitiesCount(order);
        }
    }

    /**
     * 关闭自己这个界面
     */
    public void closeActivity() {
        // The screen is finished through getCurrentActivity, so the subclass decides which
        // instance closes.
        getCurrentActivity().finish();
    }

    /**
     * 刷新本页面
     */
    public void reloadPage() {
        // Reloads whatever the WebView currently shows, which is not necessarily the stored url.
        webView.reload();
    }

    /**
     * 分享的方法
     */
    private UMImage shareImage;
    /**
     * Chooses the share platform in share2; only "weChat", "weChatMoment", "QQZone" and "QQ" lead
     * to a share.
     */
    private String shareChannel = "";

    /**
     * Builds the share image first, then picks the platform from shareChannel. With any other
     * channel value, including the initial empty string, only shareImage is replaced and nothing
     * is shared.
     */
    public void share2(String shareTitle, String shareContent, String targetUrl, String imageUrl) {
        //图片为空时使用应用的icon
        if (!TextUtils.isEmpty(imageUrl)) {
            // With a non-empty imageUrl, the share library is given the URL to load the image
            // from.
            shareImage = new UMImage(getCurrentActivity(), imageUrl);
        } else {
            // With no image URL, the launcher icon is decoded and used so that every share carries
            // an image.
            shareImage = new UMImage(getCurrentActivity(),
                    BitmapFactory.decodeResource(getCurrentActivity().getResources(), R.mipmap.icon_launcher));
        }
        // The WeChat and WeChat-moment branches attach a listener whose callbacks are empty; the
        // QQ branches attach none.
        if (shareChannel.equals("weChat")) {
            new ShareAction(getCurrentActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            //分享成功后自动调用
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            //分享失败后自动调用
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            //分享取消后自动调用
                        }
                    }).withTitle(shareTitle).withText(shareContent).withTargetUrl(targetUrl).withMedia(shareImage).share();
        } else if (shareChannel.equals("weChatMoment")) {
            new ShareAction(getCurrentActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            //分享成功后自动调用
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            //分享失败后自动调用
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            //分享取消后自动调用
                        }
                    }).withText(shareContent).withTitle(shareContent).withMedia(shareImage).withTargetUrl(targetUrl).share();
        } else if (shareChannel.equals("QQZone")) {
            // The QZone and QQ branches build the same payload, with title, text, link and image,
            // and differ only in platform.
            new ShareAction(getCurrentActivity()).setPlatform(SHARE_MEDIA.QZONE)
                    .withText(shareContent).withTitle(shareTitle).withTargetUrl(targetUrl).withMedia(shareImage).share();
        } else if (shareChannel.equals("QQ")) {
            new ShareAction(getCurrentActivity()).setPlatform(SHARE_MEDIA.QQ)
                    .withText(shareContent).withTitle(shareTitle).withTargetUrl(targetUrl).withMedia(shareImage).share();
        }
    }

    /**
     * 弹出Alert对象
     */
    public void showAlert(String title, String message, String leftString, String rightString,
                          final String rightMethod, final String leftMethod) {
        // Prefixing "javascript:" makes webView.loadUrl run the named page function when a button
        // is tapped; for example, "onOk()" becomes "javascript:onOk()".
        final String rightScript = "javascript:" + rightMethod;
        final String leftScript = "javascript:" + leftMethod;
        //右侧按钮文字为空时使用空字符串
        if (TextUtils.isEmpty(rightString)) {
            // An empty right label becomes "", so the dialog never receives null for that button
            // text.
            rightString = "";
        }
        // Each dialog button runs its stored script in this WebView; the dialog itself only
        // reports which button was tapped.
        WebViewDialog webViewDialog =
                new WebViewDialog(this, title, message, leftString, rightString,
                        new WebViewDialog.DialogClickListener() {
                            @Override
                            public void onWebViewLeftClick() {
                                webView.loadUrl(leftScript);
                            }

                            @Override
                            public void onWebViewRightClick() {
                                webView.loadUrl(rightScript);
                            }
                        });
        webViewDialog.show();
    }

    /**
     * 显示自定义按钮
     */
    public void showButton(String buttonMethod, String buttonTitle,
                           String buttonTitleColor, String buttonImageName) {
        // A tap on the title button runs this script in the page, so the page receives the click
        // through its own function.
        final String buttonScript = "javascript:" + buttonMethod;
        // The title content area is made visible before the new view is set, which lets a button
        // hidden earlier by hideButton appear again.
        setTitleContentVisible(true);
        setTitleContent(createTitleView(buttonTitle, buttonTitleColor, buttonImageName), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(buttonScript);
            }
        });
    }

    /**
     * 隐藏自定义按钮
     */
    public void hideButton() {
        // The title button view is only hidden; a later showButton call replaces it.
        setTitleContentVisible(false);
    }

    /**
     * 自定义返回键
     */
    public void setCustomBackButton(String backMethod) {
        // From now on the title back button runs this page function instead of closing the screen,
        // until restoreBackButton is called.
        final String script = "javascript:" + backMethod;
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(script);
            }
        });
    }

    /**
     * 恢复默认的返回键
     */
    public void restoreBackButton() {
        // Sets the default back behaviour again, which finishes the screen, undoing
        // setCustomBackButton.
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrentActivity().finish();
            }
        });
    }

    /**
     * 创建带右侧图标的按钮视图
     */
    public View createTitleView(String bottomTitle, String bottomColor, final String bottomImageUrl) {
        // Builds the title button as a TextView with a 16-unit text size, a transparent
        // background, the given text colour and an image loaded to its right.
        final TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(bottomTitle);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // an unknown string; when called from the dispatcher, that ends in the retry toast.
        textView.setTextColor(Color.parseColor(bottomColor));
        // The 15dp right padding is converted to pixels so the gap looks the same across screen
        // densities.
        textView.setPadding(0, 0, DimenUtil.dpToPx(this, 15), 0);
        // ImageUtils places the image from bottomImageUrl on the right side of the text.
        ImageUtils.showAtRight(this, textView, bottomImageUrl);
        return textView;
    }


    /**
     * 更新UI部分代码
     */
    public abstract void setPageTitle(String title);

    /**
     * 是否根据网页标题更新页面标题
     */
    public abstract boolean shouldUpdateTitle();

    /**
     * 返回页面布局的资源id
     */
    public abstract int getContentLayoutId();

    /**
     * 返回当前的Activity实例
     */
    public abstract SuperWebViewActivity getCurrentActivity();

    /**
     * 监听网络状态
     */
    private class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "NetWorkState" extra counts as offline, so the WebView is hidden and the
            // offline layout is shown.
            if (intent.getBooleanExtra("NetWorkState", false)) {
                webView.setVisibility(View.VISIBLE);
                superWordLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                superWordLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // While reloadOnResume stays true, each resume, including the first one after creation,
        // loads the stored url again, which drops any in-page navigation.
        if (reloadOnResume) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers screens that never called loadWebPage and so never registered the
        // receiver.
        if (networkReceiver5 != null) {
            unregisterReceiver(networkReceiver5);
        }
    }


    /**
     * 注意的是必须使用weakReference
     * 自定义生成JS中的JavascriptInterface对象
     */
    public static class JsBridge {
        /**
         * Held weakly so the WebView's reference to this bridge does not keep the activity in
         * memory.
         */
        private WeakReference<SuperWebViewActivity> activityReference;

        public JsBridge(SuperWebViewActivity agriculturalInfo) {
            activityReference = new WeakReference<>(agriculturalInfo);
        }

        @JavascriptInterface
        public void AutBind(String value) {
            // Only writes a log line and does nothing else.
            Log.i("JS方法有调用吗", "哈哈的房间爱上了对方");
        }

        @JavascriptInterface
        public void jsModelMethod(final String json) {
            // Methods exposed with @JavascriptInterface are called on a WebView background thread,
            // so dispatch moves to the UI thread before any view is touched.
            activityReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchJsMethod(activityReference, json);
                }
            });
        }

        /**
         * 分发方法，最终调用的方法
         */
        public void dispatchJsMethod(WeakReference<SuperWebViewActivity> activityReference, String jsonParam) {
            // Uses the same substring dispatch as handleJsonMethod, but every call goes through
            // the weak reference. Because getString throws on a missing key, each action needs all
            // of its parameter keys present.
            try {
                Log.i("JSONMODE_MEthodName", jsonParam);
                JSONObject jsonObject = new JSONObject(jsonParam);
                String methodName = jsonObject.getString("method");
                //调用跳转的方法
                if (methodName.contains("goNext")) {
                    String baseUrl = jsonObject.getJSONObject("parameter").getString("url");
                    activityReference.get().goNext(baseUrl);
                } else if (methodName.contains("goBack")) {
                    //返回的方法
                    try {
                        JSONObject object = jsonObject.getJSONObject("parameter");
                        String order = object.getString("order");
                        String refreshUrl = object.getString("url");
                        String needRefresh = object.getString("needRefresh");
                        activityReference.get().goBack(order, refreshUrl, needRefresh);
                    } catch (Exception e) {
                        activityReference.get().closeActivity();
                    }
                } else if (methodName.contains("goBack")) {
                    //关闭返回的方法
                    JSONObject object = jsonObject.getJSONObject("parameter");
                    String order = object.getString("order");
                    String refreshUrl = object.getString("url");
                    String needRefresh = object.getString("needRefresh");
                    activityReference.get().goBack(order, refreshUrl, needRefresh);
                } else if (methodName.contains("share")) {
                    JSONObject object = jsonObject.getJSONObject("parameter");
                    String title = object.getString("title");
                    String content = object.getString("content");
                    String shareUrl = object.getString("url");
                    String imageUrl = object.getString("imageUrl");
                    activityReference.get().share2(title, content, shareUrl, imageUrl);
                } else if (methodName.contains("reloadCurrentPage")) {
                    activityReference.get().reloadPage();
                } else if (methodName.contains("alert")) {
                    //弹窗动作
                    JSONObject object = jsonObject.getJSONObject("parameter");
                    String title = object.getString("title");
                    String message = object.getString("message");
                    String firstButton = object.getString("firstButton");
                    String secondButton = object.getString("secondButton");
                    String firstTarget = object.getString("firstTarget");
                    String secondTarget = object.getString("secondTarget ");
                    activityReference.get().showAlert(title, message, firstButton, secondButton, firstTarget, secondTarget);
                } else if (methodName.contains("showButton")) {
                    //显示按钮
                    JSONObject object = jsonObject.getJSONObject("parameter");
                    String showButtonMethod = object.getString("showButtonMethod");
                    String showButtonTitle = object.getString("showButtonTitle");
                    String showButtonTitleColor = object.getString("showButtonTitleColor");
                    String showButtonImageUrl = object.getString("showButtonImageUrl");
                    activityReference.get().showButton(showButtonMethod, showButtonTitle, showButtonTitleColor, showButtonImageUrl);
                } else if (methodName.contains("hiddenButton")) {
                    //隐藏按钮
                    activityReference.get().hideButton();
                } else if (methodName.contains("customBackButton")) {
                    //自定义返回键
                    String backMethod = jsonObject.getJSONObject("parameter").getString("customButtonMethod");
                    activityReference.get().setCustomBackButton(backMethod);
                } else if (methodName.contains("recoveBackButton")) {
                    //恢复默认返回键
                    activityReference.get().restoreBackButton();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in parsing or in a helper ends here, which prints the stack trace
                // and shows a retry toast on the current activity.
                ToastUtil2.show(activityReference.get().getCurrentActivity(), "请稍后再试");
            }
        }
    }
}
