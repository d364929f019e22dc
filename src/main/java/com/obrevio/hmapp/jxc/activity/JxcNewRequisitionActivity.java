/*
 * Builds a new stock transfer order. The user picks an outgoing warehouse, an incoming warehouse,
 * a handler and a business date, adds a remark and product lines, then the order is checked and
 * handed on to a submit screen. On creation the server is asked for default warehouses, and these
 * fill only slots the user has not already filled. Each picker is a separate activity started for
 * a result, and onActivityResult stores its "item" extra into the matching field. After any change
 * to the product list, initAdapterForProduct is called to refresh it. A FinishThisActivityEvent
 * posted on EventBus closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewRequisitionForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.NewRequisitionLibraryBean;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description: 新建调拨单
 */
public class JxcNewRequisitionActivity extends BaseActivity implements View.OnClickListener, NewRequisitionForChooseProductAdapter.onItemClickForChooseProduct {
    /**
     * Header fields showing the chosen warehouses, handler and business date, plus the button that
     * validates the form and moves on.
     */
    private TextView tv_new_requisition_out_library,
            tv_new_requisition_in_library,
            tv_new_requisition_manager,
            tv_new_requisition_business_time,
            tv_new_requisition_ok;
    private EditText et_new_counting_order_remark;
    /**
     * The four request codes tell the pickers' results apart in onActivityResult. Both warehouse
     * pickers open the same activity, so only the code says which slot the result fills.
     */
    private static final int CODE_REQUEST_CHOOSE_OUT_LIBRARY = 1001; //出库仓库选择
    private static final int CODE_REQUEST_CHOOSE_JBR = 1002; //选择经办人
    private static final int CODE_REQUEST_CHOOSE_IN_LIBRARY = 1003; //入库仓库选择
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1004; //调拨商品选择
    /**
     * The chosen warehouses, or null while unset. onClick and goNextPage both require both of
     * them, and they must never share an id.
     */
    private WarehouseBean outLibrayBean, inLibrayBean;
    /**
     * Starts as the current user in initData, so a handler is set even if the handler picker is
     * never used.
     */
    private ChooseJbrBean chooseJbrBean = null;
    private TimePickerView pvTime;
    /**
     * The product lines of the order. This one list is passed to the product picker, the adapter
     * and the submit screen, and is cleared and refilled in place.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private NewRequisitionForChooseProductAdapter chooseProductAdapter;
    private RecyclerView rc_new_requisition_product_list;
    private CustomDialog customDialog;
    /**
     * The row picked for deletion. It is a field because the delete dialog is built only once, and
     * its confirm callback must read the latest row rather than the one captured when it was
     * built.
     */
    private int postion_final;
    private ImageView iv_wholesale_add_choose_pruduct;
    private LinearLayout ll_content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_requisition_order);
        initView();
        initListener();
        // The default warehouse request starts before initData. Its answer arrives later through a
        // callback, so the handler and date are already on screen by then.
        getDefaultLibraryData();
        initData();
        initRegister();
    }

    private void initView() {
        tv_new_requisition_out_library = (TextView) findViewById(R.id.tv_new_requisition_out_library);
        tv_new_requisition_in_library = (TextView) findViewById(R.id.tv_new_requisition_in_library);
        tv_new_requisition_manager = (TextView) findViewById(R.id.tv_new_requisition_manager);
        tv_new_requisition_business_time = (TextView) findViewById(R.id.tv_new_requisition_business_time);
        tv_new_requisition_ok = (TextView) findViewById(R.id.tv_new_requisition_ok);
        et_new_counting_order_remark = (EditText) findViewById(R.id.et_new_requisition_remark);
        rc_new_requisition_product_list = (RecyclerView) findViewById(R.id.rc_new_requisition_product_list);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        // Order number, creator and creation time do not exist for an order that is not yet saved,
        // so their rows are hidden.
        findViewById(R.id.ll_order_no).setVisibility(View.GONE);
        findViewById(R.id.ll_new_requisition_order_create_person).setVisibility(View.GONE);
        findViewById(R.id.ll_new_requisition_order_create_time).setVisibility(View.GONE);

    }

    private void initListener() {
        tv_new_requisition_in_library.setOnClickListener(this);
        tv_new_requisition_out_library.setOnClickListener(this);
        tv_new_requisition_manager.setOnClickListener(this);
        tv_new_requisition_business_time.setOnClickListener(this);
        tv_new_requisition_ok.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
    }

    private void initData() {
        // The handler starts as the logged-in user. initTextForChooseJbr reads chooseJbrBean, so
        // it must be set before that call.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();

        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_new_requisition_business_time.setText(currentDataTime);


    }

    private void initRegister() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; both must stay together so this activity is
        // not kept after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_new_requisition_out_library) {
            startActivityForResult(new Intent(this, JxcGetStoreHousesActivity.class), CODE_REQUEST_CHOOSE_OUT_LIBRARY);
        } else if (id == R.id.tv_new_requisition_in_library) {
            startActivityForResult(new Intent(this, JxcGetStoreHousesActivity.class), CODE_REQUEST_CHOOSE_IN_LIBRARY);
        } else if (id == R.id.tv_new_requisition_manager) {
            startActivityForResult(new Intent(this, JxcChooseJbrActivity.class), CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_new_requisition_business_time) {
            selectorTime();
        } else if (id == R.id.tv_new_requisition_ok) {
            goNextPage();
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {
            // The product picker needs both warehouse ids, so adding products is blocked until
            // both are chosen.
            if (outLibrayBean != null && inLibrayBean
                    != null) {
                Intent intent = new Intent(this, JxcRequisitionAddForChooseProductActivity.class);
                // The current lines go to the picker, so earlier choices show there. Its result
                // replaces the whole list in onActivityResult.
                intent.putExtra("item", (Serializable) chooseProductBeanList);
                intent.putExtra("StoreHouseID", outLibrayBean.getId());
                intent.putExtra("GNRStoreHouseID", inLibrayBean.getId());
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_PRODUCT);
            } else {
                ToastUtil.showMessage("请选择出库仓库或者入库仓库");
            }
        }
    }

    /**
     * 初始化选择时间控件
     */
    private void selectorTime() {
        // The picker is built on first use and kept after that, so a later opening shows it again
        // instead of building a new one.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            // Only the date is kept. Picking a day writes it as yyyy-MM-dd into the business time
            // field, which goNextPage then sends as is.
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        tv_new_requisition_business_time.setText(formatter.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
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
                    .setRangDate(null, selectedDate)//系统当前时间
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime.show();
    }

    /**
     * 下一页 提交数据
     */
    private void goNextPage() {
        // The remark may be empty. The business time cannot be: it starts as the current date and
        // is checked below.
        String remark = et_new_counting_order_remark.getText().toString().trim();
        String businessTime = tv_new_requisition_business_time.getText().toString().trim();

        // Checks run one at a time and stop at the first failure, so only one message shows.
        // Warehouses come first, then handler, then date, then products.
        if (outLibrayBean == null) {
            ToastUtil.showMessage("请选择出库仓库");
        } else if (inLibrayBean == null) {
            ToastUtil.showMessage("请选择入库仓库");
        } else if (chooseJbrBean == null) {
            ToastUtil.showMessage("请选择经办人");
        } else if (TextUtils.isEmpty(businessTime)) {
            ToastUtil.showMessage("请选择业务时间");
        } else {
            //数据非空验证
            if (chooseProductBeanList != null && chooseProductBeanList.size() > 0) {
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    ChooseProductBean bean = chooseProductBeanList.get(i);
                    String count = bean.getCount();
                    String num = bean.getData().getNum();
                    if (TextUtils.isEmpty(count)) {
                        ToastUtil.showMessage("请填写商品数量");
                        return;
                    } else {
                        // Both values are strings and are compared as numbers. For example, "10"
                        // against "9" is correctly too large, which a string comparison would get
                        // wrong.
                        Double aDouble = Double.valueOf(count);
                        Double aDouble1 = Double.valueOf(num);
                        if (aDouble > aDouble1) {
                            ToastUtil.showMessage("库存不足");
                            return;
                        }
                    }
                }
                // The screen is not finished here. It stays open until a FinishThisActivityEvent
                // arrives through onEvent.
                Intent intent = new Intent(this, JxcNewRequisitionSubmitActivity.class);
                intent.putExtra("product", (Serializable) chooseProductBeanList);
                intent.putExtra("jbr", chooseJbrBean);
                intent.putExtra("businessTime", businessTime);
                intent.putExtra("outLibary", outLibrayBean);
                intent.putExtra("inLibary", inLibrayBean);
                intent.putExtra("remark", remark);
                startActivity(intent);
            } else {
                ToastUtil.showMessage("请选择调拨商品");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, because every branch below reads data only after a
        // successful result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_OUT_LIBRARY:
                    outLibrayBean = (WarehouseBean) data.getSerializableExtra("item");
                    // Picking the warehouse already set as incoming is refused. The product list
                    // is emptied and the outgoing slot is set back to null. The text view is not
                    // updated, so it still shows the previous name.
                    if (outLibrayBean != null && inLibrayBean != null && outLibrayBean.getId().equals(inLibrayBean.getId())) {
                        ToastUtil.showMessage("出库库房和入库库房不能为同一库房");
                        chooseProductBeanList.clear();
                        initAdapterForProduct();
                        outLibrayBean = null;
                    } else {
                        // On a valid pick, the name is shown and getProductListByCountingOrderId
                        // clears the product lines whenever both warehouses are set. Changing a
                        // warehouse therefore always means picking the products again.
                        setOutLibraryData();
                        getProductListByCountingOrderId();
                    }
                    break;
                case CODE_REQUEST_CHOOSE_IN_LIBRARY:
                    inLibrayBean = (WarehouseBean) data.getSerializableExtra("item");
                    // This mirrors the outgoing case: a pick equal to the outgoing warehouse is
                    // dropped and the product lines are emptied.
                    if (outLibrayBean != null && inLibrayBean != null && outLibrayBean.getId().equals(inLibrayBean.getId())) {
                        ToastUtil.showMessage("出库库房和入库库房不能为同一库房");
                        chooseProductBeanList.clear();
                        initAdapterForProduct();
                        inLibrayBean = null;
                    } else {
                        setInLibraryData();
                        getProductListByCountingOrderId();
                    }
                    break;
                case CODE_REQUEST_CHOOSE_JBR:
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    chooseProductBeanList.clear();
                    // The picker's list replaces the current contents, not adds to them, so lines
                    // removed in the picker are gone here too.
                    chooseProductBeanList.addAll((ArrayList<ChooseProductBean>) data.getSerializableExtra("item"));
                    initAdapterForProduct();
                    break;
            }
        }
    }

    /**
     * 给出库仓库 赋值
     */
    private void setOutLibraryData() {
        if (outLibrayBean != null)
            tv_new_requisition_out_library.setText(outLibrayBean.getName());
    }

    /**
     * 给入库仓库 赋值
     */
    private void setInLibraryData() {
        if (inLibrayBean != null)
            tv_new_requisition_in_library.setText(inLibrayBean.getName());
    }

    /**
     * 初始化选择经办人的数据
     */
    private void initTextForChooseJbr() {
        String name;
        name = chooseJbrBean.getName();
        tv_new_requisition_manager.setText(name);
    }

    /**
     * 给仓库默认值赋值
     */
    private void setLibraryDefaultData(NewRequisitionLibraryBean data) {
        // A server default fills a slot only if it is still null, so a warehouse the user picked
        // before the response arrived is kept.
        if (data.getGNRStoreHouse() != null && inLibrayBean==null){
            inLibrayBean=new WarehouseBean();
            inLibrayBean.setName(data.getGNRStoreHouse().getName());
            inLibrayBean.setId(data.getGNRStoreHouse().getID());
            setInLibraryData();
        }
        // Same rule for the outgoing warehouse. The server's ID is copied into the id that the
        // rest of this screen compares and sends.
        if (data.getOutStoreHouse() != null  && outLibrayBean==null){
            outLibrayBean=new WarehouseBean();
            outLibrayBean.setName(data.getOutStoreHouse().getName());
            outLibrayBean.setId(data.getOutStoreHouse().getID());
            setOutLibraryData();
        }

        // When both slots end up filled, by defaults or by the user, the product list is reset.
        // This check repeats the one inside the called method.
        if (outLibrayBean != null && !TextUtils.isEmpty(outLibrayBean.getId()) && inLibrayBean != null && !TextUtils.isEmpty(inLibrayBean.getId()))
            getProductListByCountingOrderId();
    }

    /**
     * 初始化adapter,并赋值
     */
    private void getProductListByCountingOrderId() {
        // Clears the product lines only when both warehouse ids are present. With one warehouse
        // missing, nothing happens and the list stays as it is.
        if (outLibrayBean != null && !TextUtils.isEmpty(outLibrayBean.getId()) && inLibrayBean != null && !TextUtils.isEmpty(inLibrayBean.getId())) {
            chooseProductBeanList.clear();
            initAdapterForProduct();
        }
    }

    /**
     * 获取默认出入库仓库
     */
    private void getDefaultLibraryData() {
        // A loading dialog that cannot be cancelled covers the screen. Both callbacks below
        // dismiss it, success through finally so that a thrown exception also clears it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        RequestParams params = new RequestParams();
        JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/AllocationOrder/AllocationDefaultStoreHouse", params, new ResultBeanCallback<NewRequisitionLibraryBean>(NewRequisitionLibraryBean.class) {
            @Override
            public void onResultSuccess(ResultBean<NewRequisitionLibraryBean> result) {
                super.onResultSuccess(result);
                // Any exception while applying the defaults is only printed. The form stays usable
                // with whatever fields are already set.
                try {
                    if (result.isSuccess()) {
                        NewRequisitionLibraryBean data = result.getData();
                        setLibraryDefaultData(data);
                    } else {
                        // A response that arrives but reports failure shows the same message as a
                        // network failure, and no defaults are applied.
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcNewRequisitionActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException error) {
                super.onResultFailure(error);
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcNewRequisitionActivity.this);
            }
        });
    }

    private void initAdapterForProduct() {
        // The list view is set up once, on the first call, with a vertical layout and dividers.
        // Later calls only tell the existing adapter that the shared list changed.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new NewRequisitionForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_requisition_choose_product);
            chooseProductAdapter.setOnItemClickForChooseProduct(this);
            rc_new_requisition_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_new_requisition_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_new_requisition_product_list.setHasFixedSize(true);
            rc_new_requisition_product_list.setNestedScrollingEnabled(false);
            rc_new_requisition_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onItemclick(int postion) {
        // The row is saved before the dialog is shown, so confirm removes the row that was tapped
        // most recently.
        postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes by index from the shared list and then refreshes it. Returning true
                    // is the value the dialog callback expects on confirm.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForProduct();
                    return true;
                }
            });
        }
        customDialog.show();
        // The button texts and colours are set after show() on every call, including when the
        // cached dialog is reused.
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void onChooseUnit(final int position) {
        List<PopularWindowBean> list = new ArrayList<>();
        // Offers the line's category names as unit choices, in the same order as the category
        // list, so a picked index maps straight back to its category.
        ChooseProductBean chooseProductBean = chooseProductBeanList.get(position);
        List<ChooseProductBean.category> category = chooseProductBean.getCategory();
        for (ChooseProductBean.category category1 : category) {
            PopularWindowBean popularWindowBean = new PopularWindowBean();
            popularWindowBean.setData(category1.getName());
            list.add(popularWindowBean);
        }
        CustomerPopular popular = new CustomerPopular(this);
        popular.setProductPopularTitle("请选择单位");
        popular.isHideBootomLayout(true);
        popular.refreshListDatas(list, ll_content, 1, null);
        popular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] hidePosition) {
                // An empty selection leaves the line unchanged. Otherwise, the first selected
                // index sets both the unit name and its id from the same category.
                if (hidePosition.length > 0) {
                    List<ChooseProductBean.category> categories = chooseProductBeanList.get(position).getCategory();
                    chooseProductBeanList.get(position).setUnit(categories.get(hidePosition[0]).getName());
                    chooseProductBeanList.get(position).setUnitId(categories.get(hidePosition[0]).getID());
                    initAdapterForProduct();
                }
            }
        });
    }




    /**
     * Called by EventBus for a posted FinishThisActivityEvent. The activity closes only when the
     * event's flag is set, so the same event type can also leave it open.
     */
    public void onEvent(FinishThisActivityEvent event) {
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
