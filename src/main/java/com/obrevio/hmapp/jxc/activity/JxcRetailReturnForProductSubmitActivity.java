/*
 * Shows a finished retail-return order for confirmation and submits it to the server. The previous
 * screen hands over everything through Intent extras: chosen products, costs, customer, bank
 * account, transfer switch state and the already formatted amount strings, and initData copies
 * these into views that initView has made read-only. Pressing the save view, relabelled as submit,
 * calls submit, which reads the amounts back from those views, turns the product and cost lists
 * into JSON arrays through the nested ProductList, ScanCodeList and CostList holders, and posts
 * them. On a zero result code it broadcasts FinishThisActivityEvent, opens the details screen with
 * the returned id and closes itself.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.GetBankListBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JxcRetailReturnForProductSubmitActivity extends BaseActivity implements View.OnClickListener,
        WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter,
        WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd {
    /**
     * Hold the lists passed in by the caller; initData replaces these empty lists with the
     * 'product' and 'cost' extras, and both the adapters and submit read the replaced lists, so a
     * missing extra leaves them null.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();

    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private int postion_final;
    private int postion_final_chooseCost;
    private CustomerManageBean customerManageBean;
    private TextView tv_wholesale_add_customer_name;
    private TextView tv_wholesale_add_phone;
    private ImageView iv_wholesale_add_choose_pruduct;
    private ImageView iv_wholesale_add_choose_cost;
    private TextView tv_wholesale_add_save;
    private RecyclerView rc_wholesale_add_choose_product;
    private WholeSalerAddForChooseProductAdapter chooseProductAdapter;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_total_amount;//商品总金额
    private EditText et_wholesale_add_discounted_price;//折让
    private EditText et_wholesale_add_amount_price;//实付金额
    /**
     * Filled from the 'shouldPrice' extra; submit sends its text as RealPayAmount.
     */
    private TextView tv_wholesale_add_should_price;//应收金额
    private RecyclerView rc_wholesale_add_choose_cost;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private EditText et_wholesale_add_remarks;
    private CustomDialog customDialog;
    //计算总价格
    private double allChoosePrice_product = 0;
    private double allChoosePrice_cost = 0;
    private GetBankListBean getBankListBean;
    /**
     * Copied from the 'is_switch_transfer_out' extra, default false, and used only to set the
     * switch's checked state.
     */
    private boolean is_switch_transfer_out = false;
    private Switch switch_transfer_out;
    private TextView tv_add_retail_return_product_tranfer_out;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_retail_return_product);
        // Order matters: initView must find the views before initListener attaches to them and
        // initData fills them.
        initView();
        initListener();
        initData();

    }

    /**
     * Finds the views and makes the layout display-only: the choose icons are hidden, and the
     * price, discount, paid and remark fields are disabled.
     */
    private void initView() {
        tv_wholesale_add_customer_name = (TextView) findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_phone = (TextView) findViewById(R.id.tv_wholesale_add_phone);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        iv_wholesale_add_choose_cost = (ImageView) findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        tv_wholesale_add_choose_pruduct_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        tv_wholesale_add_choose_cost_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = (TextView) findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = (EditText) findViewById(R.id.et_wholesale_add_discounted_price);
        et_wholesale_add_amount_price = (EditText) findViewById(R.id.tv_wholesale_add_amount_price);
        tv_wholesale_add_should_price = (TextView) findViewById(R.id.tv_wholesale_add_should_price);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        switch_transfer_out = (Switch) findViewById(R.id.switch_transfer_out);
        tv_add_retail_return_product_tranfer_out = (TextView) findViewById(R.id.tv_add_retail_return_product_tranfer_out);

        // Clears the compound drawables on the customer name and bank text views, so neither shows
        // an icon beside its text.
        tv_wholesale_add_customer_name.setCompoundDrawables(null, null, null, null);
        tv_add_retail_return_product_tranfer_out.setCompoundDrawables(null, null, null, null);
        iv_wholesale_add_choose_cost.setVisibility(View.GONE);
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        tv_wholesale_add_choose_pruduct_price.setEnabled(false);
        tv_wholesale_add_choose_cost_price.setEnabled(false);
        et_wholesale_add_discounted_price.setEnabled(false);
        et_wholesale_add_amount_price.setEnabled(false);
        et_wholesale_add_remarks.setEnabled(false);
        // Relabels the save view as submit; its click still routes through onClick to submit.
        tv_wholesale_add_save.setText("提交");
    }

    /**
     * The choose icons and the customer name get the listener too, but onClick only acts on the
     * save view.
     */
    private void initListener() {
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_wholesale_add_save.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
    }

    /**
     * Preconditions: the caller must put 'product', 'cost' and 'customer' extras; a missing
     * customer makes showDataToCustmer throw, and missing lists break submit. Amount extras are
     * shown as given, with no parsing or recalculation.
     */
    private void initData() {
        Intent intent = getIntent();
        chooseProductBeanList = (List<ChooseProductBean>) intent.getSerializableExtra("product");
        chooseCostBeanList = (List<ChooseCostBean>) intent.getSerializableExtra("cost");
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("customer");
        String cost = intent.getStringExtra("costCost");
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
        et_wholesale_add_amount_price.setText(amountPrice);
        et_wholesale_add_discounted_price.setText(disCountedPrice);
        tv_wholesale_add_choose_cost_price.setText(cost);

        // Must run after the lists are assigned, because each adapter is built around the list
        // reference current at this moment.
        initAdapterForChooseProduct();
        initAdapterForChooseCost();

        //显示选择的客户的信息
        showDataToCustmer(customerManageBean);
        // Shows the earlier transfer choice, while setClickable(false) stops taps from toggling
        // it.
        switch_transfer_out.setChecked(is_switch_transfer_out);
        switch_transfer_out.setClickable(false);
        // Falls back to an empty label when no 'bank' extra was supplied; submit applies the same
        // fallback for BankAccountID.
        tv_add_retail_return_product_tranfer_out.setText((getBankListBean == null ? "" : getBankListBean.getBank()));

    }


    /**
     * 显示选择的客户的信息
     *
     * @param customerManageBean
     */
    private void showDataToCustmer(CustomerManageBean customerManageBean) {
        // Re-stores the bean, then shows contact and mobile; a null mobile becomes an empty
        // string, while a null bean throws here.
        this.customerManageBean = customerManageBean;
        String name = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(name);
        String mobile = customerManageBean.getMobile();
        tv_wholesale_add_phone.setText(mobile == null ? "" : mobile);
    }


    @Override
    public void onClick(View v) {
        // Only the save view triggers anything; clicks from the other registered views fall
        // through.
        if (v.getId() == R.id.tv_wholesale_add_save) {
            submit();
        }
    }

    /**
     * One entry of the ProductList JSON array sent by submit. With Gson's default naming each
     * field name becomes a JSON key, so the capitalised names are the wire format and renaming one
     * changes the key sent.
     */
    private static class ProductList {
        private List<ScanCodeList> ScanCodeList;
        private String IsRestrictive;
        private String TraceCode;
        private String Specification;
        private String Num;
        private String ProductCode;
        private String ProductName;
        private String WholesalePrice;
        private String ProductID;
        private String PackingUnit;
        private String PackingUnitID;

        public List<ScanCodeList> getScanCodeList() {
            return ScanCodeList;
        }

        public void setScanCodeList(List<ScanCodeList> ScanCodeList) {
            this.ScanCodeList = ScanCodeList;
        }

        public String getIsRestrictive() {
            return IsRestrictive;
        }

        public void setIsRestrictive(String IsRestrictive) {
            this.IsRestrictive = IsRestrictive;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String TraceCode) {
            this.TraceCode = TraceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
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

    /**
     * Element type of ProductList.ScanCodeList; submit always sends an empty list of these,
     * together with IsScanCode '0'.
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
     * One entry of the CostList JSON array: a chosen cost's name and its amount string.
     */
    private static class CostList {
        private String CostName;
        private String CostAmount;

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String CostName) {
            this.CostName = CostName;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String CostAmount) {
            this.CostAmount = CostAmount;
        }
    }

    /**
     * 上传服务器
     */
    private void submit() {
        // Shows the loading dialog before the request; both response callbacks dismiss it, the
        // success one in a finally block so a JSON error still closes it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams requestParams = new RequestParams();
        // customerManageBean must be non-null here, which initData already requires.
        requestParams.put("CustomerID", customerManageBean.getCustomerID());
        // The amounts are read back from the display fields rather than recomputed, so the server
        // receives exactly the strings the previous screen passed in; RealPayAmount comes from the
        // should-price field.
        requestParams.put("GoodsPrice", tv_wholesale_add_choose_pruduct_price.getText().toString().trim());
        requestParams.put("CostAmount", tv_wholesale_add_choose_cost_price.getText().toString().trim());
        requestParams.put("DiscountAmount", et_wholesale_add_discounted_price.getText().toString().trim());
        requestParams.put("RealPayAmount", tv_wholesale_add_should_price.getText().toString().trim());
        requestParams.put("ActuallPayAmount", et_wholesale_add_amount_price.getText().toString());
        // Stamps the time of submission, not the time the order was put together.
        requestParams.put("BusinessTime", DateTimeUtils.getCurrentDataTime());
        requestParams.put("Remark", et_wholesale_add_remarks.getText().toString());
        requestParams.put("IsScanCode", "0");
        // Empty string when no bank account was passed.
        requestParams.put("BankAccountID", (getBankListBean == null ? "" : getBankListBean.getID()));
        List<JxcRetailReturnForProductSubmitActivity.ProductList> listPro = new ArrayList<>();
        // Maps each chosen product to a ProductList row; for example, two chosen products give a
        // two-element array, each with an empty ScanCodeList and IsRestrictive set to an empty
        // string. Trace code, specification, code and name come from getData(), while quantity,
        // price, ID and unit come from the bean itself.
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            JxcRetailReturnForProductSubmitActivity.ProductList bean = new JxcRetailReturnForProductSubmitActivity.ProductList();
            bean.setTraceCode(chooseProductBeanList.get(i).getData().getTraceCode());
            bean.setSpecification(chooseProductBeanList.get(i).getData().getSpecification());
            bean.setNum(chooseProductBeanList.get(i).getCount());
            bean.setProductCode(chooseProductBeanList.get(i).getData().getProductCode());
            bean.setProductName(chooseProductBeanList.get(i).getData().getCustomerName());
            bean.setWholesalePrice(chooseProductBeanList.get(i).getEachtprice());
            bean.setProductID(chooseProductBeanList.get(i).getProductID());
            bean.setPackingUnit(chooseProductBeanList.get(i).getUnit());
            bean.setPackingUnitID(chooseProductBeanList.get(i).getUnitId());
            bean.setScanCodeList(new ArrayList<JxcRetailReturnForProductSubmitActivity.ScanCodeList>());
            bean.setIsRestrictive("");
            listPro.add(bean);
        }
        // Both lists are serialized to JSON strings and put as string parameters, not as nested
        // objects.
        String strProList = GsonUtil.GsonString(listPro);

        List<JxcRetailReturnForProductSubmitActivity.CostList> listCost = new ArrayList<>();
        // Same mapping for costs: each ChooseCostBean becomes a CostName and CostAmount pair, and
        // an empty cost list serializes to an empty JSON array.
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            JxcRetailReturnForProductSubmitActivity.CostList listCostBean = new JxcRetailReturnForProductSubmitActivity.CostList();
            listCostBean.setCostName(chooseCostBeanList.get(i).getName());
            listCostBean.setCostAmount(chooseCostBeanList.get(i).getEachPrice());
            listCost.add(listCostBean);
        }
        String strCostList = GsonUtil.GsonString(listCost);
        requestParams.put("ProductList", strProList);
        requestParams.put("CostList", strCostList);

        // The handler receives the raw response, which is re-parsed as a JSON object with 'code',
        // 'result' and 'msg' keys.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/SalesOrderReturn/AddSalesOrderReturn", requestParams, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultSuccess(Object result) {
                try {
                    JSONObject jSONObject = new JSONObject(result.toString());
                    String code = jSONObject.getString("code");
                    // Code '0' means success: first tell subscribers to close, then open the
                    // details screen with the returned 'result' as its 'id' extra, then finish
                    // this one.
                    if (code.equals("0")) {
                        // Posting with true also reaches this class's onEvent if it is registered,
                        // which calls finish as well.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        String result1 = jSONObject.getString("result");
                        Intent intent = new Intent(JxcRetailReturnForProductSubmitActivity.this, JxcRetailReturnDetailsActivity.class);
                        intent.putExtra("id", result1);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server's 'msg' as a toast; the user stays on
                        // this screen and can press submit again.
                        String msg = jSONObject.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body only logs the stack trace, and this handler
                    // shows no message.
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcRetailReturnForProductSubmitActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                // On a failed request this handler only closes the loading dialog and shows no
                // message itself.
                LoadDialog.dismiss(JxcRetailReturnForProductSubmitActivity.this);
            }
        });
    }


    /**
     * Shows contact and mobile from the current customerManageBean the same way showDataToCustmer
     * does, without re-storing the bean; the field must be non-null.
     */
    private void initTextForChooseCustomer() {
        String wholeSalerName = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(wholeSalerName);
        String wholeSalerPhone = customerManageBean.getMobile();
        tv_wholesale_add_phone.setText(wholeSalerPhone == null ? "" : wholeSalerPhone);
    }

    /**
     * Builds the product adapter once over chooseProductBeanList and attaches it; later calls only
     * ask the existing adapter to refresh. Because the adapter keeps the list reference it was
     * built with, replacing the field after this point would not change what is shown.
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
            chooseProductAdapter.isShowData(true);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            // Fixed size and disabled nested scrolling let the list lay out once and move with any
            // enclosing scroll container instead of scrolling on its own.
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }

    }

    /**
     * Same once-only setup for the cost list, registering this activity as its row callback.
     */
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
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

    @Override
    public void onDelteItemForChooseProcuct(int position) {

    }

    @Override
    public void onStatisticsAllPriceForChooseProduct() {
    }

    @Override
    public void onChooseUnit(int position) {

    }

    @Override
    public void onDelteItemForChooseCost(int position) {

    }

    @Override
    public void onStatisticsAllPriceForChooseCost() {

    }

    /**
     * EventBus calls this by its onEvent naming convention while the activity is registered; it
     * closes the activity only when the event's flag is true.
     */
    public void onEvent(FinishThisActivityEvent event) {
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
