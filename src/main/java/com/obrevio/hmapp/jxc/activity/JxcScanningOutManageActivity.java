/*
 * Shows two outbound entry tiles in a three-column grid and sends a tap to the matching flow.
 * onCreate fills the tile list before building the adapter, then registers the activity through
 * EventBus.getDefault().a, which onDestroy undoes through EventBus.getDefault().d. The with-order tile (type 3) opens the
 * with-order screen. The no-order tile (type 4) opens a dialog to choose between scanning codes
 * and picking products.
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

public class JxcScanningOutManageActivity extends BaseActivity {
    private HomeEntryAdapter mHomeEntryAdapter;
    private List<HomeEntry> mReportManageEntities = new ArrayList<>();
    private RecyclerView rcy_scanning_into_manage;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int viewType, int position) {
            // Routing follows each entry's type, not its position, so a type other than 3 or 4
            // does nothing.
            switch (mHomeEntryAdapter.getItem(position).getType()) {
                case 3:
                   startActivity(JxcScanningOutHaveOrderActivity.class);
                    break;
                case 4:
                    noOrder();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_manage);
        initView();
        initData();
        // initData must run first, because the adapter is handed mReportManageEntities as its
        // data.
        setCarSalesManageAdapter(mReportManageEntities);
        initRegister();
    }

    private void initView() {
        rcy_scanning_into_manage = (RecyclerView)findViewById(R.id.rcy_scanning_out_manage);
        rcy_scanning_into_manage.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // The 20 dp spacing is converted to pixels for the device's density before being given to
        // the decoration.
        rcy_scanning_into_manage.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtil.dip2px(getApplicationContext(), 20), true));
        rcy_scanning_into_manage.setHasFixedSize(true);
    }


    private void initData() {
        // The list is cleared first so that repeated calls don't duplicate tiles; 3 and 4 are the
        // types the click listener switches on.
        mReportManageEntities.clear();
        mReportManageEntities.add(new ReportManageEntity(3, "有订单出库", R.mipmap.jxc_ic_have_order));
        mReportManageEntities.add(new ReportManageEntity(4, "无订单出库", R.mipmap.jxc_ic_no_have_order));
    }

    private void setCarSalesManageAdapter(List<HomeEntry> datas) {
        mHomeEntryAdapter = new HomeEntryAdapter(this, datas, R.layout.jxc_item_home_entry);
        rcy_scanning_into_manage.setAdapter(mHomeEntryAdapter);
        mHomeEntryAdapter.setOnItemClickListener(mOnItemClickListener);
    }


    private void noOrder() {
        // The dialog's cancel callback opens the scan-code flow and its confirm callback opens the
        // choose-product flow.
        CustomDialog customDialog = new CustomDialog(this, "请选择出库方式", new CustomDialog.Callback() {
            @Override
            public void cancel() {
                // 扫码出库
                Intent intent = new Intent(JxcScanningOutManageActivity.this,JxcScanningOutNoOrderForChooseScanningActivity.class);
                startActivity(intent);
            }

            @Override
            public boolean confirm() {
                // 选择商品出库
                Intent intent = new Intent(JxcScanningOutManageActivity.this,JxcScanningOutNoOrderForChooseProductActivity.class);
                startActivity(intent);
                return true;
            }
        });
        customDialog.show();
        // The button texts and colours are applied after show().
        customDialog.setLeftText("扫码出库");
        customDialog.setRightText("选择商品出库");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    public void onEvent(FinishThisActivityEvent event) {
        // An event whose flag is false is ignored, so only an event built with true closes this
        // screen.
        if(event.isFinishThisActivity()) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus.getDefault().register(this) call made in initRegister.
        EventBus.getDefault().unregister(this);
    }
}
