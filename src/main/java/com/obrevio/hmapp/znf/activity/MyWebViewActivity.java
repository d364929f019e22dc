/*
 * Shows a web page whose address comes in the "sendEntity" extra and wraps it in native screen
 * elements: a tinted title bar, an optional right-hand button chosen by substrings of the address,
 * a share sheet, and an order-filter panel used when a "MyWebViewActivity_Type" extra is present.
 * onFirstResume does all the setup in order: it reads the intent, picks the title layout and the
 * right button, loads the rewritten address, configures WebSettings, registers the JavaScript
 * bridges, and installs the WebViewClient and WebChromeClient. Every link the page follows goes
 * through shouldOverrideUrlLoading, which fetches a crop-check case, opens a new instance of this
 * activity on the same host, or hands the link to an external viewer. Bridges and click handlers
 * write shared fields (pageUrl, shareType, selectedPlatform and the share texts) that later share
 * actions read. File-chooser callbacks wait in fields until onActivityResult answers them.
 */
package com.obrevio.hmapp.znf.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.obrevio.hmapp.znf.util.AppEvent;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.HttpRequester;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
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

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用来打开链接的地址
 **/
public class MyWebViewActivity extends BaseFragmentActivity {



    /**
     * The same id is passed to both createWXAPI and registerApp in onFirstResume, so the two calls
     * always agree.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * A shareType value: the share icons build a ShareAction directly from the data the page
     * supplied through ShareDataBridge.
     */
    private static final String SHARE_INFORMATION_TYPE = "SHARE_INFORMATION";
    /**
     * A shareType value for product pages: any shareType other than SHARE_INFORMATION_TYPE makes
     * the share icons call the page's Share() script instead of sharing directly.
     */
    private static final String SHARE_PRODUCE_TYPE = "SHARE_PRODUCE";
    /**
     * Pending callback from onShowFileChooser, answered and cleared in onActivityResult under
     * FILE_CHOOSER_REQUEST_CODE; a new chooser request first answers an old one with null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Created and registered with WECHAT_APP_ID in onFirstResume.
     */
    public IWXAPI wxApi;
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;


    /**
     * Request code for the legacy openFileChooser path; onActivityResult checks it only below
     * Lollipop.
     */
    private static final int GET_CONTENT_REQUEST_CODE = 2;
    /**
     * Callback held by the legacy openFileChooser overloads; answered with the picked Uri, or
     * null, and then cleared.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Confirm button of the order filter; it is visible only while the filter panel is open.
     */
    @ViewInject(R.id.tv_webactivity_sure)
    private TextView sureText;
    @ViewInject(R.id.ll_order_shuaixuan)
    private LinearLayout filterLayout;
    /**
     * Tabs that set orderType ("Me" or "Manager"); the choice takes effect only when the confirm
     * button rebuilds the list address.
     */
    @ViewInject(R.id.tv_order_my)
    private TextView myOrderTab;
    @ViewInject(R.id.tv_order_all)
    private TextView allOrderTab;
    /**
     * Tabs that set orderStatus ("Completed" or "NotCompleted"); before either is tapped, the
     * status stays empty.
     */
    @ViewInject(R.id.tv_order_success)
    private TextView successOrderTab;
    @ViewInject(R.id.tv_order_fail)
    private TextView failOrderTab;
    /**
     * Shown only when the "MEMBERLEVEL" preference reads as the text true.
     */
    @ViewInject(R.id.ll_order_suoshu)
    private LinearLayout affiliationLayout;
    @ViewInject(R.id.ll_order_state)
    private LinearLayout stateLayout;

    /**
     * Share sheet. It always appears and disappears together with grayBackgroundLayout.
     */
    @ViewInject(R.id.ll_share)//分享布局
    private LinearLayout shareLayout;

    /**
     * Gray backdrop behind the share sheet; tapping it closes both.
     */
    @ViewInject(R.id.ll_webview_graybg)
    private LinearLayout grayBackgroundLayout;

    @ViewInject(R.id.rl_main)
    private RelativeLayout mainLayout;

    @ViewInject(R.id.iv_wechat)
    private ImageView wechatImage;

    @ViewInject(R.id.iv_iv_monents)
    private ImageView wechatMomentsImage;

    @ViewInject(R.id.iv_qqZone)
    private ImageView qqZoneImage;

    @ViewInject(R.id.iv_qqZone)
    private ImageView qqZoneShareImage;

    @ViewInject(R.id.tv_shareCancel)
    private TextView shareCancelText;

    /**
     * Image for direct information shares; ShareDataBridge sets it only when the page passes a
     * non-empty image address, otherwise it keeps its earlier value, null at first.
     */
    private UMImage shareMedia;
    /**
     * Shown while a crop-check case is fetched and dismissed by both the success and the error
     * listener.
     */
    private LoadingDialog loadingDialog11;
    /**
     * Placed in the share library's static Config.dialog; onDestroy clears that static field only
     * if it still holds this dialog.
     */
    private LoadingDialog configDialog;
    /**
     * Last title reported by onReceivedTitle, with address-like titles already replaced;
     * onPageFinished copies it into the title views.
     */
    private String pageTitle;
    /**
     * Registered in onFirstResume and unregistered in onDestroy; it reloads or hides the page when
     * the app broadcasts a network change.
     */
    private NetworkChangeReceiver networkReceiver6;
    /**
     * Address of this screen: the intent extra, or the order-list address in order mode. The
     * reconnect reload, the host check for links and the product share link all use it.
     */
    private String pageUrl;


