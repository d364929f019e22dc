/*
 * Shows a list of bank accounts fetched by a single POST request when the screen is created, and
 * returns the tapped account to the caller. onCreate inflates the layout, looks up the views and
 * then calls initData. The request callback fills the shared listBean and builds or refreshes the
 * adapter through initAdapter. onItemClick reads from that same listBean and hands the chosen item
 * back with RESULT_OK before finishing. The loading dialog opened in initData is dismissed on both
 * the success and failure paths.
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
import com.obrevio.hmapp.jxc.adapter.GetBankListAdapter;
import com.obrevio.hmapp.jxc.entity.GetBankListBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取银行列表信息
 */

public class JxcGetBankListInfoActivity extends BaseActivity implements GetBankListAdapter.onItemForCarSalesOuterWarehouseStorageAdapter {
    private RecyclerView rc_jxc_car_sales_into_library_list;
   private GetBankListAdapter adapter;
    /**
     * This list is cleared and refilled in place and never reassigned, so the reference handed to
     * the adapter in initAdapter is the same one onItemClick indexes.
     */
    private List<GetBankListBean> listBean = new ArrayList<>();
private TwinklingRefreshLayout tlrfl_refresh;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_get_bank_list_info);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        rc_jxc_car_sales_into_library_list = (RecyclerView) findViewById(R.id.rc_jxc_car_sales_into_library_list);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
    }

    private void initListener() {

    }

    private void initData() {
        // The dialog opened here is closed in the finally block of onResultSuccess and in
        // onResultFailure, so every response path dismisses it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        RequestParams params = new RequestParams();
        String url = "https://api.example:6015/api/v2/BankAccountInfo/GetBankAccountInfoListForSelect";
        // The request sends an empty parameter set, and its result arrives later through one of
        // the two callbacks below.
        JxcHttp.JsonPost(url, params, new ResultListBeanCallback(GetBankListBean.class) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                try {
                    if (result.isSuccess()) {
                        List<GetBankListBean> dataList = (List<GetBankListBean>) result.getData();
                        // A missing or empty list returns early and leaves any earlier items and
                        // adapter state untouched; the finally block still dismisses the dialog.
                        if (dataList == null || dataList.size() <= 0) {
                            return;
                        }
                        listBean.clear();
                        listBean.addAll(dataList);
                        initAdapter();

                    } else {
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                } catch (Exception e) {
                    // Any exception raised while handling the result is only printed, and the
                    // screen stays as it was.
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcGetBankListInfoActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                super.onResultFailure(exception);
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcGetBankListInfoActivity.this);
            }
        });
    }

    private void initAdapter() {
        // The adapter and RecyclerView are set up only on the first successful load; later loads
        // just notify the existing adapter of the refilled list.
        if (adapter == null) {
            adapter = new GetBankListAdapter(this, listBean, R.layout.jxc_item_carsales_into_warehouse_storage);
            adapter.setOnItemForCarSalesOuterWarehouseStorageAdapter(this);
            rc_jxc_car_sales_into_library_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_car_sales_into_library_list.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_car_sales_into_library_list.setHasFixedSize(true);
            rc_jxc_car_sales_into_library_list.setNestedScrollingEnabled(false);
            rc_jxc_car_sales_into_library_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter and indexes listBean directly, so it must lie within
        // the list's current size.
        GetBankListBean model = listBean.get(position);

        Intent intent = new Intent();

        // The selected bean goes back under the key "item"; putExtra with an object compiles only
        // if GetBankListBean is Serializable or Parcelable.
        intent.putExtra("item", model);

        setResult(RESULT_OK, intent);

        finish();
    }
}
