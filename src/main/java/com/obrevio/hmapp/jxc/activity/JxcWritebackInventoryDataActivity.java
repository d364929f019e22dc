/*
 * Shows an existing counting order so its counted quantities can be written back, then saves or
 * submits them to the server. onCreate runs initView, initListener and initData in that order,
 * because the later two use the view fields the first one fills. initData reads the order from the
 * intent, copies its header fields into the views and gives its detail list to the RecyclerView
 * adapter. saveData and submitData then read that same list object at click time, so whatever
 * values its items hold at that moment are what gets posted. Save sends product and checked
 * quantity per line; submit also sends the overflow-or-damage quantity.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WriteBackInventoryDataAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.InventoryWarehouseBean;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderBean;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**修改后的盘点单----回写盘点数据
 *
 */

public class JxcWritebackInventoryDataActivity extends BaseActivity implements View.OnClickListener {



    private InventoryWarehouseBean inventoryWarehouseBean;
    private TextView tv_new_counting_order_warehouse;
    private TextView tv_new_counting_order_manager;
    private TextView tv_new_counting_order_business_time;
    private TextView tv_new_counting_order_ok;
    private EditText et_new_counting_order_remark;
    private RecyclerView rc_new_counting_order_product_list;
    private TextView tv_new_counting_order_create_person;
    private TextView tv_new_counting_order_create_time;
    private TextView tv_new_counting_order_no;
    private CustomTopBar ctb_add_customer;
    private TextView tv_new_counting_order_submit;
    private TextView tv_new_counting_order_cancal;


