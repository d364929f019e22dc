/*
 * Shows one purchase order read-only and lets the user print it or move to its edit screen.
 * onCreate reads the order id from the "id" extra, disables or hides the editing controls, and
 * asks PurchaseOrderModle for the order detail. A successful response is stored in detailBean, and
 * setData copies it into the header views, the product and cost lists, and the amount fields. The
 * print button and the top bar's right text share one click listener. That listener reads
 * detailBean, so it builds a print job or checks whether the order may be edited only after the
 * load has succeeded.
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
import com.obrevio.hmapp.jxc.mvp.purchasestock.PurchaseOrderModle;
import com.obrevio.hmapp.jxc.util.ComputingTool;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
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
 * Describe:采购订单详情
 */
public class JxcPurchaseOrderDetailActivity extends BaseActivity {

    private CustomTopBar topbar;  //顶部导航栏

    private JxcHandyTextShowView hts_supplier_name; //供应商名称
    private JxcHandyTextShowView hts_service_time;  //业务时间
    private JxcHandyTextShowView hts_transactor;   //经办人

    private ImageView iv_add_product;   //添加商品
    private RecyclerView recy_products; //商品recylerview
    private TextView tv_product_price;  //商品合计价格

    private TextView tv_cost_price;     //费用合计价格
    private ImageView iv_add_cost;   //添加费用
    private RecyclerView recy_costs; //费用商品recylerview

    private JxcHandyTextShowView hts_total_price;   //合计
    private JxcHandyNumberInputView hni_discounted_price;  //优惠金额
    private JxcHandyNumberInputView hni_actual_price;    //应付金额

    private HandyInputView hiv_remark;
    private JxcHandyTextShowView hts_making_time,//制单时间
            hts_making_person; //制单人
    private TextView tv_code;//采购进货单编号
    private TextView tv_save;

    /**
     * Both adapters are created anew on every setData call from lists rebuilt out of detailBean,
     * and are only displayed here.
     */
    private PurchaseChooseCostAdapter mPurchaseChooseCostAdapter;
    private PurchaseProductChooseProductAdapter mPurchaseProductChooseProductAdapter;

