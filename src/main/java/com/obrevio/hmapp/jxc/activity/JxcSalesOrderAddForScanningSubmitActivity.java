/*
 * Shows a sales order built on an earlier scanning screen as a read-only summary, then submits it
 * to the server. onCreate finds the views and wires the save button, then fills every field and
 * list from Intent extras: products, costs, gifts, customer, handling person, time, amounts and
 * remark. When save is tapped, submitData turns products into "middle" rows with their scanned
 * codes, costs into "bottom" rows, header values into one "top" object and gifts into a gift list.
 * It serializes each part to JSON and posts all four in one request. A reply with code "0" opens
 * the detail screen for the new order id and closes this one.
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

import com.bigkoo.pickerview.TimePickerView;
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
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddContract;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddPresenter;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the delete and price callbacks of the three list adapters so it can register itself
 * as their listener.
 */
public class JxcSalesOrderAddForScanningSubmitActivity extends BaseMvpActivity<WholesaleAddContract.Presenter, WholesaleAddContract.View> implements View.OnClickListener, SalesOrderAddForScanningEditAdapter.onItemDeleteForSalesOrderAddForScanningAdapter, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter {
    private static final int REQUEST_CODE_SCAN = 3;

    private CustomTopBar customTb_topBar;

    private TextView tv_wholesale_add_customer_name;

    private TextView tv_wholesale_add_business_time;

    private TextView tv_wholesale_add_manager_person;

    private ImageView iv_wholesale_add_choose_pruduct;

    private TextView tv_wholesale_add_choose_pruduct_price;

    private ImageView iv_wholesale_add_gifts;

    private ImageView iv_wholesale_add_choose_cost;

    private TextView tv_wholesale_add_choose_cost_price;

    private TextView tv_wholesale_add_total_amount;

    private EditText et_wholesale_add_discounted_price;

    private TextView et_wholesale_add_amount_price;

    private TextView tv_wholesale_add_should_price;

    private EditText et_wholesale_add_remarks;

    private TextView tv_wholesale_add_save;

    private RecyclerView rc_wholesale_add_choose_product;

    private SalesOrderAddForScanningEditAdapter chooseProductAdapter;

    private RecyclerView rc_wholesale_add_choose_gif;

    private View view_line;

    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;

    private RecyclerView rc_wholesale_add_choose_cost;

    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;

    private TimePickerView pvTime;///时间选择

    /**
     * Replaced in initData by the list from the "product" extra; submitData reads each row's
     * product, count and unit price from it.
     */
    private List<SalesOrderAddForScanningBean> chooseProductBeanList = new ArrayList<>();

    /**
     * Replaced by the "gif" extra; submitData checks it for null before use and sends "[]" when it
     * is null or empty.
     */
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();//选择赠品的数据

    /**
     * Replaced by the "cost" extra; each entry becomes one bottom row with its name and per-item
     * price.
     */
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();

    /**
     * Taken from the "customer" extra and must be non-null, since both the header text and the
     * submitted CustomerID read it without a check.
     */
    private CustomerManageBean customerManageBean;

    /**
     * Taken from the "business" extra; its name fills the handling-person field and its ID becomes
     * BusinessID in the top object, so it must be non-null.
     */
    private ChooseJbrBean chooseJbrBean;

    /**
     * Set only to 0, and only when the product list is empty.
     */
    private int allChoosePrice_product = 0;

    private int allChoosePrice_cost = 0;

    private ArrayList<String> listCode = new ArrayList<>();

