/*
 * Shows a filtered list of unit types requested through ChooseCostModle and returns the one the
 * user taps to the activity that started it. onCreate sets up the views and then starts the
 * request, keeping only entries whose data type equals the "type" extra. The adapter is built once
 * the data arrives. The loading dialog is closed there, on an unsuccessful result, or if starting
 * the request throws. A tap sends back the entry's name as "type" together with the caller's
 * "position", so the caller knows which row to update.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ChooseUnitTypeAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.mvp.choosecost.ChooseCostModle;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class JxcChooseUnitTypeActivity extends BaseActivity implements ChooseUnitTypeAdapter.onItemClick
{
    private List<ChooseCostBean> listBean = new ArrayList<>();
    private TwinklingRefreshLayout refresh_choose_unit_type;
    private ChooseUnitTypeAdapter adapter;
    private RecyclerView rcy_choose_unit_type;

    /**
     * Row index supplied by the caller, or -1 if missing, echoed back unchanged in the result.
     */
    private int pre_position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_choose_unit_type);
        initView();
        initRecyclerView();
        // initData needs rcy_choose_unit_type from initView, because its callback builds the
        // adapter on that view.
        initData();
    }

    private void initData()
    {
        Intent intent = getIntent();
        pre_position = intent.getIntExtra("position", -1);
        // Declared final so the asynchronous callback can compare each entry's data type against
        // it.
        final String type = intent.getStringExtra("type");
        try
        {
            // 显示Dialog
            LoadDialog.show(this, R.string.jxc_main_init_account_info);
            // 获取单位类型列表，按类型筛选
            (new ChooseCostModle()).getCostList(new ResultListBeanCallback<ChooseCostBean>(ChooseCostBean.class)
            {
                @Override
                public void onResultSuccess(ResultBean<List<ChooseCostBean>> resultBean)
                {
                    super.onResultSuccess(resultBean);
                    if (resultBean.isSuccess())
                    {
                        List<ChooseCostBean> result = resultBean.getData();
                        // Appends matching entries to listBean, which already backs the adapter if
                        // one exists; a null data list just leaves the list empty. Example: type
                        // "3" keeps only entries whose data type is "3".
                        for(int i=0; result != null && i<result.size(); i++){
                            if(result.get(i).getDataType().equals(type)){
                                listBean.add(result.get(i));
                            }
                        }
                        initAdapter();
                    }
                    else
                    {
                        // On an unsuccessful result the dialog is closed here, because
                        // initAdapter, which normally closes it, is not reached.
                        ToastUtil.showMessage("失败，请稍后再试");
                        LoadDialog.dismiss(JxcChooseUnitTypeActivity.this);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LoadDialog.dismiss(this);
        }
    }

    private void initAdapter(){
        if (adapter == null)
        {
            adapter = new ChooseUnitTypeAdapter(this, listBean, R.layout.jxc_item_choose_unit_type);
            rcy_choose_unit_type.setLayoutManager(new LinearLayoutManager(this));
            rcy_choose_unit_type.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            adapter.setOnItemClick(this);
            rcy_choose_unit_type.setAdapter(adapter);
            // 添加动画
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(1000);
            rcy_choose_unit_type.setItemAnimator(animator);
        }
        else
        {
            adapter.notifyDataSetHasChanged();
        }
        // Dismissing at the end covers both the first build and a later refresh.
        LoadDialog.dismiss(this);
    }

    private void initView()
    {
        refresh_choose_unit_type = findViewById(R.id.refresh_choose_unit_type);
        rcy_choose_unit_type = findViewById(R.id.rcy_choose_unit_type);
    }

    /**
     * 添加头部优化效果
     */
    private void initRecyclerView()
    {
        BezierLayout headerView = new BezierLayout(this);
        refresh_choose_unit_type.setHeaderView(headerView);              //添加头部优化效果
        refresh_choose_unit_type.setPureScrollModeOn();
    }

    @Override
    public void onItemClick(int position)
    {
        Intent intent = new Intent();
        // position indexes the adapter's data, which holds only the filtered entries.
        intent.putExtra("type", adapter.getData().get(position).getName());
        intent.putExtra("position", pre_position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