    /**
     * Holds whatever image address ShareDataBridge received, empty or null included.
     */
    private String shareBaseUrl_placeholder;
    /**
     * Texts for direct information shares; ShareDataBridge replaces empty values with a fixed
     * fallback text.
     */
    private String shareTitle,shareContent;
    /**
     * Image built by shareToPlatform from the page's image address, or from the launcher icon when
     * that address is empty.
     */
    private UMImage pendingShareImage;//最终需要分享的图片
    /**
     * Built lazily by createRightMenuButton, so each activity has at most one right-hand button.
     */
    private TextView rightMenuText;

   /**
    * Exposed to page script as "JSWeixinObject"; both methods forward to shareToWeixin and differ
    * only in the chat versus moments flag.
    */
   class WeixinBridge{
        @JavascriptInterface
        public void toWeixinSession(String linkUrl,String title,String imgUrl,String notes){
            shareToWeixin(false,linkUrl,title,imgUrl,notes);
        }
        @JavascriptInterface
        public void toWeixinTimeLine(String linkUrl,String title,String imgUrl,String notes){

            shareToWeixin(true,linkUrl,title,imgUrl,notes);
        }
    }

    /**
     * Picks the share image first: a non-empty imgUrl is loaded as a remote UMImage, and a null or
     * empty one falls back to the launcher icon. The share itself goes through a ShareAction whose
     * listener methods are empty, so the result is not reported back to the page.
     */
    private void shareToWeixin(boolean isFriendCircle,String urll,String title,String imgUrl,String notes){
        WXWebpageObject webpage=new WXWebpageObject();
        webpage.webpageUrl = urll;
        UMImage umImage;
        Log.i("分享地址!!!",urll);
        Log.i("数据",title);
        Log.i("数据","toWeixinAction: "+notes);
        if (!TextUtils.isEmpty(imgUrl)) {
            umImage = new UMImage(this, imgUrl);
        } else {
            umImage = new UMImage(MyWebViewActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
        }
        WXMediaMessage webpageMessage = new WXMediaMessage(webpage);
        // Moments shares use notes as both text and title; chat shares use title as the title and
        // notes as the text.
        if(isFriendCircle){
            new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }).withText(notes).withTitle(notes).withMedia(umImage).withTargetUrl(urll).share();
        }else {
            new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }).withTitle(title).withText(notes).withTargetUrl(urll).withMedia(umImage).share();
        }

    }


    /**
     * Appends the current time in milliseconds to the address so each call yields a different
     * string, e.g. "p?t=" becomes "p?t=12345" at 12345 ms; a null address yields only the digits.
     */
    private String appendTimestamp(String address){
        if(address==null){
            return String.valueOf(System.currentTimeMillis());
        }
        return address+System.currentTimeMillis();
    }

    /**
     * Bound to the same view id as defaultTitleLayout; onFirstResume tints it through this name
     * and switches its visibility through the other.
     */
    @ViewInject(R.id.title_xiaolong)
    private RelativeLayout xiaolongTitleLayout;


    /**
     * Takes a drawable resource id. Only the first call builds the view and its icon; later calls
     * return that same view and ignore the new id. If an address matched two of the onFirstResume
     * checks, the icon from the first match would stay. The view starts GONE, and the callers show
     * it only after setTitleContent has received it.
     */
    private TextView createRightMenuButton(int buttonIndex){

        if(rightMenuText==null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightMenuText = new TextView(MyWebViewActivity.this);
            rightMenuText.setLayoutParams(params);
            // The drawable needs explicit bounds, or setCompoundDrawables would not draw it; its
            // minimum width and height give it its natural size.
            Drawable drawable = getResources().getDrawable(buttonIndex);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightMenuText.setCompoundDrawables(null, null, drawable, null);
            rightMenuText.setPadding(0, 0, DimenUtil.dpToPx(this,12), 0);
            rightMenuText.setGravity(Gravity.CENTER);

            rightMenuText.setVisibility(View.GONE);


        }
        return rightMenuText;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_webview;
    }

    @Override
    public void onEventMainThread(AppEvent event) {
        super.onEventMainThread(event);
    }

    @ViewInject(R.id.wv_tabIndex)
    private WebView webView;
    @ViewInject(R.id.pb_webViewLoading)
    private ProgressBar loadingProgressBar;
    @ViewInject(R.id.rl_word)
    private RelativeLayout networkErrorLayout;
    /**
     * Visible from onPageStarted until onPageFinished, or until a main-frame load error.
     */
    @ViewInject(R.id.rl_progress)
    private RelativeLayout progressLayout;
    @ViewInject(R.id.rl_titleToLeft1)
    private RelativeLayout backLayout;
    /**
     * Title text of the default title bar; onPageFinished sets it to the filtered page title or to
     * the fallback text.
     */
    @ViewInject(R.id.tv_title)
    private TextView titleText3;
    private WebSettings webSettings;
    /**
     * Title bar used when no type extra is given; order mode hides it and shows webTitleLayout
     * instead.
     */
    @ViewInject(R.id.title_xiaolong)
    private RelativeLayout defaultTitleLayout;//默认的标题样式
    @ViewInject(R.id.rl_webactivity_title)
    private RelativeLayout webTitleLayout;
    @ViewInject(R.id.rl_titleToLeft1_shaixuan)
    private ImageButton filterBackButton;
    @ViewInject(R.id.ll_title_onclick)
    private LinearLayout titleClickLayout;
    /**
     * Order-mode title; it switches between the customer-orders and order-filter labels as the
     * filter panel opens and closes.
     */
    @ViewInject(R.id.tv_webactivity_title)
    private TextView webTitleText;
    @ViewInject(R.id.iv_webactivity_image)
    private ImageView arrowImage;
    /**
     * Opened and closed by tapping the title and reset to false by the confirm button; it starts
     * false, so onFirstResume hides the panel.
     */
    private boolean filterExpanded=false;//是否展开了筛选
    /**
     * Any non-null value switches this screen into order-list mode in onFirstResume.
     */
    private String webViewType=null;//标题的类型
    /**
     * Set to pageUrl on information and product pages; direct shares append "&Sign=android" to it.
     */
    private String shareBaseUrl = "";
    /**
     * These three are read once when the instance is created, so later preference changes reach
     * only new instances. Java initializes fields in textual order, so they must stay above
     * orderListUrl.
     */
    String memberId=String.valueOf(AppSettings.getInstance().getPreference("HMMemberId",""));
    String memberTypeCode=String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE",""));
    String accessToken=String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN",""));

    private String orderType="Me";
    private String orderStatus="";
    /**
     * Built when the instance is created from the starting values, e.g. Type=Me&Status= with an
     * empty status; the confirm button rebuilds it from the current selections.
     */
    String orderListUrl="https://api.farmservice.example:6006/OrderInfo/OrderList?MemberID="+memberId+"&Access_Token="+accessToken+"&Type="+orderType+"&Status="+orderStatus+"&MemberTypeCode="+memberTypeCode;

    /**
     * Runs the whole screen setup. The intent must carry a non-null "sendEntity", because the
     * contains checks below call methods on it.
     */
    @Override
    protected void onFirstResume() {


        /**
         * 获取用户的皮肤信息
         * */
        String ShowColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // The skin color falls back to a fixed green when no preference is stored;
        // Color.parseColor throws on a malformed stored value.
        xiaolongTitleLayout.setBackground(new ColorDrawable(Color.parseColor(ShowColor)));
        webTitleLayout.setBackground(new ColorDrawable(Color.parseColor(ShowColor)));

        /**
         *  注册广播
         *
         * */
        networkReceiver6 = new NetworkChangeReceiver();
        // Listens for the app's custom "action_network" broadcast, not for a system connectivity
        // action.
        registerReceiver(networkReceiver6, new IntentFilter("action_network"));

        configDialog=new LoadingDialog(MyWebViewActivity.this,"正在加载...");
        // The share library shows this static dialog while it works, so it belongs to the most
        // recent screen that set it.
        Config.dialog=configDialog;
        wxApi = WXAPIFactory.createWXAPI(MyWebViewActivity.this,WECHAT_APP_ID,true);
        wxApi.registerApp(WECHAT_APP_ID);
        showTitleLeft();//显示左边的标题

        webSettings = webView.getSettings();
        Intent intent = getIntent();

        pageUrl = intent.getStringExtra("sendEntity");
        webViewType = intent.getStringExtra("MyWebViewActivity_Type");
        Log.i("需要跳转的网址",pageUrl);

        // On the product-library page, the right button runs the page's CategoryShow() function.
        if(pageUrl.contains("ProductLibrary/ProductLibraryIndex")){
            setTitleContent(createRightMenuButton(R.mipmap.icon_shaixuan2), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:CategoryShow()");
                }
            });
        }

        // On an information detail page, the right button toggles the share sheet, and shareType
        // makes the share icons share directly.
        if(pageUrl.contains("FarmingInfomation/InfoDetails")){
            shareBaseUrl = pageUrl;
            shareType=SHARE_INFORMATION_TYPE;

            setTitleContent(createRightMenuButton(R.mipmap.icon_share), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(shareLayout.getVisibility()==View.VISIBLE){
                        shareLayout.setVisibility(View.GONE);
                        grayBackgroundLayout.setVisibility(View.GONE);
                    }else{
                        shareLayout.setVisibility(View.VISIBLE);
                        grayBackgroundLayout.setVisibility(View.VISIBLE);
                    }

                }
            });

        }
        // The button becomes visible only after setTitleContent has received it, because
        // createRightMenuButton creates it hidden.
        if(pageUrl.contains("ProductLibrary/ProductLibraryIndex")){
            rightMenuText.setVisibility(View.VISIBLE);
        }
        if(pageUrl.contains("FarmingInfomation/InfoDetails")){
            rightMenuText.setVisibility(View.VISIBLE);

        }

        // On a product detail page, the right button toggles the same sheet, but the produce
        // shareType sends each share through the page's Share() script.
        if(pageUrl.contains("ProductInformationDetails")){
            shareBaseUrl = pageUrl;
            shareType=SHARE_PRODUCE_TYPE;


            setTitleContent(createRightMenuButton(R.drawable.icon_tuiguang), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(shareLayout.getVisibility()==View.VISIBLE){
                        shareLayout.setVisibility(View.GONE);
                        grayBackgroundLayout.setVisibility(View.GONE);
                    }else{
                        shareLayout.setVisibility(View.VISIBLE);
                        grayBackgroundLayout.setVisibility(View.VISIBLE);

                    }

                }
            });
        }
        if(pageUrl.contains("ProductInformationDetails")){
            rightMenuText.setVisibility(View.VISIBLE);

        }

        // String.valueOf turns a missing or non-text preference into text, and Boolean.valueOf
        // returns true only for "true" in any letter case, so every other value hides the
        // affiliation row.
        String memberLevel=String.valueOf(AppSettings.getInstance().getPreference("MEMBERLEVEL", ""));

        // Without a type extra, the default title bar and the intent address are used. With one,
        // the order title bar appears and pageUrl is replaced by the order-list address, so the
        // intent address is not loaded even though the button checks above already used it.
        if(webViewType==null){
            defaultTitleLayout.setVisibility(View.VISIBLE);
            webTitleLayout.setVisibility(View.GONE);
        }else {
            defaultTitleLayout.setVisibility(View.GONE);
            webTitleLayout.setVisibility(View.VISIBLE);
            if (Boolean.valueOf(memberLevel)){
                affiliationLayout.setVisibility(View.VISIBLE);
            }else{
                affiliationLayout.setVisibility(View.GONE);
            }
            pageUrl=orderListUrl;
        }
        if(filterExpanded){
            filterLayout.setVisibility(View.VISIBLE);
        }else{
            filterLayout.setVisibility(View.GONE);
        }

        // A zero color makes the WebView background transparent, so the layout behind shows until
        // the page paints.
        webView.setBackgroundColor(0);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The address passes through ServerAddress.rewrite here, as it does in the host check, the
        // confirm reload and the reconnect reload, so all four resolve it the same way.
        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(pageUrl));
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Network images stay blocked until onPageFinished unblocks them, so the page's text and
        // layout load first.
        webSettings.setBlockNetworkImage(true);

        // Each object appears to page scripts under the given name, so these names must match what
        // the pages call.
        webView.addJavascriptInterface(new NavigationBridge(), "onNormalMethod");//跳转js接口
        webView.addJavascriptInterface(new InvoiceBridge(), "onTableCodeMethod");//发票申请跳转js接口
        webView.addJavascriptInterface(new WeixinBridge(), "JSWeixinObject");
        webView.addJavascriptInterface(new FinishBridge(), "onFinishThisActivity");//关闭本页面
        webView.addJavascriptInterface(new ParticipationBridge(), "postparticipation");//活动参与跳转
        webView.addJavascriptInterface(new TitleBridge(), "onJsSetTitle");//设置标题

        webView.addJavascriptInterface(new ShareDataBridge(),"onGetShareData");

        webView.addJavascriptInterface(new JsModelBridge(),"JSModel");


        // Always returns true, so the WebView never follows a link inside this screen. Each link
        // either starts a crop-check fetch, opens a new instance of this activity, or goes to an
        // external viewer.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("h5 url===!",url);

                // The check ignores letter case. For ".../UpdateCropCheck?id=42", find() matches
                // "id=42" and the split gives ["id","42"], so case 42 is fetched. The first "id="
                // anywhere counts, including one at the end of a longer parameter name. "id=" with
                // no digits splits to ["id"], which has length 1, so the link opens normally.
                if(url.toLowerCase().contains("updatecropcheck")){
                    /**
                     *  正则表达式
                     * */
                    Pattern  pattern=Pattern.compile("id=\\d*");
                    Matcher m=pattern.matcher(url);

                    if(m.find()){
                        String [] idresultStrings=m.group(0).split("=");
                        if(idresultStrings.length>1){
                            String id=idresultStrings[1];
                            Log.i("得到的id为：",id);
                            fetchCropCheckCase(id);

                        }else {
                            //跳转原来地址
                            toSelfWebview(url);
                        }

                    }else{
                        //跳转原来地址
                        toSelfWebview(url);
                    }

                }else{
                    //跳转原来地址
                    toSelfWebview(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so such a page never shows.
                sslErrorHandler.cancel();
            }


            // Shows the loading dialog, then posts AppID, Access_Token and the case ID from stored
            // preferences. On success, the JSON reply is parsed into an EditCheckCropObject and
            // saved; on failure, only the dialog is closed and the error logged.
            private void fetchCropCheckCase(String ID){
                loadingDialog11=new LoadingDialog(MyWebViewActivity.this,getResources().getString(R.string.loading));
                loadingDialog11.setCancelable(false);
                loadingDialog11.setCanceledOnTouchOutside(true);
                loadingDialog11.show();
                String AccessToken=String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN",""));
                String AppID=String.valueOf(AppSettings.getInstance().getPreference("HMAPPID",""));

                Map<String,String> data= new HashMap<>();
                data.put(  "AppID",AppID);
                data.put("Access_Token",AccessToken);
                data.put("ID",ID);
                //网络请求，获取诊断案例
                HttpRequester.request(MyWebViewActivity.this,"https://api.farmservice.example:6006/HMApi/CropApi/GetCropsCheckCasesByID",new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dismissLoadingDialog();

                        Gson gson=new Gson();
                        EditCheckCropObject editCheckCropObject=gson.fromJson(s,EditCheckCropObject.class);

                        saveCropCheckData(editCheckCropObject);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoadingDialog();
                        Log.i("提交失败",volleyError.toString());
                    }
                },data);

            }

            // Copies the fetched case into the "SH_NewCheckCropData" preferences under keys
            // grouped by the three NewCheck steps, then opens NewCheckCropActivity. The key names
            // are the contract with whatever reads that file, so renaming one here breaks the
            // restore.
            private void saveCropCheckData(EditCheckCropObject editCheckCropObject){//存储服务端返回的作物诊断案例数据
                SharedPreferences sharedPreferences=getSharedPreferences("SH_NewCheckCropData",MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("SH_CheckCrop_ID", editCheckCropObject.getID());


                editor.putString("SH_NewCheck1_FieldArea", editCheckCropObject.getFieldArea());
                // The location name joins the province, city and county names with no separator,
                // e.g. "A"+"B"+"C" gives "ABC"; the three ids are stored separately.
                editor.putString("SH_NewCheck1_LocationName", editCheckCropObject.getProvinceName()+editCheckCropObject.getCityName()+editCheckCropObject.getCountyName());
                editor.putString("SH_NEWCHECK1_Province", editCheckCropObject.getProvinceID());
                editor.putString("SH_NEWCHECK1_City", editCheckCropObject.getCityID());
                editor.putString("SH_NEWCHECK1_Area", editCheckCropObject.getCountyID());

                editor.putString("SH_NewCheck1_FieldTypeName", editCheckCropObject.getFieldTypeName());
                editor.putString("SH_NewCheck1_FieldType", editCheckCropObject.getFieldTypeCode());
                editor.putString("SH_NewCheck1_FieldTextureName", editCheckCropObject.getSoilQualityTypeName());
                editor.putString("SH_NewCheck1_FieldTexture", editCheckCropObject.getSoilQualityTypeCode());
                editor.putString("SH_NewCheck1_FieldPHName", editCheckCropObject.getSoilPHTypeName());
                editor.putString("SH_NewCheck1_FieldPH", editCheckCropObject.getSoilPHTypeCode());
                editor.putString("SH_NewCheck1_HistoryCrop", editCheckCropObject.getHistoryCrops());
                editor.putBoolean("SH_NewCheck1_IsDeep", editCheckCropObject.isIfDeepPlough());
                editor.putString("SH_NewCheck1_DealWayName", editCheckCropObject.getFieldClearModeTypeName());
                editor.putString("SH_NewCheck1_DealWay", editCheckCropObject.getFieldClearModeTypeCode());

                editor.putString("SH_NewCheck2_CropName", editCheckCropObject.getPlantInfoPlantName());
                editor.putString("SH_NewCheck2_CROPID", editCheckCropObject.getPlantID());
                editor.putString("SH_NewCheck2_CropDate", editCheckCropObject.getPlantDateTime());
                editor.putString("SH_NewCheck2_CropVariety", editCheckCropObject.getSeedBrand());
                editor.putString("SH_NewCheck2_SeedTreatName", editCheckCropObject.getSpecialProcTypeName());
                editor.putString("SH_NewCheck2_SeedTreat", editCheckCropObject.getSpecialProcTypeCode());
                editor.putString("SH_NewCheck2_Graft", editCheckCropObject.getVegetativeUsed());
                editor.putString("SH_NewCheck2_ModeName", editCheckCropObject.getPlantModeTypeName());
                editor.putString("SH_NewCheck2_Mode", editCheckCropObject.getPlantModeTypeCode());
                editor.putString("SH_NewCheck2_IrrigationName", editCheckCropObject.getIrrigateStageTypeName());
                editor.putString("SH_NewCheck2_Irrigation", editCheckCropObject.getIrrigateStageTypeCode());
                editor.putString("SH_NewCheck2_Margin", editCheckCropObject.getCropSpaceBetween());
                editor.putString("SH_NewCheck2_StageName", editCheckCropObject.getGrowthPeriods());
                editor.putString("SH_NewCheck2_Frequency", editCheckCropObject.getIrrigateWaterVol());


                // The fertilizer log list is stored as one JSON string, because SharedPreferences
                // holds no lists.
                ArrayList<NewCheckFertilizeBean> Fertlogs=editCheckCropObject.getFertLog();
                Gson gson=new Gson();
                String fertlog = gson.toJson(Fertlogs);
                editor.putString("SH_NewCheck2_FertlogRestore", fertlog);

                editor.putString("SH_NewCheck3_AffectedArea", editCheckCropObject.getAffectedArea());

                editor.putString("SH_NewCheck3_AffectedTypeName", editCheckCropObject.getAffectTypeNames());
                editor.putString("SH_NewCheck3_AffectedType", editCheckCropObject.getAffectTypes());
                Log.i("object.getAffectDegree",editCheckCropObject.getAffectDegree());
                // A degree of exactly "1" stores the yield-reduction label, and any other value
                // stores the total-loss label; the raw degree is also stored below.
                if (editCheckCropObject.getAffectDegree().equals("1")){
                    editor.putString("SH_NewCheck3_AffectedExtentName", "减产");
                } else{
                    editor.putString("SH_NewCheck3_AffectedExtentName", "绝产");
                }
                editor.putString("SH_NewCheck3_AffectedExtent", editCheckCropObject.getAffectDegree());
                editor.putString("SH_NewCheck3_AffectedHis", editCheckCropObject.getIllHistoryThisCycle());
                editor.putString("SH_NewCheck3_AffectedPartName", editCheckCropObject.getAffectedPartTypeName());
                editor.putString("SH_NewCheck3_AffectedPart", editCheckCropObject.getAffectedPartTypeCode());
                editor.putString("SH_NewCheck3_FirstData", editCheckCropObject.getSymptomFirstDatetime());

                //第三页
                editor.putString("SH_NewCheck3_Junstate", editCheckCropObject.getBactericideUsed());
                editor.putString("SH_NewCheck3_Chongstate", editCheckCropObject.getPesticideUsed());
                editor.putString("SH_NewCheck3_Caostate", editCheckCropObject.getHerbicideUsed());
                //整组图片的url地址
                String string =gson.toJson(editCheckCropObject.getCropsCheckCasesImage());
                editor.putString("SH_NewCheck3_PhotoList", string);
                editor.putString("SH_NewCheck3_Remark", editCheckCropObject.getProbDesc());


                // commit() writes synchronously, so the data is on disk before the next activity
                // starts and reads it.
                editor.commit();


                //        标志是否是编辑新建
                AppSettings.getInstance();
                // A false ENABLED_FLAG marks the next screen as editing an existing case rather
                // than creating a new one; the getInstance() call above has no other effect here.
                AppSettings.ENABLED_FLAG=false;
                Intent intentNewCrop = new Intent(MyWebViewActivity.this,NewCheckCropActivity.class);
                startActivity(intentNewCrop);

            }

            // Guards against a dialog that was never created or is already closed, since both
            // listeners call this.
            private void dismissLoadingDialog(){
                if(loadingDialog11 !=null&&loadingDialog11.isShowing())
                    loadingDialog11 .dismiss();
            }

            // Compares the host of the current rewritten pageUrl with the link's host, ignoring
            // case. A matching host opens a new instance with the raw link and no type extra, so
            // it starts in default mode. A different or missing host goes to ACTION_VIEW, e.g.
            // from page host a.example a link to b.example opens externally. A missing handler is
            // only printed.
            private void toSelfWebview(String url){
                String host=Uri.parse(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(pageUrl)).getHost();
                if(host==null||!host.equalsIgnoreCase(Uri.parse(url).getHost())){
                    //外部地址交给系统浏览器打开
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                Intent intent=  new Intent(MyWebViewActivity.this,MyWebViewActivity.class);
                intent.putExtra("sendEntity",url);
                startActivity(intent);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressLayout.setVisibility(View.VISIBLE);

            }

            // Hides the progress view and unblocks images before choosing the title. An empty
            // pageTitle shows the fallback text only in titleText3.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressLayout.setVisibility(View.GONE);
                webSettings.setBlockNetworkImage(false);
                if(!TextUtils.isEmpty(pageTitle)) {
                    // A title containing any of these host-like fragments is replaced by the
                    // fallback text, so raw addresses never appear as titles.
                    if(pageTitle.contains("http")||pageTitle.contains("farmservice")||pageTitle.contains("192.168")||pageTitle.contains("agrinet")){
                        pageTitle="智农丰";
                    }

                    titleText3.setText(pageTitle);
                    setTitleText(pageTitle);
                    webTitleText.setText(pageTitle);
                }else{
                    titleText3.setText("智农丰");
                }

            }

            // This overload exists only from API 23. Only main-frame failures hide the progress
            // view and show a toast; failed images or scripts are ignored.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    progressLayout.setVisibility(View.GONE);
                    ToastUtil2.show(MyWebViewActivity.this,"出现错误，请稍后再试");
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i("网页的标题",title);
                if(title.contains("http")||title.contains("farmservice")||title.contains("192.168")||title.contains("agrinet")){
                    pageTitle="智农丰";
                }else{
                    pageTitle=title;
                }

            }

            // 旧版WebView选择图片
            protected void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), MyWebViewActivity.GET_CONTENT_REQUEST_CODE );
            }

            // 旧版WebView选择图片
            protected void openFileChooser( ValueCallback valueCallback, String acceptType ) {
                uploadCallback = valueCallback;
                Intent i = new Intent( Intent.ACTION_GET_CONTENT );
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Browser" ), MyWebViewActivity.GET_CONTENT_REQUEST_CODE );
            }

            // WebView expects each chooser callback to be answered exactly once, so an unanswered
            // earlier one gets null before the new one is stored. Returning false when no picker
            // app exists tells WebView that no chooser opened, and the field is cleared so
            // onActivityResult does not answer it.
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (MyWebViewActivity.this.filePathCallback != null) {
                    MyWebViewActivity.this.filePathCallback.onReceiveValue(null);
                    MyWebViewActivity.this.filePathCallback = null;
                }

                MyWebViewActivity.this.filePathCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();

                try {
                    MyWebViewActivity.this.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                } catch (android.content.ActivityNotFoundException e) {
                    MyWebViewActivity.this.filePathCallback = null;
                    Toast.makeText(MyWebViewActivity.this.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // 旧版WebView选择图片
            public void openFileChooser( ValueCallback<Uri> valueCallback, String acceptType, String capture ) {
                uploadCallback = valueCallback;
                Intent i = new Intent( Intent.ACTION_GET_CONTENT );
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Browser" ), MyWebViewActivity.GET_CONTENT_REQUEST_CODE );
            }

        });

    }

    /**
     * xUtils binds every listed view id to this handler; a tap on an id with no case below does
     * nothing.
     */
    @Event({R.id.tv_webactivity_sure,R.id.rl_titleToLeft1_shaixuan,R.id.ll_title_onclick,R.id.tv_order_my,R.id.tv_order_all,R.id.tv_order_success,R.id.tv_order_fail,R.id.ll_webview_graybg,
            R.id.iv_wechat,R.id.iv_wechatMoments,R.id.iv_QQ,R.id.iv_qqZone,R.id.tv_shareCancel})

    private void onViewClick(View view){
        switch (view.getId()){
            // The order-mode back button closes the screen without going back in page history.
            case R.id.rl_titleToLeft1_shaixuan:
                finish();
                break;
            // Tapping the title toggles the filter panel and the confirm button together; the
            // arrow points up when closed and down when open, and the title switches to the
            // matching label.
            case R.id.ll_title_onclick:
                if(filterExpanded){//筛选是展开的
                    filterExpanded=false;
                    filterLayout.setVisibility(View.GONE);
                    sureText.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.mipmap.icon_arrow_up);
                    webTitleText.setText("客户订单");

                }else{
                    filterExpanded=true;
                    sureText.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.mipmap.icon_arrow_down);
                    webTitleText.setText("订单筛选");

                }

                break;

            // The tab taps below only change orderType or orderStatus and the highlight; nothing
            // reloads until confirm. For example, All then Success then confirm loads
            // Type=Manager&Status=Completed.
            case R.id.tv_order_my:
                orderType="Me";
                myOrderTab.setBackgroundResource(R.drawable.style_order_textborder);
                allOrderTab.setBackgroundResource(0);

                break;

            case R.id.tv_order_all:
                orderType="Manager";
                myOrderTab.setBackgroundResource(0);
                allOrderTab.setBackgroundResource(R.drawable.style_order_textborder);

                break;

            case R.id.tv_order_success:
                orderStatus="Completed";
                successOrderTab.setBackgroundResource(R.drawable.style_order_textborder);
                failOrderTab.setBackgroundResource(0);


                break;

            case R.id.tv_order_fail:
                orderStatus="NotCompleted";
                successOrderTab.setBackgroundResource(0);
                failOrderTab.setBackgroundResource(R.drawable.style_order_textborder);


                break;

            // Closes the panel and rebuilds the list address from the current selections. The
            // address is also stored in pageUrl, so a reconnect reload shows the filtered list,
            // not the starting one.
            case R.id.tv_webactivity_sure:
                filterExpanded=false;
                sureText.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                arrowImage.setImageResource(R.mipmap.icon_arrow_up);
                orderListUrl="https://api.farmservice.example:6006/OrderInfo/OrderList?MemberID="+memberId+"&Access_Token="+accessToken+"&Type="+orderType+"&Status="+orderStatus+"&MemberTypeCode="+memberTypeCode;
                pageUrl=orderListUrl;
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(orderListUrl));
                Log.i("确定后的地址：","Type="+orderType+"&Status="+orderStatus);
                break;

            // In information mode, each share icon posts shareContent, shareTitle and shareMedia
            // with shareBaseUrl plus "&Sign=android", e.g. "...InfoDetails?id=3&Sign=android", and
            // closes the sheet only on success. In any other mode, it remembers the platform and
            // runs the page's Share(), whose reply comes back through JSModel.jsModelMethod to
            // shareToPlatform.
            case R.id.iv_wechat:
                if (shareType.equals(SHARE_INFORMATION_TYPE)) {

                    new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareBaseUrl + "&Sign=android").withMedia(shareMedia)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    shareLayout.setVisibility(View.GONE);
                                    grayBackgroundLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            }).share();

                } else {

                    webView.loadUrl("javascript:Share()");
                    selectedPlatform = "weChat";
                }
                break;

            case R.id.iv_wechatMoments:

                // Same as the chat case, but for moments; the platform key "weChatMoment" must
                // match the one shareToPlatform checks.
                if (shareType.equals(SHARE_INFORMATION_TYPE)) {

                    new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareBaseUrl + "&Sign=android").withMedia(shareMedia)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    shareLayout.setVisibility(View.GONE);
                                    grayBackgroundLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            }).share();

                } else {

                    webView.loadUrl("javascript:Share()");
                    selectedPlatform = "weChatMoment";
                }
                break;
            case R.id.iv_QQ:

                // QQ share; in script mode it records "QQ" as the platform key for
                // shareToPlatform.
                if (shareType.equals(SHARE_INFORMATION_TYPE)) {

                    new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.QQ).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareBaseUrl + "&Sign=android").withMedia(shareMedia)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    shareLayout.setVisibility(View.GONE);
                                    grayBackgroundLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            }).share();

                } else {

                    webView.loadUrl("javascript:Share()");
                    selectedPlatform = "QQ";
                }
                break;

            case R.id.iv_qqZone:

                // QQ Zone share; in script mode it records "QQZone" as the platform key.
                if (shareType.equals(SHARE_INFORMATION_TYPE)) {

                    new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE).withText(shareContent).withTitle(shareTitle).withTargetUrl(shareBaseUrl + "&Sign=android").withMedia(shareMedia)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    shareLayout.setVisibility(View.GONE);
                                    grayBackgroundLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            }).share();

                } else {

                    webView.loadUrl("javascript:Share()");
                    selectedPlatform = "QQZone";
                }
                break;

            // Cancel and backdrop taps only close the sheet; any platform already chosen stays in
            // selectedPlatform.
            case R.id.tv_shareCancel:


                shareLayout.setVisibility(View.GONE);
                grayBackgroundLayout.setVisibility(View.GONE);
                break;

            case R.id.ll_webview_graybg:

                shareLayout.setVisibility(View.GONE);
                grayBackgroundLayout.setVisibility(View.GONE);


                break;


        }
    }

    /**
     * Branches on the OS version, not on which callback is pending. From Lollipop, only
     * FILE_CHOOSER_REQUEST_CODE is handled, and parseResult gives null for a cancelled pick. Below
     * it, the picked Uri is delivered only when the result is OK and data exists, otherwise null.
     * Each callback is cleared after one answer.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent ) {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            if( requestCode == FILE_CHOOSER_REQUEST_CODE ) {
                if( filePathCallback != null ) {
                    filePathCallback.onReceiveValue( WebChromeClient.FileChooserParams.parseResult( resultCode, intent ) );
                    filePathCallback = null;
                }
            }
        } else {
            if( requestCode == GET_CONTENT_REQUEST_CODE ) {
                if( uploadCallback != null ) {
                    Uri result = null;
                    if( intent != null && resultCode == RESULT_OK ) {
                        result = intent.getData();
                    }
                    uploadCallback.onReceiveValue( result );
                    uploadCallback = null;

                }
            }
        }
    }


    /**
     * Reads the boolean "NetWorkState" extra. True reloads the current pageUrl, so a filtered
     * order list survives, and shows the page. False or missing hides the page behind the error
     * layout.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            boolean net_type = intent.getBooleanExtra("NetWorkState", false);
            if (net_type) {
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(pageUrl));
                webView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);

            } else {
                webView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);

            }
        }

    }


    /**
     * Same-host links stack several instances of this activity, so Config.dialog is cleared only
     * if it still holds this instance's dialog, not a newer screen's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver6);
        if (configDialog != null && Config.dialog == configDialog) {
            Config.dialog = null;
        }
    }

    /**
     * The back key closes the screen immediately instead of stepping back through the WebView
     * history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page script calls onNormalMethod.startActivity with a path that is appended to the fixed
     * server base and opened in a new instance. A finishstr of "0" keeps this screen; any other
     * value closes it.
     */
    public class NavigationBridge {
        @JavascriptInterface
        public void startActivity(String finishstr, String params) {

            Intent intent=  new Intent(MyWebViewActivity.this,MyWebViewActivity.class);
            intent.putExtra("sendEntity", "https://api.farmservice.example:6006"+params);
            MyWebViewActivity.this.startActivity(intent);

            if(!finishstr.equals("0"))
                finish();
        }

    }

    /**
     * Opens NewInvoiceActivity and, as in NavigationBridge, closes this screen unless finishstr is
     * "0".
     */
    public class InvoiceBridge{
        @JavascriptInterface
        public void startActivity2(String finishstr, String params) {

            Intent intent = new Intent(MyWebViewActivity.this, NewInvoiceActivity.class);
            startActivity(intent);

            if (!finishstr.equals("0"))
                finish();

        }

    }


    /**
     * Information pages call this to supply the image, title and text for direct shares. Empty
     * title or text becomes the fallback text, and an empty image address leaves shareMedia as it
     * was.
     */
    public class ShareDataBridge {

        @JavascriptInterface
        public void shareData(String shareImageUrl, String shareTitle,String shareText) {
            if(!TextUtils.isEmpty(shareImageUrl)){
                shareBaseUrl_placeholder=shareImageUrl;
                shareMedia =new UMImage(MyWebViewActivity.this,shareImageUrl);


            }else{

                MyWebViewActivity.this.shareBaseUrl_placeholder=shareImageUrl;
            }

            if(!TextUtils.isEmpty(shareTitle)){

                MyWebViewActivity.this.shareTitle =shareTitle;

            }else{
                MyWebViewActivity.this.shareTitle ="智农丰";
            }

            if(!TextUtils.isEmpty(shareText)){

                MyWebViewActivity.this.shareContent =shareText;

            }else{
                MyWebViewActivity.this.shareContent ="智农丰";
            }


        }



    }
    /**
     * Lets page script close this screen.
     */
    public class FinishBridge{
        @JavascriptInterface
        public void finishThis() {
            finish();
        }

    }

    /**
     * Bridge methods run off the main thread, so the title change is posted to the UI thread.
     */
    class TitleBridge{
        @JavascriptInterface
        public void setTitleAction(final String titleName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleText(titleName);
                }
            });
        }

    }

    /**
     * toActivity opens the participation screen and closes this one; toTwoActivity passes the
     * numeric id as a string extra and keeps this screen.
     */
    class ParticipationBridge{
        @JavascriptInterface
        public void toActivity() {
            startActivity(new Intent(MyWebViewActivity.this, PostParticipationActivity.class));
            finish();
        }
        @JavascriptInterface
        public void toTwoActivity(int huodongId) {
            Intent intentHuodong=new Intent(MyWebViewActivity.this, PostParticipationActivity2.class);
            intentHuodong.putExtra("huodongEntity",String.valueOf(huodongId));
            startActivity(intentHuodong);
        }

    }


    /**
     * Platform key set by a share icon in script mode and read by shareToPlatform; it stays empty
     * until an icon is tapped, and an empty key shares nothing.
     */
    private String selectedPlatform="";
    /**
     * Starts as empty text, not null, so the share icons' equals checks work even on pages that
     * set no share type.
     */
    private String shareType="";
    final SHARE_MEDIA[] sharePlatforms={
            SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE
    };

    /**
     * Returning to this screen, for example from a share app, closes a share sheet left open.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(shareLayout.getVisibility()==View.VISIBLE){
            shareLayout.setVisibility(View.GONE);
            grayBackgroundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from jsModelMethod on the UI thread. It builds the image from place_holder, or from
     * the launcher icon when that is empty, then shares to the platform in selectedPlatform.
     * Moments uses the title as the text as well. Both QQ branches share without a callback. An
     * unknown key builds the image but shares nothing.
     */
    public void shareToPlatform(String title,String text,String url,String place_holder){

        if(!TextUtils.isEmpty(place_holder)){

            pendingShareImage =new UMImage(MyWebViewActivity.this,place_holder);
        }else{

            pendingShareImage = new UMImage(MyWebViewActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
        }
        if(selectedPlatform.equals("weChat")){
            new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }) .withTitle(title).withText(text).withTargetUrl(url).withMedia(pendingShareImage).share();


        }else if(selectedPlatform.equals("weChatMoment")){
            new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }) .withText(title).withTitle(title).withMedia(pendingShareImage).withTargetUrl(url).share();
        }else if(selectedPlatform.equals("QQZone")){

            new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE).withText(text).withTitle(title).withTargetUrl(url).withMedia(pendingShareImage).share();

        }else if(selectedPlatform.equals("QQ")){

            new ShareAction(MyWebViewActivity.this).setPlatform(SHARE_MEDIA.QQ).withText(text).withTitle(title).withTargetUrl(url).withMedia(pendingShareImage).share();
        }
    }

    /**
     * Exposed to page script as "JSModel"; both methods move their work to the main thread before
     * touching views.
     */
    public class JsModelBridge{

        @JavascriptInterface
        public void getStatisticalChartTitle(final String paramJSonTitle){
            Log.i("paramJson_title",paramJSonTitle);
            Message message=new Message();
            message.obj=paramJSonTitle;
            message.what=MESSAGE_SET_TITLE;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void jsModelMethod(final String methodJson){
            MyWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("JSONMODE_MEthodName",methodJson);
                        JSONObject jsonObject=new JSONObject(methodJson);
                        String methodName=jsonObject.getString("method");

                        if(methodName.contains("Share")){ //分享
                            JSONObject jsonObject1=jsonObject.getJSONObject("parameter");
                            String shareTitle=jsonObject1.getString("Title");
                            shareTitle=shareTitle.replaceAll("&#183;","·");//还原点号的HTML编码

                            String shareContent=jsonObject1.getString("Content");
                            String linkUrl=pageUrl+"&ShareType="+"1";
                            String imageUrl=jsonObject1.getString("Image");

                            shareToPlatform(shareTitle,shareContent,linkUrl,imageUrl);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil2.show(MyWebViewActivity.this,"请稍后再试");

                    }
                }
            });

        }
    }


    /**
     * The message code shared by getStatisticalChartTitle and messageHandler; both must use the
     * same value.
     */
    private final int MESSAGE_SET_TITLE=10001;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates it;
     * the activity is created on the main thread, so messages are handled there.
     */
    Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MESSAGE_SET_TITLE:
                    String text=(String)msg.obj;
                    setTitleText(text);
                    break;
            }
        }
    };

}
