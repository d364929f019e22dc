/*
 * Builds a car-sales order on one screen from a default customer fetched from the server at start,
 * a chosen outbound warehouse, products gathered by camera scanning, optional costs and gifts, and
 * a linked discount and receivable pair. After checks it hands everything to a submit screen. The
 * product, cost and gift lists live here; child activities return replacement contents through
 * onActivityResult, and the adapters draw those lists and call back for deletes and price totals.
 * The sums allChoosePrice_product and allChoosePrice_cost feed calculation_total_amount, which
 * writes the subtotal, total and receivable fields. EventBus delivers code-removal and finish
 * events between registration in onCreate and unregistration in onDestroy.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SalesOrderAddForScanningEditAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.carsalesaddscancode.CarsalesAddScancodeContract;
import com.obrevio.hmapp.jxc.mvp.carsalesaddscancode.CarsalesAddScancodePresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加销售订单(包含扫码)
 */
public class JxcCarSalesAddScanCodeActivity extends BaseMvpActivity<CarsalesAddScancodeContract.Presenter,CarsalesAddScancodeContract.View> implements View.OnClickListener, SalesOrderAddForScanningEditAdapter.onItemDeleteForSalesOrderAddForScanningAdapter, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter, CarsalesAddScancodeContract.View {

    private CustomTopBar customTb_topBar;

    private TextView tv_wholesale_add_customer_name;//客户名称
    private TextView tv_wholesale_add_manager_person;//管理人员
    private ImageView iv_wholesale_add_choose_pruduct;//选择商品(添加图片)
    private RecyclerView rc_wholesale_add_choose_product;//商品选择
    private TextView tv_wholesale_add_choose_pruduct_price;//商品选择合计
    private ImageView iv_wholesale_add_choose_cost;//选择费用(添加图片)
    private RecyclerView rc_wholesale_add_choose_cost;//费用信息
    private TextView tv_wholesale_add_choose_cost_price;//费用合计
    private TextView tv_wholesale_add_total_amount;//总计
    private EditText et_wholesale_add_discounted_price;//优惠金额
    private EditText et_wholesale_add_amount_price;//应收金额
    private EditText et_wholesale_add_remarks;//备注
    private TextView tv_wholesale_add_save;//保存
    //添加赠品
    private ImageView iv_wholesale_add_gifts;//添加赠品
    private RecyclerView rc_wholesale_add_choose_gif;//赠品信息
    private View view_line;//终止赠品选择信息和优惠金额之间的横线

    private CustomDialog customDialog;//删除商品信息弹窗
    /**
     * Set just before the shared dialog is shown. The dialog is created once and reused, so its
     * confirm callback reads this field instead of a captured parameter, and always acts on the
     * most recently tapped row.
     */
    private int position_final;//需要定位删除的商品下标
    private SalesOrderAddForScanningEditAdapter chooseProductAdapter;//商品选择适配器

    private CustomDialog customDialog_cost;//删除费用信息弹窗
    /**
     * Same pattern as position_final: written on each delete tap and read later by the reused cost
     * dialog's confirm callback.
     */
    private int position_final_chooseCost;//需要定位删除的费用下标
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;//费用选择适配器

    private CustomDialog customDialog_gif;//删除赠品信息弹窗
    /**
     * Same pattern as position_final: written on each delete tap and read later by the reused gift
     * dialog's confirm callback.
     */
    private int postion_final_chooseGif;//需要定位删除的赠品下标
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;//赠品选择适配器

    private NestedScrollView ns_add_car_sales_scan_code;//点击滑动到指定位置

    //出库入口对象
    private GarageManagementBean garageManagementBean;//出库库房
    private CustomerManageBean customerManageBean;//客户管理

    /**
     * The three item lists are never reassigned, only cleared, refilled or trimmed. The adapters
     * are built once on these exact list objects, so they keep seeing the current contents.
     */
    private List<SalesOrderAddForScanningBean> chooseProductBeanList = new ArrayList<>();//商品选择添加数据的集合
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();//赠品选择添加数据的集合
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();//费用选择添加数据的集合

