/*
 * Shows web pages in a WebView and links them to native screens. initData reads the page URL from
 * the launching intent, or, when a type extra is present, swaps in an order-list URL and shows an
 * order filter bar. It then configures the WebView and registers four JavaScript bridge objects
 * plus WebView and Chrome clients. Link taps either leave the app, open a new instance of this
 * activity, or fetch a crop-check record, copy it into shared preferences and open
 * NewCheckCropActivity. File-chooser callbacks from the page are held in fields until
 * onActivityResult answers them, and a network broadcast reloads or hides the page.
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
import com.obrevio.hmapp.utils.BitmapUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.utils.WeixinUtil;
import com.obrevio.hmapp.view.LoadingDialog2;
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyWebViewActivity4 extends BaseFragmentActivity{
    /**
     * Passed to both createWXAPI and registerApp in initData, so the share API is registered under
     * this id before any share request goes out.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    @ViewInject(R.id.wv_tabIndex)
    private WebView webview;
    /**
     * Settings of webview, cached in initData; onPageFinished uses it again to turn network images
     * back on.
     */
    private WebSettings mWebSettings;
    /**
     * Page to load, taken from the "sendEntity" extra or replaced by order_h5url1 in order mode;
     * the network receiver reloads this value.
     */
    private String url;
    /**
     * Latest page title, written by onReceivedTitle and applied to the title bars in
     * onPageFinished.
     */
    private String title;
    /**
     * Value of the "MyWebViewActivity_Type" extra; null selects the plain title bar, and any
     * non-null value selects order-list mode.
     */
    private String type=null;
    @ViewInject(R.id.pb_webViewLoading)
    private ProgressBar bpLoading;

    /**
     * Request code for the older single-file chooser started by the openFileChooser overloads.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Request code for the chooser started by onShowFileChooser on Lollipop and later.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Pending single-Uri callback from the older WebView chooser path; onActivityResult answers it
     * once and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser, which answers any earlier one with null
     * before replacing it.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Receiver for "action_network" broadcasts, registered in initData and unregistered in
     * onDestroy.
     */
    private workChangeBroadCastReceiver mReceiver;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
    @ViewInject(R.id.rl_progress)
    private RelativeLayout rl_progress;

    /**
     * Starts true so that the first onResume after creation does not reload the page initData just
     * loaded. onActivityResult sets it true again because Android calls it just before onResume,
     * so returning from the file chooser does not reload the page and drop the pending upload. Any
     * other resume, such as coming back from a child screen, reloads.
     */
    private boolean skipReload = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!skipReload) {
            webview.reload();
        }
        // Reset so that the next resume reloads unless something sets the flag again first.
        skipReload = false;
    }
    //分享到微信,
    // 传入分享微信的跳转链接，分享的标题，图片的链接地址，以及分享的内容
    private void toWeixinAction(boolean isline, String url, String title, String imageurl, String description) {
        // Wraps url in a web-page share message with a title, description and a thumbnail fetched
        // from imageurl. It then sends the message to the timeline scene when isline is true, or
        // to a chat session when false.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        Log.i("分享地址!!!",url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb =  BitmapUtil.returnBitMap(imageurl);
        msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millis, e.g.
        // "webpage1700000000000", which tells one request from another.
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        if(isline){//分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{//分享到好友会话
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        api.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // A null type yields only the millis, e.g. "1700000000000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity instead of stepping back through WebView history;
        // super still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(mReceiver);
    }
    /**
     * Share API created and registered in initData; toWeixinAction sends every share request
     * through it.
     */
    public IWXAPI api;
   /**
    * Whether the order filter panel is open; a title tap toggles it and the confirm button clears
    * it.
    */
   private boolean isshow=false;

    @Override
    protected void initData() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        showTitleBarWhiteLeft();
        mWebSettings = webview.getSettings();
        Intent intent = getIntent();
        // "sendEntity" carries the page URL for every launch of this activity made in this file.
        url = intent.getStringExtra("sendEntity");
        type=intent.getStringExtra("MyWebViewActivity_Type");
        mReceiver = new workChangeBroadCastReceiver();
        // Only broadcasts with the action "action_network" reach workChangeBroadCastReceiver.
        IntentFilter intentFilter = new IntentFilter("action_network");
        registerReceiver(mReceiver, intentFilter);
        // Boolean.valueOf is true only for the text "true" in any letter case, so any other stored
        // value, including the empty default, hides ll_order_suoshu.
        String string=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("MEMBERLEVEL", ""));
        if(type==null){
            title_xiaolong.setVisibility(View.VISIBLE);
            rl_webactivity_title.setVisibility(View.GONE);
        }else {
            title_xiaolong.setVisibility(View.GONE);
            rl_webactivity_title.setVisibility(View.VISIBLE);
            if(Boolean.valueOf(string)){
                ll_order_suoshu.setVisibility(View.VISIBLE);

            }else {
                ll_order_suoshu.setVisibility(View.GONE);
            }
            // In order mode the intent URL is dropped, and the order list built at construction
            // from the stored member id, token and member type code is loaded instead.
            url=order_h5url1;
        }
        // On a fresh instance isshow is still false here, so the filter panel starts hidden.
        if(isshow){
            ll_order_shuaixuan.setVisibility(View.VISIBLE);
        }else{
            ll_order_shuaixuan.setVisibility(View.GONE);
        }
        webview.loadUrl(url);
        mWebSettings.setCacheMode(mWebSettings.LOAD_DEFAULT);// 设置缓存
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);// 不支持缩放
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);


        mWebSettings.setUseWideViewPort(true);
        // Network images stay blocked until onPageFinished clears this flag, so page text renders
        // before images load.
        mWebSettings.setBlockNetworkImage(true);
        // Script names under which the page reaches the bridge classes at the end of this class,
        // e.g. onNormalMethod.startActivity(style, path).
        webview.addJavascriptInterface(new onStartNormalActivity(), "onNormalMethod");
        webview.addJavascriptInterface(new onStartTableCodeActivity(), "onTableCodeMethod");
        webview.addJavascriptInterface(new JsWeixinObject(), "JSWeixinObject"); //获取分享到微信的脚本
        webview.addJavascriptInterface(new finishThisWebView(), "onFinishThisActivity"); //销毁当前activity
        webview.setWebViewClient(new WebViewClient() {
            // Intercepts every link and always returns true, so this WebView never follows a link
            // itself. Other hosts go to an external ACTION_VIEW handler, and crop-check edit links
            // load the record natively. Every other link on the API host opens in a new
            // MyWebViewActivity4.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 Log.i("h5 url===!",url);
                String host = Uri.parse(url).getHost();
                // Hosts are compared exactly, ignoring case, so subdomains count as external; a
                // null host covers URLs without one, such as tel: links.
                if (host == null || !host.equalsIgnoreCase("api.hmapp.example")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.i("h5 url===!", "no activity for url");
                    }
                    return true;
                }
                // Lower-casing lets the marker match in any letter case within the link.
                if(url.toLowerCase().contains("updatecropcheck")) {
                    // 从链接中取出诊断记录的id
                    String match_str="id=\\d*";
                    Pattern pattern=Pattern.compile(match_str);
                    Matcher m=pattern.matcher(url);
                    if(m.find()){
                        String[] key_arr=m.group(0).split("=");
                        if(key_arr.length>1){
                            String id_str=key_arr[1];
                            Log.i("得到的id为：",id_str);
                            getCheckContent(id_str);

                        }else{
                            Intent intent=new Intent(MyWebViewActivity4.this,MyWebViewActivity4.class);
                            intent.putExtra("sendEntity",url);
                            startActivity(intent);

                        }

                    }else {
                        Intent intent=new Intent(MyWebViewActivity4.this,MyWebViewActivity4.class);
                        intent.putExtra("sendEntity",url);
                        startActivity(intent);
                    }

                }else {
                    Intent intent=new Intent(MyWebViewActivity4.this,MyWebViewActivity4.class);
                    intent.putExtra("sendEntity",url);
                    startActivity(intent);
                }

                return true;
            }

            // Shows a loading dialog, then posts AppID and Access_Token from preferences together
            // with the record ID. On success the JSON is parsed into EditCheckCropObject and
            // passed to restoreNewCheckData. On failure a toast is shown, and both paths close the
            // dialog first through stopDialog.
            private void getCheckContent(String id_str) {
                dialog=new LoadingDialog2(MyWebViewActivity4.this,getResources().getString(R.string.loading));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // Preference values go through String.valueOf so that the request map holds
                // strings.
                String token_str=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN",""));
                String appid_str=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID",""));
                Map<String,String> map=new HashMap<>();
                map.put("AppID",appid_str);
                map.put("Access_Token",token_str);
                map.put("ID",id_str);
                VolleyRequestUtil.requestPost(MyWebViewActivity4.this, "https://api.hmapp.example/HMApi/CropApi/GetCropsCheckCasesByID", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopDialog();
                        Gson gson=new Gson();
                        EditCheckCropObject editObject=gson.fromJson(response,EditCheckCropObject.class);
                        restoreNewCheckData(editObject);


                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopDialog();
                        Log.i("提交失败",error.toString());
                        ToastUtil.showShort(MyWebViewActivity4.this, "出现错误，请稍后再试");
                    }
                },map);

            }

            // Copies the fetched record into the "SH_NewCheckCropData" preferences file under keys
            // grouped by the prefixes SH_NewCheck1, SH_NewCheck2 and SH_NewCheck3. It then sets
            // ISNEWCHECKCROPTYPE to false and starts NewCheckCropActivity.
            private void restoreNewCheckData(EditCheckCropObject object) {
                SharedPreferences sharedPreferences=getSharedPreferences("SH_NewCheckCropData",MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("SH_CheckCrop_ID",object.getID());//作物诊断返回的ID

                editor.putString("SH_NewCheck1_FieldArea",object.getFieldArea());//地块面积
                // Province, city and county names are joined with no separator between them.
                editor.putString("SH_NewCheck1_LocationName",object.getProvinceName()+object.getCityName()+object.getCountyName());//中文地址
                editor.putString("SH_NEWCHECK1_Province",object.getProvinceID());//省id
                editor.putString("SH_NEWCHECK1_City",object.getCityID());//市id
                editor.putString("SH_NEWCHECK1_Area",object.getCountyID());//县区id
                editor.putString("SH_NewCheck1_FieldTypeName",object.getFieldTypeName());//田块类别中文
                editor.putString("SH_NewCheck1_FieldType",object.getFieldTypeCode());//田块类别code
                editor.putString("SH_NewCheck1_FieldTextureName",object.getSoilQualityTypeName());//土壤质地中文
                editor.putString("SH_NewCheck1_FieldTexture",object.getSoilQualityTypeCode());//土壤质地code
                editor.putString("SH_NewCheck1_FieldPHName",object.getSoilPHTypeName());//土壤PH中文
                editor.putString("SH_NewCheck1_FieldPH",object.getSoilPHTypeCode());//土壤PHCode
                editor.putString("SH_NewCheck1_HistoryCrop",object.getHistoryCrops());//历史种植作物
                editor.putBoolean("SH_NewCheck1_IsDeep",object.isIfDeepPlough());//是否深翻

                editor.putString("SH_NewCheck1_DealWayName",object.getFieldClearModeTypeName());//处理方式
                editor.putString("SH_NewCheck1_DealWay",object.getFieldClearModeTypeCode());//处理方式Code

                editor.putString("SH_NewCheck2_CropName",object.getPlantInfoPlantName());//作物名称
                editor.putString("SH_NewCheck2_CROPID",object.getPlantID());//作物ID
                editor.putString("SH_NewCheck2_CropDate",object.getPlantDateTime());//育苗日期
                editor.putString("SH_NewCheck2_CropVariety",object.getSeedBrand());//作物品种
                editor.putString("SH_NewCheck2_SeedTreatName",object.getSpecialProcTypeName());//种子处理名称
                editor.putString("SH_NewCheck2_SeedTreat",object.getSpecialProcTypeCode());//种子处理Code
                editor.putString("SH_NewCheck2_Graft",object.getVegetativeUsed());//是否嫁接


                editor.putString("SH_NewCheck2_ModeName",object.getPlantModeTypeName());//种植方式
                editor.putString("SH_NewCheck2_Mode",object.getPlantModeTypeCode());//种植方式Code
                editor.putString("SH_NewCheck2_IrrigationName",object.getIrrigateStageTypeName());//灌溉时期
                editor.putString("SH_NewCheck2_Irrigation",object.getIrrigateStageTypeCode());//灌溉时期Code
                editor.putString("SH_NewCheck2_Margin",object.getCropSpaceBetween());
                editor.putString("SH_NewCheck2_StageName",object.getGrowthPeriods());
                editor.putString("SH_NewCheck2_Frequency",object.getIrrigateWaterVol());

                // SharedPreferences cannot hold lists, so the fertilizer log is stored as a Gson
                // JSON string, as the photo list is below.
                ArrayList<NewCheckFertilizeBean> fertlog_arr=object.getFertLog();
                Gson gson=new Gson();
                editor.putString("SH_NewCheck2_FertlogRestore",gson.toJson(fertlog_arr));


                editor.putString("SH_NewCheck3_AffectedArea",object.getAffectedArea());//影响面积
                editor.putString("SH_NewCheck3_AffectedTypeName",object.getAffectTypeNames());//影响类型名称
                editor.putString("SH_NewCheck3_AffectedType",object.getAffectTypes());//影响类型
                // An affect degree of "1" stores the first label; any other value stores the
                // second.
                if(object.getAffectDegree().equals("1")){
                    editor.putString("SH_NewCheck3_AffectedExtentName","减产");//影响程度Name
                }else{
                    editor.putString("SH_NewCheck3_AffectedExtentName","绝产");//影响程度Name
                }
                editor.putString("SH_NewCheck3_AffectedExtent",object.getAffectDegree());//影响程度
                editor.putString("SH_NewCheck3_AffectedHis",object.getIllHistoryThisCycle());//本茬口病虫草害发生历史

                editor.putString("SH_NewCheck3_AffectedPartName",object.getAffectedPartTypeName());//影响部位
                editor.putString("SH_NewCheck3_AffectedPart",object.getAffectedPartTypeCode());//影响部位Code

                editor.putString("SH_NewCheck3_FirstData",object.getSymptomFirstDatetime());//首次发现日期

                editor.putString("SH_NewCheck3_Junstate",object.getBactericideUsed());//杀菌药
                editor.putString("SH_NewCheck3_Chongstate",object.getPesticideUsed());//杀虫药
                editor.putString("SH_NewCheck3_Caostate",object.getHerbicideUsed());//除草药

                editor.putString("SH_NewCheck3_PhotoList",gson.toJson(object.getCropsCheckCasesImage()));//照片缓存
                editor.putString("SH_NewCheck3_Remark",object.getProbDesc());//症状描述

                // commit writes synchronously, so the data is saved before NewCheckCropActivity is
                // started.
                editor.commit();
                // Set on the shared AppIntroUtil instance before the new screen opens.
                AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE=false;

                Intent newcheckCropIntent=new Intent(MyWebViewActivity4.this,NewCheckCropActivity.class);
                startActivity(newcheckCropIntent);

            }

            // Both request callbacks call this; the null and isShowing checks make a second call
            // do nothing.
            private void stopDialog() {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress overlay appears on each page start and is hidden in onPageFinished
                // or on a main-frame error.
                rl_progress.setVisibility(View.VISIBLE);

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rl_progress.setVisibility(View.GONE);
                // Lifts the image block set in initData once the page has loaded.
                mWebSettings.setBlockNetworkImage(false);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                    tv_webactivity_title.setText(title);
                    if (title.contains("http") || title.contains("hmapp") || title.contains("192.168")) {
                        title = "智农丰";
                    }
                    setTitle(title);
                    tv_webactivity_title.setText(title);
                } else {
                    tvTitle.setText("详情");
                }
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                // Only a main-frame failure hides the progress and shows the toast; failed
                // sub-resources such as images are ignored.
                if (request.isForMainFrame()) {
                    rl_progress.setVisibility(View.GONE);
                    ToastUtil.showShort(MyWebViewActivity4.this, "出现错误，请稍后再试");
                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            // The title parameter shadows the field, so the activity field is named explicitly;
            // onPageFinished reads it afterwards.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                MyWebViewActivity4.this.title = title;
            }

            // 旧版WebView的文件选择回调
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                // Older WebView versions call these openFileChooser overloads by signature. Each
                // one stores the callback and starts an image-only picker under
                // FILECHOOSER_RESULTCODE.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier request is answered with null before
                // being replaced, so that earlier request ends.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // createIntent builds the picker intent from the page's file input, including its
                // accepted types.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no activity can handle the intent, the callback is dropped and false
                    // tells WebView that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // Variant with a capture argument; it behaves the same as the two-argument form.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);

            }

            // Single-argument variant; same behaviour, with a different chooser title.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }


        });

    }
    /**
     * xUtils routes clicks on the listed view ids here. The order filter options only change
     * order_type and order_state and their highlights; nothing reloads until tv_webactivity_sure
     * is pressed.
     */
    @Event(value = {R.id.rl_titleToLeft1,R.id.rl_titleToLeft1_shaixuan,R.id.ll_title_onclick,R.id.tv_webactivity_sure,R.id.tv_order_my,R.id.tv_order_all,R.id.tv_order_success,R.id.tv_order_fail,},type = View.OnClickListener.class)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.rl_titleToLeft1_shaixuan:
                finish();
                break;
            case R.id.ll_title_onclick:
                // Toggles the filter panel, switching the arrow icon, the confirm button and the
                // heading together.
                if(isshow){
                    isshow=false;
                    ll_order_shuaixuan.setVisibility(View.GONE);
                    tv_webactivity_sure.setVisibility(View.GONE);
                    iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_up);
                    tv_webactivity_title.setText("客户订单");
                }else{
                    isshow=true;
                    tv_webactivity_sure.setVisibility(View.VISIBLE);
                    ll_order_shuaixuan.setVisibility(View.VISIBLE);
                    iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_down);
                    tv_webactivity_title.setText("订单筛选");

                }
                break;
            case R.id.tv_webactivity_sure :
                isshow=false;
                tv_webactivity_title.setText("客户订单");
                tv_webactivity_sure.setVisibility(View.GONE);
                ll_order_shuaixuan.setVisibility(View.GONE);
                iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_up);
                // The URL is rebuilt here because order_h5url1 was built at construction from the
                // initial filter values. E.g. after tapping tv_order_all and tv_order_success it
                // ends in Type=Manager&Status=Completed. The url field is left unchanged, so the
                // network receiver still reloads the earlier page.
                order_h5url1="https://api.hmapp.example/OrderInfo/OrderList?MemberID="+memberid+"&Access_Token="+token+"&Type="+order_type+"&Status="+order_state+"&MemberTypeCode="+membercode;
                 webview.loadUrl(order_h5url1);
                Log.i("确定后的地址：","Type="+order_type+"&Status="+order_state);
                break;
            case R.id.tv_order_my :
                // Background 0 removes the highlight from the unselected option.
                order_type="Me";
                tv_order_my.setBackgroundResource(R.drawable.style_order_textborder);
                tv_order_all.setBackgroundResource(0);
                break;
            case R.id.tv_order_all:
                order_type="Manager";
                tv_order_my.setBackgroundResource(0);
                tv_order_all.setBackgroundResource(R.drawable.style_order_textborder);
                break;
            case R.id.tv_order_success:
                order_state="Completed";
                tv_order_success.setBackgroundResource(R.drawable.style_order_textborder);
                tv_order_fail.setBackgroundResource(0);
                break;
            case R.id.tv_order_fail:
                order_state="NotCompleted";
                tv_order_success.setBackgroundResource(0);
                tv_order_fail.setBackgroundResource(R.drawable.style_order_textborder);
                break;
        }
    }

    /**
     * Loading dialog opened by getCheckContent and closed by stopDialog.
     */
    private LoadingDialog2 dialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Keeps the onResume that follows from reloading the page while the upload is being
        // delivered.
        skipReload = true;
        // Branches on SDK version, not on request code. On Lollipop and later only
        // REQUEST_SELECT_FILE is handled, and other codes return silently. Below Lollipop any code
        // other than FILECHOOSER_RESULTCODE shows the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult turns the picker result into the Uri array, or null for a cancelled
                // pick, and the callback is then released.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }

        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = null;
                // Only RESULT_OK with data yields a Uri; otherwise null is still delivered so the
                // page's request ends.
                if (resultCode == RESULT_OK) {
                    result = intent == null ? null : intent.getData();
                }

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Exposed as onNormalMethod and called on the WebView's JavaScript bridge thread. The path is
     * appended to the API host over http and opened in a new instance of this activity. A style of
     * "0" keeps this page on the back stack; any other value finishes it.
     */
    public class onStartNormalActivity {
        @JavascriptInterface
        public void startActivity(String style, String url) {
            Intent intent = new Intent(MyWebViewActivity4.this, MyWebViewActivity4.class);
            // The path is appended with no separator, so it must begin with a slash to form a
            // valid URL.
            String allUrl = "http://api.hmapp.example" + url;
            intent.putExtra("sendEntity", allUrl);
            MyWebViewActivity4.this.startActivity(intent);
            if (!style.equals("0")) {
                finish();
            }
        }
    }

    /**
     * Exposed as onTableCodeMethod; it works like onStartNormalActivity but opens
     * CodeTableActivity.
     */
    public class onStartTableCodeActivity {
        @JavascriptInterface
        public void startActivity2(String style, String url) {
            Intent intent = new Intent(MyWebViewActivity4.this, CodeTableActivity.class);
            String allUrl = "http://api.hmapp.example" + url;
            intent.putExtra("sendEntity", allUrl);
            startActivity(intent);
            if (!style.equals("0")) {
                finish();
            }
        }
    }

    /**
     * Exposed as onFinishThisActivity so that the page can close this screen.
     */
    public class finishThisWebView {
        @JavascriptInterface
        public void finishThis() {
            finish();
        }
    }

    /**
     * Exposed as JSWeixinObject; the two methods differ only in sharing to a chat session or to
     * the timeline.
     */
    class JsWeixinObject {
        @android.webkit.JavascriptInterface //==Google Api要求必须添加的注解
        public void toWeixinSession(String url, String title, String imageurl, String description) {
            toWeixinAction(false, url, title, imageurl, description);
        }

        @android.webkit.JavascriptInterface //==Google Api要求必须添加的注解
        public void toWeixinTimeLine(String url, String title, String imageurl, String description) {
            toWeixinAction(true, url, title, imageurl, description);
        }
    }
    /**
     * Filter values read when the order URL is built. They default to "Me" and an empty status,
     * which produces "Status=" with no value.
     */
    private String order_type="Me";
    private  String order_state="";

    @ViewInject(R.id.tv_webactivity_title)
    private TextView tv_webactivity_title;
    @ViewInject(R.id.title_xiaolong)
    private RelativeLayout title_xiaolong;
    @ViewInject(R.id.rl_titleToLeft1_shaixuan)
    private ImageButton rl_titleToLeft1_shaixuan;
    @ViewInject(R.id.rl_webactivity_title)
    private RelativeLayout rl_webactivity_title;
    @ViewInject(R.id.rl_titleToLeft1)
    private RelativeLayout ibLeft;
    /**
     * Shown in place of the WebView while the network receiver reports no connection.
     */
    @ViewInject(R.id.rl_word)
    private RelativeLayout rl_word;
    /**
     * Order filter panel, toggled by ll_title_onclick.
     */
    @ViewInject(R.id.ll_order_shuaixuan)
    private LinearLayout ll_order_shuaixuan;
    /**
     * Visible only in order mode when MEMBERLEVEL reads as true.
     */
    @ViewInject(R.id.ll_order_suoshu)
    private LinearLayout ll_order_suoshu;
    @ViewInject(R.id.ll_order_state)
    private LinearLayout ll_order_state;
    @ViewInject(R.id.ll_title_onclick)
    private LinearLayout ll_title_onclick;
    @ViewInject(R.id.iv_webactivity_image)
    private ImageView iv_webactivity_image;
    @ViewInject(R.id.tv_webactivity_sure)
    private TextView tv_webactivity_sure;
    @ViewInject(R.id.tv_order_my)
    private TextView tv_order_my;
    @ViewInject(R.id.tv_order_all)
    private TextView tv_order_all;
    @ViewInject(R.id.tv_order_success)
    private TextView tv_order_success;
    @ViewInject(R.id.tv_order_fail)
    private TextView tv_order_fail;


    /**
     * These initializers run at construction, so each instance reads the stored member id, type
     * code and token once.
     */
    String memberid=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId",""));
    String membercode=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE",""));
    String token=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN",""));
    /**
     * Field initializers run in textual order, so this uses the already set order_type "Me" and
     * order_state "", giving "...&Type=Me&Status=&MemberTypeCode=...".
     */
    String order_h5url1="https://api.hmapp.example/OrderInfo/OrderList?MemberID="+memberid+"&Access_Token="+token+"&Type="+ order_type +"&Status="+ order_state +"&MemberTypeCode="+membercode;

    /**
     * Reads the boolean "NetWorkState" extra, which defaults to false, so a broadcast without it
     * hides the page. On true it reloads url and shows the WebView, and on false it shows rl_word
     * instead.
     */
    private class workChangeBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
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


}