    @Override
    public WholesaleAddContract.Presenter createPresenter() {
        return new WholesaleAddPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_salesale_add_for_scanning_demo);
        // Order matters: initView must find the views before initData writes text into them, or
        // each setText would run on a null field.
        initView();
        initListener();
        initData();
    }

    private TextView tv_salesale_add_phone;

    private TextView tv_salesale_add_id_code;

    /**
     * Copies every value from the launching Intent into this screen. Amounts arrive as ready-made
     * strings and are shown as they are, not recalculated. The lists and beans stored here are
     * what submitData later sends, and the amount texts set here are read back as the submitted
     * header values.
     */
    private void initData() {
        Intent intent = getIntent();
        // The cast is unchecked, and the extra must be present, because
        // initAdapterForChooseProduct calls size() on this list.
        chooseProductBeanList = (List<SalesOrderAddForScanningBean>) intent.getSerializableExtra("product");
        chooseCostBeanList = (List<ChooseCostBean>) intent.getSerializableExtra("cost");
        String BusinessTime = intent.getStringExtra("BusinessTime");
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("customer");
        chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("business");

        String productCost = intent.getStringExtra("productCost");
        String costCost = intent.getStringExtra("costCost");
        String totalAmount = intent.getStringExtra("totalAmount");

        String disCountedPrice = intent.getStringExtra("disCountedPrice");
        String amountPrice = intent.getStringExtra("amountPrice");
        String shouldPrice = intent.getStringExtra("shouldPrice");
        String remark = intent.getStringExtra("remark");

        chooseGifBeanList = (List<ChooseGifBean>) intent.getSerializableExtra("gif");
        et_wholesale_add_amount_price.setText(amountPrice);
        et_wholesale_add_discounted_price.setText(disCountedPrice);
        tv_wholesale_add_total_amount.setText(totalAmount);
        tv_wholesale_add_choose_cost_price.setText(costCost);
        tv_wholesale_add_choose_pruduct_price.setText(productCost);
        tv_wholesale_add_business_time.setText(BusinessTime);
        et_wholesale_add_remarks.setText(remark);
        tv_wholesale_add_should_price.setText(shouldPrice);
        // Customer and person texts are filled before the lists, and both read the beans stored
        // just above.
        initTextForChooseCustomer();
        initTextForChooseJbr();
        initAdapterForChooseProduct();//初始化商品选择的RC
        initAdapterForChooseCost();//初始化话费选择的RC
        initAdapterForChooseGif();//初始化赠品
    }

    private void initListener() {
        // Only the save button gets a listener; nothing else on this summary screen reacts to
        // taps.
        tv_wholesale_add_save.setOnClickListener(this);
    }

    /**
     * Looks up all views, then turns the shared order layout into a read-only form. It removes the
     * add icons, the restriction switch and the field arrows, disables the price fields, and
     * changes the top bar title and the save label.
     */
    private void initView() {
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        tv_wholesale_add_customer_name = (TextView) findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_business_time = (TextView) findViewById(R.id.tv_wholesale_add_business_time);
        tv_wholesale_add_manager_person = (TextView) findViewById(R.id.tv_wholesale_add_manager_person);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_gifts = (ImageView) findViewById(R.id.iv_wholesale_add_gifts);
        iv_wholesale_add_choose_cost = (ImageView) findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_choose_cost_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = (TextView) findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = (EditText) findViewById(R.id.et_wholesale_add_discounted_price);
        et_wholesale_add_amount_price = (TextView) findViewById(R.id.tv_wholesale_add_amount_price);
        tv_wholesale_add_should_price = (TextView) findViewById(R.id.tv_wholesale_add_should_price);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_gif = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_gif);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);

        tv_salesale_add_phone = (TextView) findViewById(R.id.tv_salesale_add_phone);
        tv_salesale_add_id_code = (TextView) findViewById(R.id.tv_salesale_add_id_code);
        view_line = findViewById(R.id.view_line);
        //下一个页面已经不需要编辑权限
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        // With the add and gift icons gone, nothing on the screen can change the lists, so they
        // stay exactly as passed in.
        iv_wholesale_add_choose_cost.setVisibility(View.GONE);
        iv_wholesale_add_gifts.setVisibility(View.GONE);
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        customTb_topBar.setMidText("零售单");
        tv_wholesale_add_save.setText("提交");
        // Passing nulls to setCompoundDrawables clears the side icons, so these texts no longer
        // look tappable.
        tv_wholesale_add_customer_name.setCompoundDrawables(null, null, null, null);
        tv_wholesale_add_business_time.setCompoundDrawables(null, null, null, null);
        tv_wholesale_add_manager_person.setCompoundDrawables(null, null, null, null);
        // Disabling the amount fields keeps their text as passed in, which matters because
        // submitData reads these texts back as the submitted amounts.
        tv_wholesale_add_should_price.setEnabled(false);
        et_wholesale_add_amount_price.setEnabled(false);
        et_wholesale_add_discounted_price.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered, so any other id is ignored.
        if (v.getId() == R.id.tv_wholesale_add_save) {
            submitData();
        }
    }

    /**
     * The first call builds the adapter around chooseProductBeanList and attaches it with a
     * vertical LinearLayoutManager; later calls only ask the existing adapter to refresh.
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new SalesOrderAddForScanningEditAdapter(this, chooseProductBeanList, R.layout.jxc_item_sales_order_add_for_scanning_edit);
            chooseProductAdapter.isShow(true);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            chooseProductAdapter.setOnItemDeleteForSalesOrderAddForScanningAdapter(this);
            // With nested scrolling off, the list scrolls with the surrounding page instead of on
            // its own.
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // With no products, the product total is reset to 0 before calculation_total_amount runs.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0;
            calculation_total_amount();
        }
    }

    /**
     * Builds or refreshes the gift list the same way as the product list, then sets the divider.
     */
    private void initAdapterForChooseGif() {
        if (chooseGifAdapter == null) {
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
        // The divider view_line shows only when there are no gifts. Unlike submitData, this check
        // needs chooseGifBeanList to be non-null.
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds or refreshes the cost list and registers this activity as the cost adapter's listener
     * through setOnDelteItemForChooseCost.
     */
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.isShowData(true);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Fills the customer name, phone and ID code. Phone and ID code fall back to an empty string
     * when null, while the contact name is set as returned.
     */
    private void initTextForChooseCustomer() {
        String name = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(name);
        String IDCode = customerManageBean.getIDCode();
        String phone = customerManageBean.getMobile();
        tv_salesale_add_phone.setText(phone == null ? "" : phone);
        tv_salesale_add_id_code.setText(IDCode == null ? "" : IDCode);
    }

    private void initTextForChooseJbr() {
        // Only the handling person's name is shown; its ID is read again in submitData.
        String businessName = chooseJbrBean.getName();
        tv_wholesale_add_manager_person.setText(businessName);
    }

    /**
     * The adapters call these on delete or price change; the rows here cannot change, so each one
     * does nothing.
     */
    @Override
    public void onDelteItemForChooseProcuct(int position) {
    }

    @Override
    public void onDelteItemForChooseGif(int position) {
    }

    @Override
    public void onDelteItemForChooseCost(int position) {
    }

    @Override
    public void onStatisticsAllPriceForChooseProduct() {
    }

    @Override
    public void onStatisticsAllPriceForChooseCost() {
    }

    private void calculation_total_amount() {
    }

    /**
     * Shows a loading dialog, then builds the four request parts: middle from products, bottom
     * from costs, top from header fields and gift from gifts. Each part is serialized on its own
     * and sent as a string value under its key, so the server receives JSON text inside the
     * request params.
     */
    private void submitData() {//middle top bottom
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        List<middle> list_middle = new ArrayList<>();
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            // Each product row becomes one middle entry. Num becomes text by appending "", so a
            // count of 3 becomes "3", and PackingUnitID is always sent as "0".
            middle m = new middle();
            m.setTraceCode(chooseProductBeanList.get(i).getProduct().getTraceCode());
            m.setSpecification(chooseProductBeanList.get(i).getProduct().getSpecification());
            m.setNum(chooseProductBeanList.get(i).getNum() + "");
            m.setProductCode(chooseProductBeanList.get(i).getProduct().getProductCode());
            m.setProductName(chooseProductBeanList.get(i).getProduct().getName());
            m.setWholesalePrice(chooseProductBeanList.get(i).getEachPrice());
            m.setProductID(chooseProductBeanList.get(i).getProduct().getID());
            m.setPackingUnit(chooseProductBeanList.get(i).getProduct().getPackingUnit());
            m.setPackingUnitID("0");
            //-----------------
            List<ScanCodeList> scanCodeLists;
            // Restricted products send every scanned code: a product with three codes yields three
            // ScanCodeList entries, each with the raw code as QRCode and ScanCodeUtils.getMaxNum
            // of it as Code. Other products send one entry built only from the first code, used as
            // both Code and QRCode, so they need at least one code in their list.
            if (chooseProductBeanList.get(i).isRestrice()) {
                scanCodeLists = new ArrayList<>();
                ArrayList<String> codelist = (ArrayList<String>) chooseProductBeanList.get(i).getProduct().getCodeList();
                for (int j = 0; j < codelist.size(); j++){
                    String productCode = chooseProductBeanList.get(i).getProduct().getCodeList().get(j);
                    ScanCodeList s = new ScanCodeList();
                    s.setCode(ScanCodeUtils.getMaxNum(productCode));
                    s.setQRCode(productCode);
                    scanCodeLists.add(s);
                }
            } else {
                scanCodeLists = new ArrayList<>();
                ScanCodeList s1 = new ScanCodeList();
                String productCode = chooseProductBeanList.get(i).getProduct().getCodeList().get(0);
                s1.setCode(productCode);
                s1.setQRCode(productCode);
                scanCodeLists.add(s1);
            }
            m.setScanCodeList(scanCodeLists);
            list_middle.add(m);
        }
        // The middle rows are serialized before the other parts are built, so later changes to
        // list_middle would not reach the request.
        String middle_json = GsonUtil.GsonString(list_middle);
        //-------------------------------------------------------------------------------------------
        List<bottom> list_bottom = new ArrayList<>();
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            bottom b = new bottom();
            b.setCostName(chooseCostBeanList.get(i).getName());
            // Each cost keeps its name and per-item price as the strings stored in the bean.
            b.setCostAmount(chooseCostBeanList.get(i).getEachPrice());
            list_bottom.add(b);
        }
        String bottom_json = GsonUtil.GsonString(list_bottom);
        //-------------------------------------------------------------------------------------------
        top t = new top();
        // Header amounts are the trimmed texts shown on screen, not numbers, so what the screen
        // shows is what is submitted. IsScanCode is always "1" on this path.
        t.setBusinessID(chooseJbrBean.getID());
        t.setBusinessTime(tv_wholesale_add_business_time.getText().toString().trim());
        t.setGoodsPrice(tv_wholesale_add_choose_pruduct_price.getText().toString().trim());
        t.setRemark(et_wholesale_add_remarks.getText().toString().trim());
        t.setCustomerID(customerManageBean.getCustomerID());
        t.setCostAmount(tv_wholesale_add_choose_cost_price.getText().toString().trim());
        t.setIsScanCode("1");
        t.setDiscountAmount(et_wholesale_add_discounted_price.getText().toString().trim());
        t.setRealPayAmount(tv_wholesale_add_should_price.getText().toString().trim());
        t.setActuallPayAmount(et_wholesale_add_amount_price.getText().toString().trim());
        String top_json = GsonUtil.GsonString(t);
        //--------------------------------------------------------------------------------------------
        List<GiftBean> listGif = new ArrayList<>();
        // gif_json starts as "[]", so the gift key always carries an array, even when the gift
        // list is null or empty.
        String gif_json = "[]";
        if (chooseGifBeanList != null && chooseGifBeanList.size() > 0) {
            for (int i = 0; i < chooseGifBeanList.size(); i++) {
                // The gift's ID is sent as GiftProductID and its count as GiftNumber, both as the
                // strings stored in the bean.
                String id = chooseGifBeanList.get(i).getID();
                String giftName = chooseGifBeanList.get(i).getGiftName();
                String giftPackingID = chooseGifBeanList.get(i).getGiftPackingID();
                String count = chooseGifBeanList.get(i).getCount();
                GiftBean giftBean = new GiftBean();
                giftBean.setGiftNumber(count);
                giftBean.setGiftPackingID(giftPackingID);
                giftBean.setGiftProductID(id);
                giftBean.setGiftProductName(giftName);
                listGif.add(giftBean);
            }
             gif_json = GsonUtil.GsonString(listGif);
        }
        //---------------------------------------------------------------------------------------------
        RequestParams requestParams = new RequestParams();
        // The four keys top, bottom, middle and gift each carry one of the JSON strings built
        // above.
        requestParams.put("top", top_json);
        requestParams.put("bottom", bottom_json);
        requestParams.put("middle", middle_json);
        requestParams.put("gift", gif_json);
        // The reply arrives in the handler below: onResultSuccess gets the raw response object,
        // and onResultFailure gets the http exception.
        JxcHttp.JsonPost("https://erp.example:6015/api/v2/T_SalesOrder/Add_SalesOrder", requestParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object obj) {
                // The response text is parsed as a JSON object; code "0" means the order was
                // created and result holds its id.
                try {
                    String response = obj.toString();
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("0")) {
                        String id = json.getString("result");
                        // Opens the detail screen with the new id and passes a new
                        // FinishThisActivityEvent(true) to EventBus.getDefault().e, then finishes this activity.
                        Intent intent = new Intent(JxcSalesOrderAddForScanningSubmitActivity.this, JxcSalesOrdeListDetailsActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                        LoadDialog.dismiss(JxcSalesOrderAddForScanningSubmitActivity.this);
                    } else {
                        // Any other code is handed to the handler's onFailure with the same
                        // response object.
                        onFailure(obj);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only prints the stack trace; the finally
                    // block still closes the dialog, and the screen stays open.
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the dialog closes after success, a non-zero code or a
                    // parse error; on success it has already been dismissed once above.
                    LoadDialog.dismiss(JxcSalesOrderAddForScanningSubmitActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                // Network or HTTP failures only close the dialog; the screen stays open and submit
                // can be tapped again.
                LoadDialog.dismiss(JxcSalesOrderAddForScanningSubmitActivity.this);
            }
        });
    }


    /**
     * Order header sent under "top". Gson takes JSON keys from field names by default, so these
     * capitalized names, including ActuallPayAmount as spelled, become the keys in the request,
     * and renaming a field changes the keys sent.
     */
    private static class top {
        private String BusinessID;
        private String BusinessTime;
        private String GoodsPrice;
        private String Remark;
        private String CustomerID;
        private String CostAmount;
        private String DiscountAmount;
        private String RealPayAmount;
        private String IsScanCode;
        private String ActuallPayAmount;

        public String getActuallPayAmount() {
            return ActuallPayAmount;
        }

        public void setActuallPayAmount(String actuallPayAmount) {
            ActuallPayAmount = actuallPayAmount;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            DiscountAmount = discountAmount;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String realPayAmount) {
            RealPayAmount = realPayAmount;
        }

        public String getIsScanCode() {
            return IsScanCode;
        }

        public void setIsScanCode(String isScanCode) {
            IsScanCode = isScanCode;
        }
    }


    /**
     * One cost line in the "bottom" array, keyed CostName and CostAmount.
     */
    private static class bottom {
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
     * One product line in the "middle" array; ScanCodeList holds the code pairs submitData chose
     * for that product, and all other fields are strings.
     */
    private static class middle {
        private String TraceCode;
        private String Specification;
        private String Num;
        private String ProductCode;
        private String ProductName;
        private String WholesalePrice;
        private String ProductID;
        private String PackingUnit;
        private String PackingUnitID;
        private List<ScanCodeList> ScanCodeList;

        public List<com.obrevio.hmapp.jxc.activity.JxcSalesOrderAddForScanningSubmitActivity.ScanCodeList> getScanCodeList() {
            return ScanCodeList;
        }

        public void setScanCodeList(List<com.obrevio.hmapp.jxc.activity.JxcSalesOrderAddForScanningSubmitActivity.ScanCodeList> scanCodeList) {
            ScanCodeList = scanCodeList;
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

        public void setNum(String num) {
            Num = num;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String packingUnitID) {
            PackingUnitID = packingUnitID;
        }
    }

    /**
     * One entry in the "gift" array, filled from a ChooseGifBean in submitData.
     */
    private static class GiftBean {
        private String GiftNumber;
        private String GiftPackingID;
        private String GiftProductID;
        private String GiftProductName;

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

    /**
     * One scanned code pair: QRCode is always the raw scanned string, and Code is either the same
     * string or ScanCodeUtils.getMaxNum of it, depending on whether the product is restricted.
     */
    private static class ScanCodeList {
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


}
