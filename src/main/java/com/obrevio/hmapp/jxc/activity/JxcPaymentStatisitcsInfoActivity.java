/*
 * Displays the already-paid records that the details screen passes in as a Serializable list under
 * "item"; nothing is fetched from the network. onCreate looks up the views and gives the refresh
 * layout a Bezier header in pure-scroll mode. It then builds the RecyclerView adapter directly
 * from that list.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.PaymentStatisticsInfoAdapter;
import com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.List;

public class JxcPaymentStatisitcsInfoActivity extends BaseActivity {
    private TwinklingRefreshLayout tlrfl_refresh;
    private RecyclerView rc_jxc_receiver_info;
    private PaymentStatisticsInfoAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_receiver_info);
        initView();
        initRecyclerView();
        requestData();

    }

    private void initView() {
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        rc_jxc_receiver_info = (RecyclerView) findViewById(R.id.rc_jxc_receiver_info);

    }


    private void initRecyclerView() {
        BezierLayout headerView = new BezierLayout(this);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setPureScrollModeOn();
    }


    private void requestData() {

        Intent intent = getIntent();
        // The cast is unchecked; the details screen starts this activity only when the list is
        // non-null and non-empty.
        List<PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList> serializableExtra = (List<PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList>) intent.getSerializableExtra("item");
        initAdapter(serializableExtra);


    }

    private void initAdapter(List<PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList> item) {
        if (adapter == null) {
            // The adapter is built once from the passed list; the notify branch runs only if
            // initAdapter is called again while the activity is alive.
            adapter = new PaymentStatisticsInfoAdapter(JxcPaymentStatisitcsInfoActivity.this, item, R.layout.jxc_item_receiver_info);
            rc_jxc_receiver_info.setLayoutManager(new LinearLayoutManager(JxcPaymentStatisitcsInfoActivity.this));
            rc_jxc_receiver_info.addItemDecoration(new RecycleViewDivider(
                    JxcPaymentStatisitcsInfoActivity.this, LinearLayout.VERTICAL));
            rc_jxc_receiver_info.setAdapter(adapter);

        } else {
            adapter.notifyDataSetHasChanged();
        }
        LoadDialog.dismiss(this);
    }
}
