/*
 * Loads the list of clients that can be used as a statistics filter, shows it, and hands the
 * tapped client back to the screen that opened this one. onCreate sets up the views, then initData
 * posts the request. The success callback fills beanList and calls initAdapter, which binds or
 * refreshes the list and dismisses the loading dialog. onItemclick reads the same beanList by
 * position, puts the bean in the result intent and finishes.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.StatisticsClientAdapter;
import com.obrevio.hmapp.jxc.entity.StatisticClientBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JxcStatisticsClientActivity extends BaseMvpActivity implements StatisticsClientAdapter.onItemClick {

    private RecyclerView rc_jxc_choose_jbr;
    private TwinklingRefreshLayout tlrfl_refresh;
    private StatisticsClientAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_statistics_client);
        initView();
        initRecyclerView();
        initData();
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter; this screen calls JxcHttp directly from initData.
        return null;
    }

    private void initView() {
        rc_jxc_choose_jbr = (RecyclerView) findViewById(R.id.rc_jxc_choose_jbr);
        //上拉下拉刷新布局
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
    }

    private void initRecyclerView() {
        BezierLayout headerView = new BezierLayout(this);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setPureScrollModeOn();//开始刷新
    }
    /**
     * Shared by the HTTP callback, the adapter (which holds this same list) and onItemclick. After
     * a successful load, index 0 is the "全部" placeholder and the server items follow it.
     */
    List<StatisticClientBean> beanList = new ArrayList<>();

    private void initData() {

        // Every path dismisses this dialog: failure, a non-"0" code, a JSON error, and success
        // through initAdapter → stopRefreshAndLoad.
        showLoading(R.string.jxc_main_init_account_info, false);
        RequestParams params = new RequestParams();
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Report/GetSubordinateMember", params, new ParseListSpecialAllBeanHandler(){
            @Override
            public void onResultFailure(MyHttpException e) {
                dismissLoading();
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    if (object.getString("code").equals("0")){
                        JSONObject object1 = object.getJSONObject("result");
                        JSONArray jsonArray = object1.getJSONArray("List");
                        // Clearing before adding keeps a repeated load from duplicating rows. The
                        // placeholder has an empty ID, which is the same ID
                        // JxcStockStatisticsActivity sends when no client is chosen.
                        beanList.clear();
                        beanList.add(new StatisticClientBean("全部", ""));
                        // Parses the "List" array into beans; their order is kept after the
                        // placeholder. For example, 3 server items give 4 rows.
                        List<StatisticClientBean> items = GsonUtil.stringToArray(jsonArray.toString(), StatisticClientBean[].class);
                        beanList.addAll(items);
                        initAdapter();
                    }else {
                        ToastUtil.showMessage(object.getString("msg"));
                        dismissLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }
        });

    }

    private void initAdapter() {
        // The first call builds and binds the adapter over beanList. Later calls only notify it,
        // because the adapter already shares that list.
        if (adapter == null) {

            adapter = new StatisticsClientAdapter(this, beanList, R.layout.jxc_item_statics_client);
            adapter.setOnItemClick(this);
            rc_jxc_choose_jbr.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_jbr.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_jbr.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
    }

    /**
     * 关闭加载框
     */
    private void stopRefreshAndLoad() {
        dismissLoading();
    }

    @Override
    public void onItemclick(int position) {
        // The position maps straight into beanList, so position 0 returns the "全部" entry. The
        // caller reads the bean back with getSerializableExtra("item").
        StatisticClientBean bean = beanList.get(position);
        Intent intent = new Intent();
        intent.putExtra("item", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
