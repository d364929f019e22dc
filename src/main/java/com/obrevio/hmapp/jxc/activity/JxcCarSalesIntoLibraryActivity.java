/*
 * Builds a new car-sales stock-in entry. The user picks a business date, an outgoing warehouse,
 * products from that warehouse with their units, and an optional remark, and the screen then hands
 * everything to the submit screen. Each chooser screen is opened with startActivityForResult, and
 * onActivityResult stores the returned bean in a field and refreshes the matching label or the
 * product list. listBean is the single product list: it is sent to the product chooser, replaced
 * by the chooser's result, edited in place by delete and unit picks, and finally sent on at save.
 * The screen registers on EventBus when created and closes when a FinishThisActivityEvent asks it
 * to.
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
import com.obrevio.hmapp.jxc.adapter.CarSalesIntoLibraryAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.CarSalesOuterWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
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
 * 汽销入库新建界面
 */
public class JxcCarSalesIntoLibraryActivity extends BaseMvpActivity<CarSalesIntoLibraryContract.Presenter, CarSalesIntoLibraryContract.View> implements View.OnClickListener, CarSalesIntoLibraryAdapter.onItemDeleteForCarSalesIntoLibrary {

    private TextView tv_car_sales_into_library_businessTime, tv_car_sales_into_library_out_library, tv_car_sales_into_library_into_library, tv_car_sales_into_library_save;
    private ImageView iv_car_sales_into_library_product_add;
    private EditText et_car_sales_into_library_remarks;
    /**
     * Request codes used to route each chooser's result in onActivityResult, so they must stay
     * distinct from one another.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;
    private static final int CODE_REQUEST_CHOOSE_OUTER_WAREHOUSE = 1004;
    private RecyclerView rc_car_sales_into_library;
    /**
     * Row index the delete dialog acts on. It is kept in a field because the dialog and its
     * callback are built only once and must read the latest clicked position each time the dialog
     * is shown.
     */
    private int final_position;
    private TimePickerView pvTime;
    private CustomDialog customDialog;
    private CarSalesIntoLibraryAdapter adapter;
    /**
     * Starts empty and is never reassigned, so the save checks and the chooser extra never see
     * null. Chooser results are copied into this same object.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();
    private View view_gray;
    private ChooseJbrBean chooseJbrBean;
    /**
     * Set only from the incoming-warehouse chooser and null until then. Before that, the label may
     * already show the warehouse passed in as beanList; once set, it is the one sent on at save.
     */
    private CarSalesIntoWarehouseStorageBean carSalesIntoWarehouseStorageBean;
    /**
     * Set from the outgoing-warehouse chooser. While it is null or its ID is empty, adding
     * products and saving are both refused.
     */
    private CarSalesOuterWarehouseStorageBean carSalesOuterWarehouseStorageBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_library);
        // initView must run first, because the listener and data setup below dereference the views
        // it looks up.
        initView();
        initListener();
        initData();
        // Registering here pairs with the unregister in onDestroy.
        initRegister();
    }

    private void initListener() {
        tv_car_sales_into_library_businessTime.setOnClickListener(this);
        iv_car_sales_into_library_product_add.setOnClickListener(this);
        tv_car_sales_into_library_out_library.setOnClickListener(this);
        tv_car_sales_into_library_into_library.setOnClickListener(this);
        tv_car_sales_into_library_save.setOnClickListener(this);
    }

    private void initView() {
        /** 业务时间 */
        tv_car_sales_into_library_businessTime = (TextView) findViewById(R.id.tv_car_sales_into_library_businessTime);
        /** 商品添加 */
        iv_car_sales_into_library_product_add = (ImageView) findViewById(R.id.iv_car_sales_into_library_product_add);
        /** 商品展示列表 */
        rc_car_sales_into_library = (RecyclerView) findViewById(R.id.rc_car_sales_into_library);
        /** 出库仓库 */
        tv_car_sales_into_library_out_library = (TextView) findViewById(R.id.tv_car_sales_into_library_out_library);
        /** 入库仓库 */
        tv_car_sales_into_library_into_library = (TextView) findViewById(R.id.tv_car_sales_into_library_into_library);
        /** 备注信息 */
        et_car_sales_into_library_remarks = (EditText) findViewById(R.id.et_car_sales_into_library_remarks);
        /** 保存 */
        tv_car_sales_into_library_save = (TextView) findViewById(R.id.tv_car_sales_into_library_save);
        /** 分割线 */
        view_gray = findViewById(R.id.view_gray);
    }

    private void initData() {
        // 获取到当前时间
        String currData = DateTimeUtils.getCurrentDataTime();
        // Defaults to the current date-time string. A pick from the date picker later replaces it
        // with a yyyy-MM-dd value, which has no time part.
        tv_car_sales_into_library_businessTime.setText(currData);// 业务时间
        // The optional beanList extra pre-fills the incoming warehouse label. The same extra is
        // forwarded when saving unless another warehouse is chosen.
        GarageManagementBean garageManagementBean = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        if (garageManagementBean != null) {
            String storehousename = garageManagementBean.getName();
            tv_car_sales_into_library_into_library.setText(storehousename);// 入库仓库
        }
    }

    @Override
    public CarSalesIntoLibraryContract.Presenter createPresenter() {
        return new CarSalesIntoLibraryPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_car_sales_into_library_businessTime) {// 业务时间
            selectorTime(view);
        } else if (id == R.id.iv_car_sales_into_library_product_add) {// 商品添加
            //判断是否选择出库仓库
            if (carSalesOuterWarehouseStorageBean != null && !TextUtils.isEmpty(carSalesOuterWarehouseStorageBean.getID())) {
                // 添加商品
                Intent intent = new Intent(this, JxcCarSalesIntoForChooseProductActivity.class);
                intent.putExtra("storeHouseID", carSalesOuterWarehouseStorageBean.getID());
                // Sends the current rows so the chooser can show what is already picked. The list
                // it returns replaces these rows entirely.
                intent.putExtra("item", (Serializable) listBean);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_PRODUCT);
            } else {
                ToastUtil.showMessage("请选择出库仓库");
            }
        } else if (id == R.id.tv_car_sales_into_library_out_library) {// 出库仓库
            // 进入选择出库仓库页面
            startActivityForResult(new Intent(this,JxcCarSalesOuterWarehouseStorageActivity.class),CODE_REQUEST_CHOOSE_OUTER_WAREHOUSE);
        } else if (id == R.id.tv_car_sales_into_library_into_library) {// 入库仓库
            // 进入选择入库仓库页面
            startActivityForResult(new Intent(this,JxcCarSalesIntoWarehouseStorageActivity.class),CODE_REQUEST_CHOOSE_INTO_WAREHOUSE);
        } else if (id == R.id.tv_car_sales_into_library_save) {// 保存
            // Checks run in order: time, outgoing warehouse, non-empty list, every count, incoming
            // warehouse, then remark format. The first failure shows a toast and stops the save.
            String bussinessTime= tv_car_sales_into_library_businessTime.getText().toString().trim();
            if (TextUtils.isEmpty(bussinessTime)) {
                ToastUtil.showMessage("业务时间不能为空!");
                return;
            }
            if (carSalesOuterWarehouseStorageBean == null || TextUtils.isEmpty(carSalesOuterWarehouseStorageBean.getID())) {
                ToastUtil.showMessage("出库仓库不能为空!");
                return;
            }
            if (listBean == null || listBean.size() <=0) {
                ToastUtil.showMessage("商品列表不能为空!");
                return ;
            }
            for (int i = 0; i < listBean.size(); i++) {
                // The count is checked as a string, so null or "" blocks saving while "0" passes.
                if (listBean.get(i).getCount() == null || listBean.get(i).getCount().equals("")) {
                    ToastUtil.showMessage("商品数量不能为空!");
                    return;
                }
            }
            // Checks the label text rather than a bean, so a name from beanList or from the
            // chooser both count as chosen.
            if (TextUtils.isEmpty(tv_car_sales_into_library_into_library.getText().toString().trim())) {
                ToastUtil.showMessage("入库仓库不能为空!");
                return;
            }
            // An empty remark is allowed. Only non-blank text has to pass Utils.isRemarkName.
            if(!TextUtils.isEmpty(et_car_sales_into_library_remarks.getText().toString().trim())){
                if(!Utils.isRemarkName(et_car_sales_into_library_remarks.getText().toString().trim())){
                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }
            }
            //跳转到提交页面
            Intent intent_car_sales_into_library = new Intent(this,JxcCarSalesIntoLibrarySubmitActivity.class);
            // The submit screen reads the data by these keys, so renaming one here needs the same
            // change where it is read. The incoming warehouse goes through as beanList: the one
            // chosen here, else the original extra.
            intent_car_sales_into_library.putExtra("bussnessTime",bussinessTime);
            intent_car_sales_into_library.putExtra("carSalesOuterWarehouseStorageBean", carSalesOuterWarehouseStorageBean);
            intent_car_sales_into_library.putExtra("productListBean",(Serializable) listBean);
            intent_car_sales_into_library.putExtra("remark",et_car_sales_into_library_remarks.getText().toString().trim());
            GarageManagementBean intoWarehouse = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
            if (carSalesIntoWarehouseStorageBean != null) {
                intoWarehouse = new GarageManagementBean();
                intoWarehouse.setID(carSalesIntoWarehouseStorageBean.getID());
                intoWarehouse.setName(carSalesIntoWarehouseStorageBean.getName());
            }
            intent_car_sales_into_library.putExtra("beanList", intoWarehouse);
            // This screen is not finished here. It stays open until a FinishThisActivityEvent with
            // its flag set arrives.
            startActivity(intent_car_sales_into_library);
        }
    }

    /**
     * 弹出时间选择器
     */
    private void selectorTime(View view) {
        // The picker is built lazily on the first click and then reused.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // Only the date is shown on the label; the picked time of day is dropped.
                        SimpleDateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd");
                        tv_car_sales_into_library_businessTime.setText(simpleDF.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })                        //年月日时分秒 的显示与否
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
        //弹出选择时间对话框
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed chooser leaves the earlier choices unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT:// 选择商品之后添加到集合中
                    // Clear-then-add replaces all rows with the chooser's list rather than
                    // appending to them.
                    listBean.clear();
                    listBean.addAll((ArrayList<CarSalesIntoForChooseProductBean.result>) data.getSerializableExtra("item"));
                    initAdapter();
                    break;
                case CODE_REQUEST_CHOOSE_INTO_WAREHOUSE:// 获取入库仓库
                    carSalesIntoWarehouseStorageBean = (CarSalesIntoWarehouseStorageBean) data.getSerializableExtra("item");
                    initTextForSalesIntoWareHouseStorage();
                    break;
                case CODE_REQUEST_CHOOSE_OUTER_WAREHOUSE:// 获取出库仓库
                    carSalesOuterWarehouseStorageBean = (CarSalesOuterWarehouseStorageBean) data.getSerializableExtra("item");
                    initTextForSalesOuterWareHouseStorage();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化商品Adapter
     */
    private void initAdapter() {
        // The adapter is created on the first call only. Later calls just notify it of changes to
        // listBean.
        if (adapter == null) {
            adapter = new CarSalesIntoLibraryAdapter(this, listBean, R.layout.jxc_item_car_sales_into_library_product);
            // Routes the row delete and unit callbacks back to this activity.
            adapter.setOnItemDeleteForCarSalesIntoLibrary(this);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_into_library.setHasFixedSize(true);
            rc_car_sales_into_library.setNestedScrollingEnabled(false);
            rc_car_sales_into_library.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // The divider follows the row count. For example, deleting the only row leaves size 0 and
        // hides it.
        if (listBean.size() > 0) {
            view_gray.setVisibility(View.VISIBLE);
        } else {
            view_gray.setVisibility(View.GONE);
        }
    }

    /**
     * 根据返回结果展示 入库仓库名称
     */
    private void initTextForSalesIntoWareHouseStorage() {
        // Called right after the field is set in onActivityResult, so the bean is the one just
        // returned.
        String warehouseName = carSalesIntoWarehouseStorageBean.getName();
        tv_car_sales_into_library_into_library.setText(warehouseName);
    }

    /**
     * 根据返回结果展示 出库仓库名称
     */
    private void initTextForSalesOuterWareHouseStorage() {
        String warehouseName = carSalesOuterWarehouseStorageBean.getName();
        tv_car_sales_into_library_out_library.setText(warehouseName);
    }

    @Override
    public void onDelteItem(int position) {
        // Stored before showing, because the reused dialog's confirm reads this field rather than
        // a captured parameter.
        final_position = position;
        // The dialog is created once. Later deletes reuse it with the updated final_position.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes the row by index and then refreshes the adapter and the divider.
                    listBean.remove(final_position);
                    initAdapter();
                    return true;
                }
            });
        }
        // Button texts and colours are applied after every show, not only when the dialog is
        // built.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void onChooseUnit(int position) {
        // Builds one popup row per unit name in category order, so the picked index maps straight
        // back to the same category entry.
        List<PopularWindowBean> listMIP = new ArrayList<>();
        List<CarSalesIntoForChooseProductBean.category> category = listBean.get(position).getCategory();
        for (CarSalesIntoForChooseProductBean.category unit : category) {
            PopularWindowBean model = new PopularWindowBean();
            model.setData(unit.getName());
            listMIP.add(model);
        }
        CustomerPopular productPopular = new CustomerPopular(this);
        productPopular.setProductPopularTitle("请选择单位");
        productPopular.isHideBootomLayout(true);
        LinearLayout ll_car_sales_into_library = (LinearLayout) findViewById(R.id.ll_car_sales_into_library);
        // The popup is placed relative to the page's root LinearLayout.
        productPopular.refreshListDatas(listMIP, ll_car_sales_into_library, 1, null);
        productPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] position_params) {
                // An empty selection is ignored, and only the first selected index is used.
                if (position_params.length > 0) {
                    List<CarSalesIntoForChooseProductBean.category> category = listBean.get(position).getCategory();
                    // Sets both the unit name and its ID so the row's display and its data stay in
                    // step.
                    listBean.get(position).setUnit(category.get(position_params[0]).getName());
                    listBean.get(position).setUnitId(category.get(position_params[0]).getID());
                    initAdapter();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initRegister, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initRegister(){
        EventBus.getDefault().register(this);
    }

    /**
     * Reached through EventBus while this screen is registered. It finishes only when the event's
     * flag is true, so a false event leaves the screen open.
     */
    public void onEvent(FinishThisActivityEvent event) {
        if(event.isFinishThisActivity()){
            finish();
        }
    }
}
