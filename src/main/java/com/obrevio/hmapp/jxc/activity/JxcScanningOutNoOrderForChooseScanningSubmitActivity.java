/*
 * Shows an outbound order put together on earlier screens and submits it. initData reads the
 * business person, warehouse, product list, client, time and remark from Intent extras and fills
 * the read-only form; only the "提交" text reacts to taps. submitData turns each product and its
 * scanned codes into GNROrderDetailList and ScanCodeList objects, serializes them to a JSON string
 * and posts them with the header parameters. On a reply with code "0" it opens the print activity
 * with the returned OutboundOrderID and finishes; otherwise it toasts the server message. A
 * loading dialog covers the whole request and is dismissed on every outcome.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutForNoOrderChooseScanningAdapter;
import com.obrevio.hmapp.jxc.adapter.ScannintOutForChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ClientBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JxcScanningOutNoOrderForChooseScanningSubmitActivity extends BaseActivity implements View.OnClickListener, ScannintOutForChooseScanningAdapter.onItemForScanningIntoForChooseScanningAdapter {
    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_prepared_by, tv_scanning_into_business_time, tv_scanning_into_prepared_time, tv_scanning_into_number, tv_scanning_into_for_product, tv_scanning_into_phone;
    private EditText tv_scanning_into_remark;
    private ScanningOutForNoOrderChooseScanningAdapter chooseProductAdapter;
    /**
     * initData replaces this empty list with the "product_list" extra, and the adapter is then
     * built over that list.
     */
    private List<SalesOrderAddForScanningScanBean.Product> chooseProductBeanList = new ArrayList<>();
    private ChooseJbrBean chooseJbrBean;
    private ChooseWarehouseBean chooseWareHouseBean;
    private ImageView iv_wholesale_add_choose_pruduct;

    /**
     * Both keep the raw extras, possibly null; submitData sends "" in place of null.
     */
    private String time, remarks;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_scanning);


        initView();


        initListener();

        // initData must follow initView because it writes into the views found there.
        initData();
    }

    private void initView() {
        rc_scanning_into_product_list = findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = findViewById(R.id.tv_scanning_into_remark);

        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        tv_scanning_into_for_product.setText("提交");
        //显示电话分割线
        findViewById(R.id.ll_scanning_into_phone).setVisibility(View.VISIBLE);
        tv_scanning_into_phone = findViewById(R.id.tv_scanning_into_phone);
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        //隐藏箭头图标
        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_remark.setEnabled(false);

        CustomTopBar customTopBar = findViewById(R.id.ctb_add_customer);
        customTopBar.setMidText("出库单");
        TextView tv_tv1 = findViewById(R.id.tv_tv1);
        TextView tv_tv2 = findViewById(R.id.tv_tv2);
        tv_tv1.setText("出库单编码");
        tv_tv2.setText("客户");
    }

    private void initData() {
        Intent intent = getIntent();
        // Time and remark are shown only when non-empty, but the fields keep the raw extras for
        // submitData.
        time = intent.getStringExtra("time");
        if (!TextUtils.isEmpty(time)) {
            tv_scanning_into_business_time.setText(time);
        }
        remarks = intent.getStringExtra("remarks");
        if (!TextUtils.isEmpty(remarks)) {
            tv_scanning_into_remark.setText(remarks);
        }

        chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("prepared_by");
        chooseWareHouseBean = (ChooseWarehouseBean) intent.getSerializableExtra("ware_house");
        // This cast is unchecked, so the caller must store a serializable list of
        // SalesOrderAddForScanningScanBean.Product under "product_list". A wrong element type only
        // fails when an element is read. A null list fails at size() in submitData.
        chooseProductBeanList = (List<SalesOrderAddForScanningScanBean.Product>) intent.getSerializableExtra("product_list");
        ClientBean chooseClientBean = (ClientBean) intent.getSerializableExtra("client");
        // The "client" extra is required, since getName is called without a null check; submitData
        // reads the same extra again for the customer ID.
        tv_scanning_into_number.setText(chooseClientBean.getName());
        tv_scanning_into_phone.setText(chooseClientBean.getMobile());

        initAdapterForChooseProduct();
        // Both helpers dereference their beans, so the "prepared_by" and "ware_house" extras must
        // be present.
        initTextForChooseJbr();
        initTextForChooseWareHouse();
    }

    private void initListener() {

        // All four views share this activity as listener, but onClick acts only on the submit
        // text; taps on the others do nothing.
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scanning_into_for_product) {
            submitData();
        }
    }

    private void submitData() {
        // The dialog opened here is closed in onResultFailure or in the finally block of
        // onResultSuccess, so every reply path dismisses it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        String ID = chooseJbrBean.getID();
        String StoreHouseID = chooseWareHouseBean.getID();
        Intent intent = getIntent();
        // initData keeps the client bean only in a local variable, so it is read from the Intent
        // again here.
        ClientBean chooseClientBean = (ClientBean) intent.getSerializableExtra("client");
        String CustomerID = chooseClientBean.getID();
        RequestParams requestParams = new RequestParams();

        // OrderType, OrderID, Outboundype and OperationName are constants; BusinessID,
        // StoreHouseID and CustomerID come from the beans, and remark and time from the extras.
        requestParams.put("OrderType", "WholesaleOrder");
        requestParams.put("BusinessID", ID);
        requestParams.put("Remark", remarks == null ? "" : remarks);
        requestParams.put("BusinessTime", time == null ? "" : time);
        requestParams.put("StoreHouseID", StoreHouseID == null ? "" : StoreHouseID);
        requestParams.put("OrderID", "");
        requestParams.put("Outboundype", "");
        requestParams.put("CustomerID", CustomerID);
        requestParams.put("OperationName", "ScanCode");

        // With an empty product list, the OutboundOrderDetailList key is left out of the request
        // entirely.
        if (chooseProductBeanList.size() > 0) {
            List<GNROrderDetailList> list = new ArrayList<>();
            for (SalesOrderAddForScanningScanBean.Product product : chooseProductBeanList) {
                GNROrderDetailList detail = new GNROrderDetailList();
                List<ScanCodeList> scanCodeLists = new ArrayList<>();

                if (product.getCodeList() != null && product.getCodeList().size() > 0) {
                    List<String> strings = product.getCodeList();
                    // For isReseite products every code in getCodeList is sent; otherwise size
                    // stays 1 and only the first code is sent. Example: codes A, B, C give three
                    // entries when isReseite is true and one entry, A, when it is false.
                    int size = 1;
                    if (product.isReseite()) {
                        size = strings.size();
                    }
                    for (int i = 0; size != 0 && i < size; i++) {
                        ScanCodeList scanCodeList = new ScanCodeList();

                        if (product.isReseite()) {
                            // For isReseite products, Code gets the value ScanCodeUtils.getMaxNum
                            // returns for the scanned string and QRCode keeps the string itself;
                            // otherwise both carry the raw string.
                            scanCodeList.setCode(ScanCodeUtils.getMaxNum(strings.get(i)));
                            scanCodeList.setQRCode(strings.get(i));
                        }else {
                            scanCodeList.setCode(strings.get(i));
                            scanCodeList.setQRCode(strings.get(i));
                        }
                        scanCodeLists.add(scanCodeList);
                    }
                    detail.setScanCodeList(scanCodeLists);

                } else {
                    // A product with a null or empty code list gets a null ScanCodeList.
                    detail.setScanCodeList(null);
                }

                detail.setPackagingName(product.getPackingUnit());
                // PackagingID is always "0"; only the packing unit name comes from the product.
                detail.setPackagingID("0");
                detail.setProductName(product.getName());
                detail.setProductID(product.getID());
                detail.setUnitPrice(product.getEachPrice());

                // Num comes from the product whenever the code list is non-null, even if empty;
                // only a null code list forces "0".
                if (product.getCodeList() != null) {
                    detail.setNum(product.getNum());
                }else {
                    detail.setNum("0");
                }

                list.add(detail);

            }
            // The whole detail list goes in as one JSON string value, not as nested parameters.
            requestParams.put("OutboundOrderDetailList", GsonUtil.GsonString(list));

        }
        String url = "https://erp-api.example:6015/api/v2/T_OutboundOrder/Add_OutboundOrder";
        JxcHttp.JsonPost(url, requestParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                // A failed request only closes the dialog; no message is shown and the user stays
                // on this screen.
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanningSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Only code "0" counts as success. The returned OutboundOrderID is passed
                    // under the same key the print activity reads in its initData.
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        String outboundOrderID = result.getString("OutboundOrderID");
                        Intent intent = new Intent(JxcScanningOutNoOrderForChooseScanningSubmitActivity.this,
                                JxcScanningOutNoOrderForChooseScanningPrintActivity.class);
                        intent.putExtra("OutboundOrderID", outboundOrderID);
                        startActivity(intent);
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else {
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing code, result or OutboundOrderID key, is
                    // only printed; the user sees nothing and stays here.
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanningSubmitActivity.this);
                }
            }
        });
    }

    /**
     * One product row of the request. The capitalised field names match the request keys because a
     * reflection serializer such as Gson writes field names as JSON keys, so renaming a field
     * changes the payload.
     */
    private static class GNROrderDetailList {
        private String PackagingName;
        private String PackagingID;
        private List<ScanCodeList> ScanCodeList;
        private String ProductName;
        private String UnitPrice;
        private String Num;
        private String ProductID;

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getPackagingName() {
            return PackagingName;
        }

        public void setPackagingName(String packagingName) {
            PackagingName = packagingName;
        }

        public String getPackagingID() {
            return PackagingID;
        }

        public void setPackagingID(String packagingID) {
            PackagingID = packagingID;
        }

        public List<ScanCodeList> getScanCodeList() {
            return ScanCodeList;
        }

        public void setScanCodeList(List<ScanCodeList> scanCodeList) {
            ScanCodeList = scanCodeList;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }
    }

    /**
     * One scanned code entry inside a detail row; its field names follow the same naming rule as
     * GNROrderDetailList.
     */
    private static class ScanCodeList {
        private String Code;
        private String QRCode;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getQRCode() {
            return QRCode;
        }

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }
    }

    /**
     * Builds the adapter once over chooseProductBeanList with the item layout that allows number
     * editing; any later call only notifies it. initData is the only caller here.
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningOutForNoOrderChooseScanningAdapter(
                    this, chooseProductBeanList, R.layout.jxc_item_no_order_scanning_into_sacnning_edit_num);
            chooseProductAdapter.isShow(true);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Shows the chosen business person's name in the view with id prepared_by.
     */
    private void initTextForChooseJbr() {
        String chooseJbrName = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(chooseJbrName);
    }

    /**
     * Shows the chosen warehouse name in the view with id prepared_time.
     */
    private void initTextForChooseWareHouse() {
        String chooseJbrName = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(chooseJbrName);
    }

    /**
     * The adapter's item callback takes no action on this screen.
     */
    @Override
    public void onItemClick(int position) {
    }

}
