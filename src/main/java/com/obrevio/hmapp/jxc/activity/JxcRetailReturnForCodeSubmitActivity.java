/*
 * Shows a read-only summary of a retail return entered by scanned codes and submits it to the
 * server. Products, fees, customer, bank account and the money figures arrive as Intent extras in
 * initData, which copies them into the views and binds the two lists to their adapters. The
 * adapters call back into the price-summing methods, which rebuild the product and fee totals with
 * BigDecimal and refresh the total and should-pay texts through calculation_total_amount. On
 * submit, the request is built from the view texts plus the lists mapped into the nested
 * ProductList, ScanCodeList and CostList types and serialized to JSON. A success reply opens the
 * details screen for the returned id and closes this one.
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
import android.widget.Switch;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.RetailReturnProductForCodeAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.GetBankListBean;
import com.obrevio.hmapp.jxc.entity.RetailReturnForProductCodeBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the submit button and as the callback target for both adapters.
 * The delete callbacks do nothing here, while the statistics callbacks keep allChoosePrice_product
 * and allChoosePrice_cost in step with the lists.
 */
public class JxcRetailReturnForCodeSubmitActivity extends BaseActivity implements View.OnClickListener,
        RetailReturnProductForCodeAdapter.onItemDeleteForSalesOrderAddForScanningAdapter,
        WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter {

    private CustomTopBar customTb_topBar;
    /**
     * 客户
     */
    private TextView tv_wholesale_add_customer_name;
    /**
     * 选择商品
     */
    private ImageView iv_wholesale_add_choose_pruduct;
    /**
     * 添加费用
     */
    private ImageView iv_wholesale_add_choose_cost;
    /**
     * 总计价格
     */
    private TextView tv_wholesale_add_total_amount;
    /**
     * 优惠价格
     */
    private EditText et_wholesale_add_discounted_price;
    /**
     * 实付金额
     */
    private EditText et_wholesale_add_amount_price;
    /**
     * 备注
     */
    private EditText et_wholesale_add_remarks;
    /**
     * 提交
     */
    private TextView tv_wholesale_add_save;
    /**
     * 显示产品列表
     */
    private RecyclerView rc_wholesale_add_choose_product;
    /**
     * 显示费用列表
     */
    private RecyclerView rc_wholesale_add_choose_cost;
    /**
     * 传递过来的cost数据实体
     */
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private static final int REQUEST_CODE_SCAN = 0x03;

    /**
     * 传递过来的产品数据
     */
    private List<RetailReturnForProductCodeBean> chooseProductBeanList = new ArrayList<>();
    /**
     * 商品的adapter
     */
    private RetailReturnProductForCodeAdapter chooseProductAdapter;
    /**
     * 商品总价
     */
    private double allChoosePrice_product = 0.00;
    /**
     * 费用总价
     */
    private double allChoosePrice_cost = 0.00;
    /**
     * 费用的adapter
     */
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    /**
     * Shows the fee total; its trimmed text is sent as CostAmount on submit.
     */
    private TextView tv_wholesale_add_choose_cost_price;
    /**
     * Shows the goods total; its trimmed text is sent as GoodsPrice on submit.
     */
    private TextView tv_wholesale_add_choose_pruduct_price;
    /**
     * Shows the total minus the discount; its trimmed text is sent as RealPayAmount on submit.
     */
    private TextView tv_wholesale_add_should_price;
    private ArrayList<String> listCode = new ArrayList<>();
    private int position_final;
    private int position_final_chooseCost;
    /**
     * Set from the "customer" extra and must be non-null before submit, because its CustomerID is
     * read there without a check.
     */
    private CustomerManageBean customerManageBean;
    /**
     * 电话
     */
    private TextView tv_salesale_add_phone;

    /**
     * 是否限制
     */
    private boolean IsRestrictive = false;
    private Switch switch_isRestrictive;
    private CustomDialog customDialog;
    /**
     * EditText holding the paid amount. Unlike the discount and remark fields it is not disabled
     * in initView, and its untrimmed text is sent as ActuallPayAmount.
     */
    private EditText tv_wholesale_add_amount_price;
    private Switch switch_transfer_out;
    private TextView tv_add_retail_return_product_tranfer_out;
    private View view_line;
    /**
     * Bank account passed in from the previous screen and may be null. A null value gives an empty
     * bank label and an empty BankAccountID.
     */
    private GetBankListBean getBankListBean;
    /**
     * Copied from the Intent and used only to set the locked transfer-out switch.
     */
    private boolean is_switch_transfer_out;

    /**
     * Order matters here. initView must bind the views before initListener attaches to them and
     * before initData writes the extras into them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_retail_return_code);
        initView();
        initListener();
        initData();
    }

    /**
     * Binds the views and turns the shared layout into a read-only confirmation. It hides the add
     * icons and the restriction switch, clears the compound drawables, and disables the discount
     * and remark fields, so the figures carried in from the previous screen are the ones
     * submitted.
     */
    private void initView() {
        customTb_topBar = findViewById(R.id.customTb_topBar);
        tv_wholesale_add_customer_name = findViewById(R.id.tv_wholesale_add_customer_name);
        switch_isRestrictive = findViewById(R.id.switch_isRestrictive);
        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_choose_cost = findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        tv_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_cost = findViewById(R.id.rc_wholesale_add_choose_cost);
        tv_salesale_add_phone = findViewById(R.id.tv_salesale_add_phone);
        tv_wholesale_add_should_price = findViewById(R.id.tv_wholesale_add_should_price);
        switch_transfer_out = findViewById(R.id.switch_transfer_out);
        tv_add_retail_return_product_tranfer_out = findViewById(R.id.tv_add_retail_return_product_tranfer_out);
        view_line = findViewById(R.id.view_line);

        tv_wholesale_add_save.setText("提交");
        switch_isRestrictive.setVisibility(View.GONE);
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        iv_wholesale_add_choose_cost.setVisibility(View.GONE);
        tv_wholesale_add_customer_name.setCompoundDrawables(null, null, null, null);
        tv_add_retail_return_product_tranfer_out.setCompoundDrawables(null, null, null, null);
        et_wholesale_add_discounted_price.setEnabled(false);
        et_wholesale_add_remarks.setEnabled(false);
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
    }

    private void initListener() {
        tv_wholesale_add_save.setOnClickListener(this);
    }

    /**
     * Precondition: the "product", "cost" and "customer" extras must be present. The lists replace
     * the empty defaults without a null check and are then sized, and the customer is dereferenced
     * in showDataToCustmer.
     */
    private void initData() {
        Intent intent = getIntent();
        // This is an unchecked cast, so the extra must be a serializable List of
        // RetailReturnForProductCodeBean.
        chooseProductBeanList = (List<RetailReturnForProductCodeBean>) intent.getSerializableExtra("product");
        chooseCostBeanList = (List<ChooseCostBean>) intent.getSerializableExtra("cost");
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("customer");
        String costCost = intent.getStringExtra("costCost");
        String totalAmount = intent.getStringExtra("totalAmount");
        String disCountedPrice = intent.getStringExtra("disCountedPrice");
        String amountPrice = intent.getStringExtra("amountPrice");
        String shouldPrice = intent.getStringExtra("shouldPrice");
        String remark = intent.getStringExtra("remark");
        String productCost = intent.getStringExtra("productCost");
        getBankListBean = (GetBankListBean) intent.getSerializableExtra("bank");
        is_switch_transfer_out = intent.getBooleanExtra("is_switch_transfer_out", false);
        tv_wholesale_add_total_amount.setText(totalAmount);
        et_wholesale_add_remarks.setText(remark);
        tv_wholesale_add_choose_pruduct_price.setText(productCost);
        tv_wholesale_add_should_price.setText(shouldPrice);
        tv_wholesale_add_amount_price.setText(amountPrice);
        et_wholesale_add_discounted_price.setText(disCountedPrice);
        tv_wholesale_add_choose_cost_price.setText(costCost);
        // The adapters are built after the texts are set. If either list is empty, its init method
        // zeroes that total and calls calculation_total_amount. That rewrites the product, fee,
        // total and should-pay texts from the in-memory totals, replacing the values just copied
        // from the extras.
        initAdapterForChooseProduct();
        initAdapterForChooseCost();
        showDataToCustmer(customerManageBean);
        // The switch only mirrors the upstream choice, and setClickable(false) stops the user from
        // toggling it here.
        switch_transfer_out.setChecked(is_switch_transfer_out);
        switch_transfer_out.setClickable(false);
        tv_add_retail_return_product_tranfer_out.setText(getBankListBean==null ? "" : getBankListBean.getBank());

    }

    /**
     * Stores the customer for submit and shows the contact and mobile. A null mobile becomes an
     * empty string, while a null result would throw.
     */
    private void showDataToCustmer(CustomerManageBean result) {
        customerManageBean = result;
        String contact = result.getContact();
        tv_wholesale_add_customer_name.setText(contact);
        String mobile = result.getMobile();
        tv_salesale_add_phone.setText(mobile == null ? "" : mobile);
    }

    /**
     * Only the submit button is registered in initListener, so it is the only id handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wholesale_add_save:
                submit();
                break;
            default:
                break;
        }
    }


    /**
     * 初始化产品Adapter
     */
    private void initAdapterForChooseProduct() {
        // Creates and wires the adapter once; any later call only notifies it that the data
        // changed.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new RetailReturnProductForCodeAdapter(this, chooseProductBeanList, R.layout.jxc_item_sales_order_add_for_scanning_demo);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            chooseProductAdapter.setOnItemDeleteForSalesOrderAddForScanningAdapter(this);
            chooseProductAdapter.isShow(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // With no products the goods total is forced to 0.00 and the displayed figures are
        // refreshed.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.00;
            calculation_total_amount();
        }
    }

    /**
     * 初始化费用Adapter
     */
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            //注册删除
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            chooseCostAdapter.isShowData(true);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.00;
            calculation_total_amount();
        }
    }

    /**
     * 删除选择的商品列表项
     */
    @Override
    public void onDelteItemForChooseProcuct(int position) {

    }

    /**
     * 统计选择的商品价格
     */
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Rebuilds the goods total from zero on every call, so repeated callbacks never double
        // count.
        allChoosePrice_product = 0;
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            RetailReturnForProductCodeBean productCodeBean = chooseProductBeanList.get(i);
            String allPrice = productCodeBean.getAllPrice();
            // Each getAllPrice string must be a plain decimal, because a null or non-numeric value
            // makes the BigDecimal constructor throw.
            BigDecimal bg1 = new BigDecimal(allPrice);
            // The running double is turned back into a BigDecimal through its string form, so each
            // step adds exact decimals. For example, 0.1 then 0.2 gives 0.3 rather than the double
            // sum 0.30000000000000004.
            allChoosePrice_product = (new BigDecimal(String.valueOf(allChoosePrice_product)).add(bg1)).doubleValue();
        }
        // With an empty list the loop never runs, so this only restates zero before the texts are
        // refreshed.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.00;
        }
        calculation_total_amount();
    }

    /**
     * 统计总计价格
     */
    private void calculation_total_amount() {
        // Writes the goods and fee totals with String.valueOf(double), so 12.5 shows as "12.5" and
        // zero shows as "0.0".
        String charge_product = String.valueOf(allChoosePrice_product);
        tv_wholesale_add_choose_pruduct_price.setText(charge_product);
        String charge_cost = String.valueOf(allChoosePrice_cost);
        tv_wholesale_add_choose_cost_price.setText(charge_cost);
        String total_amount = null;

        // Adds the totals as BigDecimals built from their decimal strings. For example, goods 12.5
        // plus fees 3.0 gives a total of "15.5".
        BigDecimal bigDecimal_allChoosePrice_product = new BigDecimal(allChoosePrice_product + "");
        BigDecimal bigDecimal_allChoosePrice_cost = new BigDecimal(allChoosePrice_cost + "");
        total_amount = bigDecimal_allChoosePrice_product.add(bigDecimal_allChoosePrice_cost).doubleValue() + "";
        tv_wholesale_add_total_amount.setText(total_amount + "");
        // The discount field decides the should-pay figure. If it is empty, should-pay equals the
        // total; otherwise it is the total minus the discount, so "15.5" minus "2" gives "13.5".
        // The text must be a plain number or the BigDecimal constructor throws
        // NumberFormatException, and a discount above the total gives a negative result because
        // nothing clamps it.
        String trim = et_wholesale_add_discounted_price.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            tv_wholesale_add_should_price.setText(total_amount + "");
        } else {
            BigDecimal shouldAmount = new BigDecimal(total_amount);
            BigDecimal discountedAmount = new BigDecimal(trim);
            tv_wholesale_add_should_price.setText(String.valueOf(shouldAmount.subtract(discountedAmount)));
        }

    }

    /*--------------------------------选择费用-----------------------------------------*/

    /**
     * 删除选择的费用列表项
     */
    @Override
    public void onDelteItemForChooseCost(int position) {

    }

    /**
     * 统计所有费用的价格，并且显示出来
     */
    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Uses the same exact-decimal accumulation as for products, over each fee's getAllPrict
        // string, and hands the result to calculation_total_amount.
        allChoosePrice_cost = 0;
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            ChooseCostBean chooseCostBean = chooseCostBeanList.get(i);
            String allPrict = chooseCostBean.getAllPrict();
            BigDecimal bg1 = new BigDecimal(allPrict);
            allChoosePrice_cost = (new BigDecimal(String.valueOf(allChoosePrice_cost)).add(bg1)).doubleValue();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.00;
        }
        calculation_total_amount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the request from the texts currently on screen rather than the in-memory doubles, so
     * whatever the views show is what gets sent. The loading dialog is shown first and dismissed
     * in both the failure callback and the success finally block.
     */
    private void submit() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        //提交
        RequestParams requestParams = new RequestParams();
        requestParams.put("CustomerID", customerManageBean.getCustomerID());
        requestParams.put("GoodsPrice", tv_wholesale_add_choose_pruduct_price.getText().toString().trim());
        requestParams.put("CostAmount", tv_wholesale_add_choose_cost_price.getText().toString().trim());
        requestParams.put("DiscountAmount", et_wholesale_add_discounted_price.getText().toString().trim());
        requestParams.put("RealPayAmount", tv_wholesale_add_should_price.getText().toString().trim());
        requestParams.put("ActuallPayAmount", tv_wholesale_add_amount_price.getText().toString());
        requestParams.put("BusinessTime", DateTimeUtils.getCurrentDataTime());
        requestParams.put("Remark", et_wholesale_add_remarks.getText().toString());
        // This screen always sends IsScanCode as the fixed string "1".
        requestParams.put("IsScanCode", "1");
        // When no bank account was passed in, BankAccountID is sent as an empty string.
        requestParams.put("BankAccountID", getBankListBean==null?"":getBankListBean.getID());

        // Each product bean is copied field by field into a ProductList, whose capitalised field
        // names match the style of the request keys above.
        List<ProductList> productLists = new ArrayList<>();

        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            ProductList productList = new ProductList();
            productList.setTraceCode(chooseProductBeanList.get(i).getTraceCode());
            productList.setSpecification(chooseProductBeanList.get(i).getSpecification());
            productList.setNum(chooseProductBeanList.get(i).getNums());
            productList.setProductCode(chooseProductBeanList.get(i).getProductCode());
            productList.setProductName(chooseProductBeanList.get(i).getPruductName());
            productList.setWholesalePrice(chooseProductBeanList.get(i).getEachPrice());
            productList.setProductID(chooseProductBeanList.get(i).getProductId());
            productList.setPackingUnit(chooseProductBeanList.get(i).getPackingUnit());
            productList.setPackingUnitID(chooseProductBeanList.get(i).getPackingUnitID());

            ArrayList<ScanCodeList> listCodeArrayList = new ArrayList<>();
            // Scan codes are sent only when the bean has at least one. For a restrictive product
            // every code is sent, with Code set to ScanCodeUtils.getMaxNum(code) and QRCode set to
            // the raw code. Otherwise only the first code is sent, with both fields equal; codes
            // [A, B, C] give three entries if restrictive and just A if not.
            if (chooseProductBeanList.get(i).getListCode() != null &&
                    chooseProductBeanList.get(i).getListCode().size() > 0) {
                boolean restrictives = chooseProductBeanList.get(i).isRestrictives();
                int szie = 1;
                if (restrictives) {
                    szie = chooseProductBeanList.get(i).getListCode().size();
                }

                for (int j = 0; j < szie; j++) {
                    ScanCodeList scanCodeList = new ScanCodeList();
                    String code = chooseProductBeanList.get(i).getListCode().get(j);
                    if (restrictives) {
                        scanCodeList.setCode(ScanCodeUtils.getMaxNum(code));
                        scanCodeList.setQRCode(code);
                    } else {
                        scanCodeList.setCode(code);
                        scanCodeList.setQRCode(code);
                    }
                    listCodeArrayList.add(scanCodeList);
                }
                productList.setScanCodeList(listCodeArrayList);
            } else {
                ScanCodeList scanCodeList = new ScanCodeList();
                scanCodeList.setCode("");
                scanCodeList.setQRCode("");
                listCodeArrayList.add(scanCodeList);
                // With no codes, the product's ScanCodeList is set to null.
                productList.setScanCodeList(null);
            }
            // IsRestrictive is sent as the bean's string value, while the branch above decides
            // with the boolean isRestrictives(); the two come from separate getters.
            productList.setIsRestrictive(chooseProductBeanList.get(i).getIsRestrictive());
            productLists.add(productList);
        }
        // Both lists are put into the params as JSON strings, not as nested objects.
        String productListJson = GsonUtil.GsonString(productLists);

        List<CostList> costLists = new ArrayList<>();
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            CostList costList = new CostList();
            costList.setCostName(chooseCostBeanList.get(i).getName());
            // Each fee sends getEachPrice as CostAmount, whereas the fee total shown on screen
            // sums getAllPrict.
            costList.setCostAmount(chooseCostBeanList.get(i).getEachPrice());
            costLists.add(costList);
        }
        String costListJson = GsonUtil.GsonString(costLists);
        requestParams.put("ProductList", productListJson);
        requestParams.put("CostList", costListJson);
        JxcHttp.JsonPost("https://api.service.example:6015/api/v2/SalesOrderReturn/AddSalesOrderReturn", requestParams, new ParseListSpecialBeanHandler() {
            // On failure only the loading dialog is closed. The screen stays open, and its submit
            // listener is still registered.
            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcRetailReturnForCodeSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object data) {
                // A reply whose code is "0" carries the new return's id in result. That id is
                // passed as "id" to JxcRetailReturnDetailsActivity and this screen finishes. Any
                // other code shows the server's msg as a toast.
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        String id = jsonObject.getString("result");
                        Intent intent = new Intent(JxcRetailReturnForCodeSubmitActivity.this, JxcRetailReturnDetailsActivity.class);
                        intent.putExtra("id", id);
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the finally block still dismisses the
                    // loading dialog.
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcRetailReturnForCodeSubmitActivity.this);
                }
            }
        });
    }

    /**
     * Serialized shape of one fee, with its name and amount held as strings.
     */
    private static class CostList {

        private String CostName;
        private String CostAmount;

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String costName) {
            CostName = costName;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }
    }

    /**
     * One scanned-code entry. Code and QRCode hold the same value unless the product is
     * restrictive.
     */
    private static class ScanCodeList {

        private String Code;
        private String QRCode;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getQRCode() {
            return QRCode;
        }

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }
    }

    /**
     * Serialized shape of one returned product. Every value, including Num and the price, is
     * carried as a string copied from the bean.
     */
    private static class ProductList {

        private String ProductID;
        private String Num;
        private String ProductCode;
        private String ProductName;
        private String WholesalePrice;
        private String PackingUnitID;
        private String PackingUnit;
        private String Specification;
        private String IsRestrictive;
        private String TraceCode;
        /**
         * Null when the product has no scanned codes.
         */
        private List<ScanCodeList> ScanCodeList;

        public List<JxcRetailReturnForCodeSubmitActivity.ScanCodeList> getScanCodeList() {
            return ScanCodeList;
        }

        public void setScanCodeList(List<JxcRetailReturnForCodeSubmitActivity.ScanCodeList> scanCodeList) {
            ScanCodeList = scanCodeList;
        }

        public String getIsRestrictive() {
            return IsRestrictive;
        }

        public void setIsRestrictive(String isRestrictive) {
            IsRestrictive = isRestrictive;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            Specification = specification;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String WholesalePrice) {
            this.WholesalePrice = WholesalePrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String PackingUnit) {
            this.PackingUnit = PackingUnit;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String PackingUnitID) {
            this.PackingUnitID = PackingUnitID;
        }
    }
}
