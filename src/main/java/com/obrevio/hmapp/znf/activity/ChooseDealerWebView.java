/*
 * Shows a web page in a WebView and sends every link the page follows to a new MyWebViewActivity3
 * instead of loading it in place. The address comes from the "weburl" extra and is passed through
 * ServerAddress.rewrite. The page talks back through two JavaScript objects: one closes this
 * screen, and the other returns the chosen dealer's code, name and contact to the caller. A
 * receiver for "action_network" swaps the WebView and a no-network layout; initView registers it
 * and onDestroy unregisters it. Back and Home handling checks the starting address to decide which
 * screens to close.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.WebViewDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.media.UMImage;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

//可以加载网络的webview
public class ChooseDealerWebView extends BaseFragmentActivity
{

    @ViewInject(R.id.wv_mywebview3)
    private WebView webView;
    @ViewInject(R.id.rl_word)
    private RelativeLayout noNetworkLayout;
    @ViewInject(R.id.rl_progress)
    private RelativeLayout progressLayout;

    private WebSettings webSettings;
    private String pageTitle;
    /**
     * Counts jumps to the status pages handled in shouldOverrideUrlLoading; it never goes above 1,
     * so only the first such link opens a page.
     */
    private int jumpCount = 0;
    // 声明ValueCallback变量的对象
    public ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;
    private String currentUrl;
    private String dealerName = "";
    private UMImage shareMedia;
    //判断网络连接的类
    private NetworkReceiver networkReceiver;
    public static final int REQUEST_CODE = 100;// 表示请求码
    /**
     * onRequestPermissionsResult passes this value to startCaptureScan once the camera permission
     * is granted, rather than the text given to checkCameraPermission.
     */
    private String scanContent = "";


    @Override
    protected int getLayoutId()
    {
        return R.layout.choose_dealer_webview;
    }

    @Override
    protected void initView()
    {
        // Clears the shared refresh flag each time this screen opens.
        if (HMApplication.isRefresh == true)
        {
            HMApplication.isRefresh = false;
        }
        ActivityStackManager.getInstance().addTempActivity(this);
        loadingDialog = new LoadingDialog(this, "正在加载...");
        // The shared dialog slot now points at this screen's dialog; onDestroy resets it only if
        // it still points here, so a dialog set later by another screen is kept.
        Config.dialog = loadingDialog;
        webUrl = getIntent().getStringExtra("weburl");
        // Records this instance in the application-wide list of dealer-choosing screens.
        HMApplication.choosedealer.add(this);
        initWebView();
        //注册一个网络改变广播接收者
        networkReceiver = new NetworkReceiver();
        // Must be matched by the unregisterReceiver in onDestroy; the receiver field is only set
        // here.
        registerReceiver(networkReceiver, new IntentFilter("action_network"));
    }

    private LoadingDialog loadingDialog;
    private static final int SECOND_REQUEST_CODE = 2;
    public static final int REQUEST_CAMERA_PERMISSION = 10;
    private String webUrl;


    /**
     * Opens the scan screen with the given text as "huodongEntity"; an empty string opens nothing.
     */
    private void startCaptureScan(String resultStr2)
    {
        String resultStr = String.valueOf(resultStr2);
        if (!TextUtils.isEmpty(resultStr))
        {
            Intent intent = new Intent(this, CaptureScanActivity.class);
            intent.putExtra("huodongEntity", resultStr2);
            startActivity(intent);
        }

    }

    //权限管理
    private void checkCameraPermission(String resultStr)
    {
        // When the permission is missing, the scan starts later from onRequestPermissionsResult
        // instead of from here.
        if (PermissionChecker.lacksCameraPermission(this))
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else
        {
            Log.i("判断3步", "这是第三步");
            startCaptureScan(resultStr);
        }
    }


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode)
		{
		case REQUEST_CAMERA_PERMISSION:
			// An empty grantResults array, as from a cancelled request, is treated as a refusal
			// and shows the toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				startCaptureScan(scanContent);
			}else{
				ToastUtil2.show(this,"请打开照相机权限");
			}


			break;
		}
	}


    private void initWebView()
    {

        // Kept in a field so that onPageFinished can change image loading after the page is built.
        webSettings = webView.getSettings();

        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        // 提高渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 根据cache-control决定是否从网络上取数据。
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //加载网络图片
        webSettings.setBlockNetworkImage(false);

        String url = webUrl;
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));
        // The page reaches these objects as window.onFinishThisActivity and
        // window.postparticipation.
        webView.addJavascriptInterface(new FinishJsBridge(), "onFinishThisActivity");
        webView.addJavascriptInterface(new CustomerInfoBridge(), "postparticipation");
        webView.setWebViewClient(new WebViewClient()
        {

            // Always returns true, so the WebView never navigates by itself and this screen keeps
            // the first page. Example: the first link containing "ActivityOver" opens
            // MyWebViewActivity3 and sets jumpCount to 1; a second such link finds jumpCount is 1
            // and opens nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url)
            {
                Log.i("活动跳转网址", url);
                currentUrl = url;
                //如果用户访问的地址是以下链接，只打开一次页面
                if (url.contains("ActivityOver")
                        || url.contains("ActivityNotStartedOrComplete")
                        || url.contains("TwoActivityAuditStatusNotPass")
                        || url.contains("TwoActivityError")
                        || url.contains("TwoActivityParticipationDeleted"))
                {
                    if (jumpCount < 1)
                    {
                        Intent intent = new Intent(ChooseDealerWebView.this, MyWebViewActivity3.class);
                        intent.putExtra("sendEntity", url);
                        startActivity(intent);
                        jumpCount = jumpCount + 1;
                        // Of the status pages, only the audit-not-passed page also closes this
                        // screen after opening the new one.
                        if (url.contains("TwoActivityAuditStatusNotPass"))
                        {
                            finish();
                        }
                    } else
                    {
                        jumpCount = 1;
                    }
                } else if (url.contains("ConversionTicketHome"))
                {
                    // The clicked URL is not loaded; openActivityScanPage opens the address stored
                    // under "ACTIVITYSCAN" instead.
                    openActivityScanPage(url);
                } else
                {

                    Intent intent = new Intent(ChooseDealerWebView.this,
                            MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);

                }

                return true;
            }

            //加载https网址
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                //证书无效时不继续加载
                handler.cancel();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                progressLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                progressLayout.setVisibility(View.GONE);

                // pageTitle comes from onReceivedTitle; while no title has arrived it is null or
                // empty, and the fixed app title is shown.
                if (!TextUtils.isEmpty(pageTitle))
                {
                    if (pageTitle.contains("http"))
                    {
                        pageTitle = "智农丰";
                    } else if (pageTitle.contains("farmapp"))
                    {
                        pageTitle = "智农丰";
                    } else if (pageTitle.contains("192.168"))
                    {
                        pageTitle = "智农丰";
                    } else if (pageTitle.contains("agrinet"))
                    {
                        pageTitle = "智农丰";
                    }
                    setTitleText(pageTitle);
                } else
                {
                    setTitleText("智农丰");
                }


            }


            @Override
            public void onReceivedError(final WebView view,  WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);

                // Only the spinner is hidden here; the no-network layout is shown by
                // NetworkReceiver alone.
                progressLayout.setVisibility(View.GONE);

            }


        });
        //网页标题
        webView.setWebChromeClient(new WebChromeClient()
        {


            @Override
            public void onReceivedTitle(WebView view, String kit0)
            {
                super.onReceivedTitle(view, kit0);
                String kit = kit0;
                // Titles that contain an address-like substring ("http", "farmapp", "192.168",
                // "agrinet") are replaced by the fixed app title. The result is saved for
                // onPageFinished to display.
                if (kit.contains("http"))
                {
                    kit = "智农丰";
                } else if (kit.contains("farmapp"))
                {
                    kit = "智农丰";
                } else if (kit.contains("192.168"))
                {
                    kit = "智农丰";
                } else if (kit.contains("agrinet"))
                {
                    kit = "智农丰";
                }
                pageTitle = kit;
            }


        });

    }


    /**
     * data is only tested for emptiness. Every open MyWebViewActivity3 is closed first, then one
     * is opened on the stored "ACTIVITYSCAN" address, which defaults to an empty string. Any
     * exception is printed and ignored.
     */
    private void openActivityScanPage(String data)
    {
        try
        {
            if (!TextUtils.isEmpty(data))
            {
                ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                Intent intent = new Intent(getApplicationContext(), MyWebViewActivity3.class);
                String url = (String) PrefsUtil.getPref(getApplicationContext(), "ACTIVITYSCAN", "");
                intent.putExtra("sendEntity",url);
                startActivity(intent);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Exposed to the page as "postparticipation".
     */
    public class CustomerInfoBridge
    {
        //选择客户后点确认，传回数据
        @JavascriptInterface
        public void toSelectCustomerInfo(String dealerID, String dealerName,String linkmanName)
        {
            Intent data = new Intent();
            data.putExtra("salesmanCode", dealerID);
            data.putExtra("customerName", dealerName);
            data.putExtra("customerContactName", linkmanName);
            // The caller gets result code 54321 with the extras "salesmanCode", "customerName" and
            // "customerContactName". The screen then closes, so the result is delivered.
            setResult(54321, data);
            ChooseDealerWebView.this.finish();
        }
        //选择客户页面返回，关闭当前页面
        @JavascriptInterface
        public void toSelectCustomerInfoBack()
        {
            closePage();
        }
    }

    /**
     * 发送扫描结果给网页
     *
     * @param list 扫描结果
     */
    private void sendScanResultToWeb(ArrayList list)
    {

        String Str = "";
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                if (list.size() - 1 == i)
                {
                    Str += "'" + escapeJsStringContent(list.get(i)) + "'";
                } else
                {
                    Str += "'" + escapeJsStringContent(list.get(i)) + "'" + ",";
                }

            }

            Str = "\"" + Str + "\"";
            Log.i("javascript", Str);
            String urlHead = "javascript:GetScanContent(";
            String urlFor = ")";
            Str = urlHead + Str + urlFor;
            Log.i("javascript", Str);
            webView.loadUrl(Str);
        }

    }

    /**
     * Escapes backslash, double quote, CR, LF, U+2028 and U+2029 so the text cannot end or break
     * the double-quoted string built above. Example: a"b becomes a\"b. String.valueOf turns a null
     * item into "null".
     */
    private static String escapeJsStringContent(Object value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int k = 0; k < text.length(); k++)
        {
            char c = text.charAt(k);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Decisions use webUrl, the address this screen opened with, not currentUrl. The two early
     * branches return false without calling super.onKeyDown, so default back handling does not
     * start for that press. The other branches close screens and then fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {

            Log.i("点击返回时的当前地址", webUrl);

            if (webUrl.contains("TwoActivityShare"))
            {
                ActivityStackManager.getInstance().finishActivitiesOfClass(MyWebViewActivity3.class);
                return false;
            }else if (webUrl.contains("ConversionTicketFinish")||webUrl.contains("ConversionTicketInput")||webUrl.contains("ConversionTicketNumberCheck"))
            {
                openActivityScanPage(webUrl);
                return false;
            }//如果用户访问的地址是以下链接，关闭所有活动页面
            else if (webUrl.contains("ActivityOver")
                    || webUrl.contains("ActivityNotStartedOrComplete")
                    || webUrl.contains("TwoActivityError")
                    || webUrl.contains("TwoActivityParticipationDeleted"))
            {
                // Closes every screen in the application's activity list, which can include this
                // one.
                for (int index = 0; index < HMApplication.huodongactivity.size(); index++)
                {
                    HMApplication.huodongactivity.get(index).finish();
                }
            } else
            {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开网页
     *
     * @param s 网页地址
     */
    public void openWebUrl(String s)
    {
        Intent intent = new Intent(this, MyWebViewActivity3.class);
        intent.putExtra("sendEntity", s);
        startActivity(intent);
    }

    /**
     * 关闭当前activity
     */
    public void closePage()
    {
        finish();

    }

    public void reloadPage()
    {
        webView.reload();
    }


    //点击弹出提示框
    public void showWebViewDialog(String title,String text,String leftbuttonname,String rightbuttonname,String righturl,String lefturl)
    {
        final String rightscript = "javascript:"+righturl;
        final String leftscript = "javascript:"+lefturl;
        if (TextUtils.isEmpty(rightbuttonname)){
            rightbuttonname = "";
        }
        WebViewDialog dialog = new WebViewDialog(this, title, text,leftbuttonname,rightbuttonname,new WebViewDialog.DialogClickListener()
        {
            @Override
            public void onWebViewLeftClick()
            {
                webView.loadUrl(leftscript);
            }

            @Override
            public void onWebViewRightClick()
            {
                webView.loadUrl(rightscript);

            }
        });
        dialog.show();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Balances the registration in initView; calling it without that registration would throw.
        unregisterReceiver(networkReceiver);
        //关闭加载对话框
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            if (Config.dialog == loadingDialog) {
                Config.dialog = null;
            }
            loadingDialog = null;
        }
    }

    private class NetworkReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A broadcast without the "NetWorkState" extra counts as offline.
            boolean state = intent.getBooleanExtra("NetWorkState", false);
            if (state)
            {
                webView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
            } else
            {
                webView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exposed to the page as "onFinishThisActivity"; closes this screen.
     */
    public class FinishJsBridge
    {
        @JavascriptInterface
        public void finishThis()
        {
            finish();
        }
    }


}
