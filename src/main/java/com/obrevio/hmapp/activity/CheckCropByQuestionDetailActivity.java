/*
 * Shows one forum question's detail page in a WebView. The question id comes from the
 * "questionlistid" extra, and the app id and member type come from shared values. These are joined
 * into the page's query string and loaded with JavaScript enabled. Links tapped inside the page
 * load in the same view.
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
 * 作用: 常见问题详情
 *
 */
public class CheckCropByQuestionDetailActivity extends BaseFragmentActivity {

    @ViewInject(R.id.web_checkbyquestiondetail)
    private WebView web_checkbyquestiondetail;

    private String questionlistid_str;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkcropbyquestiondetail;
    }

    @Override
    protected void initData() {
        setTitle("常见问题详情");
        showTitleBarWhiteLeft();
        questionlistid_str = getIntent().getStringExtra("questionlistid");
        loadingWeb();
    }


    private void loadingWeb() {
        // String.valueOf over a "" default means a missing shared value becomes an empty query
        // parameter.
        String appid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID",""));
        String membertype = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE",""));
        // Values are appended without encoding; a missing question id extra becomes the text
        // "null" through string concatenation.
        String str = "http://manager.farmapp.example/Forum/ForumDetail?sharedForumId="+questionlistid_str
                +"&Title=问题详情&types=alls&MemberTypes="+membertype+"&appid="+appid;
        Log.i("我的问题URL=", str);

        WebSettings webSettings = web_checkbyquestiondetail.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js

        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据

        webSettings.setBuiltInZoomControls(false);

        web_checkbyquestiondetail.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web_checkbyquestiondetail.loadUrl(str);
        // Returning true after loading the URL here keeps every link inside this WebView instead
        // of handing it to another app.
        web_checkbyquestiondetail.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
