/*
 * Drives a form for recording stock leaving without an order. On start it loads a default
 * warehouse and a default customer from the server, sets the handler to the logged-in user and
 * fills the business time. Taps open picker screens for handler, customer, warehouse and products,
 * and their results come back through onActivityResult to overwrite the matching field. Changing
 * the warehouse always empties the product list, and products can be added only once a warehouse
 * is set, because the product picker receives the warehouse ID. Submit validates the list and
 * header fields, then forwards everything to the submit screen; this screen stays open until a
 * FinishThisActivityEvent with its flag set arrives.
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
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutNoOrderForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ClientBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码出库无单
 */
public class JxcScanningOutNoOrderForChooseProductActivity extends BaseActivity implements View.OnClickListener, ScanningOutNoOrderForChooseProductAdapter.onItemForScanningIntoForChooseProduct {
    private RecyclerView rc_scanning_into_product_list;
    private ScanningOutNoOrderForChooseProductAdapter chooseProductAdapter;
    private TextView tv_scanning_into_prepared_by;//经办人
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_prepared_time;//仓库
    private CustomDialog customDialog;//一些都会用到的对话框
    private TextView tv_scanning_into_for_product;
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;//选择商品
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;//选择经办人
    private static final int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;//选择仓库
    private static final int CODE_REQUEST_CHOOSE_CLIENT = 1007;//选择客户
    /**
     * Never reassigned: every change is made in place (clear, addAll, remove, per-row setters) and
     * then pushed to the list view through initAdapterForChooseProduct. This same object is what
     * the product picker and the submit screen receive.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private ImageView iv_wholesale_add_choose_pruduct;
    private EditText tv_scanning_into_remark;
    /**
     * Row index waiting for delete confirmation. The dialog is built only once, so its confirm
     * callback must read this field instead of the position captured on the first click.
     */
    private int postion_final;
    private ChooseJbrBean chooseJbrBean;//经办人
    /**
     * Built lazily on the first business-time tap and reused for every later tap.
     */
    private TimePickerView pvTime;
    private TextView tv_scanning_into_supplier;
    /**
     * Null until the default-warehouse request returns data or the user picks one; adding products
     * is refused while it is null.
     */
    private ChooseWarehouseBean chooseWareHouseBean;//仓库
    private TextView tv_scanning_into_phone;
    /**
     * Starts with no name, so submit is refused until getDefaultClient or a customer pick supplies
     * one. getDefaultClient can also set it to null, which initTextForChooseCustomer handles.
     */
    private ClientBean clientBean = new ClientBean();
    private CustomTopBar ctb_add_customer;
    /**
     * Only carries the picked customer; its ID, name and mobile are copied into clientBean, which
     * is what submit actually sends.
     */
    private CustomerManageBean customerManageBean;//选择的客户管理的bean

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound in initView before listeners are attached and before initData and
        // the request callbacks write text into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_no_order_for_product);
        initView();
        initListener();
        initData();
        initRegister();
        getDefaultClient();
    }

    /**
     * Paired with the EventBus.getDefault().unregister(this) call in onDestroy; keep the two together.
     */
    private void initRegister() {
        EventBus.getDefault().register(this);
    }


    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);
    }

    /**
     * The handler defaults to the current user's name and account ID. initAdapterForChooseProduct
     * creates the adapter on whichever call reaches it first, so this method and the warehouse
     * callback, which also clears the list, work in either order.
     */
    private void initData() {
        getDefalutStoreroom();
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();
        chooseProductBeanList.clear();
        initAdapterForChooseProduct();
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_scanning_into_business_time.setText(currentDataTime);
    }

    /**
     * Shows the loading dialog and asks for the default warehouse. A success flag with non-null
     * data becomes chooseWareHouseBean and goes through initTextForChooseWareHouse, which also
     * clears the product list. Success with null data leaves the warehouse null. Every outcome,
     * including a failure flag or transport error, dismisses the dialog.
     */
    private void getDefalutStoreroom() {
        LoadDialog.show(JxcScanningOutNoOrderForChooseProductActivity.this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_OutboundOrder/GetDefaultOutStoreHouse", params, new ResultBeanCallback(DefaultStoreroomBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                if (resultBean.isSuccess()) {
                    DefaultStoreroomBean defaultStoreroomBean = (DefaultStoreroomBean) resultBean.getData();
                    if (defaultStoreroomBean != null) {
                        chooseWareHouseBean = new ChooseWarehouseBean();
                        chooseWareHouseBean.setName(defaultStoreroomBean.getName());
                        chooseWareHouseBean.setID(defaultStoreroomBean.getID());
                        initTextForChooseWareHouse();
                    }
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductActivity.this);
                } else {
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                super.onResultFailure(exception);
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductActivity.this);
            }


        });
    }

    private void initListener() {
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_scanning_into_supplier.setOnClickListener(this);
    }


    /**
     * Each tappable view opens its own picker under a distinct request code; onActivityResult uses
     * that code to decide which field the returned "item" overwrites.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_scanning_into_prepared_by) {//经办人
            Intent intent1 = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(intent1, CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_supplier) {//客户
            Intent intent = new Intent(this, JxcChooseCustomerManageActivity.class);
            intent.putExtra("TYPE", "1");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_CLIENT);
        } else if (id == R.id.tv_scanning_into_business_time) {//业务时间
            selectorTime(view);
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {//添加商品
            //判断是否选择仓库
            if (chooseWareHouseBean == null) {
                ToastUtil.showMessage("请先选择库房");
                return;
            }
            // The current list and the warehouse ID both go to the picker. Whatever list it
            // returns replaces this one in onActivityResult.
            Intent intent2 = new Intent(this, JxcChooseProductForNoOrderOutLibraryActivity.class);
            intent2.putExtra("item", (Serializable) chooseProductBeanList);
            intent2.putExtra("StoreHouseID", chooseWareHouseBean.getID());//传递当前仓库ID
            startActivityForResult(intent2, CODE_REQUEST_CHOOSE_PRODUCT);
        } else if (id == R.id.tv_scanning_into_prepared_time) {//仓库
            Intent intent3 = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            intent3.putExtra("type", "1");
            startActivityForResult(intent3, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_for_product) {//提交
            // Header values are read from the views, so a warehouse or handler counts as set only
            // once its text has been written.
            String businessTime = tv_scanning_into_business_time.getText().toString().trim();
            String preparedBy = tv_scanning_into_prepared_by.getText().toString().trim();
            String preparedTime = tv_scanning_into_prepared_time.getText().toString().trim();
            if (!(chooseProductBeanList.size() == 0)) {//如果商品列表有东西
                // Becomes true if at least one row has a count of 1 or more; empty count or price
                // on any row stops the loop at once.
                boolean isgo = false;
                //判断商品的数量是否有0
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    if (TextUtils.isEmpty(chooseProductBeanList.get(i).getCount())) {
                        ToastUtil.showMessage("商品出库数量不能为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachtprice())) {
                        ToastUtil.showMessage("商品出库单价不能为空！");
                        return;
                    }
                    // Passes as soon as any one row reaches 1. For example, counts "0" and "2"
                    // pass, while counts "0" and "0.5" end with the zero-quantity toast. The count
                    // is parsed with Double.valueOf, which throws NumberFormatException on a
                    // non-numeric string; nothing here catches it.
                    if (Double.valueOf(chooseProductBeanList.get(i).getCount()) >= 1) {
                        isgo = true;
                    }
                }
                if (!isgo) {//如果数量为0则不执行了
                    ToastUtil.showMessage("商品出库数量不能为0！");
                    return;
                }

                // Null covers a default-client response that parsed to null; a null name covers
                // the empty bean set at construction.
                if (clientBean == null || clientBean.getName() == null) {
                    ToastUtil.showMessage("客户不能为空！");
                    return;
                }
                if (chooseProductBeanList.size() == 0) {//商品列表不为空
                    ToastUtil.showMessage("商品列表不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(businessTime)) {//业务时间不能为空
                    ToastUtil.showMessage("业务时间不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(preparedBy)) {//经办人不能为空
                    ToastUtil.showMessage("经办人不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(preparedTime)) {//库房不能为空
                    ToastUtil.showMessage("库房不能为空！");
                    return;
                }
                // An empty remark is allowed; a non-empty one must pass Utils.isRemarkName.
                String remark = tv_scanning_into_remark.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    if (!Utils.isRemarkName(remark)) {
                        ToastUtil.showMessage("备注信息格式错误");
                        return;
                    }
                }

                // Beans are passed as extras, so the submit screen works on what they hold at this
                // moment; later edits here are not seen there. startActivity is used without
                // finish, so this form remains underneath.
                Intent intent4 = new Intent(this, JxcScanningOutNoOrderForChooseProductSubmitActivity.class);
                intent4.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());//业务时间
                intent4.putExtra("prepared_by", chooseJbrBean);//经办人
                intent4.putExtra("product_list", (Serializable) chooseProductBeanList);//商品列表集合
                intent4.putExtra("ware_house", chooseWareHouseBean);//选择的仓库
                intent4.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());//备注
                intent4.putExtra("client", clientBean);//选择的客户

                startActivity(intent4);

            } else {
                ToastUtil.showMessage("商品列表不能为空！");
            }
        }
    }

    /**
     * 选择时间
     */
    private void selectorTime(View view) {
        // Built once with today as the initially selected date; later taps only show the existing
        // instance through pvTime.e().
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(JxcScanningOutNoOrderForChooseProductActivity.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//点击确定
                    try {
                        // On confirm the chosen day is written as yyyy-MM-dd, replacing whatever
                        // initData or an earlier pick put in the field. Any formatting exception
                        // is only printed.
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                        tv_scanning_into_business_time.setText(sd.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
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
        pvTime.show();
    }


    //接收返回来的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field unchanged. Every accepted result is read from the
        // "item" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    // Cleared before addAll so the returned list replaces the old one rather than
                    // being appended to it.
                    chooseProductBeanList.clear();
                    ArrayList<ChooseProductBean> extra_product = (ArrayList<ChooseProductBean>) data.getSerializableExtra("item");
                    chooseProductBeanList.addAll(extra_product);
                    initAdapterForChooseProduct();
                    break;
                case CODE_REQUEST_CHOOSE_JBR:
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_WARE_HOUSE:
                    // Goes through initTextForChooseWareHouse, so picking a warehouse, even the
                    // same one, empties the product list.
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
                case CODE_REQUEST_CHOOSE_CLIENT:
                    // Not used directly; initTextForChooseCustomer copies its fields into
                    // clientBean.
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
            }
        }
    }

    /**
     * 刷新适配器
     */

    private void initAdapterForChooseProduct() {
        // The first call wires up the list view and binds the adapter to chooseProductBeanList
        // with the row layout. Every later call only asks the adapter to redraw, which is why all
        // list changes route through here.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningOutNoOrderForChooseProductAdapter(JxcScanningOutNoOrderForChooseProductActivity.this, this.chooseProductBeanList, R.layout.jxc_item_choose_product_no_order_scanning_out);
            chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(JxcScanningOutNoOrderForChooseProductActivity.this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);//item中view是固定的直接handle时可以用
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    /**
     * 如果选择了仓库则就走这里
     */

    private void initTextForChooseWareHouse() {
        // Products already chosen were picked against the previous warehouse ID, so the list is
        // emptied and the view refreshed whenever a warehouse is applied.
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
        //选择了新的仓库后清空商品列表
        chooseProductBeanList.clear();
        initAdapterForChooseProduct();
    }


    @Override
    public void onItemClick(final int position) {
        // Stored before show() because the confirm callback created on the first click reads this
        // field, not its own captured position.
        this.postion_final = position;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes by index and then redraws; this relies on the list not changing
                    // between the click and the confirm.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // Button texts and colours are reapplied after every show, not only when the dialog is
        // first built.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void onDataBinding(int position, String text) {

    }

    @Override
    public void onChooseUnit(final int position) {
        // Popup rows are built from the row's categories in their original order, so a chosen
        // popup index maps straight back to the same category.
        final List<PopularWindowBean> list = new ArrayList<>();
        List<ChooseProductBean.category> getCategory_list = chooseProductBeanList.get(position).getCategory();

        for (ChooseProductBean.category item : getCategory_list) {
            PopularWindowBean popular = new PopularWindowBean();
            popular.setData(item.getName());
            list.add(popular);
        }
        CustomerPopular customerPopular = new CustomerPopular(this);
        customerPopular.setProductPopularTitle("请选择单位");
        customerPopular.isHideBootomLayout(true);
        customerPopular.refreshListDatas(list, findViewById(android.R.id.content), 1, null);
        customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {

            @Override
            public void getOnItemPosition(int[] positions) {
                // An empty selection leaves the row unchanged.
                if (positions.length > 0) {
                    // The list is fetched again by index inside the callback. For example, with
                    // categories [箱, 个], picking the second row gives index 1, and the row takes
                    // 个's name, ID and product ID.
                    List<ChooseProductBean.category> A_category_list = chooseProductBeanList.get(position).getCategory();
                    chooseProductBeanList.get(position).setUnit(A_category_list.get(positions[0]).getName());
                    chooseProductBeanList.get(position).setUnitId(A_category_list.get(positions[0]).getID());
                    chooseProductBeanList.get(position).setProductID(A_category_list.get(positions[0]).getProductID());
                    // The unit's purchase price overwrites any price already on the row, so
                    // changing the unit resets the price.
                    chooseProductBeanList.get(position).setEachtprice(A_category_list.get(positions[0]).getPurchasePrice());
                    initAdapterForChooseProduct();
                }
            }


        });
    }


    /**
     * 关闭此页面
     */
    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        // Only an event whose flag is true closes the screen; other events are ignored.
        if (finishThisActivityEvent.isFinishThisActivity()) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus.getDefault().register(this) call made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取默认客户
     */
    private void getDefaultClient() {
        // Requests the default customer. This response is parsed by hand as JSON, unlike the
        // bean-callback parsing used for the warehouse request. Both paths dismiss the same
        // loading dialog that getDefalutStoreroom showed, so whichever request finishes first
        // closes it.
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Customer/Get_DefaultOutOrderCustomer", new RequestParams(), new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException exception) {
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductActivity.this);
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Only the string code "0" is treated as success; any other code goes to
                    // onFailure with the raw result.
                    if ((jsonObject.getString("code").equals("0"))) {
                        // clientBean is replaced wholesale. If Gson yields null, it stays null and
                        // the customer view keeps its old text, so submit will stop at the
                        // customer check.
                        clientBean = null;
                        clientBean = GsonUtil.GsonToBean(jsonObject.getString("result"), ClientBean.class);
                        if (clientBean != null) {
                            initTextClient();
                        }
                    } else {
                        onFailure(result);
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the finally block still dismisses the
                    // loading dialog.
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseProductActivity.this);
                }
            }
        });
    }

    /**
     * Shows the name and mobile of whichever clientBean is current; callers ensure it is non-null
     * first.
     */
    private void initTextClient() {
        tv_scanning_into_supplier.setText(clientBean.getName());
        tv_scanning_into_phone.setText(clientBean.getMobile());
    }


    /**
     * 初始化选择的客户信息
     */

    private void initTextForChooseCustomer() {
        // Recreated if the default-client load left it null. Otherwise the existing bean is
        // updated in place, so fields the picker does not set keep their earlier values.
        if (clientBean == null) {
            clientBean = new ClientBean();
        }
        String id = customerManageBean.getCustomerID();
        clientBean.setID(id);
        clientBean.setName(customerManageBean.getName());
        clientBean.setMobile(customerManageBean.getMobile());
        initTextClient();
    }

}
