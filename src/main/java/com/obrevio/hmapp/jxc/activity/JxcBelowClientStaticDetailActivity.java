/*
 * Fetches barcode detail rows for one statistics order line and shows them in a list, or an
 * empty-state view when there are none. The order type and detail id come from the launching
 * intent's extras and are posted in one request. On a reply whose code is "0", the List array is
 * parsed into beanList and the adapter is built or notified. No presenter is used; loading goes
 * through the direct JxcHttp call.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.BelowClientStaticDetailAdapter;
import com.obrevio.hmapp.jxc.entity.BelowStatisticsDetailBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下级统计条码明细界面
 */
public class JxcBelowClientStaticDetailActivity extends BaseMvpActivity {

    private EmptyView empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    private RecyclerView rc_jxc_inventory_check;
    private BelowClientStaticDetailAdapter adapter;

    /**
     * The one list shared with the adapter. It is cleared and refilled in place so
     * notifyDataSetHasChanged sees the new rows.
     */
    private List<BelowStatisticsDetailBean> beanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_below_client_static_details);
        initView();
        initData();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void initView() {
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        rc_jxc_inventory_check = (RecyclerView) findViewById(R.id.rc_jxc_inventory_check);
        // No refresh listener is set here, so the list loads once, from onCreate.
        tlrfl_refresh.setOverScrollRefreshShow(false);
        empty_view = (EmptyView) findViewById(R.id.id_empty_view);
    }

    private void initData() {
        // Shown before the request; the failure callback and both outcomes of the code check
        // dismiss it.
        showLoading(R.string.jxc_main_init_account_info, false);
        RequestParams params = new RequestParams();
        // Both values come from the starting intent, and a missing extra reads as null.
        params.put("OrderType", getIntent().getStringExtra("OrderType"));
        params.put("OrderDetailID", getIntent().getStringExtra("OrderDetailID"));
        params.put("Code", "");
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Report/PCGetProductStatisticsCodeDetail", params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // The code arrives as a string and only "0" counts as success. Any other code
                    // just hides the loading dialog and leaves the list as it was.
                    if (jsonObject.getString("code").equals("0")) {//success
                        // The List array is turned back into a JSON string for GsonUtil, which
                        // maps it to BelowStatisticsDetailBean objects.
                        List<BelowStatisticsDetailBean> beans = GsonUtil.stringToArray(jsonObject.getJSONArray("List").toString(), BelowStatisticsDetailBean[].class);
                        beanList.clear();
                        beanList.addAll(beans);
                        initAdapter();
                        dismissLoading();
                    } else {
                        dismissLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Object data) {
                dismissLoading();
            }
        });
    }

    private void initAdapter() {
        // The adapter wraps beanList itself, so later loads only need a notify.
        if (adapter == null) {
            adapter = new BelowClientStaticDetailAdapter(this, beanList, R.layout.jxc_item_below_client_report_detail);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs after every successful load so the visible view always matches the current row
        // count.
        showEmptyViewOrEmptySearchView();
    }

    private void showEmptyViewOrEmptySearchView() {
        // Hides the whole refresh layout, not just the list, so only the empty view remains. For
        // example, a reply with an empty List shows the empty icon and its hint.
        if (beanList.size() == 0) {
            tlrfl_refresh.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            empty_view.setTextHint("您还没有条码信息哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }
}
