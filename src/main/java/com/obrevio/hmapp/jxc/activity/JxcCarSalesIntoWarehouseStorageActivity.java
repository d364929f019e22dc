/*
 * Shows a single-column list of storage entries fetched from the server and lets the user pick
 * one, handing it back to the caller as the activity result. onCreate binds the views and then
 * initData posts an empty request. The success callback copies the returned beans into listBean
 * and only then calls initAdapter, so the RecyclerView has no adapter until a non-empty list
 * arrives. Clicks come back through onItemClick, which reads from the same listBean the adapter
 * was built on.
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
import com.obrevio.hmapp.jxc.adapter.CarSalesIntoWarehouseStorageAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class JxcCarSalesIntoWarehouseStorageActivity extends BaseActivity implements CarSalesIntoWarehouseStorageAdapter.onItemForCarSalesIntoWarehouseStorageAdapter{

    private RecyclerView rc_jxc_car_sales_into_warehouse_storage;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<CarSalesIntoWarehouseStorageBean> listBean = new ArrayList<>();
    private CarSalesIntoWarehouseStorageAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_warehouse_storage);
        initView();
        initData();
    }

    private void initView(){
        rc_jxc_car_sales_into_warehouse_storage = (RecyclerView)findViewById(R.id.rc_jxc_car_sales_into_warehouse_storage);
        CustomTopBar customTb_topBar = (CustomTopBar)findViewById(R.id.customTb_topBar);
        customTb_topBar.setMidText("车库列表");
    }

    private void initAdapter(){
        // The divider and layout manager are attached only on first creation. A later call just
        // sets the same adapter again, which makes the RecyclerView rebind every row from the
        // refilled list without stacking a second divider.
        if (adapter == null){
            adapter = new CarSalesIntoWarehouseStorageAdapter(this,listBean,R.layout.jxc_item_carsales_into_warehouse_storage);
            adapter.setOnItemForCarSalesIntoWarehouseStorageAdapter(this);
            rc_jxc_car_sales_into_warehouse_storage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_car_sales_into_warehouse_storage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_car_sales_into_warehouse_storage.setHasFixedSize(true);
            rc_jxc_car_sales_into_warehouse_storage.setNestedScrollingEnabled(false);
            rc_jxc_car_sales_into_warehouse_storage.setAdapter(adapter);
        }else {
            rc_jxc_car_sales_into_warehouse_storage.setAdapter(adapter);
        }
    }
    
    private void initData(){
        LoadDialog.show(this,R.string.jxc_main_init_account_info,false);
        RequestParams params = new RequestParams();
        // The callback is given the bean class, and the success path below casts getData() to a
        // list of that type.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/GetCarIntoStoreHouse",params,new ResultListBeanCallback(CarSalesIntoWarehouseStorageBean.class){
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                try{
                    if (result.isSuccess()){
                        List<CarSalesIntoWarehouseStorageBean> carSalesIntoWarehouseStorageBeans = (List<CarSalesIntoWarehouseStorageBean>)result.getData();
                        // A null or empty result leaves listBean and the screen as they were, with
                        // no message shown.
                        if (carSalesIntoWarehouseStorageBeans != null && carSalesIntoWarehouseStorageBeans.size() > 0){
                            listBean.clear();
                            listBean.addAll(carSalesIntoWarehouseStorageBeans);
                            initAdapter();
                        }
                    }else {
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    LoadDialog.dismiss(JxcCarSalesIntoWarehouseStorageActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                ToastUtil.showMessage("失败，请稍后再试");
                // The failure path has no finally block, so the dialog is dismissed here
                // explicitly.
                LoadDialog.dismiss(JxcCarSalesIntoWarehouseStorageActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        CarSalesIntoWarehouseStorageBean bean = listBean.get(position);

        Intent data = new Intent();
        // The caller reads the chosen bean back under the key item, together with RESULT_OK.
        data.putExtra("item",bean);
        setResult(RESULT_OK,data);
        finish();
    }
}
