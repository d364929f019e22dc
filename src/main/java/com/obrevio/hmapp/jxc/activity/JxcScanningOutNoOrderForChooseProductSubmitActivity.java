/*
 * Confirms a no-order outbound order for a chosen customer and submits it. The previous screen
 * supplies time, remarks, the handler (prepared_by), the warehouse, the product list and the
 * client as intent extras; initData shows them in read-only fields and a non-deletable list.
 * Tapping the bottom button runs submitData, which packs the header values and one detail row per
 * product into RequestParams and posts them. When the response code is "0", the new
 * OutboundOrderID is handed to the print activity, a FinishThisActivityEvent is raised, and this
 * screen finishes.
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
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutNoOrderForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ClientBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认出库单
 */

public class JxcScanningOutNoOrderForChooseProductSubmitActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rc_scanning_into_product_list;
    private TextView
            tv_scanning_into_prepared_by,//经办人
            tv_scanning_into_business_time,//业务时间
            tv_scanning_into_prepared_time,//选择仓库
            tv_scanning_into_phone;//电话
    private TextView tv_scanning_into_supplier,//供应商
            tv_scanning_into_for_product;//提交
    private EditText tv_scanning_into_remark;//备注
    private CustomTopBar ctb_add_customer;
    private TimePickerView pvTime;//时间选择器
    private ScanningOutNoOrderForChooseProductAdapter chooseProductAdapter;
    /**
     * Starts as an empty list, but initData replaces it with the "product_list" extra before the
     * adapter is built; submitData iterates that same list.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private ChooseWarehouseBean chooseWareHouseBean;
    private ChooseJbrBean chooseJbrBean;
    /**
     * Kept exactly as received from the extras; submitData sends null values as empty strings.
     */
    private String time, remarks;
    /**
     * Used for display only. submitData reads the "client" extra again into a local variable.
     */
    private ClientBean clientBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_no_order_for_product);
        // initView must run before initData, which writes into the views it binds; initListener
        // only needs the submit button.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);

        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
        // Hiding the add-product icon means no products can be added at this confirmation step.
        findViewById(R.id.iv_wholesale_add_choose_pruduct).setVisibility(View.GONE);
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);
        // The layout's bottom action text is reused as the submit button, which initListener wires
        // to onClick.
        tv_scanning_into_for_product.setText("提交");
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        ctb_add_customer.setMidText("确认出库单");

        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_supplier.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_remark.setEnabled(false);

    }

    /**
     * 通过传参获取信息
     */
    private void initData() {
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        // When the extra is null or empty, the layout's default text is left in place.
        if (!TextUtils.isEmpty(time)) {
            tv_scanning_into_business_time.setText(time);
        }
        remarks = intent.getStringExtra("remarks");
        if (!TextUtils.isEmpty(remarks)) {
            tv_scanning_into_remark.setText(remarks);
        }

        chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("prepared_by");
        chooseWareHouseBean = (ChooseWarehouseBean) intent.getSerializableExtra("ware_house");
        chooseProductBeanList = (List<ChooseProductBean>) intent.getSerializableExtra("product_list");
        clientBean = (ClientBean) intent.getSerializableExtra("client");
        // The display helpers below dereference chooseJbrBean, chooseWareHouseBean and clientBean
        // directly, so the caller must supply every one of these extras.
        initAdapterForChooseProduct();
        initTextForChooseJbr();
        initTextForChooseWareHouse();
        initTextClient();
    }

    private void initTextClient() {
        tv_scanning_into_supplier.setText(clientBean.getName());
        tv_scanning_into_phone.setText(clientBean.getMobile());

    }

    private void initListener() {
        tv_scanning_into_for_product.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.tv_scanning_into_for_product:
                submitData();
                break;
        }
    }

    private void initAdapterForChooseProduct() {
        // The adapter is built once on chooseProductBeanList; any later call only notifies it.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningOutNoOrderForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_choose_product_no_order_scanning_out);
            chooseProductAdapter.hideDeleteBtn(true);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 显示经办人
     */
    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    /**
     * 显示仓库
     */
    private void initTextForChooseWareHouse() {
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }

    private void submitData() {
        // The dialog is shown before the request is built and is closed on failure, on a non-"0"
        // code, on a JSON error and in the finally block.
        LoadDialog.show(this,R.string.jxc_main_init_account_info);
        RequestParams params = null;
        try {
            String BusinessID = chooseJbrBean.getID();
            String StoreHouseID = chooseWareHouseBean.getID();
            ClientBean clientBean=(ClientBean)getIntent().getSerializableExtra("client");
            String CustomerID = clientBean.getID();
            params = new RequestParams();
            params.put("OrderType", "WholesaleOrder");
            params.put("BusinessID", BusinessID);
            // Remarks, time and StoreHouseID fall back to "" when null, while BusinessID and
            // CustomerID are put as they are.
            params.put("Remark", remarks == null ? "" : remarks);
            params.put("BusinessTime", time == null ? "" : time);
            params.put("StoreHouseID", StoreHouseID == null ? "" : StoreHouseID);
            params.put("OrderID", "");
            params.put("Outboundype", "");
            params.put("CustomerID", CustomerID);
            // OrderType, OperationName and the empty OrderID and Outboundype are the same on every
            // submit; only the IDs, remark, time and product lines vary.
            params.put("OperationName", "ChosseProduct");
            // With an empty product list the OutboundOrderDetailList key is left out of the
            // request entirely.
            if (chooseProductBeanList.size() > 0) {
                List<GNROrderDetailList> list = new ArrayList<>();
                List<ScanCodeList> listCode = new ArrayList<>();
                ScanCodeList scanCodeList1 = new ScanCodeList();
                scanCodeList1.setCode("");// 条形码
                scanCodeList1.setQRCode("");// 二维码
                listCode.add(scanCodeList1);
                for (ChooseProductBean bean : chooseProductBeanList) {
                    GNROrderDetailList gnrOrderDetailObj = new GNROrderDetailList();
                    String ProductID = bean.getData().getID();// 产品ID
                    // The product name is read from getCustomerName() of the product's data
                    // object.
                    String ProductName = bean.getData().getCustomerName();// 产品名称
                    // Count and unit price are passed on as the same strings the previous screen
                    // stored, with no parsing or checking.
                    String OutNum = bean.getCount();// 出库数量
                    String UnitPrice = bean.getEachtprice();// 单价
                    // Every line is sent with ScanCodeList set to null.
                    gnrOrderDetailObj.setScanCodeList(null);
                    gnrOrderDetailObj.setPackagingName(bean.getUnit());// 单位名称
                    gnrOrderDetailObj.setPackagingID(bean.getUnitId());//单位id
                    gnrOrderDetailObj.setProductName(ProductName);
                    gnrOrderDetailObj.setProductID(ProductID);
                    gnrOrderDetailObj.setNum(OutNum);// 数量，
                    gnrOrderDetailObj.setUnitPrice(UnitPrice);// 单价
                    list.add(gnrOrderDetailObj);
                }
                // The whole list of detail rows is serialized by GsonUtil into one JSON string and
                // sent as a single parameter value.
                params.put("OutboundOrderDetailList", GsonUtil.GsonString(list));
            }
        } catch (Exception e) {
            // An exception while building the parameters is logged and closes the dialog.
            e.printStackTrace();
            LoadDialog.dismiss(this);
        }

        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_OutboundOrder/Add_OutboundOrder", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    // The response text is parsed as a JSON object. A missing "code", "result" or
                    // "OutboundOrderID" throws JSONException, which is caught below.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        String ID = jsonObject1.getString("OutboundOrderID");
                        // 跳转详情
                        Intent intent = new Intent(JxcScanningOutNoOrderForChooseProductSubmitActivity.this, JxcScanningOutNoOrderForChooseProductPrintActivity.class);
                        // The print activity reads this extra in its initData to load the saved
                        // order.
                        intent.putExtra("OutboundOrderID", ID);
                        // 通知关闭之前的界面
                        FinishThisActivityEvent event = new FinishThisActivityEvent(true);
                       EventBus.getDefault().post(event);

                        JxcScanningOutNoOrderForChooseProductSubmitActivity.this.startActivity(intent);
                        // Finishing after startActivity removes this confirmation screen from the
                        // back stack.
                        finish();
                    } else {
                        LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductSubmitActivity.this);
                        // For any code other than "0", the raw response is passed to the handler's
                        // onFailure.
                        onFailure(o);
                    }
                } catch (JSONException e) {
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductSubmitActivity.this);
                    e.printStackTrace();
                } finally {
                    // finally runs on every path, so the dialog is also dismissed after a
                    // successful navigation.
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductSubmitActivity.this);

                }
            }
        });


    }

    /**
     * One product line of the request. Instances exist only to be serialized into
     * OutboundOrderDetailList in submitData.
     */
    private static class GNROrderDetailList {
        /**
         * The field has the same name as its element type; submitData always sets it to null.
         */
        private List<ScanCodeList> ScanCodeList;

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        private String UnitPrice;// 单价

        private String ProductName;//产品名称
        private String PackagingName;// 单位名称
        private String PackagingID;// 单位id
        private String Num;// 数量，
        private String ProductID;// 产品id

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
     * A barcode/QR code pair for a line. submitData builds one with both values empty, but no
     * detail row refers to it.
     */
    private static class ScanCodeList {
        private String Code;// 条形码
        private String QRCode;// 二维码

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
