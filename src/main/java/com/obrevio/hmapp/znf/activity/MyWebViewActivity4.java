/*
 * Shows one web page in a WebView, either the address passed in the launching intent or, when a
 * type extra is present, an order list whose address is built from stored member credentials and
 * the filter tabs. Every link the page follows is sent elsewhere: other hosts go to an outside
 * app, and same-host links open a fresh instance of this activity. Crop-check update links instead
 * fetch that record by id, copy it into shared preferences and open the crop-check editor.
 * JavaScript bridges let the page open screens, close this one or share to WeChat, and file-picker
 * requests are relayed through startActivityForResult and answered in onActivityResult. The fields
 * currentUrl, pageTitle, orderType, orderStatus and the two upload callbacks are the state these
 * paths share.
 */
package com.obrevio.hmapp.znf.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.EditCheckCropObject;
import com.obrevio.hmapp.znf.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.BitmapUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyWebViewActivity4 extends BaseFragmentActivity {

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_order_my)
    private TextView tvOrderMy;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_order_all)
    private TextView tvOrderAll;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_order_success)
    private TextView tvOrderSuccess;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_order_fail)
    private TextView tvOrderFail;
    /**
     * Shown only in order-list mode and only when the MEMBERLEVEL preference reads as true.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_order_suoshu)
    private LinearLayout llOrderBelong;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_order_state)
    private LinearLayout llOrderState;

    /**
     * Set by onReceivedTitle and applied in onPageFinished. It is never cleared between loads, so
     * a page that reports no title keeps the previous one.
     */
    private String pageTitle;
    /**
     * Comes from the intent, or from orderListUrl in order mode. It is used for the same-host test
     * on links and for the reload after the network returns. Confirming new filters loads a
     * rebuilt list URL without assigning it here.
     */
    private String currentUrl;

    private LoadingDialog loadingDialog;

    /**
     * Injected from the same view id as homeTitleLayout, so both fields refer to one view.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.title_xiaolong)
    private RelativeLayout titleBackground;
    private NetworkStateReceiver networkReceiver;

    /**
     * Request code of the legacy openFileChooser overloads. Below API 21, onActivityResult answers
     * uploadCallback only for this code.
     */
    private static final int GALLERY_REQUEST_CODE = 2;
    /**
     * Request code of onShowFileChooser. From API 21 on, onActivityResult answers
     * fileChooserCallback only for this code.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;

    @org.xutils.view.annotation.ViewInject(value = R.id.wv_tabIndex)
    private WebView webView;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_word)
    private RelativeLayout noNetworkLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.pb_webViewLoading)
    private ProgressBar webLoadingBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_progress)
    private RelativeLayout loadingLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_titleToLeft1)
    private RelativeLayout titleLeftLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_title)
    private TextView titleTextView;
    /**
     * Pending callback from onShowFileChooser. A pending one is answered with null before it is
     * replaced. It is set back to null after each answer so the same callback is never answered
     * twice.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Pending single-Uri callback from the legacy openFileChooser overloads. It is answered and
     * cleared in onActivityResult.
     */
    private ValueCallback<Uri> uploadCallback;
    private WebSettings webSettings;

    @org.xutils.view.annotation.ViewInject(value = R.id.title_xiaolong)
    private RelativeLayout homeTitleLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_webactivity_title)
    private RelativeLayout webTitleLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_titleToLeft1_shaixuan)
    private ImageButton backButton;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_title_onclick)
    private LinearLayout titleClickLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_webactivity_title)
    private TextView webTitleText;
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_webactivity_image)
    private ImageView arrowImage;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_webactivity_sure)
    private TextView sureButton;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_order_shuaixuan)
    private LinearLayout filterLayout;

    /**
     * Created and registered in onFirstResume before the page is loaded, so the share bridge finds
     * it set.
     */
    public IWXAPI wxApi;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Starts false and is flipped by taps on the title. The confirm button clears it, and it
     * mirrors whether filterLayout is showing.
     */
    private boolean filterVisible = false;
    /**
     * Null means a plain page with the home title bar. Any value switches to order-list mode with
     * the web title bar and the filter panel.
     */
    private String activityType = null;

    /**
     * These three preferences are read once, when the activity object is constructed.
     * String.valueOf turns whatever object the preference returns into text.
     */
    String memberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
    String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
    String accessToken = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
    /**
     * Default filter: own orders with an empty status, which yields "&Status=" with nothing after
     * it.
     */
    private String orderType = "Me";
    private String orderStatus = "";
    /**
     * Built at construction from the defaults. For member "12" and token "abc" the query reads
     * MemberID=12&Access_Token=abc&Type=Me&Status=&MemberTypeCode=…. The confirm button rebuilds
     * it with the chosen tabs.
     */
    String orderListUrl = "https://api.farmservice.example:6006/OrderInfo/OrderList?MemberID=" + memberId + "&Access_Token=" + accessToken + "&Type=" + orderType + "&Status=" + orderStatus + "&MemberTypeCode=" + memberTypeCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * Starts true so the first onResume does not reload the page onFirstResume is loading.
     * onActivityResult sets it again so returning from a file picker keeps the page as it was.
     * Every other resume reloads the page.
     */
    private boolean skipReload = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!skipReload) {
            webView.reload();
        }
        skipReload = false;
    }

    /**
     * Builds a WeChat webpage message and sends it through wxApi, to the timeline when
     * isShareToTimeLine is true and to a chat otherwise. The thumbnail is loaded from logoPhoto
     * and encoded to bytes synchronously before the request is sent. It is reached only from
     * JsWeixinBridge, whose calls arrive on the WebView's JavaScript bridge thread rather than the
     * UI thread.
     */
    private void shareWebpage(boolean isShareToTimeLine, String webpageUrl, String title, String logoPhoto, String summary) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        Log.i("分享地址!!!", webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        Bitmap item_pic = ImageUtils.loadBitmap(logoPhoto);
        byte[] bitmap = BitmapUtil.bitmapToBytes(item_pic, true);
        msg.thumbData = bitmap;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        if (isShareToTimeLine) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    /**
     * Yields the prefix followed by the current milliseconds, for example "webpage" plus the clock
     * value, or only the milliseconds when the prefix is null.
     */
    private String createTransactionId(String req) {
        return req == null ? String.valueOf(System.currentTimeMillis()) : req + System.currentTimeMillis();
    }

    /**
     * Pairs with the registerReceiver call in onFirstResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Sets up the whole screen once: WeChat API, title colour, mode from the intent extras,
     * network receiver, the first load, WebView settings, JavaScript bridges and both clients.
     */
    @Override
    protected void onFirstResume() {
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);

        // Falls back to "#2DBE60". Color.parseColor throws IllegalArgumentException on a colour
        // string it cannot parse.
        String titleColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBackground.setBackground(new ColorDrawable(Color.parseColor(titleColor)));
        showTitleLeft();
        webSettings = webView.getSettings();

        Intent intent = getIntent();
        // "sendEntity" carries the URL to show. Any non-null "MyWebViewActivity_Type" switches to
        // order mode.
        currentUrl = intent.getStringExtra("sendEntity");
        activityType = intent.getStringExtra("MyWebViewActivity_Type");
        networkReceiver = new NetworkStateReceiver();
        // The broadcast carries a boolean "NetWorkState" extra that NetworkStateReceiver acts on.
        registerReceiver(networkReceiver, new IntentFilter("action_network"));

        String memberLevel = String.valueOf(AppSettings.getInstance().getPreference("MEMBERLEVEL", ""));

        if (activityType == null) {
            homeTitleLayout.setVisibility(View.VISIBLE);
            webTitleLayout.setVisibility(View.GONE);
        } else {
            homeTitleLayout.setVisibility(View.GONE);
            webTitleLayout.setVisibility(View.VISIBLE);
            // Boolean.valueOf is true only for "true" in any letter case, so "", "1" or a missing
            // preference hide the member-scope row.
            if (Boolean.valueOf(memberLevel)) {
                llOrderBelong.setVisibility(View.VISIBLE);
            } else {
                llOrderBelong.setVisibility(View.GONE);
            }

            // In order mode the intent URL is ignored in favour of the list built from
            // preferences.
            currentUrl = orderListUrl;
        }

        // filterVisible is still false on the first run, so this always hides the panel here.
        if (filterVisible) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }

        // Every load goes through ServerAddress.rewrite. The host test in shouldOverrideUrlLoading
        // rewrites currentUrl the same way, so both sides are compared in rewritten form.
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);


        // Network images stay blocked until onPageFinished lifts the block, so text appears before
        // pictures load.
        webSettings.setBlockNetworkImage(true);

        // Page script reaches these objects as window.onNormalMethod, onTableCodeMethod,
        // JSWeixinObject and onFinishThisActivity.
        webView.addJavascriptInterface(new JsNormalInterface(), "onNormalMethod");
        webView.addJavascriptInterface(new JsTableCodeInterface(), "onTableCodeMethod");

        webView.addJavascriptInterface(new JsWeixinBridge(), "JSWeixinObject");
        webView.addJavascriptInterface(new JsFinishInterface(), "onFinishThisActivity");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("h5 url===!", url);
                String host = Uri.parse(url).getHost();
                // If no outside app can handle the link, the miss is only logged and the link is
                // still consumed.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl)).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.i("h5 url===!", "no activity for url");
                    }
                    return true;
                }
                // The lowercase test matches any letter case of the marker. For
                // ".../UpdateCropCheck?id=57" the regex finds "id=57", the split gives
                // ["id","57"], and record 57 is loaded. The regex is case-sensitive, so "ID=57"
                // does not match and the URL opens in a new instance. So does a bare "id=",
                // because its split has length 1.
                if (url.toLowerCase().contains("updatecropcheck")) {
                    Pattern p = Pattern.compile("id=\\d*");
                    Matcher m = p.matcher(url);
                    if (m.find()) {
                        String id = m.group(0);
                        String[] spliteId = id.split("=");
                        if (spliteId.length > 1) {
                            String oneCropID = spliteId[1];
                            Log.i("得到的id为：",oneCropID);
                            loadCropCheck(oneCropID);
                        } else {
                            Intent intent = new Intent(MyWebViewActivity4.this, MyWebViewActivity4.class);
                            intent.putExtra("sendEntity", url);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(MyWebViewActivity4.this, MyWebViewActivity4.class);
                        intent.putExtra("sendEntity", url);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MyWebViewActivity4.this, MyWebViewActivity4.class);
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the certificate error, so such a page fails to load instead
                // of continuing.
                handler.cancel();
            }
            // Shows the loading dialog and posts AppID, Access_Token and ID to the crop-check
            // endpoint. The token and app id are re-read from preferences at call time. Both
            // listeners dismiss the dialog first. Volley delivers them on the main thread, so they
            // can touch views and start activities directly.
            private void loadCropCheck(String oneCropId) {
                loadingDialog = new LoadingDialog(MyWebViewActivity4.this, getResources().getString(R.string.loading));
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.show();

                String accessToken = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
                String appID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
                Map<String, String> params = new HashMap<>();
                params.put("AppID", appID);
                params.put("Access_Token", accessToken);
                params.put("ID", oneCropId);
                HttpUtil.post(MyWebViewActivity4.this, "https://api.farmservice.example:6006/HMApi/CropApi/GetCropsCheckCasesByID", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();

                        Gson gson = new Gson();
                        // The whole response body is mapped onto EditCheckCropObject before it is
                        // copied into preferences.
                        EditCheckCropObject editCheckCropObject = gson.fromJson(response, EditCheckCropObject.class);

                        saveCropToPrefs(editCheckCropObject);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();

                        Log.i("提交失败", error.toString());
                        ToastUtil2.showToast(MyWebViewActivity4.this, "出现错误，请稍后再试");
                    }
                }, params);
            }
            // Copies the fetched record into the "SH_NewCheckCropData" preferences file. The keys
            // are grouped NewCheck1 for the field, NewCheck2 for the crop and NewCheck3 for the
            // damage, and then NewCheckCropActivity is opened.
            private void saveCropToPrefs(EditCheckCropObject editCheckCropObject) {
                SharedPreferences sharedPreferences = getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences.edit();

                //编辑编号保存
                editor1.putString("SH_CheckCrop_ID", editCheckCropObject.getID());

                //面积
                editor1.putString("SH_NewCheck1_FieldArea", editCheckCropObject.getFieldArea());
                //地块位置
                editor1.putString("SH_NewCheck1_LocationName", editCheckCropObject.getProvinceName() + editCheckCropObject.getCityName() + editCheckCropObject.getCountyName());

                // Region ids are stored next to the display name so both can be restored.
                editor1.putString("SH_NEWCHECK1_Province", editCheckCropObject.getProvinceID());
                editor1.putString("SH_NEWCHECK1_City", editCheckCropObject.getCityID());
                editor1.putString("SH_NEWCHECK1_Area", editCheckCropObject.getCountyID());

                //地块类型
                editor1.putString("SH_NewCheck1_FieldTypeName", editCheckCropObject.getFieldTypeName());
                editor1.putString("SH_NewCheck1_FieldType", editCheckCropObject.getFieldTypeCode());
                //土壤质地
                editor1.putString("SH_NewCheck1_FieldTextureName", editCheckCropObject.getSoilQualityTypeName());
                editor1.putString("SH_NewCheck1_FieldTexture", editCheckCropObject.getSoilQualityTypeCode());
                // 土壤酸碱度
                editor1.putString("SH_NewCheck1_FieldPHName", editCheckCropObject.getSoilPHTypeName());
                editor1.putString("SH_NewCheck1_FieldPH", editCheckCropObject.getSoilPHTypeCode());

                //上茬作物
                editor1.putString("SH_NewCheck1_HistoryCrop", editCheckCropObject.getHistoryCrops());
                //是否深耕
                editor1.putBoolean("SH_NewCheck1_IsDeep", editCheckCropObject.isIfDeepPlough());

                editor1.putString("SH_NewCheck1_DealWayName", editCheckCropObject.getFieldClearModeTypeName());
                editor1.putString("SH_NewCheck1_DealWay", editCheckCropObject.getFieldClearModeTypeCode());

                //作物名称
                editor1.putString("SH_NewCheck2_CropName", editCheckCropObject.getPlantInfoPlantName());
                editor1.putString("SH_NewCheck2_CROPID", editCheckCropObject.getPlantID());
                //播种或移栽日期
                editor1.putString("SH_NewCheck2_CropDate", editCheckCropObject.getPlantDateTime());
                //作物品种
                editor1.putString("SH_NewCheck2_CropVariety", editCheckCropObject.getSeedBrand());
                //种子处理方式
                editor1.putString("SH_NewCheck2_SeedTreatName",editCheckCropObject.getSpecialProcTypeName());
                editor1.putString("SH_NewCheck2_SeedTreat", editCheckCropObject.getSpecialProcTypeCode());
                //砧木
                editor1.putString("SH_NewCheck2_Graft", editCheckCropObject.getVegetativeUsed());
                //种植方式
                editor1.putString("SH_NewCheck2_ModeName", editCheckCropObject.getPlantModeTypeName());
                editor1.putString("SH_NewCheck2_Mode", editCheckCropObject.getPlantModeTypeCode());
                //灌溉方式名称
                editor1.putString("SH_NewCheck2_IrrigationName", editCheckCropObject.getIrrigateStageTypeName());
                editor1.putString("SH_NewCheck2_Irrigation", editCheckCropObject.getIrrigateStageTypeCode());
                //作物株行间距
                editor1.putString("SH_NewCheck2_Margin", editCheckCropObject.getCropSpaceBetween());
                //生育期
                editor1.putString("SH_NewCheck2_StageName", editCheckCropObject.getGrowthPeriods());
                //灌溉频次
                editor1.putString("SH_NewCheck2_Frequency", editCheckCropObject.getIrrigateWaterVol());

                // The fertiliser log is stored as one JSON string. Gson writes "null" when the
                // list is null.
                ArrayList<NewCheckFertilizeBean> fertilizelist = editCheckCropObject.getFertLog();
                Gson gson = new Gson();
                String listSharedPreference = gson.toJson(fertilizelist);
                editor1.putString("SH_NewCheck2_FertlogRestore", listSharedPreference);
                //灾害面积
                editor1.putString("SH_NewCheck3_AffectedArea", editCheckCropObject.getAffectedArea());
                //受害类型名称
                editor1.putString("SH_NewCheck3_AffectedTypeName", editCheckCropObject.getAffectTypeNames());
                //受害类型代码
                editor1.putString("SH_NewCheck3_AffectedType", editCheckCropObject.getAffectTypes());
                //灾害程度
                if(editCheckCropObject.getAffectDegree().equals("1")){
                    editor1.putString("SH_NewCheck3_AffectedExtentName", "减产");
                } else {
                    editor1.putString("SH_NewCheck3_AffectedExtentName", "绝产");
                }
                editor1.putString("SH_NewCheck3_AffectedExtent", editCheckCropObject.getAffectDegree());
                //栽培过程主要灾害
                editor1.putString("SH_NewCheck3_AffectedHis", editCheckCropObject.getIllHistoryThisCycle());
                //受害部位名称
                editor1.putString("SH_NewCheck3_AffectedPartName", editCheckCropObject.getAffectedPartTypeName());
                //受害部位代码
                editor1.putString("SH_NewCheck3_AffectedPart", editCheckCropObject.getAffectedPartTypeCode());
                //初发日期
                editor1.putString("SH_NewCheck3_FirstData", editCheckCropObject.getSymptomFirstDatetime());
                //是否使用杀菌剂
                editor1.putString("SH_NewCheck3_Junstate", editCheckCropObject.getBactericideUsed());
                //是否使用杀虫剂
                editor1.putString("SH_NewCheck3_Chongstate", editCheckCropObject.getPesticideUsed());
                //是否使用除草剂
                editor1.putString("SH_NewCheck3_Caostate", editCheckCropObject.getHerbicideUsed());
                //图片预览
                Gson gson2 = new Gson();
                // The image list is stored as JSON text, like the fertiliser log.
                String photoOrder = gson2.toJson(editCheckCropObject.getCropsCheckCasesImage());
                editor1.putString("SH_NewCheck3_PhotoList", photoOrder);
                //备注
                editor1.putString("SH_NewCheck3_Remark",editCheckCropObject.getProbDesc());

                // commit writes synchronously, so the values are on disk before the editor starts.
                editor1.commit();
                // Cleared before the editor is launched.
                AppSettings.getInstance().ENABLED_FLAG = false;
                Intent intent = new Intent(MyWebViewActivity4.this, NewCheckCropActivity.class);
                startActivity(intent);
            }
            // Guards against a dialog that was never created or is already closed.
            private void dismissLoadingDialog() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hidden again in onPageFinished, or in onReceivedError for a failed main frame.
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingLayout.setVisibility(View.GONE);
                webSettings.setBlockNetworkImage(false);
                if (!TextUtils.isEmpty(pageTitle)) {
                    setTitleText(pageTitle);
                    webTitleText.setText(pageTitle);

                    if (pageTitle.contains("http") || pageTitle.contains("farmservice") || pageTitle.contains("192.168")) {
                        pageTitle = "智农丰";
                    }

                    setTitleText(pageTitle);
                    webTitleText.setText(pageTitle);
                } else {
                    titleTextView.setText("详情");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtil2.showToast((Context) MyWebViewActivity4.this, (CharSequence) "出现错误，请稍后再试");
                }
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only stored here; onPageFinished decides what to display.
                pageTitle = title;

            }

            // The three openFileChooser overloads are not in the public WebChromeClient API. Older
            // WebViews find them by signature. Each stores uploadCallback, ignores acceptType and
            // capture, and asks for any image under GALLERY_REQUEST_CODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), GALLERY_REQUEST_CODE);
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }

                fileChooserCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    fileChooserCallback = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }

                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), GALLERY_REQUEST_CODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), GALLERY_REQUEST_CODE);
            }

        });
    }


    /**
     * Bound through xUtils. The scope and status tabs only change orderType or orderStatus and
     * move the highlight. Nothing reloads until the confirm button rebuilds the URL, so tapping
     * all, then success, then confirm gives Type=Manager&Status=Completed.
     */
    @org.xutils.view.annotation.Event(value = {R.id.rl_titleToLeft1_shaixuan, R.id.tv_webactivity_sure, R.id.tv_order_my, R.id.tv_order_all, R.id.tv_order_success, R.id.tv_order_fail, R.id.ll_title_onclick})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_titleToLeft1_shaixuan:
                finish();
                break;
            // Toggles the filter panel and confirm button. The arrow points up while closed and
            // down while open, and the heading changes with it.
            case R.id.ll_title_onclick:
                if (filterVisible) {
                    filterVisible = false;
                    filterLayout.setVisibility(View.GONE);
                    sureButton.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.mipmap.icon_arrow_up);
                    webTitleText.setText("客户订单");
                } else {
                    filterVisible = true;
                    sureButton.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.mipmap.icon_arrow_down);
                    webTitleText.setText("订单筛选");
                }
                break;
            case R.id.tv_order_my:
                orderType = "Me";
                tvOrderMy.setBackgroundResource(R.drawable.style_order_textborder);
                tvOrderAll.setBackgroundResource(0);
                break;
            case R.id.tv_order_all:
                orderType = "Manager";
                tvOrderMy.setBackgroundResource(0);
                tvOrderAll.setBackgroundResource(R.drawable.style_order_textborder);
                break;
            case R.id.tv_order_success:
                orderStatus = "Completed";
                tvOrderSuccess.setBackgroundResource(R.drawable.style_order_textborder);
                tvOrderFail.setBackgroundResource(0);
                break;
            case R.id.tv_order_fail:
                orderStatus = "NotCompleted";
                tvOrderSuccess.setBackgroundResource(0);
                tvOrderFail.setBackgroundResource(R.drawable.style_order_textborder);
                break;
            case R.id.tv_webactivity_sure:
                filterVisible = false;
                webTitleText.setText("客户订单");
                sureButton.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                arrowImage.setImageResource(R.mipmap.icon_arrow_up);
                // Uses the current tab choices, with member id, token and type code as read at
                // construction.
                orderListUrl = "https://api.farmservice.example:6006/OrderInfo/OrderList?MemberID=" + memberId + "&Access_Token=" + accessToken + "&Type=" + orderType + "&Status=" + orderStatus + "&MemberTypeCode=" + memberTypeCode;
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(orderListUrl));
                Log.i("确定后的地址：", orderListUrl);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Set first so the onResume that follows this result does not reload the page.
        skipReload = true;
        // From API 21 only FILE_CHOOSER_REQUEST_CODE is handled and other codes are ignored.
        // parseResult gives null for a cancelled pick, and that null is passed on. Below 21 a
        // cancel or missing data yields a null Uri, and any other request code shows the failure
        // toast.
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] results = null;
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == fileChooserCallback)
                    return;

                results = WebChromeClient.FileChooserParams
                        .parseResult(resultCode, intent);
                fileChooserCallback.onReceiveValue(results);
                fileChooserCallback = null;
            }
        } else {
            if (requestCode == GALLERY_REQUEST_CODE) {
                if (null == uploadCallback)
                    return;

                Uri result = null;

                if (intent != null && resultCode == RESULT_OK)
                    result = intent.getData();

                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            } else {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen instead of stepping back in WebView history. Since
        // followed links open new instances, each back returns to the previous instance.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A true "NetWorkState" reloads currentUrl and shows the page. False, or a missing extra,
     * hides the page behind the no-network layout.
     */
    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean hasNetwork = intent.getBooleanExtra("NetWorkState", false);
            if (hasNetwork) {
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));
                webView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lets page script close this screen.
     */
    public class JsFinishInterface {
        @JavascriptInterface
        public void finishThis() {
            finish();
        }
    }

    /**
     * Opens NewInvoiceActivity. isFinishActivity "0" keeps this screen open, and any other string
     * closes it.
     */
    public class JsTableCodeInterface {
        @JavascriptInterface
        public void startActivity2(String isFinishActivity, String typeId2) {
            Intent intent2 = new Intent(MyWebViewActivity4.this, NewInvoiceActivity.class);
            startActivity(intent2);

            if (!isFinishActivity.equals("0")) {
                finish();
            }
        }
    }

    /**
     * The url argument is a path appended to the fixed service origin, so "/Order/Detail?id=3"
     * becomes that origin followed by the path. The new instance runs in plain mode. "0" keeps
     * this screen, and any other value closes it.
     */
    public class JsNormalInterface {
        @JavascriptInterface
        public void startActivity(String isFinishActivity, String url) {
            Intent intent = new Intent(MyWebViewActivity4.this, MyWebViewActivity4.class);
            intent.putExtra("sendEntity", "https://api.farmservice.example:6006" + url);
            MyWebViewActivity4.this.startActivity(intent);

            if (!isFinishActivity.equals("0")) {
                finish();
            }
        }
    }

    /**
     * Both methods forward to shareWebpage and differ only in the timeline flag.
     */
    class JsWeixinBridge {

        @JavascriptInterface
        public void toWeixinSession(String url, String title, String iconUrl, String description) {
            shareWebpage(false, url, title, iconUrl, description);
        }

        @JavascriptInterface
        public void toWeixinTimeLine(String url, String title, String iconUrl, String description) {
            shareWebpage(true, url, title, iconUrl, description);
        }

    }
}
