/*
 * Entry screen for inbound stock that shows two tiles in a three-column grid, one for receipts
 * with an order and one for receipts without. The first tile opens
 * JxcScanningIntoHaveOrderActivity directly. The second opens a dialog whose two buttons lead
 * either to a scan-code screen or to a choose-product screen. The activity registers itself
 * through EventBus in onCreate and unregisters in onDestroy. It finishes when a FinishThisActivityEvent
 * with a true flag arrives, such as the one the have-order submit screen posts after a successful
 * save.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.HomeEntryAdapter;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.jxc.entity.ReportManageEntity;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class JxcScanningIntoManageActivity extends BaseActivity {

    private RecyclerView rcy_scanning_into_manage;
    private List<HomeEntry> mReportManageEntities = new ArrayList<>();
    private HomeEntryAdapter mHomeEntryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_manage);
        initView();
        // initData has to fill the list before setCarSalesManageAdapter gives it to the adapter.
        initData();
        setCarSalesManageAdapter(mReportManageEntities);
        initRegister();
    }

    private void initView() {
        rcy_scanning_into_manage = (RecyclerView) findViewById(R.id.rcy_scanning_into_manage);
        rcy_scanning_into_manage.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // Matches the three grid columns, with 20 dp of spacing converted to pixels for the
        // current density.
        rcy_scanning_into_manage.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getApplicationContext(), 20), true));
        rcy_scanning_into_manage.setHasFixedSize(true);
    }

    private void initData() {
        mReportManageEntities.clear();
        // The first constructor argument is the type the click listener switches on: 1 opens the
        // with-order flow and 2 opens the dialog.
        mReportManageEntities.add(new ReportManageEntity(1, "有订单入库", R.mipmap.jxc_ic_have_order));
        mReportManageEntities.add(new ReportManageEntity(2, "无订单入库", R.mipmap.jxc_ic_no_have_order));
    }

    private void setCarSalesManageAdapter(List<HomeEntry> mReportManageEntities) {
        mHomeEntryAdapter = new HomeEntryAdapter(this, mReportManageEntities, R.layout.jxc_item_home_entry);
        rcy_scanning_into_manage.setAdapter(mHomeEntryAdapter);
        mHomeEntryAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewType, int position) {
            HomeEntry item = mHomeEntryAdapter.getItem(position);
            // Entries with any type other than 1 or 2 are ignored.
            switch (item.getType()) {

                case 1:
                    startActivity(JxcScanningIntoHaveOrderActivity.class);
                    break;
                case 2:
                    noOrder();
                    break;

            }
        }
    };

    private void noOrder() {
        // The dialog's cancel callback opens JxcScanningIntoForNoOrderChooseScanningActivity;
        // confirm opens JxcScanningIntoNoOrderForChooseProductActivity and returns true.
        CustomDialog customDialog = new CustomDialog(JxcScanningIntoManageActivity.this, "请选择入库方式", new CustomDialog.Callback() {
            @Override
            public void cancel() {
                Intent intent = new Intent(JxcScanningIntoManageActivity.this, JxcScanningIntoForNoOrderChooseScanningActivity.class);
                startActivity(intent);
            }

            @Override
            public boolean confirm() {
                Intent intent = new Intent(JxcScanningIntoManageActivity.this, JxcScanningIntoNoOrderForChooseProductActivity.class);
                startActivity(intent);
                return true;
            }
        });
        customDialog.show();
        // Button texts and colours are applied after show().
        customDialog.setLeftText("扫码入库");
        customDialog.setRightText("选择商品入库");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    private void initRegister() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Finishes only when the event's flag is true; an event with false leaves the screen open.
     */
    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        if (finishThisActivityEvent.isFinishThisActivity()) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
