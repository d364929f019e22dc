/*
 * Builds a car-sales order on one screen. The user picks a customer, an outbound warehouse,
 * products, fees and gifts in child activities started for a result, and onActivityResult swaps
 * each returned list in and refreshes its adapter. The adapters call back here for deletions, unit
 * changes and per-list totals. The product and fee totals live in two double fields, and
 * calculation_total_amount turns them into the total, discount and receivable texts. The discount
 * and receivable fields rewrite each other through text watchers that share one boolean so they
 * don't echo. Save checks every input and passes all selections and amounts to
 * JxcCarSalesAddChooseProductSubmitActivity; a FinishThisActivityEvent closes the screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesAddChooseProductAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.carsalesaddchooseproduct.CarsalesAddChooseProductContract;
import com.obrevio.hmapp.jxc.mvp.carsalesaddchooseproduct.CarsalesAddChooseProductPresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of the product, fee and gift adapters, so each adapter
 * reports row deletions, unit picks and recalculated totals back to this activity.
 */
public class JxcCarSalesAddChooseProductActivity extends BaseMvpActivity<CarsalesAddChooseProductContract.Presenter,CarsalesAddChooseProductContract.View> implements View.OnClickListener, CarSalesAddChooseProductAdapter.onItemDeleteForCarSalesIntoLibrary, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter{


    //定义变量
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_GIF = 1002;
    private static final int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;//选择所选择的仓库跳转

    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;//选择客户跳转

    private static final int CODE_REQUEST_CHOOSE_COST = 1009;//选择费用之后返回


    //定义控件
    private CustomerManageBean customerManageBean;
    private TextView tv_car_sales_add_choose_product_client_name;//选择客户
    private TextView tv_car_sales_add_choose_product_out_of_warehouse;//选择出库仓库
    private ImageView iv_car_sales_add_choose_product;//添加所选择仓库的商品信息
    private RecyclerView rc_car_sales_add_choose_product;//所选商品的列表
    private TextView tv_wholesale_add_choose_pruduct_price;//所选商品的总价
    private ImageView iv_car_sales_add_choose_product_choose_cost;//所选费用加号
    private RecyclerView rc_car_sales_add_choose_product_choose_cost;//所选费用的列表
    private RecyclerView rc_wholesale_add_choose_gif;//所选赠品的列表
    private TextView tv_wholesale_add_choose_cost_price;//所选费用的总额
    private ImageView iv_wholesale_add_gifts;//添加赠品
    private TextView tv_wholesale_add_total_amount;//总计金额
    private EditText et_wholesale_add_discounted_price;//优惠金额
    private EditText tv_wholesale_add_amount_price;//应收金额
    private EditText et_car_sales_add_choose_product_remarks;//备注信息
    private TextView tv_car_sales_add_choose_product_save;//保存

    /**
     * Shown only while the gift list is empty; initAdapterForChooseGif hides it as soon as one
     * gift is present.
     */
    private View view_line;

    //定义数据集合
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();//所选商品集合
    private CarSalesAddChooseProductAdapter adapter;//所选商品的Adapter

    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;

    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;


    /**
     * Each dialog is built once on first use and then reused. Its callback is also created only
     * once, which is why the row to delete is read from the postion_final fields at confirm time
     * rather than captured when the dialog is made.
     */
    private CustomDialog customDialog;//删除所选商品的自定义Dialog
    private CustomDialog customDialog_gif;//删除所选赠品的自定义Dialog

    private CustomDialog customDialog_cost;//删除所选费用的自定义窗口


    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    /**
     * Set by each delete request just before its dialog shows; the matching confirm callback
     * removes the row at whatever index is stored here at that moment.
     */
    private int postion_final;//要删除商品的位置
    private int postion_final_chooseGif;//要删除赠品的位置

    private int postion_final_chooseCost;//要删除费用的位置



    private GarageManagementBean garageManagementBean;//仓库信息实体类

    /**
     * Running totals kept as doubles. The adapter statistics callbacks recompute them, and the
     * init adapter methods reset them to 0 when a list becomes empty. calculation_total_amount
     * only reads them.
     */
    private double allChoosePrice_product = 0;//商品总计价格

    private double allChoosePrice_cost = 0;//费用总计价格


    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();//所选赠品集合

