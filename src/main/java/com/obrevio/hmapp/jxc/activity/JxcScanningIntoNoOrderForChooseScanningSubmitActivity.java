/*
 * Confirms a stock-in without an order and submits it. Handler, warehouse, supplier, product list,
 * time and remark all come from intent extras and are shown read-only. Tapping the submit view
 * turns each product into a GNROrderDetailList with ScanCodeList entries, serialises them with
 * GsonUtil and posts them with the other fields through JxcHttp.JsonPost. When the response code
 * is "0", it opens the print activity with the new order id and the same extras, then finishes.
 * onCreate runs initView, initListener and initData in that order, and initData needs the handler,
 * warehouse and supplier extras to be present because the text helpers dereference them.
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
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForNoOrderChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JxcScanningIntoNoOrderForChooseScanningSubmitActivity extends BaseActivity implements View.OnClickListener, ScanningIntoForChooseProductAdapter.onItemForScanningIntoForChooseProduct {

    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_business_time;
    private ImageView iv_wholesale_add_choose_pruduct;
    /**
     * Replaced in initData by the "product_list" extra, so the empty list only lasts until then.
     * submitData calls size() on whatever the extra held.
     */
    private List<SalesOrderAddForScanningScanBean.Product> chooseProductBeanList = new ArrayList<>();
    private ScanningIntoForNoOrderChooseScanningAdapter chooseProductAdapter;
    private TextView tv_scanning_into_for_product;
    private ChooseJbrBean chooseJbrBean;
    private EditText tv_scanning_into_remark;
    private ChooseWarehouseBean chooseWareHouseBean;
    private TextView tv_scanning_into_supplier;
    private SupplierBean supplierBean;
    private TextView tv_scanning_into_phone;
    /**
     * time and remarks hold the raw extras and are what submitData sends. They are not read back
     * from the views.
     */
    private String time;
    private String remarks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initListener and initData touch them.
        setContentView(R.layout.jxc_activity_scanning_into_no_order_for_scanning);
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
        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);

        // The switch and the add button are hidden and the action view is relabelled as the submit
        // button. The header stays read-only.
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        tv_scanning_into_for_product.setText("提交");
        ((CustomTopBar) findViewById(R.id.ctb_add_customer)).setMidText("确认入库单");

        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_supplier.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_remark.setEnabled(false);

        // Looked up separately but before initData, which needs it in initTextForSupplier.
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);
    }

    private void initData() {
        Intent intent = getIntent();

        time = intent.getStringExtra("time");
        // A missing or empty extra leaves the view with the text it got from the layout.
        if (!TextUtils.isEmpty(time)) {
            tv_scanning_into_business_time.setText(time);
        }

        remarks = intent.getStringExtra("remarks");
        if (!TextUtils.isEmpty(remarks)) {
            tv_scanning_into_remark.setText(remarks);
        }

        // These casts assume the previous screen stored these exact types under these keys. A
        // different type throws ClassCastException, and a missing key gives null.
        chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("prepared_by");
        chooseWareHouseBean = (ChooseWarehouseBean) intent.getSerializableExtra("ware_house");
        chooseProductBeanList = (List<SalesOrderAddForScanningScanBean.Product>) intent.getSerializableExtra("product_list");
        supplierBean = (SupplierBean) intent.getSerializableExtra("supplier");


        // The three text helpers dereference the beans, so a null handler, warehouse or supplier
        // extra throws here during onCreate.
        initAdapterForChooseProduct();
        initTextForChooseJbr();
        initTextForChooseWareHouse();
        initTextForSupplier();

    }

    private void initTextForSupplier() {
        tv_scanning_into_supplier.setText(supplierBean.getName());
        tv_scanning_into_phone.setText(supplierBean.getMobilePhone());
    }

    private void initListener() {
        // Several views get this listener, but onClick only acts on the submit view. Taps on the
        // others do nothing.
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
        // The dialog is closed in the failure callback and in the finally block of the success
        // callback, so every reply path closes it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);

        // Called with no null checks, so a null handler, warehouse or supplier bean throws before
        // the request is built.
        String jbrID = chooseJbrBean.getID();
        String warehouseID = chooseWareHouseBean.getID();
        String supplierID = supplierBean.getID();


        RequestParams params = new RequestParams();

        params.put("OrderType", "");
        // BusinessID is sent as returned. Remark, BusinessTime, StoreHouseID and SupplierID become
        // "" when null.
        params.put("BusinessID", jbrID);
        params.put("Remark", remarks == null ? "" : remarks);
        params.put("BusinessTime", time == null ? "" : time);
        params.put("StoreHouseID", warehouseID == null ? "" : warehouseID);
        params.put("SupplierID", supplierID == null ? "" : supplierID);
        params.put("OrderID", "");
        params.put("CustomerID", "");
        params.put("OperationName", "ScanCode");


        // With an empty product list the GNROrderDetailList parameter is left out of the request
        // entirely.
        if (chooseProductBeanList.size() > 0) {

            List<GNROrderDetailList> GNROrderDetailList = new ArrayList<>();

            for (SalesOrderAddForScanningScanBean.Product product : chooseProductBeanList) {
                GNROrderDetailList detailList = new GNROrderDetailList();

                ArrayList<ScanCodeList> scanCodeLists1 = new ArrayList<>();
                // A product whose code list is null or empty is sent with a null ScanCodeList.
                if(product.getCodeList() == null || product.getCodeList().size()<=0){
                    ScanCodeList list = new ScanCodeList();
                    list.setCode("");
                    list.setQRCode("");
                    scanCodeLists1.add(list);
                    detailList.setScanCodeList(null);
                }else{
                    List<String> codeList = product.getCodeList();
                    // Without reseite only the first scanned code is sent
                    int size = 1;
                    // With reseite and codes [a, b, c], three entries are sent, each with Code
                    // from ScanCodeUtils.getMaxNum and QRCode set to the raw code. Without
                    // reseite, one entry is sent with both fields set to codes[0]. This branch
                    // only runs for a non-empty list, so size is at least 1.
                    boolean reseite = product.isReseite();
                    if(reseite){
                        size = codeList.size();
                    }

                    for (int i = 0; size != 0 && i < size; i++) {
                        ScanCodeList list = new ScanCodeList();
                        if(reseite){
                            list.setCode(ScanCodeUtils.getMaxNum(codeList.get(i)));
                            list.setQRCode(codeList.get(i));
                        }else{
                            list.setCode(codeList.get(i));
                            list.setQRCode(codeList.get(i));
                        }
                        scanCodeLists1.add(list);
                    }
                    detailList.setScanCodeList(scanCodeLists1);
                }
                detailList.setPackagingName(product.getPackingUnit());
                // PackagingID is always "0". The packaging name comes from getPackingUnit and the
                // unit price from getEachPrice.
                detailList.setPackagingID("0");
                detailList.setProductName(product.getName());
                detailList.setProductID(product.getID());
                detailList.setUnitPrice(product.getEachPrice());

                // A null code list forces Num to "0". An empty but non-null list still sends
                // product.getNum() as text.
                if(product.getCodeList() == null){
                    detailList.setNum("0");
                }else{
                    detailList.setNum(product.getNum()+"");
                }

                GNROrderDetailList.add(detailList);

            }


            // With Gson's default naming, the field names of GNROrderDetailList and ScanCodeList
            // become the JSON keys, so renaming a field changes what the server receives.
            String s = GsonUtil.GsonString(GNROrderDetailList);

            params.put("GNROrderDetailList", s);

        }


        JxcHttp.JsonPost("https://api.inventory.example:6015/api/v2/T_GNROrder/Add_GNROrder", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                // On failure the dialog is closed and nothing else happens, so the user stays on
                // this screen and can submit again.
                LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanningSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object resultData) {

                try {
                    JSONObject jsonObject = new JSONObject(resultData.toString());
                    String code = jsonObject.getString("code");

                    // The code is compared as text. Any value other than "0" goes to onFailure
                    // with the raw result.
                    if (code.equals("0")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        // getString throws JSONException when a key is missing. The catch below
                        // handles it, so the screen stays open without navigating.
                        String GNRNo = jsonObject1.getString("GNRNo");
                        String CreateName = jsonObject1.getString("CreateName");
                        String CreateTime = jsonObject1.getString("CreateTime");
                        String GNROrderID = jsonObject1.getString("GNROrderID");

                        // The new GNROrderID is forwarded, which the print screen uses to reload
                        // the document. The beans and the trimmed view texts are passed along with
                        // it.
                        Intent intent = new Intent(JxcScanningIntoNoOrderForChooseScanningSubmitActivity.this, JxcScanningIntoNoOrderForChooseScanningPrientActivity.class);
                        intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                        intent.putExtra("prepared_by", chooseJbrBean);
                        intent.putExtra("product_list", (Serializable) chooseProductBeanList);
                        intent.putExtra("ware_house", chooseWareHouseBean);
                        intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());
                        intent.putExtra("GNRNo", GNRNo);
                        intent.putExtra("CreateName", CreateName);
                        intent.putExtra("CreateTime", CreateTime);
                        intent.putExtra("supplier", supplierBean);
                        intent.putExtra("GNROrderID", GNROrderID);

                        startActivity(intent);
                        // FinishThisActivityEvent(true) goes to EventBus.getDefault().e after the next screen is
                        // started. finish() then removes this screen so Back does not return to
                        // the submitted form.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else {
                        onFailure(resultData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every success-callback path, including non-zero codes and JSON
                    // errors.
                    LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseScanningSubmitActivity.this);
                }

            }
        });
    }

    private void initAdapterForChooseProduct() {
        // The RecyclerView is configured only once, when the adapter is first created. Later calls
        // just notify the adapter, which still holds the list it was built with.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningIntoForNoOrderChooseScanningAdapter(this, chooseProductBeanList, R.layout.jxc_item_no_order_scanning_into_sacnning_edit_num);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this,
                    LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // With nested scrolling off, the list does not start its own nested scroll when the
            // user drags it.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);

            chooseProductAdapter.isShow(true);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    private void initTextForChooseJbr() {
        String jbr = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(jbr);
    }


    private void initTextForChooseWareHouse() {
        String warehouse = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(warehouse);
    }

    @Override
    public void onDataBinding(int position, String count) {

    }


    /**
     * One product line of the request. Every value, including Num and UnitPrice, is held as a
     * String, and the field names become the JSON keys.
     */
    private static class GNROrderDetailList {
        private String UnitPrice;
        private String PackagingName;
        private String PackagingID;
        private List<ScanCodeList> ScanCodeList;
        private String ProductName;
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
     * One scanned entry of a product line. Code is either the raw scan or its getMaxNum form, and
     * QRCode is always the raw scan.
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

}
