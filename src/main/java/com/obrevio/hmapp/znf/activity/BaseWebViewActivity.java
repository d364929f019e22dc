/*
 * Shows a web page in a WebView and lets the page's script drive native actions through a bridge
 * object registered as "JSModel". The page address arrives as the "sendEntity" intent extra,
 * passes through ServerAddress.rewrite and is loaded on first resume. Links on the same host open
 * a new instance of this activity, and other hosts go to an external viewer. Script messages are
 * JSON strings; they are moved to the UI thread and dispatched by method name to navigation,
 * sharing, dialog and title-bar actions, several of which call back into the page with
 * "javascript:" URLs. Refresh requests reach other instances through static fields on
 * HMApplication, which are read in onRestart.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.WebViewDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class BaseWebViewActivity extends BaseFragmentActivity implements View.OnClickListener {
    @ViewInject(value = R.id.wv_baseWebView)
    private WebView webView;
    /**
     * Kept as a field so onPageFinished can lift the network-image block set during setup.
     */
    private WebSettings webSettings;
    @ViewInject(value = R.id.rl_progress)
    private RelativeLayout progressLayout;
    /**
     * Written by onReceivedTitle and read again in onPageFinished, so the title bar ends up with
     * the last title the page reported.
     */
    private String pageTitle;
    @ViewInject(value = R.id.iv_wechat)
    private ImageView wechatButton;
    @ViewInject(value = R.id.iv_wechatMoments)
    private ImageView wechatMomentsButton;
    @ViewInject(value = R.id.iv_QQ)
    private ImageView qqButton;
    @ViewInject(value = R.id.iv_qqZone)
    private ImageView qqZoneButton;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.ll_share)
    private LinearLayout shareLayout;
    /**
     * shareChannel is set by a share-icon click and read later by shareContent; while it stays
     * empty no platform matches and nothing is shared. launchUrl keeps the raw extra: it is the
     * host reference for link routing and the fallback address when onRestart reloads.
     */
    private String shareChannel = "", launchUrl;
    private UMImage shareImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webviewactivity;
    }

    @Override
    protected void onFirstResume() {
        // Registered with the stack manager here and released in onDestroy through
        // finishLastTempActivity, so the two calls stay paired for each instance.
        ActivityStackManager.getInstance().addTempActivity(this);
        showTitleLeft();
        // The stored colour string goes straight to Color.parseColor, which throws
        // IllegalArgumentException on a malformed value; when no preference is stored, the given
        // hex default is used.
        String pureWhiteColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(pureWhiteColor)));
        initWebView();
        initWebClients();
    }

    /**
     * 初始化view
     */
    private void initWebView() {
        // Null or empty when the extra is missing, in which case no page is loaded.
        launchUrl = getIntent().getStringExtra("sendEntity");
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        //设置渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Images stay blocked until onPageFinished clears the flag, so text loads first.
        webSettings.setBlockNetworkImage(true);
        //绑定js
        webView.addJavascriptInterface(new JsBridge(), "JSModel");
        // Without a connection only a toast is shown and nothing is loaded; a reload can still
        // happen later in onRestart if the refresh flag is set.
        if (!NetworkUtil2.isNetworkConnected(this)) {
            ToastUtil2.showToast((Context) BaseWebViewActivity.this, (CharSequence) "请检查网络");
        } else if (!TextUtils.isEmpty(launchUrl)) {
            webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(launchUrl));
        }
    }

    /**
     * Any isRefresh other than exactly "0" turns the refresh flag on, so "1", "true" and "" all
     * count as a refresh request. The flag and address are static, so whichever instance restarts
     * next acts on them; finishOrder is handed unchanged to the stack manager.
     */
    private void setRefreshState(String finishOrder, String refreshUrl, String isRefresh) {
        if (isRefresh.equals("0"))
            HMApplication.isRefresh = false;
        else
            HMApplication.isRefresh = true;
        HMApplication.refreshUrl = refreshUrl;
        ActivityStackManager.getInstance().finishActivitiesCount(finishOrder);
    }

    /*
     * 初始化WebViewClient
     * */
    private void initWebClients() {
        webView.setWebViewClient(new WebViewClient() {
            //处理HTTPS请求
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate problem aborts that load; the page is not shown.
                handler.cancel();//证书无效时不加载页面
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //加载图片
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                // Hides the loading overlay shown by onPageStarted; onReceivedError also hides it.
                progressLayout.setVisibility(View.GONE);
                //设置page标题
                if (!TextUtils.isEmpty(pageTitle)) {
                    // Titles containing address-like fragments are replaced with the default
                    // title, and an empty title falls back to the same default, so the bar never
                    // shows a raw address.
                    if (pageTitle.contains("http") || pageTitle.contains("acmeweb") || pageTitle.contains("192.168") || pageTitle.contains("samplenet"))
                        pageTitle = "智农丰";
                    setTitleText(pageTitle);
                } else
                    setTitleText("智农丰");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    String host = Uri.parse(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(launchUrl)).getHost();
                    if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        // 跳转页面
                        Intent intent = new Intent(BaseWebViewActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("sendEntity", url);
                        startActivity(intent);
                    } else {
                        //外部地址交给系统浏览器打开
                        try {
                            // When no installed app handles the address, startActivity throws
                            // ActivityNotFoundException, which is caught and printed, so the tap
                            // simply does nothing.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true for every address keeps the WebView from navigating itself; each
                // navigation is either a new activity or an external app.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //标题为地址时保存默认标题
                String savedTitle = !title.contains("http") && !title.contains("acmeweb") && !title.contains("192.168")
                        && !title.contains("samplenet") ? title : "智农丰";
                pageTitle = savedTitle;
                setTitleText(savedTitle);
            }
        });
    }

    /**
     * @param v 点击的view
     * @describe click事件
     */
    @Override
    public void onClick(View v) {
        // Each share icon stores its channel first, because shareContent picks the platform from
        // shareChannel when the page later sends a share message. The cancel button only hides the
        // share panel.
        switch (v.getId()) {
            case R.id.tv_shareCancel:
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_wechat:
                shareChannel = "weChat";
                webView.loadUrl("javascript:GoShare()");
                break;
            case R.id.iv_wechatMoments:
                shareChannel = "weChatMoment";
                webView.loadUrl("javascript:GoShare()");
                break;
            case R.id.iv_QQ:
                shareChannel = "QQ";
                webView.loadUrl("javascript:GoShare()");
                break;
            case R.id.iv_qqZone:
                shareChannel = "QQZone";
                webView.loadUrl("javascript:GoShare()");
                break;


        }
    }

    // 打开新View的方法--javaScript调用
    public void openNewPage(final String param) {
        // Called from the bridge for "goNext"; the new instance loads the given address through
        // the same "sendEntity" path as a normal launch.
        Intent intent = new Intent(BaseWebViewActivity.this, BaseWebViewActivity.class);
        intent.putExtra("sendEntity", param);
        startActivity(intent);
    }

    // 关闭当前页面--javaScript调用
    public void closePage() {
        this.finish();
    }

    public void reloadPage() {
        // Reloads the page currently shown, which can differ from launchUrl.
        webView.reload();
    }

    public void shareContent(final String titleName, String msgInfo, String msgUrl, String logoUrl) {
        // An empty logoUrl falls back to the launcher icon, so every share carries an image.
        if (!TextUtils.isEmpty(logoUrl))
            shareImage = new UMImage(this, logoUrl);
        else
            shareImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
        // The channel strings must match those set in onClick exactly; any other value, including
        // the initial empty string, skips sharing. The "weChatMoment" branch passes msgInfo as
        // both text and title, and the two QQ branches attach no callback.
        if (shareChannel.equals("weChat")) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            }).withTitle(titleName).withText(msgInfo).withTargetUrl(msgUrl).withMedia(shareImage).share();
        } else if (shareChannel.equals("weChatMoment")) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            }).withText(msgInfo).withTitle(msgInfo).withMedia(shareImage).withTargetUrl(msgUrl).share();
        } else if (shareChannel.equals("QQZone")) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withText(msgInfo).withTitle(titleName).withTargetUrl(msgUrl).withMedia(shareImage).share();
        } else if (shareChannel.equals("QQ")) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withText(msgInfo).withTitle(titleName).withTargetUrl(msgUrl).withMedia(shareImage).share();
        }

    }

    public void showAlertDialog(String title, String message, String firstButton, String secondButton, String firstMethod, String secondMethod) {
        // The buttons are cross-wired to the names: the left click runs secondMethod and the right
        // click runs firstMethod. For example, with firstMethod "ok()" and secondMethod "no()",
        // the left button runs "javascript:no()".
        final String leftScript = "javascript:" + secondMethod;
        final String rightScript = "javascript:" + firstMethod;
        // An empty second label is normalised to "", which the dialog receives instead of null.
        if (TextUtils.isEmpty(secondButton))
            secondButton = "";
        WebViewDialog singleBtnDialog = new WebViewDialog(this, title, message, firstButton, secondButton, new WebViewDialog.DialogClickListener() {
            @Override
            public void onWebViewLeftClick() {
                webView.loadUrl(leftScript);
            }

            @Override
            public void onWebViewRightClick() {
                webView.loadUrl(rightScript);
            }
        });
        singleBtnDialog.show();
    }

    public void showTopButton(String param, String name, String color, String logoUrl) {
        // The page supplies a script expression that is run each time the title-bar button is
        // tapped.
        final String script = "javascript:" + param;
        setTitleContentVisible(true);
        // createTitleView can throw on a bad colour string; when called from the bridge, that
        // exception is caught there and turned into a toast.
        setTitleContent(createTitleView(name, color, logoUrl), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(script);
            }
        });
    }

    public void hideTopButton() {
        // Only hides the title content; its view and click handler stay set until showTopButton
        // replaces them.
        setTitleContentVisible(false);
    }

    public void setCustomBackAction(String param) {
        final String script = "javascript:" + param;
        // Replaces the back button's handler from the base class, so back no longer closes the
        // page until restoreBackAction installs a plain finish() handler again.
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(script);
            }
        });
    }

    public void restoreBackAction() {
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the stack-manager entry added in onFirstResume.
        ActivityStackManager.getInstance().finishLastTempActivity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // refreshUrl takes priority over launchUrl. For example, with isRefresh true and
        // refreshUrl "" the launch address is reloaded. The flag is cleared afterwards, so only
        // the first instance to restart acts on a given request.
        if (HMApplication.isRefresh) {
            if (!TextUtils.isEmpty(HMApplication.refreshUrl)) {
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(HMApplication.refreshUrl));
            } else if (!TextUtils.isEmpty(launchUrl)) {
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(launchUrl));
            }
            HMApplication.isRefresh = false;
        }
    }

    /**
     * 供js调用的模型类
     */
    public class JsBridge {//js接口

        @JavascriptInterface
        public void jsModelMethod(final String info) {//js方法
            // Bridge calls arrive on a WebView background thread, so all view work is posted to
            // the UI thread here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject(info);
                        String method = obj.getString("method");
                        // Matching uses contains and the first matching branch wins, so the order
                        // of the checks decides which action a method name triggers.
                        if (method.contains("goNext")) {
                            String sendUrl = obj.getJSONObject("parameter").getString("url");
                            openNewPage(sendUrl);
                        } else if (method.contains("goBack")) {
                            // If any goBack key is missing, getString throws JSONException and the
                            // page is simply closed instead.
                            try {
                                JSONObject parameter = obj.getJSONObject("parameter");
                                String finishOrder = parameter.getString("order");
                                String refreshUrl = parameter.getString("url");
                                String isRefresh = parameter.getString("needRefresh");
                                setRefreshState(finishOrder, refreshUrl, isRefresh);
                            } catch (Exception jEx) {
                                closePage();
                            }
                        } else if (method.contains("goBack")) {

                            JSONObject parameter = obj.getJSONObject("parameter");
                            String finishOrder = parameter.getString("order");
                            String refreshUrl = parameter.getString("url");
                            String isRefresh = parameter.getString("needRefresh");
                            setRefreshState(finishOrder, refreshUrl, isRefresh);
                        } else if (method.contains("share")) {
                            // All four keys are required; a missing one throws and ends in the
                            // outer toast.
                            JSONObject parameter = obj.getJSONObject("parameter");
                            String titleName = parameter.getString("title");
                            String msgInfo = parameter.getString("content");
                            String msgUrl = parameter.getString("url");
                            String logoUrl = parameter.getString("imageUrl");
                            shareContent(titleName, msgInfo, msgUrl, logoUrl);
                        } else if (method.contains("reloadCurrentPage")) {
                            reloadPage();
                        } else if (method.contains("alert")) {
                            JSONObject parameter = obj.getJSONObject("parameter");
                            String title = parameter.getString("title");
                            String message = parameter.getString("message");
                            String firstButton = parameter.getString("firstButton");
                            String secondButton = parameter.getString("secondButton");
                            String firstClick = parameter.getString("firstTarget");
                            // Each key is read with getString, which throws when the key is
                            // absent, so the dialog is shown only when all six keys are present.
                            String secondClick = parameter.getString("secondTarget ");
                            showAlertDialog(title, message, firstButton, secondButton, firstClick, secondClick);
                        } else if (method.contains("showButton")) {
                            JSONObject parameter = obj.getJSONObject("parameter");
                            // showButtonMethod is a script run on tap, not a label; the label
                            // comes from showButtonTitle.
                            String butName = parameter.getString("showButtonMethod");
                            String title = parameter.getString("showButtonTitle");
                            String color = parameter.getString("showButtonTitleColor");
                            String logoUrl = parameter.getString("showButtonImageUrl");
                            showTopButton(butName, title, color, logoUrl);
                        } else if (method.contains("hiddenButton")) {
                            hideTopButton();
                        } else if (method.contains("customBackButton")) {
                            JSONObject parameter = obj.getJSONObject("parameter");
                            String butName = parameter.getString("customButtonMethod");
                            setCustomBackAction(butName);
                        } else if (method.contains("recoveBackButton")) {
                            restoreBackAction();
                        }
                    } catch (Exception e) {
                        // Any parse or action failure for the message ends here with a retry
                        // toast; the page gets no reply.
                        e.printStackTrace();
                        ToastUtil2.showToast((Context) BaseWebViewActivity.this, (CharSequence) "请稍后再试");
                    }
                }
            });
        }

    }

    public View createTitleView(String text, String textColor, final String imageUrl) {
        //1.init
        final TextView tvTitle = new TextView(this);
        // Builds the label used as the custom title-bar button; textColor must be a string
        // Color.parseColor accepts, or it throws.
        tvTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle.setText(text);
        tvTitle.setTextSize(16f);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvTitle.setTextColor(Color.parseColor(textColor));
        //2.add img
        ImageUtils.showAtRight(this, tvTitle, imageUrl);
        //3.add padding
        tvTitle.setPadding(0, 0, DimenUtil.dpToPx(this, 15), 0);
        // The 15dp right padding is added after ImageUtils.showAtRight has been given the text
        // view and image address.
        return tvTitle;
    }

}
