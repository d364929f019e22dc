/*
 * Shows one saved sales-return order read-only and lets the user print it or open it for editing.
 * onCreate binds the views, attaches the click listeners and then posts the order id from the "id"
 * extra to the return-details endpoint. A successful reply is handed to showDataToView. That
 * method stores it in listDetailsBeanList, fills the header fields and the product and cost lists,
 * and derives the displayed totals. Both click paths depend on that stored bean: the top-bar right
 * text opens the edit screen according to the order status, and the save button builds a print
 * ticket. onRestart repeats the request so the page is refreshed whenever it comes back into view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewSalesReturnAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.adapter.SaleRetunDetailsProductAapter;
import com.obrevio.hmapp.jxc.adapter.SaleReturnDetailsCostAapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.entity.NewSaleReturnAddBean;
import com.obrevio.hmapp.jxc.entity.NewSalesReturnDetailsBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

/**
 * 新增销售退货的详情页面
 */
 public  class    JxcNewSalesReturnDetailsActivity extends BaseActivity implements View.OnClickListener, NewSalesReturnAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter {

    //销售退货列表中跳转过来的销售退货单号
    private TextView tv_sale_return_details_order_no;
    //客户名称
    private TextView tv_wholesale_add_customer_name;
    //业务时间
    private TextView tv_salesale_add_time;
    //经办人
    private TextView tv_salesale_add_person;
    //制单人
    private TextView tv_sale_return_createperson;
    //制单时间
    private TextView tv_sale_return_createtime;
    //备注
    private EditText et_wholesale_add_remarks;

    //RecyclerView和适配器，商品选择列表
    private RecyclerView rc_wholesale_add_choose_product;
    private SaleRetunDetailsProductAapter wholesaleListDetailsProductAapter;

    //选择商品的价格合计
    private TextView tv_wholesale_add_choose_pruduct_price;
    //选择费用的价格合计
    private TextView tv_wholesale_add_choose_cost_price;
    //总合计金额
    private TextView tv_wholesale_add_total_amount;

    //附加费用列表
    private RecyclerView rc_wholesale_add_choose_cost;
    private SaleReturnDetailsCostAapter wholesaleListDetaisCostAdapter;

    //优惠金额
    private EditText et_wholesale_add_discounted_price;
    //应付金额
    private EditText tv_wholesale_add_amount_price;

    private CustomTopBar customTb_topBar;
    private LinearLayout ll_wholesale_add;

    //保存
    private TextView tv_wholesale_add_save;

    //审批人list
    private RecyclerView rc_wholesale_add_reviewer_list;

    private ImageView iv_wholesale_add_choose_cost;

    //审批人的集合
    private List<NewSaleReturnAddBean.result> reviewer_list = new ArrayList<>();

    private int postion_final;
    //选择商品的价格合计
    private double allChoosePrice_product = 0;
    //选择收入或者支出的价格合计
    private double allChoosePrice_cost = 0;
    private boolean flag = true;
    //自定义的dialog
    private CustomDialog customDialog;

    /**
     * Backing list for the product adapter; the adapter keeps this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<NewSalesReturnDetailsBean.ProductList> beanListForProduct = new ArrayList<>();
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    /**
     * Backing list for the cost adapter, refilled in place like the product list so a notify call
     * is enough to show new data.
     */
    private List<NewSalesReturnDetailsBean.OrderCostList> beanListForCost = new ArrayList<>();
    /**
     * Last details bean loaded successfully; it stays null until the first success, and onClick
     * and submit return early while it is null.
     */
    private NewSalesReturnDetailsBean listDetailsBeanList;
    private int postion_final_chooseCost;


    /**
     * The call order matters: initView must run first because both initListener and initData
     * dereference the views it finds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_sale_return_details);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_wholesale_add_customer_name = findViewById(R.id.tv_wholesale_add_customer_name);
        tv_salesale_add_time = findViewById(R.id.tv_salesale_add_phone);
        tv_salesale_add_person = findViewById(R.id.tv_salesale_add_person);
        rc_wholesale_add_reviewer_list = findViewById(R.id.rc_wholesale_add_reviewer_list);
        rc_wholesale_add_choose_product = findViewById(R.id.rc_wholesale_add_choose_product);
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        rc_wholesale_add_choose_cost = findViewById(R.id.rc_wholesale_add_choose_cost);
        tv_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        ll_wholesale_add = findViewById(R.id.ll_wholesale_add);
        tv_wholesale_add_save = findViewById(R.id.tv_wholesale_add_save);
        iv_wholesale_add_choose_cost = findViewById(R.id.iv_wholesale_add_choose_cost);
        et_wholesale_add_remarks = findViewById(R.id.et_wholesale_add_remarks);
        //订单号
        tv_sale_return_details_order_no = findViewById(R.id.tv_sale_return_details_order_no);
        //制单时间
        tv_sale_return_createtime = findViewById(R.id.tv_sale_return_createtime);
        //制单人
        tv_sale_return_createperson = findViewById(R.id.tv_sale_return_createperson);

        customTb_topBar = findViewById(R.id.customTb_topBar);
        // The discount, remark and payable fields are EditTexts but are disabled, so this page
        // only displays the order.
        et_wholesale_add_discounted_price.setEnabled(false);
        et_wholesale_add_remarks.setEnabled(false);
        tv_wholesale_add_amount_price.setEnabled(false);

    }

    private void initListener() {
        tv_wholesale_add_save.setOnClickListener(this);

        customTb_topBar.setRightTextOnClickListener(this);

    }

    private void initData() {

        // The loading dialog is dismissed on every exit path: by showDataToView for a non-null
        // result, and by the branches below for null data, a non-success result, an exception or a
        // network failure.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        // The same id extra is forwarded unchanged to the edit screen in onClick.
        String orderId = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams();
        params.put("ID", orderId);
        // The reply is parsed into NewSalesReturnDetailsBean by the callback, so getData below can
        // be cast to that type.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/WholesaleOrderReturn/WholesaleOrderReturnDetails", params, new ResultBeanCallback<NewSalesReturnDetailsBean>(NewSalesReturnDetailsBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                try {
                    if (resultBean.isSuccess()) {
                        NewSalesReturnDetailsBean result = (NewSalesReturnDetailsBean) resultBean.getData();
                        // If the result is null, showDataToView does nothing, so the loading
                        // dialog is dismissed here.
                        showDataToView(result);
                        if (result == null) {
                            LoadDialog.dismiss(JxcNewSalesReturnDetailsActivity.this);
                        }
                    } else {
                        // A reply flagged as unsuccessful leaves the page empty and only closes
                        // the dialog.
                        LoadDialog.dismiss(JxcNewSalesReturnDetailsActivity.this);
                    }
                } catch (Exception e) {
                    // Any exception thrown while filling the views ends up here, for example a
                    // non-numeric price passed to a BigDecimal constructor, and the dialog is
                    // still closed.
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcNewSalesReturnDetailsActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                // A transport or HTTP failure leaves the previously shown data, if any, in place.
                LoadDialog.dismiss(JxcNewSalesReturnDetailsActivity.this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wholesale_add_save) {//保存
            submit();
        } else if (id == R.id.right_text) {

            // listDetailsBeanList is only set once the details request succeeds, so tapping the
            // top-bar right text before that does nothing; status is also assumed
            // non-null.
            if (listDetailsBeanList == null) {
                return;
            }
            // Status "0", and status "4" with an empty workflow id, open the editor with plain
            // extras; status "2" opens it with newNewUrl set; any other status only shows a toast.
            String status = listDetailsBeanList.getOrder().getStatus();
            String workflowID = listDetailsBeanList.getOrder().getWorkflowID();
            if (status.equals("0")) {
                Intent intent = new Intent(JxcNewSalesReturnDetailsActivity.this, JxcEditSalesReturnActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                intent.putExtra("type",listDetailsBeanList.getOrderType());
                startActivity(intent);
                // Closing this page means the user does not return to stale details after editing;
                // the order is opened fresh from the list instead.
                finish();
            } else if (status.equals("4") && TextUtils.isEmpty(workflowID)) {
                Intent intent = new Intent(JxcNewSalesReturnDetailsActivity.this, JxcEditSalesReturnActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                intent.putExtra("type",listDetailsBeanList.getOrderType());
                startActivity(intent);
                finish();
            }
            else if (status.equals("2")){
                Intent intent = new Intent(JxcNewSalesReturnDetailsActivity.this, JxcEditSalesReturnActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                intent.putExtra("type",listDetailsBeanList.getOrderType());
                // Only the status "2" branch adds this flag, so the edit screen can tell this case
                // apart from the other two.
                intent.putExtra("newNewUrl",true);
                startActivity(intent);
                finish();
            }
            else {
                ToastUtil.showMessage("订单在当前状态不支持编辑");
            }
        }
    }

    private void showDataToView(NewSalesReturnDetailsBean obj) {
        if (obj != null) {
            // Stored before any view is filled, so an exception part-way through still leaves the
            // bean available to onClick and submit.
            listDetailsBeanList = obj;

            //订单号
            tv_sale_return_details_order_no.setText(obj.getOrder().getWholesalelNo());
            //客户名称
            tv_wholesale_add_customer_name.setText(obj.getOrder().getCustomerName());
            //业务时间
            tv_salesale_add_time.setText(obj.getOrder().getBusinessTime());
            //经办人
            tv_salesale_add_person.setText(obj.getOrder().getBusinessName());
            //优惠金额
            et_wholesale_add_discounted_price.setText(obj.getOrder().getDiscountAmount());
            //制单人
            tv_sale_return_createperson.setText(obj.getOrder().getCreateName());
            //制单时间
            tv_sale_return_createtime.setText(obj.getOrder().getCreateTime());
            //备注
            et_wholesale_add_remarks.setText(obj.getOrder().getRemark());

            // Clearing before addAll keeps a reload from onRestart from appending duplicate rows
            // to the list that is already shown.
            beanListForProduct.clear();
            beanListForProduct.addAll(obj.getProductList());
            //适配器
            initAdapterForPoductList();

            beanListForCost.clear();
            beanListForCost.addAll(obj.getOrderCostList());
            //添加费用列表
            initAdapterForCostList();
            //合计费用金额
            tv_wholesale_add_choose_cost_price.setText(obj.getOrder().getCostAmount());

            /**
             * 计算商品金额
             */
            double result = 0.0;
            // Product total: each line's quantity is converted to the big-unit quantity string,
            // multiplied by its wholesale price and added to the running sum. For example, price
            // "12.5" with quantity "2" gives 25.0, then price "3" with quantity "4" adds 12, so
            // the result is 37.0.
            for (int i = 0; i < beanListForProduct.size(); i++){
                //计算大单位下选的数量
                String bigNum = Utils.roundingData(beanListForProduct.get(i).getData().getNum(), beanListForProduct.get(i).getData().getCapacity());
                //订单中的单价
                BigDecimal initS = new BigDecimal(beanListForProduct.get(i).getData().getWholesalePrice());
                //订单中的数量
                BigDecimal initG = new BigDecimal(bigNum);
                //当前的总价
                BigDecimal multiply = initS.multiply(initG);
                //需要叠加的前面的总价
                BigDecimal oldTatilPrice = new BigDecimal("" + result);

                BigDecimal add = multiply.add(oldTatilPrice);
                result = add.doubleValue();
            }
            // This locally computed sum is shown only here; the total and payable amounts below
            // use the server's GoodsPrice instead.
            tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(result));

            //合计总金额
            tv_wholesale_add_total_amount.setText(""+new BigDecimal(obj.getOrder().getGoodsPrice()).add(new BigDecimal(obj.getOrder().getCostAmount())).doubleValue());

            //应付金额
            tv_wholesale_add_amount_price.setText(""+new BigDecimal(obj.getOrder().getGoodsPrice()).add(new BigDecimal(obj.getOrder().getCostAmount())).subtract(new BigDecimal(obj.getOrder().getDiscountAmount())).doubleValue());

            // This line is reached only when every step above succeeded, which is why the callback
            // closes the dialog itself in the other cases.
            LoadDialog.dismiss(JxcNewSalesReturnDetailsActivity.this);

        }
    }


    //填充到商品详情的界面
    private void initAdapterForPoductList() {
        // The adapter is created on the first load only; later reloads just notify it, because it
        // already holds beanListForProduct.
        if (wholesaleListDetailsProductAapter == null) {
            wholesaleListDetailsProductAapter = new SaleRetunDetailsProductAapter(this, beanListForProduct, R.layout.jxc_item_sales_order_list_details);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(wholesaleListDetailsProductAapter);

        } else {
            // notifyDataSetHasChanged is the adapter's own method and is called after the backing
            // list has been refilled.
            wholesaleListDetailsProductAapter.notifyDataSetHasChanged();
        }

    }

    //填充到费用列表的界面
    private void initAdapterForCostList() {
        // Same create-once pattern as the product list; the divider is added only at creation, so
        // repeated reloads do not stack extra dividers.
        if (wholesaleListDetaisCostAdapter == null) {
            wholesaleListDetaisCostAdapter = new SaleReturnDetailsCostAapter(this, beanListForCost, R.layout.jxc_item_scannint_into_details_for_cost);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_cost.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(wholesaleListDetaisCostAdapter);

        } else {
            wholesaleListDetaisCostAdapter.notifyDataSetHasChanged();
        }
    }


    @Override
    public void onItemClick(int position) {
    }


    /**
     * Builds a print ticket from the loaded order and opens a printer screen; it does nothing
     * until details have loaded.
     */
    private void submit() {

        if (listDetailsBeanList == null) {
            return;
        }
        PrinterLibBean printerLibBean = new PrinterLibBean();
        //打印参数设置（店铺名称销售退货单票据）
        String title = UserManage.currentUser().getShopName() + "销售退货单票据";
        /**
         * 销售退货单编号：
         * 客户姓名：
         * 业务时间：
         * 经办人： xxxx
         * ****************
         */
        String topContent = "销售退货单编号：" + "\n" + listDetailsBeanList.getOrder().getWholesalelNo() + "\n"
                + "客户姓名：" + listDetailsBeanList.getOrder().getCustomerName()  + "\n"
                + "业务时间：" + listDetailsBeanList.getOrder().getBusinessTime()  + "\n"
                + "经办人：" + listDetailsBeanList.getOrder().getBusinessName() + "\n"
                + "-------------------------------" + "\n";

        /**
         *合计金额:
         *优惠金额:
         *应付金额:
         * ************
         * 制单人：
         * 制单时间：
         * 备注：
         **/
        String allinPathContent = "合计金额：￥" + tv_wholesale_add_total_amount.getText().toString() +
                "\n" + "优惠金额：￥" + et_wholesale_add_discounted_price.getText().toString() +
                "\n" + "应付金额：￥" + tv_wholesale_add_amount_price.getText().toString() +"\n"+"-------------------------------" +
                "\n" + "制单人：" + listDetailsBeanList.getOrder().getCreateName() +
                "\n" + "制单时间：" + listDetailsBeanList.getOrder().getCreateTime() +
                "\n" + "备注 ："+listDetailsBeanList.getOrder().getRemark()+"\n" +
                "-------------------------------" + "\n";

        printerLibBean.setTitle(title);
        printerLibBean.setContentTop(topContent);
        printerLibBean.setContentBottom(allinPathContent);
        printerLibBean.setPrientLists(getProductListPrint());
        // The middle section is null when there are no cost lines, which getCostListPrint signals
        // by returning the empty string, and holds the cost text otherwise.
        printerLibBean.setContentMiddle(getCostListPrint() == "" ? null : getCostListPrint());

        Intent intent;
        // If a printer address is cached, the Bluetooth printer screen opens; otherwise the
        // general print settings screen opens. Both receive the same bean.
        if (!TextUtils.isEmpty(new PrinterCacheBySp(JxcNewSalesReturnDetailsActivity.this).getPrinterAddress())) {
            intent = new Intent(JxcNewSalesReturnDetailsActivity.this, PrinterBlueToothSettingActivity.class);
        } else {
            intent = new Intent(JxcNewSalesReturnDetailsActivity.this, PrintSettingActivity.class);
        }
        intent.putExtra("KEY_PRINT_BEAN", printerLibBean);
        startActivity(intent);
    }

    /**
     *  *商品：
     *商品列表
     */

    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {

        // Returns null rather than an empty list when the order has no products; submit passes
        // that value on unchanged.
        ArrayList<PrinterLibBean.PrientList> prientLists = null;

        // Reads the stored bean's product list directly; after showDataToView this holds the same
        // rows as beanListForProduct.
        if (listDetailsBeanList.getProductList().size() > 0) {

            prientLists = new ArrayList<>();

            for (int i = 0; i < listDetailsBeanList.getProductList().size(); i++) {

                NewSalesReturnDetailsBean.ProductList addProductListBean = listDetailsBeanList.getProductList().get(i);
                PrinterLibBean.PrientList pretList = new PrinterLibBean.PrientList();
                pretList.setLeftColumnName("单价");
                pretList.setSecondColumName("数量");
                pretList.setThirdColumName("总价");
                // This is the same big-unit conversion used for the on-screen total, so each
                // printed line total matches the displayed sum. For example, "2" times "12.5"
                // prints as 25.0.
                String bigNumStr = Utils.roundingData(addProductListBean.getData().getNum(), addProductListBean.getData().getCapacity());
                //单价
                pretList.setLeft(addProductListBean.getData().getWholesalePrice());
                //数量
                pretList.setMiddle(bigNumStr + addProductListBean.getData().getPackingUnit() );
                //总价
                pretList.setRight(String.valueOf(new BigDecimal(bigNumStr).multiply(new BigDecimal(addProductListBean.getData().getWholesalePrice())).doubleValue()));
                // The row name is the product name and its specification joined by a single space.
                pretList.setName(addProductListBean.getData().getProductName()+" "+addProductListBean.getData().getSpecification());
                prientLists.add(pretList);
            }
        }

        return prientLists;
    }

    /**
     *  附加费用
     */

    public String getCostListPrint() {

        // Builds the cost section as a header, then one "name:amount" line for each cost, then a
        // separator. For example, two costs of 10 and 5 produce four lines.
        String prientResult = "";
        if (beanListForCost.size() > 0 || beanListForCost.size()>0) {
            prientResult += ""+"费用详情："+"\n";
            for (int i = 0; i < beanListForCost.size(); i++) {
                NewSalesReturnDetailsBean.OrderCostList addOrderCostLists1 = beanListForCost.get(i);
                prientResult += addOrderCostLists1.getCostName() + ":" + addOrderCostLists1.getCostAmount() + "\n";
            }
            prientResult +="-------------------------------" + "\n";
        } else {
            prientResult = "";
        }
        if (beanListForCost.size() <= 0){
            prientResult = "";
        }
        return prientResult;
    }

    //再返回刷新本页面数据
    @Override
    protected void onRestart() {
        // Runs when the user comes back from a screen opened here, such as a print screen. The
        // details are fetched again and the existing adapters are notified rather than recreated.
        super.onRestart();
        initData();
    }
}
