/*
 * Loads a list of garages from the server and returns the one the user taps to the calling screen.
 * onCreate binds the views, then initData shows a loading dialog and posts an empty request. A
 * successful, non-empty response replaces listBean and displays it through initAdapter. The
 * adapter reports taps to onItemClick, which returns the chosen bean under "item" with RESULT_OK
 * and closes.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesOuterWarehouseStorageAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesOuterWarehouseStorageBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class JxcCarSalesOuterWarehouseStorageActivity extends BaseActivity implements CarSalesOuterWarehouseStorageAdapter.onItemForCarSalesOuterWarehouseStorageAdapter {

    private RecyclerView rc_jxc_car_sales_into_warehouse_storage;
    private CarSalesOuterWarehouseStorageAdapter adapter;
    private CustomTopBar customTb_topBar;

    /**
     * Shared with the adapter and refilled in place, so row positions from the adapter index
     * straight into it.
     */
    private List<CarSalesOuterWarehouseStorageBean> listBean = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_warehouse_storage);
        initView();
        initData();
    }


    private void initView() {
        rc_jxc_car_sales_into_warehouse_storage = findViewById(R.id.rc_jxc_car_sales_into_warehouse_storage);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        customTb_topBar.setMidText("车库列表");
    }

    /**
     * The first call adds the divider, layout manager and adapter. Later calls only set the same
     * adapter again, which rebinds every row, and the divider is never added twice.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CarSalesOuterWarehouseStorageAdapter(this, listBean, R.layout.jxc_item_carsales_into_warehouse_storage);
            adapter.setOnItemForCarSalesOuterWarehouseStorageAdapter(this);
            rc_jxc_car_sales_into_warehouse_storage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_car_sales_into_warehouse_storage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_car_sales_into_warehouse_storage.setHasFixedSize(true);
            rc_jxc_car_sales_into_warehouse_storage.setNestedScrollingEnabled(false);
            rc_jxc_car_sales_into_warehouse_storage.setAdapter(adapter);
        } else {
            rc_jxc_car_sales_into_warehouse_storage.setAdapter(adapter);
        }
    }

    private void initData() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);

        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/GetCarOutStoreHouse", new RequestParams(), new ResultListBeanCallback(CarSalesOuterWarehouseStorageBean.class) {

            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                try {
                    if (resultBean.isSuccess()) {
                        // The callback was given the bean class, so the data is cast to a list of
                        // that type. A bad cast is caught below and only logged.
                        List li = (List<CarSalesOuterWarehouseStorageBean>) resultBean.getData();
                        // A null or empty list leaves listBean as it was and, on a first load,
                        // never creates the adapter; no message is shown in that case.
                        if (li != null && li.size() > 0) {
                            listBean.clear();
                            listBean.addAll(li);
                            initAdapter();
                        }
                    } else {
                        // Shown only when the server answers without success; a transport failure
                        // shows the same toast in onResultFailure.
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the dialog after success, after an unsuccessful answer and after any
                    // exception in this handler.
                    LoadDialog.dismiss(JxcCarSalesOuterWarehouseStorageActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcCarSalesOuterWarehouseStorageActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        CarSalesOuterWarehouseStorageBean bean = listBean.get(position);
        Intent intent = new Intent();
        intent.putExtra("item", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