    /**
     * Shared by both amount watchers. When one watcher writes into the other field, this makes
     * that second watcher skip its work once, so the two fields don't keep rewriting each other.
     */
    private boolean flag = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_add_choose_product);
        // The views must be looked up before initListener attaches listeners and before initData's
        // response can write the default customer name.
        initView();
        initListener();
        initData();
        initRegister();
    }


    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    private void initData(){
        // Requests the default customer with empty parameters. A response with code "0" fills
        // customerManageBean, unless one is picked already, and shows its contact; any other
        // code is passed to onFailure.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/GetCarSalesDefaultCustomer", new RequestParams(), new ParseListSpecialBeanHandler(){

            @Override
            public void onResultFailure(MyHttpException string) {
              LoadDialog.dismiss(JxcCarSalesAddChooseProductActivity.this);
            }

            @Override
            public void onResultSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")){
                        jsonObject = jsonObject.getJSONObject("result");
                        String id = jsonObject.getString("ID");
                        String contact = jsonObject.getString("Contact");
                        // A customer the user already picked is kept; the default is applied
                        // only when none is chosen yet.
                        if (customerManageBean == null){
                            customerManageBean = new CustomerManageBean();
                            customerManageBean.setCustomerID(id);
                            customerManageBean.setContact(contact);
                            initTextForChooseCustomer();
                        }
                    }else {
                        this.onFailure(object);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcCarSalesAddChooseProductActivity.this);
                }
            }
        });
    }


    @Override
    public CarsalesAddChooseProductContract.Presenter createPresenter() {
        return new CarsalesAddChooseProductPresenter();
    }

    private void initView() {
        tv_car_sales_add_choose_product_client_name = findViewById(R.id.tv_car_sales_add_choose_product_client_name);
        tv_car_sales_add_choose_product_out_of_warehouse = findViewById(R.id.tv_car_sales_add_choose_product_out_of_warehouse);
        iv_car_sales_add_choose_product = findViewById(R.id.iv_car_sales_add_choose_product);
        rc_car_sales_add_choose_product = findViewById(R.id.rc_car_sales_add_choose_product);
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_car_sales_add_choose_product_choose_cost = findViewById(R.id.iv_car_sales_add_choose_product_choose_cost);
        rc_car_sales_add_choose_product_choose_cost = findViewById(R.id.rc_car_sales_add_choose_product_choose_cost);
        rc_wholesale_add_choose_gif = findViewById(R.id.rc_wholesale_add_choose_gif);
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_car_sales_add_choose_product_choose_cost_price);
        iv_wholesale_add_gifts = findViewById(R.id.iv_wholesale_add_gifts);
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        tv_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        et_car_sales_add_choose_product_remarks = findViewById(R.id.et_car_sales_add_choose_product_remarks);
        tv_car_sales_add_choose_product_save = findViewById(R.id.tv_car_sales_add_choose_product_save);
        view_line = findViewById(R.id.view_line);
    }

    private void initListener() {
        tv_car_sales_add_choose_product_save.setOnClickListener(this);
        tv_car_sales_add_choose_product_client_name.setOnClickListener(this);
        tv_car_sales_add_choose_product_out_of_warehouse.setOnClickListener(this);
        iv_car_sales_add_choose_product.setOnClickListener(this);
        iv_car_sales_add_choose_product_choose_cost.setOnClickListener(this);
        iv_wholesale_add_gifts.setOnClickListener(this);

        // One filter array is shared by the discount and receivable fields, so both follow the
        // same CashierInputFilter rule.
        InputFilter[] filters = new InputFilter[]{
                new CashierInputFilter(true)
        };
        et_wholesale_add_discounted_price.setFilters(filters);
        tv_wholesale_add_amount_price.setFilters(filters);

        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A true flag means the change came from the user: it is cleared and the amounts
                // are recomputed. A false flag means the receivable watcher wrote this text, so
                // the flag is just set back and nothing is recomputed.
                if (flag) {
                    flag = false;
                    // The recalculation is skipped only when the text is exactly "-".
                    // calculation_total_amount would pass that to new BigDecimal, which can't
                    // parse a lone minus sign.
                    if (!s.toString().contains("-")||s.toString().length()!=1){
                        calculation_total_amount();
                    } else {
                        flag = true;
                    }
                } else {
                    flag = true;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_wholesale_add_amount_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works out the discount from the receivable the user typed, as discount = total −
                // receivable. Example: total "100.0" with "80" typed gives a discount of "20.0".
                String string = s.toString();
                if (flag) {
                    flag = false;
                    String s1 = tv_wholesale_add_total_amount.getText().toString();

                    // An empty total counts as 0, and below, an empty or lone "-" receivable also
                    // counts as 0, so BigDecimal never gets text it can't parse. With receivable
                    // cleared, the discount becomes the whole total.
                    if (TextUtils.isEmpty(s1)){
                        s1 = "0";
                    }

                    if (string.equals("-")||string.equals("")){
                        string = "0";
                    }

                    // The difference is turned into a double before it becomes text, so a whole
                    // result still shows one decimal, such as "20.0".
                    String s2 = String.valueOf(new BigDecimal(s1).subtract(new BigDecimal(string)).doubleValue());
                    // Setting the discount fires the discount watcher. Because flag is now false,
                    // that watcher only resets the flag and does not rewrite the receivable.
                    et_wholesale_add_discounted_price.setText(s2);
                } else {
                    flag = true;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save checks inputs in a fixed order: customer, warehouse, at least one product, each
        // product's price and count, gift counts, fee amounts, discount, receivable, the two upper
        // limits, and the remark. The first failure shows a toast and stops.
        if (id == R.id.tv_car_sales_add_choose_product_save) {
            String customerName = tv_car_sales_add_choose_product_client_name.getText().toString().trim();//客户名称，值来自所选客户
            String productPrice = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();//所选商品的总价，值来自所选的商品总额
            String costPrice = tv_wholesale_add_choose_cost_price.getText().toString().trim();//所选费用的总额，值来自所选费用的总价
            String totalAmount = tv_wholesale_add_total_amount.getText().toString().trim();//总计金额，所选商品和所选费用的总价相加
            String disCountedPrice = et_wholesale_add_discounted_price.getText().toString().trim();//优惠金额，手动输入值
            String amountPrice = tv_wholesale_add_amount_price.getText().toString().trim();//应收金额，手动输入值或自动计算值
            String remark = et_car_sales_add_choose_product_remarks.getText().toString();
            if (TextUtils.isEmpty(customerName)) {
                ToastUtil.showMessage("请选择客户");
            } else if (garageManagementBean == null || TextUtils.isEmpty(garageManagementBean.getID())) {
                ToastUtil.showMessage("请选择出库仓库");
            } else if (listBean == null || listBean.size() == 0) {
                ToastUtil.showMessage("请选择商品");
            }else{
                CarSalesIntoForChooseProductBean.result result = null;
                for (int i = 0; i < listBean.size(); i++) {
                    result = listBean.get(i);
                    // Each product row needs both a unit price and a count; the first row missing
                    // either one stops the save.
                    if (TextUtils.isEmpty(result.getEachtprice())||TextUtils.isEmpty(result.getCount())){
                        ToastUtil.showMessage("请输入商品价格或数量");
                        return;
                    }

                    // The count is parsed as a double, so "0", "0.0" and "0.00" are all rejected.
                    // A non-numeric count would throw here rather than show a toast.
                    if (Double.valueOf(result.getCount())==0){
                        ToastUtil.showMessage("商品数量不能为0");
                        return;
                    }
                }

                // Gifts are optional, but every chosen gift needs a count. Unlike products, a
                // count of zero is not rejected.
                if (chooseGifBeanList.size()>0){
                    ChooseGifBean chooseGifBean;
                    for (int i = 0; i <chooseGifBeanList.size() ; i++) {
                        chooseGifBean = chooseGifBeanList.get(i);
                        if (TextUtils.isEmpty(chooseGifBean.getCount())){
                            ToastUtil.showMessage("请输入赠品数量");
                            return;
                        }
                    }
                }
                ChooseCostBean chooseCostBean;
                // Every chosen fee needs a per-item amount; an empty fee list passes this check.
                for (int i = 0; i<chooseCostBeanList.size();i++){
                    chooseCostBean = chooseCostBeanList.get(i);
                    if (TextUtils.isEmpty(chooseCostBean.getEachPrice())){
                        ToastUtil.showMessage("请输入费用金额");
                        return;
                    }
                }
                if (TextUtils.isEmpty(disCountedPrice)||disCountedPrice.equals("-")){
                    ToastUtil.showMessage("请输入优惠金额");
                    return;
                }
                if (TextUtils.isEmpty(amountPrice)){
                    ToastUtil.showMessage("请输入应收金额");
                    return;
                }
                // Rejects a discount larger than the total. Example: total "50.0" and discount
                // "60" give −10, which is below 0. A discount equal to the total gives 0 and
                // passes.
                if (new BigDecimal(totalAmount).subtract(new BigDecimal(disCountedPrice)).doubleValue()<0){
                    ToastUtil.showMessage("优惠金额不能大于总计金额");
                    return;
                }
                // The same upper limit applies to the receivable. It may equal the total but not
                // exceed it.
                if (new BigDecimal(totalAmount).subtract(new BigDecimal(amountPrice)).doubleValue()<0){
                    ToastUtil.showMessage("应收金额不能大于总计金额");
                    return;
                }


                // The remark is optional; only a non-empty remark is checked with
                // Utils.isRemarkName.
                if (!TextUtils.isEmpty(remark)){
                    boolean remarkName = Utils.isRemarkName(remark);
                    if (!remarkName){
                        ToastUtil.showMessage("备注信息格式错误");
                        return;
                    }
                }

                // The amounts are sent as the exact strings shown on screen, not the double
                // fields. The three lists are sent as Serializable, and the customer and warehouse
                // beans go whole.
                Intent intent = new Intent(this, JxcCarSalesAddChooseProductSubmitActivity.class);
                intent.putExtra("product", (Serializable)listBean); //所选商品的集合
                intent.putExtra("cost",(Serializable)chooseCostBeanList);//所选费用的集合
                intent.putExtra("customer",customerManageBean);//所选客户
                intent.putExtra("productCost",productPrice);//所选商品的总额
                intent.putExtra("costCost",costPrice);//费用的总额
                intent.putExtra("totalAmount",totalAmount);//总计金额
                intent.putExtra("disCountedPrice",disCountedPrice);//优惠金额
                intent.putExtra("amountPrice",amountPrice);//应收金额
                intent.putExtra("carSalesIntoWarehouseStorageBean",garageManagementBean);//出库仓库的信息实体类
                intent.putExtra("remark",remark);//备注

                intent.putExtra("gif",(Serializable)chooseGifBeanList);//所选赠品
                startActivity(intent);
            }
        } else if (id == R.id.tv_car_sales_add_choose_product_client_name) {//选择所选择客户信息
            Intent intent = new Intent(this, JxcChooseCustomerManageActivity.class);
            intent.putExtra("TYPE","0");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if (id == R.id.tv_car_sales_add_choose_product_out_of_warehouse) {//选择所选择的仓库
            Intent intent3 = new Intent(this, JxcCarSalesAddChooseProductOutofWarehouseActivity.class);
            startActivityForResult(intent3, CODE_REQUEST_CHOOSE_INTO_WAREHOUSE);
        } else if (id == R.id.iv_car_sales_add_choose_product) {//所选商品加号
            // Products can't be picked before a warehouse, because the picker is given that
            // warehouse's ID as storeHouseID.
            if (garageManagementBean == null || TextUtils.isEmpty(garageManagementBean.getID())) {
                ToastUtil.showMessage("请选择出库仓库");
            } else {
                Intent intent1 = new Intent(this, JxcCarSalesOutForChooseProductActivity.class);
                intent1.putExtra("storeHouseID", garageManagementBean.getID());
                // The current product list goes along as "item" and, on RESULT_OK, comes back
                // under the same key to replace the list entirely.
                intent1.putExtra("item", (Serializable) listBean);
                intent1.putExtra("type","outType");
                startActivityForResult(intent1, CODE_REQUEST_CHOOSE_PRODUCT);
            }
        } else if (id == R.id.iv_car_sales_add_choose_product_choose_cost) {//所选费用加号
            Intent intent2 = new Intent(this,JxcChooseCostActivity.class);
            // Sends the current fee list; the returned "item" list replaces it in
            // onActivityResult.
            intent2.putExtra("item",(Serializable)chooseCostBeanList);
            startActivityForResult(intent2,CODE_REQUEST_CHOOSE_COST);
        } else if (id == R.id.iv_wholesale_add_gifts) {
            Intent intent4 = new Intent(this, JxcChooseGifActivity.class);
            intent4.putExtra("item", (Serializable)chooseGifBeanList);
            startActivityForResult(intent4,CODE_REQUEST_CHOOSE_GIF);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of a picker, leaves every list and
        // selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT://所选商品之后的数据返回
                    // The picker returns the full new selection, so the old list is cleared rather
                    // than merged. It is refilled into the same object the adapter already holds.
                    listBean.clear();
                    listBean.addAll((ArrayList<CarSalesIntoForChooseProductBean.result>) data.getSerializableExtra("item"));
                    initAdapter();
                    break;
                case CODE_REQUEST_CHOOSE_GIF://所选赠品返回
                    chooseGifBeanList.clear();
                    chooseGifBeanList.addAll((ArrayList<ChooseGifBean>)data.getSerializableExtra("item"));
                    initAdapterForChooseGif();
                    break;

                case CODE_REQUEST_CHOOSE_INTO_WAREHOUSE://所选仓库数据的返回值
                    GarageManagementBean serializableExtra = (GarageManagementBean) data.getSerializableExtra("item");
                    // Picking the same warehouse again keeps the chosen products. A first pick or
                    // a different warehouse empties the product list, because those products were
                    // chosen for the previous storeHouseID. Example: switching from warehouse A to
                    // B clears the rows and, through initAdapter, resets the product total to 0.
                    if (garageManagementBean != null && garageManagementBean.getID().equals(serializableExtra.getID())){
                        garageManagementBean = (GarageManagementBean) data.getSerializableExtra("item");
                    }else{
                        garageManagementBean = (GarageManagementBean) data.getSerializableExtra("item");
                        listBean.clear();
                        initAdapter();
                    }
                    // Runs on both branches, so the warehouse name shown always matches the bean
                    // just stored.
                    initTextForSalesIntoWareHouseStorage();
                    break;

                case CODE_REQUEST_CHOOSE_CUSTOMER://所选客户信息之后的数据返回
                    // Replaces the bean, including any default customer loaded by initData, with
                    // the picker's choice.
                    customerManageBean = (CustomerManageBean)data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;

                case CODE_REQUEST_CHOOSE_COST://所选费用之后的数据返回
                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((ArrayList<ChooseCostBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;

                default:
                    break;
            }
        }
    }

    private void initAdapterForChooseCost(){
        // The first call creates the adapter and sets up the RecyclerView; later calls only call
        // notifyDataSetHasChanged on the adapter that already holds chooseCostBeanList.
        if (chooseCostAdapter == null){
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this,chooseCostBeanList,R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            rc_car_sales_add_choose_product_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_add_choose_product_choose_cost.setHasFixedSize(true);
            // Nested scrolling is turned off so the list scrolls as part of the page instead of on
            // its own.
            rc_car_sales_add_choose_product_choose_cost.setNestedScrollingEnabled(false);
            rc_car_sales_add_choose_product_choose_cost.setAdapter(chooseCostAdapter);
        }else{
            chooseCostAdapter.notifyDataSetHasChanged();
        }
        // An empty list is handled here by setting the fee total to 0 and refreshing the amounts.
        // A non-empty list leaves the total to onStatisticsAllPriceForChooseCost.
        if (chooseCostBeanList.size() == 0){
            allChoosePrice_cost = 0;
            calculation_total_amount();
        }
    }

    private void initAdapterForChooseGif(){
        if (chooseGifAdapter == null){
            chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(this,chooseGifBeanList,R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        }else{
            chooseGifAdapter.notifyDataSetHasChanged();
        }

        // Toggles the divider line: hidden when there is at least one gift, shown when there are
        // none.
        if (chooseGifBeanList.size()>0){
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
    }




    /**
     * 初始化商品的适配器Adapter
     */
    private void initAdapter() {
        // Same set-up-once-then-notify pattern as the fee list. The empty case resets the product
        // total here, since onStatisticsAllPriceForChooseProduct only recomputes it when the
        // adapter calls it.
        if (adapter == null) {
            adapter = new CarSalesAddChooseProductAdapter(this, listBean, R.layout.jxc_item_car_sales_add_choose_product);
            adapter.setOnItemDeleteForCarSalesIntoLibrary(this);
            rc_car_sales_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_add_choose_product.setHasFixedSize(true);
            rc_car_sales_add_choose_product.setNestedScrollingEnabled(false);
            rc_car_sales_add_choose_product.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        if (listBean.size() == 0) {
            allChoosePrice_product = 0;
            calculation_total_amount();
        }
    }

    private void initTextForChooseCustomer(){
        // Expects customerManageBean to be non-null; both callers set it just before calling this.
        String contact = customerManageBean.getContact();
        tv_car_sales_add_choose_product_client_name.setText(contact);
    }


    private void initTextForSalesIntoWareHouseStorage() {
        // Expects garageManagementBean to be set; it is only called right after onActivityResult
        // stores the warehouse.
        String name = garageManagementBean.getName();
        tv_car_sales_add_choose_product_out_of_warehouse.setText(name);
    }


    /**
     * 删除所选商品信息
     * @param postion 要删除商品的位置
     */
    @Override
    public void onDelteItem(int postion) {
        // The index must be stored before the dialog shows, because the confirm callback built on
        // the first call reads postion_final, not this parameter.
        postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // postion_final is an int, so this removes by index, not by object.
                    // initAdapter then refreshes the rows and, if the list is now empty, zeroes
                    // the product total.
                    listBean.remove(postion_final);
                    initAdapter();
                    return true;
                }
            });
        }
        // The button texts and colours are set again after every show, not only when the dialog is
        // first built.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * 选择所选商品的单位，弹框
     *
     * @param position 商品的位置
     */
    @Override
    public void onChooseUnit(final int position) {
        // Popup rows are built from the product's category list in order, so the picked row index
        // p[0] points to the category at that same index.
        List<PopularWindowBean> productPopularWindows = new ArrayList<>();
        PopularWindowBean popularWindowBean = null;
        CarSalesIntoForChooseProductBean.result operationSuitsFirst = listBean.get(position);
        List<CarSalesIntoForChooseProductBean.category> category = operationSuitsFirst.getCategory();
        for (CarSalesIntoForChooseProductBean.category category1 : category) {
            popularWindowBean = new PopularWindowBean();
            popularWindowBean.setData(category1.getName());
            productPopularWindows.add(popularWindowBean);
        }
        CustomerPopular productPopular = new CustomerPopular(JxcCarSalesAddChooseProductActivity.this);
        productPopular.setProductPopularTitle("请选择单位");
        productPopular.isHideBootomLayout(true);
        productPopular.refreshListDatas(productPopularWindows, findViewById(android.R.id.content), 1, null);
        productPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] p) {
                // An empty selection array changes nothing.
                if (p.length > 0) {
                    // The product is read from listBean again when the click happens, using the
                    // position captured by this callback.
                    CarSalesIntoForChooseProductBean.result operationSuitsFirst1 = listBean.get(position);
                    List<CarSalesIntoForChooseProductBean.category> category = operationSuitsFirst1.getCategory();
                    // A unit pick copies four values from the chosen category into the row: unit
                    // name, unit ID, product ID and sales price. Example: choosing the second of
                    // two units gives the row that unit's ID and sales price. initAdapter then
                    // redraws the list.
                    operationSuitsFirst1.setUnit(category.get(p[0]).getName());
                    operationSuitsFirst1.setUnitId(category.get(p[0]).getID());
                    operationSuitsFirst1.setProductID(category.get(p[0]).getProductID());
                    operationSuitsFirst1.setEachtprice(category.get(p[0]).getSalesPrice());
                    initAdapter();
                }
            }
        });
    }

    /**
     * 统计所选商品的总额
     */
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Adds up each row's getAllPrict string as BigDecimal. The running double goes back
        // through its String form before each add, so decimal sums stay exact. Example: 0.1 + 0.2
        // gives 0.3, not 0.30000000000000004. A row total that isn't a number would throw here.
        allChoosePrice_product = 0;
        for (CarSalesIntoForChooseProductBean.result result : listBean) {
            BigDecimal bigDecimal = new BigDecimal(result.getAllPrict());
            BigDecimal add = new BigDecimal(String.valueOf(allChoosePrice_product)).add(bigDecimal);
            allChoosePrice_product = add.doubleValue();
        }

        if (listBean.size() == 0){
            allChoosePrice_product = 0;
        }

        // Pushes the new product total through to the total, discount and receivable views.
        calculation_total_amount();
    }


    /**
     * Writes the two subtotals, then total = product + fees. The receivable is the total when the
     * discount is empty or a lone "-", or total − discount otherwise. Example: products 120.5 and fees 10.0 give
     * a total of 130.5; with a discount of "5" the receivable is 125.5.
     */
    private void calculation_total_amount(){
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));//所选商品的总价
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));//所选费用的总价
        double add = new BigDecimal(""+allChoosePrice_product).add(new BigDecimal(""+allChoosePrice_cost)).doubleValue();//总计金额
        tv_wholesale_add_total_amount.setText(String.valueOf(add));

        String string = et_wholesale_add_discounted_price.getText().toString().trim();//优惠金额
        if (TextUtils.isEmpty(string)||string.equals("-")){
            // Setting the receivable fires its watcher. If flag is true, that watcher writes total
            // − receivable back into the discount field; if flag is false, it just resets the
            // flag.
            tv_wholesale_add_amount_price.setText(""+add);
        }else{
            BigDecimal subtract = new BigDecimal("" + add).subtract(new BigDecimal(string));
            // Here the receivable text comes straight from the BigDecimal, not from a double, so
            // its decimal places follow those of the two values subtracted.
            tv_wholesale_add_amount_price.setText(String.valueOf(subtract));//应收金额
        }

    }

    /**
     * 删除所选费用信息
     * @param postion_chooseCost 要删除费用的位置
     */
    @Override
    public void onDelteItemForChooseCost(int postion_chooseCost) {
        // Same deferred-index scheme as product deletion. The cost dialog's callback reads
        // postion_final_chooseCost when confirm runs.
        postion_final_chooseCost = postion_chooseCost;
        if (customDialog_cost == null){
            customDialog_cost = new CustomDialog(this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_cost.dismiss();

                }

                @Override
                public boolean confirm() {
                    // Removes by index. initAdapterForChooseCost then refreshes the list and, if
                    // it is now empty, zeroes the fee total.
                    chooseCostBeanList.remove(postion_final_chooseCost);

                    initAdapterForChooseCost();
                    return true;
                }
            });
        }
        customDialog_cost.show();
        customDialog_cost.setLeftText("取消");
        customDialog_cost.setRightText("确定");
        customDialog_cost.setRightTextColor("#5dd398");
        customDialog_cost.setLeftTextColor("#5dd398");
    }


    /**
     * 统计所选费用的总额
     */

    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Sums the fee rows' getAllPrict the same exact way as the product total, then refreshes
        // all the amount views.
        allChoosePrice_cost = 0;

        for (ChooseCostBean costBean : chooseCostBeanList) {
            BigDecimal bigDecimal = new BigDecimal(costBean.getAllPrict());
            BigDecimal add = new BigDecimal(String.valueOf(allChoosePrice_cost)).add(bigDecimal);
            allChoosePrice_cost = add.doubleValue();
        }
        if (chooseCostBeanList.size() == 0){
            allChoosePrice_cost = 0;
        }

        calculation_total_amount();

    }

    /**
     * Closes the screen only when the event's isFinishThisActivity returns true; an event with it
     * false is ignored.
     */
    public void onEvent(FinishThisActivityEvent event){
        if (event.isFinishThisActivity()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initRegister's EventBus.getDefault().register(this) call, reversing it here with d after
        // super.onDestroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除所选赠品信息
     * @param postion_chooseGif 要删除赠品的位置
     */
    @Override
    public void onDelteItemForChooseGif(int postion_chooseGif) {
        // Same deferred-index scheme. After removal, initAdapterForChooseGif redraws the gifts and
        // shows the divider again once no gifts remain.
        postion_final_chooseGif = postion_chooseGif;
        if (customDialog_gif == null) {
            customDialog_gif = new CustomDialog(this, "确定要删除赠品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_gif.dismiss();
                }

                @Override
                public boolean confirm() {
                    chooseGifBeanList.remove(postion_final_chooseGif);
                    initAdapterForChooseGif();
                    return true;
                }
            });
        }
        customDialog_gif.show();
        customDialog_gif.setLeftText("取消");
        customDialog_gif.setRightText("确定");
        customDialog_gif.setRightTextColor("#5dd398");
        customDialog_gif.setLeftTextColor("#5dd398");
    }
}
