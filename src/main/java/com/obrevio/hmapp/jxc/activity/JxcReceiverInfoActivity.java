/*
 * Displays a read-only list of received-payment entries that the launching Intent passes as a
 * serializable list under the key "item". onCreate finds the views, sets the title, puts the
 * refresh layout in pure scroll mode and then builds the adapter from that list. It sends no
 * request and sets no paging or refresh callback.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ReceiverInfoAdapter;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsNewBean;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.List;

public class JxcReceiverInfoActivity extends BaseActivity {
    private RecyclerView rc_jxc_receiver_info;
    private TwinklingRefreshLayout tlrfl_refresh;
    private ReceiverInfoAdapter adapter;
    private CustomTopBar customTb_topBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_receiver_info);
        initView();
        initRecyclerView();
        initData();
    }

    private void initView() {
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_receiver_info = findViewById(R.id.rc_jxc_receiver_info);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        customTb_topBar.setMidText("已收款信息");
    }

    private void initRecyclerView() {
        BezierLayout headerView = new BezierLayout(this);
        tlrfl_refresh.setHeaderView(headerView);
        // Pure scroll mode keeps only the over-scroll bounce; no refresh listener is set, so
        // pulling loads nothing.
        tlrfl_refresh.setPureScrollModeOn();
    }

    private void initData() {
        // The caller supplies the list complete; if the extra is missing, getSerializableExtra
        // returns null here.
        List<ReceiptDetailsNewBean.FinancialIncomeInfoList> list = (List<ReceiptDetailsNewBean.FinancialIncomeInfoList>) getIntent().getSerializableExtra("item");
        initAdapter(list);
    }

    private void initAdapter(List<ReceiptDetailsNewBean.FinancialIncomeInfoList> list) {
        // onCreate sets the data only once, so the adapter is built here; the else branch only
        // notifies an existing adapter.
        if (adapter == null) {
            adapter = new ReceiverInfoAdapter(this, list, R.layout.jxc_item_receiver_info);
            rc_jxc_receiver_info.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_receiver_info.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_receiver_info.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Closes the LoadDialog for this activity once the list is bound.
        LoadDialog.dismiss(JxcReceiverInfoActivity.this);
    }


}
