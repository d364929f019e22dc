/*
 * Shows a web page in a WebView and connects the page's share flow to native sharing.
 * onFirstResume sets up the title bar, the share panel, the WebView settings and clients, and back
 * handling, then loads the intent's "sendEntity" URL after passing it through
 * ServerAddress.rewrite; links the page follows go through the same rewrite. A share starts in
 * onShare, which stores the chosen platform in sharePlatform and runs the page's GoShare() script.
 * The page can answer through ShareBridge, registered as "OCModel", whose ShareWithContent reads
 * that field to pick a share target. Page titles pass through a filter that swaps address-like
 * titles for a fixed default.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.obrevio.hmapp.znf.activity.ProductShowSharePublicActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.SharePanel;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class MyShowWebViewActivity extends BaseFragmentActivity implements View.OnClickListener, SharePanel.SharePanelListener {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.rl_progress)
    private RelativeLayout progressLayout;

    @ViewInject(value = R.id.wb_showWebView)
    private WebView webView;
    /**
     * Kept so onPageFinished can change image blocking without fetching the settings again.
     */
    private WebSettings webSettings;

    /**
     * Holds the last filtered title from onReceivedTitle and is never cleared, so onPageFinished
     * shows the previous page's title when a new page reports none.
     */
    private String pageTitle;

    /**
     * Rebuilt on every ShareWithContent call, either from the page's ImageUrl or from the launcher
     * icon.
     */
    private UMImage shareMedia;
    /**
     * Handed to the share library through the static Config.dialog, which onDestroy detaches only
     * while it still points to this dialog.
     */
    private LoadingDialog configDialog;

    @ViewInject(value = R.id.iv_wechat)
    private ImageView wechatIcon;
    @ViewInject(value = R.id.iv_wechatMoments)
    private ImageView wechatMomentsIcon;
    @ViewInject(value = R.id.iv_QQ)
    private ImageView qqIcon;
    @ViewInject(value = R.id.iv_friend_group)
    private ImageView friendGroupIcon;
    @ViewInject(value = R.id.iv_qqZone)
    private ImageView qqZoneIcon;
    @ViewInject(value = R.id.tv_shareCancel)
    private TextView shareCancelView;

    /**
     * Opened from the title-bar promotion view; the user's choice comes back through onShare.
     */
    private SharePanel sharePanel;
    private TextView promotionView;

    private String lastUrl;

    /**
     * Read from the intent's "index" extra and used by the title-bar back button only when the
     * WebView has no history left.
     */
    public int sourceIndex = -1;//前一个activity的index

    /**
     * Written by onShare before GoShare() runs and read later by ShareBridge on the UI thread; it
     * starts empty, so a bridge call made before any onShare matches no branch and shares nothing.
     */
    private String sharePlatform = "";//分享平台

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myshow_webview;
    }

    @Override
    protected void onFirstResume() {

        super.showTitleLeft();
        super.setTitleContentVisible(true);

        // Falls back to a fixed hex color when no skin color is stored; Color.parseColor throws on
        // a malformed stored value.
        String skinInfo_showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");//皮肤颜色
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinInfo_showColor)));

        configDialog = new LoadingDialog(this, "正在加载...");
        // Config.dialog is a static library field, so this dialog stays referenced until onDestroy
        // clears it.
        Config.dialog = configDialog;
        sharePanel = new SharePanel(this);
        sharePanel.setPanelListener(this);

        // Tapping the promotion view opens the share panel anchored on that view.
        super.setTitleContent(getPromotionView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePanel.show(v);
            }
        });

        Intent intent = this.getIntent();
        // The start URL arrives under "sendEntity" and is rewritten by ServerAddress.rewrite
        // before loading, as every followed link is.
        String url = intent.getStringExtra("sendEntity");

        sourceIndex = intent.getIntExtra("index", -1);

        //初始化WebView
        webSettings = webView.getSettings();
        // JavaScript is needed both for the page's GoShare() script and for page calls into the
        // OCModel bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);//隐藏缩放控件
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置缓存默认模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        // Exposes ShareBridge to page scripts under the name OCModel; only its
        // @JavascriptInterface methods can be called from the page.
        webView.addJavascriptInterface(new ShareBridge(), "OCModel");
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));

        setShareClickListeners();
        webView.setWebViewClient(new WebViewClient() {
            // 在当前WebView中不打开浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays in this WebView and is reloaded through
                // ServerAddress.rewrite; the share entry in the title bar shows only for URLs
                // containing "FieldLogShow", so a link like .../FieldLogShow?id=3 keeps it visible
                // and any other link hides it.
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("FieldLogShow")) {
                        setTitleContentVisible(true);
                    } else {
                        setTitleContentVisible(false);
                    }

                    Log.i("img", url);
                    webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
                }
                // Returning true cancels the WebView's own load even for an empty URL, so an empty
                // link loads nothing.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();//证书校验失败时停止加载
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The progress overlay appears on each page start; onPageFinished or a main-frame
                // error hides it again.
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressLayout.setVisibility(View.GONE);
                webSettings.setBlockNetworkImage(false);
                if (!TextUtils.isEmpty(pageTitle)) {
                    if (pageTitle.contains("http") || pageTitle.contains("cropsite") || pageTitle.contains("192.168") || pageTitle.contains("fieldhost")) {
                        pageTitle = "智农丰";
                    }
                    setTitleText(pageTitle);
                } else {
                    setTitleText("智农丰");
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                // Only main-frame failures hide the overlay and show the toast; a failed
                // sub-resource such as an image is ignored.
                if (webResourceRequest.isForMainFrame()) {
                    progressLayout.setVisibility(View.GONE);
                    ToastUtil2.showToast(MyShowWebViewActivity.this, "出现错误，请稍后再试");
                }
            }
        });
        //接收网页标题，标题为网址时保存默认标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String savedTitle = title;
                // A title containing "http", "cropsite", "192.168" or "fieldhost" is treated as an
                // address and replaced by the default before it is stored and shown.
                if (title.contains("http") || title.contains("cropsite") || title.contains("192.168") || title.contains("fieldhost")) {
                    savedTitle = "智农丰";
                }
                pageTitle = savedTitle;
                setTitleText(savedTitle);
            }

        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handler = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The back key steps through WebView history and shows the share entry again;
                    // with no history, or on key-up, it returns false so the activity's normal
                    // back handling runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        handler = true;
                        webView.goBack();
                        setTitleContentVisible(true);
                    } else {
                        handler = false;
                    }
                }
                return handler;
            }
        });

        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button first walks WebView history; only when none is left
                // does sourceIndex decide: 1 opens ProductShowActivity and finishes, 2 to 4 just
                // finish, and any other value, including the default -1, does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                    setTitleContentVisible(true);
                } else {
                    switch (sourceIndex) {
                        case 1:
                            Intent intent1 = new Intent(MyShowWebViewActivity.this, ProductShowActivity.class);
                            startActivity(intent1);
                            finish();
                            break;
                        case 2:
                            finish();
                            break;
                        case 3:
                            finish();
                            break;
                        case 4:
                            finish();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Maps the panel's index to a platform key, then asks the page to start sharing; an index
     * outside 1 to 5 leaves sharePlatform unchanged and runs no script.
     */
    @Override
    public void onShare(int index) {
        switch (index) {
            case 1:
                sharePlatform = "QQ";
                webView.loadUrl("javascript:GoShare()");
                break;
            case 2:
                sharePlatform = "QQZone";
                webView.loadUrl("javascript:GoShare()");
                break;
            case 3:
                sharePlatform = "weChat";
                webView.loadUrl("javascript:GoShare()");
                break;
            case 4:
                sharePlatform = "weChatMoment";
                webView.loadUrl("javascript:GoShare()");
                break;
            case 5:
                sharePlatform = "zhannei";
                webView.loadUrl("javascript:GoShare()");
                break;
        }
    }

    /**
     * The page's scripts call these methods on a WebView background thread, not on the UI thread.
     */
    public class ShareBridge {
        @JavascriptInterface
        public void ShareWithContent(String shareKey, final String jsonData) {
            // The work is posted to the UI thread because it builds share actions and activities
            // and reads sharePlatform, which onShare writes on that thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty payload shows a network-problem toast and shares nothing.
                        if (TextUtils.isEmpty(jsonData)) {
                            ToastUtil2.showToast(MyShowWebViewActivity.this, "网络出现问题请稍后再试!");
                        } else {
                            // Missing JSON keys become empty strings through optString; malformed
                            // JSON throws and is caught below.
                            JSONObject obj = new JSONObject(jsonData);
                            String ImageUrl = obj.optString("ImageUrl", "");
                            String url = obj.optString("url", "");
                            String title = obj.optString("title", "");
                            String content = obj.optString("content", "");

                            // Uses the page's image URL when one is given, otherwise the app
                            // launcher icon decoded from resources.
                            if (!TextUtils.isEmpty(ImageUrl)) {
                                shareMedia = new UMImage(MyShowWebViewActivity.this, ImageUrl);
                            } else {
                                shareMedia = new UMImage(MyShowWebViewActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
                            }
                            // sharePlatform selects at most one branch; each Umeng ShareAction
                            // carries the payload's text, target URL and image and ends with
                            // share().
                            if (sharePlatform.equals("weChat")) { //微信分享
                                new ShareAction(MyShowWebViewActivity.this)
                                        .setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {

                                            }

                                            @Override
                                            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                                            }
                                        })
                                        .withTitle(title)
                                        .withText(content)
                                        .withTargetUrl(url)
                                        .withMedia(shareMedia)
                                        .share();
                            } else if (sharePlatform.equals("weChatMoment")) {// 微信朋友圈分享
                                new ShareAction(MyShowWebViewActivity.this)
                                        .setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {

                                            }

                                            @Override
                                            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                                            }
                                        })
                                        .withText(content)
                                        .withTitle(content)
                                        .withMedia(shareMedia)
                                        .withTargetUrl(url)
                                        .share();
                            } else if (sharePlatform.equals("QQZone")) { //QQ空间分享
                                new ShareAction(MyShowWebViewActivity.this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QZONE)
                                        .withText(content)
                                        .withTitle(title)
                                        .withTargetUrl(url)
                                        .withMedia(shareMedia)
                                        .share();
                            } else if (sharePlatform.equals("QQ")) {// QQ分享
                                new ShareAction(MyShowWebViewActivity.this).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                                        .withText(content)
                                        .withTitle(title)
                                        .withTargetUrl(url)
                                        .withMedia(shareMedia)
                                        .share();
                            } else if (sharePlatform.equals("zhannei")) {//站内分享
                                // The in-app share passes ImageUrl, content and url to
                                // ProductShowSharePublicActivity and then closes this page; the
                                // title is not passed on.
                                Intent intent = new Intent(MyShowWebViewActivity.this, ProductShowSharePublicActivity.class);
                                intent.putExtra("ImageUrl", ImageUrl);
                                intent.putExtra("content", content);
                                intent.putExtra("url", url);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including a JSON parse error, is only printed, so the
                        // user gets no feedback.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置分享按钮的点击监听
     */
    private void setShareClickListeners() {

        // All six share icons send their taps to this activity's onClick.
        qqIcon.setOnClickListener(this);
        qqZoneIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        wechatMomentsIcon.setOnClickListener(this);
        shareCancelView.setOnClickListener(this);
        friendGroupIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Lazily builds one title-bar view holding the promotion icon on its right; later calls return
     * the same instance.
     */
    private TextView getPromotionView() {
        if (promotionView == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            promotionView = new TextView(this);
            promotionView.setLayoutParams(params);
            Drawable promotionDrawable = getResources().getDrawable(R.mipmap.icon_tuiguang);
            // A compound drawable needs explicit bounds before setCompoundDrawables, otherwise it
            // draws with zero size.
            promotionDrawable.setBounds(0, 0, promotionDrawable.getMinimumWidth(), promotionDrawable.getMinimumHeight());
            promotionView.setCompoundDrawables(null, null, promotionDrawable, null);
            promotionView.setPadding(0, 0, DimenUtil.dpToPx(this, 15), 0);
            promotionView.setGravity(Gravity.CENTER);
            promotionView.setVisibility(View.VISIBLE);

        }
        return promotionView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static dialog only while it is still this activity's own, so a dialog
        // installed by a newer activity is kept.
        if (configDialog != null && Config.dialog == configDialog) {
            Config.dialog = null;
        }
    }
}
