/*
 * Presents a three-column grid of entry tiles for car sales and routes a tap to the matching
 * screen. onCreate sets up the grid, fills mCarSalesManageEntities with two fixed entries, then
 * binds an adapter over that list. The click listener reads the tapped tile back from the adapter
 * and switches on its type.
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
import com.obrevio.hmapp.jxc.entity.CarSalesManageEntity;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 车销管理界面
 * <p>
 */
public class JxcCarSalesManageActivity extends AppCompatActivity {
    private RecyclerView recy;
    private HomeEntryAdapter mHomeEntryAdapter;

    private List<HomeEntry> mCarSalesManageEntities = new ArrayList<>();
    /**
     * Looks up the item through the adapter at click time, so it relies on
     * setCarSalesManageAdapter having run in onCreate.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int viewType, int position) {
            HomeEntry item = mHomeEntryAdapter.getItem(position);
            int entryType = item.getType();
            Intent intent = null;
            switch (entryType) {
                // Type 5 opens the sales list and type 6 the garage screen. Any other type leaves
                // intent null, and the tap does nothing.
                case 5:
                    intent = new Intent(JxcCarSalesManageActivity.this, JxcCarSalesListActivity.class);
                    break;

                case 6:
                    intent = new Intent(JxcCarSalesManageActivity.this,JxcGarageManagementActivity.class);
                    break;
            }

            if (intent != null) {
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_manage);
        initView();
        initData();
        setCarSalesManageAdapter(mCarSalesManageEntities);

    }

    private void initView(){
        recy = findViewById(R.id.rcy_car_sales_manage);
        recy.setLayoutManager(new GridLayoutManager
                (this, 3,
                GridLayoutManager.VERTICAL,
                false));

        // The 20dp spacing is converted to pixels for the current density, and its column count
        // matches the grid's 3 columns.
        recy.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(
                getApplicationContext(), 20), true));
        recy.setHasFixedSize(true);
    }

    private void initData(){
        // Cleared first so that calling initData again does not duplicate tiles. The type numbers
        // given here are the ones the click listener switches on.
        mCarSalesManageEntities.clear();
        mCarSalesManageEntities.add(new CarSalesManageEntity(5, "车销", R.mipmap.jxc_ic_car_sales));
        mCarSalesManageEntities.add(new CarSalesManageEntity(6, "车库管理", R.mipmap.jxc_car_sales_manage));
    }

    private void setCarSalesManageAdapter(List<HomeEntry> data) {
        mHomeEntryAdapter = new HomeEntryAdapter(this, data,
                R.layout.jxc_item_home_entry);
        recy.setAdapter(mHomeEntryAdapter);
        mHomeEntryAdapter.setOnItemClickListener(mOnItemClickListener);
    }

}
