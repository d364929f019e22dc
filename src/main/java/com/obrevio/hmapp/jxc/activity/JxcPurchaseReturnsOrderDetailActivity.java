/*
 * Shows one purchase-return order read-only, using the id passed in the launching Intent, and lets
 * the user either print it or open it in the edit screen. onCreate reads the id, initView binds
 * the widgets and switches off every editing control, and initData requests the order; only a
 * successful reply stores detailBean and lets setData fill the header fields, the product list and
 * the cost list. detailBean is the shared state: both click actions do nothing until it is loaded.
 * Printing assembles a PrinterLibBean from detailBean and opens one of two printer screens, chosen
 * by whether a printer address has been saved.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.PurchaseChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.PurchaseProductChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderDetailBean;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.PurchaseReturnsOrderModle;
import com.obrevio.hmapp.jxc.util.ComputingTool;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.jxc.view.JxcHandyNumberInputView;
import com.obrevio.hmapp.jxc.view.JxcHandyTextShowView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

/**
 * 采购退货明细
 */
public class JxcPurchaseReturnsOrderDetailActivity extends BaseActivity {

    /**
     * 顶部标题栏
     */
    private CustomTopBar topbar;

    /**
     * 供应商名称
     */
    private JxcHandyTextShowView hts_supplier_name;

    /**
     * 业务时间
     */
    private JxcHandyTextShowView hts_service_time;

    /**
     * 经办人
     */
    private JxcHandyTextShowView hts_transactor;

    /**
     * 选择商品图标
     */
    private ImageView iv_add_product;

    /**
     * 商品列表
     */
    private RecyclerView recy_products;

    /**
     * 商品金额
     */
    private TextView tv_product_price;

    /**
     * 费用金额
     */
    private TextView tv_cost_price;

    /**
     * 费用列表
     */
    private RecyclerView recy_costs;

    /**
     * 选择费用图标
     */
    private ImageView iv_add_cost;

    /**
     * 合计金额
     */
    private JxcHandyTextShowView hts_total_price;

    /**
     * 优惠金额
     */
    private JxcHandyNumberInputView hni_discounted_price;

    /**
     * 实收金额
     */
    private JxcHandyNumberInputView hni_actual_price;

    /**
     * 打印按钮
     */
    private TextView tv_save;

    /**
     * 备注
     */
    private HandyInputView hiv_remark;

    /**
     * 制单日期
     */
    private JxcHandyTextShowView hts_making_time;

    /**
     * 制单人
     */
    private JxcHandyTextShowView hts_making_person;

    /**
     * 审批人
     */
    private RecyclerView recy_reviewer;

    /**
     * 审批人列表布局
     */
    private LinearLayout ll_reviewer_list;

    /**
     * 采购退货单编号
     */
    private TextView tv_code;

    /**
     * 采购退货单ID
     */
    private String orderId;

    /**
     * 添加费用adpater
     */
    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;

    /**
     * 选择采购商品adapter
     */
    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;

    /**
     * 详情页面数据bean
     */
    private PurchaseOrderDetailBean detailBean;

