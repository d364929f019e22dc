/*
 * Confirms a new no-order stock-in record before it is saved. The handler, warehouse, supplier,
 * product list, business time and remarks chosen on the previous screen arrive as intent extras
 * and are shown read-only: picker drawables are cleared, the remark field is disabled and the
 * add-product button is hidden. Tapping the submit button runs submitData. It turns each
 * ChooseProductBean into a GNROrderDetailList entry, serializes the list to JSON with GsonUtil,
 * and posts everything as one request. On a response code of "0" it opens the print screen with
 * the returned GNROrderID, posts FinishThisActivityEvent, and closes itself. A LoadDialog covers
 * the request, from before the post until the response.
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
import com.obrevio.hmapp.jxc.adapter.ScanningIntoNoOrderForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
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

/*
 *  新建记录页面   选择产品 点击提交 做的页面
 */

public class JxcScanningIntoForNoOrderChooseProductSubmitActivity extends BaseActivity implements View.OnClickListener, ScanningIntoNoOrderForChooseProductAdapter.onItemForScanningIntoForChooseProduct {
    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_for_product;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_prepared_time;
    private ScanningIntoNoOrderForChooseProductAdapter chooseProductAdapter;
    private TimePickerView pvTime;
    private String time;
    private String remarks;
    private ChooseJbrBean chooseJbrBean;
    private ChooseWarehouseBean chooseWareHouseBean;

    /**
     * Replaced in initData by the "product_list" extra, so the empty list here only holds until
     * then. The adapter is built over the same object, so later removals show after a notify.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private CustomTopBar ctb_add_customer;
    private SupplierBean supplierBean;

    private TextView tv_scanning_into_supplier;
    private EditText tv_scanning_into_remark;
    private TextView tv_scanning_into_phone;

    /**
     * initView binds the views that initData then fills. initListener wires the submit button.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_no_order_for_product);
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
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);

        // The shared layout's action button is relabelled as submit, and onClick maps it to
        // submitData.
        tv_scanning_into_for_product.setText("提交");

        // Hiding the add button and clearing every compound drawable makes the fields look
        // non-selectable. setCompoundDrawables with four nulls removes the icons on all four
        // sides.
        findViewById(R.id.iv_wholesale_add_choose_pruduct).setVisibility(View.GONE);
        tv_scanning_into_supplier.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_remark.setEnabled(false);

        ctb_add_customer.setMidText("确认入库单");
    }

    /**
     * The extra keys must match what the previous screen writes: time, remarks, prepared_by,
     * ware_house, product_list and supplier. An empty time or remark leaves the layout's default
     * text. The init helpers below call methods on the three beans and the list, so those extras
     * must be present.
     */
    private void initData() {
        Intent intent = getIntent();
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
        // Unchecked cast. Whatever Serializable list arrived under "product_list" is treated as
        // ChooseProductBean items.
        chooseProductBeanList = (List<ChooseProductBean>) intent.getSerializableExtra("product_list");
        supplierBean = (SupplierBean) intent.getSerializableExtra("supplier");
        initAdapterForChooseProduct();
        initTextForChooseJbr();
        initTextForChooseWareHouse();
        initTextForSupplier();
    }

    private void initListener() {
        tv_scanning_into_for_product.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is handled. Clicks from any other view are ignored.
        if (v.getId() == R.id.tv_scanning_into_for_product) {
            submitData();
        }
    }

    /**
     * The adapter is created once over chooseProductBeanList. Later calls only notify it, which
     * works because it holds the same list object that onItemClick edits.
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningIntoNoOrderForChooseProductAdapter(
                    JxcScanningIntoForNoOrderChooseProductSubmitActivity.this,
                    chooseProductBeanList, R.layout.jxc_item_choose_product_no_order);
            chooseProductAdapter.hideDeleteBtn(true);
            chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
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
     * Shows the chosen handler's name in the view bound from tv_scanning_into_prepared_by.
     */
    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    /**
     * Shows the warehouse name in the view bound from tv_scanning_into_prepared_time.
     */
    private void initTextForChooseWareHouse() {
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }


    @Override
    public void onItemClick(int position) {
        // Removes the row at the given position from the shared list and then refreshes. The
        // position must lie within the list's current size.
        chooseProductBeanList.remove(position);
        initAdapterForChooseProduct();
    }

    @Override
    public void onDataBinding(int position, String data) {

    }

    @Override
    public void onChooseUnit(int position) {

    }

