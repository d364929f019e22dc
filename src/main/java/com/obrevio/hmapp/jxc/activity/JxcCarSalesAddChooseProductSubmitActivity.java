/*
 * Shows a read-only summary of a car-sales order assembled on an earlier screen, and posts it to
 * the server when the save button is tapped. onCreate binds the views and wires the one click
 * listener. initData then reads the products, costs, gifts, customer, storehouse and preformatted
 * amounts from Intent extras, and fills the text fields and three RecyclerViews. submitData
 * rebuilds the request from those same extras and lists, turning the product, cost and gift lists
 * into JSON strings through the nested bean classes. When the reply code is "0" it opens the print
 * screen, posts a FinishThisActivityEvent and closes itself.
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
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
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
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter listener interfaces so this activity can be passed to the adapters'
 * listener setters. Every callback body is empty, so events reported by the rows change no state
 * here.
 */
public class JxcCarSalesAddChooseProductSubmitActivity extends BaseMvpActivity implements View.OnClickListener, CarSalesAddChooseProductAdapter.onItemDeleteForCarSalesIntoLibrary, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter {
    private TextView tv_car_sales_add_choose_product_client_name;
    private ImageView iv_car_sales_add_choose_product;
    private RecyclerView rc_car_sales_add_choose_product;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private ImageView iv_car_sales_add_choose_product_choose_cost;
    private RecyclerView rc_car_sales_add_choose_product_choose_cost;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_total_amount;
    private EditText et_wholesale_add_discounted_price;
    private EditText tv_wholesale_add_amount_price;
    private EditText et_car_sales_add_choose_product_remarks;
    private TextView tv_car_sales_add_choose_product_save;
    private RecyclerView rc_wholesale_add_choose_gif;
    private TextView tv_car_sales_add_choose_product_out_of_warehouse;
    private CarSalesAddChooseProductAdapter adapter;
    private final static int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private final static int CODE_REQUEST_CHOOSE_COST = 1009;
    private final static int CODE_REQUEST_CHOOSE_INTO_WAREHOUSE = 1003;
    private final static int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    /**
     * Starts empty but is replaced in initData by the "product" extra, so after onCreate it is the
     * list the calling screen sent, shared by reference with the product adapter.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;
    private double allChoosePrice_product = 0.00;
    private double allChoosePrice_cost = 0.00;
    private CustomDialog customDialog;
    private int postion_final;
    private int postion_final_chooseCost;
    private CustomerManageBean customerManageBean;
    /**
     * Storehouse chosen earlier: its name is shown in the out-of-warehouse label and its ID is
     * sent as StoreHouseID.
     */
    private GarageManagementBean carSalesIntoWarehouseStorageBean;
    /**
     * Stays null when no "gif" extra was sent; submitData checks for null and then sends "[]".
     */
    private List<ChooseGifBean> chooseGifBeanList;

    /**
     * The order matters: initView must bind the views before initData writes into them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_add_choose_product);
        initView();
        initListener();
        initData();
    }

    /**
     * No presenter is used; the request in submitData goes straight through JxcHttp.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Only the save button registers this listener, so every click means submit and v is not
     * checked.
     */
    @Override
    public void onClick(View v) {
        submitData();
    }

    private void initListener() {
        tv_car_sales_add_choose_product_save.setOnClickListener(this);
    }

