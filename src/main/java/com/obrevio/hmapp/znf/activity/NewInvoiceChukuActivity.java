/*
 * Builds an outbound or inbound stock order from barcodes scanned on the previous screen; an
 * intent extra picks the mode and sets the IsExport flag sent to the server. The codes are first
 * posted to a verification endpoint. Each code the server returns either joins an existing product
 * row in scanCodeEntities or, when its six-character prefix matches a locally cached product, gets
 * a new NewInvoiceScancode row. Rows are attached to the layout through messageHandler, and
 * recalculateTotals sums their prices into the total and delivery amounts. On submit, every code
 * of every row becomes one SubmitInvoiceEntity, serialized to JSON and posted with the form
 * fields; success opens a web page of orders and closes this screen.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.NewInvoiceRecord;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CheckInvoiceBean;
import com.obrevio.hmapp.znf.entity.CheckInvoiceObject;
import com.obrevio.hmapp.znf.entity.MemberScanCode;
import com.obrevio.hmapp.znf.entity.NewInvoiceBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceHandlerData1;
import com.obrevio.hmapp.znf.entity.NewInvoicePriceBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceScanNumChangeView;
import com.obrevio.hmapp.znf.entity.NewInvoiceScancodeEntity;
import com.obrevio.hmapp.znf.entity.SaoMiaoEntity;
import com.obrevio.hmapp.znf.entity.SubmitInvoiceEntity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.NewInvoiceScancode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 新建出库单
 *
 * @classname:com.obrevio.hmapp.znf.activity.NewInvoiceChukuActivity
 */

public class NewInvoiceChukuActivity extends BaseFragmentActivity implements View.OnClickListener {

