/*
 * Shows a read-only confirmation of a car-sales outbound order assembled on an earlier screen,
 * then submits it. onCreate binds the views and locks them for reading only, wires the save
 * button, and fills the screen from the launching Intent. Tapping save builds request parameters
 * from those same Intent values and turns each chosen product into a ProductList row sent as one
 * JSON string. It then posts the order. On a "0" code it opens the print screen with the new order
 * id, hands a FinishThisActivityEvent to EventBus.getDefault() and finishes; the loading dialog is dismissed in
 * every callback path.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesOutLibraryAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryPresenter;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JxcCarSalesOutLibrarySubmitActivity extends BaseMvpActivity<CarSalesIntoLibraryContract.Presenter, CarSalesIntoLibraryContract.View> implements View.OnClickListener, CarSalesOutLibraryAdapter.onItemDeleteForCarSalesIntoLibrary {

    private TextView tv_car_sales_into_library_save;
    private TextView tv_car_sales_into_library_businessTime;
    private TextView tv_car_sales_into_library_out_library;
    private TextView tv_car_sales_into_library_into_library;

    private EditText et_car_sales_into_library_remarks;
    private ImageView iv_car_sales_into_library_product_add;

    private RecyclerView rc_car_sales_into_library;

    private CarSalesOutLibraryAdapter adapter;
    private View view_gray;
    /**
     * Starts as an empty list, but initData replaces it with the "productListBean" extra. That
     * extra must be present, because initAdapter and the save handler both call size() on it.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();
    private TextView tv_car_sales_into_library_out_library_name;
    private TextView tv_car_sales_into_library_into_library_name;

    /**
     * Its name fills the out_library field, and its ID is sent as GNRStoreHouseID on submit.
     */
    private CarSalesIntoWarehouseStorageBean carSalesOuterWarehouseStorageBean;
    /**
     * Its name fills the into_library field, and its ID is sent as OutboundStoreHouseID; an empty
     * string is sent when this is null.
     */
    private GarageManagementBean beanList;
    private String bussnessTime;
    /**
     * The remarks EditText is disabled in initView, so the remark submitted is always this Intent
     * copy, never edited text.
     */
    private String remark;

    /**
     * Left empty, so delete and unit taps from the adapter change nothing, and the product list
     * stays exactly as it was passed in.
     */
    @Override
    public void onDelteItem(int position) {

    }

    @Override
    public void onChooseUnit(int position) {

    }


    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_out_library);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        bussnessTime = intent.getStringExtra("bussnessTime");
        // The extra keys must match the ones the launching screen used; a missing bean here makes
        // the getName() call below throw.
        carSalesOuterWarehouseStorageBean = (CarSalesIntoWarehouseStorageBean) intent.getSerializableExtra("carSalesIntoWarehouseStorageBean");
        listBean = (List<CarSalesIntoForChooseProductBean.result>) intent.getSerializableExtra("productListBean");
        beanList = (GarageManagementBean) intent.getSerializableExtra("beanList");
        remark = intent.getStringExtra("remark");

        tv_car_sales_into_library_businessTime.setText(bussnessTime);

        String name = carSalesOuterWarehouseStorageBean.getName();
        tv_car_sales_into_library_out_library.setText(name);
        // Called only after listBean has been taken from the Intent, so the adapter is built on
        // that list and not on the initial empty one.
        initAdapter();

        String beanName = beanList == null ? "" : beanList.getName();
        tv_car_sales_into_library_into_library.setText(beanName);
        et_car_sales_into_library_remarks.setText(remark);
    }

    /**
     * The first call creates the adapter on the current listBean reference; later calls only
     * notify it. Reassigning listBean after that would leave the adapter showing the old list.
     * view_gray is shown only when there is at least one product: with 3 items it is VISIBLE, with
     * 0 it is GONE.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CarSalesOutLibraryAdapter(this, listBean, R.layout.jxc_item_car_sales_into_library_product);
            adapter.setOnItemDeleteForCarSalesIntoLibrary(this);
            adapter.isShow(true);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_into_library.setHasFixedSize(true);
            rc_car_sales_into_library.setNestedScrollingEnabled(false);
            rc_car_sales_into_library.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        if (listBean.size() > 0) {
            view_gray.setVisibility(View.VISIBLE);
        } else {
            view_gray.setVisibility(View.GONE);
        }
    }


    private void initListener() {

        tv_car_sales_into_library_save.setOnClickListener(this);

    }

    /**
     * Reuses the entry-form layout as a read-only view. It strips drawables and backgrounds from
     * the selector fields, hides the add button, disables the remarks field, and relabels the save
     * button and the two warehouse captions.
     */
    private void initView() {
        tv_car_sales_into_library_businessTime = findViewById(R.id.tv_car_sales_into_library_businessTime);
        iv_car_sales_into_library_product_add = findViewById(R.id.iv_car_sales_into_library_product_add);
        rc_car_sales_into_library = findViewById(R.id.rc_car_sales_into_library);
        tv_car_sales_into_library_out_library = findViewById(R.id.tv_car_sales_into_library_out_library);
        tv_car_sales_into_library_into_library = findViewById(R.id.tv_car_sales_into_library_into_library);
        et_car_sales_into_library_remarks = findViewById(R.id.et_car_sales_into_library_remarks);
        tv_car_sales_into_library_save = findViewById(R.id.tv_car_sales_into_library_save);
        tv_car_sales_into_library_out_library_name = findViewById(R.id.tv_car_sales_into_library_out_library_name);
        tv_car_sales_into_library_into_library_name = findViewById(R.id.tv_car_sales_into_library_into_library_name);
        view_gray = findViewById(R.id.view_gray);
        tv_car_sales_into_library_businessTime.setCompoundDrawables(null, null, null, null);
        tv_car_sales_into_library_businessTime.setBackground(null);
        tv_car_sales_into_library_out_library.setCompoundDrawables(null, null, null, null);
        tv_car_sales_into_library_out_library.setBackground(null);
        tv_car_sales_into_library_into_library.setCompoundDrawables(null, null, null, null);
        tv_car_sales_into_library_into_library.setBackground(null);
        iv_car_sales_into_library_product_add.setVisibility(View.GONE);
        et_car_sales_into_library_remarks.setEnabled(false);
        et_car_sales_into_library_remarks.setFocusable(false);
        tv_car_sales_into_library_save.setText("提交");
        tv_car_sales_into_library_out_library_name.setText("入库仓库");
        tv_car_sales_into_library_into_library_name.setText("出库仓库");
        iv_car_sales_into_library_product_add.setVisibility(View.GONE);

    }

    @Override
    public CarSalesIntoLibraryContract.Presenter createPresenter() {
        return new CarSalesIntoLibraryPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_sales_into_library_save:
                // Opened before the request is sent. Each callback below closes it with
                // LoadDialog.dismiss.
                showLoading(R.string.jxc_main_init_account_info, false);
                RequestParams params = new RequestParams();
                params.put("OutboundStoreHouseID", beanList == null ? "" : beanList.getID());
                params.put("BusinessTime", bussnessTime);
                params.put("Remark", remark == null ? "" : remark);
                params.put("GNRStoreHouseID", carSalesOuterWarehouseStorageBean.getID());

                // With an empty product list the "ProductList" key is left out entirely. Otherwise
                // each product becomes one row carrying unit name and id, product name and id, and
                // count. For example, 2 products give a JSON array string of 2 objects, sent as a
                // single parameter value.
                if (listBean.size() > 0) {
                    List<JxcCarSalesIntoLibrarySubmitActivity.ProductList> listProduct = new ArrayList<>();
                    for (CarSalesIntoForChooseProductBean.result bean : listBean) {
                        JxcCarSalesIntoLibrarySubmitActivity.ProductList item = new JxcCarSalesIntoLibrarySubmitActivity.ProductList();
                        item.setPackagingName(bean.getUnit());
                        item.setPackagingID(bean.getUnitId());
                        item.setProductName(bean.getData().getName());
                        item.setProductID(bean.getData().getProductID());
                        item.setNum(bean.getCount());
                        listProduct.add(item);
                    }
                    params.put("ProductList", GsonUtil.GsonString(listProduct));
                }

                JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/AddCarOutOrder", params, new ParseListSpecialBeanHandler() {

                    @Override
                    public void onResultFailure(MyHttpException e) {
                        LoadDialog.dismiss(JxcCarSalesOutLibrarySubmitActivity.this);
                    }

                    @Override
                    public void onResultSuccess(Object resultBeanList) {
                        JSONObject json;
                        JSONObject result;
                        try {
                            json = new JSONObject(resultBeanList.toString());
                            String code = json.getString("code");
                            if (code.equals("0")) {
                                result = json.getJSONObject("result");
                                String CarAllocationOrderID = result.getString("CarAllocationOrderID");
                                String CarAllocationNo = result.getString("CarAllocationNo");
                                String CreateTime = result.getString("CreateTime");
                                String CreateName = result.getString("CreateName");
                                Intent intent = new Intent(JxcCarSalesOutLibrarySubmitActivity.this, JxcCarSalesIntoLibraryPrientActivity.class);
                                intent.putExtra("id", CarAllocationOrderID);
                                startActivity(intent);
                                // The print screen is started before this one finishes, and the
                                // event is handed to EventBus.getDefault() between those two steps.
                                EventBus.getDefault().post(new FinishThisActivityEvent(true));
                                finish();
                            } else {
                                // Any non-"0" code is passed with the raw response to the
                                // handler's onFailure.
                                onFailure(resultBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, after a non-zero code and after a JSONException,
                            // so the dialog never stays open on those paths.
                            LoadDialog.dismiss(JxcCarSalesOutLibrarySubmitActivity.this);
                        }
                    }
                });
                break;
        }


    }
}
