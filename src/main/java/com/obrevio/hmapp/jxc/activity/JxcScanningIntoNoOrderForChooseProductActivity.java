/*
 * Lets the user build an inbound stock record without a purchase order. The handler is prefilled
 * from the current user and the business date from local time, while the warehouse and supplier
 * come from two server requests; any of these can then be replaced through child screens whose
 * results arrive in onActivityResult. Chosen products live in one list that the adapter also
 * holds, so every change edits that list in place and then calls initAdapterForChooseProduct to
 * redraw. Tapping the submit view checks supplier, quantities, date, handler, warehouse and remark
 * in that order and hands everything to the submit screen. The activity registers with EventBus in
 * onCreate, unregisters in onDestroy, and finishes itself when a FinishThisActivityEvent asks it
 * to.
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
import com.obrevio.hmapp.jxc.adapter.ScanningIntoNoOrderForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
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
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item callbacks, so row deletion, unit choice and count edits in the
 * list are all handled here against chooseProductBeanList.
 */
public class JxcScanningIntoNoOrderForChooseProductActivity extends BaseActivity implements View.OnClickListener,ScanningIntoNoOrderForChooseProductAdapter.onItemForScanningIntoForChooseProduct{
    
    private RecyclerView rc_scanning_into_product_list;

    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_for_product;
    private EditText tv_scanning_into_remark;

    private ImageView iv_wholesale_add_choose_pruduct;

    /**
     * Held by reference by the adapter created in initAdapterForChooseProduct, so it is never
     * reassigned, only cleared and refilled. The same object is sent to the product chooser and to
     * the submit screen.
     */
    private ArrayList<ChooseProductBean> chooseProductBeanList = new ArrayList<>();

    /**
     * Handler sent to the submit screen; it is set to the current user in initData and replaced by
     * the handler chooser's result.
     */
    private ChooseJbrBean chooseJbrBean;
    /**
     * Warehouse from the default request or the chooser; it stays null until one of them succeeds,
     * and initTextForChooseWareHouse must not run before it is set.
     */
    private ChooseWarehouseBean chooseWareHouseBean;

    private ScanningIntoNoOrderForChooseProductAdapter chooseProductAdapter;

