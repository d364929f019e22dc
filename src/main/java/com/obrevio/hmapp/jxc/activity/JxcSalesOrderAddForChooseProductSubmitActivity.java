/*
 * Shows a sales order the user has already put together as a read-only confirmation screen, then
 * submits it. The products, costs, gifts, customer, handler and price strings all arrive through
 * Intent extras. onCreate must run initView before initListener and initData, because both
 * dereference the bound views. Pressing save makes submitData read the displayed values back and
 * serialize four payloads: top for the header, middle for product rows, bottom for costs, and
 * gift. These are posted together. When the response code is "0", the screen opens the order
 * details with the returned id, passes FinishThisActivityEvent(true) to EventBus.getDefault().e, and finishes
 * itself.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddContract;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddPresenter;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter and presenter callback interfaces so it can register itself as the
 * listener. Every one of those callbacks has an empty body, so row deletions, re-totals, unit
 * changes and presenter data have no effect on this screen.
 */
public class JxcSalesOrderAddForChooseProductSubmitActivity extends BaseMvpActivity<WholesaleAddContract.Presenter, WholesaleAddContract.View> implements View.OnClickListener, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter, WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd, WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter, WholesaleAddContract.View {
    //声明ui
    private TextView tv_wholesale_add_customer_name;
    private TextView tv_wholesale_add_business_time;
    private TextView tv_wholesale_add_manager_person;
    private RecyclerView rc_wholesale_add_choose_product;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private RecyclerView rc_wholesale_add_choose_gif;
    private RecyclerView rc_wholesale_add_choose_cost;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_total_amount;
    private EditText et_wholesale_add_discounted_price;
    private TextView et_wholesale_add_amount_price;
    private EditText et_wholesale_add_remarks;
    private TextView tv_wholesale_add_save;
    private LinearLayout ll_wholesale_add;
    private LinearLayout ll_reviewer_list;
    private RecyclerView rc_wholesale_add_reviewer_list;
    private TextView tv_wholesale_add_should_price;
    private TextView tv_salesale_add_phone;
    private TextView tv_salesale_add_id_code;
    private View view_line;
    //声明变量
    private TimePickerView pvTime;
    /**
     * Comes from the "business" extra. Its getName is displayed, and its getID is submitted as the
     * header's BusinessID.
     */
    private ChooseJbrBean chooseJbrBean;
    /**
     * Comes from the "customer" extra. Contact, mobile and ID code are displayed, and
     * getCustomerID is submitted as the header's CustomerID.
     */
    private CustomerManageBean customerManageBean;
    private ImageView iv_wholesale_add_choose_pruduct;
    private ImageView iv_wholesale_add_gifts;
    private ImageView iv_wholesale_add_choose_cost;
    /**
     * These empty lists exist only until initData replaces them with the extras. The adapters are
     * built afterwards, so they hold the replaced list references.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    private List<WholesaleAddBean.result> reviewer_list = new ArrayList<>();
    private WholeSalerAddForChooseProductAdapter chooseProductAdapter;
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private WholeSalerAddForReviewerListAdapter wholeSalerAddForReviewerListAdapter;
    //声明变量
    private int allChoosePrice_product = 0;//声明变量
    private int allChoosePrice_cost = 0;//声明变量

    @Override
    public WholesaleAddContract.Presenter createPresenter() {
        return new WholesaleAddPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_wholesale_add);
        // This order is required: initListener and initData both use the fields initView binds,
        // and initData also needs the recycler views for its adapters.
        initView();
        initListener();
        initData();
    }

    /**
     * Copies each price figure into its view as an already formatted string, with no arithmetic.
     * submitData later reads those same views back, so the text shown here is exactly what gets
     * sent. Callers must supply the product, cost, customer, business and gif extras: each is
     * later dereferenced without a null check (only submitData guards against a null gift list).
     */
    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast. The "product" extra must hold a serializable list of ChooseProductBean,
        // or the cast fails at runtime.
        chooseProductBeanList = (List<ChooseProductBean>) intent.getSerializableExtra("product");
        chooseCostBeanList = (List<ChooseCostBean>) intent.getSerializableExtra("cost");
        String businessTime = intent.getStringExtra("BusinessTime");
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
        // et_wholesale_add_amount_price is typed as a TextView and bound to
        // tv_wholesale_add_amount_price, so setText and setEnabled are its only uses here.
        et_wholesale_add_amount_price.setText(amountPrice);
        et_wholesale_add_discounted_price.setText(disCountedPrice);
        tv_wholesale_add_total_amount.setText(totalAmount);
        tv_wholesale_add_choose_cost_price.setText(costCost);
        tv_wholesale_add_choose_pruduct_price.setText(productCost);
        tv_wholesale_add_business_time.setText(businessTime);
        et_wholesale_add_remarks.setText(remark);