    private static final int CODE_REQUEST_CHOOSE_JBR=1002;
    private com.bigkoo.pickerview.TimePickerView pvTime;
    /**
     * Starts null and is replaced in initData with a bean seeded from the order's business ID and
     * name; initTextForChooseJbr reads its name.
     */
    private ChooseJbrBean chooseJbrBean=null;
    private List<NewCountingOrderBean> chooseProductBeanList;
    /**
     * Set once from the intent in initData and read again by both saveData and submitData, so it
     * must stay non-null for the life of the screen.
     */
    private NewCountingOrderDetailBean newCountingOrderDetailBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_write_back_inventory_data);
        initView();
        initListener();
        initData();
    }

    private void initView() {

        tv_new_counting_order_warehouse = (TextView) findViewById(R.id.tv_new_counting_order_warehouse);
        tv_new_counting_order_manager = (TextView) findViewById(R.id.tv_new_counting_order_manager);
        tv_new_counting_order_business_time = (TextView) findViewById(R.id.tv_new_counting_order_business_time);
        tv_new_counting_order_ok = (TextView) findViewById(R.id.tv_new_counting_order_ok);
        et_new_counting_order_remark = (EditText) findViewById(R.id.et_new_counting_order_remark);
        rc_new_counting_order_product_list = (RecyclerView) findViewById(R.id.rc_new_counting_order_product_list);
        tv_new_counting_order_create_person = (TextView) findViewById(R.id.tv_new_counting_order_create_person);
        tv_new_counting_order_create_time = (TextView) findViewById(R.id.tv_new_counting_order_create_time);
        tv_new_counting_order_no = (TextView) findViewById(R.id.tv_new_counting_order_no);
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        tv_new_counting_order_submit = (TextView) findViewById(R.id.tv_new_counting_order_submit);
        tv_new_counting_order_cancal = (TextView) findViewById(R.id.tv_new_counting_order_cancal);


        // Replaces the top bar title so this layout reads as the write-back screen.
        ctb_add_customer.setMidText("回写盘点数据");

        // Clears any compound drawables the layout gives the business time and manager views, so
        // nothing on them suggests they can be edited here.
        tv_new_counting_order_business_time.setCompoundDrawables(null,null,null,null);
        tv_new_counting_order_manager.setCompoundDrawables(null,null,null,null);


    }

    private void initListener() {

        // Six views get this listener, but onClick acts only on the ok, submit and cancel ids;
        // clicks on the other three fall through with no action.
        tv_new_counting_order_warehouse.setOnClickListener(this);
        tv_new_counting_order_manager.setOnClickListener(this);
        tv_new_counting_order_business_time.setOnClickListener(this);
        tv_new_counting_order_ok.setOnClickListener(this);
        tv_new_counting_order_submit.setOnClickListener(this);
        tv_new_counting_order_cancal.setOnClickListener(this);
    }

    private void initData() {


        chooseJbrBean=new ChooseJbrBean();
        // Precondition: the starting intent must carry a NewCountingOrderDetailBean under "data"
        // whose getCheckOrder() is non-null. Otherwise the next line throws a NullPointerException
        // and the screen fails during onCreate.
        newCountingOrderDetailBean = (NewCountingOrderDetailBean) getIntent().getSerializableExtra("data");
        String businessName = newCountingOrderDetailBean.getCheckOrder().getBusinessName();
        String businessTime = newCountingOrderDetailBean.getCheckOrder().getBusinessTime();
        String checkOrderNo = newCountingOrderDetailBean.getCheckOrder().getCheckOrderNo();
        String createName = newCountingOrderDetailBean.getCheckOrder().getCreateName();
        String createTime = newCountingOrderDetailBean.getCheckOrder().getCreateTime();
        String storeHouseName = newCountingOrderDetailBean.getCheckOrder().getStoreHouseName();
        String remarks = newCountingOrderDetailBean.getCheckOrder().getRemarks();



        // Each view shows the raw string from the order, so a null field appears as empty text.
        tv_new_counting_order_warehouse.setText(storeHouseName);
        tv_new_counting_order_manager.setText(businessName);
        tv_new_counting_order_business_time.setText(businessTime);
        et_new_counting_order_remark.setText(remarks);
        tv_new_counting_order_create_time.setText(createTime);
        tv_new_counting_order_create_person.setText(createName);
        tv_new_counting_order_no.setText(checkOrderNo);

        // Keeps the order's business ID and name together, so the manager text and any later use
        // of the bean come from one source.
        chooseJbrBean.setID(newCountingOrderDetailBean.getCheckOrder().getBusinessID());
        chooseJbrBean.setName(newCountingOrderDetailBean.getCheckOrder().getBusinessName());

        // The adapter receives the very list held by newCountingOrderDetailBean, not a copy. The
        // items saveData and submitData later read are therefore the ones the adapter displays.
        initAdapterForProduct(newCountingOrderDetailBean.getCheckOrderDetailList());
        // Writes the business name into the manager view again; it is the same value set a few
        // lines above.
        initTextForChooseJbr();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The ok view saves and the submit view submits. Cancel closes the screen without sending
        // anything.
        if (id == R.id.tv_new_counting_order_ok) {
            saveData();
        } else if (id == R.id.tv_new_counting_order_submit) {
            submitData();
        } else if (id == R.id.tv_new_counting_order_cancal) {
            finish();
        }


    }

    private void saveData() {

        // The dialog stays up until the request returns; each response path dismisses it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params=new RequestParams();

        String CheckOrderID = newCountingOrderDetailBean.getCheckOrder().getID();
        params.put("CheckOrderID",CheckOrderID);

        String StoreHouseID = newCountingOrderDetailBean.getCheckOrder().getChcekStoreHouseID();
        params.put("StoreHouseID",StoreHouseID);

        List<ChcekOrderDetailList> detailLists=new ArrayList<>();
        // The null check is part of the loop condition, so a null detail list gives zero
        // iterations rather than an exception.
        for (int i = 0; newCountingOrderDetailBean.getCheckOrderDetailList()!=null &&i<newCountingOrderDetailBean.getCheckOrderDetailList().size(); i++) {
            NewCountingOrderDetailBean.CheckOrderDetailList checkOrderDetailList = newCountingOrderDetailBean.getCheckOrderDetailList().get(i);

            String productID = checkOrderDetailList.getProductID();
            // The checked quantity comes from the line's manual inventory number and stays a
            // string; no parsing or range check is done here.
            String manualInventoryNum = checkOrderDetailList.getManualInventoryNum();

            // In a save, each item gets only ProductID and CheckNum, so OverflowOrDamageNum stays
            // null. For example, two detail lines yield two items, each with its product ID and
            // manual count.
            ChcekOrderDetailList chcekOrderDetailList=new ChcekOrderDetailList();
            chcekOrderDetailList.setProductID(productID);
            chcekOrderDetailList.setCheckNum(manualInventoryNum);
            detailLists.add(chcekOrderDetailList);


        }

        // The detail list is sent as one string value inside the params, not as a nested array. An
        // empty list sends the literal text "[]".
        String chcekOrderDetailListStr=detailLists.size()>0?GsonUtil.GsonString(detailLists):"[]";

        params.put("ChcekOrderDetailList",chcekOrderDetailListStr);
        JxcHttp.JsonPost("https://inventory-api.example:6015/api/v2/CheckOrder/WriteCheckOrderSave", params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                LoadDialog.dismiss(JxcWritebackInventoryDataActivity.this);
                try {
                    JSONObject json = new JSONObject(responseObj.toString());
                    // Only code "0" closes the screen and shows the server's msg. Any other code
                    // leaves the user on this screen and shows the server's msg, after the dialog
                    // is dismissed. A missing "code" or "msg" throws JSONException, which is
                    // caught below.
                    if (json.getString("code").equals("0")) {
                        finish();
                        ToastUtil.showMessage(json.getString("msg"));
                    } else {
                        ToastUtil.showMessage(json.optString("msg", "保存失败"));
                    }
                } catch (JSONException e) {
                    // Reached when the body is not valid JSON or a required key is missing. The
                    // user sees the generic save-failed text and stays on the screen.
                    e.printStackTrace();
                    ToastUtil.showMessage("保存失败");
                    LoadDialog.dismiss(JxcWritebackInventoryDataActivity.this);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A transport failure only closes the dialog. No message is shown and the screen
                // stays open with its data unchanged.
                LoadDialog.dismiss(JxcWritebackInventoryDataActivity.this);

            }
        });



    }

    /**
     * Builds the same request shape as saveData, but posts to the submit endpoint and adds the
     * overflow-or-damage quantity to each line.
     */
    private void submitData() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);


        RequestParams params=new RequestParams();

        String CheckOrderID = newCountingOrderDetailBean.getCheckOrder().getID();
        params.put("CheckOrderID",CheckOrderID);

        String StoreHouseID = newCountingOrderDetailBean.getCheckOrder().getChcekStoreHouseID();
        params.put("StoreHouseID",StoreHouseID);

        List<ChcekOrderDetailList> detailLists=new ArrayList<>();
        // As in saveData, a null detail list ends the loop at once and leads to "[]" below.
        for (int i = 0; newCountingOrderDetailBean.getCheckOrderDetailList()!=null &&i<newCountingOrderDetailBean.getCheckOrderDetailList().size(); i++) {
            NewCountingOrderDetailBean.CheckOrderDetailList checkOrderDetailList = newCountingOrderDetailBean.getCheckOrderDetailList().get(i);

            String productID = checkOrderDetailList.getProductID();
            String manualInventoryNum = checkOrderDetailList.getManualInventoryNum();
            // Read from the same shared item as the count, so the value sent is whatever the item
            // holds when submit is clicked.
            String overflowOrDamageNum = checkOrderDetailList.getOverflowOrDamageNum();

            ChcekOrderDetailList chcekOrderDetailList=new ChcekOrderDetailList();
            chcekOrderDetailList.setProductID(productID);
            chcekOrderDetailList.setCheckNum(manualInventoryNum);
            chcekOrderDetailList.setOverflowOrDamageNum(overflowOrDamageNum);
            detailLists.add(chcekOrderDetailList);


        }
        String chcekOrderDetailListStr=detailLists.size()>0?GsonUtil.GsonString(detailLists):"[]";
        params.put("ChcekOrderDetailList",chcekOrderDetailListStr);
        JxcHttp.JsonPost("https://inventory-api.example:6015/api/v2/CheckOrder/WriteCheckOrderSumit", params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                LoadDialog.dismiss(JxcWritebackInventoryDataActivity.this);

                try {
                    JSONObject json = new JSONObject(responseObj.toString());
                    // Handles the reply the same way as the save reply; the fallback text for a
                    // non-zero code or an unreadable body is 提交失败.
                    if (json.getString("code").equals("0")){
                        finish();
                        ToastUtil.showMessage(json.getString("msg"));
                    } else {
                        ToastUtil.showMessage(json.optString("msg", "提交失败"));
                    }
                } catch (JSONException e) {
                    // Any JSON error leaves the screen open with the submit-failed text; the order
                    // is not assumed to have been submitted.
                    e.printStackTrace();
                    ToastUtil.showMessage("提交失败");
                    LoadDialog.dismiss(JxcWritebackInventoryDataActivity.this);

                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // As with save, a failed request gives no message and keeps the user on this
                // screen.
                LoadDialog.dismiss(JxcWritebackInventoryDataActivity.this);
            }
        });



    }

    /**
     * Shows the name held in chooseJbrBean. A null name leaves the manager view empty.
     */
    private void initTextForChooseJbr() {

        String name = chooseJbrBean.getName();
        tv_new_counting_order_manager.setText(name);
    }



    /**
     * Meant to run once from initData. Each call adds another divider decoration, so calling it
     * again on the same RecyclerView would stack dividers.
     */
    private void initAdapterForProduct(List<NewCountingOrderDetailBean.CheckOrderDetailList> checkOrderDetailList) {
        WriteBackInventoryDataAdapter adapter=new WriteBackInventoryDataAdapter(this,checkOrderDetailList,R.layout.jxc_item_write_back_choose_product_couning_order);
        rc_new_counting_order_product_list.setLayoutManager(new LinearLayoutManager(this));
        rc_new_counting_order_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Item changes are taken not to resize the RecyclerView itself, so it can skip a full
        // relayout when items change.
        rc_new_counting_order_product_list.setHasFixedSize(true);
        // Turns off the list's own nested scrolling, so an enclosing scrolling layout, if any,
        // drives the scroll together with the header fields.
        rc_new_counting_order_product_list.setNestedScrollingEnabled(false);
        rc_new_counting_order_product_list.setAdapter(adapter);

    }

    /**
     * One line of the request payload built by saveData and submitData. It is static so it can be
     * created without an activity instance. Field names keep their capitalised form because they
     * are what the serializer sees.
     */
    public static class ChcekOrderDetailList{

        private String ProductID;
        private String CheckNum;
        /**
         * Set only by submitData; in a save it stays null.
         */
        private String OverflowOrDamageNum;

        public String getOverflowOrDamageNum() {
            return OverflowOrDamageNum;
        }

        public void setOverflowOrDamageNum(String overflowOrDamageNum) {
            OverflowOrDamageNum = overflowOrDamageNum;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getCheckNum() {
            return CheckNum;
        }

        public void setCheckNum(String checkNum) {
            CheckNum = checkNum;
        }
    }

}
