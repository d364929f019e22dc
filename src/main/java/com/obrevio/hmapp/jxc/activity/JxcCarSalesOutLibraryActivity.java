/*
 * Builds a car-sales outbound document before it is submitted. The source warehouse arrives as a
 * GarageManagementBean under the "beanList" extra. The user picks products and a destination
 * warehouse on child screens opened for a result. Save checks the input and forwards everything to
 * JxcCarSalesOutLibrarySubmitActivity. listBean is the one product list shared with the adapter:
 * the product chooser replaces it, and the adapter's delete and unit callbacks edit it, each
 * followed by initAdapter to redraw. onCreate passes this to EventBus.getDefault() and onDestroy passes it
 * again, and onEvent is the only place the screen finishes itself.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesOutLibraryAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryPresenter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the adapter's row callbacks (delete and unit choice) so that every edit to listBean
 * happens here and is followed by a redraw.
 */
public class JxcCarSalesOutLibraryActivity extends BaseMvpActivity<CarSalesIntoLibraryContract.Presenter, CarSalesIntoLibraryContract.View> implements View.OnClickListener, CarSalesOutLibraryAdapter.onItemDeleteForCarSalesIntoLibrary {


    private TextView tv_car_sales_into_library_businessTime;
    private ImageView iv_car_sales_into_library_product_add;
    private RecyclerView rc_car_sales_into_library;
    private TextView tv_car_sales_into_library_out_library;
    private TextView tv_car_sales_into_library_into_library;
    private EditText et_car_sales_into_library_remarks;
    private TextView tv_car_sales_into_library_save;

