/*
 * Shows a new sales return as a read-only confirmation page and submits it. onCreate binds the
 * views and turns off every edit control, then reads the customer, handler, business time,
 * amounts, remark, product list, cost list and reviewer workflow from intent extras and shows
 * them. Those values stay in fields and text views until the save button calls submit. submit
 * builds one request from them: the amounts come from the displayed text, the reviewers are the
 * selected ones joined by commas, and the product and cost lists become JSON through the two
 * nested classes. On a success code it opens the details page with the returned id, posts a finish
 * event and closes itself.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewSalesReturnAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.NewSaleReturnAddBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增销售退货提交页面
 */

public class JxcNewSalesReturnSubmitActivity extends BaseActivity implements View.OnClickListener, NewSalesReturnAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter,
        WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd {
    private TextView tv_wholesale_add_customer_name;
    private TextView tv_salesale_add_time;
    private ImageView iv_wholesale_add_choose_pruduct;
    private TextView tv_salesale_add_person;
    private RecyclerView rc_wholesale_add_reviewer_list;
    private RecyclerView rc_wholesale_add_choose_product;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_total_amount;
    private EditText et_wholesale_add_discounted_price;
    private RecyclerView rc_wholesale_add_choose_cost;
    private EditText tv_wholesale_add_amount_price;
    private LinearLayout ll_wholesale_add;
    private TextView tv_wholesale_add_save;
    private CustomerManageBean customerManageBean;
    private ChooseJbrBean chooseJbrBean;
    private ImageView iv_wholesale_add_choose_cost;
    private NewSalesReturnAddForReviewerListAdapter wholeSalerAddForReviewerListAdapter;
    /**
     * The reviewer adapter is built over this same list object, so showDataByManager clears and
     * refills it in place rather than replacing it.
     */
    private List<NewSaleReturnAddBean.result> reviewer_list = new ArrayList<>();
    /**
     * initData replaces this empty list with the deserialized "product" extra before the adapter
     * is built, so the adapter and submit both work on the list that came in the intent.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    /**
     * Replaced by the "cost" extra in initData before initAdapterForChooseCost runs; submit reads
     * it to build the cost JSON.
     */
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();

    private WholeSalerAddForChooseProductAdapter chooseProductAdapter;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    /**
     * Position of the product waiting for delete confirmation. The dialog is created only once, so
     * its confirm callback reads this field instead of capturing a position.
     */
    private int postion_final;
    private int postion_final_chooseCost;
    private CustomDialog customDialog;
    /**
     * Running totals that the two statistics callbacks reset to zero and then rebuild by summing
     * each row's total.
     */
    private double allChoosePrice_product = 0.00;
    private double allChoosePrice_cost = 0.00;
    /**
     * Reviewer and workflow data from the intent. It may be null, and submit then sends an empty
     * workflow with type END.
     */
    private NewSaleReturnAddBean newSaleReturnAddBean;
    private EditText et_wholesale_add_remarks;
    private boolean flag = true;


    /**
     * The order matters: initView must bind every view before initListener and initData touch
     * them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_sale_return);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_wholesale_add_customer_name = (TextView) findViewById(R.id.tv_wholesale_add_customer_name);
        tv_salesale_add_time = (TextView) findViewById(R.id.tv_salesale_add_phone);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_salesale_add_person = (TextView) findViewById(R.id.tv_salesale_add_person);
        rc_wholesale_add_reviewer_list = (RecyclerView) findViewById(R.id.rc_wholesale_add_reviewer_list);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        tv_wholesale_add_choose_pruduct_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        tv_wholesale_add_choose_cost_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = (TextView) findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = (EditText) findViewById(R.id.et_wholesale_add_discounted_price);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);
        tv_wholesale_add_amount_price = (EditText) findViewById(R.id.tv_wholesale_add_amount_price);
        ll_wholesale_add = (LinearLayout) findViewById(R.id.ll_wholesale_add);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        iv_wholesale_add_choose_cost = (ImageView) findViewById(R.id.iv_wholesale_add_choose_cost);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        //去掉客户、时间、经办人文本框的图标，只作展示
        tv_wholesale_add_customer_name.setCompoundDrawables(null, null, null, null);
        tv_salesale_add_time.setCompoundDrawables(null, null, null, null);
        tv_salesale_add_person.setCompoundDrawables(null, null, null, null);

        // With the add icons hidden and the amount and remark fields disabled, the user cannot
        // change any value. submit therefore sends the same values the previous screen passed in.
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        iv_wholesale_add_choose_cost.setVisibility(View.GONE);
        et_wholesale_add_discounted_price.setEnabled(false);
        et_wholesale_add_remarks.setEnabled(false);
        tv_wholesale_add_amount_price.setEnabled(false);
        tv_wholesale_add_save.setText("提交");
    }

    /**
     * Several views get this activity as their click listener, but onClick acts only on the save
     * button.
     */
    private void initListener() {
        tv_wholesale_add_customer_name.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_salesale_add_time.setOnClickListener(this);
        tv_salesale_add_person.setOnClickListener(this);
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        // One filter array is shared by both amount fields. The cashier filter only limits what
        // can be typed, and the text set by initData does not pass through it.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter(true)};
        et_wholesale_add_discounted_price.setFilters(filters);
        tv_wholesale_add_amount_price.setFilters(filters);

    }

    /**
     * The casts are unchecked. A missing "customer" or "business" extra leaves a null field, and
     * initTextForChooseCustomer or initTextForChooseJbr then throws. A missing
     * "newSaleReturnAddBean" is allowed and just hides the reviewer grid.
     */
    private void initData() {
        Intent intent = getIntent();
        chooseProductBeanList = (List<ChooseProductBean>) intent.getSerializableExtra("product");
        chooseCostBeanList = (List<ChooseCostBean>) intent.getSerializableExtra("cost");
        String time = intent.getStringExtra("BusinessTime");
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("customer");
        chooseJbrBean = (ChooseJbrBean) intent.getSerializableExtra("business");
        String productCost = intent.getStringExtra("productCost");
        String costCost = intent.getStringExtra("costCost");
        String totalAmount = intent.getStringExtra("totalAmount");
        String disCountedPrice = intent.getStringExtra("disCountedPrice");
        String amountPrice = intent.getStringExtra("amountPrice");
        newSaleReturnAddBean = (NewSaleReturnAddBean) intent.getSerializableExtra("newSaleReturnAddBean");
        String remark = intent.getStringExtra("remark");
        tv_wholesale_add_amount_price.setText(amountPrice);
        et_wholesale_add_discounted_price.setText(disCountedPrice);
        tv_wholesale_add_total_amount.setText(totalAmount);
        tv_wholesale_add_choose_cost_price.setText(costCost);
        tv_wholesale_add_choose_pruduct_price.setText(productCost);
        tv_salesale_add_time.setText(time);
        et_wholesale_add_remarks.setText(remark);
        initTextForChooseCustomer();
        initTextForChooseJbr();
        initAdapterForChooseProduct();
        initAdapterForChooseCost();
        // Runs last because the reviewer grid needs the view references bound in initView and does
        // not depend on the product or cost lists.
        showDataByManager(newSaleReturnAddBean);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every other registered view falls through without action, so tapping the customer, time
        // or handler text does nothing on this page.
        if (id == R.id.tv_wholesale_add_save) {
            submit();
        }

    }

    /**
     * 供初始化客户名称用的方法
     */
    private void initTextForChooseCustomer() {
        // Needs customerManageBean to be non-null. It shows the customer's name, while
        // showDataToCustmer shows the contact.
        String customerName = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(customerName);
    }

    /**
     * 选择客户后操作的方法
     */
    private void showDataToCustmer(CustomerManageBean customerManageBean) {
        // Replaces the stored customer, so a later submit sends this customer's ID. It also
        // dismisses the loading dialog, so it expects LoadDialog.show to have been called before
        // it.
        this.customerManageBean = customerManageBean;
        String contact = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(contact);
        LoadDialog.dismiss(this);
    }

    /**
     * 供初始化业务经办人用的方法
     */
    private void initTextForChooseJbr() {
        // Needs chooseJbrBean to be non-null. Its ID goes into the request as BusinessID.
        String businessName = chooseJbrBean.getName();
        tv_salesale_add_person.setText(businessName);
    }

    /**
     * 展示审核人list的列表数据
     **/
    private void showDataByManager(NewSaleReturnAddBean newSaleReturnAddBean) {
        this.newSaleReturnAddBean = newSaleReturnAddBean;
        // A null bean or an empty result hides the grid and empties the list. For example, a
        // result with two reviewers makes the grid visible and shows two items. The adapter is
        // created only on this non-empty branch.
        if (newSaleReturnAddBean == null || newSaleReturnAddBean.getResult().size() <= 0) {
            rc_wholesale_add_reviewer_list.setVisibility(View.GONE);
            reviewer_list.clear();
        } else {
            rc_wholesale_add_reviewer_list.setVisibility(View.VISIBLE);
            reviewer_list.clear();
            reviewer_list.addAll(newSaleReturnAddBean.getResult());
            initAdapterForReviewerList();
        }
    }

    /**
     * 处理reviewer数据list显示的方法
     **/
    private void initAdapterForReviewerList() {
        // The adapter is created on the first call and shown as a three-column vertical grid.
        // Later calls only tell it that reviewer_list changed.
        if (wholeSalerAddForReviewerListAdapter == null) {
            wholeSalerAddForReviewerListAdapter = new NewSalesReturnAddForReviewerListAdapter(this, reviewer_list
                    , R.layout.jxc_item_whole_sale_add_for_reviewer);
            wholeSalerAddForReviewerListAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(this);
            rc_wholesale_add_reviewer_list.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            rc_wholesale_add_reviewer_list.setHasFixedSize(true);
            rc_wholesale_add_reviewer_list.setAdapter(wholeSalerAddForReviewerListAdapter);
        } else {
            wholeSalerAddForReviewerListAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 审核人列表点击，此页面不做处理
     **/
    @Override
    public void onItemClick(int anInt_for_postion) {
    }

    /**
     * 初始化添加商品list
     **/
    private void initAdapterForChooseProduct() {
        // Built lazily like the reviewer adapter. The else branch lets the delete confirmation
        // refresh the list after removing an item.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(this, chooseProductBeanList
                    , R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
            chooseProductAdapter.isShowData(true);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            // Nested scrolling is off so the list scrolls with the surrounding page instead of
            // inside its own area.
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * 初始化费用list
     **/
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList
                    , R.layout.jxc_item_wholesale_add_choose_cost);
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

    /**
     * 删除添加商品逻辑
     **/
    @Override
    public void onDelteItemForChooseProcuct(int anInt_for_postion) {
        // The position is saved before the dialog check because an existing dialog is shown again
        // and its callback reads this field.
        postion_final = anInt_for_postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(JxcNewSalesReturnSubmitActivity.this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes the item at the saved position from the same list the adapter holds,
                    // then takes initAdapterForChooseProduct's notify branch to redraw it.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // The button texts and colours are set again after every show. The same values are applied
        // each time the dialog is reused.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void onChooseUnit(int anInt_for_pos) {
    }


    /**
     * 统计价格的方法
     **/
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Each row's total goes through BigDecimal. The running sum is turned back into a decimal
        // string before each add, which keeps binary fractions out of the sum. For example, rows
        // of 12.50 and 3.25 give 0.0, then 12.5, then 15.75.
        allChoosePrice_product = 0.00;
        for (ChooseProductBean chooseProductBeans : chooseProductBeanList) {
            BigDecimal eachPrice = new BigDecimal(chooseProductBeans.getAllPrict());
            allChoosePrice_product = new BigDecimal(String.valueOf(allChoosePrice_product)).add(eachPrice).doubleValue();
        }
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.00;
        }
    }


    @Override
    public void onDelteItemForChooseCost(int anInt_for_postion_cost) {
    }


    /**
     * 统计费用的全部金额
     **/
    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Sums the cost rows in the same way as the product total. For example, costs of 0.1 and
        // 0.2 give 0.3 rather than 0.30000000000000004.
        allChoosePrice_cost = 0.00;
        for (ChooseCostBean chooseCostBean : chooseCostBeanList) {
            BigDecimal eachPriceCost = new BigDecimal(chooseCostBean.getAllPrict());
            allChoosePrice_cost = new BigDecimal(String.valueOf(allChoosePrice_cost)).add(eachPriceCost).doubleValue();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.00;
        }
    }


    /**
     * 提交
     */
    private void submit() {
        // The loading dialog stays up until one of the two response callbacks dismisses it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams requestParams = new RequestParams();
        requestParams.put("CustomerID", customerManageBean.getCustomerID());
        // The amounts are read from the displayed text and trimmed, so they are the strings passed
        // in by intent. BusinessTime and Remark are sent untrimmed.
        requestParams.put("GoodsPrice", tv_wholesale_add_choose_pruduct_price.getText().toString().trim());
        requestParams.put("CostAmount", tv_wholesale_add_choose_cost_price.getText().toString().trim());
        requestParams.put("DiscountAmount", et_wholesale_add_discounted_price.getText().toString().trim());
        requestParams.put("RealPayAmount", tv_wholesale_add_amount_price.getText().toString().trim());
        requestParams.put("BusinessID", chooseJbrBean.getID());
        requestParams.put("BusinessTime", tv_salesale_add_time.getText().toString());
        requestParams.put("Remark", et_wholesale_add_remarks.getText().toString());

        //遍历出下一个节点的审批人id
        StringBuffer stringBuffer = new StringBuffer();
        if (newSaleReturnAddBean != null) {
            for (int i = 0; i < newSaleReturnAddBean.getResult().size(); i++) {
                if (newSaleReturnAddBean.getResult().get(i).isSelector()) {
                    stringBuffer.append(newSaleReturnAddBean.getResult().get(i).getID() + ",");
                }
            }
            requestParams.put("WorkflowNextNodeUser", stringBuffer.toString().endsWith(",") ? stringBuffer
                    .toString().substring(0, stringBuffer.toString().length() - 1) : "");
        } else {
            requestParams.put("WorkflowNextNodeUser", "");
        }
        // Without workflow data the return is sent with type END and empty workflow ID and node
        // index. Otherwise it is sent with the current node's workflow ID and type and the next
        // node's index.
        if (newSaleReturnAddBean == null) {
            requestParams.put("WorkflowID", "");
            requestParams.put("WorkflowType", "END");
            requestParams.put("WorkflowNextNodeIndex", "");
        } else {
            requestParams.put("WorkflowID", newSaleReturnAddBean.getThis_workflow().getWorkflowID());
            requestParams.put("WorkflowType", newSaleReturnAddBean.getThis_workflow().getNodeType());
            requestParams.put("WorkflowNextNodeIndex", newSaleReturnAddBean.getNext_workflow().getNodeIndex());
        }

        List<ProductList> productLists1 = new ArrayList<>();
        // Each chosen product becomes one ProductList row. getData() must be non-null for every
        // item. Quantity, unit price, unit and product ID come from the chosen item itself, and
        // the codes, name and specification come from its product data.
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            ProductList productList = new ProductList();
            productList.setTraceCode(chooseProductBeanList.get(i).getData().getTraceCode());
            productList.setSpecification(chooseProductBeanList.get(i).getData().getSpecification());
            productList.setNum(chooseProductBeanList.get(i).getCount());
            productList.setProductCode(chooseProductBeanList.get(i).getData().getProductCode());
            productList.setProductName(chooseProductBeanList.get(i).getData().getName());
            productList.setWholesalePrice(chooseProductBeanList.get(i).getEachtprice());
            productList.setProductID(chooseProductBeanList.get(i).getProductID()); //设置商品本身的id
            productList.setPackingUnit(chooseProductBeanList.get(i).getUnit());
            productList.setPackingUnitID(chooseProductBeanList.get(i).getUnitId());
            productLists1.add(productList);
        }
        // Gson takes JSON keys from field names, so the capitalised fields of ProductList are the
        // key names the request sends.
        String productStr = GsonUtil.GsonString(productLists1);
        List<CostList> costLists = new ArrayList<>();
        for (int j = 0; j < chooseCostBeanList.size(); j++) {
            CostList costList = new CostList();
            costList.setCostName(chooseCostBeanList.get(j).getName());
            // Each cost row sends its name and its per-item price.
            costList.setCostAmount(chooseCostBeanList.get(j).getEachPrice());
            costLists.add(costList);
        }
        String costStr = GsonUtil.GsonString(costLists);
        requestParams.put("ProductList", productStr);
        requestParams.put("CostList", costStr);
        // ApprovalBeginTime is the device's current time when the request is built. ID is sent
        // empty.
        requestParams.put("ApprovalBeginTime", DateTimeUtils.getCurrentDataTime());
        requestParams.put("ID","");
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/WholesaleOrderReturn/AddWholesaleOrderReturn", requestParams, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcNewSalesReturnSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object object) {
                try {
                    // A code of "0" means success, and "result" then carries the new return's id
                    // for the details page. Any other code shows the server's "msg". If a key is
                    // missing, getString throws JSONException, which is logged, and finally still
                    // closes the dialog.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        String msg = jsonObject.getString("result");
                        Intent intent=new Intent(JxcNewSalesReturnSubmitActivity.this,JxcNewSalesReturnDetailsActivity.class);
                        intent.putExtra("id",msg);
                        startActivity(intent);
                        // The event is posted before finish so that any subscriber receives it
                        // while this page is closing.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcNewSalesReturnSubmitActivity.this);
                }
            }
        });
    }

    /**
     * Row sent in the ProductList JSON. Gson reads the fields directly, so renaming a field
     * changes the key the request sends.
     */
    private static class ProductList {
        private String TraceCode;//商品货号
        private String Specification;//商品规格
        private String Num;//商品数量
        private String ProductCode;//商品编号
        private String ProductName;//商品名称
        private String PackingUnit;//计价单位
        private String WholesalePrice;//商品单价
        private String ProductID;//商品Id
        private String PackingUnitID;//计价单位Id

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
     * Row sent in the CostList JSON. As with ProductList, the two field names become the JSON keys
     * CostName and CostAmount.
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
}
