/*
 * Fee-item picker. The caller passes its current fee rows under "item" (ArrayList<ChooseCostBean>);
 * the screen loads every fee item from the server, ticks those the caller already holds, lets the
 * user tick or untick rows, and on right_text returns RESULT_OK with the ticked rows under "item".
 * A row the caller already held is returned as the caller's own bean, so amounts typed there stay.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ChooseCostAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.mvp.choosecost.ChooseCostContract;
import com.obrevio.hmapp.jxc.mvp.choosecost.ChooseCostPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class JxcChooseCostActivity extends BaseMvpActivity<ChooseCostContract.Presenter, ChooseCostContract.View>
        implements ChooseCostContract.View, ChooseCostAdapter.onItemClickForChooseCostAdapter, View.OnClickListener {

    private final List<ChooseCostBean> listBean = new ArrayList<>();
    private ChooseCostAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_cost);
        RecyclerView rcy = (RecyclerView) findViewById(R.id.rcy_choose_cost);
        adapter = new ChooseCostAdapter(this, listBean, R.layout.jxc_item_choose_cost);
        adapter.setOnItemClickForChooseCostAdapter(this);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rcy.setAdapter(adapter);
        findViewById(R.id.right_text).setOnClickListener(this);
        mPresenter.getCostList();
    }

    @Override
    public ChooseCostContract.Presenter createPresenter() {
        return new ChooseCostPresenter();
    }

    /** The caller's current rows; never null. */
    private List<ChooseCostBean> chosenBefore() {
        List<ChooseCostBean> chosen = (List<ChooseCostBean>) getIntent().getSerializableExtra("item");
        return chosen == null ? new ArrayList<ChooseCostBean>() : chosen;
    }

    private ChooseCostBean chosenBefore(String id) {
        for (ChooseCostBean bean : chosenBefore()) {
            if (bean.getID() != null && bean.getID().equals(id)) return bean;
        }
        return null;
    }

    @Override
    public void showDataToRecyView(List<ChooseCostBean> data) {
        listBean.clear();
        if (data != null) listBean.addAll(data);
        for (ChooseCostBean bean : listBean) {
            bean.setSelected(chosenBefore(bean.getID()) != null);
        }
        adapter.notifyDataSetHasChanged();
        dismissLoading();
    }

    @Override
    public void onItemClick(int position) {
        ChooseCostBean bean = listBean.get(position);
        bean.setSelected(!bean.isSelected());
        adapter.notifyDataSetHasChanged();
    }

    @Override
    public void onClick(View v) {
        ArrayList<ChooseCostBean> result = new ArrayList<>();
        for (ChooseCostBean bean : listBean) {
            if (!bean.isSelected()) continue;
            ChooseCostBean before = chosenBefore(bean.getID());
            result.add(before != null ? before : bean);
        }
        Intent intent = new Intent();
        intent.putExtra("item", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
