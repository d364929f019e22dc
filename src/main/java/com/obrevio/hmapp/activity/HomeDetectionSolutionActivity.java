/*
 * Shows the current member's order list in a WebView. On first resume it sets the title and back
 * button, then loadingWeb reads the member id, member type code and access token from AppSettings,
 * builds the query URL and loads it with JavaScript and file access on and zoom controls off. A
 * client keeps every followed link inside the same view.
 */
package com.obrevio.hmapp.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.R;

import org.xutils.view.annotation.ViewInject;

public class HomeDetectionSolutionActivity extends BaseFragmentActivity {
    @ViewInject(R.id.wv_homedetectionsolution)
    private WebView wv_homedetectionsolution;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homedetectionsolution;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("检测解答");
        showTitleLeft();
        loadingWeb();
    }

    private void loadingWeb() {
        WebSettings setting = wv_homedetectionsolution.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(false);
        wv_homedetectionsolution.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Each preference defaults to "" and goes through String.valueOf, so a missing value
        // becomes an empty query parameter.
        String memberid = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String membercode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
        String token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        // For memberid "42", token "t" and type code "c", the query is
        // "MemberID=42&Access_Token=t&Type=Me&Status=&MemberTypeCode=c"; Status is always sent
        // empty.
        wv_homedetectionsolution.loadUrl("https://api.agriservice.example/OrderInfo/OrderList?MemberID=" + memberid + "&Access_Token=" + token + "&Type=Me&Status=&MemberTypeCode=" + membercode);
        wv_homedetectionsolution.setWebViewClient(new WebViewClient(){
            // Returning true after loading the URL in the same view keeps followed links inside
            // this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
