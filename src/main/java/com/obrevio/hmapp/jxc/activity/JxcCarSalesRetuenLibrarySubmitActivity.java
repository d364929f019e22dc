/*
 * Shows a read-only summary of returning car-sales stock to a garage, loads the goods the garage
 * still holds, and sends the return to the server. onCreate fills the views from the intent, then
 * getGarageManagement fetches the goods. A non-empty list is shown and kept in listBean for
 * onClick to submit. An empty list makes sumitNoProductReturn send a no-product return at once. On
 * a successful submit the activity passes a FinishThisActivityEvent to EventBus.getDefault().e and finishes,
 * while code 131 offers to reload the goods. The activity is passed to EventBus.getDefault().a in onCreate and
 * to EventBus.getDefault().d in onDestroy.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.JxcCarSalesRetuenLibraryAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.GarageGoodsListBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.jxc.mvp.garagegoodslist.GarageGoodsListModel;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车销归还车库提交
 */
public class JxcCarSalesRetuenLibrarySubmitActivity extends BaseMvpActivity implements View.OnClickListener {


    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;
    private static final int CODE_REQUEST_CHOOSE_OUTER_WAREHOUSE = 1004;
    private RecyclerView rc_car_sales_into_library;
    private JxcCarSalesRetuenLibraryAdapter adapter;
    private String bussnessTime;
    private String remark;
    private TimePickerView pvTime;
    private TextView tv_car_sales_into_library_businessTime;
    private EditText et_car_sales_into_library_remarks;
    private TextView tv_car_sales_into_library_out_library;
    private TextView tv_car_sales_into_library_into_library;
    private CarSalesIntoWarehouseStorageBean carSalesIntoWarehouseStorageBean;
    private List<GarageGoodsListBean> listBean;
    private TextView tv_car_sales_into_library_save;
    private View view_gray;
    private boolean codeIs126=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_return_library);
        // initView must run first, because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy.
        initRegister();
    }


    private void initView() {


        tv_car_sales_into_library_businessTime = (TextView) findViewById(R.id.tv_car_sales_into_library_businessTime);
        rc_car_sales_into_library = (RecyclerView) findViewById(R.id.rc_car_sales_into_library);
        tv_car_sales_into_library_out_library = (TextView) findViewById(R.id.tv_car_sales_into_library_out_library);
        tv_car_sales_into_library_into_library = (TextView) findViewById(R.id.tv_car_sales_into_library_into_library);
        et_car_sales_into_library_remarks = (EditText) findViewById(R.id.et_car_sales_into_library_remarks);
        tv_car_sales_into_library_save = (TextView) findViewById(R.id.tv_car_sales_into_library_save);
        view_gray = (View) findViewById(R.id.view_gray);


        // Removing drawables and backgrounds from the time and outbound fields, and disabling the
        // remark box, makes them plain displays of values handed in through the intent; their
        // click listeners are still attached in initListener.
        tv_car_sales_into_library_businessTime.setCompoundDrawables(null, null, null, null);
        tv_car_sales_into_library_businessTime.setBackground(null);
        tv_car_sales_into_library_out_library.setCompoundDrawables(null, null, null, null);
        tv_car_sales_into_library_out_library.setBackground(null);


       et_car_sales_into_library_remarks.setEnabled(false);
        et_car_sales_into_library_remarks.setHint("");


        tv_car_sales_into_library_save.setText("提交");

    }


    /**
     * Keeps the list in listBean, which onClick turns into the ProductList parameter; the
     * RecyclerView is set up only on the first call, and later calls give it a new adapter over
     * the new list.
     */
    private void initAdapter(final List<GarageGoodsListBean> listBean) {
        this.listBean = listBean;
        if (adapter == null) {
            adapter = new JxcCarSalesRetuenLibraryAdapter(this, listBean, R.layout.jxc_item_car_sales_return_library);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_into_library.setHasFixedSize(true);
            rc_car_sales_into_library.setNestedScrollingEnabled(false);


            rc_car_sales_into_library.setAdapter(adapter);


        } else {

            adapter = new JxcCarSalesRetuenLibraryAdapter(this, listBean, R.layout.jxc_item_car_sales_return_library);
            rc_car_sales_into_library.setAdapter(adapter);
        }


    }

    private void initData() {
        // The extras "beanList" and "carSalesIntoWarehouseStorageBean" must both be present; if
        // either is missing, the getName calls throw before any request is sent. bussnessTime and
        // remark are kept in fields because onClick sends them as they are, with a null remark
        // becoming an empty string there.
        bussnessTime = getIntent().getStringExtra("bussnessTime");
        tv_car_sales_into_library_businessTime.setText(bussnessTime);

        // The garage from beanList is shown in the into-library view but is sent by onClick as
        // OutboundStoreHouseID; the other bean fills the out-library view and becomes
        // GNRStoreHouseID.
        GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");

        String name = beanList.getName();
        tv_car_sales_into_library_into_library.setText(name);


        remark = getIntent().getStringExtra("remark");
        et_car_sales_into_library_remarks.setText(remark);


        carSalesIntoWarehouseStorageBean = (CarSalesIntoWarehouseStorageBean) getIntent().getSerializableExtra("carSalesIntoWarehouseStorageBean");
        tv_car_sales_into_library_out_library.setText(carSalesIntoWarehouseStorageBean.getName());
        // getGarageManagement declares Exception, so the call is wrapped; a failure here only
        // prints the stack trace.
        try {

            getGarageManagement(beanList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Fetches the goods held in the given garage with fixed paging arguments and decides which
     * submit path applies: a non-empty result fills the list for onClick, and an empty one sends
     * the no-product return straight away without waiting for a click, unless a 126 answer came
     * before.
     */
    private void getGarageManagement(GarageManagementBean beanList) throws Exception {

        showLoading(R.string.jxc_main_init_account_info, false);
        GarageGoodsListModel garageGoodsListModel = new GarageGoodsListModel();
        garageGoodsListModel.getGarageGoodsListList(beanList.getID(), "0", "0", "10", "", new ParseListSpecialAllBeanHandler() {
            @Override
            public void onResultSuccess(Object response) {
                try {
                    // The reply is read as JSON with a string code; "0" carries the goods array
                    // under result, and any other code shows msg. A parse error only dismisses the
                    // dialog.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        //归还车库商品详情
                        String garageGoodsList = jsonObject.getString("result");

                        List<GarageGoodsListBean> garageGoodsListBeanList = GsonUtil.stringToArray(garageGoodsList, GarageGoodsListBean[].class);
                        if (null != garageGoodsListBeanList && garageGoodsListBeanList.size() > 0) {
                            initAdapter(garageGoodsListBeanList);
                            // The dialog is dismissed here and after a 126 reload; otherwise in
                            // the empty case sumitNoProductReturn shows its own dialog and closes
                            // it in its finally block.
                            dismissLoading();
                        } else if (codeIs126) {
                            dismissLoading();
                        } else {
                            //无货物归还车库
                            sumitNoProductReturn();
                        }

                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                        dismissLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                ToastUtil.showMessage("请求失败，请稍后再试");
                dismissLoading();

            }

        });
    }

    /**
     * Reports that the garage in the beanList extra holds no goods. Code 0 finishes the screen;
     * code 126 reloads the goods through getGarageManagement, which does not come back here if the
     * list is still empty; other codes go to onFailure.
     */
    private void sumitNoProductReturn() {
        showLoading(R.string.jxc_main_init_account_info, false);


        // The garage is read again from the intent because no field keeps it.
        GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        RequestParams params = new RequestParams();
        params.put("StoreHouseID", beanList.getID());
        JxcHttp.JsonPost("https://erp.example:6015/api/v2/CarSales/ReturnCarStoreHouseForNoProduct", params, new ParseListSpecialBeanHandler() {


            @Override
            public void onResultSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        ToastUtil.showMessage("归还车库成功");
                        finish();

                    } else if (code.equals("126")) {
                        codeIs126 = true;
                        GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
                        getGarageManagement(beanList);
                    } else {

                        onFailure(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome, including after the 126 branch has started a new
                    // load.
                    LoadDialog.dismiss(JxcCarSalesRetuenLibrarySubmitActivity.this);
                }

            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {

                LoadDialog.dismiss(JxcCarSalesRetuenLibrarySubmitActivity.this);

            }
        });
    }

    private void initListener() {
        tv_car_sales_into_library_businessTime.setOnClickListener(this);
        tv_car_sales_into_library_out_library.setOnClickListener(this);
        tv_car_sales_into_library_save.setOnClickListener(this);
    }


    /**
     * Only a click on the save view sends the request; clicks on the time and outbound views are
     * ignored. The body holds the garage, business time, remark and return warehouse, plus
     * ProductList when goods were loaded.
     */
    @Override
    public void onClick(View v) {
        if (v != tv_car_sales_into_library_save) {
            return;
        }
        showLoading(R.string.jxc_main_init_account_info, false);
        GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        RequestParams params = new RequestParams();
        params.put("OutboundStoreHouseID", beanList.getID());  //出库仓库ID
        params.put("BusinessTime", bussnessTime);   //业务时间
        String remarks = remark==null?"":remark;
        params.put("Remark", remarks); //备注
        // A null ID is sent as an empty string rather than left out.
        String GNRStoreHouseID = carSalesIntoWarehouseStorageBean.getID() == null ? "" : carSalesIntoWarehouseStorageBean.getID();
        params.put("GNRStoreHouseID", GNRStoreHouseID);       //归还车库的仓库ID

        //仓库商品清单
        if (listBean != null && listBean.size() > 0) {
            List<ProductList> list = new ArrayList<>();
            List<GarageGoodsListBean> listBean = this.listBean;
            for (GarageGoodsListBean bean : listBean) {
                ProductList productList = new ProductList();
                productList.setPackagingName(bean.getPackingUnit());
                // PackagingID is always sent as "0"; the unit is carried only by name, copied from
                // PackingUnit.
                productList.setPackagingID("0");
                productList.setProductName(bean.getName());
                productList.setProductID(bean.getProductID());
                productList.setNum(bean.getNum());
                list.add(productList);
            }
            // The list is serialised to one JSON string and sent as a single parameter value.
            params.put("ProductList", GsonUtil.GsonString(list));
        }

        JxcHttp.JsonPost("https://erp.example:6015/api/v2/CarSales/ReturnCarStoreHouseForHaveProduct", params, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultSuccess(Object response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Code 0 means success, 131 leads to the reload dialog, and other codes go to
                    // onFailure.
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                        // The result is read but not kept; if it is missing or is not an object,
                        // the JSONException path dismisses the dialog and the screen stays open.
                        jsonObject.getJSONObject("result");
                        LoadDialog.dismiss(JxcCarSalesRetuenLibrarySubmitActivity.this);
                        ToastUtil.showMessage("归还车库成功");
                        // A FinishThisActivityEvent carrying true is passed to EventBus.getDefault().e before
                        // finishing; onEvent in this class takes the same event type.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else if (code.equals("131")) {
                        LoadDialog.dismiss(JxcCarSalesRetuenLibrarySubmitActivity.this);
                        showDialogResult();
                    } else {

                        onFailure(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcCarSalesRetuenLibrarySubmitActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {

                LoadDialog.dismiss(JxcCarSalesRetuenLibrarySubmitActivity.this);
            }
        });
    }

    /**
     * Asks whether to refresh the goods; the confirm callback reloads the garage goods through
     * getGarageManagement, and cancel does nothing.
     */
    private void showDialogResult() {
        CustomDialog customDialog = new CustomDialog(this, "是否刷新商品？", new CustomDialog.Callback() {
            @Override
            public boolean confirm() {
                try {

                    GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
                    getGarageManagement(beanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void cancel() {
            }
        });
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initRegister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }


    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    /**
     * Finishes only when the event carries true; an event carrying false is ignored.
     */
    public void onEvent(FinishThisActivityEvent finish) {
        if (finish.isFinishThisActivity()) {
            finish();
        }

    }

/**
 * One row of the ProductList parameter; Gson writes each field under its own capitalised name, so
 * renaming a field changes the JSON key the server receives.
 */
public static class ProductList{
    private String ProductID;//*	产品ID
    private String ProductName;//*	产品名称
    private String PackagingID;//*	包装单位id
    private String PackagingName;//*	包装单位
    private String Num;//*	数量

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

}