    /**
     * Request codes that onActivityResult switches on; each child screen returns its choice in the
     * "item" extra.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;
    private static final int CODE_REQUEST_CHOOSE_SUPPLIER = 1007;
    private CustomDialog customDialog;
    /**
     * Row index of the latest delete request. The dialog built once in onItemClick reads this
     * field on confirm, so a reused dialog removes the row tapped most recently, not the first
     * one.
     */
    private int postion_final;
    /**
     * Built lazily on the first date tap in selectorTime and reused for every later tap.
     */
    private TimePickerView pvTime;
    private TextView tv_scanning_into_supplier;
    private TextView tv_scanning_into_phone;
    /**
     * Null until the default supplier request or the supplier chooser provides one; submit is
     * refused while it is null.
     */
    private SupplierBean supplierBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_no_order_for_product);
        // Views must be looked up before listeners are attached and before data is written into
        // them, so this call order matters.
        initView();
        initListener();
        initData();
        initRegister();
    }

    private void initRegister() {
        // Registers with EventBus so that onEvent can receive FinishThisActivityEvent; onDestroy undoes
        // this with d(this).
        EventBus.getDefault().register(this);
    }

    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);

        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        
        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);
    }

    private void initData() {
        // 请求默认库房
        getDefalutStoreroom();
        // The handler defaults to the logged-in user's name and account ID, so submit can pass
        // without the handler chooser ever being opened.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();

        // Cleared rather than replaced so that the adapter, created next, binds to this same list
        // object.
        chooseProductBeanList.clear();
        initAdapterForChooseProduct();

        // 初始化时间为本地时间
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        // The shown text is exactly what the submit check and the "time" extra read later.
        tv_scanning_into_business_time.setText(currentDataTime);
        // 请求默认供应商
        getDefaultSupplier();
    }

    /**
     * 请求默认供应商
     */
    private void getDefaultSupplier() {
       // The raw response is parsed by hand: a "code" of "0" means success and "result" holds the
       // supplier JSON. Any other code goes to onFailure with the whole result.
       JxcHttp.JsonPost("https://api.example:6015/api/v2/Supplier/Get_DefaultGRNOrderSupplier", new RequestParams(), new ParseListSpecialBeanHandler() {
           @Override
           public void onResultFailure(MyHttpException myHttpException) {
               // Both startup requests dismiss the loading dialog shown by getDefalutStoreroom, so
               // it closes as soon as either one finishes.
               LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseProductActivity.this);
           }

           @Override
           public void onResultSuccess(Object result) {
               try {
                   JSONObject json = new JSONObject(result.toString());
                   if (json.getString("code").equals("0")) {
                       supplierBean = null;
                       supplierBean = GsonUtil.GsonToBean(json.getString("result"), SupplierBean.class);
                       // initTextForSupplier skips the views when supplierBean is null, so a null
                       // parse result leaves the supplier fields unchanged.
                       initTextForSupplier();
                   } else {
                       onFailure(result);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }finally {
                   // Runs after every success path, including a JSONException and a non-zero code.
                   LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseProductActivity.this);
               }
           }
       }); 
    }

    /**
     * 得到默认库房
     */
    private void getDefalutStoreroom() {
        // Shows the loading dialog for the startup requests; every branch of both callbacks
        // dismisses it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_GNROrder/GetDefaultGRNStoreHouse", new RequestParams(), new ResultBeanCallback(DefaultStoreroomBean.class) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                if (result.isSuccess()) {
                    DefaultStoreroomBean storeroom = (DefaultStoreroomBean) result.getData();
                    // A successful response with null data leaves chooseWareHouseBean null and the
                    // warehouse view empty, so submit then stops at the warehouse check.
                    if (storeroom != null) {
                        chooseWareHouseBean = new ChooseWarehouseBean();
                        chooseWareHouseBean.setName(storeroom.getName());
                        chooseWareHouseBean.setID(storeroom.getID());
                        initTextForChooseWareHouse();
                    }
                    LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseProductActivity.this);
                }else {
                    LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseProductActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                super.onResultFailure(myHttpException);
                LoadDialog.dismiss(JxcScanningIntoNoOrderForChooseProductActivity.this);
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_scanning_into_prepared_by) {// 选择经办人
            startActivityForResult(new Intent(this, JxcChooseJbrActivity.class), CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_supplier) {// 选择供应商
            startActivityForResult(new Intent(this, JxcScanningIntoSupplierListActivity.class), CODE_REQUEST_CHOOSE_SUPPLIER);
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {// 跳转到选择商品界面
            Intent intentPro = new Intent(this, JxcChooseProductForNoOrderIntoLibraryActivity.class);
            // Passes the current selection to the chooser; its result replaces the whole list in
            // onActivityResult.
            intentPro.putExtra("item", chooseProductBeanList);
            startActivityForResult(intentPro, CODE_REQUEST_CHOOSE_PRODUCT);
        } else if (id == R.id.tv_scanning_into_business_time) {// 选择业务时间
            selectorTime(v);
        } else if (id == R.id.tv_scanning_into_prepared_time) {// 选择库房
            Intent intent = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            // "type" is always sent as an empty string.
            intent.putExtra("type", "");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_for_product) {// 校验后跳转到提交界面
            // Values are read back from the views, so what the user sees is what gets checked.
            String time = tv_scanning_into_business_time.getText().toString().trim();// 业务时间
            String prepared_by = tv_scanning_into_prepared_by.getText().toString().trim();
            String prepared_time = tv_scanning_into_prepared_time.getText().toString().trim();
            // Checks run in a fixed order and stop at the first failure: supplier, then a
            // non-empty list, every count present, at least one count of 1 or more, date, handler,
            // warehouse and remark.
            if (supplierBean==null){
                ToastUtil.showMessage("供应商不能为空！");
            }else if (chooseProductBeanList.size() != 0) {
                // Counts are strings. A row with an empty count aborts at once, and rows below 1
                // are allowed as long as one row reaches 1. For example, counts "0" and "2" pass,
                // while "0" and "0.5" end with the 不能为0 message.
                boolean unNull = false;// 是否有数量不小于1的商品
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    if (TextUtils.isEmpty(chooseProductBeanList.get(i).getCount())) {
                        ToastUtil.showMessage("商品入库数量不能为空");
                        return;
                    } else {
                        if (Double.valueOf(chooseProductBeanList.get(i).getCount()) >= 1) {
                            unNull = true;
                        }
                    }
                }
                if (!unNull) {
                    ToastUtil.showMessage("商品入库数量不能为0");
                    return;
                }
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.showMessage("业务时间不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(prepared_by)) {
                    ToastUtil.showMessage("经办人不能为空！");
                    return;
                }
                // tv_scanning_into_prepared_time is the view that shows the warehouse name, so
                // this rejects an empty warehouse.
                if (TextUtils.isEmpty(prepared_time)) {
                    ToastUtil.showMessage("库房不能为空！");
                    return;
                }
                String remark = tv_scanning_into_remark.getText().toString().trim();// 备注
                // The remark is optional; only a non-empty remark must satisfy Utils.isRemarkName.
                if (!TextUtils.isEmpty(remark)){
                    if (!(Utils.isRemarkName(remark))){
                        ToastUtil.showMessage("备注信息格式错误");
                        return;
                    }
                }
                // 跳转到下一个界面
                Intent intent2 = new Intent(this, JxcScanningIntoForNoOrderChooseProductSubmitActivity.class);
                intent2.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                // Sends the handler and warehouse beans, not the view text. This screen stays open
                // and closes only through onEvent.
                intent2.putExtra("prepared_by", chooseJbrBean);
                intent2.putExtra("product_list",chooseProductBeanList);
                intent2.putExtra("ware_house",chooseWareHouseBean);
                intent2.putExtra("remarks",tv_scanning_into_remark.getText().toString().trim());
                intent2.putExtra("supplier",supplierBean);
                startActivity(intent2);
            }else {
                ToastUtil.showMessage("商品列表不能为空！");
            }
        }
    }
    private void selectorTime(View v) {
        // Creates the picker once, seeded through a(null, selectedDate) with the current date;
        // later taps only call e() on the cached instance.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();// 系统当前时间
            selectedDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(JxcScanningIntoNoOrderForChooseProductActivity.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    SimpleDateFormat formatter;
                    try {
                        // Stores the pick as yyyy-MM-dd text, which submit later forwards as
                        // "time".
                        formatter = new SimpleDateFormat("yyyy-MM-dd");
                        tv_scanning_into_business_time.setText(formatter.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[] { true, true, true, false, false, false }).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true).setTextColorCenter(Color.BLUE).setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK) .setCancelColor(Color.BLACK) .isCenterLabel(false).isDialog(false).setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "").build();
        }

        pvTime.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and keep the current choices; data is read only when the
        // result is RESULT_OK.
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_JBR:// 1005, 获取经办人
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_WARE_HOUSE:// 选择库房
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
                case CODE_REQUEST_CHOOSE_PRODUCT:// 选择商品
                    // Cleared and refilled rather than reassigned, so the adapter keeps pointing
                    // at the same list.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList<ChooseProductBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseProduct();
                    break;
                case CODE_REQUEST_CHOOSE_SUPPLIER:// 选择供应商
                    supplierBean = (SupplierBean) data.getSerializableExtra("item");
                    initTextForSupplier();
                    break;
            }
        }
    }

    private void initAdapterForChooseProduct() {
        // The first call wires the RecyclerView to the adapter; later calls only notify it. This
        // relies on chooseProductBeanList never being replaced.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningIntoNoOrderForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_choose_product_no_order);
            chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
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
     * 初始化仓库
     */
    private void initTextForChooseWareHouse() {
        // Requires chooseWareHouseBean to be non-null; both callers assign it just before calling.
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }

    public void onEvent(FinishThisActivityEvent event){
        // Finishes only when the event's flag is true; delivery depends on the registration done
        // in initRegister.
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initRegister so that a destroyed activity does not stay registered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击删除商品回调
     */
    @Override
    public void onItemClick(int postion) {
        // Kept in a field because the dialog and its confirm callback are created only once and
        // must read the latest position.
        postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // 删除所选列表商品，然后更新商品列表布局
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // Button texts and colours are applied again after every show.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * 商品数量更改回调，此界面不做处理
     */
    @Override
    public void onDataBinding(int postion, String buyCount) {

    }
    
    @Override
    public void onChooseUnit(final int position) {
        // Titles are built in the same order as the row's category list, so the index the popup
        // returns maps straight back to a category.
        List<PopularWindowBean> popularTitle = new ArrayList<>();
        List<ChooseProductBean.category> category = chooseProductBeanList.get(position).getCategory();
        for (ChooseProductBean.category c: category) {
            PopularWindowBean pw = new PopularWindowBean();
            pw.setData(c.getName());
            popularTitle.add(pw);
        }
        CustomerPopular cp = new CustomerPopular(this);
        cp.setProductPopularTitle("请选择单位");
        cp.isHideBootomLayout(true);
        cp.refreshListDatas(popularTitle, findViewById(android.R.id.content), 1, null);
        cp.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] position1) {
                // position1[0] indexes the category list. For example, with categories 箱 and 个,
                // picking the second gives index 1 and copies 个's name, ID, product ID and
                // purchase price into the row, so the unit choice also changes the row's product
                // ID and price.
                if (position1.length > 0) {
                    // Re-reads the row through the final parameter position captured when the
                    // popup was opened.
                    List<ChooseProductBean.category> category = chooseProductBeanList.get(position).getCategory();
                    chooseProductBeanList.get(position).setUnit(category.get(position1[0]).getName());
                    chooseProductBeanList.get(position).setUnitId(category.get(position1[0]).getID());
                    chooseProductBeanList.get(position).setProductID(category.get(position1[0]).getProductID());
                    chooseProductBeanList.get(position).setEachtprice(category.get(position1[0]).getPurchasePrice());
                    initAdapterForChooseProduct();
                }
            }
        });
    }
    /**
     * 初始化供应商ui
     */
    private void initTextForSupplier() {
        // Guarded because the default supplier request can leave supplierBean null.
        if (supplierBean != null) {
            tv_scanning_into_supplier.setText(supplierBean.getName());
            tv_scanning_into_phone.setText(supplierBean.getMobilePhone());
        }
    }
    /**
     * 初始化经办人
     */
    private void initTextForChooseJbr() {
        // Requires chooseJbrBean to be non-null; initData sets it before the first call.
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }
}
