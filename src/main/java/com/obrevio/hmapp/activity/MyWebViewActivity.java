/*
 * Shows an H5 page in a WebView, taking the URL from the launching intent's "sendEntity" extra,
 * and fits the title bar to that URL: product-library pages get a filter button that calls a page
 * script, info-detail pages get a share button that toggles a share panel, and a non-null type
 * extra switches to a customer order list whose query string is rebuilt from filter taps. Page
 * scripts call back into the activity through registered JavaScript bridge objects to open other
 * screens, share, set the title or close. Tapped links never load in place: each opens a new
 * instance of this activity, except crop-check edit links with a numeric id, which fetch the
 * record, store it in shared preferences and open the local edit screen. File inputs go through
 * the system chooser and come back in onActivityResult, while a broadcast receiver, registered in
 * initData and unregistered in onDestroy, swaps the page for a placeholder when the network drops.
 */
package com.obrevio.hmapp.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.EditCheckCropObject;
import com.obrevio.hmapp.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.NetEvent;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.LoadingDialog2;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 加载h5页面的Activity
 * 
 */
public class MyWebViewActivity extends BaseFragmentActivity {

	@ViewInject(R.id.wv_tabIndex)
	private WebView webview;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.rl_titleToLeft1)
	private RelativeLayout ibLeft;
	@ViewInject(R.id.pb_webViewLoading)
	private ProgressBar bpLoading;
	@ViewInject(R.id.rl_main)
	private RelativeLayout rlMain;
	@ViewInject(R.id.ll_share)
	private LinearLayout ll_share;
	@ViewInject(R.id.ll_order_shuaixuan)
	private LinearLayout ll_order_shuaixuan;
	@ViewInject(R.id.ll_title_onclick)
	private LinearLayout ll_title_onclick;
	@ViewInject(R.id.ll_order_state)
	private LinearLayout ll_order_state;
	@ViewInject(R.id.ll_order_suoshu)
	private LinearLayout ll_order_suoshu;
	@ViewInject(R.id.tv_order_my)
	private TextView tv_order_my;
	@ViewInject(R.id.tv_order_all)
	private TextView tv_order_all;
	@ViewInject(R.id.tv_order_success)
	private TextView tv_order_success;
	@ViewInject(R.id.tv_order_fail)
	private TextView tv_order_fail;
	@ViewInject(R.id.iv_wechat)
	private ImageView iv_wechat;
	@ViewInject(R.id.iv_iv_monents)
	private ImageView iv_monents;
	@ViewInject(R.id.iv_qqZone)
	private ImageView iv_qqZone;
	@ViewInject(R.id.iv_qqZone)
	private ImageView iv_qq;
	@ViewInject(R.id.tv_webactivity_sure)
	private TextView tv_webactivity_sure;
	@ViewInject(R.id.rl_progress)
	private RelativeLayout rl_progress;
	@ViewInject(R.id.rl_word)
	private RelativeLayout rl_word;
	@ViewInject(R.id.rl_titleToLeft1_shaixuan)
	private ImageButton rl_titleToLeft1_shaixuan;
	@ViewInject(R.id.rl_webactivity_title)
	private RelativeLayout rl_webactivity_title;
	@ViewInject(R.id.title_xiaolong)
	private RelativeLayout title_xiaolong;
	@ViewInject(R.id.tv_webactivity_title)
	private TextView tv_webactivity_title;
	@ViewInject(R.id.iv_webactivity_image)
	private ImageView iv_webactivity_image;
	@ViewInject(R.id.tv_shareCancel)
	private TextView tv_share;
	/**
	 * Created at most once by addImageButtonOptions and shared by the filter and share cases, so
	 * the first icon requested is the one it keeps.
	 */
	private ImageButton ibOptions;
	/**
	 * True while the order filter panel is open; the title tap toggles it and the confirm button
	 * clears it.
	 */
	private boolean isshow = false;
	private WebSettings mWebSettings;
	private String title;
	/**
	 * Current page URL; order mode replaces it with the order list URL, and the network receiver
	 * reloads it when the connection returns.
	 */
	private String url;
	/**
	 * Null means a normal page; any value of the "MyWebViewActivity_Type" extra selects order list
	 * mode.
	 */
	private String type = null;
	/**
	 * Set only for info-detail pages; the share buttons append "&Sign=android" to it, so it is
	 * expected to carry a query string already.
	 */
	private String shareurl = "";
	/**
	 * Loading dialog for the crop-check fetch; stopDialog dismisses it on both success and error.
	 */
	private LoadingDialog2 dialog;
	/**
	 * Handed to the Umeng Config.dialog global in initData; onDestroy clears the global only while
	 * it still holds this instance.
	 */
	private LoadingDialog2 configDialog;
	/**
	 * Filled by the getShareData bridge; image stays at its previous value, null at first, when
	 * the page passes an empty image URL.
	 */
	private String shareImageUrl;
	private UMImage image;
	private String shareTitle;
	private String shareContent;
	private workChangeBroadCastReceiver mReceiver;

	/**
	 * Read from the shared values when the activity object is constructed, so later changes to the
	 * stored login are not seen by this instance.
	 */
	String memberid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
	String membercode = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
	String token = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
	private String order_type = "Me";
	private String order_state = "";
	/**
	 * Built at construction with Type "Me" and an empty Status; the confirm button rebuilds it, so
	 * tapping "all", then "success", then confirm yields Type=Manager&Status=Completed.
	 */
	String order_h5url1 = "https://api.farmsvc.example/OrderInfo/OrderList?MemberID=" + memberid + "&Access_Token=" + token + "&Type=" + order_type + "&Status=" + order_state + "&MemberTypeCode=" + membercode;

	// h5通过input上传文件用
	public static final int REQUEST_SELECT_FILE = 100;
	/**
	 * REQUEST_SELECT_FILE is used by onShowFileChooser, FILECHOOSER_RESULTCODE by the older
	 * openFileChooser paths; onActivityResult picks the path by SDK level.
	 */
	private final static int FILECHOOSER_RESULTCODE = 2;
	/**
	 * Pending single-Uri callback from the older file chooser path; each pending callback is
	 * answered once and then nulled.
	 */
	private ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> uploadMessage;
	/**
	 * The four share targets: WeChat chat, WeChat moments, QQ and QZone.
	 */
	final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };

	@Override
	protected int getLayoutId() {
		// Layout holding the WebView, both title bars, the share panel and the order filter panel.
		return R.layout.activity_webview;
	}

	@Override
	public void onEventMainThread(NetEvent event) {
		// Only delegates to the base class; network events are handled through
		// workChangeBroadCastReceiver.
		super.onEventMainThread(event);
	}

	// 微信分享
	private void toWeixinAction(boolean isline, String url, String title, String imageurl, String description) {
		// The share itself goes through the Umeng ShareAction below; isline true picks the WeChat
		// moments platform and false a WeChat chat.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		// 显示分享地址
		Log.i("分享地址!!!", url);
		// 分享的图片
		UMImage images;
		// An empty image URL falls back to the launcher icon, so the share always carries an
		// image.
		if (!TextUtils.isEmpty(imageurl)) {
			images = new UMImage(this, imageurl);
		} else {
			images = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
		}
		WXMediaMessage message = new WXMediaMessage(webpage);
		// The moments share uses description as both text and title, while the chat share uses
		// title as its title.
		if (isline) {
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
				// The listener methods are empty, so the share outcome is not acted on here.
				@Override
				public void onResult(SHARE_MEDIA share_media) {

				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {

				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {

				}
			}).withText(description).withTitle(description).withMedia(images).withTargetUrl(url).share();
		} else {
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
			}).withTitle(title).withText(description).withTargetUrl(url).withMedia(images).share();
		}
	}

	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to type, or returns the time alone when type is
		// null; "webpage" at 1000 ms gives "webpage1000".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private ImageButton addImageButtonOptions(int resid) {
		// resid only matters on the first call; later calls return the existing button unchanged.
		if (ibOptions == null) {
			ibOptions = new ImageButton(this);
			ibOptions.setBackground(getResources().getDrawable(resid));
			// Starts hidden; initData makes it visible only for the two URL kinds that created it.
			ibOptions.setVisibility(View.GONE);
		}
		return ibOptions;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(mReceiver);
		// Another instance of this activity may have replaced the global dialog since, so only
		// this instance's own dialog is cleared.
		if (configDialog != null && Config.dialog == configDialog) {
			Config.dialog = null;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void initData() {
		// BroadCaseReceiver...
		mReceiver = new workChangeBroadCastReceiver();
		// Receives "action_network" broadcasts whose boolean "NetWorkState" extra drives
		// workChangeBroadCastReceiver.
		registerReceiver(mReceiver, new IntentFilter("action_network"));
		// 初始化分享时的Loading
		configDialog = new LoadingDialog2(this, "正在加载...");
		// Umeng shows this global dialog while a share is being prepared.
		Config.dialog = configDialog;
		// 微信分享
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		// Registers the app with WeChat using APP_ID before any WeChat share from this page.
		api.registerApp(APP_ID);
		showTitleBarWhiteLeft();
		mWebSettings = webview.getSettings();
		Intent intent = getIntent();
		// intent接收传递过来的url
		url = intent.getStringExtra("sendEntity");
		// 判断type传递过来的值
		type = intent.getStringExtra("MyWebViewActivity_Type");
		// The "sendEntity" extra is required: this log call and the contains checks below all use
		// url.
		Log.i("需要跳转的网址", url);

		// 产品库筛选
		if (url.contains("ProductLibrary/ProductLibraryIndex")) {
			// The filter button calls the page's own CategoryShow function instead of showing a
			// native panel.
			setTitleBarWhiteRight(addImageButtonOptions(R.mipmap.icon_shaixuan2), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String call = "javascript:CategoryShow()";
					webview.loadUrl(call);
				}
			});
		}
		// 资讯分享
		if (url.contains("FarmingInfomation/InfoDetails")) {
			shareurl = url;
			// The share button only toggles the share panel; the actual share happens in onClick
			// once a platform icon is tapped.
			setTitleBarWhiteRight(addImageButtonOptions(R.mipmap.icon_share), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ll_share.getVisibility() == View.VISIBLE) {
						ll_share.setVisibility(View.GONE);
					} else {
						ll_share.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		// 资讯分享和产品筛选网址
		if (url.contains("ProductLibrary/ProductLibraryIndex")) {
			// ibOptions exists only when one of the two branches above ran, so these checks repeat
			// the same URL tests.
			ibOptions.setVisibility(View.VISIBLE);
		}
		if (url.contains("FarmingInfomation/InfoDetails")) {
			ibOptions.setVisibility(View.VISIBLE);
		}
		// 客户订单
		String level = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("MEMBERLEVEL", ""));
		// With no type the normal title bar shows; with a type the order title bar shows and the
		// URL from sendEntity is replaced by the order list URL.
		if (type == null) {
			title_xiaolong.setVisibility(View.VISIBLE);
			rl_webactivity_title.setVisibility(View.GONE);
		} else {
			title_xiaolong.setVisibility(View.GONE);
			rl_webactivity_title.setVisibility(View.VISIBLE);
			// Boolean.valueOf is true only for "true", ignoring case, so any other stored level,
			// including the empty default, hides ll_order_suoshu.
			if (Boolean.valueOf(level)) {
				ll_order_suoshu.setVisibility(View.VISIBLE);
			} else {
				ll_order_suoshu.setVisibility(View.GONE);
			}
			url = order_h5url1;
		}
		// isshow is still false when initData runs, so the filter panel starts hidden.
		if (isshow) {
			ll_order_shuaixuan.setVisibility(View.VISIBLE);
		} else {
			ll_order_shuaixuan.setVisibility(View.GONE);
		}
		webview.loadUrl(url);
		// 缓存模式
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebSettings.setJavaScriptEnabled(true); // 启用js
		mWebSettings.setSupportZoom(false); // 不支持开启缩放(拉伸可放大缩小)
		webview.getSettings().setAllowFileAccess(true);
		mWebSettings.setAllowFileAccess(true); // 这个方法是默认值 可以不写
		mWebSettings.setAllowContentAccess(true);
		// 支持Js里SlideToolTap之类的方法
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		// 支持自适应
		mWebSettings.setUseWideViewPort(true);
		// 先不加载网络图片,页面加载完后在加载所有图片(设置不自动加载图片) 图片起延迟加载作用,所以不能放在onPageFinished()
		mWebSettings.setBlockNetworkImage(true);
		// Js正常跳转方法
		webview.addJavascriptInterface(new onStartNormalActivity(), "onNormalMethod");
		// Js跳转到CodeTableActivity
		webview.addJavascriptInterface(new onStartTableCodeActivity(), "onTableCodeMethod");
		// Js微信分享方法
		webview.addJavascriptInterface(new JsWeixinObject(), "JSWeixinObject");
		// Js结束当前页面
		webview.addJavascriptInterface(new finishThisWebView(), "onFinishThisActivity");
		// 问卷调查跳转方法
		webview.addJavascriptInterface(new JsObject(), "postparticipation");
		// 设置窗口标题
		webview.addJavascriptInterface(new JsSetTitle(), "onJsSetTitle");
		// 获取分享信息
		webview.addJavascriptInterface(new getShareData(), "onGetShareData");
		// 点击h5内部链接实现跳转
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("h5 url===!", url);
				if (url.toLowerCase().contains("updatecropcheck")) {
					// The URL test is case-insensitive but this pattern needs a lowercase "id="
					// followed by digits; ".../UpdateCropCheck?id=42" yields "id=42" and splits to
					// "42", while "id=" with no digits splits to one element because trailing
					// empty strings are dropped, so it opens as a normal page.
					String match_str = "id=\\d*";
					Pattern pattern = Pattern.compile(match_str);
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						String[] key_arr = matcher.group(0).split("=");
						if (key_arr.length > 1) {
							String id_str = key_arr[1];
							Log.i("得到的id为：", id_str);
							// 发起网络请求获取内容
							// 网络请求成功后将内容恢复到编辑页面
							// 相关数据恢复至本地
							// 立即跳转至本地编辑页面
							getCheckContent(id_str);
						} else {
							Intent intent2 = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
							intent2.putExtra("sendEntity", url);
							startActivity(intent2);
						}
					} else {
						Intent intent2 = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
						intent2.putExtra("sendEntity", url);
						startActivity(intent2);
					}
				} else {
					Intent intent2 = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
					intent2.putExtra("sendEntity", url);
					startActivity(intent2);
				}
				return true; // 链接都在新的页面中打开
			}

			private void getCheckContent(String id_str) {
				// Back cannot cancel the dialog, but a touch outside it can; the request carries
				// on either way.
				dialog = new LoadingDialog2(MyWebViewActivity.this, getResources().getString(R.string.loading));
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// 获取内容
				String token_str = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
				String appid_str = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
				Map<String, String> map = new HashMap<>();
				map.put("AppID", appid_str);
				map.put("Access_Token", token_str);
				map.put("ID", id_str);
				// Posts AppID, Access_Token and ID; both the success and error callbacks dismiss
				// the dialog first.
				VolleyRequestUtil.requestPost(MyWebViewActivity.this, "https://api.farmsvc.example/HMApi/CropApi/GetCropsCheckCasesByID", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						stopDialog();
						Gson gson = new Gson();
						// The whole response body is parsed as EditCheckCropObject and handed on
						// to be written out.
						EditCheckCropObject editObject = gson.fromJson(response, EditCheckCropObject.class);
						restoreNewCheckData(editObject);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopDialog();
						Log.i("提交失败", error.toString());
					}
				}, map);
			}

			private void restoreNewCheckData(EditCheckCropObject object) {
				// Copies the fetched record into the "SH_NewCheckCropData" preferences under keys
				// grouped by the three pages of the edit screen, with the fertilizer log and photo
				// list stored as JSON, then opens NewCheckCropActivity to read them back.
				SharedPreferences gatagridpre = getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = gatagridpre.edit();
				editor.putString("SH_CheckCrop_ID", object.getID());
				editor.putString("SH_NewCheck1_FieldArea", object.getFieldArea());
				// Province, city and county names are joined with no separator into one display
				// string.
				editor.putString("SH_NewCheck1_LocationName", object.getProvinceName() + object.getCityName() + object.getCountyName());
				editor.putString("SH_NEWCHECK1_Province", object.getProvinceID());
				editor.putString("SH_NEWCHECK1_City", object.getCityID());
				editor.putString("SH_NEWCHECK1_Area", object.getCountyID());
				editor.putString("SH_NewCheck1_FieldTypeName", object.getFieldTypeName());
				editor.putString("SH_NewCheck1_FieldType", object.getFieldTypeCode());
				editor.putString("SH_NewCheck1_FieldTextureName", object.getSoilQualityTypeName());
				editor.putString("SH_NewCheck1_FieldTexture", object.getSoilQualityTypeCode());
				editor.putString("SH_NewCheck1_FieldPHName", object.getSoilPHTypeName());
				editor.putString("SH_NewCheck1_FieldPH", object.getSoilPHTypeCode());
				editor.putString("SH_NewCheck1_HistoryCrop", object.getHistoryCrops());
				editor.putBoolean("SH_NewCheck1_IsDeep", object.isIfDeepPlough());
				editor.putString("SH_NewCheck1_DealWayName", object.getFieldClearModeTypeName());
				editor.putString("SH_NewCheck1_DealWay", object.getFieldClearModeTypeCode());
				// 第二页恢复参数
				editor.putString("SH_NewCheck2_CropName", object.getPlantInfoPlantName());
				editor.putString("SH_NewCheck2_CROPID", object.getPlantID());
				editor.putString("SH_NewCheck2_CropDate", object.getPlantDateTime());
				editor.putString("SH_NewCheck2_CropVariety", object.getSeedBrand());
				editor.putString("SH_NewCheck2_SeedTreatName", object.getSpecialProcTypeName());
				editor.putString("SH_NewCheck2_SeedTreat", object.getSpecialProcTypeCode());
				editor.putString("SH_NewCheck2_Graft", object.getVegetativeUsed());
				editor.putString("SH_NewCheck2_ModeName", object.getPlantModeTypeName());
				editor.putString("SH_NewCheck2_Mode", object.getPlantModeTypeCode());
				editor.putString("SH_NewCheck2_IrrigationName", object.getIrrigateStageTypeName());
				editor.putString("SH_NewCheck2_Irrigation", object.getIrrigateStageTypeCode());
				editor.putString("SH_NewCheck2_Margin", object.getCropSpaceBetween());
				editor.putString("SH_NewCheck2_StageName", object.getGrowthPeriods());
				editor.putString("SH_NewCheck2_Frequency", object.getIrrigateWaterVol());
				ArrayList<NewCheckFertilizeBean> fertlog_arr = object.getFertLog();
				Gson gson = new Gson();
				editor.putString("SH_NewCheck2_FertlogRestore", gson.toJson(fertlog_arr));
				// 第三页恢复参数
				editor.putString("SH_NewCheck3_AffectedArea", object.getAffectedArea());
				editor.putString("SH_NewCheck3_AffectedTypeName", object.getAffectTypeNames());
				editor.putString("SH_NewCheck3_AffectedType", object.getAffectTypes());
				Log.i("object.getAffectDegree", object.getAffectDegree());
				// Degree "1" gets the label 减产; any other value gets 绝产, while the raw code is
				// stored as well.
				if (object.getAffectDegree().equals("1")) {
					editor.putString("SH_NewCheck3_AffectedExtentName", "减产");
				} else {
					editor.putString("SH_NewCheck3_AffectedExtentName", "绝产");
				}
				editor.putString("SH_NewCheck3_AffectedExtent", object.getAffectDegree());
				editor.putString("SH_NewCheck3_AffectedHis", object.getIllHistoryThisCycle());
				editor.putString("SH_NewCheck3_AffectedPartName", object.getAffectedPartTypeName());
				editor.putString("SH_NewCheck3_AffectedPart", object.getAffectedPartTypeCode());
				editor.putString("SH_NewCheck3_FirstData", object.getSymptomFirstDatetime());
				editor.putString("SH_NewCheck3_Junstate", object.getBactericideUsed());
				editor.putString("SH_NewCheck3_Chongstate", object.getPesticideUsed());
				editor.putString("SH_NewCheck3_Caostate", object.getHerbicideUsed());
				// 照片URL序列化
				editor.putString("SH_NewCheck3_PhotoList", gson.toJson(object.getCropsCheckCasesImage()));
				editor.putString("SH_NewCheck3_Remark", object.getProbDesc());
				// commit writes synchronously, so the values are in place before
				// NewCheckCropActivity starts.
				editor.commit();
				// The shared flag is set false before the edit screen is launched.
				AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE = false;
				Intent newcheckCropIntent = new Intent(MyWebViewActivity.this, NewCheckCropActivity.class);
				startActivity(newcheckCropIntent);
			}

			private void stopDialog() {
				// Guards against an error or success callback arriving after the dialog was
				// already closed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress overlay shows for each page start and is hidden in onPageFinished
				// or on a main-frame error.
				rl_progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				rl_progress.setVisibility(View.GONE);
				// Lifts the block set in initData so the deferred images now load.
				mWebSettings.setBlockNetworkImage(false);// 延迟加载图片
				// 这里是判断标题是否来自网址
				if (!TextUtils.isEmpty(title)) {
					// Repeats the address check from onReceivedTitle, so a title that looks like a
					// URL is shown as the fixed app title.
					if (title.contains("http") || title.contains("farmsvc") || title.contains("192.168") || title.contains("farmdev")) {
						title = "智农丰";
					}
					tvTitle.setText(title);
					setTitle(title);
					tv_webactivity_title.setText(title);
				} else {
					tvTitle.setText("智农丰");
				}

			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only a failure of the page itself hides the overlay and shows a toast; failed
				// images or scripts are ignored.
				if (request.isForMainFrame()) {
					rl_progress.setVisibility(View.GONE);
					ToastUtil.showShort(MyWebViewActivity.this, "出现错误，请稍后再试");
				}
			}

		});
		// 获取网页标题和选择上传文件
		webview.setWebChromeClient(new WebChromeClient() {
			// 获取h5的网页标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.i("网页的标题", title);
				// A title containing any of these address fragments is treated as a URL and
				// replaced by the fixed app title.
				if (title.contains("http") || title.contains("farmsvc") || title.contains("192.168") || title.contains("farmdev")) {
					MyWebViewActivity.this.title = "智农丰";
				} else {
					MyWebViewActivity.this.title = title;
				}
			}

			// 上传图片方法
			protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				// These openFileChooser overloads have no @Override; all three store the
				// single-Uri callback and open an image-only chooser with FILECHOOSER_RESULTCODE.
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			// 上传图片方法(Android5.0及以后)
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// A still-pending callback is answered with null before being replaced, so the
				// page's earlier file input is not left waiting.
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				uploadMessage = filePathCallback;
				Intent intent = fileChooserParams.createIntent();
				try {
					startActivityForResult(intent, REQUEST_SELECT_FILE);
				} catch (ActivityNotFoundException e) {
					uploadMessage = null;
					Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
					return false;
				}
				return true;
			}

			// 上传图片方法
			protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			// 上传图片方法
			protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
			}
		});
	}

	// 获取分享数据
	public class getShareData {
		@JavascriptInterface
		public void shareData(String url, String title, String content) {
			// An empty URL leaves image at its earlier value; empty title or content fall back to
			// the fixed app title.
			if (!TextUtils.isEmpty(url)) {
				shareImageUrl = url;
				image = new UMImage(MyWebViewActivity.this, url);
			} else {
				shareImageUrl = url;
			}
			if (!TextUtils.isEmpty(title)) {
				shareTitle = title;
			} else {
				shareTitle = "智农丰";
			}
			if (!TextUtils.isEmpty(content)) {
				shareContent = content;
			} else {
				shareContent = "智农丰";
			}
		}
	}

	@Event({ 2131558678, 2131558680, 2131558688, 2131558689, 2131558691, 2131558692, 2131558683, 2131558697, 2131558696, 2131558694, 2131558695, 2131558698 })
	private void onClick(View view) {
		switch (view.getId()) {
		// 上一个页面
		case R.id.rl_titleToLeft1_shaixuan:
			finish();
			break;
		// Toggles the filter panel, its confirm button, the arrow icon and the title text
		// together.
		case R.id.ll_title_onclick:
			if (isshow) {
				isshow = false;
				ll_order_shuaixuan.setVisibility(View.GONE);
				tv_webactivity_sure.setVisibility(View.GONE);
				iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_up);
				tv_webactivity_title.setText("客户订单");
			} else {
				isshow = true;
				tv_webactivity_sure.setVisibility(View.VISIBLE);
				ll_order_shuaixuan.setVisibility(View.VISIBLE);
				iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_down);
				tv_webactivity_title.setText("订单筛选");
			}
			break;
		// Rebuilds the order URL from the current selections and reloads it; url is updated too,
		// so a reload after reconnecting keeps the filter.
		case R.id.tv_webactivity_sure:
			isshow = false;
			tv_webactivity_sure.setVisibility(View.GONE);
			ll_order_shuaixuan.setVisibility(View.GONE);
			iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_up);
			order_h5url1 = "https://api.farmsvc.example/OrderInfo/OrderList?MemberID=" + memberid + "&Access_Token=" + token + "&Type=" + order_type + "&Status=" + order_state + "&MemberTypeCode=" + membercode;
			url = order_h5url1;
			webview.loadUrl(order_h5url1);
			Log.i("确定后的地址：", "Type=" + order_type + "&Status=" + order_state);
			break;
		// The four filter taps only set order_type or order_state and move the highlight; nothing
		// reloads until confirm.
		case R.id.tv_order_my:
			order_type = "Me";
			tv_order_my.setBackgroundResource(R.drawable.style_order_textborder);
			tv_order_all.setBackgroundResource(0);
			break;
		case R.id.tv_order_all:
			order_type = "Manager";
			tv_order_my.setBackgroundResource(0);
			tv_order_all.setBackgroundResource(R.drawable.style_order_textborder);
			break;
		case R.id.tv_order_success:
			order_state = "Completed";
			tv_order_success.setBackgroundResource(R.drawable.style_order_textborder);
			tv_order_fail.setBackgroundResource(0);
			break;
		case R.id.tv_order_fail:
			order_state = "NotCompleted";
			tv_order_success.setBackgroundResource(0);
			tv_order_fail.setBackgroundResource(R.drawable.style_order_textborder);
			break;
		case R.id.iv_wechat:
			// Uses the text, title and image that the page supplied through getShareData.
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareurl + "&Sign=android").withMedia(image).share();
			break;
		case R.id.iv_wechatMoments:
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareurl + "&Sign=android").withMedia(image).share();
			break;
		case R.id.iv_QQ:
			new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareurl + "&Sign=android").withMedia(image).share();
			break;
		case R.id.iv_qqZone:
			new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareurl + "&Sign=android").withMedia(image).share();
			break;
		case R.id.tv_shareCancel:
			ll_share.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// On Lollipop and later only the array callback is served; parseResult gives null when the
		// chooser is cancelled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (requestCode == REQUEST_SELECT_FILE) {
				if (uploadMessage == null)
					return;
				uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
				uploadMessage = null;
			}
		} else {
			// Older path: result stays null when the chooser is cancelled or returns no intent,
			// and null still answers the page.
			if (requestCode != FILECHOOSER_RESULTCODE || mUploadMessage == null) {
				return;
			}
			Uri result = null;
			if (intent != null && resultCode == RESULT_OK) {
				result = intent.getData();
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

	// 按键时关闭当前页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press closes the page before the event goes on to the base class.
		finish();
		return super.onKeyDown(keyCode, event);
	}

	// webview跳转方法
	public class onStartNormalActivity {
		@JavascriptInterface
		public void startActivity(String style, String url) {
			// The page passes a path, which is prefixed with the host and opened in a new
			// instance; style "0" keeps this page, any other value closes it.
			Intent intent2 = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
			String allURL = "http://api.farmsvc.example" + url;
			intent2.putExtra("sendEntity", allURL);
			MyWebViewActivity.this.startActivity(intent2);
			if (!style.equals("0")) {
				finish();
			}
		}
	}

	// webview跳转方法
	public class onStartTableCodeActivity {
		@JavascriptInterface
		public void startActivity2(String style, String url) {
			// Same as onStartNormalActivity, but the prefixed URL opens CodeTableActivity.
			Intent intent2 = new Intent(MyWebViewActivity.this, CodeTableActivity.class);
			String allURL = "http://api.farmsvc.example" + url;
			intent2.putExtra("sendEntity", allURL);
			startActivity(intent2);
			if (!style.equals("0")) {
				finish();
			}
		}
	}

	// webview微信分享方法
	class JsWeixinObject {
		@JavascriptInterface
		public void toWeixinSession(String url, String title, String imageurl, String description) {
			// Session shares to a WeChat chat, timeline to moments, both through toWeixinAction.
			toWeixinAction(false, url, title, imageurl, description);
		}

		@JavascriptInterface
		public void toWeixinTimeLine(String url, String title, String imageurl, String description) {
			toWeixinAction(true, url, title, imageurl, description);
		}
	}

	// webview结束当前页面
	public class finishThisWebView {
		@JavascriptInterface
		public void finishThis() {
			// Lets the page close this activity, for example after its own flow completes.
			finish();
		}
	}

	// js交互，跳转问卷页面并关闭窗口
	class JsObject {
		@JavascriptInterface
		public void toActivity() {
			// Opens the questionnaire screen and closes this page, so back does not return here.
			startActivity(new Intent(MyWebViewActivity.this, PostParticipationActivity.class));
			finish();
		}
	}

	// js交互，设置标题
	class JsSetTitle {
		@JavascriptInterface
		public void setTitleAction(final String title) {
			// Bridge methods run off the UI thread, so the title change is posted to it; this sets
			// the activity title, not tvTitle.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setTitle(title);
				}
			});
		}
	}

	// 断网监听
	private class workChangeBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as offline; coming back online reloads url and hides the
			// placeholder.
			boolean state = intent.getBooleanExtra("NetWorkState", false);
			if (state) {
				webview.loadUrl(url);
				webview.setVisibility(View.VISIBLE);
				rl_word.setVisibility(View.GONE);
			} else {
				webview.setVisibility(View.GONE);
				rl_word.setVisibility(View.VISIBLE);
			}
		}
	}

	// 微信分享
	public IWXAPI api;
	/**
	 * Used by createWXAPI and registerApp in initData, which also assigns api.
	 */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
