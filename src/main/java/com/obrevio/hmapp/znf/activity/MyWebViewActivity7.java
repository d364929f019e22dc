/*
 * Hosts a web page in a WebView, takes its URL from the "sendEntity" intent extra, and picks
 * title-bar buttons by matching that URL. Page script talks to the native side through two
 * JavaScript bridges. JSModel's jsModelMethod reads a "method" field and then opens another page
 * or screen, stores a contact URL, returns contact data to the caller, or starts a spreadsheet
 * download. Many of these actions first check the stored dealer approval status and otherwise
 * offer an authentication dialog. For dealer members, onFirstResume sends an AES-encrypted request
 * whose answer fills dealerResult2 and the stored status codes. A download runs from the
 * permission check to startDownload, then downloadHandler, then goBack, which fetches the file
 * behind a progress dialog and opens the save screen.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.BottomMenuDialog;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.MenuPopupWindow;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebViewActivity7 extends SuperWebViewActivity{
    /**
     * Injected by xUtils from the layout; setPageTitle writes each page title into it.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_webview7_title)
    private TextView titleText5;
    private RelativeLayout titleBarLayout3;
    private RelativeLayout webviewTitleBarLayout;
    private MenuPopupWindow menuDialog;
    private ImageView addContactButton;
    private TextView editButton;
    /**
     * Path only, without the server base address; set when the page sends "AddContacts" and read
     * when the add button is tapped.
     */
    private String addContactUrl;
    /**
     * Path set by the page's "UpdContacts" message and used by the edit button once approval is
     * confirmed.
     */
    private String updateContactUrl;
    /**
     * Filled only by the response handler in requestDealerAuthentication.
     */
    private DealerResultEntity dealerResult;
    /**
     * Filled by requestDealerEntity's response; stays null until that request succeeds, and for
     * members whose stored type is not "Dealer".
     */
    private DealerResultEntity2 dealerResult2;
    /**
     * Remote file address from the page's "downxlsx" message; it is stored as given, without the
     * base address.
     */
    private String downloadUrl = "";
    /**
     * Target folder, set together with downloadUrl before the permission check; startDownload
     * reads both.
     */
    private String downloadDir = "";
    //左上角
    @org.xutils.view.annotation.ViewInject(value = R.id.rl_webview7_titleToLeft1)
    private RelativeLayout titleLeftLayout;

    public MyWebViewActivity7() {
        // Must stay 10: onRequestPermissionsResult matches the literal 10, so changing one value
        // means changing the other.
        permissionRequestCode = 10;
    }

    @Override
    public int getContentLayoutId() {
        // The layout must hold the injected views plus rLayout_titleBar and rl_webview7_titleBar,
        // which initTitleBar looks up.
        return R.layout.activity_webview7;
    }

    @Override
    public SuperWebViewActivity getCurrentActivity() {
        return this;
    }

    @Override
    public void setPageTitle(String title) {
        titleText5.setText(title);
    }

    @Override
    public boolean shouldUpdateTitle() {
        return true;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        // The "sendEntity" extra is required, because every later step in this method calls
        // methods on url.
        Intent sendIntent = getIntent();
        String url = sendIntent.getStringExtra("sendEntity");
        Log.i("跳转url=",url);
        initTitleBar(url);
        // Built hidden and shown only further down, on pages whose URL contains
        // MemberDealer/MailList.
        addContactButton = new ImageView(MyWebViewActivity7.this);
        addContactButton.setImageResource(R.mipmap.icon_dealeraddressbook_add);
        addContactButton.setVisibility(View.GONE);
        setTitleContent(addContactButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the path the page sent through "AddContacts" to the base address and
                // opens it in a new instance of this activity.
                String weburl = "https://api.service-host.example:6006" + addContactUrl;
                Intent intent = new Intent(MyWebViewActivity7.this, MyWebViewActivity7.class);
                intent.putExtra("sendEntity", weburl);
                startActivity(intent);
            }
        });
        editButton = new TextView(MyWebViewActivity7.this);
        editButton.setVisibility(View.GONE);
        editButton.setText("编辑");
        editButton.setTextSize(14);
        editButton.setTextColor(this.getResources().getColor(R.color.white));
        setTitleContent(editButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to "" when nothing is stored, so a status that has not been fetched yet
                // counts as not approved and leads to the authentication dialog.
                String dealerRzCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
                if(dealerRzCode.equals(  "Adopt")){
                    String weburl = "https://api.service-host.example:6006"+updateContactUrl;
                    Intent  intent = new Intent(MyWebViewActivity7.this, MyWebViewActivity7.class);
                    intent.putExtra("sendEntity",weburl);
                    startActivity(intent);
                }else {
                    showAuthDialog();
                }

            }
        });
        // Plain substring checks on the whole URL, so query strings after the path do not change
        // which buttons appear.
        if (url.contains("MemberDealer/MailList")){
            addContactButton.setVisibility(View.VISIBLE);
        }else {
            addContactButton.setVisibility(View.GONE);
        }
        if (url.contains("MemberDealer/MailInfo")){
            editButton.setVisibility(View.VISIBLE);
        }else {
            editButton.setVisibility(View.GONE);
        }

        //动态添加菜单
        final TextView mTextView= new TextView(MyWebViewActivity7.this);
        if (url.contains("MemberDealer/Storage")||url.contains("MemberDealer/BooksExport")){

            mTextView.setVisibility(View.GONE);
            mTextView.setText("菜单");
            mTextView.setTextSize(14);
            mTextView.setTextColor(this.getResources().getColor(R.color.white));
            setTitleContent(mTextView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // menuDialog is created by initMenu at the end of this method, before any tap
                    // can reach this listener.
                    menuDialog.showAsMenu(v);
                }
            });
            mTextView.setVisibility(View.VISIBLE);
        }else {
            mTextView.setVisibility(View.GONE);
        }
        final TextView mTextView2= new TextView(MyWebViewActivity7.this);
        if (url.contains("MemberDealer/outboundDeliveryOrder")) {
            mTextView2.setVisibility(View.GONE);
            mTextView2.setText("编辑");
            mTextView2.setTextSize(14);
            mTextView2.setTextColor(this.getResources().getColor(R.color.white));
            setTitleContent(mTextView2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label itself holds the mode: "编辑" calls the page's Edit() and switches
                    // to "保存"; any other text calls Save() and switches back.
                    if(mTextView2.getText().equals("编辑")){
                        webView.loadUrl("javascript:Edit()");
                        mTextView2.setText("保存");
                    }else {
                        webView.loadUrl("javascript:Save()");
                        mTextView2.setText("编辑");
                    }
                }
            });
            mTextView2.setVisibility(View.VISIBLE);
        }else {
            mTextView2.setVisibility(View.GONE);
        }

        loadWebPage(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the two bridges under the names "JSModel" and "onTableCodeMethod".
        webView.addJavascriptInterface(new JsModelBridge(), "JSModel");
        webView.addJavascriptInterface(new NewInvoiceBridge(), "onTableCodeMethod");//新增发票
        // Only members whose stored type code is exactly "Dealer" fetch dealer data; other members
        // keep whatever approval status is already stored.
        if (((String)AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")).equals("Dealer")){
            requestDealerEntity();//检测是经销商还是平台用户
        }
        initMenu();

    }

    /**
     * Any tapped index other than 0 runs screenBoxShow, and index 0 runs DowlondBoxShow; both
     * choices then close the menu.
     */
    private void initMenu() {
        ArrayList<String> nameArrayList = new ArrayList<>();
        ArrayList<View.OnClickListener> onClickListenerArrayList = new ArrayList<>();
        menuDialog = new MenuPopupWindow(this, nameArrayList, onClickListenerArrayList);
        menuDialog.setOnPopupItemClickListener(new BottomMenuDialog.OnPopupItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if(i==0){
                    webView.loadUrl("javascript:DowlondBoxShow()");
                    menuDialog.dismissMenu();
                }else{
                    webView.loadUrl("javascript:screenBoxShow()");
                    menuDialog.dismissMenu();
                }

            }
        });



    }

    private void initTitleBar(String url) {
        titleBarLayout3 = (RelativeLayout) findViewById(R.id.rLayout_titleBar);
        webviewTitleBarLayout = (RelativeLayout) findViewById(R.id.rl_webview7_titleBar);
        // The two main pages use the webview7 title bar and hide the shared one; every other page
        // does the opposite.
        if (url.contains("MemberDealer/MemberDealerMainPage") || url.contains("MemberDealer/TradesmanMainPage")) {
            titleBarLayout3.setVisibility(View.GONE);
            webviewTitleBarLayout.setVisibility(View.VISIBLE);
        } else {
            titleBarLayout3.setVisibility(View.VISIBLE);
            webviewTitleBarLayout.setVisibility(View.GONE);
        }

        // Skin color comes from preferences with a default green; Color.parseColor throws
        // IllegalArgumentException if a malformed value is stored.
        String showColor = ((String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60"));
        titleBarLayout3.setBackground(new ColorDrawable(Color.parseColor(showColor)));

        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //6.0 版本存储权限申请写法
    public final int permissionRequestCode ;
    private void checkStoragePermissionAndDownload(){
        HMApplication application = (HMApplication) getApplication();
        // On devices where is23SDK is set, a missing write permission becomes a runtime request
        // whose answer arrives in onRequestPermissionsResult; otherwise the download starts at
        // once.
        if (HMApplication.is23SDK){
            if (PermissionChecker.lacksWriteStoragePermission(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }else{
                startDownload();
            }
        }else{
            startDownload();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 10:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated like a denial and shows the toast.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload();
                } else{
                    ToastUtil2.showToast((Context)this, (CharSequence)"下载失败，请打开存储权限");
                }
                break;
        }
    }

    private void startDownload(){
        File fsDir = new File(downloadDir);
        // mkdir creates only the last folder (ZNF) under the external storage root.
        if(!fsDir.exists()){
            fsDir.mkdir();
        }
        // The name is a timestamp plus ".xls", whatever the URL serves; for example, with stamp S
        // and folder .../ZNF the path becomes .../ZNF/S.xls.
        String name = DateUtil.nowFileStamp()+".xls";
        String path = downloadDir+ File.separator+name;
        // The values travel in a Bundle under the keys "Url", "Path" and "Name", and handleMessage
        // reads them back under the same keys.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("Url",downloadUrl);
        bundle.putString("Path",path);
        bundle.putString("Name",name);
        message.setData(bundle);
        downloadHandler.sendMessage(message);

    }
    /**
     * The no-argument Handler binds to the looper of the thread that runs the field initializer,
     * the main thread, so goBack runs there.
     */
    Handler downloadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String url=bundle.getString("Url");
            String path=bundle.getString("Path");
            String name=bundle.getString("Name");
            goBack(url,path,name);
        }

    };
    /**
     * Android calls JavascriptInterface methods on a WebView background thread, so jsModelMethod
     * moves all its work onto the UI thread.
     */
    public class JsModelBridge {
        @JavascriptInterface
        public void jsModelMethod(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing "method", "parameter" or URL key throws JSONException, which
                        // the catch below prints; that message then has no effect.
                        String method = jsonObject.getString("method");
                        // BindAdm, Location and AutBind each require the stored approval status
                        // "Adopt" and otherwise show the authentication dialog.
                        if (method.equals("BindAdm")) {
                            String dealerRzCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
                            if(dealerRzCode.equals(  "Adopt")){
                                EventTracker.getInstance().onEvent("BindingManagementEntry", HMApplication.getContext());
                                Intent intent = new Intent(MyWebViewActivity7.this, ShowRetailerLocationActivity.class);
                                startActivity(intent);
                            }else {
                                showAuthDialog();
                            }
                        } else if (method.equals("SalesLedger")) {
                            EventTracker.getInstance().onEvent("SellingBooksEntry", HMApplication.getContext());
                            // The sales ledger opens without an approval check; its URL carries
                            // the stored member id as the MemberID query value.
                            String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
                            String weburl = "https://api.service-host.example:6006/SaleBook/Index?MemberID=" + memberID;
                            openSalesLedgerPage(weburl);
                        } else if (method.equals("Location")) {
                            String dealerRzCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
                            if(dealerRzCode.equals(  "Adopt")){
                                Intent intent = new Intent(MyWebViewActivity7.this, DragLocationActivity.class);
                                startActivity(intent);
                            }else {
                                showAuthDialog();
                            }
                        }else if (method.equals("AutBind")) {
                            EventTracker.getInstance().onEvent("CertificationOfBindingEntry", HMApplication.getContext());
                            String dealerRzCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
                            if(dealerRzCode.equals(  "Adopt")){
                                // AutBind also needs dealerResult2, which stays null until
                                // requestDealerEntity has succeeded.
                                if (dealerResult2 != null) {
                                    Intent intent = new Intent(MyWebViewActivity7.this, AuthBindActivity2.class);
                                    intent.putExtra("KEY_DEALERRZRESULTCODE", dealerResult2);
                                    startActivity(intent);
                                } else {
                                    ErrorMessageHelper.showApiErrorCode(MyWebViewActivity7.this, "0","获取渠道商认证信息失败，请稍后再试！");
                                }
                            }else {
                                showAuthDialog();
                            }
                        }else if (method.equals("AddContacts")){ //添加通讯录的Url
                            // Only stores the path; nothing opens until the add button is tapped.
                            addContactUrl = jsonObject.getJSONObject("parameter").getString("Url");
                        }else if (method.equals("UpdContacts")){ //修改通讯录的Url
                            updateContactUrl = jsonObject.getJSONObject("parameter").getString("Url");
                        }else if (method.equals("GetMailInfo")){ //获取手机通讯录人的信息
                            String Name = jsonObject.getJSONObject("parameter").getString("Name");
                            String MobilePhone = jsonObject.getJSONObject("parameter").getString("MobilePhone");
                            // Sends the contact back to the caller's onActivityResult under
                            // KEY_NEWINVOICEGETUSERDATA with RESULT_OK, then closes this page.
                            NewInvoiceUserBean bean = new NewInvoiceUserBean();
                            bean.setName(Name);
                            bean.setPhone(MobilePhone);
                            //Activity之间传递对象

                            Intent intent = new Intent();
                            intent.putExtra("KEY_NEWINVOICEGETUSERDATA", bean);
                            MyWebViewActivity7.this.setResult(RESULT_OK, intent);
                            MyWebViewActivity7.this.finish();

                        }else if (method.equals("Collect")) {
                            // Collect, Hair and MailList pass through the approval gate in
                            // openContactPageOrAuth, while Storage and Export open with no check.
                            EventTracker.getInstance().onEvent("ReceivingCountEntry", HMApplication.getContext());
                            String url = jsonObject.getJSONObject("parameter").getString("Url");
                            String weburl = "https://api.service-host.example:6006" + url;
                            openContactPageOrAuth(weburl);
                        }else if (method.equals("Hair")) {
                            EventTracker.getInstance().onEvent("InvoiceCountEntry", HMApplication.getContext());
                            String url = jsonObject.getJSONObject("parameter").getString("Url");
                            String weburl = "https://api.service-host.example:6006" + url;
                            openContactPageOrAuth(weburl);
                        }else if (method.equals("MailList")) {
                            EventTracker.getInstance().onEvent("AddressBookEntry", HMApplication.getContext());
                            String url = jsonObject.getJSONObject("parameter").getString("Url");
                            String weburl = "https://api.service-host.example:6006" +url;
                            openContactPageOrAuth(weburl);
                        }else if (method.equals("Storage")) {
                            String url = jsonObject.getJSONObject("parameter").getString("Url");
                            String weburl = "https://api.service-host.example:6006" +url;
                            openPage(weburl);
                        }else if (method.equals("Export")) {
                            String url = jsonObject.getJSONObject("parameter").getString("Url");
                            String weburl = "https://api.service-host.example:6006" +url;
                            openPage(weburl);
                        }else if (method.equals("downxlsx")) {//下载到本地
                            downloadUrl = jsonObject.getJSONObject("parameter").getString("Url");
                            // Files go to a ZNF folder at the external storage root.
                            downloadDir = Environment.getExternalStorageDirectory().getPath()+File.separator+"ZNF";// getExternalStorageDirectory()获取SD卡的目录。
                            final String[] stringItems = {"下载到ZNF文件"};
                            final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(MyWebViewActivity7.this, stringItems, null);
                            // The sheet has a single entry, so any tap on it starts the permission
                            // check and then closes the sheet.
                            dialog.isTitleShow(false).show();
                            dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
                                @Override
                                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                      checkStoragePermissionAndDownload();
                                    dialog.dismiss();
                                }
                            });
                        } else if(method.equals("JoinMemberDealerMainPage")) {//渠道商主页
                            // The Join* messages read a lowercase "url" key, while the other
                            // messages read "Url".
                            String url = jsonObject.getJSONObject("parameter").getString("url");
                            String weburl = "https://api.service-host.example:6006" +url;
                            openPage(weburl);
                        } else if(method.equals("JoinLogisticsQuery")) {//物流查询
                            String url = jsonObject.getJSONObject("parameter").getString("url");
                            String weburl = "https://api.service-host.example:6006" +url;
                            // Both logistics messages and JoinTradesmanMainPage open
                            // LogisticsInquiryActivity with the prefixed URL.
                            Intent intent = new Intent(MyWebViewActivity7.this,LogisticsInquiryActivity.class);
                            intent.putExtra("sendEntity",weburl);
                            startActivity(intent);
                        } else if(method.equals("JoinLogisticsQueryDetail")) {//物流查询
                            String url = jsonObject.getJSONObject("parameter").getString("url");
                            String weburl = "https://api.service-host.example:6006" +url;
                            Intent intent = new Intent(MyWebViewActivity7.this,LogisticsInquiryActivity.class);
                            intent.putExtra("sendEntity",weburl);
                            startActivity(intent);
                        }else if(method.equals("JoinTradesmanMainPage")) {
                            String url = jsonObject.getJSONObject("parameter").getString("url");
                            String weburl = "https://api.service-host.example:6006" +url;
                            Intent intent = new Intent(MyWebViewActivity7.this,LogisticsInquiryActivity.class);
                            intent.putExtra("sendEntity",weburl);
                            startActivity(intent);
                        } else {
                            // Any other method name is passed to handleJsonMethod as the unparsed
                            // JSON text.
                            handleJsonMethod(json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void showStatisticalChart(){
            // Records the tracking event, then opens the statistics chart screen.
            EventTracker.getInstance().onEvent("DealerCountImageEntry", HMApplication.getContext());

            Intent intent = new Intent(MyWebViewActivity7.this, ShowStatisticalChartActivity.class);
            startActivity(intent);
        }
    }
    //新增发票
    public class NewInvoiceBridge {
        /**
         * Exposed to the page as onTableCodeMethod. The data argument is not read. A first
         * argument of "0" keeps this page open after launching the invoice screen, and any other
         * value closes it.
         */
        @JavascriptInterface
        public void startActivity2(String bool,String data) {//webview传参
            Intent intent = new Intent(MyWebViewActivity7.this, NewInvoiceActivity.class);
            startActivity(intent);
            if(!bool.equals("0")){
                finish();
            }
        }
    }
    //已认证时打开新页面，否则提示认证
    private void openContactPageOrAuth(String weburl) {
        // Same approval gate used by the edit button and the bridge: only "Adopt" opens the page,
        // and any other stored value, including the default "", shows the dialog.
        String dealerRzCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
        if(dealerRzCode.equals("Adopt")) {
            Intent intent = new Intent(MyWebViewActivity7.this, MyWebViewActivity7.class);
            intent.putExtra("sendEntity", weburl);
            startActivity(intent);
        }else {
            showAuthDialog();
        }
    }
    //打开新的页面
    private void openPage(String weburl) {
            // Opens the given full URL in a new instance of this activity with no approval check.
            Intent intent = new Intent(MyWebViewActivity7.this, MyWebViewActivity7.class);
            intent.putExtra("sendEntity", weburl);
            startActivity(intent);
    }

    //提示认证信息框
    private void showAuthDialog() {
        // The confirm button passes dealerResult2 to AuthBindActivity2 as it stands, which can be
        // null before the dealer request returns.
        FriendGroupDialog.DialogBuilder dialog = new FriendGroupDialog.DialogBuilder(this);
        dialog.setMessage("认证渠道商才可以使用此功能，是否立即认证？");
        dialog.setPositiveButton("去认证",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Intent intent = new Intent(MyWebViewActivity7.this, AuthBindActivity2.class);
                intent.putExtra("KEY_DEALERRZRESULTCODE", dealerResult2);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                dialog.dismiss();

            }
        });
        dialog.create().show();
    }
    //跳转销售账本
    private void openSalesLedgerPage(String weburl) {
            // The sales ledger opens in MyWebViewActivity4 instead of in this activity.
            Intent intent = new Intent(MyWebViewActivity7.this, MyWebViewActivity4.class);
            intent.putExtra("sendEntity", weburl);
            startActivity(intent);

    }
    /**
     * Builds an encrypted request. The token signs memberID plus the type code together with the
     * timestamp. BeanParent wraps the timestamp as A and the bean as N, Gson serializes it, and
     * AES encrypts it with random digits as the key. The letter form of those digits is appended
     * to the ciphertext, and the result goes out as form field "A".
     */
    private void requestDealerAuthentication() {
        String timeStamp = DateUtil.currentUnixSeconds();
        String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String memberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        DealerResultBean dealerResultBean = new DealerResultBean();
        dealerResultBean.setMemberID(memberID);
        dealerResultBean.setMemberTypeCode(memberTypeCode);
        dealerResultBean.setMToken(SignUtil.signRequest(dealerResultBean.getMemberID() + dealerResultBean.getMemberTypeCode(), timeStamp));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(timeStamp);
        beanParent.setN(dealerResultBean);

        String a = GsonUtil.GsonString(beanParent);
        String pwd = SignUtil.randomDigits();
        final String target = SignUtil.digitsToLetters(pwd);
        // The same cipher instance is captured by the listener, which decrypts the response with
        // the key used for this request.
        final AesCipher cipher = new AesCipher(pwd);
        String finalPwd = null;
        try {
            finalPwd = cipher.encrypt(a);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finalPwd = finalPwd + target;

        String url = "https://api.service-host.example:6006/HMApi/MemberApi/GetDealerAuthentication";
        Map<String, String> params = new HashMap<>();
        params.put("A", finalPwd);

        HttpUtil.post(this, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseDealerResult((String) response);
            }
            public void parseDealerResult(String response) {
                try {
                    String entity = cipher.decrypt(response);
                    Log.i("渠道商认证结果：", entity);
                    dealerResult = GsonUtil.GsonToBean(entity, DealerResultEntity.class);
                    // Here the code is a String and only "0" counts as success; other codes go to
                    // ErrorMessageHelper with a fallback message.
                    if(dealerResult.getCode().equals("0")){
                        AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", dealerResult.getApproveStatusCode());
                        AppSettings.getInstance().putPreference("DEALERRZCODE", dealerResult.getClientCode());
                        // Reads back the client code just stored; an empty code marks the member
                        // as a tradesman and a non-empty one as a dealer.
                        String Dealercode = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""));
                        if (Dealercode.equals("")) {
                            //不是渠道商界面
                            AppSettings.getInstance().putPreference("", "Tradesman");
                        }else{
                            AppSettings.getInstance().putPreference("", "Dealer");
                        }
                    }else{
                        ErrorMessageHelper.showApiErrorCode(MyWebViewActivity7.this, dealerResult.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(MyWebViewActivity7.this);
            }
        }, params);
    }
    /**
     * Uses the same envelope as requestDealerAuthentication, but the token signs memberID alone
     * and the response holds a numeric code.
     */
    private void requestDealerEntity() {
        String timeStamp = DateUtil.currentUnixSeconds();
        String memberID = (String) AppSettings.getInstance().getPreference("HMMemberId", "");

        DealerResultBean2 dealerResultBean = new DealerResultBean2();
        dealerResultBean.setMemberID(memberID);
        dealerResultBean.setMToken(SignUtil.signRequest(dealerResultBean.getMemberID(), timeStamp));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(timeStamp);
        beanParent.setN(dealerResultBean);

        String a = GsonUtil.GsonString(beanParent);
        String pwd = SignUtil.randomDigits();
        final String target = SignUtil.digitsToLetters(pwd);
        final AesCipher cipher = new AesCipher(pwd);
        String finalPwd = null;
        try {
            finalPwd = cipher.encrypt(a);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finalPwd = finalPwd + target;

        String url = "https://api.service-host.example:6006/HMApi/RelationshipBinding/GetMemberDealerEntity";
        Map<String, String> params = new HashMap<>();
        params.put("A", finalPwd);

        HttpUtil.post(this, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseDealerEntity((String) response);
            }
            public void parseDealerEntity(String response) {
                try {
                    Log.i("渠道商认证结果：", response);
                    String entity = cipher.decrypt(response);
                    Log.i("渠道商认证结果解码：", entity);
                    dealerResult2 = GsonUtil.GsonToBean(entity, DealerResultEntity2.class);
                    if(dealerResult2.getCode()== 0){
                        // nullToEmpty keeps null out of these preferences, so later equals calls
                        // on the stored status see "" instead of null.
                        AppSettings.getInstance().putPreference("DEALERRZRESULTCODE", Validator.nullToEmpty(dealerResult2.getResult().getApproveStatusCode()));
                        AppSettings.getInstance().putPreference("DEALERRZCODE", Validator.nullToEmpty(dealerResult2.getResult().getClientCode()));
                        // The salesman flag wins; the dealer-code check below runs only for
                        // members who are not salesmen.
                        if(dealerResult2.getResult().getIsSalesman()){
                            //认证销售员并且是销售员界面
                            AppSettings.getInstance().putPreference("", "Salesman");
                        }else {
                            String Dealercode = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""));
                            if (Dealercode.equals("")) {
                                //不是渠道商界面
                                AppSettings.getInstance().putPreference("", "Tradesman");
                            } else{
                                //是渠道商界面
                                AppSettings.getInstance().putPreference("", "Dealer");
                            }
                        }
                        Log.i("渠道商code=", String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", "")));
                    }else{
                        ErrorMessageHelper.showApiErrorCode(MyWebViewActivity7.this, String.valueOf(dealerResult2.getCode()), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(MyWebViewActivity7.this);
            }
        }, params);
    }


    /**
     * Downloads url to path through HttpUtil2. A progress dialog appears from the first progress
     * callback, success hands the file to saveFile, and an error shows a toast and closes the
     * dialog.
     */
    private void goBack(String url,final String path,final String Name){
        final ProgressDialog dialog = new ProgressDialog(MyWebViewActivity7.this);
        HttpUtil2.download(url, path, new org.xutils.common.Callback.ProgressCallback() {

            @Override
            public void onSuccess(Object result) {
                File file = (File)result;
                saveFile(file);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ToastUtil2.showMessage(MyWebViewActivity7.this,"下载失败，请稍后再试");
                dialog.dismiss();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            // total and current are cast to int, so sizes above Integer.MAX_VALUE bytes wrap; each
            // call reapplies the style, message and show before updating progress.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                //设置进度条样式
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                //设置提示信息
                dialog.setMessage("亲，努力下载中。。。");
                dialog.show();
                //设置最大进度
                dialog.setMax((int) total);
                //设置当前进度
                dialog.setProgress((int) current);
            }

            // Closes the progress dialog and opens ZhangBenSaveLocalActivity with the file name
            // and full path.
            public void saveFile(File file){

                ToastUtil2.showMessage(MyWebViewActivity7.this,"下载成功");
                dialog.dismiss();
                Intent intent = new Intent(MyWebViewActivity7.this, ZhangBenSaveLocalActivity.class);
                intent.putExtra("KEY_ZHANGBEN_SAVE_LOCAL_NAME",Name);
                intent.putExtra("KEY_ZHANGBEN_SAVE_LOCAL_PATH",path);
                startActivity(intent);
            }
        });
    }
}