    /**
     * Taken from the "id" intent extra, sent unchanged to the detail request and passed on under
     * the same key to the edit screen.
     */
    private String orderId;
    /**
     * Shared by setData, submit, the two print builders and the click listener; it is assigned
     * only from a successful response.
     */
    private PurchaseOrderDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_purchase_order_detail);
        // Keeps the soft keyboard closed on entry, since no field on this screen is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏键盘
        orderId = getIntent().getStringExtra("id");
        // Views must be bound and the listener attached before initData, because a fast response
        // calls setData, which writes to these fields.
        initView();
        initData();
    }

    private void initView() {
        topbar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        hts_supplier_name = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_supplier_name);
        hts_service_time = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_service_time);
        hts_transactor = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_transactor);
        iv_add_product = (ImageView) findViewById(R.id.iv_add_purchase_order_add_product);
        recy_products = (RecyclerView) findViewById(R.id.recy_add_purchase_order_products);
        tv_product_price = (TextView) findViewById(R.id.tv_add_purchase_order_product_price);
        tv_cost_price = (TextView) findViewById(R.id.tv_add_purchase_order_cost_price);
        recy_costs = (RecyclerView) findViewById(R.id.recy_add_purchase_order_costs);
        iv_add_cost = (ImageView) findViewById(R.id.iv_add_purchase_order_choose_cost);
        hts_total_price = (JxcHandyTextShowView) findViewById(R.id.hts_add_purchase_order_total_price);
        hni_discounted_price = (JxcHandyNumberInputView) findViewById(R.id.hni_add_purchase_order_discounted_price);
        hni_actual_price = (JxcHandyNumberInputView) findViewById(R.id.hni_add_purchase_order_actual_price);
        tv_save = (TextView) findViewById(R.id.tv_add_purchase_order_printing);
        hiv_remark = (HandyInputView) findViewById(R.id.hiv_add_purchase_order_remark);
        hts_making_time = (JxcHandyTextShowView) findViewById(R.id.hts_purchase_order_making_time);
        hts_making_person = (JxcHandyTextShowView) findViewById(R.id.hts_purchase_order_making_person);
        tv_code = (TextView) findViewById(R.id.tv_purchase_order_code);


        //事件
        topbar.setRightTextOnClickListener(mOnClickListener);
        // The add buttons for products and costs are hidden because this screen never changes the
        // order's lines.
        iv_add_product.setVisibility(View.GONE);
        iv_add_cost.setVisibility(View.GONE);
        tv_save.setOnClickListener(mOnClickListener);

        //不可编辑
        hts_supplier_name.showRightArrow(false);
        hts_service_time.showRightArrow(false);
        hts_transactor.showRightArrow(false);
        // The save button is reused as the print button; the click listener still recognises it by
        // tv_save's id and routes it to submit.
        tv_save.setText("打印");
        hiv_remark.setCenterTextNoEnable(true);
        hiv_remark.setHintText("");
        hni_discounted_price.setNoEdit(true);
        hni_actual_price.setNoEdit(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The loading dialog is closed in both the success and the failure callback, so it does
        // not stay open on any response that reaches one of them.
        LoadDialog.show(JxcPurchaseOrderDetailActivity.this, "");
        new PurchaseOrderModle().getPurchaseOrderDetail(orderId, new ResultBeanCallback(PurchaseOrderDetailBean.class) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                LoadDialog.dismiss(JxcPurchaseOrderDetailActivity.this);
                // When the request returns but is not successful, detailBean stays null. Printing
                // and editing then do nothing.
                if (result.isSuccess()) {
                    detailBean = (PurchaseOrderDetailBean) result.getData();
                    setData();
                }
            }

            @Override
            public void onFailure(Object msg) {
                super.onFailure(msg);
                LoadDialog.dismiss(JxcPurchaseOrderDetailActivity.this);
            }
        });
    }

    private void setData() {
        // setData runs only after detailBean has been assigned, and it expects getOrder to return
        // a non-null order.
        PurchaseOrderDetailBean.Order order = detailBean.getOrder();
        tv_code.setText(order.getPurchaseNo());
        hts_supplier_name.setContentText(order.getSupplierName());
        hts_service_time.setContentText(DateTimeUtils.getDateNumberStr3(order.getBusinessTime()));
        hts_transactor.setContentText(order.getBusinessName());

        setProductAdapter();

        setCostAdapter();

        // The + operators group from the left, so numeric cost and goods amounts are added before
        // the empty string turns the sum into text; for example, 10 and 90 show as 100.
        hts_total_price.setContentText(order.getCostAmount() + order.getGoodsPrice() + "");
        hni_discounted_price.setContent(order.getDiscountAmount());
        hni_actual_price.setContent(order.getRealPayAmount());

        // The making time uses getDateNumberStr2 and the business time uses getDateNumberStr3;
        // submit prints them with the same two formatters.
        hts_making_time.setContentText(DateTimeUtils.getDateNumberStr2(order.getCreateTime()));
        hts_making_person.setContentText(order.getCreateName());
        hiv_remark.setCenterText(order.getRemark());


    }

    //商品适配器
    private void setProductAdapter() {
        // Each ProductList entry from the response is converted into the ChooseProductBean shape
        // that the shared product adapter expects.
        ArrayList<ChooseProductBean> data = new ArrayList<>();
        for (PurchaseOrderDetailBean.ProductList bean : detailBean.getProductList()) {
            ChooseProductBean mBean = new ChooseProductBean();
            // data is an inner class of ChooseProductBean, so it must be created through the
            // enclosing instance mBean.
            ChooseProductBean.data mBeanData = mBean.new data();
            mBeanData.setProductCode(bean.getData().getProductCode());
            mBeanData.setID(bean.getData().getProductID() + "");
            mBeanData.setCustomerName(bean.getData().getProductName());
            mBeanData.setSalesPrice(bean.getData().getBaseSalesPrice() + "");
            mBeanData.setPurchasePrice(bean.getData().getBasePurchasePrice() + "");
            mBeanData.setWholesalePrice(bean.getData().getWholesalePrice() + "");
            mBeanData.setTraceCode(bean.getData().getTraceCode());
            mBeanData.setSpecification(bean.getData().getSpecification());
            mBeanData.setPackingUnit(bean.getData().getPackingUnit());
            String Num = bean.getData().getNum() + "";
            String Capacity = bean.getData().getCapacity() + "";
            // The quantity is passed to Utils.roundingData2 together with the capacity. The result
            // is used both as the inner num and as the outer count, so the two stay equal.
            String nums = Utils.roundingData2(Num, Capacity);
            mBeanData.setNum(nums);
            mBeanData.setCapacity(bean.getData().getCapacity() + "");

            mBean.setProductID(bean.getData().getProductID() + "");
            // The unit price shown per row is the wholesale price, the same value the printed rows
            // use for their unit price and total.
            mBean.setEachtprice(bean.getData().getWholesalePrice() + "");
            mBean.setCount(nums);
            mBean.setData(mBeanData);
            mBean.setUnit(bean.getData().getPackingUnit());
            mBean.setUnitId(bean.getData().getPackingUnitID() + "");
            data.add(mBean);

        }
        mPurchaseProductChooseProductAdapter = new PurchaseProductChooseProductAdapter(JxcPurchaseOrderDetailActivity.this, data, R.layout.jxc_item_purchase_choose_product);
        mPurchaseProductChooseProductAdapter.isShowData(true);
        recy_products.setLayoutManager(new LinearLayoutManager(this));
        recy_products.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll on its own and leaves scrolling to
        // an enclosing scrolling parent.
        recy_products.setNestedScrollingEnabled(false);
        recy_products.setAdapter(mPurchaseProductChooseProductAdapter);
        // The subtotal comes from the order's goodsPrice as stored on the server; it is not added
        // up from the rows.
        tv_product_price.setText(detailBean.getOrder().getGoodsPrice() + "");

    }

    //费用适配器
    private void setCostAdapter() {
        ArrayList<ChooseCostBean> data = new ArrayList<>();
        // Only the id, name and amount of each cost line are carried over into ChooseCostBean.
        for (PurchaseOrderDetailBean.OrderCostList bean : detailBean.getOrderCostList()) {
            ChooseCostBean mBean = new ChooseCostBean();
            mBean.setID(bean.getID() + "");
            mBean.setName(bean.getCostName());
            mBean.setEachPrice(bean.getCostAmount() + "");
            data.add(mBean);
        }
        mPurchaseChooseCostAdapter = new PurchaseChooseCostAdapter(JxcPurchaseOrderDetailActivity.this, data, R.layout.jxc_item_purchase_choose_cost);
        mPurchaseChooseCostAdapter.isShowData(true);
        recy_costs.setLayoutManager(new LinearLayoutManager(this));
        recy_costs.setHasFixedSize(true);
        recy_costs.setNestedScrollingEnabled(false);
        recy_costs.setAdapter(mPurchaseChooseCostAdapter);
        // As with products, the cost total is the order's stored costAmount, not a sum of the
        // listed lines.
        tv_cost_price.setText(detailBean.getOrder().getCostAmount() + "");
    }

    /**
     * 打印
     */
    private void submit() {
        if (detailBean == null) {
            return;
        }
        PrinterLibBean beanPrint = new PrinterLibBean();
        // The title puts the current user's shop name before the fixed document label.
        String title = UserManage.currentUser().getShopName() + "采购进货单据";
        String contentTop = "采购进货单编号：\n" + detailBean.getOrder().getPurchaseNo() + "\n" +
                "供应商名称：" + detailBean.getOrder().getSupplierName() + "\n" +
                "业务时间：" + DateTimeUtils.getDateNumberStr3(detailBean.getOrder().getBusinessTime()) + "\n" +
                "经办人：" + detailBean.getOrder().getBusinessName() + "\n" +
                "-------------------------------\n";
        // The total is computed again from the cost and goods amounts, as the screen does. The
        // discount and payable amounts are printed exactly as the server returned them.
        String contentBottom = "合计金额：￥" + (detailBean.getOrder().getCostAmount() + detailBean.getOrder().getGoodsPrice()) + "\n" +
                "优惠金额：￥" + detailBean.getOrder().getDiscountAmount() + "\n" +
                "应付金额：￥" + detailBean.getOrder().getRealPayAmount() + "\n"+
                "-------------------------------\n"+
                "制单人：" + detailBean.getOrder().getCreateName() + "\n" +
                "制单时间：" + DateTimeUtils.getDateNumberStr2(detailBean.getOrder().getCreateTime()) + "\n" +
                "备注 ：" + detailBean.getOrder().getRemark() + "\n" +
                "-------------------------------\n";
        beanPrint.setTitle(title);
        beanPrint.setContentTop(contentTop);
        beanPrint.setContentBottom(contentBottom);
        // Product rows go into the print list, and the cost text goes into the middle section
        // between the top and bottom blocks.
        beanPrint.setPrientLists(getProductListPrint());
        beanPrint.setContentMiddle(getCostListPrint() == "" ? null : getCostListPrint());

        Intent intent;
        PrinterCacheBySp db = new PrinterCacheBySp(this);
        // If no printer address is cached, the user is sent to the general print settings.
        // Otherwise the print job goes directly to the Bluetooth printer screen.
        if (TextUtils.isEmpty(db.getPrinterAddress())) {
            intent = new Intent(this, PrintSettingActivity.class);
        } else {
            intent = new Intent(this, PrinterBlueToothSettingActivity.class);
        }
        // putExtra accepts this bean only because PrinterLibBean is Serializable or Parcelable;
        // the target screen reads it under "KEY_PRINT_BEAN".
        intent.putExtra("KEY_PRINT_BEAN", beanPrint);
        startActivity(intent);
    }

    /**
     * Returns null when the order has no products; otherwise it returns one three-column row (unit
     * price, quantity, total) per product, named by product name and specification.
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {
        ArrayList<PrinterLibBean.PrientList> list;
        if (detailBean.getProductList().size() <= 0) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < detailBean.getProductList().size(); i++) {
                PurchaseOrderDetailBean.ProductList bean = (PurchaseOrderDetailBean.ProductList) detailBean.getProductList().get(i);
                PrinterLibBean.PrientList prientList = new PrinterLibBean.PrientList();
                prientList.setLeftColumnName("单价");
                prientList.setSecondColumName("数量");
                prientList.setThirdColumName("总价");
                // The printed quantity uses Utils.roundingData, while the on-screen list uses
                // roundingData2. Its text is then parsed by Double.valueOf, so a value that is not
                // numeric throws NumberFormatException.
                String num = Utils.roundingData(String.valueOf(bean.getData().getNum()),
                        String.valueOf(bean.getData().getCapacity()));
                prientList.setLeft(bean.getData().getWholesalePrice() + "");
                // The packing unit is appended directly after the number, with no separator.
                prientList.setMiddle(num + bean.getData().getPackingUnit());//数量
                // The row total is the parsed quantity multiplied by the wholesale price through
                // ComputingTool.mul, then turned into text.
                prientList.setRight(ComputingTool.mul(Double.valueOf(num), bean.getData()
                        .getWholesalePrice()) + "");//总价
                prientList.setName(bean.getData().getProductName() + " " + bean.getData()
                        .getSpecification());//商品名称
                list.add(prientList);
            }
        }
        return list;
    }

    /**
     * Builds a block that starts with a header line, then has one "name:amount" line per cost and
     * a dashed separator. It returns the empty string when the order has no cost lines.
     */
    public String getCostListPrint() {
        String str = "";
        if (detailBean.getOrderCostList().size() > 0 || detailBean.getOrderCostList().size() > 0) {
            str += "费用详情：\n";
            for (int i = 0; i < detailBean.getOrderCostList().size(); i++) {
                PurchaseOrderDetailBean.OrderCostList bean = (PurchaseOrderDetailBean.OrderCostList) detailBean.getOrderCostList().get(i);
                String content = bean.getCostName() + ":" + bean.getCostAmount();
                str += content + "\n";
            }
            str += "-------------------------------\n";
            if (detailBean.getOrderCostList().size() == 0) {
                str = "";
            }
        }
        return str;
    }

    /**
     * One listener serves the top bar's right text and the print button, and tells them apart by
     * comparing view ids.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == topbar.getRightTextView().getId()) {
                //判断当前订单状态是否可编辑
                if (detailBean == null) {
                    return;
                }
                if (detailBean != null) {
                    int orderStatus = detailBean.getOrder().getStatus();//订单状态
                    // With no workflow ID (empty or "0") only status 4 may be edited; with a
                    // workflow, only statuses 0 and 2. If detailBean is still null because loading
                    // failed or has not returned, the edit screen is not opened.
                    if (TextUtils.isEmpty(detailBean.getOrder().getWorkflowID()) || detailBean.getOrder().getWorkflowID().equals("0")) {//无工作流
                        if (orderStatus != 4) {
                            ToastUtil.showMessage("订单在当前状态不支持编辑");
                            return;
                        }
                    } else {//有工作流
                        if (orderStatus != 0 && orderStatus != 2) {
                            ToastUtil.showMessage("订单在当前状态不支持编辑");
                            return;
                        }
                    }
                }
                // The edit screen gets the same order id. finish() removes this detail screen, so
                // going back from the editor does not show the details as they were before the
                // edit.
                Intent intent = new Intent(JxcPurchaseOrderDetailActivity.this, JxcPurchaseOrderEditActivity.class);
                intent.putExtra("id", orderId);
                startActivity(intent);
                finish();
            } else if (v.getId() == tv_save.getId()) {
                // submit returns at once while detailBean is still null, so a tap before the data
                // has loaded prints nothing.
                submit();
            }
        }
    };
}
