/*
 * Shows a new stock-transfer order read-only, using values passed in through intent extras, and
 * sends it to the server when the confirm button is pressed. onCreate fills the warehouse,
 * handler, remark, business time and product list from the extras, and hides the rows that only
 * exist once an order has been created. submit() posts the order with its products serialized as a
 * JSON string. On success it opens JxcNewRequisitionPrintActivity with the new order id, posts a
 * FinishThisActivityEvent and closes this screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewRequisitionForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JxcNewRequisitionSubmitActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_new_requisition_out_library,tv_new_requisition_in_library,tv_new_requisition_manager,tv_new_requisition_business_time,tv_new_requisition_ok;
    private EditText et_new_counting_order_remark;
    private TimePickerView pvTime;
    private RecyclerView rc_new_requisition_product_list;
    private NewRequisitionForChooseProductAdapter chooseProductAdapter;
    private ChooseJbrBean chooseJbrBean = null;
    private WarehouseBean outLibrayBean;
    private WarehouseBean inLibrayBean;
    //所有商品的list
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_requisition_order);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_new_requisition_out_library = (TextView) findViewById(R.id.tv_new_requisition_out_library);
        tv_new_requisition_in_library = (TextView) findViewById(R.id.tv_new_requisition_in_library);
        tv_new_requisition_manager = (TextView) findViewById(R.id.tv_new_requisition_manager);
        tv_new_requisition_business_time = (TextView) findViewById(R.id.tv_new_requisition_business_time);
        tv_new_requisition_ok = (TextView) findViewById(R.id.tv_new_requisition_ok);
        et_new_counting_order_remark = (EditText) findViewById(R.id.et_new_requisition_remark);
        rc_new_requisition_product_list = (RecyclerView) findViewById(R.id.rc_new_requisition_product_list);
        //不显示下拉标志
        tv_new_requisition_out_library.setCompoundDrawables(null, null, null, null);
        tv_new_requisition_in_library.setCompoundDrawables(null, null, null, null);
        tv_new_requisition_business_time.setCompoundDrawables(null, null, null, null);
        tv_new_requisition_manager.setCompoundDrawables(null, null, null, null);
        findViewById(R.id.iv_wholesale_add_choose_pruduct).setVisibility(View.GONE);
        // The order number, creator and creation-time rows are hidden, because this screen has no
        // server-side order yet. The print screen shows these rows from the server response
        // instead.
        findViewById(R.id.ll_order_no).setVisibility(View.GONE);
        findViewById(R.id.ll_new_requisition_order_create_person).setVisibility(View.GONE);
        findViewById(R.id.ll_new_requisition_order_create_time).setVisibility(View.GONE);
        et_new_counting_order_remark.setEnabled(false);
        tv_new_requisition_ok.setText("提交");
    }

    private void initListener() {

        tv_new_requisition_in_library.setOnClickListener(this);
        tv_new_requisition_out_library.setOnClickListener(this);
        tv_new_requisition_manager.setOnClickListener(this);
        tv_new_requisition_business_time.setOnClickListener(this);
        tv_new_requisition_ok.setOnClickListener(this);

    }

    /**
     * Reads the extras "remark", "businessTime", "product", "jbr", "outLibary" and "inLibary".
     * They are assigned to the fields before the display helpers run, because those helpers read
     * the fields.
     */
    private void initData() {
        Intent data = getIntent();
        String remark = data.getStringExtra("remark");
        String businessTime = data.getStringExtra("businessTime");
        // This is an unchecked cast: the "product" extra must be a serialized List of
        // ChooseProductBean for the loop in submit to work.
        chooseProductBeanList = (List<ChooseProductBean>) data.getSerializableExtra("product");
        chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("jbr");
        outLibrayBean = (WarehouseBean) data.getSerializableExtra("outLibary");
        inLibrayBean = (WarehouseBean) data.getSerializableExtra("inLibary");
        initTextForChooseJbr();
        initAdapterForProduct();
        setOutLibraryData();
        setInLibraryData();
        et_new_counting_order_remark.setText(remark);
        tv_new_requisition_business_time.setText(businessTime);


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_new_requisition_ok:
                submit();
                break;
        }
    }

    /***
     * 提交
     */
    private void submit(){
        // The dialog is shown before any fields are read. It is dismissed in both callbacks, and
        // on success the activity also finishes.
        LoadDialog.show(JxcNewRequisitionSubmitActivity.this, R.string.jxc_main_init_account_info,false);

        // The remark and business time are read back from the views, which hold exactly the values
        // passed in through the extras.
        String remark = et_new_counting_order_remark.getText().toString().trim();
        String businessTime = tv_new_requisition_business_time.getText().toString().trim();

        RequestParams params = new RequestParams();
        //出库仓库ID
        params.put("OutboundStoreHouseID",outLibrayBean.getId());
        //入库仓库ID
        params.put("GNRStoreHouseID",inLibrayBean.getId());
        //经办人
        params.put("BusinessID",chooseJbrBean.getID());
        //业务时间
        params.put("BusinessTime",businessTime);
        //备注
        params.put("Remark",remark);
        // Each chosen product becomes one ProductList entry, carrying the product id, a display
        // name, the unit id and name, and the count. Counts are kept as the strings given by
        // ChooseProductBean.
        List<ProductList> list = new ArrayList<>();
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            ProductList productList = new ProductList();
            ChooseProductBean chooseProductBean = chooseProductBeanList.get(i);
            String productId = chooseProductBean.getData().getProductID();
            String name = chooseProductBean.getData().getCustomerName();
            String unit = chooseProductBean.getUnit();
            String unitId = chooseProductBean.getUnitId();
            String count = chooseProductBean.getCount();
            productList.setNum(count);
            productList.setPackagingID(unitId);
            productList.setPackagingName(unit);
            productList.setProductID(productId);
            productList.setProductName(name);
            list.add(productList);
        }
        // The whole list goes out as a single JSON string value under "ProductList", not as nested
        // request parameters.
        params.put("ProductList", GsonUtil.GsonString(list));

        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/AllocationOrder/AddAllocationOrder", params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object obj) {

                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // On code "0", the new order's AllocationOrderID is forwarded as the "id"
                    // extra, which is the key JxcNewRequisitionPrintActivity reads to load the
                    // details. A non-zero code instead shows the server's "msg" text as a toast,
                    // and the screen stays open.
                    if(jsonObject.getString("code").equals("0")){
                        JSONObject result = jsonObject.getJSONObject("result");
                        String id = result.getString("AllocationOrderID");
                        String orderNu = result.getString("AllocationNo");
                        Intent intent = new Intent(JxcNewRequisitionSubmitActivity.this, JxcNewRequisitionPrintActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        // The FinishThisActivityEvent(true) is broadcast on the default event bus
                        // before this activity finishes, so that any screens subscribed to it can
                        // close as well.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    }else {
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    LoadDialog.dismiss(JxcNewRequisitionSubmitActivity.this);
                }
            }

            @Override
            public void onFailure(Object obj) {
                LoadDialog.dismiss(JxcNewRequisitionSubmitActivity.this);
            }
        });
    }

    /***
     * 调拨单中提交的商品
     */
    private static class ProductList{

        /**
         * One entry of the submitted product list. Its capitalized field names follow the same
         * style as the other request keys, such as "OutboundStoreHouseID".
         */
        private String ProductID;
        private String ProductName;
        private String PackagingID;
        //单位名称
        private String PackagingName;
        private String Num;

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getPackagingID() {
            return PackagingID;
        }

        public void setPackagingID(String packagingID) {
            PackagingID = packagingID;
        }

        public String getPackagingName() {
            return PackagingName;
        }

        public void setPackagingName(String packagingName) {
            PackagingName = packagingName;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }
    }

    /***
     * 设置出库仓库数据
     */
    private void setOutLibraryData() {
        // If a warehouse extra is missing, the text view is simply left unchanged here. submit,
        // however, has no such check.
        if (outLibrayBean != null){
            tv_new_requisition_out_library.setText(outLibrayBean.getName());
        }

    }

    /***
     * 设置入库仓库数据
     */
    private void setInLibraryData() {
        if (inLibrayBean != null){
            tv_new_requisition_in_library.setText(inLibrayBean.getName());
        }

    }


    /***
     * 初始化选中的经办人
     */
    private void initTextForChooseJbr(){
        // Unlike the warehouse helpers, this one has no null check, so a missing "jbr" extra fails
        // here while onCreate is still running.
        String name = chooseJbrBean.getName();
        tv_new_requisition_manager.setText(name);

    }

    /***
     * 初始化商品adapter
     */
    private void initAdapterForProduct(){
        // Builds the adapter once over the list taken from the intent, with its setHidden flag
        // turned on, and sets up a vertical, divided, non-nested-scrolling list. Later calls only
        // ask the adapter to refresh.
        if (chooseProductAdapter == null){
            chooseProductAdapter = new NewRequisitionForChooseProductAdapter(this,chooseProductBeanList,R.layout.jxc_item_requisition_choose_product);
            chooseProductAdapter.setHidden(true);
            rc_new_requisition_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_new_requisition_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_new_requisition_product_list.setHasFixedSize(true);
            rc_new_requisition_product_list.setNestedScrollingEnabled(false);
            rc_new_requisition_product_list.setAdapter(chooseProductAdapter);
        }else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }
}
