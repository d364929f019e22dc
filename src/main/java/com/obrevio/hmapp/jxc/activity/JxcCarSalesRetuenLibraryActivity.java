/*
 * Screen for returning a sales vehicle's goods to a garage. It reads the garage passed in the
 * launching Intent under "beanList", loads that garage's goods list, and lets the user pick a
 * business date and a warehouse before forwarding everything to
 * JxcCarSalesRetuenLibrarySubmitActivity. If the goods list comes back empty, it posts a
 * no-product return for the garage instead. A code 0 reply closes the screen, while code 126 sets
 * a flag that later lets Save go ahead without products. The warehouse choice arrives through
 * onActivityResult, and EventBus registration lets a FinishThisActivityEvent close the screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.JxcCarSalesRetuenLibraryAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoWarehouseStorageBean;
import com.obrevio.hmapp.jxc.entity.GarageGoodsListBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.jxc.mvp.garagegoodslist.GarageGoodsListModel;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses no presenter, since createPresenter returns null. Requests go straight through
 * GarageGoodsListModel and JxcHttp, and all taps are routed through onClick.
 */
public class JxcCarSalesRetuenLibraryActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * 选择商品返回
     */
    private final static int CODE_REQUEST_CHOOSE_PRODUCT = 1001;

    /**
     * 选择入库仓库
     */
    private final static int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;

    /**
     * 选择出库仓库
     */
    private final static int CODE_REQUEST_CHOOSE_OUTER_WAREHOUSE = 1004;

    private TextView tv_car_sales_into_library_businessTime; // 业务时间
    private RecyclerView rc_car_sales_into_library; // 商品列表
    private JxcCarSalesRetuenLibraryAdapter adapter;
    private TextView tv_car_sales_into_library_out_library; // 出库仓库
    private TextView tv_car_sales_into_library_into_library; // 入库仓库
    private EditText et_car_sales_into_library_remarks; // 备注
    private TextView tv_car_sales_into_library_save; // 保存
    /**
     * Built on the first tap of the date field and reused after that, so later taps show the same
     * picker instance.
     */
    private TimePickerView pvTime;
    private View view_gray;

    /**
     * Goods loaded for the garage. It stays null until a non-empty list arrives, and Save forwards
     * it as productListBean.
     */
    private List<GarageGoodsListBean> listBean;

    /**
     * Warehouse picked on the selector screen. Save refuses to continue while it or its ID is
     * empty.
     */
    private CarSalesIntoWarehouseStorageBean carSalesIntoWarehouseStorageBean;

    private boolean isReturn = false;

    /**
     * Set when the no-product return replies with code 126. It lifts the Save rule that the goods
     * list must not be empty.
     */
    private boolean codeIs126 = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before listeners and data are set, because initListener and initData
        // dereference the view fields. EventBus registration comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_return_library);
        initView();
        initListener();
        initData();
        initRegister();
    }

    private void initView() {
        // 业务时间
        tv_car_sales_into_library_businessTime = (TextView) findViewById(R.id.tv_car_sales_into_library_businessTime);
        // 商品列表
        rc_car_sales_into_library = (RecyclerView) findViewById(R.id.rc_car_sales_into_library);
        // 出库仓库
        tv_car_sales_into_library_out_library = (TextView) findViewById(R.id.tv_car_sales_into_library_out_library);
        // 入库仓库
        tv_car_sales_into_library_into_library = (TextView) findViewById(R.id.tv_car_sales_into_library_into_library);
        // 备注
        et_car_sales_into_library_remarks = (EditText) findViewById(R.id.et_car_sales_into_library_remarks);
        // 保存
        tv_car_sales_into_library_save = (TextView) findViewById(R.id.tv_car_sales_into_library_save);
        view_gray = findViewById(R.id.view_gray);
    }

    private void initData() {
        // 获取当前时间
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_car_sales_into_library_businessTime.setText(currentDataTime);
        // 获取传入的车库，并赋值给入库仓库
        GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        String name = beanList.getName();
        tv_car_sales_into_library_into_library.setText(name);
        // 请求商品列表
        showLoading(R.string.jxc_main_init_account_info, false);
        try {
            getGarageManagement(beanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取销售车辆商品列表
     */
    private void getGarageManagement(GarageManagementBean bean) throws Exception {
        GarageGoodsListModel mGarageGoodsListModel = new GarageGoodsListModel();
        // Requests the goods list for the garage ID with the fixed arguments "0", "0", "10" and an
        // empty string. The reply is parsed by hand from its JSON text.
        mGarageGoodsListModel.getGarageGoodsListList(bean.getID(), "0", "0", "10", "", new ParseListSpecialAllBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                ToastUtil.showMessage("请求失败，请稍后再试");
                dismissLoading();
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // Only code "0" counts as success, and any other code shows the server's msg
                    // text. A non-empty result fills the list, while a null or empty one switches
                    // to the no-product return.
                    if (jsonObject.getString("code").equals("0")) {
                        List<GarageGoodsListBean> list = (List<GarageGoodsListBean>) GsonUtil
                                .stringToArray(jsonObject.getString("result"), GarageGoodsListBean[].class);
                        if (list != null && list.size() > 0) {
                            initAdapter(list);
                            dismissLoading();
                        } else {
                            //提交无商品数据
                            sumitNoProductReturn();
                        }
                    } else {
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                        dismissLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }
        });

    }

    private void initListener() {
        tv_car_sales_into_library_businessTime.setOnClickListener(this);
        tv_car_sales_into_library_out_library.setOnClickListener(this);
        tv_car_sales_into_library_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_car_sales_into_library_businessTime) {//选择业务时间
            selectorTime(v);
        } else if (id == R.id.tv_car_sales_into_library_out_library) {//出库仓库
            // Opens the warehouse selector. Its result comes back in onActivityResult under this
            // request code, and its name is shown on this same field.
            startActivityForResult(new Intent(this, JxcCarSalesIntoWarehouseStorageActivity.class),
                    CODE_REQUEST_CHOOSE_INTO_WAREHOUSE);
        } else if (id == R.id.tv_car_sales_into_library_save) {
            // 保存
            // 业务时间
            String bussinessTime = tv_car_sales_into_library_businessTime.getText().toString().trim();
            // Checks run in a fixed order and stop at the first failure, each with one toast:
            // business time, then a chosen warehouse with an ID, then the goods list (skipped once
            // codeIs126 is set), then the garage name shown in
            // tv_car_sales_into_library_into_library, then the remark format.
            if (TextUtils.isEmpty(bussinessTime)) {
                ToastUtil.showMessage("业务时间不能为空!");
            } else {
                if (carSalesIntoWarehouseStorageBean == null || TextUtils.isEmpty(carSalesIntoWarehouseStorageBean.getID())) {
                    ToastUtil.showMessage("入库仓库不能为空!");
                } else {
                    if (!codeIs126 && (listBean == null || listBean.size() <= 0)) {
                        ToastUtil.showMessage("商品列表不能为空!");
                    } else {
                        if (TextUtils.isEmpty(tv_car_sales_into_library_into_library.getText().toString().trim())) {
                            ToastUtil.showMessage("出库仓库不能为空!");
                        } else {
                            // An empty remark is allowed; only a non-empty one has to pass
                            // Utils.isRemarkName.
                            if (!TextUtils.isEmpty(et_car_sales_into_library_remarks.getText().toString().trim()) &&
                                    !Utils.isRemarkName(et_car_sales_into_library_remarks.getText().toString().trim())) {
                                ToastUtil.showMessage("备注信息格式错误");
                            } else {
                                Intent intent = new Intent(this, JxcCarSalesRetuenLibrarySubmitActivity.class);
                                intent.putExtra("bussnessTime", bussinessTime);
                                intent.putExtra("carSalesIntoWarehouseStorageBean", carSalesIntoWarehouseStorageBean);
                                // When codeIs126 has let an empty list through, listBean can still
                                // be null here and is forwarded as null.
                                intent.putExtra("productListBean", (Serializable) listBean);
                                intent.putExtra("remark", et_car_sales_into_library_remarks.getText().toString().trim());
                                // Passes the original garage extra on unchanged, so the next
                                // screen sees the same garage this one loaded.
                                intent.putExtra("beanList", getIntent().getSerializableExtra("beanList"));
                                // This screen stays open underneath. It closes only through a
                                // FinishThisActivityEvent or a successful no-product return.
                                startActivity(intent);
                            }
                        }

                    }
                }
            }
        }
    }
    //商品列表
    private void initAdapter(List<GarageGoodsListBean> listBean) {
        this.listBean = listBean;
        // The adapter and layout manager are created only on the first call; a later call only
        // asks the existing adapter to refresh. Nested scrolling is turned off for the list.
        if (adapter == null) {
            adapter = new JxcCarSalesRetuenLibraryAdapter(this, listBean,
                    R.layout.jxc_item_car_sales_return_library);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_into_library.setHasFixedSize(true);
            rc_car_sales_into_library.setNestedScrollingEnabled(false);
            rc_car_sales_into_library.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier warehouse choice stays in place. Only the
        // warehouse-selector request is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_INTO_WAREHOUSE:
                    // The selector returns its chosen bean under the "item" extra, and that bean
                    // replaces any earlier choice.
                    carSalesIntoWarehouseStorageBean = (CarSalesIntoWarehouseStorageBean) data
                            .getSerializableExtra("item");
                    initTextForSalesIntoWareHouseStorage();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示所选的入库仓库
     */
    private void initTextForSalesIntoWareHouseStorage() {
        String name = carSalesIntoWarehouseStorageBean.getName();
        // The name is written to the field that launched the selector, which is also where the
        // user taps to change it.
        tv_car_sales_into_library_out_library.setText(name);
    }

    private void selectorTime(View view) {
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // The picker is set to show year, month and day only, and the chosen date
                        // is written as yyyy-MM-dd, replacing the text set in initData.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_car_sales_into_library_businessTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000)
                    .setSubmitColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();

        }
        // Shows the picker, whether it was just built or reused from an earlier tap.
        pvTime.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initRegister, so the bus no longer delivers events
        // to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered through the EventBus registration. An event whose flag is false is ignored.
     */
    public void onEvent(FinishThisActivityEvent eventBus) {
        if (eventBus.isFinishThisActivity()) {
            finish();
        }
    }
    /**
     * 提交无商品数据
     */
    private void sumitNoProductReturn() {
        // Shows a fresh loading dialog for the second request; it is closed in the failure
        // callback or in the finally block.
        showLoading(R.string.jxc_main_init_account_info, false);
        RequestParams requestParams = new RequestParams();
        GarageManagementBean beanList = (GarageManagementBean) getIntent().getSerializableExtra("beanList");
        // Only the garage ID from the launching Intent is sent.
        requestParams.put("StoreHouseID", beanList.getID());
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/ReturnCarStoreHouseForNoProduct", requestParams, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException e) {
                // A failed request only closes the dialog. codeIs126 stays false, so Save keeps
                // rejecting the empty list.
                LoadDialog.dismiss(JxcCarSalesRetuenLibraryActivity.this);
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.getString("code");
                    // Code 0 means the return went through and the screen closes. Code 126 only
                    // sets codeIs126 and leaves the screen open so Save can proceed with no goods.
                    // Any other code goes to the handler's onFailure.
                    if (code.equals("0")) {
                        isReturn = true;
                        ToastUtil.showMessage("归还车库成功");
                        finish();
                    } else if (code.equals("126")) {
                        codeIs126 = true;
                    } else {
                        onFailure(o);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the dialog on every success path, including when
                    // the reply cannot be parsed.
                    LoadDialog.dismiss(JxcCarSalesRetuenLibraryActivity.this);
                }
            }
        });
    }

}