    /**
     * Both sums are held as doubles but rebuilt by adding BigDecimals made from their string
     * forms. For example 0.1 then 0.2 gives BigDecimal("0.1") plus BigDecimal("0.2"), which is 0.3
     * and not the binary-float 0.30000000000000004.
     */
    private double allChoosePrice_product = 0.00;//商品选择时候所有的总价
    private double allChoosePrice_cost = 0.00;//费用选择时候所有的总价

    //时间弹窗
    private TimePickerView pvTime;
    //跳转扫码界面存放数据的集合
    private ArrayList<String> listCode = new ArrayList<>();

    private Switch switch_isRestrictive;
    //存放选中的农药码的集合
    private ArrayList<String> pesticideCodeList = new ArrayList<>();

    /**
     * onActivityResult switches on these request codes, so each must stay distinct.
     */
    private static final int REQUEST_CODE_SCAN = 3;//跳转到扫码页面
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;//商品选择
    private static final int CODE_REQUEST_CHOOSE_GIF = 1002;//赠品选择
    private static final int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;//选择出库库房
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;//客户管理
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_COST = 1009;//费用选择

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.JxcAppTheme);
        setContentView(R.layout.jxc_activity_add_car_sales_scan_code);
        // Views must be looked up before initListener attaches handlers to them. They must also
        // exist before initData's callback writes the customer name.
        initView();
        initListener();
        initData();
        initRegister();
    }

    //注册事件总线
    private void initRegister() {
        // greenrobot EventBus finds the public onEvent methods by name and parameter type. This
        // registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    //初始化默认客户
    private void initData() {
        // Posts empty parameters and expects a JSON body whose "code" is "0" on success, with the
        // customer under "result".
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/GetCarSalesDefaultCustomer", new RequestParams(), new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object content) {
                try {
                    JSONObject jsonObject = new JSONObject(content.toString());
                    if (jsonObject.getString("code").equals("0")){
                        JSONObject result=jsonObject.getJSONObject("result");
                        String ID=result.getString("ID");
                        String Contact=result.getString("Contact");
                        // A bean already picked by the user is kept. If the response arrives
                        // after a manual pick, the default customer is not applied.
                        if (customerManageBean==null){
                            customerManageBean=new CustomerManageBean();
                            customerManageBean.setCustomerID(ID);
                            customerManageBean.setContact(Contact);
                            initTextForChooseCustomer();
                        }
                    }else{
                        // Any other code passes the raw content on to the handler's onFailure.
                        onFailure(content);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body throws JSONException from getString or
                    // getJSONObject. The label then stays unchanged and the loading dialog is
                    // dismissed.
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcCarSalesAddScanCodeActivity.this);
                }

            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                LoadDialog.dismiss(JxcCarSalesAddScanCodeActivity.this);
            }
        });
    }

    @Override
    public CarsalesAddScancodeContract.Presenter createPresenter() {
        return new CarsalesAddScancodePresenter();
    }

    //初始化控件
    private void initView() {
        customTb_topBar = findViewById(R.id.customTb_topBar);
        tv_wholesale_add_customer_name = findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_manager_person = findViewById(R.id.tv_wholesale_add_manager_person);
        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_choose_cost = findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        // The receivable EditText uses the layout id tv_wholesale_add_amount_price.
        et_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = findViewById(R.id.tv_wholesale_add_save);

        rc_wholesale_add_choose_product = findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_cost = findViewById(R.id.rc_wholesale_add_choose_cost);
        rc_wholesale_add_choose_gif = findViewById(R.id.rc_wholesale_add_choose_gif);

        iv_wholesale_add_gifts = findViewById(R.id.iv_wholesale_add_gifts);

        switch_isRestrictive = findViewById(R.id.switch_isRestrictive);

        view_line = findViewById(R.id.view_line);

        ns_add_car_sales_scan_code = findViewById(R.id.ns_add_car_sales_scan_code);
    }

    //初始化监听事件
    private void initListener() {

        // All six clickable views route to onClick, which dispatches on the view id.
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        iv_wholesale_add_gifts.setOnClickListener(this);

        //重点设置过滤器
        InputFilter[] filters = {new CashierInputFilter(true)};
        // One filter array instance is shared by both money fields.
        et_wholesale_add_discounted_price.setFilters(filters);
        et_wholesale_add_amount_price.setFilters(filters);

        //解决两次触发的问题
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The shared flag stops the two money fields from feeding each other. Typing in
                // the discount sets flag false and recalculates, which writes the receivable. The
                // receivable watcher then sees false, only resets flag to true and does not write
                // back.
                if (flag) {
                    flag = false;
                    // A lone "-" cannot be parsed as a BigDecimal, so the recalculation that would
                    // parse the discount is skipped.
                    if (s.toString().contains("-") && s.toString().length() == 1) {
                        flag = true;
                        return;
                    } else {
                        //计算出总计金额
                        calculation_total_amount();
                    }
                } else {
                    flag = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //解决两次触发的问题
        et_wholesale_add_amount_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString();
                // When the user types a receivable, the discount becomes total minus receivable.
                // For example, total "100.0" and input "80" give 20.0, written as "20.0". Writing
                // the discount fires its watcher, which sees flag false and does nothing.
                if (flag) {
                    flag = false;
                    String trim_total_amount = tv_wholesale_add_total_amount.getText().toString();
                    if (TextUtils.isEmpty(trim_total_amount)) {
                        trim_total_amount = "0";
                    }
                    // An empty or lone "-" receivable counts as 0, so the discount then equals the
                    // whole total.
                    if (trim.equals("-") || trim.equals("")) {
                        trim = "0";
                    }
                    String result = String.valueOf(new BigDecimal(trim_total_amount).subtract(new BigDecimal(trim)).doubleValue());
                    et_wholesale_add_discounted_price.setText(result);
                } else {
                    flag = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //开关控制是否限制
        switch_isRestrictive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field starts true and changes only on a toggle. toScanning forwards its
                // current value to the scanner.
                if (isChecked) {
                    isRestrictive = true;
                } else {
                    isRestrictive = false;
                }
            }
        });

    }

    //计算出总计金额
    private void calculation_total_amount() {
        //设置商品选择的总价
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        //设置费用选择的总价
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));

        //获取商品选择的总计
        String s_cost_product = "" + allChoosePrice_product;
        //获取费用选择的总计
        String s_cost_cost = "" + allChoosePrice_cost;
        //计算出总数
        double total = new BigDecimal(s_cost_product).add(new BigDecimal(s_cost_cost)).doubleValue();
        //赋值给总计
        tv_wholesale_add_total_amount.setText(String.valueOf(total));
        //获取减免金额
        String discounted_price = et_wholesale_add_discounted_price.getText().toString().trim();
        if (TextUtils.isEmpty(discounted_price) || discounted_price.equals("-")) {
            // A blank discount or a lone "-" makes the receivable equal the total.
            et_wholesale_add_amount_price.setText("" + total);
        } else {
            // Any non-blank discount text must parse as a decimal here, otherwise the BigDecimal
            // constructor throws NumberFormatException.
            BigDecimal subtract = new BigDecimal("" + total).subtract(new BigDecimal(discounted_price));
            et_wholesale_add_amount_price.setText(String.valueOf(subtract));
        }
    }

    private boolean flag = true;//防止两个输入框互相触发

    /**
     * Whether scanning runs in restrictive mode. The switch listener keeps it in step with the
     * switch.
     */
    private boolean isRestrictive = true;

    //扫码成功回传过来数据(删除)
    public void onEvent(SaleOrderAddForScanningInnerEvent event) {
        // The event's code is removed from both tracked code lists, but the products' own code
        // lists are not changed here.
        listCode.remove(event.getCode());

        pesticideCodeList.remove(event.getCode());

        //判断集合中所有集合是否为空 箱子中无数据
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            if (chooseProductBeanList.get(i).getProduct().getCodeList() == null) {
                chooseProductBeanList.remove(i);
                i--;
            } else if (chooseProductBeanList.get(i).getProduct().getCodeList().size() <= 0) {
                chooseProductBeanList.remove(i);
                i--;
            }
        }
        initAdapterForChooseProduct();
    }

    //赋值给适配器(删除商品数据)
    private void initAdapterForChooseProduct() {
        // The adapter and RecyclerView are set up only on the first call, and later calls just
        // refresh. Because the adapter holds chooseProductBeanList itself, the list must be
        // mutated in place and never reassigned.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new SalesOrderAddForScanningEditAdapter(this, chooseProductBeanList, R.layout.jxc_item_sales_order_add_for_scanning_edit);
            chooseProductAdapter.setOnItemDeleteForSalesOrderAddForScanningAdapter(this);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        //如果集合中没有数据 将总价格设置为0
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.0;
            //计算出总计金额
            calculation_total_amount();
        }
    }

    //收到关闭事件时关闭当前界面
    public void onEvent(FinishThisActivityEvent event) {
        // The event can carry false, in which case the screen stays open.
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds or calls this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_wholesale_add_choose_pruduct) {
            // Scanning needs a warehouse with a non-empty ID because toScanning sends that ID to
            // the scanner.
            if (garageManagementBean != null && !TextUtils.isEmpty(garageManagementBean.getID())) {
                toScanning();
            } else {
                ToastUtil.showMessage("请先选择出库库房");
            }
        } else if (id == R.id.iv_wholesale_add_choose_cost) {
            //费用选择
            Intent intent_cost = new Intent(this, JxcChooseCostActivity.class);
            // The current cost list is sent so the chooser can start from it. Its result replaces
            // the list under CODE_REQUEST_CHOOSE_COST.
            intent_cost.putExtra("item", (Serializable) chooseCostBeanList);
            startActivityForResult(intent_cost, CODE_REQUEST_CHOOSE_COST);
        } else if (id == R.id.iv_wholesale_add_gifts) {
            Intent intent_gif = new Intent(this, JxcChooseGifActivity.class);
            intent_gif.putExtra("item", (Serializable) chooseGifBeanList);
            startActivityForResult(intent_gif, CODE_REQUEST_CHOOSE_GIF);
        } else if (id == R.id.tv_wholesale_add_manager_person) {
            //出库库房
            startActivityForResult(new Intent(this, JxcCarSalesAddChooseProductOutofWarehouseActivity.class), CODE_REQUEST_CHOOSE_INTO_WAREHOUSE);
        } else if (id == R.id.tv_wholesale_add_customer_name) {
            //客户名称
            Intent intent1 = new Intent(this, JxcChooseCustomerManageActivity.class);
            intent1.putExtra("TYPE", "0");
            startActivityForResult(intent1, CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if (id == R.id.tv_wholesale_add_save) {
            submit();
        }
    }

    //校验数据
    private void submit() {
        //定义商品选择价格
        String trim_pruduct_price = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
        //定义费用选择价格
        String trim_choose_cost_cost = tv_wholesale_add_choose_cost_price.getText().toString().trim();
        //获取总计
        String trim_total_amount = tv_wholesale_add_total_amount.getText().toString().trim();
        //获取优惠金额
        String trim_discounted_price = et_wholesale_add_discounted_price.getText().toString().trim();
        //获取应收金额
        String trim_amount_price = et_wholesale_add_amount_price.getText().toString().trim();
        //备注信息
        String s_remark = et_wholesale_add_remarks.getText().toString();

        String trim_outof_warehouse = tv_wholesale_add_manager_person.getText().toString();
        //校验客户
        String trim_customer_name = tv_wholesale_add_customer_name.getText().toString();
        // The customer and warehouse are judged only by whether their labels have text, so the
        // default customer from initData satisfies the customer check.
        if (TextUtils.isEmpty(trim_customer_name)) {
            ToastUtil.showMessage("请选择客户");
            return;
        }
        if (TextUtils.isEmpty(trim_outof_warehouse)) {
            ToastUtil.showMessage("请选择出库库房");
            return;
        }

        //商品不能为空
        if (chooseProductBeanList == null || chooseProductBeanList.size() == 0) {
            ToastUtil.showMessage("请选择商品");
            return;
        }
        //如果商品单价或数量为空的情况
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            // Each product needs non-blank unit price and quantity strings before the quantity is
            // parsed.
            if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachPrice()) || TextUtils.isEmpty(chooseProductBeanList.get(i).getNum())) {
                ToastUtil.showMessage("请输入商品单价或数量");
                return;
            }
            // Double.valueOf rejects any zero form, such as "0" or "0.00", and throws
            // NumberFormatException on non-numeric text.
            if (Double.valueOf(chooseProductBeanList.get(i).getNum()) == 0) {
                ToastUtil.showMessage("商品数量不能为0");
                return;
            }
        }

        // Gift and cost rows are checked only for blank counts and amounts, not for numeric value.
        if (chooseGifBeanList.size() > 0) {
            //如果赠品信息为空
            for (int i = 0; i < chooseGifBeanList.size(); i++) {
                if (TextUtils.isEmpty(chooseGifBeanList.get(i).getCount())) {
                    ToastUtil.showMessage("请输入赠品数量");
                    return;
                }
            }
        }

        //如果费用输入为空的情况
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            if (TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())) {
                ToastUtil.showMessage("请输入费用金额");
                return;
            }
        }
        //如果优惠金额为空的情况
        if (TextUtils.isEmpty(trim_discounted_price) || trim_discounted_price.equals("-")) {
            ToastUtil.showMessage("请输入优惠金额");
            return;
        }
        //如果应收金额为空的情况
        if (TextUtils.isEmpty(trim_amount_price)) {
            ToastUtil.showMessage("请输入应收金额");
            return;
        }

        //如果优惠金额大于总计金额 中断操作
        BigDecimal bigDecimal_discounted_price = new BigDecimal(trim_total_amount);
        BigDecimal subtract = bigDecimal_discounted_price.subtract(new BigDecimal(trim_discounted_price));
        if (subtract.doubleValue() < 0.0) {
            ToastUtil.showMessage("优惠金额不能大于总计金额");
            return;
        }

        //如果应收金额大于总计金额 中断操作
        BigDecimal bigDecimal_amount_price = new BigDecimal(trim_total_amount);
        BigDecimal subtract_1 = bigDecimal_amount_price.subtract(new BigDecimal(trim_amount_price));
        if (subtract_1.doubleValue() < 0.0) {
            ToastUtil.showMessage("应收金额不能大于总计金额");
            return;
        }

        if (!TextUtils.isEmpty(s_remark)) {
            // The remark is checked only when present. Utils.isRemarkName decides whether it is
            // acceptable.
            if (!Utils.isRemarkName(s_remark)) {
                ToastUtil.showMessage("备注信息格式错误");
                return;
            }
        }
        //将数据传递到下一个页面去
        Intent intent = new Intent(this, JxcCarSalesAddScanCodeSubmitActivity.class);
        intent.putExtra("product", (Serializable) chooseProductBeanList);
        intent.putExtra("cost", (Serializable) chooseCostBeanList);
        intent.putExtra("outShipment", garageManagementBean);
        intent.putExtra("customer", customerManageBean);
        intent.putExtra("productCost", trim_pruduct_price);
        intent.putExtra("costCost", trim_choose_cost_cost);
        intent.putExtra("totalAmount", trim_total_amount);
        intent.putExtra("disCountedPrice", trim_discounted_price);
        intent.putExtra("amountPrice", trim_amount_price);
        intent.putExtra("remark", s_remark);
        intent.putExtra("gif", (Serializable) chooseGifBeanList);
        startActivity(intent);

    }


    //跳转到扫码界面
    private void toScanning() {
        // The camera permission is requested before the scanner is opened. A denial leaves every
        // list untouched and shows an explanation dialog.
        requestRunPermisssion(new String[]{"android.permission.CAMERA"}, new PermissionListener() {
            @Override
            public void onGranted() {
                //点击扫码选择商品
                Intent intent = new Intent(JxcCarSalesAddScanCodeActivity.this, JxcCarSalesAddForScanningScanActivity.class);
                // The scanner gets the current products, both code lists, the warehouse ID and the
                // restrictive flag. It returns full replacements under REQUEST_CODE_SCAN.
                intent.putExtra("item", (Serializable) chooseProductBeanList);
                intent.putStringArrayListExtra("list", listCode);
                intent.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);
                intent.putExtra("id", garageManagementBean.getID());
                intent.putExtra("isRestrictive", isRestrictive);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showRequestPermisssionDialog("扫码需要使用相机权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. A cancelled child screen leaves all state as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //扫码返回过来的界面
                case REQUEST_CODE_SCAN:
                    // Clearing and then calling addAll keeps the same list object that the product
                    // adapter is bound to.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList) data.getSerializableExtra("item"));
                    listCode.clear();
                    // The old list is cleared first, then the field points at the list the scanner
                    // returned.
                    listCode = data.getStringArrayListExtra("list");

                    pesticideCodeList.clear();
                    pesticideCodeList = data.getStringArrayListExtra("pesticideCodeList");

                    initAdapterForChooseProduct();
                    break;
                //赠品选择返回过来的界面
                case CODE_REQUEST_CHOOSE_GIF:
                    chooseGifBeanList.clear();
                    chooseGifBeanList.addAll((ArrayList) data.getSerializableExtra("item"));
                    initAdapterForChooseGif();
                    break;
                //出库库房返回过来数据
                case CODE_REQUEST_CHOOSE_INTO_WAREHOUSE:
                    GarageManagementBean manager = (GarageManagementBean) data.getSerializableExtra("item");
                    // The first pick, or a pick with a different ID, discards all scanned products
                    // and codes gathered under the previous warehouse. Re-picking the same ID only
                    // refreshes the bean.
                    if (garageManagementBean == null || !garageManagementBean.getID().equals(manager.getID())) {
                        garageManagementBean = (GarageManagementBean) data.getSerializableExtra("item");
                        //出库库房修改了之后清空商品数据和下面合计数据
                        pesticideCodeList.clear();
                        listCode.clear();
                        chooseProductBeanList.clear();
                        initAdapterForChooseProduct();
                        // Scrolls back near the top after the product section is emptied.
                        ns_add_car_sales_scan_code.smoothScrollTo(0, 1);
                    } else {
                        garageManagementBean = (GarageManagementBean) data.getSerializableExtra("item");
                    }
                    //设置出库库房字段
                    initTextForSalesIntoWareHouseStorage();
                    break;
                //客户管理返回回来
                case CODE_REQUEST_CHOOSE_CUSTOMER:
                    // Replaces the whole customer bean, including the default loaded by initData.
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    //设置客户管理字段
                    initTextForChooseCustomer();
                    break;
                //费用选择返回过来的数据
                case CODE_REQUEST_CHOOSE_COST:
                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((ArrayList) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;
            }
        }

    }

    //设置客户管理管理字段
    private void initTextForChooseCustomer() {
        // customerManageBean must be non-null here. Both callers set it just before calling.
        String contact = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(contact);
    }

    //赋值于赠品选择的适配器
    private void initAdapterForChooseGif() {
        if (chooseGifAdapter == null) {
            chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        } else {
            chooseGifAdapter.notifyDataSetHasChanged();
        }

        // The separator line is hidden while any gift rows are shown.
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    //赋值于费用选择的适配器
    private void initAdapterForChooseCost() {
        // The cost adapter is built once, on the same list object that onActivityResult refills.
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            //这里只做刷新
            chooseCostAdapter.notifyDataSetHasChanged();
        }

        //删除完数据之后将总价格置为0
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.00;
            calculation_total_amount();
        }
    }

    //修改姓名(出库库房)
    private void initTextForSalesIntoWareHouseStorage() {
        String name = garageManagementBean.getName();
        tv_wholesale_add_manager_person.setText(name);
    }

    //点击删除按钮删除相关费用信息
    @Override
    public void onDelteItemForChooseCost(int position_final) {
        this.position_final_chooseCost = position_final;
        // The dialog is built once. Later taps only update position_final_chooseCost and show it
        // again.
        if (customDialog_cost == null) {
            customDialog_cost = new CustomDialog(this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_cost.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes at the position stored by the latest tap, then refreshes. Returning
                    // true lets the dialog treat the confirm as handled.
                    chooseCostBeanList.remove(position_final_chooseCost);

                    initAdapterForChooseCost();
                    return true;
                }
            });
        }

        customDialog_cost.show();

        // Labels and colours are applied after show on every call, so they hold even when the
        // dialog is reused.
        customDialog_cost.setLeftText("取消");
        customDialog_cost.setRightText("确定");
        customDialog_cost.setRightTextColor("#5dd398");
        customDialog_cost.setLeftTextColor("#5dd398");
    }

    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Recomputes the cost sum from scratch by adding each row's getAllPrict string as a
        // BigDecimal. For example, "12.5" and "7.5" give 20.0. Each value must be a parseable
        // decimal string, otherwise BigDecimal throws.
        allChoosePrice_cost = 0.00;
        //计算总计
        for (ChooseCostBean choosecostbean : chooseCostBeanList) {
            BigDecimal bigDecimal = new BigDecimal(choosecostbean.getAllPrict());
            BigDecimal bigDecimal_total_price = new BigDecimal(String.valueOf(allChoosePrice_cost)).add(bigDecimal);
            allChoosePrice_cost = bigDecimal_total_price.doubleValue();
        }

        //集合为空时总价为0
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.00;
        }
        //给总计赋值
        calculation_total_amount();
    }

    //商品选择 点击删除按钮删除相关商品信息
    @Override
    public void onDelteItemForChooseProcuct(int position) {
        this.position_final = position;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {

                    //删除的时候需要删除集合中相对应的列表
                    if (chooseProductBeanList.get(position_final).getProduct().getCodeList() != null) {
                        //删除所有之前已经选择的数据(普通码)
                        for (int j = 0; j < chooseProductBeanList.get(position_final).getProduct().getCodeList().size(); j++) {
                            if (listCode.contains(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(j))) {
                                listCode.remove(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(j));
                            }
                            //删除所有之前已经选择的数据(特殊码)
                            if (pesticideCodeList.contains(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(j))) {
                                pesticideCodeList.remove(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(j));
                            }
                        }
                    }

                    // The row is removed only after its codes are cleared, because the loop above
                    // reads them from this same element.
                    chooseProductBeanList.remove(position_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        customDialog.show();

        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    //删除了商品选择的信息之后计算金额
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Rebuilds the product sum from every row's getAllPrice string as a BigDecimal and then
        // refreshes the totals. Each value must parse as a decimal.
        allChoosePrice_product = 0.00;
        //计算总计
        for (SalesOrderAddForScanningBean choosecostbean : chooseProductBeanList) {
            BigDecimal bigDecimal = new BigDecimal(choosecostbean.getAllPrice());
            BigDecimal bigDecimal_total_price = new BigDecimal(String.valueOf(allChoosePrice_product)).add(bigDecimal);
            allChoosePrice_product = bigDecimal_total_price.doubleValue();
        }
        //集合为空时总价为0
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.00;
        }
        //给总计赋值
        calculation_total_amount();
    }

    //赠品选择点击删除按钮删除相关赠品信息
    @Override
    public void onDelteItemForChooseGif(int position_final) {
        // The dialog is built once, and its confirm callback removes the row at the latest stored
        // position.
        postion_final_chooseGif = position_final;
        if (customDialog_gif == null) {
            customDialog_gif = new CustomDialog(this, "确定要删除赠品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_gif.dismiss();
                }

                @Override
                public boolean confirm() {
                    chooseGifBeanList.remove(postion_final_chooseGif);

                    // Refreshing also toggles the separator line. Gifts carry no price, so no
                    // totals are recomputed.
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

    //让输入框获取焦点
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

}
