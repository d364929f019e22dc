/*
 * Shows the forum's question list in a WebView with JavaScript enabled. The query string carries
 * the app id and member type read from shared values. Links tapped in the page load in the same
 * view, so the whole forum is browsed inside this screen.
 */
package com.obrevio.hmapp.activity;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.AppIntroUtil;

import org.xutils.view.annotation.ViewInject;

/**
 *
 * 作用: 我的问题界面
 *
 */
public class CommonWebViewActivity extends BaseFragmentActivity {

    @ViewInject(R.id.web_commonWebView)
    private WebView web_commonWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initData() {
        setTitle("我的问题");
        showTitleBarWhiteLeft();
        loadingWeb();
    }

    private void loadingWeb() {

        // String.valueOf over a "" default means a missing shared value becomes an empty query
        // parameter rather than "null".
        String appid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID",""));
        String membertype = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE",""));
        String str = "http://manager.farmapp.example/Forum/ForumIndex?appid="+appid+"&type=question&MemberTypes="+membertype;
        Log.i("我的问题URL=", str);

        WebSettings webSettings = web_commonWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js

        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据

        webSettings.setBuiltInZoomControls(false);

        web_commonWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web_commonWebView.loadUrl(str);
        // Returning true after loading the URL here keeps every link inside this WebView instead
        // of handing it to another app.
        web_commonWebView.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }
}
