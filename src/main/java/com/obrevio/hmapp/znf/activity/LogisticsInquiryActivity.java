/*
 * Shows a server web page whose URL arrives in the "sendEntity" extra, and picks title-bar buttons
 * by testing substrings of that URL. Page script calls back through two JavaScript bridges. Most
 * bridge calls turn a relative path into a full server URL and open it in a new instance of this
 * same activity. Some of these open only when the stored DEALERRZRESULTCODE preference equals
 * "Adopt". For dealer members a startup request decrypts the dealer entity and stores the approval
 * status and client code that those checks read. Spreadsheet export runs from the "downxlsx" call
 * through a storage-permission check and a Handler message to a progress-reporting download, then
 * opens a screen for the saved file.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultBean2;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.DealerResultBean;
import com.obrevio.hmapp.znf.entity.DealerResultEntity;
import com.obrevio.hmapp.znf.entity.NewInvoiceUserBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.BottomMenuDialog;
import com.obrevio.hmapp.znf.view.BottomMenuPopup;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback.CancelledException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the layout id, a self reference and title handling to SuperWebViewActivity, and adds
 * the dealer-specific bridges, buttons and download flow on top of the page it loads.
 */
public class LogisticsInquiryActivity extends SuperWebViewActivity {
    /**
     * Injected by the xUtils view annotation; initTitleBar makes a tap on it finish this screen.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_webview7_titleToLeft1)
    private RelativeLayout backLayout;
    /**
     * Receives each title passed to setPageTitle.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_webview7_title)
    private TextView titleView2;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_webview7;
    }

    @Override
    public SuperWebViewActivity getCurrentActivity() {
        return this;
    }

    @Override
    public void setPageTitle(String arg) {
        titleView2.setText(arg);
    }

    @Override
    public boolean shouldUpdateTitle() {
        return true;
    }

    /**
     * Filled only from the response handled in fetchDealerAuth; the gated actions read the stored
     * preference, not this field.
     */
    private DealerResultEntity dealerResult;
    /**
     * Set asynchronously when the member-dealer response arrives, so it is null before then and
     * for members whose type is not "Dealer". The AutBind branch checks it for null;
     * showAuthDialog passes whatever it holds at that moment.
     */
    private DealerResultEntity2 dealerResult2;
    /**
     * Set only when the page sends "AddContacts"; the add icon reads it on tap. Before that it is
     * null, which toServerPath turns into "/null".
     */
    private String addContactsUrl;
    /**
     * Set only when the page sends "UpdContacts" and read by the edit text button, with the same
     * null behaviour as the add URL.
     */
    private String updContactsUrl;
    private ImageView addButton;
    private TextView editButton;
    private BottomMenuPopup popupMenu;
    private RelativeLayout titleBar;
    private RelativeLayout webTitleBar;
    /**
     * Both download fields are written by the "downxlsx" bridge call and read later in
     * downloadFile. That call may come only after the permission callback, so the values must live
     * in fields rather than locals.
     */
    private String downloadUrl = "";
    private String downloadDir = "";



