/*
 * Loads the page named by the "sendEntity" extra into the WebView from SuperWebViewActivity and
 * exposes a JSModel bridge to its script. The bridge either opens one of two native activities,
 * chosen by a JSON "method" field, or puts a given string in the title text. Page titles from the
 * WebView are ignored: shouldUpdateTitle returns false and setPageTitle does nothing.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkManagerWebView2 extends SuperWebViewActivity {

    private RelativeLayout titleBar;
    private TextView titleText;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_workmanagerwebview2;
    }

    @Override
    public SuperWebViewActivity getCurrentActivity() {
        return this;
    }

    @Override
    public void setPageTitle(String pageTitle) {
    }

    @Override
    public boolean shouldUpdateTitle() {
        return false;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        titleBar = (RelativeLayout) findViewById(R.id.rLayout_titleBar);
        titleText = (TextView) findViewById(R.id.tv_title);
        String weburl = getIntent().getStringExtra("sendEntity");
        Log.i("跳转url=", weburl);
        loadWebPage(weburl);
        webView.getSettings().setJavaScriptEnabled(true); //使用JS
        webView.addJavascriptInterface(new JsModelBridge(), "JSModel");


    }

    public class JsModelBridge {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void jsModelMethod(String paramJson) {
            Log.i("paramJson", paramJson);
            try {
                JSONObject jsObj = new JSONObject(paramJson);
                // Malformed JSON or a missing "method" key throws JSONException, which is logged,
                // so nothing opens; names other than the two matched are ignored.
                String method = jsObj.getString("method");
                // Example: {"method":"jumpInfo"} opens ExtendExerciseActivity, and
                // {"method":"addActivit"} opens ExtendExerciseDetailsActivity.
                if (method.equals("jumpInfo")) {
                    Intent intent = new Intent(WorkManagerWebView2.this, ExtendExerciseActivity.class);
                    startActivity(intent);
                } else if (method.equals("addActivit")) {
                    Intent intent = new Intent(WorkManagerWebView2.this, ExtendExerciseDetailsActivity.class);
                    startActivity(intent);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        }

        @JavascriptInterface
        public void getStatisticalChartTitle(final String paramJson) {
            Log.i("paramJson_title", paramJson);
            // JS回调不在主线程，切回主线程更新标题
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(paramJson);
                }
            });

        }
    }


}
