/*
 * Shows one forum question's detail page in a WebView. onFirstResume sets the title text and
 * colors the title bar from the saved skin color, reads the question id from the intent, then
 * calls loadQuestionDetail. That method builds the page URL from the id and the saved app id and
 * member type, passes it through ServerAddress.rewrite and loads the result.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

public class CheckCropByQuestionDetailActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.web_checkbyquestiondetail)
    private WebView webView;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    private String questionListId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkcropbyquestiondetail;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("常见问题详情");
        showTitleLeft();
        // Falls back to the default color when no skin color is saved; Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        Intent i = getIntent();
        questionListId = i.getStringExtra("questionlistid");
        loadQuestionDetail();
    }

    private void loadQuestionDetail() {
        // String.valueOf accepts whatever type the stored preference has.
        String appid = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
        String mTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
        // The question id and member type are concatenated without URL encoding.
        String mUrl = "https://manager.shop.example:6004/Forum/ForumDetail?sharedForumId=" + questionListId + "&Title=问题详情&types=alls&MemberTypes=" + mTypeCode + "&appid=" + appid;
        Log.i("我的问题URL=", mUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(mUrl));
        // The client is attached after loadUrl is called; returning true after loading the URL in
        // this view keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops any load whose certificate check fails, so such pages do not
                // display.
                sslErrorHandler.cancel();
            }

        });

    }
}
