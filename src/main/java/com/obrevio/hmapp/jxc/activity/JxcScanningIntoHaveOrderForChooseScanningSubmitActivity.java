/*
 * Shows a read-only summary of an inbound receipt against an existing order and, when the submit
 * label is tapped, posts it to the server and then opens the print screen. initData copies the
 * order bean, business time, remarks, ChooseJbrBean, warehouse bean and product list from the
 * launching intent into fields. initView hides or disables every control that could change them.
 * submitData turns the same fields into flat request parameters plus a JSON string of detail rows
 * built with the two nested holder classes. On result code "0" it forwards everything, with the
 * server-issued numbers, to JxcScanningIntoForChooseScanningPrintActivity, posts a
 * FinishThisActivityEvent and finishes.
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
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForChooseProductAdapter;
import com.obrevio.hmapp.jxc.adapter.ScannintIntoForChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both adapter callbacks are implemented empty, so nothing done to a row on this screen changes
 * what submitData sends.
 */
public class JxcScanningIntoHaveOrderForChooseScanningSubmitActivity extends BaseActivity implements View.OnClickListener, ScanningIntoForChooseProductAdapter.onItemForScanningIntoForChooseProduct {
    private TextView tv_scanning_into_prepared_by,
            tv_scanning_into_business_time,
            tv_scanning_into_number,
            tv_scanning_into_prepared_time,
            tv_scanning_into_for_product;

