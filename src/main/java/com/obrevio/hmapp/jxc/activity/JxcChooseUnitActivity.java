/*
 * Lets the user edit a list of unit rows (ChooseUnitBean) for a commodity and return it to the
 * caller. The list arrives in the "unit" extra or, when that is absent or empty, starts as one
 * blank row. The adapter shows the rows and calls back into this activity for choosing units,
 * saving and deleting. Unit choices open JxcChooseUnitTypeActivity for a result, and
 * onActivityResult writes the picked name into the row at the echoed position. Saving validates
 * every row, then returns the same list under "unit" with RESULT_OK. The NO_ADD_MODE and
 * DETAILS_MODE extras hide the add button and are passed on to the adapter.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ChooseUnitAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JxcChooseUnitActivity extends BaseActivity implements View.OnClickListener, ChooseUnitAdapter.onChooseClick
{
    private TwinklingRefreshLayout refresh_choose_unit;
    private RecyclerView rcy_choose_unit;
    private ChooseUnitAdapter adapter;
    private ArrayList<ChooseUnitBean> listBean;
    private CustomTopBar customTb_topBar;

    //请求码
    private int REQUEST_PACKAGE_CODE = 1010;
    private int REQUEST_MEASUREMENT_CODE = 1221;
    /**
     * Row index awaiting delete confirmation. It is kept in a field because the dialog and its
     * callback are built once and reused for later deletions.
     */
    private int delete_position;
    private CustomDialog customDialog;

    private boolean mIsNoAddMode;
    private boolean mIsDetailsMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_unit);
        // Both mode flags must be read before initView, which uses them to hide the add icon, and
        // before initAdapter, which passes them to the adapter.
        mIsNoAddMode = getIntent().getBooleanExtra("NO_ADD_MODE", false);
        mIsDetailsMode = getIntent().getBooleanExtra("DETAILS_MODE", false);
        initView();
        // initData must run before initAdapter: if it leaves listBean null, getItmes then creates
        // the single default row.
        initData();
        initListener();
        initRecyclerView();
        initAdapter();
    }

    private void initData()
    {
        // Only a non-empty list is taken; a null or empty extra leaves listBean null.
        ArrayList<ChooseUnitBean> unit=(ArrayList<ChooseUnitBean>) getIntent().getSerializableExtra("unit");
        if (unit != null && unit.size()>0)
        {
            listBean = unit;
        }
    }

    private void initView()
    {
        refresh_choose_unit = findViewById(R.id.refresh_choose_unit);
        rcy_choose_unit = findViewById(R.id.rcy_choose_unit);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        customTb_topBar.getRightImage().setVisibility(mIsNoAddMode || mIsDetailsMode ? View.GONE : View.VISIBLE);
    }

    /**
     * 添加监听
     */
    private void initListener()
    {
        customTb_topBar.setRightImageOnClickListener(this);
    }

    /**
     * 添加头部优化效果
     */
    private void initRecyclerView()
    {
        BezierLayout headerView = new BezierLayout(this);
        refresh_choose_unit.setHeaderView(headerView);              //添加头部优化效果
        refresh_choose_unit.setPureScrollModeOn();
    }

    private void initAdapter(){
        // The first call builds and attaches the adapter; later calls, such as after a unit is
        // picked, only refresh the existing rows.
        if (adapter == null)
        {
            adapter = new ChooseUnitAdapter(this, getItmes(), R.layout.jxc_item_choose_unit);
            adapter.setUnitUneditable(mIsNoAddMode);
            adapter.setDetailsMode(mIsDetailsMode);
            rcy_choose_unit.setLayoutManager(new LinearLayoutManager(this));
            // Draws 10dp gray gaps between rows.
            rcy_choose_unit.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 10), getResources().getColor(R.color.jxc_bg_gray)));
            adapter.setOnChooseClick(this);
            rcy_choose_unit.setAdapter(adapter);
            // 添加动画
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(1000);
            rcy_choose_unit.setItemAnimator(animator);
        }
        else
        {
            adapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 默认初始化数据
     */
    private List<ChooseUnitBean> getItmes()
    {
        // Lazily creates the list with exactly one blank row, since the loop runs once. Later
        // calls return the same list instance the adapter holds, so changes made through it show
        // after a refresh.
        if(listBean==null){
            listBean = new ArrayList<>();
            for (int i = 0; i < 1; i++) {
                ChooseUnitBean bean = new ChooseUnitBean();
                listBean.add(bean);
            }
        }

        return listBean;
    }

    @Override
    public void onClick(View v)
    {
        // Only the top bar's right icon is wired here, and it is hidden in no-add and details
        // modes.
        if (v.getId() == R.id.right_image)
        {
            addItems();
        }
    }

    /**
     * 添加Itme
     */
    private void addItems()
    {
        List<ChooseUnitBean> list = getItmes();
        if (list != null)
        {
            list.add(new ChooseUnitBean());
        }
        // After the add, getItemCount()-1 is the new row's index: with 2 rows before the add, the
        // new one is at index 2.
        adapter.notifyItemInserted(adapter.getItemCount()-1);
        adapter.notifyDataSetHasChanged();
        rcy_choose_unit.smoothScrollToPosition(adapter.getItemCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker echoes back the row position it was given. Package and unit picks fill the
        // row's unit, measurement picks fill its measurement unit, and then the list is refreshed.
        if(requestCode == REQUEST_PACKAGE_CODE){
            if(resultCode == Activity.RESULT_OK){
                int position = data.getIntExtra("position", -1);
                String type = data.getStringExtra("type");
                ChooseUnitBean chooseUnitBean = getItmes().get(position);
                chooseUnitBean.setUnit(type);
                initAdapter();
            }
        } else if(requestCode == REQUEST_MEASUREMENT_CODE){
            if(resultCode == Activity.RESULT_OK){
                int position = data.getIntExtra("position", -1);
                String type = data.getStringExtra("type");
                ChooseUnitBean chooseUnitBean = getItmes().get(position);
                chooseUnitBean.setMeasurementUnit(type);
                initAdapter();
            }
        }
    }

    /**
     * 选择包装单位
     */
    @Override
    public void onChooseClick_package(int position)
    {
        Intent intent = new Intent(this, JxcChooseUnitTypeActivity.class);
        intent.putExtra("position", position);
        // Type "2" makes the picker list only entries whose data type is "2". onChooseClick_unit
        // sends the same type and request code, so both callbacks fill the row's unit field.
        intent.putExtra("type", "2");
        startActivityForResult(intent, REQUEST_PACKAGE_CODE);
    }

    /**
     * 选择计量单位
     */
    @Override
    public void onChooseClick_measurement(int position)
    {
        Intent intent = new Intent(this, JxcChooseUnitTypeActivity.class);
        intent.putExtra("position", position);
        // Type "3" selects measurement-unit entries, and the result is routed to
        // setMeasurementUnit.
        intent.putExtra("type", "3");
        startActivityForResult(intent, REQUEST_MEASUREMENT_CODE);
    }

    /**
     * 选择单位
     */
    @Override
    public void onChooseClick_unit(int position)
    {
        Intent intent = new Intent(this, JxcChooseUnitTypeActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", "2");
        startActivityForResult(intent, REQUEST_PACKAGE_CODE);
    }

    /**
     * 保存回传
     */
    @Override
    public void onChooseClick_save()
    {
        // Checks rows in order and stops at the first missing field with a message. Every row
        // needs a unit and the three prices. Only row 0 also needs a measurement unit, and only
        // later rows need a conversion relationship. Example: with row 0 complete and row 1
        // lacking a unit, the plain unit message is shown, not the package-unit one.
        for(int i=0; i<listBean.size(); i++){
            if(TextUtils.isEmpty(listBean.get(i).getUnit())){
                if(i == 0){
                    ToastUtil.showMessage("请选择包装单位");
                } else {
                    ToastUtil.showMessage("请选择单位");
                }
                return;
            } else if(TextUtils.isEmpty(listBean.get(i).getWholesalePrice())){
                ToastUtil.showMessage("请选择批发价");
                return;
            } else if(TextUtils.isEmpty(listBean.get(i).getPurchasePrice())){
                ToastUtil.showMessage("请选择进货价");
                return;
            } else if(TextUtils.isEmpty(listBean.get(i).getRetailPrice())){
                ToastUtil.showMessage("请选择零售价");
                return;
            } else if(i == 0 && TextUtils.isEmpty(listBean.get(i).getMeasurementUnit())){
                ToastUtil.showMessage("请选择计量单位");
                return;
            } else if(i > 0 && TextUtils.isEmpty(listBean.get(i).getConversionRelationship())){
                ToastUtil.showMessage("请选择换算关系");
                return;
            }
        }

        Intent intent = new Intent(this, JxcPesticidesCommodityEditActivity.class);
        // Returns the edited list itself, the same instance the adapter displayed.
        intent.putExtra("unit", (Serializable) getItmes());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 删除item
     */
    @Override
    public void onChooseClick_delete(int position)
    {
        delete_position = position;
        if (customDialog == null){
            // The dialog is created only once. Its callback reads delete_position at confirm time,
            // so each reuse targets the most recently clicked row.
            customDialog = new CustomDialog(this, "确定要删除？", new CustomDialog.Callback()
            {
                @Override
                public boolean confirm()
                {
                    // When the caller passed type "insert", any row can be removed without
                    // checking canModify.
                    if(getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("insert")){
                        getItmes().remove(delete_position);
                        adapter.notifyDataSetHasChanged();
                    } else {
                        String canModify = getItmes().get(delete_position).getCanModify();
                        // An empty canModify counts as deletable. "No" blocks deletion with a
                        // message, and any other non-empty value besides "Yes" leaves the row
                        // untouched.
                        if(!TextUtils.isEmpty(canModify)){
                            if(canModify.equals("No")){
                                ToastUtil.showMessage("此单位不允许删除");
                            } else if(canModify.equals("Yes")){
                                getItmes().remove(delete_position);
                                adapter.notifyDataSetHasChanged();
                            }
                        } else {
                            getItmes().remove(delete_position);
                            adapter.notifyDataSetHasChanged();
                        }
                    }
                    // Returns true whatever the outcome, including when deletion was refused.
                    return true;
                }

                @Override
                public void cancel()
                {

                }
            });
        }

        customDialog.show();
        //更改对话框样式
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");

    }
}
