/*
 * Loads one car-sales order from the server by the "id" intent extra, shows its header, product,
 * cost and gift lists in read-only form, and turns it into a printable receipt. initData posts the
 * request and its callback hands the parsed bean to showDataToView, which stores it, refills the
 * three lists the adapters share, and runs allPrice to fill the amount fields. Printing is only
 * possible after that load, because onClick returns until the bean field is set. onClick then
 * reads the totals back from the on-screen fields and builds a PrinterLibBean from the header,
 * getProductListPrint and getCostListPrint, then opens a printer screen chosen by whether a
 * printer address is cached.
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
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesAddChooseGifAdapter;
import com.obrevio.hmapp.jxc.adapter.CarSalesAddChooseProductPrientAapter;
import com.obrevio.hmapp.jxc.adapter.CarSalesChoseProductCostAapter;
import com.obrevio.hmapp.jxc.entity.JxcCarSalesAddChooseProductPrientBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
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
 * 车销订单详情的界面(打印)
 */
public class JxcCarSalesAddChooseProductPrientActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView rc_car_sales_add_choose_product;//选择的商品的集合
    private RecyclerView rc_car_sales_add_choose_product_choose_cost;//选择的费用的集合
    private RecyclerView rc_scanning_into_gif_list;//选择的赠品的集合
    private TextView tv_car_sales_add_choose_product_save;//打印
    private TextView tv_wholesale_add_wholesale_no;//订单编码
    private TextView tv_car_sales_add_choose_product_client_name;//客户的名称
    private TextView tv_car_sales_add_choose_product_out_of_warehouse;//出库库房
    private TextView tv_wholesale_add_choose_pruduct_price;//商品的价格
    private TextView tv_wholesale_add_choose_cost_price;//费用金额
    private TextView tv_wholesale_add_total_amount;//合计金额
    private EditText et_wholesale_add_discounted_price;//优惠金额
    private EditText tv_wholesale_add_amount_price;//应收金额
    private EditText et_car_sales_add_choose_product_remarks;//备注
    /**
     * These three lists are handed to their adapters as the same instances, so showDataToView
     * refills them with clear and addAll and then notifies the adapter instead of building new
     * lists.
     */
    private List<JxcCarSalesAddChooseProductPrientBean.ProductList> beanListForProduct = new ArrayList<>();//商品的集合
    private List<JxcCarSalesAddChooseProductPrientBean.OrderCostList> beanListForCost = new ArrayList<>();//费用的集合
    private List<JxcCarSalesAddChooseProductPrientBean.Gift> chooseGifBeanList = new ArrayList<>();//赠品集合
    private TextView tv_car_sales_createPerson;//制单人
    private TextView tv_car_sales_createTime;//制单时间
    /**
     * Divider line that is hidden whenever the order has at least one gift and shown when it has
     * none.
     */
    private View view_line;

    private CarSalesAddChooseProductPrientAapter salesOrderListDetailsProductAdapter;
    private CarSalesChoseProductCostAapter salesOrderListDetailsCostAdapter;
    private CarSalesAddChooseGifAdapter carSalesAddChooseGifAdapter;
    /**
     * Stays null until a successful load reaches showDataToView, and onClick uses that null as its
     * "not loaded yet" signal.
     */
    private JxcCarSalesAddChooseProductPrientBean listDetailsBeanList;//数据源

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_add_choose_prient_product);
        initView();
        initListener();
        initData();
        // Runs with the still-empty product list so the list view has its adapter before data
        // arrives; the call after loading then takes the notify branch.
        initAdapterForPoductList();
    }

    //初始化事件
    private void initListener() {
        // Only the print button has a listener; the input fields are disabled in initView, so the
        // screen is view-only.
        tv_car_sales_add_choose_product_save.setOnClickListener(this);
    }

    //初始化view
    private void initView() {
        //订单编号
        tv_wholesale_add_wholesale_no = findViewById(R.id.tv_wholesale_add_wholesale_no);
        //客户名称
        tv_car_sales_add_choose_product_client_name = findViewById(R.id.tv_car_sales_add_choose_product_client_name);
        //出库库房
        tv_car_sales_add_choose_product_out_of_warehouse = findViewById(R.id.tv_car_sales_add_choose_product_out_of_warehouse);
        //商品的集合
        rc_car_sales_add_choose_product = findViewById(R.id.rc_car_sales_add_choose_product);
        //商品的价格
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        //费用的集合
        rc_car_sales_add_choose_product_choose_cost = findViewById(R.id.rc_car_sales_add_choose_product_choose_cost);
        //费用的合计价格
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_car_sales_add_choose_product_choose_cost_price);
        //合计的金额
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        //优惠金额
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        //应收金额价格
        tv_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        //备注的内容
        et_car_sales_add_choose_product_remarks = findViewById(R.id.et_car_sales_add_choose_product_remarks);
        //打印按钮
        tv_car_sales_add_choose_product_save = findViewById(R.id.tv_car_sales_add_choose_product_save);
        //制单人
        tv_car_sales_createPerson = findViewById(R.id.tv_car_sales_createPerson);
        //制单时间
        tv_car_sales_createTime = findViewById(R.id.tv_car_sales_createTime);

        view_line = findViewById(R.id.view_line);
        //赠品的列表
        rc_scanning_into_gif_list = findViewById(R.id.rc_scanning_into_gif_list);

        // The shared layout's save button is relabelled so it starts printing here.
        tv_car_sales_add_choose_product_save.setText("打印");
        //客户名称 和 出库的库房去掉图标
        tv_car_sales_add_choose_product_client_name.setCompoundDrawables(null, null, null, null);
        tv_car_sales_add_choose_product_out_of_warehouse.setCompoundDrawables(null, null, null, null);

        // Discount, receivable and remark are shown but cannot be edited, so the printed amounts
        // always match what the server sent.
        et_wholesale_add_discounted_price.setEnabled(false);
        tv_wholesale_add_amount_price.setEnabled(false);
        et_car_sales_add_choose_product_remarks.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        //数据未加载完成时不能打印
        if (listDetailsBeanList == null) {
            // Ignores taps until showDataToView has stored the order, since every line below reads
            // the order and the computed totals.
            return;
        }
        PrinterLibBean printerLibBean = new PrinterLibBean();
        //商家的标题
        String printTopTitle = listDetailsBeanList.getOrder().getMemberName() + "车销票据";
        //车销的单号 联系人姓名 出库库房
        String printTextTop = "车销编码：\n" + listDetailsBeanList.getOrder().getCarSalesNo() +
                "\n联系人姓名：" + listDetailsBeanList.getOrder().getCustomerName() +
                "\n出库库房：" + listDetailsBeanList.getOrder().getStoreHouseName() +
                "\n-------------------------------\n";
        //订单的合计金额、优惠金额、应收金额、制单人和时间
        String printTextConcent = "合计金额：￥" + tv_wholesale_add_total_amount.getText().toString() +
                "\n优惠金额：￥" + et_wholesale_add_discounted_price.getText().toString() +
                "\n应收金额：￥" + tv_wholesale_add_amount_price.getText().toString() +
                "\n-------------------------------\n" +
                "制单人：" + listDetailsBeanList.getOrder().getCreateName() +
                "\n制单时间：" + listDetailsBeanList.getOrder().getCreateTime() +
                "\n-------------------------------\n";


        printerLibBean.setTitle(printTopTitle);
        printerLibBean.setContentTop(printTextTop);
        printerLibBean.setContentBottom(printTextConcent);
        printerLibBean.setPrientLists(getProductListPrint());//商品信息
        // When there are no costs and no gifts the summary is empty and the middle section is
        // passed as null; otherwise it holds the cost block, then the gift block.
        printerLibBean.setContentMiddle(getCostListPrint() == "" ? null : getCostListPrint());//费用概述
        Class clz = null;
        //根据是否已保存打印机地址来确定跳转的界面
        PrinterCacheBySp printerCacheBySp = new PrinterCacheBySp(this);
        // No cached printer address sends the user to the general print settings screen; a saved
        // address goes straight to the Bluetooth printer screen.
        if (TextUtils.isEmpty(printerCacheBySp.getPrinterAddress())) {
            clz = PrintSettingActivity.class;
        } else {
            clz = PrinterBlueToothSettingActivity.class;
        }
        Intent intent = new Intent(this, clz);
        //打印所需要的bean
        intent.putExtra("KEY_PRINT_BEAN", printerLibBean);
        startActivity(intent);
    }

    //初始化数据源
    private void initData() {
        //初始化网络请求的参数
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();
        String ID = getIntent().getStringExtra("id");
        // Without an "id" extra the request is still sent, just with no ID parameter.
        if (!TextUtils.isEmpty(ID)) {
            params.put("ID", ID);
        }
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/GetCarSalesOrderDetail", params, new ResultBeanCallback(JxcCarSalesAddChooseProductPrientBean.class) {
            @Override
            public void onResultSuccess(ResultBean data) {
                super.onResultSuccess(data);
                try {
                    if (data.isSuccess()) {
                        // This local shadows the field of the same name; the field is only set
                        // inside showDataToView.
                        JxcCarSalesAddChooseProductPrientBean listDetailsBeanList = (JxcCarSalesAddChooseProductPrientBean) data.getData();
                        //用来显示数据
                        showDataToView(listDetailsBeanList);
                    } else {
                        ToastUtil.showMessage("失败，请稍后再试");
                        LoadDialog.dismiss(JxcCarSalesAddChooseProductPrientActivity.this);
                    }
                } catch (Exception e) {
                    // Any exception while reading or displaying the result is logged, a message
                    // shown and the dialog closed; the bean field is cleared so printing stays
                    // blocked for a partly filled screen.
                    e.printStackTrace();
                    JxcCarSalesAddChooseProductPrientActivity.this.listDetailsBeanList = null;
                    ToastUtil.showMessage("失败，请稍后再试");
                    LoadDialog.dismiss(JxcCarSalesAddChooseProductPrientActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcCarSalesAddChooseProductPrientActivity.this);
            }
        });
    }

    //订单的数据填充
    private void showDataToView(JxcCarSalesAddChooseProductPrientBean listDetailsBeanList) {
        if (listDetailsBeanList != null) {
            // Storing the bean here is what enables printing in onClick and gives allPrice and the
            // print builders their source.
            this.listDetailsBeanList = listDetailsBeanList;
            //显示订单的基础信息 编码 客户名称 出库库房 制单时间 制单人
            tv_wholesale_add_wholesale_no.setText(listDetailsBeanList.getOrder().getCarSalesNo());
            tv_car_sales_add_choose_product_client_name.setText(listDetailsBeanList.getOrder().getCustomerName());
            tv_car_sales_add_choose_product_out_of_warehouse.setText(listDetailsBeanList.getOrder().getStoreHouseName());
            tv_car_sales_createTime.setText(listDetailsBeanList.getOrder().getCreateTime());
            tv_car_sales_createPerson.setText(listDetailsBeanList.getOrder().getCreateName());
            //费用金额 合计价格 优惠价格 备注
            tv_wholesale_add_choose_cost_price.setText(listDetailsBeanList.getOrder().getCostAmount());
            // This value is temporary: allPrice, called at the end of this method, overwrites the
            // total with cost amount plus goods price.
            tv_wholesale_add_total_amount.setText(listDetailsBeanList.getOrder().getCostAmount());
            et_wholesale_add_discounted_price.setText(listDetailsBeanList.getOrder().getDiscountAmount());
            et_car_sales_add_choose_product_remarks.setText(listDetailsBeanList.getOrder().getRemark());

            //订单涉及到的商品的填充
            beanListForProduct.clear();
            beanListForProduct.addAll(listDetailsBeanList.getProductList());
            // The adapter already exists from onCreate, so this call only notifies it of the
            // refilled list.
            initAdapterForPoductList();

            //订单涉及到的费用的填充
            beanListForCost.clear();
            beanListForCost.addAll(listDetailsBeanList.getOrderCostList());
            initAdapterForCostList();

            //赠品的列表
            chooseGifBeanList.clear();
            JxcCarSalesAddChooseProductPrientBean.Gif_category category = null;
            // Each gift's unit name is taken from the name of the first entry in its category
            // list, so the gift rows and the printed gift lines can show a unit.
            for (int i = 0; listDetailsBeanList.getGift().size() > 0 && i < listDetailsBeanList.getGift().size(); i++) {
                category = listDetailsBeanList.getGift().get(i).getCategory().get(0);
                if (category != null) {
                    listDetailsBeanList.getGift().get(i).getData().setUnitName(category.getName());
                }
            }
            chooseGifBeanList.addAll(listDetailsBeanList.getGift());
            initAdapterForGifList();
            // Must run after the product list is refilled and the bean stored, because it sums the
            // list and reads the order amounts.
            allPrice();
            // Closes the dialog opened in initData once all fields and lists are filled.
            LoadDialog.dismiss(this);

        }

    }


    //商品的适配器的初始化
    private void initAdapterForPoductList() {
        if (salesOrderListDetailsProductAdapter == null) {
            // The adapter keeps a reference to beanListForProduct, which is why later updates
            // mutate that list in place.
            salesOrderListDetailsProductAdapter = new CarSalesAddChooseProductPrientAapter(this, beanListForProduct, R.layout.jxc_item_sales_order_list_details);
            rc_car_sales_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_add_choose_product.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            // Fixed size and disabled nested scrolling let these lists sit inside the page's own
            // scroll container and scroll with it.
            rc_car_sales_add_choose_product.setHasFixedSize(true);
            rc_car_sales_add_choose_product.setNestedScrollingEnabled(false);
            rc_car_sales_add_choose_product.setAdapter(salesOrderListDetailsProductAdapter);

        } else {
            // Takes this branch on every call after the first, including the call from
            // showDataToView.
            salesOrderListDetailsProductAdapter.notifyDataSetHasChanged();
        }
        rc_car_sales_add_choose_product.setAdapter(salesOrderListDetailsProductAdapter);
    }

    //费用的填充
    private void initAdapterForCostList() {
        if (salesOrderListDetailsCostAdapter == null) {
            salesOrderListDetailsCostAdapter = new CarSalesChoseProductCostAapter(this, beanListForCost, R.layout.jxc_item_scannint_into_details_for_cost);
            rc_car_sales_add_choose_product_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_add_choose_product_choose_cost.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_car_sales_add_choose_product_choose_cost.setHasFixedSize(true);
            rc_car_sales_add_choose_product_choose_cost.setNestedScrollingEnabled(false);
            rc_car_sales_add_choose_product_choose_cost.setAdapter(salesOrderListDetailsCostAdapter);
        } else {
            salesOrderListDetailsCostAdapter.notifyDataSetHasChanged();
        }
    }

    //赠品的填充
    private void initAdapterForGifList() {
        if (carSalesAddChooseGifAdapter == null) {
            carSalesAddChooseGifAdapter = new CarSalesAddChooseGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_scannint_into_details_for_gif);
            rc_scanning_into_gif_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_gif_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_gif_list.setHasFixedSize(true);
            rc_scanning_into_gif_list.setNestedScrollingEnabled(false);
            rc_scanning_into_gif_list.setAdapter(carSalesAddChooseGifAdapter);
        } else {
            carSalesAddChooseGifAdapter.notifyDataSetHasChanged();
        }

        // The gift list decides the divider: with one or more gifts the line is hidden, with none
        // it is shown.
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the product subtotal, the order total and the receivable amount; it reads the stored
     * bean, so it is only safe after showDataToView has set it.
     */
    private void allPrice() {
        double allProductPrice = 0.00;
        for (int i = 0; beanListForProduct != null && i < beanListForProduct.size(); i++) {
            BigDecimal productNum = new BigDecimal(beanListForProduct.get(i).getData().getNum());
            BigDecimal productPrice = new BigDecimal(beanListForProduct.get(i).getData().getWholesalePrice());
            // Each row adds num times wholesale price in BigDecimal, but the running sum is kept
            // as a double and turned back into a string each pass, e.g. rows 2×3.5 and 1×4 give
            // 7.0 then 11.0.
            allProductPrice = productNum.multiply(productPrice).add(new BigDecimal(allProductPrice + "")).doubleValue();
        }
        // The subtotal is shown as the double's text, so 11 shows as "11.0".
        tv_wholesale_add_choose_pruduct_price.setText(allProductPrice + "");
        BigDecimal costPrice = new BigDecimal(listDetailsBeanList.getOrder().getCostAmount());
        // The total uses the server's goods price rather than the subtotal summed above, e.g.
        // costAmount "10" and goodsPrice "90" display "100.0".
        BigDecimal productPriceAll = new BigDecimal(listDetailsBeanList.getOrder().getGoodsPrice());
        double allp = costPrice.add(productPriceAll).doubleValue();
        tv_wholesale_add_total_amount.setText(allp + "");

        // The receivable comes straight from the server's real-pay amount, converted through
        // double for display, e.g. "88.50" shows as "88.5".
        tv_wholesale_add_amount_price.setText(new BigDecimal(listDetailsBeanList.getOrder().getRealPayAmount()).doubleValue() + "");
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the request is made directly from initData.
        return null;
    }

    //设置商品的信息获取到包装单位、商品的价格 以此获得总价
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {
        ArrayList<PrinterLibBean.PrientList> prientLists = null;
        // Returns null for an order with no products, so the receipt then has no item list; it
        // reads the stored bean and is reached only from onClick after its null check.
        if (listDetailsBeanList.getProductList().size() > 0) {
            prientLists = new ArrayList<>();
        } else {
            return null;
        }
        JxcCarSalesAddChooseProductPrientBean.data productSalesInfosList = null;
        PrinterLibBean.PrientList prientList = null;
        for (int i = 0; i < listDetailsBeanList.getProductList().size(); i++) {
            productSalesInfosList = listDetailsBeanList.getProductList().get(i).getData();
            prientList = new PrinterLibBean.PrientList();
            // Each printed item carries the product's code strings, or an empty list when it has
            // none.
            prientList.setListCode(getCodeListPrint(listDetailsBeanList.getProductList().get(i)));
            prientList.setLeft(productSalesInfosList.getWholesalePrice());
            // Quantity and packing unit are joined with no space, e.g. num "3" and unit "box"
            // print as "3box".
            prientList.setMiddle(productSalesInfosList.getNum() + productSalesInfosList.getPackingUnit());

            prientList.setName(listDetailsBeanList.getProductList().get(i).getData().getProductName() +
                    " " + listDetailsBeanList.getProductList().get(i).getData().getSpecification());
            // The line amount is num times wholesale price as a double string, e.g. "3" × "2.5"
            // gives "7.5".
            prientList.setRight(String.valueOf(new BigDecimal(productSalesInfosList.getNum())
                    .multiply(new BigDecimal(productSalesInfosList.getWholesalePrice())).doubleValue()));
            prientLists.add(prientList);

        }
        return prientLists;
    }

    //获取商品的编码串
    private ArrayList<String> getCodeListPrint(JxcCarSalesAddChooseProductPrientBean.ProductList productList) {
        ArrayList<String> strings = new ArrayList<>();
        // A null or empty code list leaves the result empty instead of failing.
        if (productList.getLstCode() != null && productList.getLstCode().size() > 0) {
            for (int i = 0; i < productList.getLstCode().size(); i++) {
                strings.add(productList.getLstCode().get(i).getCode());
            }
        }
        return strings;
    }

    //概述费用和赠品
    public String getCostListPrint() {
        String printText = "";
        // With neither costs nor gifts this returns the empty string, which onClick turns into a
        // null middle section.
        if (beanListForCost.size() <= 0 && chooseGifBeanList.size() <= 0) {
            return "";
        }

        // Both blocks are always built, each closed by a dashed line, but only the non-empty ones
        // are kept at the end.
        String printTextGif = printText + "赠品详情：\n";
        JxcCarSalesAddChooseProductPrientBean.Gift gift = null;
        for (int i = 0; i < chooseGifBeanList.size(); i++) {
            gift = chooseGifBeanList.get(i);
            // Each gift line is name, a colon, then quantity and unit with no space, e.g.
            // "Cup:2pcs"; the unit comes from the category name set in showDataToView.
            printTextGif += gift.getData().getGiftProductName() + ":" + gift.getData().getGiftNumber() + gift.getData().getUnitName() + "\n";
        }
        printTextGif += "-------------------------------\n";

        String printTextCost = printText + "费用详情：\n";
        JxcCarSalesAddChooseProductPrientBean.OrderCostList orderCostList;
        for (int i = 0; i < beanListForCost.size(); i++) {
            orderCostList = beanListForCost.get(i);
            // Each cost line is the cost name and its amount separated by a colon, e.g.
            // "Freight:5".
            printTextCost += orderCostList.getCostName() + ":" + orderCostList.getCostAmount() + "\n";
        }
        printTextCost += "-------------------------------\n";

        //有费用或赠品的时候才会体现对应部分
        printText = (beanListForCost.size() > 0 ? printTextCost : "") +
                (chooseGifBeanList.size() > 0 ? printTextGif : "");
        return printText;
    }
}
