package com.obrevio.hmapp.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrevio.hmapp.znf.BaseFragmentActivity;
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
        wv_homedetectionsolution.loadUrl("http://api.agriservice.example/OrderInfo/OrderList?MemberID=1&Access_Token=2&Type=3&Status=4");
        wv_homedetectionsolution.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
