/*
 * Builds and submits a delivery order from two kinds of rows: scanned-code rows, grouped in the
 * static scanCodeEntries map under a six-character code prefix plus a unit suffix, and
 * hand-entered product rows held in the static productViews list. Scanned codes are verified by
 * the server first, and handleCheckResult then either appends each code to a matching row or lets
 * addScanCodeRow create a new row, with the view changes posted through messageHandler.
 * buildSubmitJson flattens both kinds of rows into submitEntities, which the item limit, draft
 * saving, the back-button prompt and submission all read, so most of them rebuild it first. On
 * pause the order is saved as a draft in the xUtils database and AppSettings, and onFirstResume
 * offers to restore it; initFields must run before fetchScanRules and askRestoreDraft because they
 * use the lists it creates. After a successful submit the unit prices are stored as history
 * records, which prefill prices on later rows.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.InvoiceBackupRecord;
import com.obrevio.hmapp.znf.data.NewInvoicePriceRecord;
import com.obrevio.hmapp.znf.data.NewInvoiceRecord;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CheckInvoiceBean;
import com.obrevio.hmapp.znf.entity.CheckInvoiceObject;
import com.obrevio.hmapp.znf.entity.MemberScanCode;
import com.obrevio.hmapp.znf.entity.NewInvoiceBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceHandlerData1;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSubProductBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceObject;
import com.obrevio.hmapp.znf.entity.NewInvoicePriceBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceScancodeEntity;
import com.obrevio.hmapp.znf.entity.NewInvoiceUserBean;
import com.obrevio.hmapp.znf.entity.SaoMiaoEntity;
import com.obrevio.hmapp.znf.entity.SubmitInvoiceEntity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.NewInvoiceProduct;
import com.obrevio.hmapp.znf.view.NewInvoiceScancode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

// 新建发货单
public class NewInvoiceActivity extends BaseFragmentActivity implements TextWatcher
{
    /**
     * Upper bound on the number of submit entities, where each scanned code counts as one and each
     * non-blank hand-entered row counts as one. Reaching it shows limitDialog and disables the add
     * controls through disableAddButton.
     */
    public static final int MAX_ITEMS = 100;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; each
     * must stay distinct so the result branches can tell the callers apart.
     */
    public static final int REQUEST_FIND_PRODUCT = 10000;
    public static final int REQUEST_SCAN = 10001;
    public static final int REQUEST_PRODUCT_NAME = 10002;
    public static final int REQUEST_CHOOSE_USER = 10003;
    /**
     * Request code for the runtime camera permission; onRequestPermissionsResult matches it to
     * decide whether to open the scanner.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 10;

    // 扫码后的结果
    public static SaoMiaoEntity scanCodeEntity;
    // 扫码添加后的数据实体 (扫码后一些数据添加修改：例如删除位置，改变单价等)
    public static Map<String, NewInvoiceScancodeEntity> scanCodeEntries;
    /**
     * Static so that row views outside this class can reach the hand-entered rows. The index of a
     * row in this list is its position key and the tag used by bindProductNameClicks.
     */
    public static ArrayList<NewInvoiceProduct> productViews;
    /**
     * Holds the map instance that this activity created, so that onDestroy clears the static map
     * only when no other instance has replaced it since.
     */
    private Map<String, NewInvoiceScancodeEntity> ownScanCodeEntries;//本页面创建的实例
    // 已销售过的扫码产品
    public static ArrayList<CheckInvoiceBean> checkedInvoices;
    /**
     * Within this class it is only reset to 0 in initFields; the running total used here is
     * totalSum.
     */
    public static double totalPrice = 0;// 计算总计价格

    @ViewInject(value = R.id.ll_newinvoice_saoma)
    private LinearLayout scanCodeContainer;
    @ViewInject(value = R.id.ll_newinvoice_maproduct)
    private LinearLayout productContainer;
    @ViewInject(value = R.id.ll_newinvoice_addmaproduct)
    private LinearLayout addProductLayout;
    @ViewInject(value = R.id.tv_newinvoice_addmaproduct)
    private TextView addProductText;
    @ViewInject(value = R.id.tv_newinvoice_findproduct)
    private TextView findProductText;
    @ViewInject(value = R.id.tv_newinvoice_saomiao)
    private TextView scanText;
    @ViewInject(value = R.id.et_newinvoice_youhuiprice)
    private EditText discountEdit;
    @ViewInject(value = R.id.tv_newinvoice_allprice)
    private TextView totalPriceText;
    @ViewInject(value = R.id.tv_newinvoice_fahuoprice)
    private TextView deliveryFeeText;
    @ViewInject(value = R.id.et_newinvoice_remark)
    private EditText remarkEdit;
    @ViewInject(value = R.id.cb_newinvoice_isreceive)
    private CheckBox receiveCheckBox;
    @ViewInject(value = R.id.tv_newinvoice_submit)
    private TextView submitText;
    /**
     * Last total computed by recalculateTotals. onTextChanged subtracts the discount from it
     * without recomputing the rows.
     */
    private double totalSum;
    private int savedCount;
    /**
     * Size of submitEntities after the most recent rebuild, compared against MAX_ITEMS.
     */
    private int itemCount;

    @ViewInject(value = R.id.ic_netcheck_head)
    private RelativeLayout headLayout;
    /**
     * Single slot for whichever loading dialog is showing; each new request overwrites it, so
     * dismissLoading only reaches the most recent one.
     */
    private LoadingDialog loadingDialog16;
    // 数据库配置
    private DbManager.DaoConfig daoConfig;
    // 商品属性内容服务器返回的
    private ArrayList<NewInvoiceBean> remoteBeans;
    // 数据库里查的到的商品属性
    private ArrayList<NewInvoiceBean> localBeans;
    // 获取输入的商品内容，进行处理后提交
    private ArrayList<SubmitInvoiceEntity> submitEntities;
    // 商品列表价格
    private ArrayList<NewInvoicePriceBean> priceBeans;
    // 统计重新计算总价的次数
    private int refreshCount;
    /**
     * Title-bar view with the scan icon on its right side; initFields builds it and registers it
     * as the scan trigger through setTitleContent.
     */
    private TextView saoMaTextView;
    // 判断跳转的时候是否保存草稿
    private boolean saveDraft = true;
    // 弹框显示达到扫码上限
    private FriendGroupDialog.DialogBuilder limitDialog;
    // 获取新建订单的姓名，电话，提货日期，备注
    @ViewInject(value = R.id.et_newinvoice_name)
    private EditText nameEdit;
    @ViewInject(value = R.id.et_newinvoice_phone)
    private EditText phoneEdit;
    @ViewInject(value = R.id.tv_newinvoice_date)
    private TextView dateText;
    // 扫码时候异步任务完成时候返回数据
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is created without an explicit Looper, so it binds to the thread that
            // builds the activity and runs these cases later on that thread's queue. As a result,
            // row changes requested from a response loop take effect after that loop has finished.
            switch(msg.what)
            {
                // Appends a verified code to an existing scan row and clears any red highlight by
                // resetting the row background to white.
                case scanResultMessage:
                    NewInvoiceHandlerData1 data = (NewInvoiceHandlerData1) msg.obj;
                    // 异步任务成功返回后首先取出扫码结果的对象
                    NewInvoiceScancode newInvoiceScancode = data.getNewInvoiceScancodeEntity().getNewInvoiceScancode();
                    newInvoiceScancode.setBackgroundResource(R.color.white);
                    newInvoiceScancode.addScanCode(data.getMemberScanCode());
                    break;
                // Attaches a newly built scan row to the container. addScanCodeRow posts this
                // message before the row can receive codes, and messages are delivered in order,
                // so the row is attached before any scanResultMessage that targets it.
                case addScanRowMessage:
                    NewInvoiceScancode newInvoiceScanRow = (NewInvoiceScancode) msg.obj;
                    scanCodeContainer.addView(newInvoiceScanRow);
                    break;
            }

            // Returning false leaves the message unconsumed by this callback, as the Handler API
            // defines.
            return false;
        }
    });
    /**
     * Both are compile-time constants, which is what allows them to appear as case labels in the
     * handler above even though they are declared after it.
     */
    private final int scanResultMessage = 101;
    private final int addScanRowMessage = 102;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK triggers any work; a cancelled child activity leaves the order unchanged.
        switch(resultCode)
        {
            case RESULT_OK:
                // Scanner result: the price history is reloaded before verification so that rows
                // created from the response can prefill their prices.
                if(requestCode == REQUEST_SCAN) {//扫码返回

                    if(data != null) {

                        SaoMiaoEntity sendEntity = (SaoMiaoEntity) data.getSerializableExtra("sendEntity");
                        // An empty or missing list of scanned codes skips both the price reload
                        // and the server round trip.
                        if(sendEntity.getMemberScanCode() != null && sendEntity.getMemberScanCode().size() != 0) {

                            loadPriceBeans();
                            verifyScanCodes(sendEntity.getMemberScanCode());
                        }

                    }

                }else if(requestCode == REQUEST_FIND_PRODUCT) {//商品查询返回结果
                    // Collects blank rows first and removes them in a second loop, so the child
                    // indexes do not shift during the scan. A row counts as blank when its count
                    // reads "0" and its price and name are both empty.
                    ArrayList<NewInvoiceProduct> newInvoiceProducts = new ArrayList<>();
                    for (int i = 0; i < productContainer.getChildCount(); i++) {

                        NewInvoiceProduct childAt = (NewInvoiceProduct) productContainer.getChildAt(i);
                        if (childAt.countEdit.getText().toString().equals("0") && childAt.priceEdit.getText().toString().equals("") && childAt.nameEdit.getText().toString().equals("")){//这些状态是空白格子内容
                            newInvoiceProducts.add(childAt);
                        }

                    }
                    for (int i = 0; i < newInvoiceProducts.size(); i++) {
                        productContainer.removeView(newInvoiceProducts.get(i));
                    }

                    // Each item found by the product search becomes its own removable row, filled
                    // with the product name and SAP code.
                    ArrayList serializableExtra = (ArrayList) data.getSerializableExtra("KEY_NEWINVOICEPRODUCTFIND");
                    for (int i = 0; i < serializableExtra.size(); i++) {
                        addFindProductRow(true, (NewInvoiceLeftMenuSubProductBean) serializableExtra.get(i));
                    }
                }else if(requestCode != REQUEST_CHOOSE_USER) {//商品品名比较返回

                    // This branch is taken for every request code other than REQUEST_CHOOSE_USER,
                    // REQUEST_SCAN and REQUEST_FIND_PRODUCT, which includes REQUEST_PRODUCT_NAME.
                    // The price history is reloaded so that the chosen name can be matched to its
                    // last saved price.
                    if(data != null) {
                        loadPriceBeans();

                        fillProductRow(data.getStringExtra("KEY_NEWINVOICEPRODUCTPOSITION"),data.getStringExtra("KEY_NEWINVOICEPRODUCTNAME"));

                    }
                }else if(requestCode == REQUEST_CHOOSE_USER) {//选择购货人返回

                    if(data != null) {
                        // The phone number is trimmed and has all spaces removed before it is
                        // shown; for example, "138 0000 0000" becomes "13800000000", which passes
                        // the 11-character check at submit.
                        NewInvoiceUserBean serializableExtra = (NewInvoiceUserBean) data.getSerializableExtra("KEY_NEWINVOICEGETUSERDATA");
                        if (serializableExtra != null) {
                            nameEdit.setText(serializableExtra.getName());
                            phoneEdit.setText(serializableExtra.getPhone().trim().replaceAll(" ",""));
                        }
                    }
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    // 填完自己产品名称自动获取价格和sap码
    private void fillProductRow(String position, String productName){
        // position is the row index stored as a String in the intent by bindProductNameClicks.
        NewInvoiceProduct newInvoiceView = productViews.get(Integer.valueOf(position));

        //给当前的品名赋值
        newInvoiceView.nameEdit.setText(productName);
        // Every price record with the same name is applied in turn, so when several records match,
        // the last one in the list decides the price shown.
        for (int i = 0; i < priceBeans.size(); i++) {
            if (productName.equals(priceBeans.get(i).getProductName())){
                String s = newInvoiceView.countEdit.getText().toString();
                String s1 = priceBeans.get(i).getProductNamePrice();
                double count = 0;
                double price = 0;
                // If either the count text or the stored price is empty, both factors stay 0 and
                // the subtotal is 0. For example, count "3" and price "12.5" give 37.5, which is
                // shown as "37.5".
                if (!s.equals("") && !s1.equals("")) {
                    count = Double.valueOf(s);
                    price = Double.valueOf(s1);
                }
                double subtotal = count * price;
                String money = String.valueOf(subtotal);
                newInvoiceView.priceEdit.setText(s1);
                newInvoiceView.subtotalText.setText(money);
                if (money.equals("")){
                    money = "0.00";
                }
                Log.i("需要计算的价格", String.valueOf(money));
                // The subtotal goes into the row's price entity because recalculateTotals sums
                // those entities rather than the text fields.
                newInvoiceView.priceEntity.setNewInvoiceScanCodePrice(subtotal);
            }
        }
    }
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_newinvoice;
    }

    /**
     * Order matters here: initFields creates the lists and the static map, fetchScanRules loads
     * the code prefixes, askRestoreDraft may add rows that use both, and initLimitDialog prepares
     * the dialog that disableAddButton shows.
     */
    @Override
    protected void onFirstResume()
    {
        setTitleText("新建发货单");
        showTitleLeft();
        // The header color comes from a stored skin preference, with the given hex string as the
        // default; Color.parseColor accepts it in "#RRGGBB" form.
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        Drawable drawable1 = new ColorDrawable(Color.parseColor(showcolor));
        headLayout.setBackground(drawable1);
        initFields();
        fetchScanRules();
        askRestoreDraft();
        initLimitDialog();
    }

    /**
     * The dialog is built once and shown again each time the item limit is reached.
     */
    private void initLimitDialog() {
        limitDialog = new FriendGroupDialog.DialogBuilder(this);
        limitDialog.setMessage("此单已达上限，请点击完成！");
        limitDialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        limitDialog.createSingleButtonDialog();
    }

    /**
     * Offers a restore when the backup table has rows or when any of the four saved header fields
     * is non-empty. In every other case one fixed blank row is added so the form is never empty.
     */
    private void askRestoreDraft() {
        List<InvoiceBackupRecord> localRecords ;
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        // A failed query is treated the same as no saved rows; the header preferences alone can
        // still trigger the prompt.
        try {
            localRecords = db.selector(InvoiceBackupRecord.class).findAll();
        } catch(org.xutils.ex.DbException e) {
            localRecords = null;
            e.printStackTrace();

        }
        String invoiceName = AppSettings.getInstance().getPreference("KET_INVOICENAME", "").toString();
        String phone = AppSettings.getInstance().getPreference("KEY_INVOICEPHONE", "").toString();
        String time = AppSettings.getInstance().getPreference("KEY_INVOICEDATE", "").toString();
        String remark = AppSettings.getInstance().getPreference("KEY_REMARK", "").toString();

        boolean restore;
        restore = localRecords != null && localRecords.size() > 0;

        if(!invoiceName.equals("") ||!phone.equals("") || !time.equals("") || !remark.equals("")){
            restore = true;
        }

        // Declining the restore does not delete anything right away; the next onPause overwrites
        // the draft with the current, mostly blank, state.
        if(restore) {
            final List<InvoiceBackupRecord> records = localRecords;
            FriendGroupDialog.DialogBuilder dialogBuilder = new FriendGroupDialog.DialogBuilder(this);
            dialogBuilder.setMessage("是否恢复未提交的发货单?");
            dialogBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 恢复未提交的记录
                    restoreDraft(records);
                }
            });
            dialogBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    addProductRow(false,null);
                }
            });
            dialogBuilder.createDialog().show();
        } else {
            addProductRow(false,null);
        }
    }

    // 恢复未提交的购货单
    private void restoreDraft(List<InvoiceBackupRecord> localRecords)
    {
        // The header fields are always restored. When the record list is null, which happens after
        // a failed query, only these fields come back and no product row is added.
        String inName = AppSettings.getInstance().getPreference("KET_INVOICENAME", "").toString();
        String phone = AppSettings.getInstance().getPreference("KEY_INVOICEPHONE", "").toString();
        String time = AppSettings.getInstance().getPreference("KEY_INVOICEDATE", "").toString();
        String remark = AppSettings.getInstance().getPreference("KEY_REMARK", "").toString();
        nameEdit.setText(inName);
        phoneEdit.setText(phone);
        dateText.setText(time); //购货日期
        remarkEdit.setText(remark);

        if(localRecords != null) {
            // Price history is loaded before any rows are built so that the saved prices below can
            // override it.
            loadPriceBeans();

            ArrayList<MemberScanCode> newInvoiceScanCodes = new ArrayList<MemberScanCode>();
            Log.i("测试答疑数据", String.valueOf(localRecords.size()));
            for(int i = 0; i < localRecords.size(); i++) {
                InvoiceBackupRecord record = localRecords.get(i);
                // Records with an empty scan code are hand-entered rows and are rebuilt at once.
                // Scanned codes are gathered and sent through verifyScanCodes again, because their
                // rows are only created from the server's answer.
                if(localRecords.get(i).getScanCode().equals("")) {
                    addProductRow(true, localRecords.get(i));
                } else {
                    MemberScanCode memberScanCode = new MemberScanCode();
                    memberScanCode.setScanCode(localRecords.get(i).getScanCode());

                    newInvoiceScanCodes.add(memberScanCode);
                }
                // A saved unit price replaces the price of every cached rule and every history
                // record that has the same product name, so rebuilt rows pick up the price the
                // user last typed.
                for (int j = 0; j < localBeans.size(); j++) {
                    NewInvoiceBean newInvoiceBean = localBeans.get(j);
                    if(record.getProductName().equals(newInvoiceBean.getProductName())) {
                        newInvoiceBean.setUnitPrice(record.getUnitPrice());
                        localBeans.set(j,newInvoiceBean);
                    }
                }
                for (int j = 0; j < priceBeans.size(); j++) { //自己录入品名的产品恢复
                    NewInvoicePriceBean priceBean = priceBeans.get(j);
                    if(record.getProductName().equals(priceBean.getProductName())) {
                        priceBean.setProductNamePrice(record.getUnitPrice());
                        priceBeans.set(j,priceBean);
                    }
                }
            }

            // Verification is done in one batch after the loop, so all restored scanned codes
            // share a single request.
            if (newInvoiceScanCodes != null && newInvoiceScanCodes.size() != 0) {
                verifyScanCodes(newInvoiceScanCodes);//验证恢复的扫码数据
            }

            // If every restored record was a scanned code, one removable blank row is added so a
            // hand-entered line is still available.
            if(productContainer.getChildCount() == 0) {
                // 无未完成的草稿产品时，添加一个空白行
                addProductRow(true,null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause also runs when the scanner, product search or contact picker opens, so the draft
        // is refreshed on every such trip. submitEntities is rebuilt first because
        // saveInvoiceDraft reads only that list.
        if(saveDraft) {
            // 这里要更新购货单草稿数据
            buildSubmitJson(submitEntities);
            saveInvoiceDraft();

        } else {
            // saveDraft is false only after the user has discarded the order or a submit has
            // succeeded; in those cases the backup rows are removed so that the next visit does
            // not offer a restore.
            final DbManager db = x.getDb(HMApplication.getDaoConfig());
            try {
                db.delete(InvoiceBackupRecord.class);
            } catch (org.xutils.ex.DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static map and list are cleared only if they still belong to this instance. Another
        // instance that ran initFields later has its own map, and that map is left untouched.
        if (scanCodeEntries != null && scanCodeEntries == ownScanCodeEntries) {
            scanCodeEntries.clear();
            productViews.clear();
        }
    }

    // 把当前购货单保存为草稿
    private void saveInvoiceDraft() {
        try {
            final DbManager db = x.getDb(HMApplication.getDaoConfig());
            // The table is emptied first so that the draft always mirrors the current rows and
            // never collects leftovers from an earlier pause.
            db.delete(InvoiceBackupRecord.class);
            for(int j = 0; j < submitEntities.size(); j++) {
                SubmitInvoiceEntity submitInvoiceEntity = submitEntities.get(j);
                InvoiceBackupRecord invoiceBackupRecord = new InvoiceBackupRecord();
                invoiceBackupRecord.setDealerDeliveryDetailTypeCode(submitInvoiceEntity.getDealerDeliveryDetailTypeCode());
                invoiceBackupRecord.setNumber(submitInvoiceEntity.getNumber());
                invoiceBackupRecord.setProductName(submitInvoiceEntity.getProductName());
                invoiceBackupRecord.setScanCode(submitInvoiceEntity.getScanCode());
                invoiceBackupRecord.setSubtotal(submitInvoiceEntity.getSubtotal());
                invoiceBackupRecord.setUnit(submitInvoiceEntity.getUnit());
                invoiceBackupRecord.setUnitPrice(submitInvoiceEntity.getUnitPrice());
                invoiceBackupRecord.setSapCode(submitInvoiceEntity.getSAPCode());
                // 空白数据不进行草稿保存
                if(!submitInvoiceEntity.getScanCode().equals("") || !submitInvoiceEntity.getProductName().equals("") || !submitInvoiceEntity.getUnitPrice().equals("")||!submitInvoiceEntity.getNumber().equals("0")) {
                    // Scanned entities always pass this check because their scan code is
                    // non-empty. Hand-entered rows pass when any one of name, price or a count
                    // other than "0" is filled.
                    db.save(invoiceBackupRecord);
                }
            }
            // The header fields are kept in AppSettings rather than the table; askRestoreDraft and
            // restoreDraft read them back under the same keys.
            AppSettings.getInstance().putPreference("KET_INVOICENAME",nameEdit.getText().toString());
            AppSettings.getInstance().putPreference("KEY_INVOICEPHONE", phoneEdit.getText().toString());
            AppSettings.getInstance().putPreference("KEY_INVOICEDATE", dateText.getText().toString());
            AppSettings.getInstance().putPreference("KEY_REMARK",remarkEdit.getText().toString());

        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    // 给每个自录产品行绑定位置和品名点击事件
    private void bindProductNameClicks()
    {
        // Runs over every row each time a row is added, so every tag and position is reset to the
        // row's current index in productViews and every listener is replaced.
        for (int i = 0; i < productViews.size(); i++)
        {
            final NewInvoiceProduct newInvoiceProduct = productViews.get(i);
            newInvoiceProduct.nameEdit.setTag(i);
            newInvoiceProduct.setPosition(i);
            newInvoiceProduct.nameEdit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The index travels as a String extra and comes back unchanged in the result,
                    // where fillProductRow parses it to find the row again.
                    int posit = (int) v.getTag();
                    Intent intent = new Intent(NewInvoiceActivity.this, NewInvoiceFindActivity.class);
                    // 存储当前位置
                    intent.putExtra("KEY_NEWINVOICEPRODUCTNAME", newInvoiceProduct.nameEdit.getText().toString());
                    intent.putExtra("KEY_NEWINVOICEPRODUCTPOSITION", String.valueOf(posit));
                    startActivityForResult(intent, REQUEST_PRODUCT_NAME);
                }
            });
        }
    }

    private void initFields()
    {
        // A fresh map is assigned to the static field and also remembered in ownScanCodeEntries;
        // onDestroy compares the two before it clears anything.
        totalPrice = 0;
        remoteBeans = new ArrayList<NewInvoiceBean>();
        localBeans = new ArrayList<NewInvoiceBean>();
        scanCodeEntries = new HashMap<>();
        ownScanCodeEntries = scanCodeEntries;
        productViews = new ArrayList<>();
        priceBeans = new ArrayList<NewInvoicePriceBean>();
        submitEntities = new ArrayList<SubmitInvoiceEntity>();
        checkedInvoices = new ArrayList<CheckInvoiceBean>();

        // The activity itself watches the discount field, and onTextChanged updates the second
        // total as the user types.
        discountEdit.addTextChangedListener(this);
        ArrayList<MemberScanCode> newInvoiceGiveScanCodes = new ArrayList<MemberScanCode>();
        // This entity goes to the scanner in openScanner. verifyScanCodes keeps adding every
        // scanned code to its list, so it accumulates all codes scanned during this session.
        scanCodeEntity = new SaoMiaoEntity();
        scanCodeEntity.setMemberScanCode(newInvoiceGiveScanCodes);
        daoConfig = HMApplication.getDaoConfig();

        saoMaTextView = new TextView(this);
        ViewGroup.LayoutParams ps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        saoMaTextView.setLayoutParams(ps);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_saoma);
        // setCompoundDrawables needs explicit bounds; without them the icon is drawn with empty
        // bounds and does not appear.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        saoMaTextView.setCompoundDrawables(null,null,drawable,null);
        saoMaTextView.setPadding(0,0, DimenUtil.dpToPx(NewInvoiceActivity.this,12),0);
        saoMaTextView.setGravity(Gravity.CENTER);

        // 设置点击左边回退按钮时候判断时候有未提交的数据
        titleLeftView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 这是首先判断是否有添加未提交的产品，有则弹框提示
                buildSubmitJson(submitEntities);
                // Tells unsaved data apart from an empty form. Two or more entities always count,
                // and a single entity counts only when its name, price or count has been filled
                // in.
                itemCount = submitEntities.size();
                boolean haveScan = false;
                if(submitEntities.size() > 1) {
                    haveScan = true;
                }else if (submitEntities.size() == 1){
                    if(!submitEntities.get(0).getProductName().equals("") || !submitEntities.get(0).getUnitPrice().equals("") || !submitEntities.get(0).getNumber().equals("0")){
                        haveScan =true;
                    }
                }

                final String inName = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String time = dateText.getText().toString();
                String remark = remarkEdit.getText().toString();
                // Any non-empty header field also counts as unsaved data, even when no product has
                // been added.
                if(inName.equals("")&&phone.equals("")&&time.equals("")&&remark.equals("")){
                }else {
                    haveScan = true;
                }
                if (haveScan){
                    FriendGroupDialog.DialogBuilder dialogBuilder = new FriendGroupDialog.DialogBuilder(NewInvoiceActivity.this);
                    dialogBuilder.setMessage("您有未提交的订单数据！");
                    dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 清除恢复数据
                            AppSettings.getInstance().putPreference("KET_INVOICENAME","");
                            AppSettings.getInstance().putPreference("KEY_INVOICEPHONE", "");
                            AppSettings.getInstance().putPreference("KEY_INVOICEDATE","") ;
                            AppSettings.getInstance().putPreference("KEY_REMARK","");
                            // Cancel discards the order: it clears the header preferences and sets
                            // saveDraft to false, so the onPause that follows finish deletes the
                            // backup rows.
                            saveDraft = false;
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialogBuilder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Save only marks the draft to be kept; the actual write happens in
                            // the onPause that follows finish.
                            saveDraft = true;
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialogBuilder.createDialog().show();
                }else{
                    finish();
                }
            }
        });

        // 设置扫码点击事件
        setTitleContent(saoMaTextView, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 扫码前先验证相机权限情况，有权限开启相机，无权限弹框交互设置权限
                HMApplication app = (HMApplication) getApplication();
                // The runtime permission check is used only when the application flags that it
                // runs on the newer permission model; otherwise the scanner opens at once.
                if(app.is23SDK) {
                    checkCameraPermission();
                } else {
                    openScanner();
                }
            }
        });
    }

    private void openScanner() {
        buildSubmitJson(submitEntities);
        itemCount = submitEntities.size();
        // The count is recomputed from the rows right before the check, so rows removed since the
        // last rebuild free up room for new ones.
        if (itemCount >= MAX_ITEMS) {
            disableAddButton();
        } else {
            // The current item count travels with the entity, so the scanner receives how many
            // items the order already holds.
            scanCodeEntity.setYH_productCount(itemCount);
            Intent intent1 = new Intent(NewInvoiceActivity.this, CaptureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("sendEntity", scanCodeEntity);
            intent1.putExtras(bundle);
            // 需要返回值
            startActivityForResult(intent1, REQUEST_SCAN);
            // Re-enables the add controls in case an earlier limit hit had disabled them.
            addProductLayout.setEnabled(true);
            scanText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
            addProductText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
        }
    }

    // 判断相机权限
    private void checkCameraPermission() {
        // When the permission is missing, the scanner opens from onRequestPermissionsResult once
        // the user grants it.
        if (PermissionChecker.lacksCameraPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            Log.i("判断3步","这是第三步");

            openScanner();

        }
    }

    // 权限处理结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty result array, which Android can deliver when the request is
                // interrupted, is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    showPermissionDialog();
                }
            default: break;
        }
    }

    /**
     * Both buttons close the dialog, and it cannot be dismissed by back or outside touches, so the
     * user must choose one of the two.
     */
    private void showPermissionDialog() {
        // 弹出对话框提示开启相机权限
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("使用扫码功能需要您开始相机权限哦~");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转至【应用信息】界面
                openAppSettings();
            }
        });
        builder.show();
    }

    // 打开本应用的系统设置页面
    private void openAppSettings() {
        // Opens the system details page for this app's own package, where the camera permission
        // can be switched on by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
    // 扫码结果与最新扫码规则比对
    private void verifyScanCodes(ArrayList<MemberScanCode> memberScanCodes) {
        // Any dialog that is still showing is closed first, because the single field is about to
        // be overwritten and the old dialog could no longer be reached.
        dismissLoading();
        loadingDialog16 = new LoadingDialog(this, "正在加载...");
        loadingDialog16.setCancelable(false);
        loadingDialog16.setCanceledOnTouchOutside(false);
        loadingDialog16.show();
        // The codes are added to the shared scan entity before the server replies, so they stay
        // recorded even if the request fails.
        scanCodeEntity.getMemberScanCode().addAll(memberScanCodes);

        // 构造扫码参数
        ArrayList<Map<String,String>> memberScanCodeJsons = new ArrayList<Map<String, String>>();
        // Each code becomes a one-key map, so two codes A and B are serialized as
        // [{"ScanCode":"A"},{"ScanCode":"B"}].
        for(int i = 0;i<memberScanCodes.size();i++){
            MemberScanCode memberScanCode = memberScanCodes.get(i);

            Map<String,String> scanCodeJson = new HashMap<String, String>();
            scanCodeJson.put("ScanCode",memberScanCode.getScanCode());

            memberScanCodeJsons.add(scanCodeJson);
        }
        String memberScanCodeJson = new Gson().toJson(memberScanCodeJsons);
        String access_token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String memberid = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        // 组装比对扫码规则请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberID", memberid);
        params.put("Access_Token", access_token);
        params.put("StringMemberScanCode", memberScanCodeJson);
        params.put("IsExport", "1");
        // 提交扫码状态，执行Http请求
        HttpUtil.request(NewInvoiceActivity.this, "https://api.sales.example:6006/HMApi/SaleBook/VerificationScanCodeForApp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissLoading();
                Log.i("比较远程数据", response);
                CheckInvoiceObject checkInvoiceObject = new Gson().fromJson(response, CheckInvoiceObject.class);
                // Only code "0" counts as success. The returned list, not the list that was sent,
                // decides which rows are filled, and any other code is passed to
                // ErrorMessageHelper with a fallback message.
                if (checkInvoiceObject.getCode().equals("0")){
                    ArrayList<CheckInvoiceBean> checkInvoiceBeans = checkInvoiceObject.getMemberScanCode();
                    // 扫码返回界面渲染
                    handleCheckResult(checkInvoiceBeans);
                } else {
                    ErrorMessageHelper.showApiErrorCode(NewInvoiceActivity.this, checkInvoiceObject.getCode(), "网络不给力，请稍后再试！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the loading dialog; the codes stay in the scan
                // entity but no rows are created for them.
                dismissLoading();
            }
        }, params);
    }

    private void fetchScanRules() {
        loadingDialog16 = new LoadingDialog(this, this.getResources().getString(R.string.loading));
        loadingDialog16.setCancelable(false);
        // Unlike the other loading dialogs, this one can be closed by tapping outside it while the
        // rules are loading.
        loadingDialog16.setCanceledOnTouchOutside(true);
        loadingDialog16.show();

        String access_token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String memberid = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        // 获取扫码规则的请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberID", memberid);
        params.put("Access_Token", access_token);
        final String  path ="https://api.sales.example:6006/HMApi/CropApi/CropsOptionFirstPart";
        Log.i("访问网址：",path);
        HttpUtil.request(NewInvoiceActivity.this, "https://api.sales.example:6006/HMApi/SaleBook/GetScanCodeRule", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissLoading();
                Log.i("获取远程数据", response);
                NewInvoiceObject ninvoiceObj = new Gson().fromJson(response, NewInvoiceObject.class);
                // On success the returned rules are appended to remoteBeans and written to the
                // database, which then refills localBeans. On failure or a non-zero code the rules
                // already in the database are not reloaded into localBeans.
                if (ninvoiceObj.getCode().equals("0")) {
                    ArrayList<NewInvoiceBean> newInvoiceBeans = ninvoiceObj.getOlist();
                    remoteBeans.addAll(newInvoiceBeans);
                    // 向数据库中存储
                    saveProductBeans(remoteBeans);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissLoading();
            }
        }, params);
    }

    // 把服务器返回的商品属性存入数据库
    private void saveProductBeans(ArrayList<NewInvoiceBean> remoteBeans) {
        DbManager db = x.getDb(daoConfig);
        try {
            // The old rules are deleted only when the server sent at least one rule, so an empty
            // list keeps the previously cached rules.
            if(remoteBeans.size() != 0) {
                db.delete(NewInvoiceRecord.class);
            }
            for(int i = 0; i < remoteBeans.size(); i++) {
                NewInvoiceBean bean = remoteBeans.get(i);
                NewInvoiceRecord record = new NewInvoiceRecord();
                record.setProductName(bean.getProductName());
                record.setScanCodePrefix(bean.getScanCodePrefix());
                db.save(record);
            }
        } catch(org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        // localBeans is rebuilt from the table rather than from remoteBeans, so it holds only the
        // two columns that were stored: product name and scan code prefix.
        loadLocalProducts();
    }

    // 缓存进入购货单的产品属性
    private void loadLocalProducts() {
        List<NewInvoiceRecord> localRecords;
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        try {
            localRecords = db.selector(NewInvoiceRecord.class).findAll();
        } catch(org.xutils.ex.DbException e) {
            localRecords = null;
            e.printStackTrace();
        }
        int length = localRecords.size();
        for(int i = 0;i<length;i++) {
            NewInvoiceBean bean = new NewInvoiceBean();
            bean.setScanCodePrefix(localRecords.get(i).getScanCodePrefix());
            bean.setProductName(localRecords.get(i).getProductName());

            localBeans.add(bean);
        }

        // The same dialog was opened in fetchScanRules; it closes here once the rules have been
        // cached.
        dismissLoading();
    }

    // 网络验证扫码规则返回填充信息
    private void handleCheckResult(ArrayList<CheckInvoiceBean> invoiceBeans) {
        // Each returned code must be at least six characters long, because substring(0, 6) throws
        // on shorter text.
        for(int i = 0; i < invoiceBeans.size(); i++) {

            CheckInvoiceBean memberScanCode = invoiceBeans.get(i);

            String memberScanCodetext = memberScanCode.getScanCdoe();
            String memberScanCodePrefix = memberScanCodetext.substring(0, 6);
            boolean unbound = true;
            // 已有同类扫码行时把扫码加入该行
            for(String key : scanCodeEntries.keySet()) {
                // Keys have the form prefix + "." + unit, so the part before the first dot is the
                // six-character prefix. For example, "123456.箱2" gives "123456".
                String keyPrefix = key.split("\\.")[0];
                if(keyPrefix.equals(memberScanCodePrefix)) {

                    NewInvoiceScancodeEntity animationEntity = scanCodeEntries.get(key);
                    // The prefix alone is not enough to join an existing row; the code's unit
                    // suffix must also match the row's key. This keeps codes of another unit out
                    // of rows that share the same prefix.
                    if(key.equals(memberScanCodePrefix + (memberScanCodetext.length() == 20 ? (String.valueOf(memberScanCodetext.charAt(8)).equals("2") ? ".箱2" : ".瓶") : ".箱"))) {
                        // The unbound flag is cleared inside the matching branch, so a code whose
                        // prefix matches a row with a different unit still gets a row of its own.
                        unbound = false;

                        NewInvoiceHandlerData1 newInvoiceHandlerData = new NewInvoiceHandlerData1();
                        Message mes = new Message();
                        mes.what = scanResultMessage;

                        newInvoiceHandlerData.setMemberScanCode(memberScanCode);
                        newInvoiceHandlerData.setNewInvoiceScancodeEntity(animationEntity);
                        mes.obj = newInvoiceHandlerData;
                        // The code is not added right away; the handler adds it once this loop and
                        // the current message have finished.
                        messageHandler.sendMessage(mes);
                    }
                }
            }
            // 添加新的，没有或者品码不匹配
            if(unbound) {
                // The new row's entity enters scanCodeEntries immediately, so a later code in the
                // same batch with the same key joins that row through the loop above.
                addScanCodeRow(memberScanCode);
            }
        }

        dismissLoading();
    }

    // 添加一行自录产品，可带入草稿记录
    private void addProductRow(boolean removable,InvoiceBackupRecord record)
    {
        // The count is rebuilt from the current rows before the limit check. At MAX_ITEMS the row
        // is not created and the limit dialog is shown.
        buildSubmitJson(submitEntities);
        itemCount = submitEntities.size();
        if(itemCount >= MAX_ITEMS) {
            disableAddButton();
        } else {
            // The flag is passed to the row view; the default row from askRestoreDraft gets false
            // and the other rows added in this class get true.
            NewInvoiceProduct newInvoiceProduct = new NewInvoiceProduct(this,removable);
            newInvoiceProduct.setBackgroundResource(R.color.white);
            newInvoiceProduct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            productContainer.addView(newInvoiceProduct);
            if(record != null) {
                Log.i("测试答疑数据", record.getNumber());
                String number;
                // A missing or empty saved number is read as 0 so that Integer.valueOf does not
                // throw.
                if(record.getNumber() == null || record.getNumber().equals("")) {
                    number = "0";
                } else {
                    number = record.getNumber();
                }
                newInvoiceProduct.nameEdit.setText(record.getProductName());
                // The count is set on the view's count field, not on a text field; the row view is
                // expected to display it.
                newInvoiceProduct.count = Integer.valueOf(number);
                newInvoiceProduct.priceEdit.setText(record.getUnitPrice());
                newInvoiceProduct.subtotalText.setText(record.getSubtotal());
            }

            // The row is added to the list after it is attached to the container, so its index in
            // productViews matches its order among rows added through this method.
            productViews.add(newInvoiceProduct);



            bindProductNameClicks();
            // Passing true also runs updateScanButton, which rebuilds the entities again and shows
            // the limit dialog if this row has reached MAX_ITEMS.
            recalculateTotals(true);
            addProductLayout.setEnabled(true);
            scanText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
            addProductText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
        }
    }

    // 添加产品名称搜索后匹配的产品
    private void addFindProductRow(boolean removable,NewInvoiceLeftMenuSubProductBean newInvoiceLeftMenuSubProductBean) {
        // Unlike addProductRow, this reads the size of submitEntities without rebuilding it first,
        // so it relies on the most recent rebuild. In onActivityResult that is the rebuild made by
        // the previous call in the same loop.
        itemCount = submitEntities.size();
        if(itemCount >= MAX_ITEMS) {
            disableAddButton();
        } else {
            // 传值 true 表示删除，false 表示是底部栏扫码和添加出来的，没有删除按钮
            NewInvoiceProduct newInvoiceProduct = new NewInvoiceProduct(this,removable);
            newInvoiceProduct.setBackgroundResource(R.color.white);
            newInvoiceProduct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            productContainer.addView(newInvoiceProduct);
            // A null bean gives an empty row; otherwise the row takes the found product's name and
            // its code as the SAP code.
            if (newInvoiceLeftMenuSubProductBean != null){
                newInvoiceProduct.nameEdit.setText(newInvoiceLeftMenuSubProductBean.getSub_ProductName());
                newInvoiceProduct.sapCodeText.setText(newInvoiceLeftMenuSubProductBean.getSub_ProductCode());
            }

            productViews.add(newInvoiceProduct);

            bindProductNameClicks();
            recalculateTotals(true);
            addProductLayout.setEnabled(true);
            scanText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
            addProductText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
        }
        // Rebuilt again at the end so that the next call in a loop sees this row in its count.
        buildSubmitJson(submitEntities);
    }

    // 为新的扫码产品添加一行，并带入保存过的价格
    private void addScanCodeRow(CheckInvoiceBean memberScanCode)
    {

        String memberScanCodetext = memberScanCode.getScanCdoe();
        String memberScanCodePrefix = memberScanCodetext.substring(0, 6);

        // 扫码返回信息验证
        boolean unbound = false;
        // A row is created only when the code's prefix matches a cached rule prefix. Codes with
        // unknown prefixes are dropped without a row, and only the totals are recomputed.
        for(int j = 0; j<localBeans.size(); j++) {
            if(memberScanCodePrefix.equals(localBeans.get(j).getScanCodePrefix())) {
                unbound = true;
            }
        }

        if(unbound) {
            Log.i("展示扫码销售View执行","1");
            NewInvoiceScancode newInvoiceScancode = new NewInvoiceScancode(this, memberScanCode,localBeans,priceBeans);
            newInvoiceScancode.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The view is attached through the handler, so it appears after the current response
            // has been processed and before any code that is queued for it later.
            Message message = new Message();
            message.what = addScanRowMessage;
            message.obj = newInvoiceScancode;
            messageHandler.sendMessage(message);
            String key;
            // Unit suffix rule: a 20-character code with '2' at index 8 gets ".箱2", any other
            // 20-character code gets ".瓶", and any other length gets ".箱". For example,
            // "12345678200000000000" maps to "123456.箱2", while an 18-character code starting with
            // "123456" maps to "123456.箱".
            if (memberScanCodetext.length() == 20){
                if (String.valueOf(memberScanCodetext.charAt(8)).equals("2")){
                    key = ".箱2";
                }else{
                    key = ".瓶";
                }
            } else {
                key = ".箱";
            }
            // 内部封装 商品编码Key，扫码单位后缀
            String scanCodePrefix = memberScanCodetext.substring(0, 6);
            // 添加扫码新增产品的扫码结果集合
            NewInvoiceScancodeEntity newInvoiceScancodeEntity = new NewInvoiceScancodeEntity();
            newInvoiceScancodeEntity.setNewInvoiceScancode(newInvoiceScancode);
            newInvoiceScancodeEntity.setProductCode(memberScanCodetext);
            // A second code with the same key would replace this entry, but handleCheckResult
            // routes such codes to the existing row before this method is reached.
            scanCodeEntries.put(scanCodePrefix+key,newInvoiceScancodeEntity);

            //新建界面价格默认填写自己保存的价格和sap码
            for (int i = 0; i < priceBeans.size(); i++) {
                // 把没有填写默认产品编码的产品剔除
                if(!priceBeans.get(i).getProductCode().equals("")) {

                    String proCode = priceBeans.get(i).getProductCode();
                    String scan = memberScanCode.getScanCdoe().substring(0, 6);
                    // History records store their product code in the same prefix-plus-suffix form
                    // as the map keys (see saveHistoryProducts), so an exact string match finds
                    // the last saved price for this kind of row.
                    if (proCode.equals(memberScanCode.getScanCdoe().length() == 20 ? (String.valueOf(memberScanCodetext.charAt(8)).equals("2") ? scan.substring(0, 6) + ".箱2" : scan.substring(0, 6) + ".瓶") : scan.substring(0, 6) + ".箱")){
                        // When several history records match, each one overwrites the price, so
                        // the last match decides it.
                        newInvoiceScancode.priceEdit.setText(String.valueOf(priceBeans.get(i).getProductNamePrice()));
                        String price = newInvoiceScancode.priceEdit.getText().toString();
                        if (price.equals("")){
                            price = "0.00";
                        }
                        Log.i("需要计算的价格", String.valueOf(price));
                        // The parsed price is pushed into the row's price entity because
                        // recalculateTotals sums those entities, not the text fields.
                        newInvoiceScancode.priceEntity.setNewInvoiceScanCodePrice(Double.valueOf(price));
                    }
                }
            }
        }

        // Runs even when no row was created, so the totals and the add controls are refreshed
        // after every returned code.
        recalculateTotals(true);

    }

    // 把历史记录的产品提前缓存值集合中
    private void loadPriceBeans() {
        // The list is cleared before reloading, so repeated calls never duplicate history entries.
        // If the query fails, the list stays empty.
        priceBeans.clear();
        List<NewInvoicePriceRecord> localPriceRecords;
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        try {
            localPriceRecords = db.selector(NewInvoicePriceRecord.class).findAll();
        } catch(org.xutils.ex.DbException e) {
            localPriceRecords = null;
            e.printStackTrace();
        }
        if(localPriceRecords != null) {
            int length = localPriceRecords.size();
            for(int i = 0;i<length;i++) {
                NewInvoicePriceBean priceBean = new NewInvoicePriceBean();
                priceBean.setProductCode(localPriceRecords.get(i).getProductCode());
                priceBean.setProductNamePrice(localPriceRecords.get(i).getProductNamePrice());
                priceBean.setProductName(localPriceRecords.get(i).getProductName());
                priceBeans.add(priceBean);
            }
            Log.i("判断数量在取的地方", String.valueOf(priceBeans.size()));
        }

    }

    // 重新计算总计和送货价格
    public void recalculateTotals(boolean scan)
    {
        // refreshCount only counts how often totals are recomputed, for the log line.
        Log.i("测试是否循环执行hhkkll", String.valueOf(refreshCount++));
        totalSum = 0.0;
        // Scanned rows contribute their price entity value, which is set when a price is prefilled
        // or computed by the row view. For example, scan rows of 30 and 20 plus a hand-entered row
        // of 50 give a total of 100.
        for(String key : scanCodeEntries.keySet()) {
            double scanCodePrice = scanCodeEntries.get(key).getNewInvoiceScancode().priceEntity.getNewInvoiceScanCodePrice();
            Log.i("测试是否循环执行hhkkll用来计算总计的价格", String.valueOf(scanCodePrice));
            totalSum = totalSum+ scanCodePrice ;
        }

        for (int i = 0; i < productViews.size(); i++) {
            totalSum = totalSum + productViews.get(i).priceEntity.getNewInvoiceProductPrice();
        }
        //总计
        totalPriceText.setText(formatMoney(totalSum));

        // 送货费
        String discount = discountEdit.getText().toString();
        // An empty field or a lone "." counts as no discount. With a total of 100 and a discount
        // of "10", the second figure reads "90.00".
        if (discount.equals("") || discount.equals(".")){
            discount = "0.00";
        }
        // Double.valueOf throws on input that is not a number. onTextChanged clears text with more
        // than one dot, and a lone "." is treated as empty above.
        double discount_invoice = Double.valueOf(discount);
        // A discount larger than the total gives a negative result, and formatMoney shows it with
        // a minus sign.
        double deLiver = totalSum - discount_invoice;
        deliveryFeeText.setText(formatMoney(deLiver));
        // Callers that pass false skip the limit check, along with the rebuild of submitEntities
        // that it performs.
        if(scan){
            // 更新扫码按钮状态，添加项达到100就不可扫码和添加
            updateScanButton();
        }
    }

    private void updateScanButton() {
        buildSubmitJson(submitEntities);
        // Called after each recalculation with scan set to true, so the add controls follow the
        // current row count in both directions.
        itemCount = submitEntities.size();
        // 添加按钮状态修改
        if(itemCount >= MAX_ITEMS) {
            disableAddButton();
        } else {
            addProductLayout.setEnabled(true);
            scanText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
            addProductText.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
        }
    }

    /**
     * Besides greying out the two labels, this shows the limit dialog, so every attempt to add
     * beyond MAX_ITEMS shows the dialog again.
     */
    private void disableAddButton() {
        limitDialog.show();
        addProductLayout.setEnabled(false);
        scanText.setTextColor(getResources().getColor(R.color.kuaiColorText));
        addProductText.setTextColor(getResources().getColor(R.color.kuaiColorText));
    }

    // 需要返回两位小数，顾封装传递浮点，返回字符串的方法
    private String formatMoney(double money) {
        // The "0.00" pattern always gives two decimals and at least one integer digit; for
        // example, 3.5 becomes "3.50" and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("0.00");

        String result = String.valueOf(df.format(money));
        if(result.equals(".00")) {
            result = "0.00";
        }
        return result;
    }

    /**
     * xUtils binds this private method by the listed view ids, so a view id that is missing from
     * the list never reaches the switch.
     */
    @org.xutils.view.annotation.Event(value = {R.id.ll_newinvoice_addmaproduct, R.id.tv_newinvoice_findproduct, R.id.tv_newinvoice_submit, R.id.ll_newinvoice_date, R.id.tv_nowinvoice_choose})
    private void onViewClick(View view)
    {
        switch (view.getId())
        {
            // Buttons added from here are removable, unlike the fixed first row that
            // askRestoreDraft adds when there is nothing to restore.
            case R.id.ll_newinvoice_addmaproduct:
                addProductRow(true,null);
                break;
            case R.id.ll_newinvoice_date:
                // 时间选择对话框
                Calendar date = Calendar.getInstance();
                int Defoutyear = date.get(Calendar.YEAR);
                // The month is raised by one and then lowered again when passed to the dialog,
                // because Calendar and DatePickerDialog both count months from 0.
                int Defoutmonth = date.get(Calendar.MONTH)+1;
                int Defoutday = date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                    {
                        // The chosen date is written as year-month-day with the month shifted to
                        // start at 1 and with no zero padding.
                        String time = year + "-" + (month + 1) + "-" + (dayOfMonth);
                        dateText.setText(time);
                    }
                },Defoutyear, Defoutmonth-1, Defoutday);
                datePickerDialog.getDatePicker();
                datePickerDialog.updateDate(Defoutyear,Defoutmonth-1,Defoutday);
                datePickerDialog.show();
                break;
            case R.id.tv_newinvoice_findproduct:
                // 产品查找
                startActivityForResult(new Intent(NewInvoiceActivity.this, NewInvoiceProductFindActivity.class), REQUEST_FIND_PRODUCT);
                break;
            case R.id.tv_newinvoice_submit:
                // 首先判断提交的几个代码是否符合规范，符合，就返回主界面完成，不符合，弹框提示，请完善信息
                Log.i("判断事件是否触发","YES");
                final String inName = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String time = dateText.getText().toString();
                buildSubmitJson(submitEntities);
                // An empty phone number is allowed; a non-empty one must be exactly 11 characters
                // long.
                if(!phone.equals("") && phone.length() != 11){
                    ToastUtil2.show(NewInvoiceActivity.this,"电话格式不对！");
                    break;
                }
                // Any entry in the shared checkedInvoices list blocks submission until it is gone.
                if (checkedInvoices.size() != 0){
                    ToastUtil2.show(NewInvoiceActivity.this,"您有已经销售过的产品，被标记为红色，请删除！");
                    break;
                }
                boolean complete = true;

                Log.i("添加个数：", String.valueOf(submitEntities.size()));
                // Only hand-entered entities are checked here. An entity is incomplete when its
                // count is "0", its price is empty or "0", or its name is blank, and an incomplete
                // row is highlighted red using its index.
                for(int i = 0; i < submitEntities.size(); i++) {
                    SubmitInvoiceEntity submitInvoiceEntity = submitEntities.get(i);
                    String productName = submitInvoiceEntity.getProductName().trim();

                    String number = submitInvoiceEntity.getNumber();
                    String unitPrice = submitInvoiceEntity.getUnitPrice();
                    String scanCode = submitInvoiceEntity.getScanCode();
                    String poi = submitInvoiceEntity.getPositionKey();
                    // When productViews is empty there are no hand-entered entities, so the check
                    // is skipped.
                    if(productViews.size() != 0 && scanCode.equals("")) {
                        if ((number.equals("0") || unitPrice.equals("") || unitPrice.equals("0") ||productName.equals(""))) {
                            Log.i("判断位置","1");

                            // Hand-entered position keys are plain indexes, so they never contain
                            // "||"; only those keys are parsed as a row index here.
                            if(!poi.contains("||")) {
                                int position = Integer.valueOf(poi);
                                productViews.get(position).setBackgroundResource(R.drawable.style_shape_invoice);
                            }

                            complete = false;
                        } else {
                            // 不为 0 证明已填写，去除之前可能被标红的背景
                            int position = Integer.valueOf(poi);
                            productViews.get(position).setBackgroundResource(R.color.white);
                        }
                    }
                }
                // This is the same list object as submitEntities, not a copy, so the blank removal
                // below also affects what gets serialized.
                ArrayList<SubmitInvoiceEntity> submitEntityNews = this.submitEntities;
                for(int i = 0; i<submitEntityNews.size(); i++){
                    SubmitInvoiceEntity newInvoiceProduct1 = submitEntityNews.get(i);
                    String productName = newInvoiceProduct1.getProductName();
                    String number = newInvoiceProduct1.getNumber();
                    String scanCode = newInvoiceProduct1.getScanCode();
                    String unitPrice = newInvoiceProduct1.getUnitPrice();
                    // Scanned entities already carry "0" in place of an empty price (see
                    // buildSubmitJson), so this substitution keeps the second loop from treating
                    // any price as missing.
                    if(unitPrice.equals("")){
                        unitPrice= "0";
                    }
                    // 扫码部分不填写数量也计算总计，此处去除，扫码项不参与判断
                    String poi = newInvoiceProduct1.getPositionKey();
                    if(unitPrice.equals("") && !scanCode.equals("")) {
                        Log.i("判断位置","2");

                        // Scanned position keys look like mapKey + "||" + first code, so splitting
                        // on the escaped "||" gives the map key first, and that key finds the row
                        // to color.
                        if(poi.contains("||")) {
                            String[] split = poi.split("\\|\\|");
                            if(split.length > 1) {
                                scanCodeEntries.get(split[0]).getNewInvoiceScancode().setBackgroundResource(R.drawable.style_shape_invoice);
                            }
                        }
                        complete = false;
                    } else if (poi.contains("||")) {
                        String[] split = poi.split("\\|\\|");
                        if (split.length > 1) {
                            scanCodeEntries.get(split[0]).getNewInvoiceScancode().setBackgroundResource(R.color.white);
                        }
                    }
                }
                // An order with no entities at all is incomplete, so an empty form cannot be
                // submitted.
                if (submitEntities.size() == 0 && submitEntityNews.size() == 0){
                    complete = false;
                    Log.i("判断位置","3");
                }
                // Blank entities are dropped before serializing. Because buildSubmitJson already
                // skips blank hand-entered rows, this loop finds none in the normal case.
                if (complete) {
                    // 去除空白项
                    for (int i = 0; i < submitEntities.size(); i++)
                    {
                        SubmitInvoiceEntity submitInvoiceEntity = submitEntities.get(i);
                        String name = submitInvoiceEntity.getProductName().trim();

                        String number = submitInvoiceEntity.getNumber();
                        String unitPrice = submitInvoiceEntity.getUnitPrice();
                        String scancode = submitInvoiceEntity.getScanCode();
                        // Removing items while moving forward by index skips the item that moves
                        // into the removed slot.
                        if(scancode.equals("") && number.equals("0")&& unitPrice.equals("") && name.equals("")){
                            submitEntities.remove(submitInvoiceEntity);
                        }
                    }

                    // 转为需要提交的json类型
                    String submit_product_json = new Gson().toJson(submitEntityNews);
                    Log.i("product_json=", submit_product_json);
                    // 提交购货单
                    submitOrder(inName,phone,submit_product_json);
                }else {
                    ToastUtil2.show(NewInvoiceActivity.this,"请完善订单信息");
                }
                break;
            case R.id.tv_nowinvoice_choose:
                 // 跳转到选择界面
                String userMumber = "https://api.sales.example:6006/MemberDealer/GetBookMailList?MemberID=" + (String) AppSettings.getInstance().getPreference("HMMemberId", "");
                // The contact picker is a web view given a URL that carries the member id as a
                // query parameter, and the chosen contact comes back under REQUEST_CHOOSE_USER.
                Intent intent = new Intent(NewInvoiceActivity.this, MyWebViewActivity7.class);
                // 直接给url
                intent.putExtra("sendEntity", userMumber);
                startActivityForResult(intent, REQUEST_CHOOSE_USER);
            // The choose case has no break of its own and falls through to default, which ends the
            // switch.
            default:
                break;
        }
    }

    // 构造提交参数后台需要的json
    private String buildSubmitJson(ArrayList<SubmitInvoiceEntity> submitEntities) {
        // The list passed in is cleared and refilled in place; callers rely on this side effect
        // more than on the returned JSON.
        submitEntities.clear();
        // 扫码添加view
        int scanCount = 0;
        // Each scanned code becomes its own entity with number "0", because quantity is expressed
        // by the code count. The unit is "2" for 20-character codes and "1" for all other lengths.
        for(String key : scanCodeEntries.keySet()) {
            NewInvoiceScancodeEntity animationEntity = scanCodeEntries.get(key);
            NewInvoiceScancode newInvoiceScancode = animationEntity.getNewInvoiceScancode();
            scanCount++;
            for(int i = 0; i<newInvoiceScancode.scanCodes.size(); i++){
                String scanCode = newInvoiceScancode.scanCodes.get(i);
                String type = "1";
                if(scanCode.length() == 20) {
                    type = "2";
                }
                // 通过扫码填写提交的内容
                SubmitInvoiceEntity submitInvoiceEntity = new SubmitInvoiceEntity();
                //这个是数量，而不是扫码单位
                submitInvoiceEntity.setNumber("0");
                submitInvoiceEntity.setScanCode(scanCode);
                submitInvoiceEntity.setProductName(newInvoiceScancode.nameText.getText().toString());
                String unitprice = newInvoiceScancode.priceEdit.getText().toString();
                if (unitprice.equals("")){
                    unitprice = "0";
                }
                submitInvoiceEntity.setUnitPrice(unitprice);
                submitInvoiceEntity.setDealerDeliveryDetailTypeCode("ScanCode");
                submitInvoiceEntity.setSubtotal(newInvoiceScancode.subtotalText.getText().toString());
                submitInvoiceEntity.setUnit(type);
                // The key combines the map key and the row's first code, so submit validation can
                // split it to find the row again.
                String positionKey = key + "||" + animationEntity.getProductCode();
                // 为了比较是哪个位置的信息，首先存储当前的坐标
                submitInvoiceEntity.setPositionKey(positionKey);
                submitInvoiceEntity.setSAPCode("");
                submitEntities.add(submitInvoiceEntity);

            }

        }
        // 自己录入遍历，

        for(int i = 0; i < productViews.size(); i++) {
            NewInvoiceProduct newInvoiceProduct = productViews.get(i);
            String sNumber = newInvoiceProduct.countEdit.getText().toString();
            String sPrice = newInvoiceProduct.priceEdit.getText().toString();
            String sName = newInvoiceProduct.nameEdit.getText().toString();


            // 不填写数据的产品后台不用提交(数量为 0，单价无输入)
            if(sNumber.equals("0") && sPrice.equals("") && sName.equals("")) {
                // Skipped rows keep their index, so a position key always points into productViews
                // even when earlier rows are blank.
                continue;
            }

            SubmitInvoiceEntity submitInvoiceEntity = new SubmitInvoiceEntity();
            submitInvoiceEntity.setNumber(newInvoiceProduct.countEdit.getText().toString());
            submitInvoiceEntity.setScanCode("");
            submitInvoiceEntity.setProductName(newInvoiceProduct.nameEdit.getText().toString());
            submitInvoiceEntity.setUnitPrice(newInvoiceProduct.priceEdit.getText().toString());
            submitInvoiceEntity.setDealerDeliveryDetailTypeCode("MyProduct");
            submitInvoiceEntity.setSubtotal(newInvoiceProduct.subtotalText.getText().toString());
            // Hand-entered rows always use unit "3", which keeps them apart from the scanned units
            // "1" and "2".
            submitInvoiceEntity.setUnit("3");
            String positionKey = String.valueOf(i);
            // 为了比较是哪个位置的信息，首先存储当前的坐标
            submitInvoiceEntity.setPositionKey(positionKey);
            submitInvoiceEntity.setSAPCode(newInvoiceProduct.sapCodeText.getText().toString());
            submitEntities.add(submitInvoiceEntity);
        }

        // Only the field values of the entities, including the position keys, end up in this JSON.
        String json = new Gson().toJson(submitEntities);

        return json;
    }

    // 提交成功后把产品价格存入历史记录
    private void saveHistoryProducts(ArrayList<SubmitInvoiceEntity> newInvoiceProducts) {
        Log.i("判断数量在存的地方00", String.valueOf(newInvoiceProducts.size()));

        // Each successful submit appends new records and never replaces old ones, so one product
        // can collect several history records. The loading loops keep the last match they reach.
        DbManager db = x.getDb(daoConfig);
        try {
            for (int j = 0; j < newInvoiceProducts.size(); j++) {
                Log.i("历史产品count", String.valueOf(j));

                SubmitInvoiceEntity newInvoiceProduct = newInvoiceProducts.get(j);
                NewInvoicePriceRecord record = new NewInvoicePriceRecord();
                String text = newInvoiceProduct.getScanCode();
                if (!text.equals("")){

                    // Scanned entities are stored under the same prefix-plus-suffix code that
                    // addScanCodeRow compares against. Hand-entered ones keep an empty code and
                    // are matched by name in fillProductRow instead.
                    text = text.length() == 20 ? (String.valueOf(text.charAt(8)).equals("2") ? text.substring(0, 6) + ".箱2" : text.substring(0, 6) + ".瓶") : text.substring(0, 6) + ".箱";
                }
                record.setProductCode(text);
                record.setProductName(newInvoiceProduct.getProductName());
                record.setProductNamePrice(newInvoiceProduct.getUnitPrice());
                // A database error stops the loop, and any records already saved stay in place.
                db.save(record);
            }
            // 查询缓存的所有信息
            List<NewInvoicePriceRecord> localRecords;
            try {
                localRecords = db.selector(NewInvoicePriceRecord.class).findAll();
            } catch(org.xutils.ex.DbException e) {
                localRecords = null;
                e.printStackTrace();
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    // 提交购货单
    private void submitOrder(final String inName, final String phone, String submit_product_json) {

        // The checkbox state is sent as the text "true" or "false".
        boolean isReceived = receiveCheckBox.isChecked();
        loadingDialog16 = new LoadingDialog(this, this.getResources().getString(R.string.loading));
        loadingDialog16.setCancelable(false);
        loadingDialog16.show();
        // The submit button is greyed and disabled until the response arrives, which prevents a
        // second submit in the meantime; both failure paths turn it back on.
        submitText.setBackgroundResource(R.drawable.style_shape_circle_gray);
        submitText.setEnabled(false);
        String access_token = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String memberid = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String remark = remarkEdit.getText().toString();
        // The totals are sent as the formatted text on screen, so they always have two decimals,
        // for example "100.00".
        String summoney = totalPriceText.getText().toString();

        // 没有优惠时传 0
        String discount = discountEdit.getText().toString();
        String deLiver = deliveryFeeText.getText().toString();
        if (discount.equals("")){
            discount = "0";
        }


        // 提交参数
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", memberid);
        params.put("Access_Token", access_token);
        params.put("Remark",remark);
        params.put("IsReceiving",String.valueOf(isReceived));
        params.put("CustomerName", inName);
        params.put("CustomerMobilePhone", phone);
        params.put("SumMoney", summoney);
        params.put("PreferentialMoney",discount);
        params.put("DeliveryMoney",deLiver);
        params.put("DeliveryDateTime",dateText.getText().toString());
        params.put("StringMemberScanCode", submit_product_json);
        params.put("IsExport","1");
        final String url ="https://api.sales.example:6006/HMApi/SaleBook/ScanCodeSubmit";
        Log.i("提交地址：", url);
        Log.i("提交数据：", submit_product_json);
        // 日志中不输出令牌
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("Access_Token");
        Log.i("新建发货单参数:", new Gson().toJson(logParams));
        HttpUtil.request(this, "https://api.sales.example:6006/HMApi/SaleBook/ScanCodeSubmit", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissLoading();

                Log.i("新建发货单结果：",response);

                CancelStateBean s_codeObj = new Gson().fromJson(response, CancelStateBean.class);
                // On code "0" the prices are saved to history, the header preferences are cleared
                // and saveDraft is set to false, so the onPause that follows finish deletes the
                // draft rows.
                if(s_codeObj.getCode().equals("0")) {

                    Log.i("历史产品需要保存", String.valueOf(submitEntities.size()));
                    saveHistoryProducts(submitEntities);

                    ToastUtil2.show(NewInvoiceActivity.this,"提交成功");
                    AppSettings.getInstance().putPreference("KET_INVOICENAME","");
                    AppSettings.getInstance().putPreference("KEY_INVOICEPHONE", "");
                    AppSettings.getInstance().putPreference("KEY_INVOICEDATE","") ;
                    AppSettings.getInstance().putPreference("KEY_REMARK","");
                    saveDraft = false;
                    finish();

                } else {
                    // A server-side rejection leaves the order open and editable, and the button
                    // can be pressed again.
                    submitText.setBackgroundResource(R.drawable.style_shape_circle);
                    submitText.setEnabled(true);
                    ErrorMessageHelper.showApiErrorCode(NewInvoiceActivity.this,s_codeObj.getCode(), "提交失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissLoading();
                // A transport failure behaves like a rejection: the order and its draft stay, and
                // the user can retry.
                submitText.setBackgroundResource(R.drawable.style_shape_circle);
                submitText.setEnabled(true);
                ToastUtil2.show(NewInvoiceActivity.this,"提交失败");
            }
        }, params);
    }

    private void dismissLoading() {
        // Checking isShowing lets any path call this freely, even when no dialog was ever created.
        if(loadingDialog16 != null && loadingDialog16.isShowing()) {
            loadingDialog16.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A limit of -1 keeps trailing empty parts, so "1.2." splits into three parts and is
        // rejected, while "1." gives two parts and passes.
        String[] split = s.toString().split("\\.", -1);
        // Clearing the field calls this method again with empty text, which then skips the update.
        if (split.length > 2){
            ToastUtil2.show(NewInvoiceActivity.this,"请输入正确的价格格式");
            discountEdit.setText("");
        }else {
            String numberCount = s.toString();
            // With totalSum at 100 and "15.5" typed, the second figure becomes "84.50". A lone "."
            // is ignored, just as in recalculateTotals.
            if (!numberCount.equals("") && !numberCount.equals(".")){
                double numberOne = Double.valueOf(numberCount);
                // Updates only the second figure from the last computed totalSum, without running
                // the full recompute in recalculateTotals.
                double scanPrice = totalSum - numberOne;
                String money = formatMoney(scanPrice);
                deliveryFeeText.setText(money);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
