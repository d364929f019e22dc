/*
 * Shows a read-only summary of a scanned outbound order taken from the Intent extras, and submits
 * it to the server as a new outbound order. onCreate looks up the views, wires the click listeners
 * and then fills the fields from the extras. The beans read in initData must therefore exist
 * before any submit. Tapping the submit text builds a RequestParams map from the handler,
 * warehouse, order, remark, time and product list, and turns the products into JSON through the
 * nested GNROrderDetailList and ScanCodeList classes. A reply with code "0" opens the print screen
 * with the returned outbound order ID and closes this screen; any other code shows the reply's
 * message.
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
import com.obrevio.hmapp.jxc.adapter.ScannintOutForChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JxcScanningOutHaveOrderForChooseScanningSubmitActivity extends BaseActivity implements View.OnClickListener,ScannintOutForChooseScanningAdapter.onItemForScanningIntoForChooseScanningAdapter {
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_prepared_time;
    private EditText tv_scanning_into_remark;
    /**
     * Set once in initData from the "scanningOutDetailsBean" extra. Its order gives the number
     * shown and the OrderID sent, and its order type decides Pesticides handling in both the
     * adapter and the request body.
     */
    private ScanningOutdetailsBean scanningOutDetailsBean;
    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_for_product;
    /**
     * This empty list is replaced in initData by the "product_list" extra, so the adapter and
     * submitData both work on that passed-in list.
     */
    private List<ScanningOutdetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();
    private ChooseJbrBean chooseJbrBean;
    private ChooseWarehouseBean chooseWareHouseBean;
    private ImageView iv_wholesale_add_choose_pruduct;
    /**
     * Kept from the extras so that submitData sends the same time and remark shown on screen; a
     * null value is sent as an empty string.
     */
    private String time;
    private String remarks;
    private ScannintOutForChooseScanningAdapter chooseProductAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initListener and initData, because both use the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_scanning);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rc_scanning_into_product_list = (RecyclerView)findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = (TextView)findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView)findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView)findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView)findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView)findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText)findViewById(R.id.tv_scanning_into_remark);
        iv_wholesale_add_choose_pruduct = (ImageView)findViewById(R.id.iv_wholesale_add_choose_pruduct);
        // Hiding the add button and the restrictive switch, and stripping the drawables, turns the
        // shared intake layout into a view-only form whose only action is submit.
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        tv_scanning_into_for_product.setText("提交");
        tv_scanning_into_business_time.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null,null,null,null);
        // The remark can't be edited, so submitData always sends the "remarks" extra rather than
        // any typed text.
        tv_scanning_into_remark.setEnabled(false);

        CustomTopBar customTopBar = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        customTopBar.setMidText("出库单");
        TextView tv1 = (TextView) findViewById(R.id.tv_tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv_tv2);
        // The shared layout's two labels are renamed for an outbound order.
        tv1.setText("出库单编码");
        tv2.setText("订单编码");
    }

    private void initData() {
        Intent intent = getIntent();
        scanningOutDetailsBean = (ScanningOutdetailsBean)intent.getSerializableExtra("scanningOutDetailsBean");
        String orderNo = scanningOutDetailsBean.getOrder().getOrderNo();
        // The order number, time and remark are written only when non-empty; otherwise those views
        // keep whatever text they already hold.
        if (!TextUtils.isEmpty(orderNo)){
            tv_scanning_into_number.setText(orderNo);
        }
        time = intent.getStringExtra("time");
        if (!TextUtils.isEmpty(time)){
            tv_scanning_into_business_time.setText(time);
        }
        remarks = intent.getStringExtra("remarks");
        if (!TextUtils.isEmpty(remarks)) {
            tv_scanning_into_remark.setText(remarks);
        }

        chooseJbrBean = (ChooseJbrBean)intent.getSerializableExtra("prepared_by");
        chooseWareHouseBean = (ChooseWarehouseBean)intent.getSerializableExtra("ware_house");
        chooseProductBeanList = (List<ScanningOutdetailsBean.ProductList>)intent.getSerializableExtra("product_list");
        // The adapter gets the product list reference just read, and the handler and warehouse
        // views get their names from the two beans.
        initAdapterForChooseProduct();
        initTextForChooseJbr();
        initTextForChooseWareHouse();
    }

    private void initListener() {
        // onClick reacts only to the submit view, so taps on the other registered views do
        // nothing.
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
        // The dialog is dismissed both in the failure callback and in the success callback's
        // finally block.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        String ChooseJbr = chooseJbrBean.getID();
        String chooseWareHouse = chooseWareHouseBean.getID();
        String OrderID = scanningOutDetailsBean.getOrder().getOrderID();
        final RequestParams params = new RequestParams();
        String OrderType = "";
        Intent intent = getIntent();
        // Maps the order type extra to the Outboundype code sent. For example, "SalesOrder" gives
        // "2" and "PurchaseReturnOrder" gives "4", while "NoOrder" or any unlisted type leaves it
        // empty.
        OrderType = intent.getStringExtra("OrderType");
        String outboundype = "";
        if (OrderType.equals("WholesaleOrder")) {
            outboundype = "1";
        } else if (OrderType.equals("PurchaseReturnOrder")) {
            outboundype = "4";
        } else if (OrderType.equals("AllocationOrder")) {
            outboundype = "3";
        } else if (OrderType.equals("SalesOrder")) {
            outboundype = "2";
        } else if (OrderType.equals("NoOrder")) {
            outboundype = "";
        }
        params.put("OrderType", OrderType);
        params.put("BusinessID",ChooseJbr);
        // A null remark, time, warehouse ID or order ID is sent as an empty string, and CustomerID
        // is always empty.
        params.put("Remark",remarks==null?"":remarks);
        params.put("BusinessTime",time==null?"":time);
        params.put("StoreHouseID",chooseWareHouse==null?"":chooseWareHouse);
        params.put("OrderID",OrderID==null?"":OrderID);
        params.put("Outboundype",outboundype);
        params.put("CustomerID","");
        params.put("OperationName", "ScanCode");
        // With an empty product list, the OutboundOrderDetailList key is left out of the request
        // entirely.
        if(chooseProductBeanList.size()>0){
            List<GNROrderDetailList> GNROrderDetailList = new ArrayList<>();
            for (ScanningOutdetailsBean.ProductList bean : chooseProductBeanList) {
                GNROrderDetailList GNROrderDetailLists= new GNROrderDetailList();
                GNROrderDetailLists.setPackagingName(bean.getData().getPackingUnit());
                GNROrderDetailLists.setPackagingID(bean.getData().getPackingUnitID());
                GNROrderDetailLists.setProductName(bean.getData().getProductName());
                GNROrderDetailLists.setProductID(bean.getData().getProductID());
                ArrayList<ScanCodeList> scanCodeList = new ArrayList<>();
                // Codes are converted only when the product's code list has at least one entry;
                // otherwise that product's ScanCodeList is sent as null.
                if (bean.getData().getListCodes() != null && bean.getData().getListCodes().size() > 0) {
                    List<String> listcode = bean.getData().getListCodes();
                    // Pesticide orders send every scanned code, others only the first one
                    int listCode = 1;
                    if (scanningOutDetailsBean.getOrderType().equals("Pesticides")){
                        listCode = listcode.size();
                    }
                    // Worked example: with three codes on a Pesticides order the loop runs three
                    // times, but on any other order type it runs once and uses only
                    // listcode.get(0).
                    for (int i = 0; i < (listCode == 0 ? 0 : listCode); i++) {
                        ScanCodeList scanCodeLists = new ScanCodeList();
                        if (scanningOutDetailsBean.getOrderType().equals("Pesticides")){
                            // For Pesticides, Code is derived from the raw code by
                            // ScanCodeUtils.getMaxNum while QRCode keeps the raw value; other
                            // types send the raw code in both fields.
                            scanCodeLists.setCode(ScanCodeUtils.getMaxNum(listcode.get(i)));
                            scanCodeLists.setQRCode(listcode.get(i));
                        }else{
                            scanCodeLists.setCode(listcode.get(i));
                            scanCodeLists.setQRCode(listcode.get(i));
                        }
                        scanCodeList.add(scanCodeLists);
                    }
                    GNROrderDetailLists.setScanCodeList(scanCodeList);
                } else {
                    GNROrderDetailLists.setScanCodeList(null);
                }
                // Purchase returns (code "4") are priced at the wholesale price; every other
                // outbound type uses the actual wholesale price.
                if (outboundype.equals("4")) {
                    GNROrderDetailLists.setUnitPrice(bean.getData().getWholesalePrice());
                }else{
                    GNROrderDetailLists.setUnitPrice(bean.getData().getActualWholesalePrice());
                }
                // Num takes the product's count only when its code list object exists; a product
                // with a null list is sent with "0".
                if (bean.getData().getListCodes() != null){
                    GNROrderDetailLists.setNum(bean.getNum());
                }else{
                    GNROrderDetailLists.setNum("0");
                }
                GNROrderDetailList.add(GNROrderDetailLists);
            }
            // The detail list is sent as one JSON string built by GsonUtil.
            params.put("OutboundOrderDetailList", GsonUtil.GsonString(GNROrderDetailList));
        }
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_OutboundOrder/Add_OutboundOrder", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException exception) {
                LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseScanningSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    // The reply is parsed from o.toString(). A code of "0" counts as success, and
                    // its result must hold OutboundOrderID; if it doesn't, the JSONException is
                    // printed and this screen stays open.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    if (jsonObject.getString("code").equals("0")){
                        JSONObject result = jsonObject.getJSONObject("result");
                        String outboundOrderID = result.getString("OutboundOrderID");
                        Intent intent = new Intent(JxcScanningOutHaveOrderForChooseScanningSubmitActivity.this,JxcScanningOutForChooseScanningPrintActivity.class);
                        intent.putExtra("OutboundOrderID",outboundOrderID);
                        startActivity(intent);
                        // JxcScanningOutManageActivity.onEvent finishes only when this event's
                        // flag is true, which is the value built here.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    }else{
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // This runs for success, error codes and parse failures alike, so the dialog
                    // always closes once a reply arrives.
                    LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseScanningSubmitActivity.this);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Request-body model for one product line. Gson writes the capitalised field names as the JSON
     * keys, so renaming a field changes the payload.
     */
    private static class GNROrderDetailList {
        private String Num;
        private String PackagingName;
        private String PackagingID;
        private List<ScanCodeList> ScanCodeList;
        private String ProductName;
        private String ProductID;
        private String UnitPrice;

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
     * One scanned code pair; its Code and QRCode fields become keys inside each detail's
     * ScanCodeList array.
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

    private void initAdapterForChooseProduct() {
        // The adapter is built only once, and later calls just refresh it. The Pesticides flag and
        // isShow(true) are set before the adapter is attached to the list.
        if (chooseProductAdapter == null){
            chooseProductAdapter = new ScannintOutForChooseScanningAdapter(this,chooseProductBeanList,R.layout.jxc_item_scanning_into_scanning_edit);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            if (scanningOutDetailsBean.getOrderType().equals("Pesticides")){
                chooseProductAdapter.setPesticides(true);
            }else{
                chooseProductAdapter.setPesticides(false);
            }
            chooseProductAdapter.isShow(true);
            chooseProductAdapter.setOnItemForScanningIntoForChooseProduct(this);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        }else{
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * The handler name goes into the prepared-by view, and the warehouse name below goes into the
     * prepared-time view.
     */
    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    private void initTextForChooseWareHouse() {
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }
}
