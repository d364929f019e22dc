/*
 * Shows a member-specific campaign web page and routes the page's navigations. onFirstResume
 * registers the WeChat API, loads the page through ServerAddress.rewrite and registers a network
 * broadcast receiver. Each intercepted URL is recorded in HMApplication.postParticiPation.
 * Status-page URLs load in place once, and every other URL opens in MyWebViewActivity3. Page
 * script can open the photo-capture screen through a JavaScript bridge. Network broadcasts either
 * reload the campaign page or swap it for a fallback layout.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.PrefsUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.ViewInject;

public class PictureCollectH5Activity extends BaseFragmentActivity {

	@ViewInject(value = R.id.et_fenxiang)
	private EditText shareEditText;

	@ViewInject(value = R.id.wv_huodong)
	private WebView webView;

	@ViewInject(value = R.id.pb_huodongwebViewLoading)
	private ProgressBar loadingProgressBar;
	@ViewInject(value = R.id.rl_word)
	private RelativeLayout wordLayout;
	@ViewInject(value = R.id.rl_progress)
	private RelativeLayout progressLayout;

	public IWXAPI wxApi;
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private MainActivity mainActivity;
	private NetworkStateReceiver receiver;

	private String url;// 点击时带的网址

	/**
	 * These field initializers read their preferences once, when the activity instance is created.
	 */
	String appId = String.valueOf(AppSettings.getInstance().getPreference(
			"HMAPPID", ""));
	String memberTypeCode = String.valueOf(AppSettings.getInstance()
			.getPreference("HMMEMBERTYPECODE", ""));

	private String pendingState = "0";

	WebSettings webSettings;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab_work_manager;
	}

	@Override
	protected void onFirstResume() {
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		wxApi.registerApp(WX_APP_ID);

		// Also kept for the network receiver, which reloads this same campaign address when the
		// connection comes back.
		activityUrl = "https://znfactivity.app.example:6013/CropShow/Index?MemberID="
				+ (String) AppSettings.getInstance().getPreference("HMMemberId", "");
		Log.i("活动网址===", activityUrl);
		loadWebPage(activityUrl);

		// Cleared here and in onStart, so each time the screen becomes visible the last
		// intercepted URL is reset.
		HMApplication.postParticiPation = "";

		receiver = new NetworkStateReceiver();// 网络接受对象
		// Listens for the custom "action_network" broadcast; the receiver registered here is
		// unregistered in onDestroy.
		registerReceiver(receiver, new IntentFilter("action_network"));
		// ACTIVITYSCAN is cleared and then set again only when navigation reaches a
		// ConversionTicketHome URL.
		PrefsUtils.putPref(this, "ACTIVITYSCAN", "");
	}

	/**
	 * 销毁广播接受者的
	 */

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onStart() {
		super.onStart();
		HMApplication.postParticiPation = "";
	}

	/**
	 * Counts in-place loads of status pages; once it reaches 1 it is never lowered, so later
	 * status URLs are not loaded for the rest of this activity's life.
	 */
	private int redirectCount = 0;

	private String activityUrl;// 活动网址

	/**
	 * 加载网页
	 * 
	 * @param url
	 */
	private void loadWebPage(String url) {
		// Stored so that onEvent can reload the first address loaded.
		this.url = url;
		webSettings = webView.getSettings();
		// 初始化WebView基本属性
		webSettings.setJavaScriptEnabled(true); // 是否允许JS执行
		webSettings.setAllowFileAccess(true);// 是否允许访问文件系统
		webSettings.setBuiltInZoomControls(false);// 是否显示缩放按钮
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Images stay blocked until onPageFinished turns them back on, so the page text is shown
		// before its images load.
		webSettings.setBlockNetworkImage(true);// 图片不加载

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// 设置JS与Java代码交互的接口
		// 参数1，与JS中交互的接口对象
		// 参数2，JS代码中交互所需对象名，固定此写法
		webView.addJavascriptInterface(new PostParticipationBridge(),
				"postparticipation");

		webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("活动跳转网址", url);
				if (!TextUtils.isEmpty(url)) {
					HMApplication.postParticiPation = url;
				}

				// Status pages load in place once: with redirectCount at 0 the URL loads and the
				// count becomes 1, and a second status URL is dropped with the count left at 1.
				if (url.contains("ActivityOver")
						|| url.contains("ActivityNotStartedOrComplete")
						|| url.contains("TwoActivityAuditStatusNotPass")
						|| url.contains("TwoActivityError")
						|| url.contains("TwoActivityParticipationDeleted")) {
					if (redirectCount < 1) {
						webView.loadUrl(url);
						redirectCount += 1;
					} else {
						redirectCount = 1;
					}
				} else {
					// A ConversionTicketHome URL is saved to ACTIVITYSCAN before the new screen
					// opens.
					if (url.contains("ConversionTicketHome")) {
						PrefsUtils.putPref(PictureCollectH5Activity.this,
								"ACTIVITYSCAN", url);
					}

					// Every non-status URL opens in a separate screen, passed as the "sendEntity"
					// extra.
					Intent intent = new Intent(PictureCollectH5Activity.this,
							MyWebViewActivity3.class);
					intent.putExtra("sendEntity", url);
					startActivity(intent);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling on any SSL error means a page with an invalid certificate is not
				// shown.
				handler.cancel();// 证书无效时不加载
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingProgressBar.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingProgressBar.setVisibility(View.GONE);// 进度条消失
				// Turns images back on after the first page load finishes.
				webSettings.setBlockNetworkImage(false);// 图片加载
				progressLayout.setVisibility(View.GONE);

			}

			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				loadingProgressBar.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 接收网络状态广播
	 */

	private class NetworkStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "NetWorkState" extra counts as offline.
			boolean netWorkState = intent.getBooleanExtra("NetWorkState", false);
			if (netWorkState) {
				// When online, the campaign address is reloaded rather than the last intercepted
				// URL, and the fallback layout is hidden.
				webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(activityUrl));
				webView.setVisibility(View.VISIBLE);
				wordLayout.setVisibility(View.GONE);

			} else {
				webView.setVisibility(View.GONE);
				wordLayout.setVisibility(View.VISIBLE);

			}
		}
	}

	public class PostParticipationBridge {
		// 跳到拍照页面

		@JavascriptInterface
		public void PictureCollection() {
			Intent intent = new Intent(PictureCollectH5Activity.this,
					PictureCollectionActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * result must be non-null; "isAction" reloads the address first passed to loadWebPage if it is
	 * non-empty.
	 */
	public void onEvent(String result) {
		if (result.equals("isAction")) {
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}
	}
}