    /**
     * Reads the target URL, configures the title bar and the URL-dependent buttons, loads the
     * page, registers both JavaScript bridges and, for dealers, starts the dealer-entity request.
     * The popup menu is built last, but it is only used on a later tap.
     */
    @Override
    protected void initView() {
        showTitleLeft();
        // Every later url.contains call dereferences this value, so an intent without the
        // "sendEntity" extra cannot be shown.
        String url = getIntent().getStringExtra("sendEntity");
        Log.i("跳转url=",url);
        initTitleBar(url);
        addButton = new ImageView(this);
        addButton.setImageResource(R.mipmap.icon_dealeraddressbook_add);
        addButton.setVisibility(View.GONE);
        // A tap opens another instance of this activity on the add-contact page the web page last
        // reported.
        setTitleContent(addButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url1 = "https://api.service.example:6006" + toServerPath(addContactsUrl);
                Intent intent1 = new Intent(LogisticsInquiryActivity.this, LogisticsInquiryActivity.class);
                intent1.putExtra("sendEntity", url1);
                startActivity(intent1);
            }
        });
        editButton =new TextView(this);
        editButton.setVisibility(View.GONE);
        editButton.setText("编辑");
        editButton.setTextSize(14f);
        editButton.setTextColor(getResources().getColor(R.color.white));

        setTitleContent(editButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中地址簿时判断认证状态
                if(AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "").equals("Adopt")){
                    String url1 = "https://api.service.example:6006" + toServerPath(updContactsUrl);
                    Intent intent1 = new Intent(LogisticsInquiryActivity.this, LogisticsInquiryActivity.class);
                    intent1.putExtra("sendEntity", url1);
                    startActivity(intent1);
                } else {
                    showAuthDialog();
                }

            }
        });

        // Button choice follows the URL. A URL containing "MemberDealer/MailList" shows only the
        // add icon, one containing "MemberDealer/MailInfo" shows only the edit text, and any other
        // URL shows neither.
        if(url.contains("MemberDealer/MailList")){//按url确定显示哪个右划按钮
            addButton.setVisibility(View.VISIBLE);//地址簿右划显示按钮
        }
        else{
            addButton.setVisibility(View.GONE);
        }
        if(url.contains("MemberDealer/MailInfo")){
            editButton.setVisibility(View.VISIBLE);//地址簿右划显示按钮
        }else{
            editButton.setVisibility(View.GONE);
        }

        final TextView menuView = new TextView(this);
        // A menu button is created only for the Storage and BooksExport pages. Its tap shows
        // popupMenu, which initPopupMenu builds at the end of initView, before any tap can arrive.
        if(url.contains("MemberDealer/Storage") || url.contains("MemberDealer/BooksExport") ){
            menuView.setVisibility(View.GONE);
            menuView.setText("菜单");
            menuView.setTextSize(14f);
            menuView.setTextColor(getResources().getColor(R.color.white));
            setTitleContent(menuView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupMenu.showMenu(view);
                }
            });
            menuView.setVisibility(View.VISIBLE);
        }
        else{
            menuView.setVisibility(View.GONE);
        }
        final TextView  editView =new TextView(this);
        // On the outbound delivery order page the label records which page function runs next. The
        // first tap calls Edit() and relabels to 保存; the second calls Save() and relabels back to
        // 编辑, and so on alternately.
        if(url.contains("MemberDealer/outboundDeliveryOrder")){
            editView.setVisibility(View.GONE);
            editView.setText("编辑");
            editView.setTextSize(14f);
            editView.setTextColor(getResources().getColor(R.color.white));
            setTitleContent(editView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(editView.getText().equals("编辑")){
                        webView.loadUrl("javascript:Edit()");
                        editView.setText("保存");

                    }
                    else{
                        webView.loadUrl("javascript:Save()");
                        editView.setText("编辑");
                    }
                }
            });
            editView.setVisibility(View.VISIBLE);
        }
        else{
            editView.setVisibility(View.GONE);
        }

        /*本类方式加载页面*/
        loadWebPage(url);
        /* 设置js交互 */
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the page to reach the bridges registered below. Page
        // script calls them by the names "JSModel" and "onTableCodeMethod".
        webSettings.setJavaScriptEnabled(true);// 设置webview可以支持javscript脚本
        JsModelBridge jsModel = new JsModelBridge();
        webView.addJavascriptInterface(jsModel, "JSModel");
        TableCodeBridge tableCodeBridge = new TableCodeBridge();
        webView.addJavascriptInterface(tableCodeBridge, "onTableCodeMethod");

        // Only members of type "Dealer" fetch the entity here. For other types, DEALERRZRESULTCODE
        // keeps whatever value was stored earlier, or the empty default.
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        if(memberTypeCode.equals("Dealer")){
            fetchMemberDealerEntity();
        }
        initPopupMenu();

    }

    /**
     * Builds the popup with empty item and listener lists. The click handler maps position 0 to
     * the page's DowlondBoxShow() and any other position to screenBoxShow(), and it dismisses the
     * popup in both cases.
     */
    private void initPopupMenu(){
        final ArrayList<String> mMenuItems = new ArrayList<>();
        final ArrayList<View.OnClickListener> mListeners = new ArrayList<>();

        popupMenu = new BottomMenuPopup(this,mMenuItems,mListeners);
        popupMenu.setOnItemClickListener(new BottomMenuDialog.OnPopupItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if(pos == 0){
                    webView.loadUrl("javascript:DowlondBoxShow()");

                    popupMenu.dismiss();
                }
                else{
                    webView.loadUrl("javascript:screenBoxShow()");

                    popupMenu.dismiss();
                }
            }
        });

    }

    /**
     * The dealer and tradesman main pages hide the native title bar and show the web layout's own
     * bar; every other URL does the reverse. The native bar takes the stored skin colour, with
     * "#2DBE60" as the default. Color.parseColor throws IllegalArgumentException if the stored
     * string is not a colour it can parse.
     */
    private void initTitleBar(String url) {
        titleBar = (RelativeLayout) findViewById(R.id.rLayout_titleBar);
        webTitleBar = (RelativeLayout) findViewById(R.id.rl_webview7_titleBar);
        if (url.contains("MemberDealer/MemberDealerMainPage") || url.contains("MemberDealer/TradesmanMainPage")) {
            titleBar.setVisibility(View.GONE);
            webTitleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            webTitleBar.setVisibility(View.GONE);
        }
        String KEY_SKININFO_SHOWCOLOR = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");// 获取皮肤颜色
        titleBar.setBackground(new ColorDrawable(Color.parseColor(KEY_SKININFO_SHOWCOLOR)));



        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Exposed to page script as "onTableCodeMethod".
     */
    public class TableCodeBridge {
        @JavascriptInterface
        public void startActivity2(String remark, String type) {//增加附表跳转发票
            Intent intent = new Intent(LogisticsInquiryActivity.this, NewInvoiceActivity.class);
            startActivity(intent);
            if (!remark.equals("0")) {
                finish();
            }

        }

    }

    /**
     * Exposed to page script as "JSModel"; showStatisticalChart opens the chart screen with no
     * arguments.
     */
    public class JsModelBridge {//描述：java&JS交互，有参数无返回值

        @JavascriptInterface
        public void jsModelMethod(String str) {

            JSONObject param = null;
            String methodName = "";

            try {
                JSONObject jsonObject = new JSONObject(str);
                methodName = jsonObject.getString("method");
                // The BindAdm and Location branches open their native screens only when the stored
                // approval status is "Adopt".
                if (methodName.equals("BindAdm")) {//绑定管理
                    if(AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "").equals("Adopt")){
                        EventTracker.getInstance().onEvent("BindingManagementEntry", HMApplication.getContext());
                        Intent intent = new Intent(LogisticsInquiryActivity.this, ShowRetailerLocationActivity.class);
                        startActivity(intent);
                    }
                    else{
                        showAuthDialog();
                    }

                } else if (methodName.equals("SalesLedger")) {//销售台账
                    // The sales ledger needs no approval. It opens in MyWebViewActivity4 with the
                    // stored member id as the MemberID query value.
                    EventTracker.getInstance().onEvent("SellingBooksEntry", HMApplication.getContext());
                    String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
                    String url = "https://api.service.example:6006/SaleBook/Index?MemberID=" + memberId;
                   openMyWebViewPage(url);

                } else if (methodName.equals("Location")) {//定位
                    if(AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "").equals("Adopt")) {
                        Intent intent1 = new Intent(LogisticsInquiryActivity.this, DragLocationActivity.class);
                        startActivity(intent1);
                    }
                    else{
                        showAuthDialog();
                    }

                } else if (methodName.equals("AutBind")) {//认证绑定
                    EventTracker.getInstance().onEvent("CertificationOfBindingEntry", HMApplication.getContext());
                    if(AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "").equals("Adopt")) {
                        // Even after approval, the certification screen needs the fetched entity.
                        // If the response has not arrived or failed, an error is shown instead.
                        if (dealerResult2 != null) {
                            Intent intent = new Intent(LogisticsInquiryActivity.this, AuthBindActivity2.class);
                            intent.putExtra("KEY_DEALERRZRESULTCODE", dealerResult2);
                            startActivity(intent);
                        } else {
                            ErrorMessageHelper.showApiErrorCode(LogisticsInquiryActivity.this, "0", "获取渠道商认证信息失败，请稍后再试！");
                        }
                    }
                    else{
                        showAuthDialog();
                    }

                } else if (methodName.equals("AddContacts")) { //新增联系人
                    // AddContacts and UpdContacts only remember a path for the title-bar buttons;
                    // nothing opens here.
                    param = jsonObject.getJSONObject("parameter");
                    addContactsUrl = param.getString("Url");

                } else if (methodName.equals("UpdContacts")) { //编辑联系人
                    param = jsonObject.getJSONObject("parameter");
                    updContactsUrl = param.getString("Url");
                } else if (methodName.equals("GetMailInfo")) { //传给前一个页面的数据
                    // Hands the chosen contact's name and phone back as a NewInvoiceUserBean under
                    // "KEY_NEWINVOICEGETUSERDATA" with RESULT_OK, then closes. Only a caller that
                    // started this screen for a result receives it.
                    param = jsonObject.getJSONObject("parameter");
                    String name=param.getString("Name");
                    String phoneno=param.getString("MobilePhone");
                    NewInvoiceUserBean userBean=new NewInvoiceUserBean();
                    userBean.setName(name);
                    userBean.setPhone(phoneno);
                    Intent intent=new Intent();
                    intent.putExtra("KEY_NEWINVOICEGETUSERDATA",userBean);
                    LogisticsInquiryActivity.this.setResult(RESULT_OK,intent);
                    finish();

                } else if (methodName.equals("Collect")) { //收购量
                    EventTracker.getInstance().onEvent("ReceivingCountEntry", HMApplication.getContext());
                    param = jsonObject.getJSONObject("parameter");
                    // Collect, Hair and MailList are gated on approval through
                    // openPageIfAuthorized. Storage, Export and the Join pages below open
                    // unconditionally.
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("Url"));
                    openPageIfAuthorized(url);

                } else if (methodName.equals("Hair")) { //开票量
                    EventTracker.getInstance().onEvent("InvoiceCountEntry", HMApplication.getContext());
                    param = jsonObject.getJSONObject("parameter");
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("Url"));
                    openPageIfAuthorized(url);
                } else if (methodName.equals("MailList")) { //地址簿
                    EventTracker.getInstance().onEvent("AddressBookEntry", HMApplication.getContext());
                    param = jsonObject.getJSONObject("parameter");
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("Url"));
                    openPageIfAuthorized(url);
                    } else if (methodName.equals("Storage")){ //库存
                        param = jsonObject.getJSONObject("parameter");
                        String url = "https://api.service.example:6006"+toServerPath(param.getString("Url"));
                        openPage(url);
                    }else if (methodName.equals("Export")) { //导出
                    param = jsonObject.getJSONObject("parameter");
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("Url"));
                    openPage(url);
                } else if (methodName.equals("downxlsx")) { //下载到下载文件
                    param = jsonObject.getJSONObject("parameter");
                    downloadUrl = param.getString("Url");
                    // The target folder is the "ZNF" directory under the external storage root.
                    // The one-item action sheet only starts the permission check; the download
                    // itself follows from that check.
                    downloadDir = Environment.getExternalStorageDirectory ().getPath () + File.separator + "ZNF";//获取sd卡默认路径
                    final String[] stringItems = {"下载到ZNF文件"};
                    final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(LogisticsInquiryActivity.this, stringItems, null);
                    dialog.isTitleShow(false)
                            .show();
                    dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            checkStoragePermission();
                            dialog.dismiss();

                        }
                    });
                }
                else if (methodName.equals("JoinMemberDealerMainPage")){//首页
                    param = jsonObject.getJSONObject("parameter");
                    // The Join branches read the lowercase "url" key, while the branches above
                    // read "Url". Because JSON keys are case-sensitive, a page must send the
                    // matching spelling.
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("url"));
                    openPage(url);
                }
                else if(methodName.equals("JoinLogisticsQuery")){//物流查询
                    param = jsonObject.getJSONObject("parameter");
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("url"));
                    openPage(url);
                }
                else if(methodName.equals("JoinLogisticsQueryDetail")){//物流查询详情
                    param = jsonObject.getJSONObject("parameter");
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("url"));
                    openPage(url);
                }
                else if(methodName.equals("JoinTradesmanMainPage")){//经销商中的业务员
                    param = jsonObject.getJSONObject("parameter");
                    String url = "https://api.service.example:6006" + toServerPath(param.getString("url"));
                    openPage(url);
                }

                else {
                    handleJsonMethod(str);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showStatisticalChart() {
            EventTracker.getInstance().onEvent("DealerCountImageEntry", HMApplication.getContext());
            Intent intent = new Intent(LogisticsInquiryActivity.this, ShowStatisticalChartActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Tags the storage request so that onRequestPermissionsResult can match the answer.
     */
    public final int permissionRequestCode = 10;

    /**
     * On systems flagged as is23SDK, write permission may need a runtime request. When it is
     * missing, the download waits for the asynchronous answer in onRequestPermissionsResult;
     * otherwise it starts at once.
     */
    private void checkStoragePermission() {
        //判断是否是6.0以上系统，如果是则要检查是否有权限
        HMApplication application = (HMApplication) getApplication ();
        if (application.is23SDK) {
            if (PermissionChecker.lacksWriteStoragePermission(LogisticsInquiryActivity.this)) {
                ActivityCompat.requestPermissions(LogisticsInquiryActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            } else {
                downloadFile();
            }
        } else {
            downloadFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                // An empty result array, which arrives when the request is interrupted, counts as
                // a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile();
                } else {
                    ToastUtil2.show(LogisticsInquiryActivity.this, "下载失败，请打开存储权限");
                }
                break;
        }
    }

    /**
     * mkdir creates only the last path level, so it relies on the storage root existing. The file
     * name is the DateUtil.nowFileStamp() value plus ".xls"; for a stamp S the path is
     * downloadDir, a separator, then "S.xls".
     */
    private void downloadFile() {
        File file = new File(downloadDir);
        if (!file.exists())//判断文件目录是否存在
        {
            file.mkdir();
        }

        String zipName = DateUtil.nowFileStamp() + ".xls";
        String savePath = downloadDir + File.separator + zipName;//保存本地路径

        //通过Handler发起下载
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("Url", downloadUrl);
        bundle.putString("Path", savePath);
        bundle.putString("Name", zipName);
        msg.setData(bundle);
        // The download parameters travel in a Bundle under the keys "Url", "Path" and "Name",
        // which handleMessage reads back by the same keys.
        handler.sendMessage(msg);
    }

    //接收下载参数并开始下载
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String url = data.getString("Url");
            String path = data.getString("Path");
            String name = data.getString("Name");
            goBack(url, path, name);

        }
    };

    /**
     * Opens another instance of this activity on the URL only when the stored approval status is
     * "Adopt"; otherwise it shows the certification prompt.
     */
    private void openPageIfAuthorized(String url) {
        if (AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "").equals("Adopt")) {
            Intent intent = new Intent(LogisticsInquiryActivity.this, LogisticsInquiryActivity.class);
            intent.putExtra("sendEntity", url);
            startActivity(intent);
        } else {
            showAuthDialog();
        }
    }

    private void openPage(String url) {
        Intent intent = new Intent(LogisticsInquiryActivity.this, LogisticsInquiryActivity.class);
        intent.putExtra("sendEntity", url);
        startActivity(intent);
    }

    /**
     * Adds a leading slash when one is missing. For example, "SaleBook/Index" becomes
     * "/SaleBook/Index", "/A" stays unchanged, and null becomes "/null" through string
     * concatenation.
     */
    private static String toServerPath(String path) {
        if (path == null || !path.startsWith("/")) {
            return "/" + path;
        }
        return path;
    }

    /**
     * Both buttons dismiss the dialog. The positive button also opens AuthBindActivity2 with
     * dealerResult2, which is still null if no member-dealer response has arrived.
     */
    private void showAuthDialog() {
        FriendGroupDialog.DialogBuilder dialogBuilder = new FriendGroupDialog.DialogBuilder(LogisticsInquiryActivity.this);
        dialogBuilder.setMessage("认证渠道商才可以使用此功能，是否立即认证？");
        dialogBuilder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LogisticsInquiryActivity.this, AuthBindActivity2.class);
                intent.putExtra("KEY_DEALERRZRESULTCODE", dealerResult2);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.dismiss();
            }
        });
        FriendGroupDialog dialog1 = dialogBuilder.create();
        dialog1.show();
    }

    private void openMyWebViewPage(String url) {
        Intent intent = new Intent(LogisticsInquiryActivity.this, MyWebViewActivity4.class);
        intent.putExtra("sendEntity", url);
        startActivity(intent);
    }

    /**
     * Builds the signed, encrypted request envelope. The bean carries the member id and type, and
     * a token from SignUtil over their concatenation and the timestamp. BeanParent wraps the
     * timestamp as A and the bean as N, and the Gson JSON is encrypted with a key from
     * SignUtil.generateKey. The same final Encryptor decrypts the reply in the listener. If
     * encryption throws, the exception is only printed and the request still goes out with "null"
     * in place of the ciphertext.
     */
    private void fetchDealerAuth() {
        String timestamp = DateUtil.currentUnixSeconds();
        String state = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String memberSys = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        DealerResultBean n = new DealerResultBean();
        n.setMemberID(state);
        n.setMemberTypeCode(memberSys);
        n.setMToken(SignUtil.makeToken(n.getMemberID() + n.getMemberTypeCode(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(n);
        String jsonString = GsonUtil.GsonString(beanParent);
        String privateKey =  SignUtil.generateKey();
        String PublicKey = SignUtil.encodeKey(privateKey);
        final Encryptor encryptor = new Encryptor(privateKey);
        String encryptedJson = null;
        try {
            encryptedJson =  encryptor.encrypt(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求体为密文后接编码后的密钥
        jsonString = encryptedJson + PublicKey;
        Map<String, String> params = new HashMap();
        // The whole envelope travels as the single form field "A".
        params.put("A", jsonString);
        HttpUtil.post(this, "https://api.service.example:6006/HMApi/MemberApi/GetDealerAuthentication", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    response = encryptor.decrypt(response);
                    Log.i("渠道商认证结果：",response);
                    dealerResult = GsonUtil.GsonToBean(response, DealerResultEntity.class);
                    // A code of "0" stores the approval status that every "Adopt" check reads and
                    // the client code; an empty stored client code selects the Tradesman branch.
                    // Any other code shows an error, and decrypt or parse failures are only
                    // printed.
                    if (dealerResult.getCode().equals("0")) {
                         AppSettings.getInstance().setPreference("DEALERRZRESULTCODE", dealerResult.getApproveStatusCode());
                        AppSettings.getInstance().setPreference("DEALERRZCODE", dealerResult.getClientCode());
                        if((String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""))).equals("")){
                             AppSettings.getInstance().setPreference("", "Tradesman");
                        }else{
                             AppSettings.getInstance().setPreference("", "Dealer");
                        }

                    } else {
                        ErrorMessageHelper.showApiErrorCode(LogisticsInquiryActivity.this, dealerResult.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(LogisticsInquiryActivity.this);
            }
        }, params);
    }

    /**
     * Uses the same envelope as fetchDealerAuth. Here the bean has no member type, the token
     * covers the member id alone, and the reply's code is compared as the number 0.
     */
    private void fetchMemberDealerEntity() {
        String timestamp = DateUtil.currentUnixSeconds();
        String state = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        DealerResultBean2 n = new DealerResultBean2();
        n.setMemberID(state);
        n.setMToken(SignUtil.makeToken(n.getMemberID(), timestamp));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timestamp);
        beanParent.setN(n);
        String jsonString = GsonUtil.GsonString(beanParent);
        String privateKey = SignUtil.generateKey();
        String PublicKey = SignUtil.encodeKey(privateKey);
        final Encryptor encryptor = new Encryptor(privateKey);
        String encryptedJson = null;
        try {
            encryptedJson = encryptor.encrypt(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求体为密文后接编码后的密钥
        jsonString = encryptedJson + PublicKey;
        Map<String, String> params = new HashMap();
        params.put("A", jsonString);
        HttpUtil.post(this, "https://api.service.example:6006/HMApi/RelationshipBinding/GetMemberDealerEntity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("渠道商认证结果：",response);
                    response = encryptor.decrypt(response);
                    Log.i("渠道商认证结果解码：",response);
                    dealerResult2 = GsonUtil.GsonToBean(response, DealerResultEntity2.class);
                    if (dealerResult2.getCode() == 0) {
                        // Both values pass through Validator.nullToEmpty before storing; the
                        // approval status stored here drives every later "Adopt" check on this
                        // screen.
                        AppSettings.getInstance().setPreference("DEALERRZRESULTCODE", Validator.nullToEmpty(dealerResult2.getResult().getApproveStatusCode()));
                        AppSettings.getInstance().setPreference("DEALERRZCODE", Validator.nullToEmpty(dealerResult2.getResult().getClientCode()));
                        // Role choice runs in order. The salesman flag wins first; otherwise an
                        // empty stored client code means Tradesman, and a non-empty one means
                        // Dealer.
                        if(dealerResult2.getResult().getIsSalesman()){// 判断是否为业务员
                            AppSettings.getInstance().setPreference("", "Salesman");
                        }
                        else{
                            if((String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""))).equals("")){
                                AppSettings.getInstance().setPreference("", "Tradesman");
                            }else{
                                AppSettings.getInstance().setPreference("", "Dealer");
                            }
                        }
                            Log.i("渠道商code=",String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")));

                    } else {
                        // A non-zero code is shown with its number. Transport failures only show
                        // the network toast, and decryption or parse exceptions are only printed.
                        ErrorMessageHelper.showApiErrorCode(LogisticsInquiryActivity.this, String.valueOf(dealerResult2.getCode()), "网络不给力，请稍后再试！");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(LogisticsInquiryActivity.this);
            }
        }, params);
    }

    /*下载文件*/
    private void goBack(String url, final String path, final String name) {
        final ProgressDialog progressDialog = new ProgressDialog(this);

        HttpUtil2.download(url, path,new org.xutils.common.Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        ToastUtil2.showMessage(LogisticsInquiryActivity.this, "下载成功");
                        progressDialog.dismiss();
                        Intent intent = new Intent(LogisticsInquiryActivity.this, ZhangBenSaveLocalActivity.class);
                        intent.putExtra("KEY_ZHANGBEN_SAVE_LOCAL_NAME", name);
                        intent.putExtra("KEY_ZHANGBEN_SAVE_LOCAL_PATH", path);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable ex, boolean b) {
                        ex.printStackTrace();
                        ToastUtil2.showMessage(LogisticsInquiryActivity.this, "下载失败，请稍后再试");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException cancelledException) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        //显示下载进度
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("亲，努力下载中。。。");
                        progressDialog.show();
                        // Byte counts are cast to int for the dialog, so totals above 2147483647
                        // bytes wrap to wrong values.
                        progressDialog.setMax((int) total);
                        progressDialog.setProgress((int) current);

                    }
                }
        );
    }

    @Override
    protected void onResume() {
        // Clears the inherited reloadOnResume flag on every resume, before the base class's
        // onResume runs.
        reloadOnResume=false;
        super.onResume();
    }

}
