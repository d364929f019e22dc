/*
 * Shows a web page in a WebView under a title bar tinted with the stored skin color, loading
 * either the URL passed in the "sendEntity" extra or, when a type extra is present, an order list
 * URL built from the stored member ID, token, role and the chosen filters. Every link the page
 * follows is taken over by the app. A crop-check edit link with a numeric id fetches that case
 * from the server, copies it into shared preferences and opens the crop-check editor. Any other
 * link starts a new instance of this activity on that URL and finishes the current one. A
 * network-state broadcast reloads or hides the page, the title's filter panel rebuilds the order
 * URL, and page file choosers are answered through onActivityResult, with skipNextReload linking
 * onResume to initView and onActivityResult.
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
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyWebViewActivity2 extends BaseFragmentActivity {

    /**
     * Request code for the onShowFileChooser path, checked in onActivityResult on API 21 and
     * later; FILE_CHOOSER_REQUEST_CODE below is the one the openFileChooser methods use.
     */
    public static final int LOLLIPOP_FILE_CHOOSER_REQUEST_CODE = 100;
    private static final int FILE_CHOOSER_REQUEST_CODE = 2;

    /**
     * This field and rlTitle are bound to the same view id, so the color set through this one and
     * the visibility set through rlTitle act on one layout.
     */
    @ViewInject(value = R.id.title_xiaolong)
    private RelativeLayout rlTitleBar;
    @ViewInject(value = R.id.wv_tabIndex)
    private WebView webView;
    @ViewInject(value = R.id.rl_word)
    private RelativeLayout rlWord;
    @ViewInject(value = R.id.pb_webViewLoading)
    private ProgressBar pbWebViewLoading;
    @ViewInject(value = R.id.rl_progress)
    private RelativeLayout rlProgress;
    @ViewInject(value = R.id.rl_titleToLeft1)
    private RelativeLayout rlTitleToLeft;
    @ViewInject(value = R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(value = R.id.title_xiaolong)
    private RelativeLayout rlTitle;
    private WebSettings webSettings;
    private String pageTitle;//页面标题
    private LoadingDialog loadingDialog;
    /**
     * Whether the order filter panel is open; the title tap toggles it and the confirm button
     * clears it, and since it starts false, initView always hides the panel.
     */
    private boolean filterExpanded = false;
    /**
     * Null means plain web mode; any non-null value from the intent switches to order list mode.
     */
    private String activityType = null;//设置标识

    @ViewInject(value = R.id.rl_webactivity_title)//活动标题
    private RelativeLayout rlWebActivityTitle;
    @ViewInject(value = R.id.rl_titleToLeft1_shaixuan)//左返回键
    private ImageButton ibTitleBack;
    @ViewInject(value = R.id.ll_title_onclick)
    private LinearLayout llTitleOnclick;
    @ViewInject(value = R.id.tv_webactivity_title)
    private TextView tvWebActivityTitle;
    @ViewInject(value = R.id.iv_webactivity_image)
    private ImageView ivWebActivityImage;
    @ViewInject(value = R.id.tv_webactivity_sure)
    private TextView tvWebActivitySure;

    @ViewInject(value = R.id.ll_order_shuaixuan)
    private LinearLayout llOrderShuaixuan;
    @ViewInject(value = R.id.ll_order_suoshu)
    private LinearLayout llOrderSuoshu;
    @ViewInject(value = R.id.ll_order_state)
    private LinearLayout llOrderState;
    @ViewInject(value = R.id.tv_order_my)
    private TextView tvOrderMy;
    @ViewInject(value = R.id.tv_order_all)
    private TextView tvOrderAll;
    @ViewInject(value = R.id.tv_order_success)
    private TextView tvOrderSuccess;
    @ViewInject(value = R.id.tv_order_fail)
    private TextView tvOrderFail;

    /**
     * Field initializers run once, when the activity object is created, so these three values come
     * from preferences at that moment and are not re-read later.
     */
    String memberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));//用户ID
    String memberTypeCode = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));//用户角色
    String accessToken = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));//accessToken
    private String orderType = "Me";//订单归属
    private String orderStatus = "";//订单状态

    /**
     * Initializers run in declaration order, so memberId, accessToken, orderType "Me" and the
     * empty orderStatus are already set here, giving a query ending in
     * "&Type=Me&Status=&MemberTypeCode=..."; only the confirm button rebuilds it.
     */
    String orderListUrl = "https://api.agriplat.example:6006/OrderInfo/OrderList?MemberID=" +
            memberId + "&Access_Token=" + accessToken + "&Type=" + orderType + "&Status=" + orderStatus + "&MemberTypeCode=" + memberTypeCode;

    /**
     * The URL initView loads and the network receiver reloads; in order mode it is replaced by the
     * order list URL.
     */
    private String currentUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * Starts true for the first resume; onActivityResult sets it back to true each time a chooser
     * result is delivered.
     */
    private boolean skipNextReload = true;

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, right after initView has already called loadUrl, and the resume
        // that follows a file chooser result, so the page and its form are kept.
        if (skipNextReload) {
            skipNextReload = false;
        } else {
            webView.reload();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(networkReceiver);
    }

    private NetworkStateReceiver networkReceiver;

    @Override
    protected void initView() {
        // Falls back to the default green when no skin color is stored; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        String showSkinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        rlTitleBar.setBackground(new ColorDrawable(Color.parseColor(showSkinColor)));
        rlWebActivityTitle.setBackground(new ColorDrawable(Color.parseColor(showSkinColor)));//webActivity皮肤颜色改变

        networkReceiver = new NetworkStateReceiver();
        // Only broadcasts with the action "action_network" reach the receiver, and it stays
        // registered until onDestroy.
        registerReceiver(networkReceiver, new IntentFilter("action_network"));
        showTitleLeft();

        webSettings = webView.getSettings();

        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("sendEntity");
        activityType = intent.getStringExtra("MyWebViewActivity_Type");
        Log.i("MyWebViewActivity2",currentUrl);

        String memberLeveL2 = String.valueOf(AppSettings.getInstance().getPreference("MEMBERLEVEL", ""));

        // Without a type extra the ordinary title bar shows; with one, the order title bar with
        // the filter toggle shows instead.
        if (activityType == null) {
            rlTitle.setVisibility(View.VISIBLE);
            rlWebActivityTitle.setVisibility(View.GONE);
        } else {
            rlTitle.setVisibility(View.GONE);
            rlWebActivityTitle.setVisibility(View.VISIBLE);

            // Boolean.valueOf(String) is true only for "true" in any case, so a stored level of
            // "1" or "" hides the order-owner filter row.
            if (Boolean.valueOf(memberLeveL2)) {//用户等级
                llOrderSuoshu.setVisibility(View.VISIBLE);//用户角色展示对应的筛选条件
            } else {
                llOrderSuoshu.setVisibility(View.GONE);
            }
            // In order mode the sendEntity URL is discarded and the order list URL built at
            // construction is loaded instead.
            currentUrl = orderListUrl;
        }

        if (filterExpanded) {
            llOrderShuaixuan.setVisibility(View.VISIBLE);
        } else {
            llOrderShuaixuan.setVisibility(View.GONE);
        }

        webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));

        // 设置Web视图
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据缓存情况去动态加载
        webSettings.setJavaScriptEnabled(true);// 设置此项为true，才会让js代码生效
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true); // 适应屏幕的大小显示图片

        // Images stay blocked until onPageFinished unblocks them, so the page text shows before
        // its pictures load.
        webSettings.setBlockNetworkImage(true);//先不加载图片

        webView.setWebViewClient(new WebViewClient() {
            // Returning true for every URL means the WebView never navigates itself. Example:
            // ".../UpdateCropCheck?id=42" lowercases to contain "updatecropcheck", the pattern
            // finds "id=42", the split gives "42" and the case is fetched. The pattern runs on the
            // original URL and is case-sensitive, so "ID=42" finds no match, while "cropid=7"
            // matches as "id=7".
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i("h5 url===!", url);
                String lowerCase = url.toLowerCase();
                if (lowerCase.contains("updatecropcheck")) {
                    Pattern pattern = Pattern.compile("id=\\d*");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        String group = matcher.group(0);
                        // For a bare "id=" the match has no digits and split drops the trailing
                        // empty string, leaving one element, so the else branch restarts the
                        // activity on the URL.
                        String[] split = group.split("=");
                        if (split.length > 1) {
                            String stringId = split[1];
                            Log.i("得到的id为：", stringId);
                            loadCropCheckData(stringId);
                        }else{
                            // The new instance gets no type extra, so it opens in plain web mode;
                            // finish removes this screen, so Back returns to the screen before it
                            // rather than to the previous page.
                            Intent intent = new Intent(MyWebViewActivity2.this, MyWebViewActivity2.class);
                            intent.putExtra("sendEntity", url);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        Intent intent = new Intent(MyWebViewActivity2.this, MyWebViewActivity2.class);
                        intent.putExtra("sendEntity", url);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(MyWebViewActivity2.this, MyWebViewActivity2.class);
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);
                    finish();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so such a page never shows.
                handler.cancel();
            }

            // Shows the loading dialog, then sends AppID, Access_Token and ID through HttpUtil;
            // both the success and the error callbacks close the dialog before doing anything
            // else.
            private void loadCropCheckData(String id) {
                loadingDialog = new LoadingDialog(MyWebViewActivity2.this, getResources().getString(R.string.loading));
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.show();
                String accessToken = String.valueOf(AppSettings.getInstance().getPreference(
                        "HMACCESSTOKEN", ""));
                String appID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
                Map<String, String> map = new HashMap<>();
                map.put("AppID", appID);
                map.put("Access_Token", accessToken);
                map.put("ID", id);
                HttpUtil.sendRequest(MyWebViewActivity2.this, "https://api.agriplat.example:6006/HMApi/CropApi/GetCropsCheckCasesByID", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        Gson gson = new Gson();
                        Log.i("获取到的编辑数据:", s);
                        // The response body is parsed straight into EditCheckCropObject and handed
                        // on to be stored for the editor.
                        EditCheckCropObject editCheckCropObject = gson.fromJson(s, EditCheckCropObject.class);
                        saveCropCheckToPreferences(editCheckCropObject);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                        Log.i("提交失败", volleyError.toString());
                        ToastUtil2.showToast(MyWebViewActivity2.this, "获取数据失败，请稍后再试");
                    }
                }, map);
            }

            // Writes the fetched case into the "SH_NewCheckCropData" preferences under keys
            // grouped by editor step (NewCheck1, 2, 3), mostly as display name and code pairs,
            // with lists stored as JSON strings. commit writes synchronously, so the data is
            // stored before NewCheckCropActivity starts. This activity is not finished, so Back
            // returns here, and with skipNextReload already false, that resume reloads the page.
            private void saveCropCheckToPreferences(EditCheckCropObject editCheckCropObject) {
                SharedPreferences.Editor nckdn = MyWebViewActivity2.this.getSharedPreferences("SH_NewCheckCropData",
                        MODE_PRIVATE).edit();
                nckdn.putString("SH_CheckCrop_ID", editCheckCropObject.getID());
                nckdn.putString("SH_NewCheck1_FieldArea", editCheckCropObject.getFieldArea());//面积
                // The three names are joined with no separator, so "A", "B" and "C" are stored as
                // "ABC".
                nckdn.putString("SH_NewCheck1_LocationName", editCheckCropObject.getProvinceName() +
                        editCheckCropObject.getCityName() + editCheckCropObject.getCountyName());
                nckdn.putString("SH_NEWCHECK1_Province", editCheckCropObject.getProvinceID());
                nckdn.putString("SH_NEWCHECK1_City", editCheckCropObject.getCityID());
                nckdn.putString("SH_NEWCHECK1_Area", editCheckCropObject.getCountyID());
                nckdn.putString("SH_NewCheck1_FieldTypeName", editCheckCropObject.getFieldTypeName());
                nckdn.putString("SH_NewCheck1_FieldType", editCheckCropObject.getFieldTypeCode());
                nckdn.putString("SH_NewCheck1_FieldTextureName", editCheckCropObject.getSoilQualityTypeName());
                nckdn.putString("SH_NewCheck1_FieldTexture", editCheckCropObject.getSoilQualityTypeCode());
                nckdn.putString("SH_NewCheck1_FieldPHName", editCheckCropObject.getSoilPHTypeName());
                nckdn.putString("SH_NewCheck1_FieldPH", editCheckCropObject.getSoilPHTypeCode());
                nckdn.putString("SH_NewCheck1_HistoryCrop", editCheckCropObject.getHistoryCrops());
                nckdn.putBoolean("SH_NewCheck1_IsDeep", editCheckCropObject.isIfDeepPlough());
                nckdn.putString("SH_NewCheck1_DealWayName", editCheckCropObject.getFieldClearModeTypeName());
                nckdn.putString("SH_NewCheck1_DealWay", editCheckCropObject.getFieldClearModeTypeCode());

                //第二部

                nckdn.putString("SH_NewCheck2_CropName", editCheckCropObject.getPlantInfoPlantName());
                nckdn.putString("SH_NewCheck2_CROPID", editCheckCropObject.getPlantID());
                nckdn.putString("SH_NewCheck2_CropDate", editCheckCropObject.getPlantDateTime());
                nckdn.putString("SH_NewCheck2_CropVariety", editCheckCropObject.getSeedBrand());
                nckdn.putString("SH_NewCheck2_SeedTreatName", editCheckCropObject.getSpecialProcTypeName());
                nckdn.putString("SH_NewCheck2_SeedTreat", editCheckCropObject.getSpecialProcTypeCode());
                nckdn.putString("SH_NewCheck2_Graft", editCheckCropObject.getGrafting());
                nckdn.putString("SH_NewCheck2_ModeName", editCheckCropObject.getPlantModeTypeName());
                nckdn.putString("SH_NewCheck2_Mode", editCheckCropObject.getPlantModeTypeCode());
                nckdn.putString("SH_NewCheck2_IrrigationName", editCheckCropObject.getIrrigateStageTypeName());
                nckdn.putString("SH_NewCheck2_Irrigation", editCheckCropObject.getIrrigateStageTypeCode());
                nckdn.putString("SH_NewCheck2_Margin", editCheckCropObject.getCropSpaceBetween());
                nckdn.putString("SH_NewCheck2_StageName", editCheckCropObject.getGrowthPeriods());
                nckdn.putString("SH_NewCheck2_Frequency", editCheckCropObject.getIrrigateWaterVol());
                ArrayList<NewCheckFertilizeBean> fertLog = editCheckCropObject.getFertLog();
                Gson gson = new Gson();
                // The fertilizer log is saved as a JSON array under a restore key rather than
                // field by field.
                nckdn.putString("SH_NewCheck2_FertlogRestore", gson.toJson(fertLog));

                //第三步
                nckdn.putString("SH_NewCheck3_AffectedArea", editCheckCropObject.getAffectedArea());
                nckdn.putString("SH_NewCheck3_AffectedTypeName", editCheckCropObject.getAffectTypeNames());
                nckdn.putString("SH_NewCheck3_AffectedType", editCheckCropObject.getAffectTypes());
                // A degree of "1" stores the name 减产 (reduced yield) and any other non-null value
                // stores 绝产 (total loss); with a null degree the name key is not written, and the
                // editor keeps whatever value the file already held.
                if (editCheckCropObject.getAffectDegree() != null) {
                    if (editCheckCropObject.getAffectDegree().equals("1")) {
                        nckdn.putString("SH_NewCheck3_AffectedExtentName", "减产");
                    } else {
                        nckdn.putString("SH_NewCheck3_AffectedExtentName", "绝产");
                    }
                }
                nckdn.putString("SH_NewCheck3_AffectedExtent", editCheckCropObject.getAffectDegree());
                nckdn.putString("SH_NewCheck3_AffectedHis", editCheckCropObject.getIllHistoryThisCycle());
                nckdn.putString("SH_NewCheck3_AffectedPartName", editCheckCropObject.getAffectedPartTypeName());
                nckdn.putString("SH_NewCheck3_AffectedPart", editCheckCropObject.getAffectedPartTypeCode());
                nckdn.putString("SH_NewCheck3_FirstData", editCheckCropObject.getSymptomFirstDatetime());
                nckdn.putString("SH_NewCheck3_Junstate", editCheckCropObject.getBactericideUsed());
                nckdn.putString("SH_NewCheck3_Chongstate", editCheckCropObject.getPesticideUsed());
                nckdn.putString("SH_NewCheck3_Caostate", editCheckCropObject.getHerbicideUsed());
                nckdn.putString("SH_NewCheck3_Tiaostate", editCheckCropObject.getVegetativeUsed());
                nckdn.putString("SH_NewCheck3_PhotoList", gson.toJson(editCheckCropObject.getCropsCheckCasesImage()));
                nckdn.putString("SH_NewCheck3_Remark", editCheckCropObject.getProbDesc());
                nckdn.commit();
                // Cleared on the shared settings object before the editor opens.
                AppSettings.getInstance().ENABLED_FLAG = false;
                Intent intent = new Intent(MyWebViewActivity2.this, NewCheckCropActivity.class);
                startActivity(intent);
            }

            // Checks for null and for a showing dialog so the response and error callbacks can
            // both call it without a check of their own.
            private void hideLoading() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // The progress overlay stays visible until onPageFinished or a main-frame error
                // hides it.
                rlProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rlProgress.setVisibility(View.GONE);
                // Lifts the image block set in initView once the page has loaded.
                webSettings.setBlockNetworkImage(false);
                // pageTitle comes from onReceivedTitle; URL-like titles are replaced again here
                // before both title views are set. An empty title only puts 详情 (details) on the
                // plain title bar and leaves the order title unchanged.
                if (!TextUtils.isEmpty(pageTitle)) {
                    if (pageTitle.contains("http") || pageTitle.contains("agriplat") ||
                            pageTitle.contains("192.168") || pageTitle.contains("fieldnet")) {
                        pageTitle = "智农丰";
                    }
                    setTitleText(pageTitle);
                    tvWebActivityTitle.setText(pageTitle);
                } else {
                    tvTitle.setText("详情");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the page itself hide the progress and show a toast; failed
                // images or scripts are ignored.
                if (request.isForMainFrame()) {
                    rlProgress.setVisibility(View.GONE);
                    ToastUtil2.showToast(MyWebViewActivity2.this, "出现错误，请稍后再试");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title.contains("http") || title.contains("agriplat") ||
                        title.contains("192.168") || title.contains("fieldnet")) {
                    title = "智农丰";
                }
                pageTitle = title;
            }

            // This and the two openFileChooser methods below are not part of the public
            // WebChromeClient API; older WebViews find them by signature. Each stores the callback
            // in uploadMessage and opens a picker limited to images with request code 2.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebViewActivity2.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
            }

            //For Android API >= 21 (5.0 OS)
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (MyWebViewActivity2.this.filePathCallback != null) {
                    MyWebViewActivity2.this.filePathCallback.onReceiveValue(null);
                    MyWebViewActivity2.this.filePathCallback = null;
                }
                MyWebViewActivity2.this.filePathCallback = filePathCallback;
                // FileChooserParams.createIntent builds the picker from the page's accept types
                // instead of forcing images.
                Intent takePictureIntent = fileChooserParams.createIntent();
                try {
                    MyWebViewActivity2.this.startActivityForResult(takePictureIntent, LOLLIPOP_FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    // Returning false after clearing the callback tells the WebView no chooser
                    // opened, so the page's request ends.
                    MyWebViewActivity2.this.filePathCallback = null;
                    Toast.makeText(MyWebViewActivity2.this.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }


            // Variant with an extra capture argument; it ignores capture and acceptType like the
            // others.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebViewActivity2.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
            }


            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebViewActivity2.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }
        });
    }

    /**
     * Shows the page when the broadcast reports a connection and shows the rlWord view in its
     * place otherwise.
     */
    private class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            // The extra defaults to false, so a broadcast without "NetWorkState" hides the page.
            boolean connectivity = paramIntent.getBooleanExtra("NetWorkState", false);
            if (connectivity) {
                // Reloads currentUrl, which in order mode is the latest order list URL, so applied
                // filters are kept on reconnect.
                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(currentUrl));
                webView.setVisibility(View.VISIBLE);
                rlWord.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                rlWord.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * xUtils binds this handler to the listed ids. Owner and status taps only set fields and move
     * the highlight border; nothing reloads until the confirm button is tapped.
     */
    @Event(value = {R.id.rl_titleToLeft1_shaixuan, R.id.ll_title_onclick, R.id.tv_order_my, R.id.tv_order_all,
            R.id.tv_order_success, R.id.tv_order_fail, R.id.tv_webactivity_sure})
    private void onViewClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.rl_titleToLeft1_shaixuan:
                finish();
                break;
            case R.id.ll_title_onclick:
                // Closing the panel shows the up arrow and the 客户订单 (customer orders) title;
                // opening it shows the confirm button, the down arrow and 订单筛选 (order filter).
                if (filterExpanded) {
                    //状态经过展开为收起
                    filterExpanded = false;
                    llOrderShuaixuan.setVisibility(View.GONE);
                    tvWebActivitySure.setVisibility(View.GONE);
                    ivWebActivityImage.setImageResource(R.mipmap.icon_arrow_up);
                    tvWebActivityTitle.setText("客户订单");
                } else {
                    //状态为默认状态或者收起状态经过点击变成展开状态
                    filterExpanded = true;
                    tvWebActivitySure.setVisibility(View.VISIBLE);
                    llOrderShuaixuan.setVisibility(View.VISIBLE);
                    ivWebActivityImage.setImageResource(R.mipmap.icon_arrow_down);
                    tvWebActivityTitle.setText("订单筛选");
                }
                break;
            case R.id.tv_order_my:
                orderType = "Me";//归属我的订单
                tvOrderMy.setBackgroundResource(R.drawable.style_order_textborder);
                tvOrderAll.setBackgroundResource(0);
                break;
            case R.id.tv_order_all:
                orderType = "Manager";//归属客户的全部订单
                tvOrderMy.setBackgroundResource(0);
                tvOrderAll.setBackgroundResource(R.drawable.style_order_textborder);
                break;
            // Once a status is picked there is no option to return it to the empty value it starts
            // with.
            case R.id.tv_order_success:
                orderStatus = "Completed";//订单完成
                tvOrderSuccess.setBackgroundResource(R.drawable.style_order_textborder);
                tvOrderFail.setBackgroundResource(0);
                break;
            case R.id.tv_order_fail:
                orderStatus = "NotCompleted";//订单未完成
                tvOrderSuccess.setBackgroundResource(0);
                tvOrderFail.setBackgroundResource(R.drawable.style_order_textborder);
                break;
            case R.id.tv_webactivity_sure:
                // Hides the panel and marks it collapsed, so the next title tap expands it again.
                filterExpanded = false;
                tvWebActivitySure.setVisibility(View.GONE);
                llOrderShuaixuan.setVisibility(View.GONE);
                ivWebActivityImage.setImageResource(R.mipmap.icon_arrow_up);
                // Rebuilt from the current filter fields; after tapping "all" and "completed" the
                // query holds "&Type=Manager&Status=Completed". The title bar keeps 订单筛选 until
                // onPageFinished puts the page title there.
                orderListUrl = "https://api.agriplat.example:6006/OrderInfo/OrderList?MemberID=" +
                        memberId + "&Access_Token=" + accessToken + "&Type=" + orderType + "&Status=" + orderStatus + "&MemberTypeCode=" + memberTypeCode;
                currentUrl = orderListUrl;

                webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(orderListUrl));
                break;
        }
    }

    /**
     * The API 21 and later chooser callback; uploadMessage holds the one the openFileChooser
     * methods use, and each is set to null once answered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 21 and later only request code 100 with a pending callback is handled;
        // parseResult gives null on cancel or empty data, which tells the page no file was picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != LOLLIPOP_FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
                return;
            }
            // Keeps the page and its form from reloading in the onResume that follows the chooser.
            skipNextReload = true;
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        } else {
            // On older versions any other request code shows the upload-failed toast and returns.
            if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
                return;
            }
            if (uploadMessage == null) {
                return;
            }
            Uri result = null;
            // A cancelled picker or one without data hands null to the page.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            skipNextReload = true;
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;

        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history and only leaves the activity when
        // there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