    /**
     * Builds one request from the values received in initData, not from what the views currently
     * show. Remarks and time therefore come from the intent extras, with null sent as "".
     */
    private void submitData() {
        // The dialog stays up until a response arrives. The failure path and the success path's
        // finally block both dismiss it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        String id = chooseJbrBean.getID();
        String storeHouseId = chooseWareHouseBean.getID();
        String supplierId = supplierBean.getID();
        RequestParams params = new RequestParams();
        // OrderType, OrderID and CustomerID are sent empty. OperationName is the fixed value
        // "ChosseProduct".
        params.put("OrderType", "");
        params.put("BusinessID", id);
        params.put("Remark", remarks == null ? "" : remarks);
        params.put("BusinessTime", time == null ? "" : time);
        params.put("StoreHouseID", storeHouseId == null ? "" : storeHouseId);
        params.put("SupplierID", supplierId == null ? "" : supplierId);
        params.put("OrderID", "");
        params.put("CustomerID", "");
        params.put("OperationName", "ChosseProduct");
        // With an empty product list, the GNROrderDetailList key is left out of the request
        // entirely.
        if (chooseProductBeanList.size() > 0) {
            List<GNROrderDetailList> list = new ArrayList<>();
            List<ScanCodeList> scanCodeLists = new ArrayList<>();
            ScanCodeList scanCodeList = new ScanCodeList();
            scanCodeList.setCode("");
            scanCodeList.setQRCode("");
            scanCodeLists.add(scanCodeList);
            // Maps each chosen product in order: unit to PackagingName, unit ID to PackagingID,
            // the product data's name and ID to ProductName and ProductID, count to Num, and the
            // per-item price to UnitPrice. Three chosen products give three entries in the same
            // order.
            for (int i = 0; i < chooseProductBeanList.size(); i++) {
                GNROrderDetailList list1 = new GNROrderDetailList();
                list1.setScanCodeList(null);
                list1.setPackagingName(chooseProductBeanList.get(i).getUnit());
                list1.setPackagingID(chooseProductBeanList.get(i).getUnitId());
                list1.setProductName(chooseProductBeanList.get(i).getData().getCustomerName());
                list1.setProductID(chooseProductBeanList.get(i).getData().getID());
                list1.setNum(chooseProductBeanList.get(i).getCount());
                list1.setUnitPrice(chooseProductBeanList.get(i).getEachtprice());//每个产品的单价
                list.add(list1);
            }
            // The whole detail list goes into a single parameter as one JSON string, not as nested
            // parameters.
            params.put("GNROrderDetailList", GsonUtil.GsonString(list));
        }

        //提交数据
        JxcHttp.JsonPost("https://inventory-api.example:6015/api/v2/T_GNROrder/Add_GNROrder", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException error) {
                // A transport failure only closes the dialog. The user stays on this screen with
                // the data intact.
                LoadDialog.dismiss(JxcScanningIntoForNoOrderChooseProductSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    // Expects a string "code" and, when it equals "0", a "result" object holding
                    // GNRNo, CreateName, CreateTime and GNROrderID. If any key is missing, a
                    // JSONException is thrown and printed, and the screen stays open.
                    JSONObject jsonObject2 = new JSONObject(result.toString());
                    if (jsonObject2.getString("code").equals("0")) {
                        JSONObject results = jsonObject2.getJSONObject("result");
                        //得到入库单号 制单日期 制单人
                        String GNRNo = results.getString("GNRNo");
                        String nameCreate = results.getString("CreateName");
                        String timeCreate = results.getString("CreateTime");

                        // The print screen reads this ID to load the saved record.
                        String gnr_order_id = results.getString("GNROrderID");//入库单 GNROrderID

                        Intent intent = new Intent(JxcScanningIntoForNoOrderChooseProductSubmitActivity.this, JxcScanningIntoForNoOrderChooseProductPrintActivity.class);
                        // Time and remark are read back from the views. Both were filled from the
                        // same extras in initData, and are trimmed here.
                        intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                        intent.putExtra("prepared_by", chooseJbrBean);
                        intent.putExtra("product_list", (Serializable) chooseProductBeanList);
                        intent.putExtra("ware_house", chooseWareHouseBean);
                        intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());

                        intent.putExtra("GNRNo", GNRNo);
                        intent.putExtra("CreateName", nameCreate);
                        intent.putExtra("CreateTime", timeCreate);

                        intent.putExtra("supplier", supplierBean);

                        intent.putExtra("GNROrderID", gnr_order_id);

                        startActivity(intent);
                        //此处发送关闭本页面的事件通知
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else {
                        // A response code other than "0" goes to the handler's onFailure, and this
                        // screen stays open.
                        onFailure(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a non-"0" code and on a parse error, so the dialog never
                    // stays open after a response.
                    LoadDialog.dismiss(JxcScanningIntoForNoOrderChooseProductSubmitActivity.this);
                }
            }
        });


    }


    /**
     * Shows the supplier's name and mobile phone. Both are read from the "supplier" extra, which
     * must not be null.
     */
    private void initTextForSupplier() {

        tv_scanning_into_supplier.setText(supplierBean.getName());
        tv_scanning_into_phone.setText(supplierBean.getMobilePhone());

    }

    /**
     * One product line of the request body. Under Gson's default field naming, these capitalized
     * field names become the JSON keys, so renaming a field changes what is sent.
     */
    private static class GNROrderDetailList {
        /**
         * This field has the same name as the nested ScanCodeList type. submitData sets it to null
         * for every entry.
         */
        private List<ScanCodeList> ScanCodeList;
        private String ProductName;
        private String Num;
        private String ProductID;
        private String PackagingName;
        private String PackagingID;
        /**
         * Kept as a string, copied straight from the chosen product's price.
         */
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
     * A code and QR-code pair that can go under a product line's ScanCodeList.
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