    /**
     * One listener serves both the top bar's right text and the print button; onClick tells them
     * apart by comparing view ids.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The top bar's right text opens the edit screen, but only while the loaded order is
            // in an editable state.
            if (v.getId() == topbar.getRightTextView().getId()) {
                if (detailBean != null) {
                    // The status is turned into text so it can be compared with the string codes
                    // below.
                    String status = String.valueOf(detailBean.getOrder().getStatus());
                    String workflowID = detailBean.getOrder().getWorkflowID();
                    if (TextUtils.isEmpty(status)) {
                        return;
                    }
                    // A null workflow id becomes "" so the equals check below can run without a
                    // null receiver.
                    workflowID = TextUtils.isEmpty(workflowID) ? "" : workflowID;
                    // Editing is allowed for status 0 or 2, or for status 12 when no workflow id
                    // is attached. For example, status 12 with workflow id "" opens the editor,
                    // while status 12 with a workflow id shows the toast instead.
                    if (status.equals("0") || (status.equals("12") && workflowID.equals("")) || status.equals("2")) {
                        //  跳转到编辑界面
                        Intent updatePurchaseOrderIntent = new Intent(JxcPurchaseReturnsOrderDetailActivity.this, JxcPurchaseReturnsOrderEditActivity.class);
                        // The edit screen is given the same order id under the "id" key that this
                        // screen reads in onCreate.
                        updatePurchaseOrderIntent.putExtra("id", orderId);
                        startActivity(updatePurchaseOrderIntent);
                        // The detail screen closes, so leaving the editor does not return to this
                        // instance with its old data.
                        finish();
                    } else {
                        ToastUtil.showMessage("订单在当前状态不支持编辑");
                    }
                }
            } else if (v.getId() == tv_save.getId()) {
                // 数据未加载时不打印
                if (detailBean != null) {
                    // submit reads detailBean directly, so it is called only after the order has
                    // loaded.
                    submit();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before initView looks up views, because findViewById needs the
        // content view in place.
        setContentView(R.layout.jxc_activity_purchase_returns_order_detail);
        // The soft keyboard starts hidden, since nothing on this screen accepts input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The id may be null if the extra is missing. It is used both for the detail request and
        // for the edit Intent.
        orderId = getIntent().getStringExtra("id");
        // Views are bound before the request starts, so the success callback can fill them in
        // setData.
        initView();
        initData();
    }

    private void initView() {
        // Each cast must match the widget type declared in the layout. A mismatch throws
        // ClassCastException at startup.
        topbar = (CustomTopBar) this.findViewById(R.id.customTb_topBar);
        hts_supplier_name = (JxcHandyTextShowView) this.findViewById(R.id.hts_add_purchase_returns_order_supplier_name);
        hts_service_time = (JxcHandyTextShowView) this.findViewById(R.id.hts_add_purchase_returns_order_service_time);
        hts_transactor = (JxcHandyTextShowView) this.findViewById(R.id.hts_add_purchase_returns_order_transactor);
        iv_add_product = (ImageView) this.findViewById(R.id.iv_add_purchase_returns_order_add_product);
        recy_products = (RecyclerView) this.findViewById(R.id.recy_add_purchase_returns_order_products);
        tv_product_price = (TextView) this.findViewById(R.id.tv_add_purchase_returns_order_product_price);
        tv_cost_price = (TextView) this.findViewById(R.id.tv_add_purchase_returns_order_cost_price);
        recy_costs = (RecyclerView) this.findViewById(R.id.recy_add_purchase_returns_order_costs);
        iv_add_cost = (ImageView) this.findViewById(R.id.iv_add_purchase_returns_order_choose_cost);
        hts_total_price = (JxcHandyTextShowView) this.findViewById(R.id.hts_add_purchase_returns_order_total_price);
        hni_discounted_price = (JxcHandyNumberInputView) this.findViewById(R.id.hni_add_purchase_returns_order_discounted_price);
        hni_actual_price = (JxcHandyNumberInputView) this.findViewById(R.id.hni_add_purchase_returns_order_actual_price);
        tv_save = (TextView) this.findViewById(R.id.tv_add_purchase_returns_order_printing);
        hiv_remark = (HandyInputView) this.findViewById(R.id.hiv_add_purchase_returns_order_remark);
        hts_making_time = (JxcHandyTextShowView) this.findViewById(R.id.hts_purchase_returns_order_making_time);
        hts_making_person = (JxcHandyTextShowView) this.findViewById(R.id.hts_purchase_returns_order_making_person);
        tv_code = (TextView) this.findViewById(R.id.tv_purchase_returns_order_code);

        // 顶部标题按钮
        topbar.setRightTextOnClickListener(mOnClickListener);

        // 不可编辑
        iv_add_product.setVisibility(View.GONE);
        // The cost add icon is hidden for the same reason as the product one: the order is only
        // viewed here.
        iv_add_cost.setVisibility(View.GONE);

        // 打印
        tv_save.setOnClickListener(mOnClickListener);

        // 是否显示右侧箭头
        hts_supplier_name.showRightArrow(false);
        // Without right arrows, these rows do not look like pickers.
        hts_service_time.showRightArrow(false);
        hts_transactor.showRightArrow(false);

        // 名称变更
        tv_save.setText("打印");

        // 备注是否可编辑
        hiv_remark.setCenterTextNoEnable(true);
        // The hint is cleared so an empty remark shows as blank.
        hiv_remark.setHintText("");

        // 优惠金额和实收金额不可编辑
        hni_discounted_price.setNoEdit(true);
        // Both amounts are shown exactly as the server returns them and are never recalculated
        // here.
        hni_actual_price.setNoEdit(true);


    }

    /**
     * The request is asynchronous. Until the callback runs, detailBean stays null and both click
     * actions are ignored.
     */
    private void initData() {
        // The loading dialog is dismissed on both the success and the failure path below.
        LoadDialog.show(this, "");
        new PurchaseReturnsOrderModle().getPurchaseReturnsOrderDetail(orderId, new ResultBeanCallback<PurchaseOrderDetailBean>(PurchaseOrderDetailBean.class) {
            @Override
            public void onResultSuccess(ResultBean<PurchaseOrderDetailBean> result) {
                super.onResultSuccess(result);
                LoadDialog.dismiss(JxcPurchaseReturnsOrderDetailActivity.this);
                // A reply that arrives but is not marked successful leaves detailBean null and the
                // screen empty.
                if (result.isSuccess()) {
                    detailBean = result.getData();
                    setData();
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                LoadDialog.dismiss(JxcPurchaseReturnsOrderDetailActivity.this);
            }
        });

    }

    /**
     * 设值
     */
    private void setData() {
        // Assumes detailBean and its order are non-null. The success check above does not test
        // getData for null.
        PurchaseOrderDetailBean.Order order = detailBean.getOrder();
        // 采购退货单编号
        tv_code.setText(order.getPurchaseNo());
        // 供应商名称
        hts_supplier_name.setContentText(order.getSupplierName());
        // 业务时间
        hts_service_time.setContentText(order.getBusinessTime());
        // 经办人
        hts_transactor.setContentText(order.getBusinessName());
        // 选择的商品数据
        setProductAdapter();
        // 选择的费用数据
        setCostAdapter();
        // 合计金额
        hts_total_price.setContentText(order.getCostAmount() + order.getGoodsPrice() + "");
        // 优惠金额
        hni_discounted_price.setContent(order.getDiscountAmount());
        // 实收金额
        hni_actual_price.setContent(order.getRealPayAmount());
        // 制单时间
        hts_making_time.setContentText(order.getCreateTime());
        // 制单人
        hts_making_person.setContentText(order.getCreateName());

        // 备注
        hiv_remark.setCenterText(order.getRemark());
    }

    /**
     * 商品数据adapter
     */
    private void setProductAdapter() {
        // Each server product row is converted into the ChooseProductBean shape that the shared
        // choose-product adapter expects.
        ArrayList<ChooseProductBean> ChooseProductBeanList = new ArrayList<>();
        ChooseProductBean mChooseProductBean;
        // getProductList must not return null, or the loop throws.
        for (PurchaseOrderDetailBean.ProductList productList : detailBean.getProductList()) {
            mChooseProductBean = new ChooseProductBean();
            // data is an inner class, so each instance is created through, and bound to, its own
            // ChooseProductBean.
            ChooseProductBean.data mData = mChooseProductBean.new data();
            mData.setProductCode(productList.getData().getProductCode());
            mData.setID(productList.getData().getProductID() + "");
            mData.setCustomerName(productList.getData().getProductName());
            mData.setSalesPrice(productList.getData().getBaseSalesPrice() + "");
            mData.setPurchasePrice(productList.getData().getBasePurchasePrice() + "");
            mData.setWholesalePrice(productList.getData().getWholesalePrice() + "");
            mData.setTraceCode(productList.getData().getTraceCode());
            mData.setSpecification(productList.getData().getSpecification());
            mData.setPackingUnit(productList.getData().getPackingUnit());
            // The displayed quantity comes from roundingData2, while the printout uses
            // roundingData. The screen and the receipt can therefore format the same quantity
            // differently.
            String num = Utils.roundingData2(productList.getData().getNum() + "", productList.getData().getCapacity() + "");
            mData.setNum(num);
            mData.setCapacity(productList.getData().getCapacity() + "");

            mChooseProductBean.setProductID(productList.getData().getProductID() + "");
            // The per-unit price shown is the wholesale price, and the printout uses it as well.
            mChooseProductBean.setEachtprice(productList.getData().getWholesalePrice() + "");
            // The count gets the same rounded text as the data's num, so both fields agree.
            mChooseProductBean.setCount(num);
            mChooseProductBean.setData(mData);
            mChooseProductBean.setUnit(productList.getData().getPackingUnit());
            mChooseProductBean.setUnitId(productList.getData().getPackingUnitID() + "");
            ChooseProductBeanList.add(mChooseProductBean);
        }

        mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(this, ChooseProductBeanList, R.layout.jxc_item_purchase_choose_product);
        mPurchaseProductChooseProductAdapter.isShowData(true);
        recy_products.setLayoutManager(new LinearLayoutManager(this));
        // Adapter changes never resize the RecyclerView itself.
        recy_products.setHasFixedSize(true);
        // With nested scrolling off, the list does not take scroll gestures from the enclosing
        // page.
        recy_products.setNestedScrollingEnabled(false);
        recy_products.setAdapter(mPurchaseProductChooseProductAdapter);

        // 商品金额
        tv_product_price.setText(String.valueOf(detailBean.getOrder().getGoodsPrice()));

    }

    /**
     * 费用数据adapter
     */
    private void setCostAdapter() {
        // Each cost entry is converted into the ChooseCostBean shape that the cost adapter
        // expects. getOrderCostList must not return null.
        ArrayList<ChooseCostBean> ChooseCostBeanList = new ArrayList<>();
        ChooseCostBean costBean;
        for (PurchaseOrderDetailBean.OrderCostList orderCostList : detailBean.getOrderCostList()) {
            costBean = new ChooseCostBean();
            costBean.setID(orderCostList.getID() + "");
            costBean.setName(orderCostList.getCostName());
            costBean.setEachPrice(orderCostList.getCostAmount() + "");
            ChooseCostBeanList.add(costBean);
        }

        mPurchaseChooseCostAdapter = new PurchaseChooseCostAdapter(this, ChooseCostBeanList, R.layout.jxc_item_purchase_choose_cost);
        mPurchaseChooseCostAdapter.isShowData(true);
        recy_costs.setLayoutManager(new LinearLayoutManager(this));
        recy_costs.setHasFixedSize(true);
        recy_costs.setNestedScrollingEnabled(false);
        recy_costs.setAdapter(mPurchaseChooseCostAdapter);

        // 费用金额
        tv_cost_price.setText(String.valueOf(detailBean.getOrder().getCostAmount()));

    }

    /**
     * 打印票据
     */
    private void submit() {

        // The receipt is built in four parts: a header block, product rows, an optional cost block
        // and a footer block.
        PrinterLibBean mPrinterLibBean = new PrinterLibBean();
        // The receipt title starts with the shop name of the currently logged-in user.
        String title = UserManage.currentUser().getShopName() + "采购退货单票据";
        String contentTop = "采购退货单编号：\n" + detailBean.getOrder().getPurchaseNo() + "\n"
                + "供应商名称：" + detailBean.getOrder().getSupplierName() + "\n"
                + "业务时间：" + detailBean.getOrder().getBusinessTime() + "\n"
                + "经办人：" + detailBean.getOrder().getBusinessName() + "\n"
                +"-------------------------------"+"\n";

        // The total is computed the same way as on screen. The parentheses make the two amounts
        // combine before they join the surrounding text.
        String contentBottom =
                "合计金额：￥" + (detailBean.getOrder().getCostAmount() + detailBean.getOrder().getGoodsPrice()) + "\n"
                        + "优惠金额：￥" + detailBean.getOrder().getDiscountAmount() + "\n"
                        + "应收金额：￥" + detailBean.getOrder().getRealPayAmount() + "\n"
                        + "-------------------------------" + "\n"
                        + "制单人：" + detailBean.getOrder().getCreateName() + "\n"
                        + "制单时间：" + detailBean.getOrder().getCreateTime() + "\n"
                        + "备注 ：" + detailBean.getOrder().getRemark()+"\n"
                        +"-------------------------------"+"\n";
        mPrinterLibBean.setTitle(title);
        mPrinterLibBean.setContentTop(contentTop);
        mPrinterLibBean.setContentBottom(contentBottom);
        // This is null when the order has no products.
        mPrinterLibBean.setPrientLists(getProductListPrint());
        // When there are no costs, getCostListPrint returns the literal "", which is the same
        // interned object as the "" here, so the identity check matches and the middle section is
        // set to null. The method is called a second time to get the text when costs exist.
        mPrinterLibBean.setContentMiddle(getCostListPrint() == "" ? null: getCostListPrint());

        Intent intent;
        PrinterCacheBySp mPrinterCacheBySp = new PrinterCacheBySp(this);
        // With no saved printer address the general print settings screen opens; otherwise the
        // Bluetooth printer screen opens.
        if (TextUtils.isEmpty(mPrinterCacheBySp.getPrinterAddress())) {
            intent = new Intent(this, PrintSettingActivity.class);
        } else {
            intent = new Intent(this, PrinterBlueToothSettingActivity.class);
        }
        // putExtra accepts the bean, so PrinterLibBean is Serializable or Parcelable, and it
        // reaches the printer screen under KEY_PRINT_BEAN.
        intent.putExtra("KEY_PRINT_BEAN", mPrinterLibBean);
        startActivity(intent);
    }


    /**
     * 获取商品列表用于打印
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {
        // This stays null, not an empty list, when the order has no products.
        ArrayList<PrinterLibBean.PrientList> prientListsList = null;
        if (detailBean.getProductList().size() > 0) {
            prientListsList = new ArrayList<>();

            for (int i = 0; i < detailBean.getProductList().size(); i++) {

                PurchaseOrderDetailBean.ProductList mProductList = detailBean.getProductList().get(i);
                PrinterLibBean.PrientList mPrientList = new PrinterLibBean.PrientList();

                // Every row carries the same three column headings: unit price, quantity and
                // total.
                mPrientList.setLeftColumnName("单价");
                mPrientList.setSecondColumName("数量");
                mPrientList.setThirdColumName("总价");

                // Quantity is rounded from num and capacity, then used both for the middle column
                // and for the total.
                String num = Utils.roundingData(mProductList.getData().getNum() + "", mProductList.getData().getCapacity() + "");
                mPrientList.setLeft(mProductList.getData().getWholesalePrice() + "");
                // The unit is appended directly, so a quantity of 3 with unit box prints as
                // "3box".
                mPrientList.setMiddle(num + mProductList.getData().getPackingUnit());
                // The total is the rounded quantity multiplied by the wholesale price.
                // Double.valueOf throws NumberFormatException if the rounded text is not a number.
                mPrientList.setRight(ComputingTool.mul(Double.valueOf(num), mProductList.getData().getWholesalePrice()) + "");
                // The row name is the product name and its specification, separated by a space.
                mPrientList.setName(mProductList.getData().getProductName() + " " + mProductList.getData().getSpecification());

                prientListsList.add(mPrientList);
            }
        }
        return prientListsList;
    }

    /**
     * 获取费用列表用于打印
     */
    public String getCostListPrint() {
        // Builds a "name:amount" line for each cost under a heading, ending with a separator line.
        String costContent = "";
        // The heading is added only when at least one cost exists.
        if (detailBean.getOrderCostList().size() > 0 || detailBean.getOrderCostList().size() > 0) {
            costContent = costContent + "费用详情：" + "\n";
        }
        for (int i = 0; i < detailBean.getOrderCostList().size(); i++) {
            PurchaseOrderDetailBean.OrderCostList mProCostList = detailBean.getOrderCostList().get(i);
            // A cost named Freight with amount 5.0 adds the line "Freight:5.0".
            costContent = costContent + mProCostList.getCostName() + ":" + mProCostList.getCostAmount() + "\n";
        }

        if (detailBean.getOrderCostList().size() > 0) {
            costContent = costContent + "-------------------------------" + "\n";
        } else {
            // With no costs the result is reset to the literal "", which submit recognises to
            // leave out the middle section.
            costContent = "";
        }

        return costContent;
    }


}
