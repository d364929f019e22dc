/*
 * Loads the warehouses available for stock counting from the server and lets the user pick one.
 * onCreate sets the title and starts the request, and the success callback fills listBean and
 * binds the adapter. A row tap returns that InventoryWarehouseBean under "item" with RESULT_OK and
 * closes the screen. A loading dialog covers the request and is dismissed on every outcome.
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
import com.obrevio.hmapp.jxc.adapter.InventoryWarehouseAdapter;
import com.obrevio.hmapp.jxc.entity.InventoryWarehouseBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class JxcChooseInventoryWarehouseActivity extends BaseActivity implements
        InventoryWarehouseAdapter.onItemForCarSalesIntoWarehouseStorageAdapter {
    /**
     * The adapter shares this list, and it is only replaced when the server returns a non-empty
     * list.
     */
    private List<InventoryWarehouseBean> listBean = new ArrayList<>();
    private RecyclerView rc_jxc_car_sales_into_warehouse_storage;
    private InventoryWarehouseAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_warehouse_storage);
        initView();
        initData();
    }

    private void initView() {
        rc_jxc_car_sales_into_warehouse_storage = (RecyclerView) findViewById(R.id.rc_jxc_car_sales_into_warehouse_storage);
        CustomTopBar topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        topBar.setMidText("盘点仓库");
    }

    private void initAdapter() {
        // The adapter is built once over listBean, together with the divider, layout manager and
        // scroll settings. A later call sets the same adapter on the RecyclerView again instead of
        // notifying it.
        if (adapter == null) {
            adapter = new InventoryWarehouseAdapter(this, listBean, R.layout.jxc_item_carsales_into_warehouse_storage);
            adapter.setOnItemForCarSalesIntoWarehouseStorageAdapter(this);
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
        // Posts an empty RequestParams; the callback is typed to read the response data as a list
        // of InventoryWarehouseBean.
        JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/CheckOrder/GetCheckStoreHouseList", new RequestParams(), new ResultListBeanCallback<InventoryWarehouseBean>(InventoryWarehouseBean.class) {
            @Override
            public void onResultSuccess(ResultBean myReturn) {
                super.onResultSuccess(myReturn);
                try {
                    if (myReturn.isSuccess()) {
                        List<InventoryWarehouseBean> beans = (List<InventoryWarehouseBean>) myReturn.getData();
                        // A null or empty list keeps the current rows, and on the first load it
                        // leaves the adapter uncreated, so nothing is shown.
                        if (beans != null && beans.size() > 0) {
                            listBean.clear();
                            listBean.addAll(beans);
                            initAdapter();
                        }
                    } else {
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcChooseInventoryWarehouseActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                super.onResultFailure(exception);
                // A network or HTTP failure shows the same toast as a server-side failure and also
                // closes the dialog.
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcChooseInventoryWarehouseActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes listBean directly, so it must come from the adapter built over this same
        // list.
        InventoryWarehouseBean bean = listBean.get(pos);
        Intent intent = new Intent();
        intent.putExtra("item", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
