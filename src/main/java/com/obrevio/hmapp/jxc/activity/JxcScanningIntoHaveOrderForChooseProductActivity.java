/*
 * Shows the products of an existing purchase order so the user can prepare a goods receipt, then
 * checks the input and passes it to a submit screen. initData reads a ScanningIntoDetailsBean from
 * the launching Intent, drops products with nothing left to receive, and shows the rest in a
 * RecyclerView whose adapter shares the same list. Meanwhile a JSON post fetches the default
 * storeroom. The user picks the handler and storeroom in other activities, which report back
 * through onActivityResult, and picks the business date in a lazily built picker. The activity
 * registers itself with EventBus.getDefault() in onCreate, releases that in onDestroy, and finishes when a
 * FinishThisActivityEvent asks it to.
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
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the adapter's item callback so that row clicks reach onItemClick, which offers to
 * delete the clicked product.
 */
public class JxcScanningIntoHaveOrderForChooseProductActivity extends BaseActivity implements View.OnClickListener,ScanningIntoForChooseProductAdapter.onItemForScanningIntoForChooseProduct {
    private RecyclerView rc_scanning_into_product_list;
    /**
     * The adapter receives this same list instance, so removals here show after a notify, and the
     * same list is sent on as "product_list".
     */
    private List<ScanningIntoDetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();
    private ScanningIntoForChooseProductAdapter chooseProductAdapter;

    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    /**
     * Request codes that onActivityResult uses to tell the handler picker's result from the
     * storeroom picker's.
     */
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;

    /**
     * Despite its name, tv_scanning_into_prepared_time shows the chosen storeroom name.
     * tv_scanning_into_for_product is the control that starts validation and submission.
     */
    private TextView tv_scanning_into_prepared_by, tv_scanning_into_business_time, tv_scanning_into_number, tv_scanning_into_prepared_time, tv_scanning_into_for_product;
    private EditText tv_scanning_into_remark;

