/*
 * Shows four report entries in a three-column grid and opens the matching report screen when one
 * is tapped. onCreate first configures the RecyclerView. It then fills mReportManageEntities and
 * wraps that list in a HomeEntryAdapter, which gets mOnItemClickListener. Each entry carries a
 * type number from 1 to 4, and the listener maps that number to a target activity. The numbers in
 * initData and the switch cases must stay matched.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.HomeEntryAdapter;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.jxc.entity.ReportManageEntity;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 进销存报表管理
 */
public class JxcReportActivity extends AppCompatActivity{
    private RecyclerView rcy_report_manage;
    private List<HomeEntry> mReportManageEntities = new ArrayList<>();//报表入口
    private HomeEntryAdapter mHomeEntryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_report_manage);
        initView();
        initData();
        setCarSalesManageAdapter(mReportManageEntities);
    }

    private void initView() {
        rcy_report_manage = (RecyclerView) findViewById(R.id.rcy_report_manage);
        // Three spans in a vertical layout. The spacing decoration below is given the same span
        // count of 3, with 20 dp converted to pixels for the current screen density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rcy_report_manage.setLayoutManager(gridLayoutManager);// 布局管理器。
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, DensityUtil.dip2px(getApplicationContext(), 20.0F), true);
        rcy_report_manage.addItemDecoration(gridSpacingItemDecoration);// 设置item间隔
        rcy_report_manage.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize 将提高性能。  设置固定大小
    }

    // 设置数据
    private void initData() {
        // Clearing the list first means a second call rebuilds the four entries instead of
        // appending duplicates.
        mReportManageEntities.clear();
        // Each ReportManageEntity is stored as a HomeEntry. Its first argument is the type that
        // the click listener reads back through getType.
        mReportManageEntities.add(new ReportManageEntity(1, "台账（进货）", R.mipmap.jxc_ic_jinhuo_taizhang));
        mReportManageEntities.add(new ReportManageEntity(2, "台账（销售）", R.mipmap.jxc_ic_xiaoshou_taizhang));
        mReportManageEntities.add(new ReportManageEntity(3, "供应商对账查看", R.mipmap.jxc_ic_main_supplier_reconciliation));
        mReportManageEntities.add(new ReportManageEntity(4, "今日结余查看", R.mipmap.jxc_ic_toady_see));
    }

    // 报表入口适配器
    private void setCarSalesManageAdapter(List<HomeEntry> homeFeatureEntities) {
        // The adapter is built over the list that initData filled, so initData must run before
        // this method, as it does in onCreate.
        mHomeEntryAdapter = new HomeEntryAdapter(this, homeFeatureEntities, R.layout.jxc_item_home_entry);
        rcy_report_manage.setAdapter(mHomeEntryAdapter);
        mHomeEntryAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * As a field initializer, this runs before onCreate, so the listener already exists when
     * setCarSalesManageAdapter attaches it.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewType, int position) {
            // Routing uses the item's type rather than its position. Reordering the entries in
            // initData therefore does not change where each tile leads.
            int type = mHomeEntryAdapter.getItem(position).getType();
            Intent intent = null;
            switch (type) {
                case 1://台账（进货）
                    intent = new Intent(JxcReportActivity.this, JxcReportManagePurchaseActivity.class);
                    break;
                case 2://台账（销售）
                    intent = new Intent(JxcReportActivity.this,JxcReportManageSalesActivity.class);
                    break;
                case 3://供应商对账查看
                    intent = new Intent(JxcReportActivity.this, JxcSupplierReconciliationActivity.class);
                    break;
                case 4://今日结余查看
                    intent = new Intent(JxcReportActivity.this, JxcToadyBalanceViewActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
    };
}