    private TimePickerView pvTime;
    private View view_gray;
    /**
     * The two request codes tell apart the two child-screen results in onActivityResult.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;
    private CarSalesOutLibraryAdapter adapter;
    /**
     * The same list instance is handed to the adapter and is never reassigned. Callers must mutate
     * it with clear, addAll or remove so the adapter keeps seeing the current rows.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();
    /**
     * Null until the destination chooser returns. Save refuses to continue while it is null or has
     * an empty ID.
     */
    private CarSalesIntoWarehouseStorageBean carSalesIntoWarehouseStorageBean;
    /**
     * Holds the row to delete. The dialog callback is created only once, so it must read the
     * latest position from this field. A captured parameter would keep the first row ever tapped.
     */
    private int final_position;
    private CustomDialog customDialog;
    /**
     * Read in initData and in the add-product branch without a null check, so the launching Intent
     * must carry it.
     */
    private GarageManagementBean garageManagementBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_out_library);
        // initView must run first because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
        initRegister();
    }

    //初始化数据处理
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CarSalesOutLibraryAdapter(this, listBean, R.layout.jxc_item_car_sales_into_library_product);
            adapter.setOnItemDeleteForCarSalesIntoLibrary(this);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_into_library.setHasFixedSize(true);
            rc_car_sales_into_library.setNestedScrollingEnabled(false);
            rc_car_sales_into_library.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        if (listBean.size() > 0) {
            view_gray.setVisibility(View.VISIBLE);
        } else {
            view_gray.setVisibility(View.GONE);
        }
    }


    //底部按钮的点击事件
    private void initListener() {
        tv_car_sales_into_library_businessTime.setOnClickListener(this);
        iv_car_sales_into_library_product_add.setOnClickListener(this);
        tv_car_sales_into_library_out_library.setOnClickListener(this);
        tv_car_sales_into_library_into_library.setOnClickListener(this);

        tv_car_sales_into_library_save.setOnClickListener(this);

    }

    private void initView() {
        tv_car_sales_into_library_businessTime = findViewById(R.id.tv_car_sales_into_library_businessTime);
        iv_car_sales_into_library_product_add = findViewById(R.id.iv_car_sales_into_library_product_add);
        rc_car_sales_into_library = findViewById(R.id.rc_car_sales_into_library);
        tv_car_sales_into_library_out_library = findViewById(R.id.tv_car_sales_into_library_out_library);
        tv_car_sales_into_library_into_library = findViewById(R.id.tv_car_sales_into_library_into_library);
        et_car_sales_into_library_remarks = findViewById(R.id.et_car_sales_into_library_remarks);
        tv_car_sales_into_library_save = findViewById(R.id.tv_car_sales_into_library_save);
        view_gray = findViewById(R.id.view_gray);
    }


    private void initData() {
        // The current time from DateTimeUtils is the default business time. Picking a date later
        // replaces it with a yyyy-MM-dd date only.
        String time = DateTimeUtils.getCurrentDataTime();
        tv_car_sales_into_library_businessTime.setText(time);

        //传过来单个出库仓库
        garageManagementBean = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        String areaName = garageManagementBean.getName();
        // The view names are crossed. This "into_library" view shows the source (outbound)
        // warehouse, and the Save check on it is the "出库仓库" rule. The "out_library" view holds the
        // destination.
        tv_car_sales_into_library_into_library.setText(areaName);
    }

    @Override
    public CarSalesIntoLibraryContract.Presenter createPresenter() {
        return new CarSalesIntoLibraryPresenter();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_car_sales_into_library_businessTime) {//业务时间
            selectorTime(v);
        } else if (id == R.id.iv_car_sales_into_library_product_add) {//添加商品
            // Sends the source warehouse ID, the current selection and the "outType" marker. The
            // chooser's answer comes back under "item" with CODE_REQUEST_CHOOSE_PRODUCT.
            Intent intent = new Intent(JxcCarSalesOutLibraryActivity.this, JxcCarSalesOutForChooseProductActivity.class);
            //传出库仓库 id
            intent.putExtra("storeHouseID", garageManagementBean.getID());
            //传入之前选中商品列表
            intent.putExtra("item", (Serializable) listBean);
            intent.putExtra("type", "outType");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_PRODUCT);
        } else if (id == R.id.tv_car_sales_into_library_out_library) {//选择入库仓库
            Intent intent_outLibrary = new Intent(JxcCarSalesOutLibraryActivity.this, JxcCarSalesIntoWarehouseStorageActivity.class);
            startActivityForResult(intent_outLibrary, CODE_REQUEST_CHOOSE_INTO_WAREHOUSE);
        } else if (id == R.id.tv_car_sales_into_library_save) {//保存
            // Checks run in a fixed order: business time, destination warehouse, a non-empty list
            // whose counts are all set, source warehouse text, then remark format. The first
            // failure shows its toast and returns, so only one message ever appears and nothing is
            // launched.
            String businssTime = tv_car_sales_into_library_businessTime.getText().toString().trim();
            if (TextUtils.isEmpty(businssTime)) {
                ToastUtil.showMessage("业务时间不能为空!");
                return;
            }
            if (carSalesIntoWarehouseStorageBean == null || TextUtils.isEmpty(carSalesIntoWarehouseStorageBean.getID())) {
                ToastUtil.showMessage("入库仓库不能为空!");
                return;
            }
            if (listBean != null && listBean.size() > 0) {
                for (int i = 0; i < listBean.size(); i++) {
                    // Only a null or exactly empty count is rejected. A count of "0" or " " passes
                    // this check. For example, with two rows where the second count is "", the
                    // toast says "商品数量不能为空!".
                    if (listBean.get(i).getCount() == null || listBean.get(i).getCount().equals("")) {
                        ToastUtil.showMessage("商品数量不能为空!");
                        return;
                    }
                }
            } else {
                ToastUtil.showMessage("商品列表不能为空!");
                return;
            }
            if (TextUtils.isEmpty((tv_car_sales_into_library_into_library.getText().toString().trim()))) {
                ToastUtil.showMessage("出库仓库不能为空!");
                return;
            }
            // An empty remark skips the format check entirely. A non-empty remark must pass
            // Utils.isRemarkName after trimming.
            if (!TextUtils.isEmpty((et_car_sales_into_library_remarks.getText().toString().trim()))) {
                if (!Utils.isRemarkName((et_car_sales_into_library_remarks.getText().toString().trim()))) {
                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }
            }
            // This screen is not finished here and stays open behind the submit screen. It closes
            // only through onEvent.
            Intent intent1 = new Intent(JxcCarSalesOutLibraryActivity.this, JxcCarSalesOutLibrarySubmitActivity.class);
            intent1.putExtra("bussnessTime", businssTime);//业务时间
            intent1.putExtra("carSalesIntoWarehouseStorageBean", carSalesIntoWarehouseStorageBean);//入库仓库信息
            intent1.putExtra("productListBean", (Serializable) listBean);//传商品数据列表
            intent1.putExtra("remark", et_car_sales_into_library_remarks.getText().toString().trim());
            //传出库仓库
            intent1.putExtra("beanList", getIntent().getSerializableExtra("beanList"));
            startActivity(intent1);
        }
    }

    //业务时间 自定义日期选择器
    private void selectorTime(View v) {
        // The picker is built once and reused. Its listener, style and the selectedDate passed to
        // it are all fixed at the first open.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_car_sales_into_library_businessTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            })
                    //年月日时分秒 的显示与否
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(Color.BLUE)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }

        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing, so earlier selections stay. On RESULT_OK, data
        // is used without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT://选择商品界面返回数据
                    // The returned list replaces the old rows wholesale, using clear plus addAll
                    // so the adapter's reference stays valid. Afterwards the screen shows exactly
                    // what the chooser sent back.
                    listBean.clear();
                    listBean.addAll((ArrayList<CarSalesIntoForChooseProductBean.result>) data.getSerializableExtra("item"));
                    initAdapter();
                    break;
                case CODE_REQUEST_CHOOSE_INTO_WAREHOUSE:
                    // Stored for the Save check and the submit Intent, then its name is shown.
                    carSalesIntoWarehouseStorageBean = (CarSalesIntoWarehouseStorageBean) data.getSerializableExtra("item");
                    initTextForSalesIntoWareHouseStorage();
                    break;

            }
        }
    }


    private void initTextForSalesIntoWareHouseStorage() {
        String warehouseStorageName = carSalesIntoWarehouseStorageBean.getName();
        tv_car_sales_into_library_out_library.setText(warehouseStorageName);
    }

    //删除商品
    @Override
    public void onDelteItem(int position) {
        final_position = position;
        // The dialog is created only on the first delete. Later deletes reuse it and rely on
        // final_position for the row.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public boolean confirm() {//确定
                    // Removes by the index captured when the dialog was opened, then redraws. If
                    // the list has changed in between, a different row could go.
                    listBean.remove(final_position);
                    initAdapter();
                    return true;
                }

                @Override
                public void cancel() {//取消
                    customDialog.dismiss();
                }
            });
        }
        // Button texts and colours are reapplied after every show.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void onChooseUnit(final int position) {
        // Builds one popup row per category name of the tapped product, in list order, so a
        // checked index maps straight back to getCategory(). For example, with categories [box,
        // piece], index 1 sets the unit to piece and takes that entry's ID.
        List<PopularWindowBean> listz = new ArrayList<PopularWindowBean>();
        List<CarSalesIntoForChooseProductBean.category> temp = listBean.get(position).getCategory();
        for (CarSalesIntoForChooseProductBean.category unitBean : temp) {
            PopularWindowBean bean = new PopularWindowBean();
            bean.setData(unitBean.getName());
            listz.add(bean);
        }
        CustomerPopular customerPopular = new CustomerPopular(this);
        customerPopular.setProductPopularTitle("请选择单位");
        customerPopular.isHideBootomLayout(true);
        customerPopular.refreshListDatas(listz, (LinearLayout) findViewById(R.id.ll_car_sales_into_library), 1, null);
        //设置点击事件
        customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] checkedArray) {
                // An empty selection is ignored. Only the first checked index is used, even if
                // several are checked.
                if (checkedArray.length > 0) {
                    List<CarSalesIntoForChooseProductBean.category> unit = listBean.get(position).getCategory();
                    listBean.get(position).setUnit(unit.get(checkedArray[0]).getName());
                    listBean.get(position).setUnitId(unit.get(checkedArray[0]).getID());
                    initAdapter();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called once from onCreate. It is paired with the call in onDestroy.
     */
    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    /**
     * Nothing in this class calls it. When invoked, it finishes the screen only if the event's
     * flag is true.
     */
    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        if (finishThisActivityEvent.isFinishThisActivity()) {
            finish();
        }
    }
}