    /**
     * Made non-editable in initView; submitData sends the remarks field taken from the intent,
     * while the print screen gets this view's trimmed text.
     */
    private EditText tv_scanning_into_remark;
    /**
     * The empty list only exists until initData replaces it with the product_list extra; that
     * replaced list is the one given to the adapter and submitted.
     */
    private List<ScanningIntoDetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();
    private ScannintIntoForChooseScanningAdapter chooseProductAdapter;
    private RecyclerView rc_scanning_into_product_list;
    private ScanningIntoDetailsBean scanningIntoDetailsBean;
    private ChooseJbrBean chooseJbrBean;
    /**
     * Business time from the intent, sent as BusinessTime, or as an empty string when the extra is
     * absent.
     */
    private String time;
    private ChooseWarehouseBean chooseWareHouseBean;
    private String remarks;
    private ImageView iv_wholesale_add_choose_pruduct;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_scanning);
        // initView has to run first because initListener and initData both use the views it looks
        // up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        TextView tv_tv2 = (TextView) findViewById(R.id.tv_tv2);
        tv_tv2.setText("订单编号");
        // Hiding the add button and the switch, removing the drop-down drawables and disabling the
        // remark keep the screen display-only; only the submit label stays active.
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        tv_scanning_into_for_product.setText("提交");
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_remark.setEnabled(false);
    }

    private void initData() {
        Intent intent = getIntent();
        scanningIntoDetailsBean = (ScanningIntoDetailsBean) intent.getSerializableExtra("scanningIntoDetailsBean");
        // Precondition: the scanningIntoDetailsBean extra and its order must be present, because
        // getOrder() is dereferenced without a check.
        String orderNoTV = scanningIntoDetailsBean.getOrder().getOrderNo();
        if (!TextUtils.isEmpty(orderNoTV)) {
            tv_scanning_into_number.setText(orderNoTV);
        }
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
        chooseProductBeanList = (List<ScanningIntoDetailsBean.ProductList>) intent.getSerializableExtra("product_list");
        // Runs after every extra is read; the two text helpers call getName() directly, so the
        // prepared_by and ware_house extras are required too.
        initAdapterForChooseProduct();
        initTextForChooseJbr();
        initTextForChooseWareHouse();
    }

    private void initListener() {
        // Several labels get listeners, but onClick reacts only to the submit label, so taps on
        // the others do nothing.
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scanning_into_for_product:
                submitData();
                break;
        }
    }

    private void submitData() {
        // Dismissed in both response callbacks; on success it is dismissed in finally, so it also
        // closes after a JSON parse error.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        String BusinessID = chooseJbrBean.getID();
        String StoreHouseID = chooseWareHouseBean.getID();
        String OrderID = scanningIntoDetailsBean.getOrder().getID();
        RequestParams jsonParams = new RequestParams();
        // PurchaseOrder is the default and is overwritten below when the intent carries an
        // OrderType extra.
        jsonParams.put("OrderType", "PurchaseOrder");
        jsonParams.put("BusinessID", BusinessID);
        jsonParams.put("Remark", remarks==null?"":remarks);
        jsonParams.put("BusinessTime", time==null?"":time);
        jsonParams.put("StoreHouseID", StoreHouseID==null?"":StoreHouseID);
        jsonParams.put("OperationName", "ScanCode");
        jsonParams.put("OrderID", OrderID==null?"":OrderID);
        jsonParams.put("CustomerID", "");
        String orderType = getIntent().getStringExtra("OrderType");
        // Any non-empty OrderType extra switches the sent type to WholesaleOrderReturn; the
        // extra's own value is never sent.
        if (!TextUtils.isEmpty(orderType)){
            jsonParams.put("OrderType", "WholesaleOrderReturn");
        }
        // With an empty product list no GNROrderDetailList parameter is added at all.
        if (chooseProductBeanList.size() > 0) {
            List<GNROrderDetailList> GNROrderDetailList = new ArrayList();
            for (ScanningIntoDetailsBean.ProductList productList : chooseProductBeanList) {
                GNROrderDetailList gnrOrderDetailList = new GNROrderDetailList();
                ArrayList<ScanCodeList> listsc = new ArrayList<>();
                if (productList.getData().getListCodes() != null && productList.getData().getListCodes().size() > 0) {
                    List<String> listCodes = productList.getData().getListCodes();
                    // Pesticide orders submit every scanned code, other orders only the first one
                    int forAccount = 1;
                    if (scanningIntoDetailsBean.getOrderType().equals("Pesticides")) {
                        forAccount = listCodes.size();
                    }
                    // The list is non-empty here, so forAccount is at least 1. With forAccount 1
                    // the loop runs once with i = 0. For a Pesticides row with three codes it runs
                    // for i = 0, 1, 2.
                    for (int i = 0; forAccount == 0 ? false : i < forAccount; i++) {
                        ScanCodeList scanCodeList = new ScanCodeList();
                        if (scanningIntoDetailsBean.getOrderType().equals("Pesticides")) {
                            // For Pesticides, Code is what ScanCodeUtils.getMaxNum returns for the
                            // scanned string and QRCode keeps the raw scan; otherwise both hold
                            // the first code.
                            scanCodeList.setCode(ScanCodeUtils.getMaxNum(listCodes.get(i)));
                            scanCodeList.setQRCode(listCodes.get(i));
                        } else {
                            scanCodeList.setCode(listCodes.get(i));
                            scanCodeList.setQRCode(listCodes.get(i));
                        }
                        listsc.add(scanCodeList);
                    }
                    gnrOrderDetailList.setScanCodeList(listsc);
                } else {
                    ScanCodeList scanCodeList = new ScanCodeList();
                    scanCodeList.setCode("");
                    scanCodeList.setQRCode("");
                    listsc.add(scanCodeList);
                    // A row without codes is sent with ScanCodeList set to null.
                    gnrOrderDetailList.setScanCodeList(null);
                }
                gnrOrderDetailList.setPackagingName(productList.getData().getPackingUnit());
                gnrOrderDetailList.setPackagingID(productList.getData().getPackingUnitID());
                gnrOrderDetailList.setProductName(productList.getData().getProductName());
                gnrOrderDetailList.setProductID(productList.getData().getProductID());
                gnrOrderDetailList.setUnitPrice(productList.getData().getWholesalePrice());
                // A null code list forces Num to "0"; an empty but non-null list still sends the
                // row's own getNum() value.
                if (productList.getData().getListCodes() == null) {
                    gnrOrderDetailList.setNum("0");
                } else {
                    gnrOrderDetailList.setNum(productList.getNum());
                }
                GNROrderDetailList.add(gnrOrderDetailList);
            }
            // GsonUtil serialises the detail rows into one string, which is sent as the value of a
            // single parameter.
            jsonParams.put("GNROrderDetailList", GsonUtil.GsonString(GNROrderDetailList));
        }
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_GNROrder/Add_GNROrder", jsonParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException t) {
                LoadDialog.dismiss(JxcScanningIntoHaveOrderForChooseScanningSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String codeStr = jsonObject.getString("code");
                    // Only the code "0" counts as success; any other code passes the whole
                    // response to onFailure.
                    if (codeStr.equals("0")) {
                        JSONObject resultObj = jsonObject.getJSONObject("result");
                        String gnrNo = resultObj.getString("GNRNo");
                        String createName = resultObj.getString("CreateName");
                        String createTime = resultObj.getString("CreateTime");
                        String gnrOrderID = resultObj.getString("GNROrderID");
                        Intent intent = new Intent(JxcScanningIntoHaveOrderForChooseScanningSubmitActivity.this, JxcScanningIntoForChooseScanningPrintActivity.class);
                        intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                        // Time and remarks are read back from the views, which initData filled
                        // from the same extras.
                        intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                        intent.putExtra("prepared_by", chooseJbrBean);
                        intent.putExtra("product_list", (Serializable) chooseProductBeanList);
                        intent.putExtra("ware_house", chooseWareHouseBean);
                        intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());
                        intent.putExtra("GNRNo", gnrNo);
                        intent.putExtra("CreateName", createName);
                        intent.putExtra("CreateTime", createTime);
                        intent.putExtra("GNROrderID", gnrOrderID);
                        startActivity(intent);
                        // JxcScanningIntoManageActivity finishes itself when it receives this
                        // event with a true flag, so that screen closes together with this one.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else {
                        onFailure(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcScanningIntoHaveOrderForChooseScanningSubmitActivity.this);
                }
            }
        });


    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDataBinding(int position, String number) {

    }

    /**
     * Holder for one product row of GNROrderDetailList; every value, including Num, is carried as
     * a string copied from the row's data.
     */
    private static class GNROrderDetailList {
        private String ProductID;
        private String UnitPrice;
        private String Num;
        private String ProductName;
        private String PackagingName;
        private String PackagingID;
        private List<ScanCodeList> ScanCodeList;

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getPackagingName() {
            return PackagingName;
        }

        public void setPackagingName(String packingUnit) {
            PackagingName = packingUnit;
        }

        public String getPackagingID() {
            return PackagingID;
        }

        public void setPackagingID(String packingUnitID) {
            PackagingID = packingUnitID;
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
     * One scanned code pair; Code and QRCode are equal except in Pesticides orders.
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
     * The adapter is built only once and later calls only notify it, so the list it was built with
     * has to stay the same object.
     */
    private void initAdapterForChooseProduct() {


        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScannintIntoForChooseScanningAdapter(JxcScanningIntoHaveOrderForChooseScanningSubmitActivity.this, chooseProductBeanList, R.layout.jxc_item_scanning_into_scanning_edit);
            // Pesticides mode in the adapter follows the same getOrderType() test that submitData
            // uses to choose its code branch.
            if (scanningIntoDetailsBean.getOrderType().equals("Pesticides")) {
                chooseProductAdapter.setPesticides(true);
            } else {
                chooseProductAdapter.setPesticides(false);
            }
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(JxcScanningIntoHaveOrderForChooseScanningSubmitActivity.this));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // Nested scrolling is off so the list scrolls with its parent instead of on its own.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            chooseProductAdapter.isShow(true);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);

        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    private void initTextForChooseJbr() {
        String supply_name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(supply_name);
    }

    private void initTextForChooseWareHouse() {
        String supply_name = chooseWareHouseBean.getName();
        // The warehouse name is shown in the tv_scanning_into_prepared_time view, which this
        // screen uses as its warehouse field.
        tv_scanning_into_prepared_time.setText(supply_name);
    }
}