    /**
     * Amounts arrive as ready-made strings and are shown exactly as passed, with no parsing or
     * recalculation. The "customer" and "carSalesIntoWarehouseStorageBean" extras are dereferenced
     * without checks, so the calling screen must always supply both.
     */
    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast: the extra must be a Serializable List holding
        // CarSalesIntoForChooseProductBean.result items, or reading its elements later fails with
        // ClassCastException.
        listBean = (List<CarSalesIntoForChooseProductBean.result>) intent.getSerializableExtra("product");
        chooseCostBeanList = (List<ChooseCostBean>) intent.getSerializableExtra("cost");
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("customer");
        carSalesIntoWarehouseStorageBean = (GarageManagementBean) intent.getSerializableExtra("carSalesIntoWarehouseStorageBean");
        String productCost = intent.getStringExtra("productCost");
        String costCost = intent.getStringExtra("costCost");
        String totalAmount = intent.getStringExtra("totalAmount");
        String disCountedPrice = intent.getStringExtra("disCountedPrice");
        String amountPrice = intent.getStringExtra("amountPrice");
        String remark = intent.getStringExtra("remark");
        chooseGifBeanList= (List<ChooseGifBean>) intent.getSerializableExtra("gif");
        tv_wholesale_add_amount_price.setText(amountPrice);
        et_wholesale_add_discounted_price.setText(disCountedPrice);
        tv_wholesale_add_total_amount.setText(totalAmount);
        tv_wholesale_add_choose_cost_price.setText(costCost);
        tv_wholesale_add_choose_pruduct_price.setText(productCost);
        et_car_sales_add_choose_product_remarks.setText(remark);
        tv_car_sales_add_choose_product_out_of_warehouse.setText(carSalesIntoWarehouseStorageBean.getName());
        // Runs after the lists are assigned, because each adapter captures the list reference it
        // is given at construction.
        initTextForChooseCustomer();
        initAdapter();
        initAdapterForChooseCost();
        initAdapterForChooseGif();
    }

    /**
     * Shows the customer's contact name as the client label; customerManageBean must already be
     * set by initData.
     */
    private void initTextForChooseCustomer() {
        String contact = customerManageBean.getContact();
        tv_car_sales_add_choose_product_client_name.setText(contact);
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
        // This field is bound to the car-sales cost-price view, although its name says wholesale.
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_car_sales_add_choose_product_choose_cost_price);
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        tv_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        et_car_sales_add_choose_product_remarks = findViewById(R.id.et_car_sales_add_choose_product_remarks);
        tv_car_sales_add_choose_product_save = findViewById(R.id.tv_car_sales_add_choose_product_save);
        // The layout's save button is given fixed text here, and initListener makes it trigger
        // submitData.
        tv_car_sales_add_choose_product_save.setText("提交");
        // Clears the compound drawables on the customer and storehouse labels and hides the picker
        // icons below, so nothing on this screen offers a way to choose again.
        tv_car_sales_add_choose_product_client_name.setCompoundDrawables(null, null, null, null);
        tv_car_sales_add_choose_product_out_of_warehouse.setCompoundDrawables(null, null, null, null);
        iv_car_sales_add_choose_product.setVisibility(View.GONE);
        iv_car_sales_add_choose_product_choose_cost.setVisibility(View.GONE);
        // The amount and remark fields are disabled because submitData reads these values from the
        // Intent, not from the views. Keeping them read-only means what is shown always matches
        // what is sent.
        et_wholesale_add_discounted_price.setEnabled(false);
        tv_wholesale_add_amount_price.setEnabled(false);
        et_car_sales_add_choose_product_remarks.setEnabled(false);
        et_car_sales_add_choose_product_remarks.setHint("");
        findViewById(R.id.iv_wholesale_add_gifts).setVisibility(View.GONE);
    }

    /**
     * The LoadDialog shown first is dismissed on the failure callback and in the finally block of
     * the success callback, so every outcome closes it. All scalar fields come from the Intent
     * extras and the beans read in initData.
     */
    private void submitData() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();
        String storageId = carSalesIntoWarehouseStorageBean.getID();
        // Reads the extras again instead of the views. Because the fields are disabled, the values
        // match what initData displayed.
        String costCost = getIntent().getStringExtra("costCost");
        String disCountedPrice = getIntent().getStringExtra("disCountedPrice");
        String productCost = getIntent().getStringExtra("productCost");
        String amountPrice = getIntent().getStringExtra("amountPrice");
        String remark = getIntent().getStringExtra("remark");
        params.put("StoreHouseID", storageId);
        params.put("CostAmount", costCost);
        params.put("DiscountAmount", disCountedPrice);
        params.put("GoodsPrice", productCost);
        params.put("RealPayAmount", amountPrice);
        params.put("CustomerID", customerManageBean.getCustomerID());
        // IsScanCode is fixed to "0", and each product below gets a null scan-code list, so no
        // scan codes are ever sent from this screen.
        params.put("IsScanCode","0");
        params.put("Remark", remark);
        // Builds one ProductList per selected row. For example, two rows with counts "3" and "5"
        // give a two-element JSON array whose Num values are "3" and "5", with prices from
        // getEachtprice() and units from getUnitId()/getUnit().
        List<ProductList> list = new ArrayList<>();
        for (int i = 0; i < listBean.size(); i++) {
            CarSalesIntoForChooseProductBean.result bean = listBean.get(i);
            String productID = bean.getData().getProductID();//商品ID
            String ProductName = bean.getData().getCustomerName();//商品名称
            String num = bean.getCount();//当前点数
            String ProductCode = bean.getData().getProductCode();//商品编码
            String specification = bean.getData().getSpecificationName();
            String traceCode = bean.getData().getTraceCode();
            String wholesalePrice = bean.getEachtprice();
            String packingUnitID = bean.getUnitId();
            String packingUnit = bean.getUnit();
            ProductList productList = new ProductList();
            productList.setProductID(productID);
            productList.setProductName(ProductName);
            productList.setNum(num);
            productList.setProductCode(ProductCode);
            productList.setSpecification(specification);
            productList.setTraceCode(traceCode);
            productList.setWholesalePrice(wholesalePrice);
            productList.setPackingUnitID(packingUnitID);
            productList.setPackingUnit(packingUnit);
            productList.setScanCodeList(null);
            list.add(productList);
        }
        // An empty product selection is sent as an empty string, while CostList and GiftList send
        // "[]" when empty.
        if (list.size() > 0) {
            params.put("ProductList", GsonUtil.GsonString(list));//关联物品数组
        } else {
            params.put("ProductList", "");//关联物品数组
        }
        List<CostList> list_cost = new ArrayList<>();
        // The list is iterated without a null check, so the "cost" extra must always be present,
        // even if it is an empty list.
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            ChooseCostBean bean = chooseCostBeanList.get(i);
            // The per-item cost string is copied as is into CostAmount, with no numeric parsing.
            String costAmount = bean.getEachPrice();
            String costName = bean.getName();
            CostList costList = new CostList();
            costList.setCostAmount(costAmount);
            costList.setCostName(costName);
            list_cost.add(costList);
        }
        if (list_cost.size() > 0) {
            params.put("CostList", GsonUtil.GsonString(list_cost));
        } else {
            params.put("CostList", "[]");
        }
        List<GiftBean> giftBeanList = new ArrayList<>();
        // Gifts are the only list checked for null. A null or empty gift list sends "[]",
        // otherwise one GiftBean per selected gift is serialised.
        if (null!=chooseGifBeanList&&chooseGifBeanList.size()>0) {
            for (int i = 0; i < chooseGifBeanList.size(); i++) {
                // GiftProductID is filled from the gift bean's getID(), and GiftNumber from its
                // count string.
                String giftProductID = chooseGifBeanList.get(i).getID();
                String giftProductName = chooseGifBeanList.get(i).getGiftName();
                String giftPackingID = chooseGifBeanList.get(i).getGiftPackingID();
                String giftNumber = chooseGifBeanList.get(i).getCount();
                GiftBean giftBean = new GiftBean();
                giftBean.setGiftNumber(giftNumber);
                giftBean.setGiftPackingID(giftPackingID);
                giftBean.setGiftProductID(giftProductID);
                giftBean.setGiftProductName(giftProductName);
                giftBeanList.add(giftBean);
            }
            params.put("GiftList", GsonUtil.GsonString(giftBeanList));
        }else{
            params.put("GiftList", "[]");
        }
        // The parameters are sent as a JSON POST. The handler's two callbacks below run when the
        // request fails or when a parsed reply arrives.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CarSales/AddCarSalesOrder", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                LoadDialog.dismiss(JxcCarSalesAddChooseProductSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object object) {
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    if (object1.getString("code").equals("0")) {
                        String result = object1.getString("result");
                        Intent intent = new Intent(JxcCarSalesAddChooseProductSubmitActivity.this, JxcCarSalesAddChooseProductPrientActivity.class);
                        intent.putExtra("id",result);
                        startActivity(intent);
                        // Posts FinishThisActivityEvent(true) on the event bus for any subscribed
                        // screens before this one finishes itself.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else {
                        // A non-zero code hands the raw reply to the handler's own onFailure.
                        onFailure(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcCarSalesAddChooseProductSubmitActivity.this);
                }
            }
        });
    }

    /**
     * The null check makes this safe to call again: the first call builds the adapter and list
     * setup, and later calls only refresh the rows from the same listBean reference.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CarSalesAddChooseProductAdapter(this, listBean, R.layout.jxc_item_car_sales_add_choose_product);
            adapter.isShowData(true);
            adapter.setOnItemDeleteForCarSalesIntoLibrary(this);
            rc_car_sales_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_add_choose_product.setHasFixedSize(true);
            // Turns off nested scrolling so the list moves with its parent scroll container
            // instead of scrolling on its own.
            rc_car_sales_add_choose_product.setNestedScrollingEnabled(false);
            rc_car_sales_add_choose_product.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Left empty, so delete requests from product rows change neither listBean nor the displayed
     * totals.
     */
    @Override
    public void onDelteItem(int position) {

    }

    /**
     * Left empty: totals are never recalculated here and stay as the strings passed in the Intent.
     */
    @Override
    public void onStatisticsAllPriceForChooseProduct() {

    }

    /**
     * Left empty, so unit choices made in a row are not applied; the unit sent is whatever the
     * bean already holds.
     */
    @Override
    public void onChooseUnit(int position) {

    }

    /**
     * Same build-once-then-refresh pattern as initAdapter. Unlike the gift adapter, it registers
     * this activity as its listener, whose cost callbacks are empty.
     */
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            chooseCostAdapter.isShowData(true);
            rc_car_sales_add_choose_product_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_add_choose_product_choose_cost.setHasFixedSize(true);
            rc_car_sales_add_choose_product_choose_cost.setNestedScrollingEnabled(false);
            rc_car_sales_add_choose_product_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Builds the gift list adapter with no listener. chooseGifBeanList is passed as is, including
     * when it is null.
     */
    private void initAdapterForChooseGif() {
        if (chooseGifAdapter == null) {
            chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.isShowData(true);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        } else {
            chooseGifAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Left empty, so deleting a cost row changes neither chooseCostBeanList nor the cost total.
     */
    @Override
    public void onDelteItemForChooseCost(int position) {

    }

    /**
     * Left empty: the cost total stays the "costCost" string from the Intent.
     */
    @Override
    public void onStatisticsAllPriceForChooseCost() {

    }

    /**
     * Shape of one scan-code entry inside a ProductList. submitData always sets the list to null,
     * so none are built here.
     */
    public static class ScanCodeList {
        private String Code;
        private String QRCode;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getQRCode() {
            return QRCode;
        }

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }
    }

    /**
     * One product line of the ProductList JSON array. Every value is a string copied unchanged
     * from the selection bean, including quantity and price.
     */
    public static class ProductList {
        private String ProductID;
        private String ProductName;
        private String Num;
        private String ProductCode;
        private String Specification;
        private String TraceCode;
        private String WholesalePrice;
        private String PackingUnitID;
        private String PackingUnit;
        private List<ScanCodeList> ScanCodeList;

        public void setScanCodeList(List<JxcCarSalesAddChooseProductSubmitActivity.ScanCodeList> scanCodeList) {
            ScanCodeList = scanCodeList;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            Specification = specification;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String packingUnitID) {
            PackingUnitID = packingUnitID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
        }
    }

    /**
     * One fee line of the CostList JSON array, holding the cost name and its amount string.
     */
    public static class CostList {
        private String CostAmount;
        private String CostName;

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String costName) {
            CostName = costName;
        }
    }
    /**
     * One entry of the GiftList JSON array. It is private and is only built in submitData, from
     * the chosen gift beans.
     */
    private static class GiftBean{
        private String GiftProductID;
        private String GiftProductName;
        private String GiftPackingID;
        private String GiftNumber;

        public String getGiftNumber() {
            return GiftNumber;
        }

        public void setGiftNumber(String giftNumber) {
            GiftNumber = giftNumber;
        }

        public String getGiftPackingID() {
            return GiftPackingID;
        }

        public void setGiftPackingID(String giftPackingID) {
            GiftPackingID = giftPackingID;
        }

        public String getGiftProductID() {
            return GiftProductID;
        }

        public void setGiftProductID(String giftProductID) {
            GiftProductID = giftProductID;
        }

        public String getGiftProductName() {
            return GiftProductName;
        }

        public void setGiftProductName(String giftProductName) {
            GiftProductName = giftProductName;
        }
    }
}
