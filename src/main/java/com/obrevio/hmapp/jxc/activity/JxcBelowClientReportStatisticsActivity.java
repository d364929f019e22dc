/*
 * Shows a fixed grid of three report entries and opens the matching statistics screen on tap.
 * initData fills mReportManageEntities with ReportManageEntity objects typed 1 to 3. The adapter
 * is then built directly on that list. The click handler maps each entry's type back to a screen:
 * 1 for purchase, 2 for sales and 3 for stock statistics.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.HomeEntryAdapter;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.jxc.entity.ReportManageEntity;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 下级报表界面
 */
public class JxcBelowClientReportStatisticsActivity extends AppCompatActivity {

    private RecyclerView rcy_report_manage;
    private HomeEntryAdapter mHomeEntryAdapter;

    /**
     * Typed as HomeEntry so the shared HomeEntryAdapter can show it, though it holds
     * ReportManageEntity instances.
     */
    private List<HomeEntry> mReportManageEntities = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_report_manage);
        initView();
        // Must run before the adapter is set, since the adapter is created only once here on this
        // list.
        initData();
        setCarSalesManageAdapter(mReportManageEntities);
    }

    private void initView() {
        CustomTopBar customTb_topBar = (CustomTopBar) findViewById(R.id.custom_topBar);
        customTb_topBar.setMidText("下级报表");
        rcy_report_manage = (RecyclerView) findViewById(R.id.rcy_report_manage);
        // Three columns match the three entries, so they sit in one row.
        rcy_report_manage.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rcy_report_manage.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtil.dip2px(getApplicationContext(), 20), true));
        rcy_report_manage.setHasFixedSize(true);
    }

    private void initData() {
        // Cleared first so a repeated call does not append duplicate entries.
        mReportManageEntities.clear();
        // The first constructor argument is the type the click handler switches on. Changing it
        // here requires changing the matching case below.
        mReportManageEntities.add(new ReportManageEntity(1, "商品进货统计", R.mipmap.jxc_ic_report_purchase_statics));
        mReportManageEntities.add(new ReportManageEntity(2, "商品销售统计", R.mipmap.jxc_ic_report_sale_statics));
        mReportManageEntities.add(new ReportManageEntity(3, "库存统计", R.mipmap.jxc_ic_report_stock_statics));
    }

    private void setCarSalesManageAdapter(List<HomeEntry> list) {
        mHomeEntryAdapter = new HomeEntryAdapter(this, list, R.layout.jxc_item_home_entry);
        rcy_report_manage.setAdapter(mHomeEntryAdapter);
        mHomeEntryAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewType, int position) {
            HomeEntry entry = mHomeEntryAdapter.getItem(position);
            Intent intent = null;
            // Dispatches on the entry type set in initData rather than on position, so reordering
            // the entries keeps each one's target.
            switch (entry.getType()) {
                case 1://商品进货统计
                    intent = new Intent(JxcBelowClientReportStatisticsActivity.this, JxcProPurchaseStatisticsActivity.class);
                    break;
                case 2://商品销售统计
                    intent = new Intent(JxcBelowClientReportStatisticsActivity.this, JxcProSaleStatisticsActivity.class);
                    break;
                case 3://库存统计
                    intent = new Intent(JxcBelowClientReportStatisticsActivity.this, JxcStockStatisticsActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
    };
}
