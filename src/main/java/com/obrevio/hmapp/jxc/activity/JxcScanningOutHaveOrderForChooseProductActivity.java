/*
 * Lets the user prepare an outbound document against an existing order: it reads the order's
 * details from the launching intent, keeps only products with a remaining amount other than "0",
 * and shows them in an editable list. On creation it requests a default storehouse, sets the
 * handler to the logged-in user, and fills in the current business time. The handler chooser,
 * storehouse chooser and date picker write their values back through onActivityResult and the
 * picker listener. The confirm button checks the list and header fields in order, then passes
 * everything to the submit screen. The instance registers with EventBus.getDefault() on creation, unregisters on
 * destroy, and finishes itself from onEvent when the event flag is true.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.obrevio.hmapp.jxc.adapter.ScanningOutForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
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
 * Serves as its own click listener for the header fields and as the adapter's item callback, so
 * row delete requests come back through onItemClick.
 */
public class JxcScanningOutHaveOrderForChooseProductActivity extends BaseActivity implements View.OnClickListener, ScanningOutForChooseProductAdapter.onItemForScanningIntoForChooseProduct {

    private RecyclerView rc_scanning_into_product_list;

    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    /**
     * Request codes matched in onActivityResult to tell which chooser returned.
     */
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;

    private ScanningOutForChooseProductAdapter chooseProductAdapter;
    /**
     * The adapter is given this same instance, so the list must be changed in place (clear,
     * addAll, remove) and never reassigned. It is also sent whole to the submit screen, which
     * relies on ArrayList being Serializable.
     */
    private List<ScanningOutdetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();

