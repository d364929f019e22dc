/*
 * Shows one sales order's details, fetched by the "id" Intent extra, and turns them into a print
 * job. onCreate binds the views, starts the request and registers with EventBus. The success
 * callback hands the bean to showDataToView, which fills the text fields, refills the product,
 * cost and gift lists that the adapters were given, and then lets allPrice compute the totals. The
 * print button builds a PrinterLibBean from the stored bean and from the totals already rendered
 * as text. A PrientSuccessEvent reporting success closes the screen, and onDestroy unregisters
 * from EventBus.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SalesOrderListDetailsCostAapter;
import com.obrevio.hmapp.jxc.adapter.SalesOrderListDetailsGifAdapter;
import com.obrevio.hmapp.jxc.adapter.SalesOrderListDetailsProductAapter;
import com.obrevio.hmapp.jxc.entity.SalesOrdeListDetailsBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.carsalesaddchooseproduct.CarsalesAddChooseProductContract;
import com.obrevio.hmapp.jxc.print.bean.PrientSuccessEvent;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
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
 *  进销存/销售单列表详情
 */
public class JxcSalesOrdeListDetailsActivity extends BaseMvpActivity<CarsalesAddChooseProductContract.Presenter, CarsalesAddChooseProductContract.View>
        implements View.OnClickListener{
    private RecyclerView rc_scanning_into_product_list;
    private RecyclerView rc_scanning_into_cost_list;
    private RecyclerView rc_scanning_into_gif_list;
    /**
     * The same instance is passed to the product adapter's constructor; it is cleared and refilled
     * in place, never reassigned, and the adapter is then notified. The cost and gift lists below
     * follow the same rule.
     */
    private List<SalesOrdeListDetailsBean.ProductList> beanListForProduct = new ArrayList<>();//产品列表
    private List<SalesOrdeListDetailsBean.OrderCostList> beanListForCost = new ArrayList<>();//费用单列表
    private List<SalesOrdeListDetailsBean.Gift> chooseGifBeanList = new ArrayList<>();//添加的赠品

    private TextView tv_scanning_into_number,tv_business_name,tv_business_time,tv_customer_name,
            tv_scanning_into_product_total,tv_scanning_into_total_cost,tv_scanning_into_all_price,
            tv_scanning_into_discountAmount,tv_scanning_into_costAmount,tv_scanning_into_should_price,
            tv_scanning_into_prepared_by,tv_scanning_into_prepared_time,tv_scanning_into_remark,
            tv_sale_order_list_details_phone,tv_sale_order_list_details_idcode;
    /**
     * Last loaded order; null until a successful response carries data. onClick prints nothing
     * while it is null, and allPrice, getProductListPrint and the printed header read from it.
     */
    private SalesOrdeListDetailsBean listDetailsBeanList;
    private TextView tv_sales_order_list_details_print;//打印

    private SalesOrderListDetailsCostAapter salesOrderListDetailsCostAdapter; // 费用单
    private SalesOrderListDetailsGifAdapter salesOrderListDetailsGifAdapter; // 赠品
    private SalesOrderListDetailsProductAapter salesOrderListDetailsProductAdapter; // 产品列表

    /**
     * Separator that initAdapterForGifList shows only when the gift list is empty.
     */
    private View view_line;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_orde_list_details);
        // initView must run before initData, because the request callback and showDataToView write
        // into the views it looks up.
        initView();
        initData();
        // Registration happens after the request starts, but before any print screen can be
        // opened, so PrientSuccessEvent reaches onEvent.
        initRegister();
    }

    /**
     *  初始化EventBus注册
     */
    private void initRegister() {
        // Pairs with the unregister in onDestroy; onEvent is the handler EventBus calls for
        // PrientSuccessEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        CustomTopBar ctb_add_customer = (CustomTopBar)findViewById(R.id.ctb_add_customer);
        // The top bar's right text is hidden, because this screen only displays data.
        ctb_add_customer.setRightTextVisible(false);
        tv_scanning_into_number = (TextView)findViewById(R.id.tv_scanning_into_number);
        tv_business_name = (TextView)findViewById(R.id.tv_business_name);
        tv_business_time = (TextView)findViewById(R.id.tv_business_time);
        tv_customer_name = (TextView)findViewById(R.id.tv_customer_name);
        rc_scanning_into_product_list = (RecyclerView)findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_product_total = (TextView)findViewById(R.id.tv_scanning_into_product_total);
        rc_scanning_into_cost_list = (RecyclerView)findViewById(R.id.rc_scanning_into_cost_list);
        tv_scanning_into_total_cost = (TextView)findViewById(R.id.tv_scanning_into_total_cost);
        tv_scanning_into_all_price = (TextView)findViewById(R.id.tv_scanning_into_all_price);
        tv_scanning_into_discountAmount = (TextView)findViewById(R.id.tv_scanning_into_discountAmount);
        tv_scanning_into_costAmount = (TextView)findViewById(R.id.tv_scanning_into_costAmount);
        tv_scanning_into_should_price = (TextView)findViewById(R.id.tv_scanning_into_should_price);
        rc_scanning_into_gif_list = (RecyclerView)findViewById(R.id.rc_scanning_into_gif_list);
        tv_scanning_into_prepared_by = (TextView)findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_prepared_time = (TextView)findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_remark = (TextView)findViewById(R.id.tv_scanning_into_remark);

        tv_sales_order_list_details_print = (TextView)findViewById(R.id.tv_sales_order_list_details_print);
        tv_sale_order_list_details_phone = (TextView)findViewById(R.id.tv_sale_order_list_details_phone);
        tv_sale_order_list_details_idcode = (TextView)findViewById(R.id.tv_sale_order_list_details_idcode);

        view_line = findViewById(R.id.view_line);
        // 打印
        tv_sales_order_list_details_print.setOnClickListener(this);

        //时间/业务员
        findViewById(R.id.ll_time).setVisibility( View.VISIBLE);
        findViewById(R.id.ll_business).setVisibility(View.VISIBLE);
    }


    /**
     * 接收数据
     */
    private void initData() {
        // The loading dialog stays up until the callback dismisses it, whatever the outcome.
        showLoading(R.string.jxc_main_init_account_info, false);
        // getStringExtra returns null when the caller omitted "id"; the value is put into the
        // params as is.
        String id = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams();
        params.put("ID",id);
        // Posts the ID to the sales order endpoint and parses the response into
        // SalesOrdeListDetailsBean.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_SalesOrder/Get_SalesOrder", params, new ResultBeanCallback<SalesOrdeListDetailsBean>(SalesOrdeListDetailsBean.class) {
            @Override
            public void onResultSuccess(ResultBean<SalesOrdeListDetailsBean> resultBean) {
                super.onResultSuccess(resultBean);
                // dismissLoading in finally closes the dialog on success, on a reported failure
                // and on any exception thrown while filling the views; the earlier calls inside
                // the branches repeat it.
                try {
                    if (resultBean.isSuccess()) {
                        dismissLoading();
                        SalesOrdeListDetailsBean data = resultBean.getData();
                        showDataToView(data);
                    } else {
                        // A response whose isSuccess is false only shows a toast, so the screen
                        // stays empty and printing stays disabled.
                        ToastUtil.showMessage("失败，请稍后再试");
                        dismissLoading();
                    }
                } catch (Exception e) {
                    // Exceptions thrown while showing the data, for example from a null nested
                    // list, are printed and swallowed, and the screen keeps whatever was filled so
                    // far.
                    e.printStackTrace();
                    dismissLoading();
                }finally {
                    dismissLoading();
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                // After the superclass handling, only the dialog is closed here.
                super.onResultFailure(e);
                dismissLoading();
            }
        });
    }

    /**
     *  展示到控件
     */
    private void showDataToView(SalesOrdeListDetailsBean data) {
        // Null data leaves every field and list untouched, but the dialog is still dismissed
        // below.
        if(data!=null) {
            // Stored before allPrice runs, because allPrice and the print code read the order from
            // this field.
            listDetailsBeanList = data;
            tv_scanning_into_number.setText(data.getOrder().getSalesNo());
            tv_customer_name.setText(data.getOrder().getContact());
            tv_business_time.setText(data.getOrder().getBusinessTime());//业务时间
            tv_business_name.setText(data.getOrder().getBusinessName());//业务员

            tv_scanning_into_total_cost.setText(data.getOrder().getCostAmount());//费用合计
            // A provisional value; allPrice overwrites it with CostAmount plus GoodsPrice.
            tv_scanning_into_all_price.setText(data.getOrder().getCostAmount());//总金额，在allPrice中重新计算
            tv_scanning_into_discountAmount.setText(data.getOrder().getDiscountAmount());
            tv_scanning_into_prepared_by.setText(data.getOrder().getCreateName());
            tv_scanning_into_prepared_time.setText(data.getOrder().getCreateTime());
            tv_scanning_into_remark.setText(data.getOrder().getRemark());
            tv_sale_order_list_details_phone.setText(data.getOrder().getMobile());
            tv_sale_order_list_details_idcode.setText(data.getOrder().getIDCode());

            //产品数据
            beanListForProduct.clear();
            // addAll after clear keeps the list instance the adapter was given, so a repeated load
            // replaces rows instead of appending them.
            beanListForProduct.addAll(data.getProductList());
            initAdapterForPoductList();

            //费用数据
            beanListForCost.clear();
            beanListForCost.addAll(data.getOrderCostList());
            initAdapterForCostList();
            chooseGifBeanList.clear();

            // 添加赠品
            for (int i = 0; data.getGift().size()>0 && i <data.getGift().size();i++){
                // Copies the name of each gift's first category into the gift data as its unit
                // name. The gift rows and getCostListPrint then print it after the gift number.
                SalesOrdeListDetailsBean.category_gif category_gif = data.getGift().get(i).getCategory().size() > 0 ? data.getGift().get(i).getCategory().get(0) : null;
                // A missing or null first category leaves that gift's unit name unchanged.
                if (category_gif!=null)
                    data.getGift().get(i).getData().setUnitName(category_gif.getName());
            }
            chooseGifBeanList.addAll(data.getGift());
            initAdapterForGifList();
            // Runs last, because it needs both the refilled product list and listDetailsBeanList.
            allPrice();
        }

        // Also runs when data is null, so the dialog never outlives this call.
        LoadDialog.dismiss(JxcSalesOrdeListDetailsActivity.this);
    }

    /**
     *  计算价格
     */
    private void allPrice() {
        // Sums num × wholesalePrice over the products through BigDecimal, feeding the running
        // double back in via its string form. For example, 2 at 3.5 and 1 at 4 give 7.0 and then
        // 11.0, and the field shows "11.0".
        double profit = 0.00;
        //商品金额
        for (int i = 0; beanListForProduct !=null && i< beanListForProduct.size(); i++){
            profit= new BigDecimal(beanListForProduct.get(i).getData().getNum()).multiply(new BigDecimal(beanListForProduct.get(i).getData().getWholesalePrice()))
                    .add(new BigDecimal(profit + "")).doubleValue();
        }
        // This product total is only displayed. The total amount below uses the server's
        // CostAmount plus GoodsPrice instead, so cost 10 and goods 100 show "110.0".
        tv_scanning_into_product_total.setText(profit+"");//商品合计

        //商品金额（总金额）= 产品金额+费用金额
        tv_scanning_into_all_price.setText(new BigDecimal(listDetailsBeanList.getOrder().getCostAmount())
                        .add(new BigDecimal(listDetailsBeanList.getOrder().getGoodsPrice())).doubleValue()+"");

        //优惠金额
        String discountAmount = tv_scanning_into_discountAmount.getText().toString().trim();

        //总金额
        String all = tv_scanning_into_all_price.getText().toString().trim();

        // Actual received amount, taken from ActuallPayAmount and shown as double text, so "50"
        // shows as "50.0".
        tv_scanning_into_costAmount.setText(new BigDecimal(listDetailsBeanList.getOrder().getActuallPayAmount()).doubleValue()+"");//实收金额

        // Amount due is goods + cost − discount, all from the server order. For example, 100 + 10
        // − 5 shows "105.0".
        tv_scanning_into_should_price.setText(new BigDecimal(listDetailsBeanList.getOrder().getGoodsPrice())
                .add(new BigDecimal(listDetailsBeanList.getOrder().getCostAmount()))
                .subtract(new BigDecimal(listDetailsBeanList.getOrder().getDiscountAmount())).doubleValue()+"");//应收金额 = 商品金额 + 费用金额 - 优惠金额
    }

    /**
     *  产品数据列表
     */
    private void initAdapterForPoductList() {
        // The first call creates the adapter over the shared list and configures the RecyclerView
        // once; later calls only notify it, so decorations are never added twice.
        if (salesOrderListDetailsProductAdapter == null) {
            salesOrderListDetailsProductAdapter = new SalesOrderListDetailsProductAapter(this, beanListForProduct, R.layout.jxc_item_sales_order_list_details);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);//作用是在固定了rec_product_list大小的情况下，使得recycleView滑动更加流畅.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);//中NestedScrollingEnable属性解决滑动卡顿
            rc_scanning_into_product_list.setAdapter(salesOrderListDetailsProductAdapter);
        } else {
            // notifyDataSetHasChanged is the adapter's own refresh method, called after the
            // backing list was refilled.
            salesOrderListDetailsProductAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     *  费用单列表
     */
    private void initAdapterForCostList() {
        // Same create-once, notify-later pattern as the product list, backed by beanListForCost.
        if (salesOrderListDetailsCostAdapter == null) {
            salesOrderListDetailsCostAdapter = new SalesOrderListDetailsCostAapter(this, beanListForCost, R.layout.jxc_item_scannint_into_details_for_cost);
            rc_scanning_into_cost_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_cost_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_cost_list.setHasFixedSize(true);//作用是在固定了rec_product_list大小的情况下，使得recycleView滑动更加流畅.
            rc_scanning_into_cost_list.setNestedScrollingEnabled(false);//中NestedScrollingEnable属性解决滑动卡顿
            rc_scanning_into_cost_list.setAdapter(salesOrderListDetailsCostAdapter);
        } else {
            salesOrderListDetailsCostAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     *  赠品列表
     */
    private void initAdapterForGifList() {
        // Same create-once, notify-later pattern, backed by chooseGifBeanList.
        if (salesOrderListDetailsGifAdapter == null) {
            salesOrderListDetailsGifAdapter = new SalesOrderListDetailsGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_scannint_into_details_for_gif);
            rc_scanning_into_gif_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_gif_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_gif_list.setHasFixedSize(true);//作用是在固定了rec_product_list大小的情况下，使得recycleView滑动更加流畅.
            rc_scanning_into_gif_list.setNestedScrollingEnabled(false);//中NestedScrollingEnable属性解决滑动卡顿
            rc_scanning_into_gif_list.setAdapter(salesOrderListDetailsGifAdapter);

        } else {
            salesOrderListDetailsGifAdapter.notifyDataSetHasChanged();
        }
        // The separator is hidden when gifts are shown and visible when there are none.
        if (chooseGifBeanList.size()>0){
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CarsalesAddChooseProductContract.Presenter createPresenter() {
        // No presenter is created; this screen runs its own request in initData.
        return null;
    }

    @Override
    public void onClick(View v) {

        // Only the print button is given this listener, in initView.
        switch (v.getId()){
            //打单
            case R.id.tv_sales_order_list_details_print:
                // Printing needs a loaded order, so clicks before a successful response do
                // nothing.
                if (listDetailsBeanList!=null)
                    switch (v.getId()){
                        //打单
                        case R.id.tv_sales_order_list_details_print:
                            PrinterLibBean printerLibBean = new PrinterLibBean();
                            // The title is the order's member name followed by the retail receipt
                            // label.
                            String title = listDetailsBeanList.getOrder().getMemberName()+"零售票据";
                            // Header block of the receipt. The ID-card line appears only when
                            // getIdCode finds a value, and a dashed rule closes the block.
                            String contentTop = "零售单编码：\n"+listDetailsBeanList.getOrder().getSalesNo()+"\n"
                                    +"联系人名称："+listDetailsBeanList.getOrder().getContact()+"\n"
                                    +"联系人电话："+listDetailsBeanList.getOrder().getMobile()+"\n"
                                    + getIdCode() +"店铺名称："+listDetailsBeanList.getOrder().getMemberName()+"\n"
                                    +"业务时间："+listDetailsBeanList.getOrder().getBusinessTime()+"\n"
                                    +"经办人："+listDetailsBeanList.getOrder().getBusinessName()+"\n"
                                    +"-------------------------------\n";
                            // The totals come from the displayed text, not the bean, so the
                            // receipt matches what allPrice rendered, including the ".0" suffix.
                            String contentBottom = "合计金额：￥"+tv_scanning_into_all_price.getText().toString()+"\n"
                                    +"优惠金额：￥"+tv_scanning_into_discountAmount.getText().toString()+"\n"
                                    +"应收金额：￥"+tv_scanning_into_should_price.getText().toString()+"\n"
                                    +"实收金额：￥"+tv_scanning_into_costAmount.getText().toString()+"\n"
                                    +"-------------------------------\n"
                                    +"制单人："+listDetailsBeanList.getOrder().getCreateName()+"\n"
                                    +"制单时间："+listDetailsBeanList.getOrder().getCreateTime()+"\n"
                                    +"-------------------------------\n";

                            printerLibBean.setTitle(title);
                            printerLibBean.setContentTop(contentTop);
                            printerLibBean.setContentBottom(contentBottom);
                            // The product rows; null when the order has no products.
                            printerLibBean.setPrientLists(getProductListPrint());
                            // The middle section carries the cost and gift text, or an empty
                            // string when there are neither.
                            printerLibBean.setContentMiddle(getCostListPrint());

                            Intent intent;
                            // With no cached printer address, PrintSettingActivity opens first so
                            // a printer can be chosen; otherwise the Bluetooth print screen opens
                            // directly.
                            if(TextUtils.isEmpty(new PrinterCacheBySp(this).getPrinterAddress())){
                                intent = new Intent(this, PrintSettingActivity.class);
                            }else{
                                intent = new Intent(this, PrinterBlueToothSettingActivity.class);
                            }
                            // The bean travels as an extra under KEY_PRINT_BEAN, so PrinterLibBean
                            // must be Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("KEY_PRINT_BEAN",printerLibBean);
                            startActivity(intent);
                            break;
                    }
                break;
        }
    }

    /**
     *  获取身份证
     */
    private String getIdCode() {
        // Reads the displayed ID code rather than the bean. An empty value yields "", so no ID
        // line is printed.
        String idcode = tv_sale_order_list_details_idcode.getText().toString().trim();
        if (TextUtils.isEmpty(idcode))
            return "";
        return  "身份证号："+idcode  + "\n";
    }

    /**
     *  获取产品列表 用于打印 productList PrientList
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {
        // Stays null, not an empty list, when the order has no products.
        ArrayList<PrinterLibBean.PrientList> lists = null;
        if (listDetailsBeanList.getProductList().size()>0) {
            lists = new ArrayList<>();
            for (int i=0 ;i<listDetailsBeanList.getProductList().size();i++){
                SalesOrdeListDetailsBean.data data = listDetailsBeanList.getProductList().get(i).getData();

                PrinterLibBean.PrientList prientList = new PrinterLibBean.PrientList();

                // Barcodes from the product's code list; an empty list when it has none.
                prientList.setListCode(getCodeListPrint(listDetailsBeanList.getProductList().get(i)));//条码
                prientList.setLeft(data.getWholesalePrice());//左边
                // Quantity and packing unit are joined with no space, so num 2 and unit "box" give
                // "2box".
                prientList.setMiddle(data.getNum()+data.getPackingUnit());//中间
                prientList.setName(listDetailsBeanList.getProductList().get(i).getData().getProductName()+" "+listDetailsBeanList.getProductList().get(i).getData().getSpecification());//产品名称
                // Line total as double text, so 2 at 3.5 gives "7.0".
                prientList.setRight(String.valueOf(new BigDecimal(data.getNum()).multiply(new BigDecimal(data.getWholesalePrice())).doubleValue()));//产品总价

                lists.add(prientList);
            }
        }
        return lists;
    }

    /**
     *  产品列表条码 用于打印 PrientList ProductList
     */
    private ArrayList<String> getCodeListPrint(SalesOrdeListDetailsBean.ProductList productList) {
        // Always returns a list, empty when lstCode is null or has no entries.
        ArrayList<String> codes = new ArrayList<>();
        if( productList.getLstCode()!=null && productList.getLstCode().size()>0) {
            for (int i = 0;i<productList.getLstCode().size();i++){
                codes.add(productList.getLstCode().get(i).getCode());
            }
        }
        return codes;
    }

    /**
     *  费用及赠品内容 用于打印
     */
    public String getCostListPrint() {
        // Stays empty when there are neither costs nor gifts.
        String content = "";
        if (beanListForCost.size()>0||chooseGifBeanList.size()>0) {

            //添加赠品的内容
            String chooseGifName = "赠品详情：" + "\n";
            for (int i = 0; i< chooseGifBeanList.size();i++){
                SalesOrdeListDetailsBean.Gift gift = chooseGifBeanList.get(i);
                // Each gift line is name:number followed by the unit name that showDataToView
                // copied from the category.
                chooseGifName = chooseGifName+gift.getData().getGiftProductName()+":"+gift.getData().getGiftNumber()+gift.getData().getUnitName()+"\n";
            }
            chooseGifName = chooseGifName+"-------------------------------\n";

            //添加费用的内容
            String costName = "费用详情：" + "\n";
            for (int i = 0; i< beanListForCost.size();i++){
                SalesOrdeListDetailsBean.OrderCostList orderCostList = beanListForCost.get(i);
                // Each cost line is name:amount, with the amount printed as the server sent it.
                costName = costName+orderCostList.getCostName()+":"+orderCostList.getCostAmount()+"\n";
            }
            costName = costName+"-------------------------------\n";
            // The cost section comes before the gift section, and each appears only if its list is
            // non-empty. With one cost and no gifts, only the cost header, its line and a rule
            // remain.
            content = (beanListForCost.size()>0?costName:"")+ (chooseGifBeanList.size()>0?chooseGifName:"");
        }

        return content;
    }

    /**
     *  EventBus 打印成功后关闭页面
     */
    public void onEvent(PrientSuccessEvent rb) {
        // Only a successful print closes the screen; a failed one leaves it open so printing can
        // be retried.
        if(rb.isSuccess()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no further print events reach a finished activity.
        EventBus.getDefault().unregister(this);
    }
}