        // The should price is what gets submitted as RealPayAmount, while amountPrice above is
        // submitted as ActuallPayAmount.
        tv_wholesale_add_should_price.setText(shouldPrice);


        // The customer and handler texts need their beans already read above.
        // initAdapterForChooseGif also toggles view_line, which initView has already bound.
        initTextForChooseCustomer();
        initTextForChooseJbr();
        initAdapterForChooseProduct();
        initAdapterForChooseCost();
        initAdapterForChooseGif();
    }

    private void initListener() {
        // onClick handles only the save button's id. The other views registered here fall into its
        // empty default branch, so tapping them does nothing.
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);

        iv_wholesale_add_gifts.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        tv_wholesale_add_business_time.setOnClickListener(this);

    }

    /**
     * ui初始化
     */
    private void initView() {
        // Binds every view first, then turns the shared add layout into a review layout: pickers
        // hidden, inputs disabled, and field drawables removed.
        tv_wholesale_add_customer_name = findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_business_time = findViewById(R.id.tv_wholesale_add_business_time);
        tv_wholesale_add_manager_person = findViewById(R.id.tv_wholesale_add_manager_person);
        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_gifts = findViewById(R.id.iv_wholesale_add_gifts);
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
        ll_wholesale_add = findViewById(R.id.ll_wholesale_add);
        rc_wholesale_add_reviewer_list = findViewById(R.id.rc_wholesale_add_reviewer_list);
        ll_reviewer_list = findViewById(R.id.ll_reviewer_list);
        tv_wholesale_add_should_price = findViewById(R.id.tv_wholesale_add_should_price);


        // Relabels the save button with the submit text and sets the title shown by the top bar.
        tv_wholesale_add_save.setText("提交");
        // Hiding the chooser icons and disabling the inputs keeps the displayed values equal to
        // what was passed in. This matters because submitData sends that displayed text.
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        iv_wholesale_add_choose_cost.setVisibility(View.GONE);
        et_wholesale_add_discounted_price.setEnabled(false);
        et_wholesale_add_amount_price.setEnabled(false);
        et_wholesale_add_remarks.setEnabled(false);
        CustomTopBar customTb_topBar = findViewById(R.id.customTb_topBar);
        customTb_topBar.setMidText("零售单");
        // Looks up the same view as iv_wholesale_add_gifts again and hides it, so the gift chooser
        // is hidden as well.
        findViewById(R.id.iv_wholesale_add_gifts).setVisibility(View.GONE);


        tv_salesale_add_phone = findViewById(R.id.tv_salesale_add_phone);

        tv_salesale_add_id_code = findViewById(R.id.tv_salesale_add_id_code);
        view_line = findViewById(R.id.view_line);





        // Passing null for all four positions removes every compound drawable from the customer,
        // time and handler fields.
        tv_wholesale_add_customer_name.setCompoundDrawables(null, null, null, null);
        tv_wholesale_add_business_time.setCompoundDrawables(null, null, null, null);
        tv_wholesale_add_manager_person.setCompoundDrawables(null, null, null, null);


    }


    /**
     * Empty because this screen takes everything from Intent extras rather than from the
     * presenter.
     */
    @Override
    public void showDataByManager(WholesaleAddBean bean) {

    }

    @Override
    public void showDataToCustmer(CustomerManageBean bean) {

    }

    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the save id leads anywhere, to submitData.
        switch (v.getId()) {

            case R.id.tv_wholesale_add_save:
                submitData();
                break;
            default:
        }
    }

    /**
     * Builds the whole request from the current lists and view texts. Each section is serialized
     * to its own JSON string, and all four are sent as separate parameters in one JsonPost. The
     * loading dialog is shown first and is dismissed in both the failure and success callbacks.
     */
    private void submitData() {
        // 提交
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        List<middle> middleList = new ArrayList<>();
        // Produces one middle row per selected product, in list order. Two products therefore give
        // a middleJson array of two objects.
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            middle middle = new middle();
            middle.setTraceCode(chooseProductBeanList.get(i).getData().getTraceCode());
            middle.setSpecification(chooseProductBeanList.get(i).getData().getSpecification());
            middle.setNum(chooseProductBeanList.get(i).getCount());
            middle.setProductCode(chooseProductBeanList.get(i).getData().getProductCode());
            // ProductName is filled from getData().getCustomerName(), unlike the other product
            // fields, which come from matching getters.
            middle.setProductName(chooseProductBeanList.get(i).getData().getCustomerName());

            // The per-unit price comes from the product bean itself, not from its nested data. Num
            // is the count string from the same bean.
            middle.setWholesalePrice(chooseProductBeanList.get(i).getEachtprice());

            middle.setProductID(chooseProductBeanList.get(i).getProductID());
            middle.setPackingUnit(chooseProductBeanList.get(i).getUnit());
            middle.setPackingUnitID(chooseProductBeanList.get(i).getUnitId());

            // Every row is sent with IsRestrictive as an empty string. This matches the header's
            // IsScanCode of "0" and the empty scan-code list.
            middle.setIsRestrictive("");
            /**
             * 要先添加子项的列表进入json保证完整；
             */
            middle.setScanCodeList(new ArrayList<ScanCodeList>());
            middleList.add(middle);
        }

        String middleJson = GsonUtil.GsonString(middleList);

        // Produces one bottom row per chosen cost, carrying its name and per-item amount. An empty
        // cost list still serializes, as an empty array.
        List<bottom> bottomList = new ArrayList<>();
        for (int i = 0; i < chooseCostBeanList.size(); i++) {
            bottom bottom = new bottom();
            bottom.setCostName(chooseCostBeanList.get(i).getName());
            bottom.setCostAmount(chooseCostBeanList.get(i).getEachPrice());
            bottomList.add(bottom);
        }
        String bottomJson = GsonUtil.GsonString(bottomList);

        // The header amounts are the trimmed texts of the views, not recomputed from the rows. For
        // example, a product total shown as "120.00" is sent as GoodsPrice "120.00" unchanged.
        top json = new top();
        json.setBusinessID(chooseJbrBean.getID());
        json.setBusinessTime(tv_wholesale_add_business_time.getText().toString().trim());
        json.setGoodsPrice(tv_wholesale_add_choose_pruduct_price.getText().toString().trim());
        json.setRemark(et_wholesale_add_remarks.getText().toString().trim());
        json.setCustomerID(customerManageBean.getCustomerID());
        json.setCostAmount(tv_wholesale_add_choose_cost_price.getText().toString().trim());
        // Always "0" on this path, in step with the empty ScanCodeList every middle row carries.
        json.setIsScanCode("0");
        json.setDiscountAmount(et_wholesale_add_discounted_price.getText().toString().trim());
        json.setRealPayAmount(tv_wholesale_add_should_price.getText().toString().trim());
        json.setActuallPayAmount(et_wholesale_add_amount_price.getText().toString().trim());

        String topJson = GsonUtil.GsonString(json);

        List<GiftBean> giftBeans = new ArrayList<>();
        // Defaults to the empty array text, so the gift parameter is always present. It is
        // replaced only when at least one gift exists. A null or empty gift list skips the loop
        // entirely.
        String giftJson = "[]";

        if (chooseGifBeanList != null && chooseGifBeanList.size() > 0) {
            for (int i = 0; i < chooseGifBeanList.size(); i++) {
                // The gift's own ID becomes GiftProductID, and its count string becomes GiftNumber
                // unchanged.
                String giftProductID = chooseGifBeanList.get(i).getID();
                String giftProductName = chooseGifBeanList.get(i).getGiftName();
                String giftPackingID = chooseGifBeanList.get(i).getGiftPackingID();
                String giftNumber = chooseGifBeanList.get(i).getCount();
                GiftBean giftBean = new GiftBean();
                giftBean.setGiftNumber(giftNumber);
                giftBean.setGiftPackingID(giftPackingID);
                giftBean.setGiftProductID(giftProductID);
                giftBean.setGiftProductName(giftProductName);
                giftBeans.add(giftBean);
            }
            giftJson = GsonUtil.GsonString(giftBeans);
        }
        RequestParams requestParams = new RequestParams();
        // The server receives the four sections under the keys top, bottom, middle and gift, each
        // as a JSON string rather than a nested object.
        requestParams.put("top", topJson);
        requestParams.put("bottom", bottomJson);
        requestParams.put("middle", middleJson);
        requestParams.put("gift", giftJson);

        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_SalesOrder/Add_SalesOrder", requestParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException ex) {
                // A transport or HTTP failure only closes the loading dialog. The screen stays
                // open, so the user can press submit again.
                LoadDialog.dismiss(JxcSalesOrderAddForChooseProductSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    // The result is parsed as a JSON object. A code field equal to the string "0"
                    // counts as success, and any other value takes the else branch.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        LoadDialog.dismiss(JxcSalesOrderAddForChooseProductSubmitActivity.this);
                        // On success, the result field holds the new order's id, which is passed
                        // to the details screen under the key "id".
                        String id = jsonObject.getString("result");
                        Intent intent = new Intent(JxcSalesOrderAddForChooseProductSubmitActivity.this, JxcSalesOrdeListDetailsActivity.class);
                        intent.putExtra("id",id);
                        JxcSalesOrderAddForChooseProductSubmitActivity.this.startActivity(intent);
                        // The details screen is started before the event is passed on and this
                        // activity finishes, so the user lands on the new order.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        JxcSalesOrderAddForChooseProductSubmitActivity.this.finish();
                    } else {
                        // Hands the whole result to the handler's onFailure when the code is not
                        // "0", then closes the dialog.
                        onFailure(result);
                        LoadDialog.dismiss(JxcSalesOrderAddForChooseProductSubmitActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs for every outcome of parsing. The dialog is closed even when a
                    // JSONException is thrown and only printed.
                    LoadDialog.dismiss(JxcSalesOrderAddForChooseProductSubmitActivity.this);
                }
            }
        });
    }

    /**
     * 开始为列表进行初始化 选择的商品列表适配器初始化
     */
    private void initAdapterForChooseProduct() {
        // The first call creates the adapter with isShowData(true), a vertical linear layout,
        // fixed size and nested scrolling turned off. Any later call only notifies the existing
        // adapter. initData calls this once, so only the creation branch runs there.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
            chooseProductAdapter.isShowData(true);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            //优化recyclerView的使用,进行adapter的优化
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }

    }

    /**
     * 开始为列表进行初始化 选择的赠品列表适配器初始化
     */
    private void initAdapterForChooseGif() {
        // Built the same way as the product list, but registers this activity as the gift callback
        // listener.
        if (chooseGifAdapter == null) {
            chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
            chooseGifAdapter.isShowData(true);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
            //优化recyclerView的使用,进行adapter的优化
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        } else {
            chooseGifAdapter.notifyDataSetHasChanged();
        }
        // The divider shows only when there are no gifts. For example, two gifts give size 2, so
        // view_line is GONE, while zero gifts make it VISIBLE. A null gift list would fail here on
        // size().
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 开始为列表进行初始化 选择的费用列表适配器初始化
     */
    private void initAdapterForChooseCost() {
        // Built like the other lists, and registers this activity as the cost delete listener.
        // That callback's body is empty.
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.isShowData(true);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            //优化recyclerView的使用,进行adapter的优化
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 为选择的客户赋值
     */
    private void initTextForChooseCustomer() {
        // The contact is shown as the customer name. A null phone or ID code is shown as an empty
        // string rather than the text "null".
        String customerName = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(customerName);
        String idCode = customerManageBean.getIDCode();
        String phone = customerManageBean.getMobile();
        tv_salesale_add_phone.setText(phone == null ? "" : phone);
        tv_salesale_add_id_code.setText(idCode == null ? "" : idCode);

    }

    /**
     * 为选择的经办人赋值
     */
    private void initTextForChooseJbr() {
        // Shows only the handler's name. Its ID is read later, in submitData.
        String name = chooseJbrBean.getName();
        tv_wholesale_add_manager_person.setText(name);
    }

    /**
     * This and the following adapter callbacks are empty. Deleting a row or re-totalling through
     * an adapter changes neither the lists nor the displayed totals, so the submitted values stay
     * as passed in.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDelteItemForChooseProcuct(int position) {

    }

    @Override
    public void onStatisticsAllPriceForChooseProduct() {

    }

    @Override
    public void onDelteItemForChooseGif(int position) {

    }

    @Override
    public void onDelteItemForChooseCost(int position) {

    }

    @Override
    public void onStatisticsAllPriceForChooseCost() {

    }

    @Override
    public void onChooseUnit(int position) {

    }

    /**
     * One entry of the gift payload. GsonUtil.GsonString serializes it, and under default Gson
     * naming the capitalized field names become the JSON keys. Renaming a field therefore changes
     * what the server receives.
     */
    private static class GiftBean {
        private String GiftProductID;
        private String GiftProductName;
        private String GiftPackingID;
        private String GiftNumber;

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

        public String getGiftPackingID() {
            return GiftPackingID;
        }

        public void setGiftPackingID(String GiftPackingID) {
            this.GiftPackingID = GiftPackingID;
        }

        public String getGiftNumber() {
            return GiftNumber;
        }

        public void setGiftNumber(String GiftNumber) {
            this.GiftNumber = GiftNumber;
        }
    }

    /**
     * The order header sent as top. Every amount is kept as the display string read from the
     * screen, not as a number.
     */
    private static class top {
        private String ActuallPayAmount;
        private String BusinessID;
        private String BusinessTime;
        private String GoodsPrice;
        private String Remark;
        private String CustomerID;
        private String CostAmount;
        /**
         * Filled with "0" by submitData. There is no other setter call in this screen.
         */
        private String IsScanCode;
        private String DiscountAmount;
        private String RealPayAmount;



        public String getActuallPayAmount() {
            return ActuallPayAmount;
        }

        public void setActuallPayAmount(String ActuallPayAmount) {
            this.ActuallPayAmount = ActuallPayAmount;
        }

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String BusinessID) {
            this.BusinessID = BusinessID;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String GoodsPrice) {
            this.GoodsPrice = GoodsPrice;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String CostAmount) {
            this.CostAmount = CostAmount;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String DiscountAmount) {
            this.DiscountAmount = DiscountAmount;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String RealPayAmount) {
            this.RealPayAmount = RealPayAmount;
        }

        public String getIsScanCode() {
            return IsScanCode;
        }

        public void setIsScanCode(String IsScanCode) {
            this.IsScanCode = IsScanCode;
        }
    }

    /**
     * One cost row of the bottom payload, holding the cost name and its per-item amount string as
     * given by ChooseCostBean.
     */
    private static class bottom {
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
     * One product row of the middle payload. The quantity, prices and IDs are all strings copied
     * from ChooseProductBean and its nested data.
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
        private String IsRestrictive;
        /**
         * The field has the same name as the nested ScanCodeList class. submitData always sets it
         * to an empty list, so each row's payload carries an empty array for it.
         */
        private List<ScanCodeList> ScanCodeList;

        public String getIsRestrictive() {
            return IsRestrictive;
        }

        public void setIsRestrictive(String isRestrictive) {
            IsRestrictive = isRestrictive;
        }

        public List<ScanCodeList> getScanCodeList() {
            return ScanCodeList;
        }

        public void setScanCodeList(List<ScanCodeList> scanCodeList) {
            ScanCodeList = scanCodeList;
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
     * An element type for a product's scan-code list, with Code and QRCode strings. submitData
     * never adds any elements, so only its empty list is sent.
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
}