    @ViewInject(value = R.id.sv_invoicechuku)
    private ScrollView scrollView;
    @ViewInject(value = R.id.ll_invoicechuku)
    private LinearLayout contentLayout;

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.tv_maifang_name)
    private TextView partyNameLabel;//买方/卖方姓名标题
    @ViewInject(value = R.id.et_newinvoice_name)
    private EditText partyNameInput;//买方/卖方姓名输入

    @ViewInject(value = R.id.tv_maifang_phone)
    private TextView partyPhoneLabel;//买方/卖方电话标题
    @ViewInject(value = R.id.et_newinvoice_phone)
    private EditText partyPhoneInput;//买方/卖方电话输入

    @ViewInject(value = R.id.tv_newinvoice_date)
    private TextView dateText;//日期
    @ViewInject(value = R.id.ll_newinvoice_saoma)
    private LinearLayout scanContainer;//扫码销售View容器
    @ViewInject(value = R.id.tv_newinvoice_allprice)
    private TextView totalPriceText;//总计
    @ViewInject(value = R.id.tv_newinvoice_fahuoprice)
    private TextView deliveryPriceText;//发货金额
    @ViewInject(value = R.id.et_newinvoice_remark)
    private EditText remarkInput;//说明

    @ViewInject(value = R.id.tv_newinvoice_submit)
    private TextView submitButton;//提交订单

    /**
     * Static, so the object is reachable without a reference to this activity; onFirstResume
     * replaces it with a fresh instance whose code list verifyScanCodes then fills.
     */
    public static SaoMiaoEntity scanEntity;//扫码数据
    /**
     * Static; a non-empty list blocks submission in onClick. This activity only creates it empty.
     */
    public static ArrayList<CheckInvoiceBean> soldScanCodes;//已经销售之后的二维码
    /**
     * Keys are the six-character code prefix plus a suffix, ".瓶", ".箱2" or ".箱" (see
     * addScanCodeView), so each product and packaging type has one row. dispatchScanCodes,
     * recalculateTotals and buildSubmitJson all iterate this map.
     */
    public static Map<String, NewInvoiceScancodeEntity> scanCodeEntities;//实际展示在UI上的ScanCodeView View的实例属性
    /**
     * Holds the same map reference as the static field, so onDestroy can tell whether the static
     * still points at this activity's map.
     */
    private Map<String, NewInvoiceScancodeEntity> ownScanCodeEntities;//本页面创建的实例

    /**
     * Recomputed from zero on each recalculateTotals call; it is never adjusted incrementally.
     */
    private double totalPrice;//新建发货订单总的金额
    private ArrayList<String> scanCodes;//接收上一个Activity的扫描带下来的数据

    /**
     * Compared against "KEY_SCANNCHURUKU_CHECK_CHU"; any other value is treated as inbound.
     */
    private String entryMode = "";//传递值决定是来自于入库还是出库
    private String exportFlag = "";//传递给服务器，0是代入库  1是代出库

    /**
     * Lets onEvent trigger a redraw of the scroll view through a Handler message instead of
     * drawing directly.
     */
    Handler invalidateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            scrollView.invalidate();
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newinvoice_chuku;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        Intent intent = getIntent();
        entryMode = intent.getStringExtra("KEY_SCANNCHURUKU_CHECK");
        // In outbound mode the order carries IsExport "1" and the party fields are labelled as
        // buyer; in every other case it carries "0" and is labelled as seller.
        if (entryMode.equals("KEY_SCANNCHURUKU_CHECK_CHU")) {
            setTitleText("新建出库单");
            exportFlag = "1";

            partyNameLabel.setText("买方姓名");
            partyPhoneLabel.setText("买方电话");
            partyNameInput.setHint("请输入买方姓名");
            partyPhoneInput.setHint("请输入买方电话");

        } else {
            setTitleText("新建入库单");
            exportFlag = "0";

            partyNameLabel.setText("卖方姓名");
            partyPhoneLabel.setText("卖方电话");
            partyNameInput.setHint("请输入卖方姓名");
            partyPhoneInput.setHint("请输入卖方电话");
        }

        scanCodes = new ArrayList<>();
        // The extra is cast unchecked to a String collection, and its items are copied into a list
        // owned by this activity.
        scanCodes.addAll((Collection<? extends String>) intent.getSerializableExtra("KEY_SCANNCHURUKU_DATA"));//将上一个Activity传过来的条码数据保存
        submitEntities = new ArrayList<>();

        // Falls back to "#2DBE60" when no skin colour preference is stored; the string must be in
        // a format Color.parseColor accepts.
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));

        productBeans = new ArrayList<>();//解析本图中扫二维码销售出来的条码，扫码只能是产品下面的条码，只取前6位与之匹配，只有符合的要求才能扫码
        priceBeans = new ArrayList<>();
        scanCodeEntities = new HashMap<>();//关键源数据
        // Keeps this activity's own map instance so onDestroy clears only this map, even if the
        // static field is later pointed elsewhere.
        ownScanCodeEntities = scanCodeEntities;
        soldScanCodes = new ArrayList<>();
        ArrayList<MemberScanCode> codes = new ArrayList<>();
        scanEntity = new SaoMiaoEntity();
        scanEntity.setMemberScanCode(codes);


        dateText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The back control asks for confirmation before finish(); the negative button only
        // dismisses the dialog.
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(NewInvoiceChukuActivity.this);
                builder.setMessage("您确定要放弃订单吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // The verification request is only sent here. loadLocalProducts fills productBeans
        // straight afterwards, and addScanCodeView, reached from the response, needs that list to
        // accept a code prefix.
        verifyScanCodes(scanCodes);
        loadLocalProducts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared map only when it is still the one this activity created, so a map
        // installed by another instance stays intact.
        if (scanCodeEntities != null && scanCodeEntities == ownScanCodeEntities) {
            scanCodeEntities.clear();
        }
    }

    private ArrayList<NewInvoiceBean> productBeans;
    private ArrayList<NewInvoicePriceBean> priceBeans;

    /**
     * Only posts a message; invalidateHandler then invalidates the scroll view when the message is
     * handled.
     */
    public void onEvent(NewInvoiceScanNumChangeView entity) {
        invalidateHandler.sendEmptyMessage(0);
    }

    /**
     * 通过手机端的缓存，查询产品名称，而不是去请求服务器
     */
    private void loadLocalProducts() {
        // Reads every cached NewInvoiceRecord row and copies its prefix and product name into
        // productBeans. No server call is made.
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        List<NewInvoiceRecord> records = null;
        try {
            records = db.selector(NewInvoiceRecord.class).findAll();
        } catch (org.xutils.ex.DbException exception) {
            exception.printStackTrace();
        }
        // Relies on the query having succeeded; if the selector threw, records is still null when
        // this loop runs.
        for (int i = 0; i < records.size(); i++) {
            NewInvoiceBean NewInvoiceBean = new NewInvoiceBean();
            NewInvoiceBean.setScanCodePrefix(records.get(i).getScanCodePrefix());
            NewInvoiceBean.setProductName(records.get(i).getProductName());
            productBeans.add(NewInvoiceBean);
        }

    }

    /**
     * A final int with a constant initializer is a compile-time constant, which lets
     * messageHandler use it as a switch case label.
     */
    private final int scanMessageWhat = 101;

    /**
     * 1.验证扫码信息（此图只能是产品盒子码扫码销售）（因为在确定之前只能是前6位进行验证，不够准确，此步骤去服务端请求接口最终校验）
     */
    private void verifyScanCodes(ArrayList<String> scanCodes) {
        showLoading();
        // Each code is wrapped in a MemberScanCode and appended to the static scanEntity list,
        // which keeps the codes from earlier calls.
        ArrayList<MemberScanCode> codes = new ArrayList<>();
        for (int i = 0; i < scanCodes.size(); i++) {
            MemberScanCode code = new MemberScanCode();
            code.setScanCode(scanCodes.get(i));
            codes.add(code);
        }
        scanEntity.getMemberScanCode().addAll(codes);

        ArrayList<Map<String, Object>> scanCodeArray = new ArrayList<>();
        // Builds the request body as a JSON array of single-key objects. For example, codes A and
        // B become [{"ScanCode":"A"},{"ScanCode":"B"}].
        for (int j = 0; j < scanCodes.size(); j++) {
            Map<String, Object> item = new HashMap<>();
            item.put("ScanCode", scanCodes.get(j));
            scanCodeArray.add(item);
        }
        Gson gson = new Gson();
        String string = gson.toJson(scanCodeArray);

        String HMTokenValue = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String HMMemeberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));

        Map<String, String> params = new HashMap<>();
        params.put("MemberID", HMMemeberID);
        params.put("Access_Token", HMTokenValue);
        params.put("StringMemberScanCode", string);
        // IsExport is whatever onFirstResume set: "1" for outbound, "0" for inbound.
        params.put("IsExport", exportFlag);
        HttpUtil.sendRequest(NewInvoiceChukuActivity.this, "https://api.dealer-service.example:6006/HMApi/SaleBook/VerificationScanCodeForApp", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                hideLoading();
                Log.i("比较远程数据", response);
                Gson gson = new Gson();
                CheckInvoiceObject scanCodeFenlei = gson.fromJson(response, CheckInvoiceObject.class);
                String code = scanCodeFenlei.getCode();

                // Only result code "0" continues to row building; any other code is passed to
                // ErrorMessageHelper with a fallback message.
                if (code.equals("0")) {
                    ArrayList<CheckInvoiceBean> scanBeans = scanCodeFenlei.getMemberScanCode();
                    dispatchScanCodes(scanBeans);
                } else {
                    String codeString = scanCodeFenlei.getCode();
                    ErrorMessageHelper.showApiErrorCode(NewInvoiceChukuActivity.this, codeString, "网络不给力，请稍后再试！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the loading indicator; no row is built and no
                // message is shown.
                hideLoading();
            }
        }, params);
    }


    /**
     * Compile-time constant like scanMessageWhat; it tags messages that attach a new row view to
     * the container.
     */
    private final int addViewMessageWhat = 102;

    private void dispatchScanCodes(ArrayList<CheckInvoiceBean> scanBeans) {

        // For each code returned by the server, a matching existing row is searched first. Only
        // when no row takes the code does addScanCodeView create a new one.
        for (int i = 0; i < scanBeans.size(); i++) {//和远程校验返回的条码进行比对，但是没有真正确认是瓶，还是箱，要继续判断一下位数
            CheckInvoiceBean checkInvoiceBean = scanBeans.get(i);
            String localCode = checkInvoiceBean.getScanCdoe();
            // Requires every returned code to have at least six characters, or substring throws.
            String scanCodePrefix = localCode.substring(0, 6);

            // Despite its name, true means the code has not yet been routed to any existing row.
            boolean isContained = true;
            for (String currentTransportCode : scanCodeEntities.keySet()) {//重新遍历扫码固定显示View

                // The dot is escaped because split takes a regex. For example, the key "123456.箱2"
                // yields the prefix "123456".
                String productCodePrefix = currentTransportCode.split("\\.")[0];
                if (productCodePrefix.equals(scanCodePrefix)) {//如果产品形式正确才执行下一步的位数判断

                    NewInvoiceScancodeEntity newInvoiceScancodeEntity = scanCodeEntities.get(currentTransportCode);
                    String productCode = newInvoiceScancodeEntity.getProductCode();//本地型号
                    // Codes of equal length are compared at index 8, the ninth character. Both
                    // codes have the same length here, so if one has more than eight characters
                    // the other does too.
                    if (productCode.length() == localCode.length()) {
                        String productFirstCode = String.valueOf(productCode.charAt(8));
                        String localFirstCode = String.valueOf(localCode.charAt(8));

                        // Any 16-character code whose prefix and length match a row is routed to
                        // that row, without checking index 8.
                        if (localCode.length() == 16) {//箱码
                            NewInvoiceHandlerData1 handlerData = new NewInvoiceHandlerData1();
                            Message message = new Message();
                            message.what = scanMessageWhat;
                            handlerData.setMemberScanCode(checkInvoiceBean);
                            handlerData.setNewInvoiceScancodeEntity(newInvoiceScancodeEntity);
                            message.obj = handlerData;
                            messageHandler.sendMessage(message);
                            isContained = false;
                        }
                        // For 20-character codes the ninth character separates packaging: "2"
                        // means box. The code joins the row only when both codes agree on whether
                        // it is "2".
                        if (localCode.length() == 20) {//20位条码，第9位区分瓶码和箱码


                            // Example: a scanned code and a stored code both have '1' at index 8,
                            // so both are bottle codes and the scanned code joins the ".瓶" row.
                            if (!localFirstCode.equals("2") && !productFirstCode.equals("2")) {//两个都是瓶码
                                NewInvoiceHandlerData1 handlerData = new NewInvoiceHandlerData1();
                                Message message = new Message();
                                message.what = scanMessageWhat;
                                handlerData.setMemberScanCode(checkInvoiceBean);
                                handlerData.setNewInvoiceScancodeEntity(newInvoiceScancodeEntity);
                                message.obj = handlerData;
                                messageHandler.sendMessage(message);
                                isContained = false;
                            }
                            // Example: both codes have '2' at index 8, so the scanned code joins
                            // the ".箱2" row rather than the bottle row with the same prefix.
                            if (localFirstCode.equals("2") && localFirstCode.equals(productFirstCode)) {//两个都是箱码
                                NewInvoiceHandlerData1 handlerData = new NewInvoiceHandlerData1();
                                Message message = new Message();
                                message.what = scanMessageWhat;
                                handlerData.setMemberScanCode(checkInvoiceBean);
                                handlerData.setNewInvoiceScancodeEntity(newInvoiceScancodeEntity);
                                message.obj = handlerData;
                                messageHandler.sendMessage(message);
                                isContained = false;
                            }
                        }
                    }

                }
            }
            // Only codes that no row accepted reach addScanCodeView, which may still drop them if
            // the prefix is not cached.
            if (isContained) {
                addScanCodeView(checkInvoiceBean);
            }
        }
    }

    //重复调用这个方法，形成更多的扫码入库VIEW
    private void addScanCodeView(CheckInvoiceBean checkInvoiceBean) {
        // Builds a row only when the six-character prefix appears in productBeans; the loop keeps
        // scanning after a match, so fitCode only records that some match exists.
        String localCode = checkInvoiceBean.getScanCdoe();
        String scanCodePrefix = localCode.substring(0, 6);
        boolean fitCode = false;
        for (int i = 0; i < productBeans.size(); i++) {
            if (scanCodePrefix.equals(productBeans.get(i).getScanCodePrefix())) {//和本地缓存的比较查询，是否这个码可以取得到值（因为画面展示需要这些值）
                fitCode = true;
            }
        }
        if (fitCode) {
            Log.i("展示扫码销售View执行", "1");
            NewInvoiceScancode newInvoiceScancode = new NewInvoiceScancode(this, checkInvoiceBean, productBeans, priceBeans);
            newInvoiceScancode.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The view is attached later by messageHandler. The map entry and the price are set on
            // it right away, so the total below already counts this row.
            Message message = new Message();
            message.what = addViewMessageWhat;
            message.obj = newInvoiceScancode;
            messageHandler.sendMessage(message);

            String scanCode = checkInvoiceBean.getScanCdoe();

            String scanCodePublic;//定义一个公共条码，增加“瓶或者箱子的号段”这样，就能和服务端传回来的productcode一样
            // The suffix mirrors the routing rules in dispatchScanCodes. A 20-character code with
            // '2' at index 8 gives ".箱2", any other 20-character code gives ".瓶", and every other
            // length gives ".箱".
            if (scanCode.length() == 20) {
                String powerCode = String.valueOf(scanCode.charAt(8));
                if (powerCode.equals("2")) {
                    scanCodePublic = ".箱2";
                } else {
                    scanCodePublic = ".瓶";
                }
            } else {
                scanCodePublic = ".箱";
            }
            String scanCodePrefix2 = scanCode.substring(0, 6);

            NewInvoiceScancodeEntity newInvoiceScancodeEntity = new NewInvoiceScancodeEntity();
            newInvoiceScancodeEntity.setNewInvoiceScancode(newInvoiceScancode);
            newInvoiceScancodeEntity.setProductCode(scanCode);
            // The map key is, for example, "123456.瓶". put replaces any entry already stored under
            // the same key.
            scanCodeEntities.put(scanCodePrefix2 + scanCodePublic, newInvoiceScancodeEntity);//新建一个产品条码的缓存

            // Price entries with an empty product code are skipped. The others are compared with
            // the same prefix-plus-suffix form as the map key.
            for (int i = 0; i < priceBeans.size(); i++) {//查询价格，转晚之后就是计算总价格的时候了！
                if (!priceBeans.get(i).getProductCode().equals("")) {
                    String priceProductCodeFirst = priceBeans.get(i).getProductCode();//远程返回的productcode
                    String localProductCodeFirst = checkInvoiceBean.getScanCdoe().substring(0, 6);//本地扫码
                    String scanCodePublic2;//定义一个公共条码，增加“瓶或者箱子的号段”这样，就能和服务端传回来的productcode一样
                    if (checkInvoiceBean.getScanCdoe().length() == 20) {
                        String powerCode = String.valueOf(checkInvoiceBean.getScanCdoe().charAt(8));
                        if (powerCode.equals("2")) {
                            scanCodePublic2 = localProductCodeFirst.substring(0, 6) + ".箱2";
                        } else {
                            scanCodePublic2 = localProductCodeFirst.substring(0, 6) + ".瓶";
                        }
                    } else {
                        scanCodePublic2 = localProductCodeFirst.substring(0, 6) + ".箱";
                    }
                    if (priceProductCodeFirst.equals(scanCodePublic2)) {
                        // The price is written to the row's text first and then read back, so the
                        // number stored in priceData matches what the row shows.
                        newInvoiceScancode.priceText.setText(String.valueOf(priceBeans.get(i).getProductNamePrice()));//实际显示在UI上的价格
                        String Priceuipling = newInvoiceScancode.priceText.getText().toString();//UI数据
                        // An empty price text counts as 0.00 so Double.valueOf does not receive an
                        // empty string.
                        if (Priceuipling.equals("")) {
                            Priceuipling = "0.00";
                        }
                        Log.i("需要计算的价格", String.valueOf(Priceuipling));
                        newInvoiceScancode.priceData.setNewInvoiceScanCodePrice(Double.valueOf(Priceuipling));//传承校验实体类的通信数据
                    }
                }
            }

        }
        // Runs even when the code was dropped, so the totals are refreshed after every call.
        recalculateTotals(true);
    }

    private int refreshCount;

    /**
     * 2.重新计算所有扫码View的总价
     */
    public void recalculateTotals(boolean isSetChildView) {
        Log.i("测试是否循环执行hhkkll", String.valueOf(refreshCount++));
        totalPrice = 0.00;
        for (String currentTransportCode : scanCodeEntities.keySet()) {//重新遍历扫码固定显示View

            // Each row's contribution is the number held in its priceData, not the text in its
            // price field.
            double newInvoiceScanCodePrice = scanCodeEntities.get(currentTransportCode).getNewInvoiceScancode().priceData.getNewInvoiceScanCodePrice();
            Log.i("测试是否循环执行hhkkll用来计算总计的价格", String.valueOf(newInvoiceScanCodePrice));
            totalPrice += newInvoiceScanCodePrice;
        }

        totalPriceText.setText(formatPrice(totalPrice));
        deliveryPriceText.setText(formatPrice(totalPrice));
    }

    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // scanMessageWhat adds a verified code to an existing row and sets that row's
            // background to white; addViewMessageWhat appends a newly built row to the scan
            // container.
            switch (msg.what) {
                case scanMessageWhat:
                    NewInvoiceHandlerData1 handlerData = (NewInvoiceHandlerData1) msg.obj;
                    NewInvoiceScancode scancode = handlerData.getNewInvoiceScancodeEntity().getNewInvoiceScancode();
                    scancode.setBackgroundResource(R.color.white);
                    scancode.addScanCode(handlerData.getMemberScanCode());
                    break;
                case addViewMessageWhat:
                    NewInvoiceScancode viewMessageWhat = (NewInvoiceScancode) msg.obj;
                    scanContainer.addView(viewMessageWhat);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * DecimalFormat rounds half-even by default. For example, 12.5 gives "12.50" and 2.125 gives
     * "2.12".
     */
    private String formatPrice(double price) {
        // The pattern "##0.00" prints a leading zero, so values below 1 come out as "0.50", and 0
        // comes out as "0.00".
        String result = String.valueOf(new DecimalFormat("##0.00").format(price));
        if (result.equals(".00")) {
            result = "0.00";
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // The date field opens a picker; the submit button validates and posts the order.
        switch (view.getId()) {
            case R.id.tv_newinvoice_date:
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // 获取当前年份
                // Calendar months are zero-based. The +1 here is undone by the -1 passed to the
                // dialog, so the picker opens on today.
                int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // onDateSet also gives a zero-based month, so month index 2 is shown as 3.
                        // Month and day are not zero-padded.
                        String days = year + "-" + (month + 1) + "-" + dayOfMonth;
                        dateText.setText(days);
                    }
                }, mYear, mMonth - 1, mDay);
                DatePicker dp = dialog.getDatePicker();
                dialog.updateDate(mYear, mMonth - 1, mDay);
                dialog.show();

                break;

            case R.id.tv_newinvoice_submit:

                // Any entry in the static soldScanCodes list stops submission before the JSON is
                // built.
                if (soldScanCodes.size() != 0) {//判断是否有销售过的二维码
                    ToastUtil2.show(NewInvoiceChukuActivity.this, "您有已经销售过的产品，被标记为红色，请删除！");
                } else {
                    // buildSubmitJson also refills submitEntities, so the size check below sees
                    // the current rows.
                    String json = buildSubmitJson(submitEntities);
                    // With no scanned codes in any row, the screen shows a toast and closes
                    // instead of posting an empty order.
                    if (submitEntities.size() >= 1) {
                        submitInvoice(json);
                    } else {
                        ToastUtil2.show(NewInvoiceChukuActivity.this, "请扫描新的条码");
                        finish();
                    }
                }
                break;
        }
    }

    private ArrayList<SubmitInvoiceEntity> submitEntities;

    /**
     * Turns each scanned code of each row into one entry. The order of entries follows HashMap
     * iteration order, not scan order.
     */
    private String buildSubmitJson(ArrayList<SubmitInvoiceEntity> submitEntities) {
        // Cleared first so repeated submit attempts do not accumulate entries from earlier calls.
        submitEntities.clear();
        int number = 0;
        for (String currentTransportCode : scanCodeEntities.keySet()) {
            NewInvoiceScancodeEntity newInvoiceScancodeEntity = scanCodeEntities.get(currentTransportCode);
            NewInvoiceScancode newInvoiceScancode = newInvoiceScancodeEntity.getNewInvoiceScancode();
            number++;
            for (int i = 0; i < newInvoiceScancode.scanCodeList.size(); i++) {//里面的个数（这是SKU）
                String scancode = newInvoiceScancode.scanCodeList.get(i);
                String unitText = "1";//单位
                // Any 20-character code gets unit "2", whatever its ninth character is; every
                // other length gets "1".
                if (scancode.length() == 20) {//箱码16位（瓶码20位）
                    unitText = "2";
                }
                SubmitInvoiceEntity submitInvoiceEntity = new SubmitInvoiceEntity();
                submitInvoiceEntity.setNumber("0");//订单中单个产品的数量，默认为0
                submitInvoiceEntity.setScanCode(scancode);
                submitInvoiceEntity.setProductName(newInvoiceScancode.productNameText.getText().toString());
                // An empty price field is sent as "0", while the subtotal is sent exactly as the
                // row shows it.
                String priceUiPlu = newInvoiceScancode.priceText.getText().toString();
                if (priceUiPlu.equals("")) {
                    priceUiPlu = "0";
                }
                submitInvoiceEntity.setUnitPrice(priceUiPlu);
                submitInvoiceEntity.setDealerDeliveryDetailTypeCode("ScanCode");
                submitInvoiceEntity.setSubtotal(newInvoiceScancode.subtotalText.getText().toString());
                submitInvoiceEntity.setUnit(unitText);
                // The position key joins the map key and the row's stored first code, for example
                // "123456.瓶||" followed by that code.
                submitInvoiceEntity.setPositionKey(currentTransportCode + "||" + newInvoiceScancodeEntity.getProductCode());
                submitInvoiceEntity.setSAPCode("");
                submitEntities.add(submitInvoiceEntity);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(submitEntities);
    }

    /**
     * 提交订单
     */
    private void submitInvoice(String json) {
        // The button is greyed and disabled until a response arrives, so a second tap cannot send
        // the order twice.
        showLoading();

        submitButton.setBackgroundResource(R.drawable.style_shape_circle_gray);//变灰并关掉点击效果
        submitButton.setEnabled(false);

        String HMTokenValue = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String HMMemeberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));

        String remark = remarkInput.getText().toString();
        // SumMoney and DeliveryMoney are the formatted strings written by recalculateTotals, so
        // both carry the same amount.
        String SumMoney = totalPriceText.getText().toString();
        String DeliveryMoney = deliveryPriceText.getText().toString();
        String CustomerName = partyNameInput.getText().toString();
        String CustomerMobilePhone = partyPhoneInput.getText().toString();

        String newDate = dateText.getText().toString();
        String DeliveryDateTime;
        // When no date was picked the field is empty, and DateUtil.todayDate() supplies the
        // delivery date.
        if (newDate.equals("")) {
            DeliveryDateTime = DateUtil.todayDate();
        } else {
            DeliveryDateTime = newDate;
        }

        Map<String, String> params = new HashMap<>();
        params.put("MemberID", HMMemeberID);
        params.put("Access_Token", HMTokenValue);
        params.put("Remark", remark);
        // IsReceiving is always "false" and PreferentialMoney is always "0"; IsExport alone marks
        // the order as inbound or outbound.
        params.put("IsReceiving", "false");
        params.put("CustomerName", CustomerName);
        params.put("CustomerMobilePhone", CustomerMobilePhone);
        params.put("SumMoney", SumMoney);
        params.put("PreferentialMoney", "0");
        params.put("DeliveryMoney", DeliveryMoney);

        params.put("DeliveryDateTime", DeliveryDateTime);
        params.put("StringMemberScanCode", json);
        params.put("IsExport", exportFlag);

        Log.i("提交地址：", "https://api.dealer-service.example:6006/HMApi/SaleBook/ScanCodeSubmit");
        Log.i("提交数据：", json);
        Gson gson = new Gson();
        // 日志中不输出访问令牌
        Map<String, String> logParams = new HashMap<>(params);
        // Only the copy loses the token; the params map sent in the request still contains
        // Access_Token.
        logParams.remove("Access_Token");
        String gsonjsonStringQuery = gson.toJson(logParams);
        Log.i("新建发货单参数:", gsonjsonStringQuery);
        HttpUtil.sendRequest(NewInvoiceChukuActivity.this, "https://api.dealer-service.example:6006/HMApi/SaleBook/ScanCodeSubmit", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                hideLoading();
                Log.i("新建发货单结果：", response);
                Gson gson = new Gson();
                CancelStateBean jsonString = gson.fromJson(response, CancelStateBean.class);
                String code = jsonString.getCode();
                // Result code "0" means success. The screen then opens the order list for the
                // current member in a web view and finishes.
                if (code.equals("0")) {
                    ToastUtil2.show(NewInvoiceChukuActivity.this, "提交成功");
                    String memberIDValue = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
                    String urlpath;
                    // Outbound orders open the export list page and inbound orders open the
                    // storage page, both with the member id as a query parameter.
                    if (entryMode.equals("KEY_SCANNCHURUKU_CHECK_CHU")) {//扫码出库
                        urlpath = "https://api.dealer-service.example:6006/MemberDealer/BooksExport?MemberID=" + memberIDValue;
                    } else {
                        urlpath = "https://api.dealer-service.example:6006/MemberDealer/Storage?MemberID=" + memberIDValue;
                    }
                    Intent intent = new Intent(NewInvoiceChukuActivity.this, MyWebViewActivity7.class);
                    intent.putExtra("sendEntity", urlpath);
                    startActivity(intent);
                    finish();
                } else {
                    // On a non-zero result the button's normal style and clickability are restored
                    // so the user can retry.
                    submitButton.setBackgroundResource(R.drawable.style_shape_circle);//恢复原来的颜色
                    submitButton.setEnabled(true);
                    ErrorMessageHelper.showApiErrorCode(NewInvoiceChukuActivity.this, jsonString.getCode(), "提交失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error restores the button as well, so the order can be resubmitted
                // without rescanning.
                hideLoading();
                submitButton.setBackgroundResource(R.drawable.style_shape_circle);//恢复原来的颜色
                submitButton.setEnabled(true);
                ToastUtil2.show(NewInvoiceChukuActivity.this, "提交失败");
            }
        }, params);
    }

}
