/*
 * Shows a car sales order built on an earlier screen from scanned products, costs and gifts, and
 * submits it to the server. initData copies the Intent extras into the list fields and views, then
 * builds the three RecyclerView adapters over those lists. Adapter callbacks recompute the product
 * and cost subtotals and pass them to calculation_total_amount, which rewrites the total and
 * payable fields. EventBus events drop products that have no scanned codes left, or close the
 * screen. submit turns the lists into a request and, on code "0", opens the print screen for the
 * new order id.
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
import com.obrevio.hmapp.jxc.adapter.SalesOrderAddForScanningEditAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.carsalesaddscancode.CarsalesAddScancodeContract;
import com.obrevio.hmapp.jxc.mvp.carsalesaddscancode.CarsalesAddScancodePresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 整车销售 已经扫码添加的产品/服务项目
*/
public class JxcCarSalesAddScanCodeSubmitActivity extends BaseMvpActivity<CarsalesAddScancodeContract.Presenter, CarsalesAddScancodeContract.View>
        implements View.OnClickListener,
        SalesOrderAddForScanningEditAdapter.onItemDeleteForSalesOrderAddForScanningAdapter,
        WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter,
        WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter
        , CarsalesAddScancodeContract.View {
    /**
     * 视图
     */
    private CustomTopBar customTb_topBar;
    private TextView tv_wholesale_add_customer_name;
    private TextView tv_wholesale_add_manager_person;
    private ImageView iv_wholesale_add_choose_pruduct;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private ImageView iv_wholesale_add_choose_cost;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_total_amount;
    /**
     * Disabled in initView, but its TextWatcher still fires on programmatic setText, which is how
     * initData ends up triggering a recalculation.
     */
    private EditText et_wholesale_add_discounted_price;
    private EditText et_wholesale_add_amount_price;
    private EditText et_wholesale_add_remarks;
    private TextView tv_wholesale_add_save;
    private RecyclerView rc_wholesale_add_choose_product;
    private RecyclerView rc_wholesale_add_choose_gif;
    private RecyclerView rc_wholesale_add_choose_cost;
    /**
     * 业务数据
     */
    private List<SalesOrderAddForScanningBean> chooseProductBeanList = new ArrayList<>();
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    /**
     * Subtotals start at 0.0 and are only changed by the onStatisticsAllPrice callbacks and the
     * empty-list reset in initAdapterForChooseProduct. calculation_total_amount reads them but
     * never takes them from the Intent extras.
     */
    private double allChoosePrice_product = 0.0;
    private double allChoosePrice_cost = 0.0;
    private CustomerManageBean customerManageBean;
    private int position_final;
    private int position_final_chooseCost;
    private SalesOrderAddForScanningEditAdapter chooseProductAdapter;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_GIF = 1002;
    private static final int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;
    private static final int REQUEST_CODE_SCAN = 3;
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_COST = 1009;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private CustomDialog customDialog;
    private GarageManagementBean garageManagementBean;
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;
    private ChooseJbrBean chooseJbrBean;
    //记录扫描出来的条码集合
    private ArrayList<String> listCode = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initListener and initData, because both use the view fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_car_sales_scan_code);
        initView();
        initListener();
        initData();
    }


    @Override
    public CarsalesAddScancodeContract.Presenter createPresenter() {
        return new CarsalesAddScancodePresenter();
    }

    private void initData() {
        Intent intent = getIntent();
        // The list fields are replaced before the adapters are built, so the adapters receive the
        // Intent lists and not the empty lists created at field initialization. These are
        // unchecked casts of Serializable extras.
        this.chooseProductBeanList = (List<SalesOrderAddForScanningBean>) intent.getSerializableExtra("product");
        this.chooseCostBeanList=(List<ChooseCostBean>)  intent.getSerializableExtra("cost");
        this.customerManageBean = (CustomerManageBean)  intent.getSerializableExtra("customer");
        this.chooseJbrBean = (ChooseJbrBean)  intent.getSerializableExtra("business");
         String productCost = intent.getStringExtra("productCost");
         String costCost = intent.getStringExtra("costCost");
         String totalAmount = intent.getStringExtra("totalAmount");
         String disCountedPrice = intent.getStringExtra("disCountedPrice");
         String amountPrice = intent.getStringExtra("amountPrice");
         String remark = intent.getStringExtra("remark");
         // "outShipment" and "customer" must be present: getName and getContact are called on them
         // directly, and submit later reads getID and getCustomerID from them.
         this.garageManagementBean = (GarageManagementBean) intent.getSerializableExtra("outShipment");
         this.chooseGifBeanList = (List<ChooseGifBean>)  intent.getSerializableExtra("gif");
        this.et_wholesale_add_amount_price.setText(amountPrice);
        // Setting the discount fires the watcher added in initListener. It recalculates from the
        // 0.0 subtotals and overwrites the product, cost, total and payable views. The next three
        // setText calls restore the total, cost and product texts from the extras, but the payable
        // field keeps the recalculated value.
        this.et_wholesale_add_discounted_price.setText(disCountedPrice);
        this.tv_wholesale_add_total_amount.setText(totalAmount);
        this.tv_wholesale_add_choose_cost_price.setText(costCost);
        this.tv_wholesale_add_choose_pruduct_price.setText(productCost);
        this.et_wholesale_add_remarks.setText(remark);

        this.tv_wholesale_add_manager_person.setText(garageManagementBean.getName());

        // Adapters are built after all field values are set, so their first bind sees the Intent
        // lists.
        initTextForChooseCustomer();
        initAdapterForChooseProduct();
        initAdapterForChooseCost();
        initAdapterForChooseGif();
    }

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
        et_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_gif = findViewById(R.id.rc_wholesale_add_choose_gif);
        rc_wholesale_add_choose_cost = findViewById(R.id.rc_wholesale_add_choose_cost);

        // Clears any left, top, right or bottom drawables on the customer and manager texts.
        tv_wholesale_add_customer_name.setCompoundDrawables(null,null,null,null);
        tv_wholesale_add_manager_person.setCompoundDrawables(null,null,null,null);
        tv_wholesale_add_manager_person.setCompoundDrawables(null,null,null,null);
        tv_wholesale_add_save.setText("提交");
        // The choose icons, the restriction switch and the gifts icon are hidden, so products,
        // costs and gifts cannot be added or changed from this screen.
        iv_wholesale_add_choose_cost.setVisibility(View.GONE);
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        findViewById(R.id.iv_wholesale_add_gifts).setVisibility(View.GONE);

        // Payable and discount cannot be edited here. The remarks field stays editable, but submit
        // sends the original "remark" extra, not its current text.
        et_wholesale_add_amount_price.setEnabled(false);
        et_wholesale_add_discounted_price.setEnabled(false);
    }

    private void initListener() {
        // Several of these views are hidden or only display text. onClick acts only on the save
        // button, so clicks on the others do nothing.
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        //对EditText输入的限制
        InputFilter[] filters = {new CashierInputFilter()};
        et_wholesale_add_discounted_price.setFilters(filters);
        //折扣价格
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //用户输入时更新合计
                if (TextUtils.isEmpty(s.toString())) {
                }
                // Runs on every change, including the programmatic setText in initData.
                calculation_total_amount();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Writes both subtotals to their views, then the total, then the payable amount. Example:
     * product 100.5 and cost 20.25 give total 120.75. With discount "10" the payable is 110.75,
     * and with an empty discount it is 120.75.
     */
    private void calculation_total_amount() {
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));
        //总金额=商品支出金额+产品项目支出金额
        BigDecimal bigDecimal_totalAmount = new BigDecimal(allChoosePrice_product + "").add(new BigDecimal(allChoosePrice_cost + ""));
        double totalAmounts = bigDecimal_totalAmount.doubleValue();
        tv_wholesale_add_total_amount.setText(String.valueOf(totalAmounts));
        //实付金额  =总金额-  折扣价格单
        String et_wholesale_add_discounted_price_str = et_wholesale_add_discounted_price.getText().toString().trim();
        if (TextUtils.isEmpty(et_wholesale_add_discounted_price_str)){
            et_wholesale_add_amount_price.setText(totalAmounts+"");
        }else {
            // The discount text is parsed as a BigDecimal, so it must be a valid number string. An
            // empty string is handled by the branch above.
            BigDecimal enterPay= new BigDecimal(totalAmounts+"").subtract(new BigDecimal(et_wholesale_add_discounted_price_str));
            et_wholesale_add_amount_price.setText(String.valueOf(enterPay));
        }
    }



    //扫码出来的商品
    public void onEvent(SaleOrderAddForScanningInnerEvent event) {
        if (listCode.contains(event.getCode())) {
            // ArrayList.remove(Object) removes only the first matching occurrence.
            listCode.remove(event.getCode());
        }
        //移除数量为0的
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            if (chooseProductBeanList.get(i).getProduct().getCodeList() == null ||
                    chooseProductBeanList.get(i).getProduct().getCodeList().size() <= 0) {
                chooseProductBeanList.remove(i);
                // Steps back after each removal because the next element shifts into index i.
                // Example: with code-list sizes [0, 0, 3], both leading entries are removed and
                // the one with 3 codes is kept.
                i--;
            }
        }
        initAdapterForChooseProduct();
    }
    /**
     * The first call creates and attaches the adapter. Later calls only notify it, which relies on
     * the adapter holding the same list object that onEvent edits in place.
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new SalesOrderAddForScanningEditAdapter(this, chooseProductBeanList, R.layout.jxc_item_sales_order_add_for_scanning_edit);
            chooseProductAdapter.setOnItemDeleteForSalesOrderAddForScanningAdapter(this);
            chooseProductAdapter.isShow(true);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            // Turns off nested scrolling for the product list.
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // An empty list gives onStatisticsAllPriceForChooseProduct nothing to sum, so the product
        // subtotal is reset and the totals are recomputed here.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.0;
            calculation_total_amount();
        }
    }

    public void onEvent(FinishThisActivityEvent event){
        // submit posts this event with true after a successful save, so every registered
        // subscriber closes along with this screen.
        if (event.isFinishThisActivity()){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed Activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wholesale_add_save) {
            submit();
        }
    }

    private void submit() {
        // The loading dialog is dismissed in onResultFailure, or in the finally block of
        // onResultSuccess.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams requestParams = new RequestParams();

        String storeHouseId = garageManagementBean.getID();
        // All amounts and the remark come from the launching Intent's extras, not from the values
        // shown or recalculated on screen.
        String costAmount = getIntent().getStringExtra("costCost");
        String discountAmount = getIntent().getStringExtra("disCountedPrice");
        String goodsPrice = getIntent().getStringExtra("productCost");
        String realPayAmounts = getIntent().getStringExtra("amountPrice");
        String remark = getIntent().getStringExtra("remark");
        requestParams.put("StoreHouseID", storeHouseId);
        requestParams.put("CostAmount", costAmount);
        requestParams.put("DiscountAmount", discountAmount);
        requestParams.put("GoodsPrice", goodsPrice);
        requestParams.put("RealPayAmount", realPayAmounts);
        requestParams.put("CustomerID", customerManageBean.getCustomerID());
        // Always marks the order as scan-code based.
        requestParams. put("IsScanCode", "1");
        requestParams.put("Remark", remark);
        ArrayList<JxcCarSalesAddChooseProductSubmitActivity.ProductList> productListArrayList = new ArrayList<>();

        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            SalesOrderAddForScanningBean salesOrderAddForScanningBean = chooseProductBeanList.get(i);
            String ProductID = salesOrderAddForScanningBean.getProduct().getID();
            String ProductName = salesOrderAddForScanningBean.getProduct().getName();
            String Num = salesOrderAddForScanningBean.getNum() + "";
            String ProductCode = salesOrderAddForScanningBean.getProduct().getProductCode();
            String Specification = salesOrderAddForScanningBean.getProduct().getSpecification();
            String TraceCode = salesOrderAddForScanningBean.getProduct().getTraceCode();
            String WholesalePrice = salesOrderAddForScanningBean.getEachPrice();
            String PackingUnit = salesOrderAddForScanningBean.getProduct().getPackingUnit();
            JxcCarSalesAddChooseProductSubmitActivity.ProductList product = new JxcCarSalesAddChooseProductSubmitActivity.ProductList();
            product.setProductID(ProductID);
            product.setProductName(ProductName);
            product.setNum(Num);
            product.setProductCode(ProductCode);
            product.setSpecification(Specification);
            product.setTraceCode(TraceCode);
            product.setWholesalePrice(WholesalePrice);
            // The packing unit ID is always sent as "0"; only the unit name comes from the
            // product.
            product.setPackingUnitID("0");
            product.setPackingUnit(PackingUnit);

            List<JxcCarSalesAddChooseProductSubmitActivity.ScanCodeList> scanCodeList = new ArrayList<>();
            JxcCarSalesAddChooseProductSubmitActivity.ScanCodeList mScanCodeList;
            // Non-restricted products send only their first scanned code, while restricted
            // products send every code. Example: a restricted item with 3 codes gives 3 entries,
            // and an unrestricted item with codes A and B gives only A.
            int count=1;
            if (salesOrderAddForScanningBean.isRestrice()){
                count=salesOrderAddForScanningBean.getProduct().getCodeList()==null ? 0:salesOrderAddForScanningBean.getProduct().getCodeList().size();
            }
            // A null code list ends the loop at once, so that product is sent with an empty scan
            // list.
            for (int n = 0; salesOrderAddForScanningBean.getProduct().getCodeList() != null && n<count; n++) {
                String code = salesOrderAddForScanningBean.getProduct().getCodeList().get(n);
                mScanCodeList = new JxcCarSalesAddChooseProductSubmitActivity.ScanCodeList();
                if (salesOrderAddForScanningBean.isRestrice()) {
                    // For restricted items, Code gets the value of ScanCodeUtils.getMaxNum and
                    // QRCode keeps the raw scan. Otherwise both hold the raw scan.
                    mScanCodeList.setCode(ScanCodeUtils.getMaxNum(code));
                    mScanCodeList.setQRCode(code);
                }else {
                    mScanCodeList.setCode(code);
                    mScanCodeList.setQRCode(code);
                }
                scanCodeList.add(mScanCodeList);
            }
            product.setScanCodeList(scanCodeList);
            productListArrayList.add(product);
        }
        if (productListArrayList.size() > 0) {
            requestParams.put("ProductList", GsonUtil.GsonString(productListArrayList));
        } else {
            // With no products, ProductList is sent as an empty string, while CostList and
            // GiftList fall back to "[]".
            requestParams.put("ProductList", "");
        }
        ArrayList<JxcCarSalesAddChooseProductSubmitActivity.CostList> costLists = new ArrayList<>();
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            ChooseCostBean chooseCostBean = chooseCostBeanList.get(i);
            // Each cost row's getEachPrice is sent as its CostAmount.
            String costPrice = chooseCostBean.getEachPrice();
            String costName = chooseCostBean.getName();
            JxcCarSalesAddChooseProductSubmitActivity.CostList costList = new JxcCarSalesAddChooseProductSubmitActivity.CostList();
            costList.setCostAmount(costPrice);
            costList.setCostName(costName);
            costLists.add(costList);
        }
        ArrayList<GiftBean> giftBeanArrayList=new ArrayList<>();
        // Stays "[]" when the gift extra is null or empty.
        String giftLists="[]";
        if (chooseGifBeanList!=null&&chooseGifBeanList.size()>0){
            for (int i = 0; i < chooseGifBeanList.size(); i++) {
                String giftProductID = chooseGifBeanList.get(i).getID();
                String giftProductName = chooseGifBeanList.get(i).getGiftName();
                String giftPackingID = chooseGifBeanList.get(i).getGiftPackingID();
                String giftNumber = chooseGifBeanList.get(i).getCount();
                GiftBean giftBean = new GiftBean();
                giftBean.setGiftNumber(giftNumber);
                giftBean.setGiftPackingID(giftPackingID);
                giftBean.setGiftProductID(giftProductID);
                giftBean.setGiftProductName(giftProductName);
                giftBeanArrayList.add(giftBean);
            }
            giftLists=GsonUtil.GsonString(giftBeanArrayList);
        }
        requestParams.put("GiftList", giftLists);
        if (costLists.size() > 0) {
            requestParams.put("CostList", GsonUtil.GsonString(costLists));
        } else {
            requestParams.put("CostList", "[]");
        }
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/AddCarSalesOrder", requestParams, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcCarSalesAddScanCodeSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    JSONObject jsonObject=new JSONObject(result.toString());
                    // Code "0" means success, and "result" then holds the new order id that is
                    // passed to the print screen.
                    if (jsonObject.getString("code").equals("0")){
                        String id = jsonObject.getString("result");
                        Intent intent = new Intent(JxcCarSalesAddScanCodeSubmitActivity.this, JxcCarSalesAddChooseProductPrientActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        // Posted before finish() so any other subscribed screens close as well.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    }else {
                        // Any other code is passed to the handler's onFailure.
                        onFailure(result);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged. The finally block still dismisses the
                    // loading dialog.
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcCarSalesAddScanCodeSubmitActivity.this);
                }
            }
        });
    }

    private void initTextForChooseCustomer() {
        // The customer view shows getContact.
        String contact = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(contact);
    }

    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            // Same create-once-then-notify pattern as the product adapter, using the cost list
            // from the Intent.
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            chooseCostAdapter.isShowData(true);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    private void initAdapterForChooseGif() {
        if (chooseGifAdapter == null) {
            // Built over the gift list from the Intent. Gift rows never change the totals in the
            // shown code.
            chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
            chooseGifAdapter.isShowData(true);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        } else {
            chooseGifAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onDelteItemForChooseCost(int position_final) {

    }

    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Adds each row's getAllPrict as a BigDecimal to the running total, then recomputes the
        // totals. Example: rows 30 and 12.5 give 42.5.
        allChoosePrice_cost = 0.0;
        for (ChooseCostBean chooseCost : chooseCostBeanList) {
            BigDecimal aDouble = new BigDecimal(chooseCost.getAllPrict());
            // new BigDecimal(double) takes the exact binary value of the running total.
            // doubleValue converts the sum back, so the subtotal is always held as a double.
            allChoosePrice_cost = new BigDecimal(allChoosePrice_cost).add(aDouble).doubleValue();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.0;
        }
        calculation_total_amount();
    }

    @Override
    public void onDelteItemForChooseProcuct(int position_final) {

    }

    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Same summation as the cost callback, over getAllPrice of each scanned product. It then
        // refreshes all totals through calculation_total_amount.
        allChoosePrice_product = 0.0;
        for (SalesOrderAddForScanningBean chooseProduct : chooseProductBeanList) {
            BigDecimal pruPrice_temp = new BigDecimal(chooseProduct.getAllPrice());
            allChoosePrice_product = new BigDecimal(allChoosePrice_product).add(pruPrice_temp).doubleValue();
        }
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.0;
        }
        calculation_total_amount();
    }

    @Override
    public void onDelteItemForChooseGif(int position_final) {

    }
    /**
     * One GiftList entry in the submitted request. submit copies every value as a string from a
     * ChooseGifBean, with the count used as GiftNumber.
     */
    private static class GiftBean{

        private String GiftProductID;
        private String GiftProductName;
        private String GiftNumber;
        private String GiftPackingID;

        public String getGiftProductID() {
            return GiftProductID;
        }

        public void setGiftProductID(String GiftProductID) {
            this.GiftProductID = GiftProductID;
        }

        public String getGiftProductName() {
            return GiftProductName;
        }

        public void setGiftProductName(String GiftProductName) {
            this.GiftProductName = GiftProductName;
        }

        public String getGiftNumber() {
            return GiftNumber;
        }

        public void setGiftNumber(String GiftNumber) {
            this.GiftNumber = GiftNumber;
        }

        public String getGiftPackingID() {
            return GiftPackingID;
        }

        public void setGiftPackingID(String GiftPackingID) {
            this.GiftPackingID = GiftPackingID;
        }
    }
}
