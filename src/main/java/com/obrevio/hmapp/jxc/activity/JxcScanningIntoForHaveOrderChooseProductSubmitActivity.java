/*
 * Shows a read-only summary of an inbound stock document built from an existing order, then
 * submits it. onCreate looks up the views, then initData fills them from the launching Intent: the
 * order bean, business time, remarks, chosen handler, warehouse and product list. Those fields
 * stay shared state that submitData reads later. The submit tap builds RequestParams, including a
 * JSON list of GNROrderDetailList rows, and posts them. On response code "0" it forwards
 * everything, plus the returned document number, creator, creation time and ID, to the print
 * screen, posts a FinishThisActivityEvent and closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 扫码入库 提交商品
 * @Package com.obrevio.hmapp.jxc.activity
 * @Description: 扫码入库 提交商品2
 */

public class JxcScanningIntoForHaveOrderChooseProductSubmitActivity extends BaseActivity implements View.OnClickListener, ScanningIntoForChooseProductAdapter.onItemForScanningIntoForChooseProduct {

    /**
     * Shows chooseProductBeanList through chooseProductAdapter; the list is laid out inside the
     * page rather than scrolling on its own.
     */
    private RecyclerView rc_scanning_into_product_list;
    /**
     * The views are reused from a shared layout, so their names do not match their content:
     * tv_scanning_into_number shows the order number, tv_scanning_into_prepared_time shows the
     * warehouse name, and tv_scanning_into_for_product acts as the submit button.
     */
    private TextView tv_scanning_into_number, tv_scanning_into_prepared_by, tv_scanning_into_prepared_time, tv_scanning_into_for_product, tv_scanning_into_business_time;
    private ChooseJbrBean chooseJbrBean;
    private ChooseWarehouseBean chooseWareHouseBean;
    /**
     * Replaced in initData by the list from the Intent; the adapter and submitData then share that
     * same instance, so removals made through onItemClick change what gets submitted.
     */
    private List<ScanningIntoDetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();
    private ScanningIntoForChooseProductAdapter chooseProductAdapter;
    /**
     * Read from the Intent in initData; submitData sends either value as an empty string when it
     * is null.
     */
    private String time, remarks;
    private TimePickerView pvTime;
    /**
     * Supplies the order number shown on screen and the order ID sent as OrderID, and is forwarded
     * unchanged to the print screen.
     */
    private ScanningIntoDetailsBean scanningIntoDetailsBean;//订单实体类
    private EditText tv_scanning_into_remark;//备注

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_product);
        // initView must run before initData, because initData writes straight into the views it
        // finds.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);

        tv_scanning_into_for_product.setText("提交");
        // Clearing the compound drawables removes any icons the shared layout puts on these
        // fields, since they are display-only on this screen.
        tv_scanning_into_business_time.setCompoundDrawables(null, null , null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null , null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null , null, null);
        // The remark box is disabled, so submitData always sends the remarks from the Intent and
        // never any typed text.
        tv_scanning_into_remark.setEnabled(false);

        TextView tv_tv1 = (TextView)findViewById(R.id.tv_tv1);//编号
        TextView tv_tv2 = (TextView)findViewById(R.id.tv_tv2);//订单编号

        // The shared layout's labels are relabelled here to the inbound document code and the
        // order code.
        tv_tv1.setText("入库单编码");
        tv_tv2.setText("订单编码");
    }

    /**
     * 获取 传值过来的数据
     */
    private void initData() {
        Intent intent = getIntent();
        //订单实体类
        scanningIntoDetailsBean = (ScanningIntoDetailsBean) intent.getSerializableExtra("scanningIntoDetailsBean");
        /**
         * 订单编号
         */
        String orderNo = scanningIntoDetailsBean.getOrder().getOrderNo();
        // When the order number is empty or null, the view keeps the layout's default text.
        if(!TextUtils.isEmpty(orderNo)){
            tv_scanning_into_number.setText(orderNo);
        }
        //获取选择的时间
        time = intent.getStringExtra("time");
        // An empty time leaves the layout text in place; the print screen later receives whatever
        // that view shows.
        if (!TextUtils.isEmpty(time)) {
            tv_scanning_into_business_time.setText(time);
        }
        //获取备注
        remarks = intent.getStringExtra("remarks");
        if (!TextUtils.isEmpty(remarks)){
            tv_scanning_into_remark.setText(remarks);
        }
        //获取选择的业务人员对象
        chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("prepared_by");
        //获取选择的仓库对象
        chooseWareHouseBean = (ChooseWarehouseBean) intent.getSerializableExtra("ware_house");
        //获取商品列表
        chooseProductBeanList = (List<ScanningIntoDetailsBean.ProductList>) intent.getSerializableExtra("product_list");
        //初始化商品列表的适配器
        initAdapterForChooseProduct();
        //设置选择业务人员返回的对象显示到界面上
        initTextForChooseJbr();
        //设置选择仓库返回的对象显示到界面上
        initTextForChooseWareHouse();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        tv_scanning_into_for_product.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scanning_into_for_product) {//提交
            submitData();
        }
    }

    /**
     * 初始化 列表适配器
     */
    private void initAdapterForChooseProduct() {
        // The first call builds the adapter and configures the RecyclerView once; later calls,
        // such as after a row removal, only ask the existing adapter to refresh from the shared
        // list.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningIntoForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_scanning_into_choose_product);
            chooseProductAdapter.hideDeleteBtn(true);
            // This activity registers itself as the row callback, so the adapter's events arrive
            // in onItemClick and onDataBinding.
            chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayout.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // Nested scrolling is turned off so the list scrolls together with the surrounding
            // page instead of on its own.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 设置选择业务人员返回的对象显示到界面上
     */
    private void initTextForChooseJbr() {
        // Requires the "prepared_by" extra; its name is shown in the prepared-by view.
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    /**
     * 设置选择仓库返回的对象显示到界面上
     */
    private void initTextForChooseWareHouse() {
        String name = chooseWareHouseBean.getName();
        // The warehouse name goes into the view named for prepared time, because of the reused
        // layout.
        tv_scanning_into_prepared_time.setText(name);
    }

    /**
     * 点击列表的删除
     *
     * @param position 位置
     */
    @Override
    public void onItemClick(int position) {
        // Removes the row from the list shared with the adapter, so the next submit sends only the
        // remaining products; position must be a valid index.
        chooseProductBeanList.remove(position);
        initAdapterForChooseProduct();
    }

    /**
     * 设置数据绑定
     *
     * @param position
     * @param shuliang
     */
    @Override
    public void onDataBinding(int position, String shuliang) {
        //点击每条商品的个数，该版本不用
    }

    /**
     * 提交内容
     */
    private void submitData() {
        // The loading dialog is closed in onResultFailure, and in the finally block on the success
        // path, so every response path closes it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        final String businessId = chooseJbrBean.getID();
        String storeHouseID = chooseWareHouseBean.getID();
        final String orderId = scanningIntoDetailsBean.getOrder().getID();
        final RequestParams requestParams = new RequestParams();
        // OrderType starts as PurchaseOrder; the check below overwrites the same key when the
        // Intent carries any non-empty "OrderType" extra. For example, an extra of "x" results in
        // WholesaleOrderReturn being sent.
        requestParams.put("OrderType", "PurchaseOrder");
        requestParams.put("BusinessID", businessId);
        // Mapping null to "" makes these keys always present in the request. BusinessID is put
        // without this mapping.
        requestParams.put("Remark", remarks == null ? "" : remarks);
        requestParams.put("BusinessTime", time == null ? "" : time);
        requestParams.put("StoreHouseID", storeHouseID == null ? "" : storeHouseID);
        requestParams.put("OrderID", orderId == null ? "" : orderId);
        requestParams.put("CustomerID", "");
        requestParams.put("OperationName", "ChosseProduct");

        if (!TextUtils.isEmpty(getIntent().getStringExtra("OrderType"))) {
            requestParams.put("OrderType", "WholesaleOrderReturn");
        }

        // With an empty product list, the GNROrderDetailList key is left out of the request
        // entirely.
        if (chooseProductBeanList.size() > 0) {
            List<GNROrderDetailList> pd = new ArrayList<>();
            List<ScanCodeList> sc = new ArrayList<>();
            ScanCodeList sc0= new ScanCodeList();
            sc0.setCode("");
            sc0.setQRCode("");
            sc.add(sc0);
            // Each product becomes one row: PackingUnit maps to PackagingName, PackingUnitID to
            // PackagingID, Incoming_storage to Num and WholesalePrice to UnitPrice. ScanCodeList
            // is always set to null.
            for (ScanningIntoDetailsBean.ProductList productBean : chooseProductBeanList) {
                GNROrderDetailList product = new GNROrderDetailList();
                product.setScanCodeList(null);
                product.setPackagingName(productBean.getData().getPackingUnit());
                product.setPackagingID(productBean.getData().getPackingUnitID());
                product.setProductName(productBean.getData().getProductName());
                product.setProductID(productBean.getData().getProductID());
                product.setNum(productBean.getData().getIncoming_storage());
                product.setUnitPrice(productBean.getData().getWholesalePrice());
                pd.add(product);

            }

            // GsonUtil turns the whole row list into a single JSON string, which is sent as the
            // value of one parameter.
            requestParams.put("GNROrderDetailList", GsonUtil.GsonString(pd));
        }
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_GNROrder/Add_GNROrder", requestParams, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException t) {
                LoadDialog.dismiss(JxcScanningIntoForHaveOrderChooseProductSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The code is compared as the string "0". A missing key throws JSONException,
                    // which is caught below, so the screen stays open with only a logged trace.
                    if (jsonObject.getString("code").equals("0")) {
                        // The print screen needs the GNRNo, CreateName, CreateTime and GNROrderID
                        // fields of the nested result object; a missing field ends up in the
                        // JSONException path.
                        JSONObject result1 = jsonObject.getJSONObject("result");
                        String gnrNo = result1.getString("GNRNo");
                        String createName = result1.getString("CreateName");
                        String createTime = result1.getString("CreateTime");
                        String gnrOrderID = result1.getString("GNROrderID");
                        Intent intent = new Intent(JxcScanningIntoForHaveOrderChooseProductSubmitActivity.this, JxcScanningIntoForChooseProductPrintActivity.class);
                        intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                        // The business time and remarks are re-read from the views rather than the
                        // fields, so the layout's default time text is forwarded when no time was
                        // passed in.
                        intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                        intent.putExtra("prepared_by", chooseJbrBean);
                        intent.putExtra("product_list", (Serializable) chooseProductBeanList);
                        intent.putExtra("ware_house", chooseWareHouseBean);
                        intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());
                        //回传数据
                        intent.putExtra("GNRNo", gnrNo);
                        intent.putExtra("CreateName", createName);
                        intent.putExtra("CreateTime", createTime);
                        intent.putExtra("GNROrderID", gnrOrderID);
                        startActivity(intent);
                        // A FinishThisActivityEvent carrying true is posted right after the print
                        // screen is started.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        // Finishing here means Back from the print screen does not return to this
                        // submit page.
                        finish();
                    } else {
                        // A non-zero code passes the raw result to the handler's onFailure; the
                        // finally block still closes the dialog.
                        onFailure(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, non-zero code and parse error alike, after finish() has
                    // already been requested on the success path.
                    LoadDialog.dismiss(JxcScanningIntoForHaveOrderChooseProductSubmitActivity.this);
                }
            }
        });
    }

    /**
     * Shape of one row in the GNROrderDetailList parameter; its capitalised field names hold the
     * per-product values filled in submitData.
     */
    private static class GNROrderDetailList {

        private String ProductName;
        private String Num;
        private String ProductID;
        private String PackagingName;
        private String PackagingID;
        /**
         * Always null in this activity's requests.
         */
        private List<ScanCodeList> ScanCodeList;

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        /**
         * Carries the product's wholesale price, set through setUnitPrice in submitData.
         */
        private String UnitPrice;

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

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }
    }

    /**
     * A Code and QRCode pair, the element type of GNROrderDetailList's ScanCodeList.
     */
    private static class ScanCodeList {
        /**
         * Code :
         * QRCode :
         */

        private String Code;
        private String QRCode;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getQRCode() {
            return QRCode;
        }

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }
    }

}