    /**
     * Created on the first selectorTime call and reused after that.
     */
    private TimePickerView pvTime;
    private ScanningIntoDetailsBean scanningIntoDetailsBean;
    private ChooseJbrBean chooseJbrBean;
    private ChooseWarehouseBean chooseWareHouseBean;
    /**
     * Index of the row last clicked. The delete dialog is built only once, so its confirm callback
     * reads this field instead of the p passed to the first onItemClick.
     */
    private int postion_final;
    private CustomDialog customDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be looked up before initListener and initData run, because both use the view
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_product);
        initView();
        initListener();
        initData();
        initRegister();
    }

    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);

        // The shared header rows are relabelled for this screen as receipt code and order number.
        TextView tv1 = (TextView) findViewById(R.id.tv_tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv_tv2);
        tv1.setText("入库单编码");
        tv2.setText("订单编号");
    }

    private void initData() {
        // The handler defaults to the logged-in user, so the handler field starts out filled in.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();

        //初始化默认仓库
        getDefalutStoreroom();

        // The caller must supply this extra under exactly this key. Its order number fills the
        // number field, and that field must not be empty at submit time.
        scanningIntoDetailsBean = (ScanningIntoDetailsBean) getIntent().getSerializableExtra("scanningIntoDetailsBean");
        String orderNo = scanningIntoDetailsBean.getOrder().getOrderNo();
        if (!TextUtils.isEmpty(orderNo)) {
            tv_scanning_into_number.setText(orderNo);
        }

        //更新adapter
        chooseProductBeanList.clear();
        // addAll copies the element references into the shown list, so later row removals leave
        // the bean's own product list untouched.
        chooseProductBeanList.addAll(scanningIntoDetailsBean.getProductList());

        // An explicit Iterator is used so rows can be removed while looping without a
        // ConcurrentModificationException. The test is a string comparison, so only the exact text
        // "0" is dropped; "0.0" would stay.
        for (Iterator it = chooseProductBeanList.iterator(); it.hasNext(); ) {
            ScanningIntoDetailsBean.ProductList productList = (ScanningIntoDetailsBean.ProductList) it.next();
            if (productList.getData().getSurplusStorageNumber().equals("0")) {
                it.remove();
            }
        }

        initAdapterForChooseProduct();

        //初始化Time
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_scanning_into_business_time.setText(currentDataTime);
    }

    /**
     * The loading dialog is dismissed on every outcome: success, an unsuccessful result, or a
     * failure. If no storeroom comes back, chooseWareHouseBean stays null and the storeroom field
     * stays empty, and submission is blocked until the user picks one.
     */
    private void getDefalutStoreroom() {
        LoadDialog.show(JxcScanningIntoHaveOrderForChooseProductActivity.this, R.string.jxc_main_init_account_info);
        RequestParams requestParams = new RequestParams();
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_GNROrder/GetDefaultGRNStoreHouse", requestParams, new ResultBeanCallback(DefaultStoreroomBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                if (resultBean.isSuccess()) {
                    DefaultStoreroomBean data = (DefaultStoreroomBean) resultBean.getData();
                    // The storeroom text is written only once a bean exists, because
                    // initTextForChooseWareHouse dereferences chooseWareHouseBean.
                    if (data != null) {
                        chooseWareHouseBean = new ChooseWarehouseBean();
                        chooseWareHouseBean.setName(data.getName());
                        chooseWareHouseBean.setID(data.getID());
                        initTextForChooseWareHouse();
                    }
                    LoadDialog.dismiss(JxcScanningIntoHaveOrderForChooseProductActivity.this);
                } else {
                    LoadDialog.dismiss(JxcScanningIntoHaveOrderForChooseProductActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                LoadDialog.dismiss(JxcScanningIntoHaveOrderForChooseProductActivity.this);
            }
        });
    }

    private void initListener() {
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_scanning_into_prepared_by) {
            startActivityForResult(new Intent(this, JxcChooseJbrActivity.class), CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_business_time) {
            selectorTime(v);
        } else if (id == R.id.tv_scanning_into_prepared_time) {
            // Opens the storeroom picker with an empty "type" extra. Its choice comes back under
            // CODE_REQUEST_CHOOSE_WARE_HOUSE.
            Intent intent = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            intent.putExtra("type", "");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_for_product) {
            // Checks run in a fixed order and only the first failure is shown, as a toast. The
            // order is: order number, non-empty list, each row's quantity, at least one quantity
            // of 1 or more, business time, handler, storeroom, then the remark format.
            String order_number = tv_scanning_into_number.getText().toString().trim();
            String business_time = tv_scanning_into_business_time.getText().toString().trim();
            String prepared_by = tv_scanning_into_prepared_by.getText().toString().trim();
            String prepared_time = tv_scanning_into_prepared_time.getText().toString().trim();
            if (TextUtils.isEmpty(order_number)) {
                ToastUtil.showMessage("采购单编号不能为空！");
            } else if (chooseProductBeanList.size() == 0) {
                ToastUtil.showMessage("商品列表不能为空！");
            } else {
                // Flag set to 1 once any row has a quantity of at least 1. For example, quantities
                // "0" and "0.5" leave it at 0 and the zero-quantity toast appears, while "0" and
                // "2" set it to 1.
                int newSize = 0;
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    if (TextUtils.isEmpty(chooseProductBeanList.get(i).getData().getIncoming_storage())) {
                        ToastUtil.showMessage("商品入库数量不能为空！");
                        return;
                    } else if (Double.valueOf(chooseProductBeanList.get(i).getData().getIncoming_storage()) >= 1) {
                        newSize = 1;
                    }
                    // A negative current surplus means more was entered than the row still allows,
                    // so submission stops. For example, a surplus of 5 with 8 entered would be -3
                    // if the surplus is computed as remaining minus entered.
                    if (Integer.parseInt(chooseProductBeanList.get(i).getData().getCurrentSurplusStorageNumber()) < 0) {
                        ToastUtil.showMessage("商品入库数量不能大于应入库数量");
                        return;
                    }
                }

                if (newSize != 1) {
                    ToastUtil.showMessage("商品入库数量不能为0");
                } else if (TextUtils.isEmpty(business_time)) {
                    ToastUtil.showMessage("业务时间不能为空！");
                } else if (TextUtils.isEmpty(prepared_by)) {
                    ToastUtil.showMessage("经办人不能为空！");
                } else if (TextUtils.isEmpty(prepared_time)) {
                    ToastUtil.showMessage("库房不能为空！");
                } else {
                    String s = tv_scanning_into_remark.getText().toString().trim();
                    // The remark is optional. It is checked with Utils.isRemarkName only when it
                    // is not empty.
                    if (!TextUtils.isEmpty(s) && !Utils.isRemarkName(s)) {
                        ToastUtil.showMessage("备注信息格式错误");
                    } else {
                        // Besides the edited product list, the whole original bean is forwarded,
                        // along with the handler and storeroom beans and the OrderType received by
                        // this activity.
                        Intent intent = new Intent(this, JxcScanningIntoForHaveOrderChooseProductSubmitActivity.class);
                        intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                        intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                        intent.putExtra("prepared_by", chooseJbrBean);
                        // The cast works because the field holds an ArrayList, which is
                        // Serializable.
                        intent.putExtra("product_list", (Serializable) chooseProductBeanList);
                        intent.putExtra("ware_house", chooseWareHouseBean);
                        intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());
                        intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private void selectorTime(View v) {
        // The picker is built once, with today as its initial selected date. Later calls skip
        // construction and only call e() on the cached instance.
        if (pvTime == null) {
            //时间选择器
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // Picked dates are written in yyyy-MM-dd form and replace the text that
                        // DateTimeUtils set in initData.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tv_scanning_into_business_time.setText(simpleDateFormat.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true)
                    .isCyclic(true).setTextColorCenter(0xFF0000FF).setTitleColor(0xFF000000).setSubmitColor(0xFF000000).setCancelColor(0xFF000000).isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate).setLabel("年", "月", "日", "", "", "").build();
        }

        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker leaves the previous handler or
        // storeroom in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_JBR:
                    // Both pickers return their choice in the "item" extra, and the matching text
                    // field is refreshed from it.
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;

                case CODE_REQUEST_CHOOSE_WARE_HOUSE:
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
            }
        }
    }

    private void initAdapterForChooseProduct() {
        // The first call, from initData, creates the adapter on the shared list and configures the
        // RecyclerView. Later calls, after a deletion, only notify the adapter.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningIntoForChooseProductAdapter(JxcScanningIntoHaveOrderForChooseProductActivity.this, chooseProductBeanList, R.layout.jxc_item_scanning_into_choose_product);
            chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(JxcScanningIntoHaveOrderForChooseProductActivity.this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(JxcScanningIntoHaveOrderForChooseProductActivity.this, 1));
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);

        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }

        if (chooseProductBeanList.size() == 0) {

        }
    }

    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }


    private void initTextForChooseWareHouse() {
        // Needs a non-null chooseWareHouseBean. Both callers assign it just before calling.
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }

    @Override
    public void onDataBinding(int p, String s) {

    }

    @Override
    public void onItemClick(int p) {
        // The index is stored before the dialog is shown, because the single cached dialog's
        // confirm callback reads postion_final and not this call's p.
        postion_final = p;

        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // remove is called with an int, so it removes by index, and then the adapter
                    // is notified to redraw the shorter list.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // Button texts and colours are set again after every show.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        // Finishes only when the event's flag is set, so a later screen can close this one once
        // the receipt is done.
        if (finishThisActivityEvent.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initRegister, so this finished activity no longer
        // receives onEvent calls.
        EventBus.getDefault().unregister(this);
    }
}