    private CustomTopBar ctb_add_customer;
    private TextView tv_scanning_into_for_product;
    private TextView tv_scanning_into_prepared_by;
    /**
     * Despite its name, this view shows the chosen storehouse name, not a time.
     */
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_business_time;
    private EditText tv_scanning_into_remark;
    private CustomDialog customDialog;
    private ChooseJbrBean chooseJbrBean;
    /**
     * Row index from the latest delete request. The dialog's confirm callback is created only
     * once, so it reads this field rather than the index from its first call.
     */
    private int postion_final;
    private TextView tv_scanning_into_number;
    private ScanningOutdetailsBean scanningOutDetailsBean;
    /**
     * Null until the default-storehouse request succeeds or the storehouse chooser returns a
     * result.
     */
    private ChooseWarehouseBean chooseWareHouseBean;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_product);
        // initView must run first because every later step writes into the views it looks up.
        initView();
        initListener();
        initData();
        initRegister();
    }

    private void initRegister() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two calls matched so the instance is
        // not left registered.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        rc_scanning_into_product_list = ((RecyclerView) findViewById(R.id.rc_scanning_into_product_list));
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        ctb_add_customer.setMidText("出库单");
        TextView scanning_out_one_num = (TextView) findViewById(R.id.tv_tv1);
        TextView scanning_out_two_num = (TextView) findViewById(R.id.tv_tv2);
        scanning_out_one_num.setText("出库单编码");
        scanning_out_two_num.setText("订单编码");

    }

    private void initData() {
        // Starts the asynchronous storehouse request first, so its callback may land after the
        // rest of this method has already filled the screen.
        getDefalutStoreroom();
        // The handler defaults to the current user until a chooser result arrives under
        // CODE_REQUEST_CHOOSE_JBR.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();

        // The launching intent must carry this extra with a non-null order and product list, or
        // the calls that follow throw.
        scanningOutDetailsBean = (ScanningOutdetailsBean) getIntent().getSerializableExtra("scanningOutDetailsBean");
        String orderNo = scanningOutDetailsBean.getOrder().getOrderNo();
        // An empty order number leaves the field at its layout text, which the confirm check
        // rejects if it is blank.
        if (!TextUtils.isEmpty(orderNo)) {
            tv_scanning_into_number.setText(orderNo);
        }
        // Filled in place so the list reference the adapter will hold stays the same one.
        chooseProductBeanList.clear();
        chooseProductBeanList.addAll(scanningOutDetailsBean.getProductList());

        // Drops rows through the iterator's remove while looping; removing through the list inside
        // this loop would throw ConcurrentModificationException. Only the exact string "0" is
        // matched, so a product with surplus "0" is hidden and one with "3" stays.
        Iterator<ScanningOutdetailsBean.ProductList> iterator = chooseProductBeanList.iterator();
        while (iterator.hasNext()) {
            ScanningOutdetailsBean.ProductList productList = iterator.next();
            if (productList.getData().getSurplusStorageNumber().equals("0")) {
                iterator.remove();
            }
        }

        initAdapterForChooseProduct();
        // Business time starts from DateTimeUtils; the picker later replaces it with a yyyy-MM-dd
        // value.
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_scanning_into_business_time.setText(currentDataTime);

    }

    private void getDefalutStoreroom() {
        //加载等待对话框
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        // Posts empty parameters, and the callback parses the returned data as
        // DefaultStoreroomBean.
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_OutboundOrder/GetDefaultOutStoreHouse", new RequestParams(),
                new ResultBeanCallback(DefaultStoreroomBean.class) {
                    @Override
                    public void onResultSuccess(ResultBean resultBean) {
                        super.onResultSuccess(resultBean);
                        // The loading dialog is dismissed on every path: success, an unsuccessful
                        // result, and a transport failure. Any new branch must dismiss it too, or
                        // the dialog stays up.
                        if (resultBean.isSuccess()) {
                            DefaultStoreroomBean bean = (DefaultStoreroomBean) resultBean.getData();
                            // A null bean leaves chooseWareHouseBean unset and the storehouse
                            // field empty, and the confirm check then reports that field as
                            // missing.
                            if (bean != null) {
                                chooseWareHouseBean = new ChooseWarehouseBean();
                                chooseWareHouseBean.setName(bean.getName());
                                chooseWareHouseBean.setID(bean.getID());
                                initTextForChooseWareHouse();
                            }
                            LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseProductActivity.this);
                        } else {
                            LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseProductActivity.this);
                        }
                    }

                    @Override
                    public void onResultFailure(MyHttpException e) {
                        super.onResultFailure(e);
                        LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseProductActivity.this);
                    }
                });
    }

    private void initListener() {
        // The remark EditText gets no listener; it is read only when confirming.
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_scanning_into_prepared_by) {
            Intent chooseJbrIntent = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(chooseJbrIntent, CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_business_time) {
            selectorTime(view);
        } else if (id == R.id.tv_scanning_into_prepared_time) {
            // The field named prepared_time opens the storehouse chooser with type "1", and its
            // result is handled under CODE_REQUEST_CHOOSE_WARE_HOUSE.
            Intent intent = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_for_product) {
            // Checks run in a fixed order and stop at the first failure with a toast: order
            // number, non-empty list, each row's quantity, at least one row of 1 or more, then
            // business time, handler and storehouse, then remark format.
            String scanning_number = tv_scanning_into_number.getText().toString().trim();
            String business_time = tv_scanning_into_business_time.getText().toString().trim();
            String prepared_by = tv_scanning_into_prepared_by.getText().toString().trim();
            String prepared_time = tv_scanning_into_prepared_time.getText().toString().trim();

            if (TextUtils.isEmpty(scanning_number)) {
                ToastUtil.showMessage("采购单编号不能为空！");
            } else {
                if (chooseProductBeanList.size() == 0) {
                    ToastUtil.showMessage("商品列表不能为空！");
                } else {
                    boolean isSure = false;
                    // For each row, an empty outgoing quantity or a negative current surplus
                    // aborts at once, and isSure turns true if any row ships at least 1. Rows of
                    // "0" and "2" pass; rows of "0" and "0.5" fail with the zero-quantity message.
                    // Double.valueOf and Integer.parseInt throw on text that is not a number.
                    for (int i = 0; i < chooseProductBeanList.size(); i++) {
                        if (TextUtils.isEmpty(chooseProductBeanList.get(i).getData().getIncoming_storage())) {
                            ToastUtil.showMessage("商品出库数量不能为空！");
                            return;
                        }
                        if (Double.valueOf(chooseProductBeanList.get(i).getData().getIncoming_storage()) >= 1) {
                            isSure = true;
                        }
                        // Only a negative current surplus is rejected; a surplus of exactly 0
                        // passes.
                        int c = Integer.parseInt(chooseProductBeanList.get(i).getData().getCurrentSurplusStorageNumber());
                        if (c < 0) {
                            ToastUtil.showMessage("商品出库数量不能大于应出库数量");
                            return;
                        }
                    }
                    if (!isSure) {
                        ToastUtil.showMessage("商品出库数量不能为0！");
                        return;
                    }

                    if (TextUtils.isEmpty(business_time)) {
                        ToastUtil.showMessage("业务时间不能为空！");
                        return;
                    }

                    if (TextUtils.isEmpty(prepared_by)) {
                        ToastUtil.showMessage("经办人不能为空！");
                        return;
                    }

                    if (TextUtils.isEmpty(prepared_time)) {
                        ToastUtil.showMessage("库房不能为空！");
                        return;
                    }
                    String strRemarks=tv_scanning_into_remark.getText().toString().trim();
                    // The remark is optional; Utils.isRemarkName checks it only when it is not
                    // empty.
                    if(!TextUtils.isEmpty(strRemarks)&&!Utils.isRemarkName(strRemarks)){
                        ToastUtil.showMessage("备注信息格式错误");
                        return;
                    }
                    // Sends both the original details bean and the filtered, edited product list.
                    // The time is the displayed text, and OrderType is copied unchanged from this
                    // screen's own intent.
                    Intent intent = new Intent(this, JxcScanningOutHaveOrderForChooseProductSubmitActivity.class);
                    intent.putExtra("scanningOutDetailsBean", scanningOutDetailsBean);
                    intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                    intent.putExtra("prepared_by", chooseJbrBean);
                    intent.putExtra("product_list", (Serializable) chooseProductBeanList);
                    intent.putExtra("ware_house", chooseWareHouseBean);
                    intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());
                    intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
                    startActivity(intent);
                }

            }
        }

    }

    /**
     * 选择时间
     */
    private void selectorTime(final View view) {

        // The picker is built once and then reused, so its listener and settings stay those from
        // the first call; the view argument is not used.
        if (pvTime == null) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            //时间选择器
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // Writes only the date part, in yyyy-MM-dd, replacing the initial value
                        // from DateTimeUtils.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_scanning_into_business_time.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})  //年月日
                    .setCancelText("取消")  //取消按钮文字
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
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the current handler and storehouse as they were. With
        // RESULT_OK the "item" extra must be present, because the cast and the name lookup that
        // follow do not check for null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_JBR:
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;

                case CODE_REQUEST_CHOOSE_WARE_HOUSE:
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
                default:
            }

        }
    }

    /**
     * 初始化列表信息
     */
    private void initAdapterForChooseProduct() {
        // The adapter wraps chooseProductBeanList itself, so later calls only need to notify it,
        // since the list was changed in place.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningOutForChooseProductAdapter(this, chooseProductBeanList,
                    R.layout.jxc_item_scanning_into_choose_product);
            chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(
                    new RecycleViewDivider(
                            this,
                            LinearLayoutManager.VERTICAL
                    )
            );
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        if (chooseProductBeanList.size() == 0) {
        }
    }

    /**
     * 文本框录入信息
     */
    private void initTextForChooseJbr() {
        // Requires chooseJbrBean to be non-null; initData sets it before the first call.
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    private void initTextForChooseWareHouse() {
        // Called only after chooseWareHouseBean has been assigned, either from the storehouse
        // callback or from a chooser result.
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }

    @Override
    public void onItemClick(int postion) {
        // Stores the index before showing the dialog, because the single dialog instance reads it
        // when the user confirms.
        this.postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes by position from the shared list, then calls
                    // initAdapterForChooseProduct, which notifies the existing adapter.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // The button texts and colours are applied again after every show.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void onDataBinding(int position, String number) {
    }

    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        // Finishes only when the event's flag is true; otherwise the event is ignored.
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
