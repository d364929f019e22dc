/*
 * Shows one wholesale order, looked up by the "id" intent extra, and lets the user print it or
 * open it for editing. initData posts the id, turns the "result" object into a ReceiptDetailsBean
 * when "code" is "0", and passes it to showDataToView. showDataToView fills the text views and the
 * product, cost and gift lists, whose adapters are created once and refreshed on later loads. The
 * loaded bean is kept in a field that onClick depends on, so clicks do nothing until a load
 * succeeds. Printing builds a PrinterLibBean from that bean and the totals on screen; a
 * successful-print event from EventBus closes the page, and onRestart reloads the order.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSaleListDetailsGifAdapter;
import com.obrevio.hmapp.jxc.adapter.WholesaleListDetailsCostAapter;
import com.obrevio.hmapp.jxc.adapter.WholesaleListDetailsProductAapter;
import com.obrevio.hmapp.jxc.adapter.WholesaleListDetailsReviewerAdapter;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.print.bean.PrientSuccessEvent;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

/**
 * Desc: 批发单详情页
 */

public class JxcWholesaleListDetailsActivity extends BaseActivity implements View.OnClickListener {

    private CustomTopBar ctb_add_customer;
    private RecyclerView rc_scanning_into_product_list, rc_scanning_into_cost_list;
    private TextView tv_scanning_into_number, tv_customer_name, tv_business_time, tv_business_name, tv_scanning_into_product_total, tv_scanning_into_total_cost,
            tv_scanning_into_all_price, tv_scanning_into_discountAmount, tv_scanning_into_costAmount, tv_scanning_into_prepared_by, tv_scanning_into_prepared_time,
            tv_scanning_into_remark, tv_name, tv_scanning_into_should_price;
    private WholesaleListDetailsProductAapter wholesaleListDetailsProductAapter;
    private WholesaleListDetailsCostAapter wholesaleListDetaisCostAdapter;
    /**
     * Last order given to showDataToView. It stays null until the first successful load, and while
     * it is null onClick ignores both the print and the edit buttons.
     */
    private ReceiptDetailsBean listDetailsBeanList;
    /**
     * Backing list handed to the product adapter on first creation. It is cleared and refilled in
     * place rather than replaced, so the adapter keeps seeing the same list object after a reload.
     */
    private List<ReceiptDetailsBean.ProductList> beanListForProduct = new ArrayList<>();
    /**
     * Backing list for the cost adapter, refilled in place like the product list. getCostListPrint
     * also reads it to build the printed cost section.
     */
    private List<ReceiptDetailsBean.OrderCostList> beanListForCost = new ArrayList<>();
    private TextView tv_sales_order_list_details_print;//打印
    private RecyclerView rc_wholesale_add_reviewer_list;

    /**
     * Gift rows shared by the gift adapter and getCostListPrint. Whether it is empty also decides,
     * in initAdapterForGifList, whether view_line is shown.
     */
    private List<ReceiptDetailsBean.Gift> chooseGifBeanList = new ArrayList<>();
    private RecyclerView rc_scanning_into_gif_list;

    private WholeSaleListDetailsGifAdapter wholeSaleListDetailsGifAdapter;
    private View view_line;
    /**
     * Names joined by getReviewer into the printed "审核人" line. When the list is empty, that line
     * is an empty string.
     */
    private List<String> reviewer_list = new ArrayList<>();
    private WholesaleListDetailsReviewerAdapter wholesaleListDetailsReviewerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before initView, so the findViewById calls there can resolve views.
        // The order of the three init calls follows from that.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jxc_activity_sales_orde_list_details);
        initView();
        initData();
        initRegister();
    }

    private void initRegister() {
        // Registration is needed so that onEvent receives PrientSuccessEvent. It is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {

        //更多信息控件设置
        tv_scanning_into_number = findViewById(R.id.tv_scanning_into_number);
        tv_business_name = findViewById(R.id.tv_business_name);
        tv_business_time = findViewById(R.id.tv_business_time);
        //商品信息控件设置
        tv_customer_name = findViewById(R.id.tv_customer_name);
        rc_scanning_into_product_list = findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_product_total = findViewById(R.id.tv_scanning_into_product_total);

        //费用信息控件设置
        rc_scanning_into_cost_list = findViewById(R.id.rc_scanning_into_cost_list);
        tv_scanning_into_total_cost = findViewById(R.id.tv_scanning_into_total_cost);

        //合计信息控件设置
        tv_scanning_into_all_price = findViewById(R.id.tv_scanning_into_all_price);
        tv_scanning_into_discountAmount = findViewById(R.id.tv_scanning_into_discountAmount);
        tv_scanning_into_costAmount = findViewById(R.id.tv_scanning_into_costAmount);
        tv_scanning_into_prepared_by = findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_prepared_time = findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_remark = findViewById(R.id.tv_scanning_into_remark);
        tv_sales_order_list_details_print = findViewById(R.id.tv_sales_order_list_details_print);
        //自定义toolbar
        ctb_add_customer = findViewById(R.id.ctb_add_customer);
        //审核人名单
        rc_wholesale_add_reviewer_list = findViewById(R.id.rc_wholesale_add_reviewer_list);
        rc_scanning_into_gif_list = findViewById(R.id.rc_scanning_into_gif_list);
        tv_scanning_into_should_price = findViewById(R.id.tv_scanning_into_should_price);

        // The same layout serves this page, so rows that do not apply are hidden or shown here,
        // and labels are renamed for a wholesale order.
        findViewById(R.id.ll_wholesale_add_current_price).setVisibility(View.GONE);
        view_line = findViewById(R.id.view_line);
        ctb_add_customer.setMidText("批发单详情");
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText("批发单编号");
        tv_sales_order_list_details_print.setOnClickListener(this);
        // The top bar's right text leads into the edit branch of onClick. The print label leads
        // into the print branch.
        findViewById(R.id.right_text).setOnClickListener(this);

        findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_business).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_reviewer_list).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_name_contract)).setText("客户名称");
        findViewById(R.id.ll_wholesale_details_phone).setVisibility(View.GONE);
        findViewById(R.id.ll_wholesale_details_idcode).setVisibility(View.GONE);
    }


    private void initData() {
        // Every path through the callback below dismisses this dialog: failure, a non-"0" code, a
        // JSON parse error, and the end of showDataToView.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        // This same id is passed on to the edit screen when editing is allowed.
        String id = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams();
        params.put("ID", id);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_WholesaleOrder/Get_WholesaleOrder", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcWholesaleListDetailsActivity.this);
            }

            @Override
            public void onResultSuccess(Object response) {
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // Only code "0" counts as success. Any other code just closes the dialog and
                    // leaves the current views unchanged.
                    if (obj.getString("code").equals("0")) {
                        String result = obj.getJSONObject("result").toString();
                        // This local variable shadows the field. The field is set only inside
                        // showDataToView.
                        ReceiptDetailsBean listDetailsBeanList = GsonUtil.GsonToBean(result, ReceiptDetailsBean.class);
                        showDataToView(listDetailsBeanList);
                    } else {
                        LoadDialog.dismiss(JxcWholesaleListDetailsActivity.this);
                    }
                } catch (JSONException e) {
                    LoadDialog.dismiss(JxcWholesaleListDetailsActivity.this);
                }
            }
        });
    }

    private void showDataToView(ReceiptDetailsBean listDetailsBeanList) {
        // A null bean stops here, before the field is set, so onClick keeps ignoring clicks.
        if (listDetailsBeanList == null) return;
        this.listDetailsBeanList = listDetailsBeanList;
        //更多信息显示
        tv_scanning_into_number.setText(listDetailsBeanList.getOrder().getWholesalelNo());
        tv_customer_name.setText(listDetailsBeanList.getOrder().getCustomerName());
        tv_business_time.setText(listDetailsBeanList.getOrder().getBusinessTime());
        tv_business_name.setText(listDetailsBeanList.getOrder().getBusinessName());
        tv_scanning_into_discountAmount.setText(listDetailsBeanList.getOrder().getDiscountAmount());
        tv_scanning_into_prepared_by.setText(listDetailsBeanList.getOrder().getCreateName());
        tv_scanning_into_prepared_time.setText(listDetailsBeanList.getOrder().getCreateTime());
        tv_scanning_into_remark.setText(listDetailsBeanList.getOrder().getRemark());

        // The list is cleared before it is refilled. Without that, reloading in onRestart would
        // append duplicate rows.
        beanListForProduct.clear();
        beanListForProduct.addAll(listDetailsBeanList.getProductList());
        initAdapterForPoductList();

        beanListForCost.clear();
        beanListForCost.addAll(listDetailsBeanList.getOrderCostList());
        initAdapterForCostList();

        chooseGifBeanList.clear();
        // For each gift, the name of its first category is copied into the gift data's unit name.
        // Both the gift list rows and the printed gift line read that unit name through
        // getUnitName.
        if (listDetailsBeanList.getGift().size() > 0) {
            for (int j = 0; j < listDetailsBeanList.getGift().size(); j++) {
                ReceiptDetailsBean.category_gif temp = listDetailsBeanList.getGift().get(j).getCategory().size() > 0 ? listDetailsBeanList.getGift().get(j).getCategory().get(0) : null;
                if (temp != null) {
                    listDetailsBeanList.getGift().get(j).getData().setUnitName(temp.getName());
                }
            }
        }
        chooseGifBeanList.addAll(listDetailsBeanList.getGift());
        initAdapterForGifList();


        tv_scanning_into_total_cost.setText(listDetailsBeanList.getOrder().getCostAmount());
        tv_scanning_into_product_total.setText(String.valueOf(listDetailsBeanList.getOrder().getGoodsPrice()));
        // The goods price and the cost amount are added as BigDecimal so the decimal sum is exact,
        // and then shown as a double. For example, goods 120.5 plus cost 10 gives 130.5, and the
        // text reads "130.5".
        BigDecimal all = new BigDecimal(listDetailsBeanList.getOrder().getGoodsPrice()).add(new BigDecimal(listDetailsBeanList.getOrder().getCostAmount()));
        tv_scanning_into_all_price.setText(all.doubleValue() + "");
        // The amount due comes straight from the order's real pay amount, not from the total
        // calculated above.
        tv_scanning_into_should_price.setText(listDetailsBeanList.getOrder().getRealPayAmount());
        LoadDialog.dismiss(this);

    }

    private void initAdapterForPoductList() {
        // The adapter is built and the RecyclerView set up only on the first load. After that,
        // onRestart reloads only notify the existing adapter, which shares beanListForProduct.
        if (wholesaleListDetailsProductAapter == null) {
            wholesaleListDetailsProductAapter = new WholesaleListDetailsProductAapter(this, beanListForProduct, R.layout.jxc_item_sales_order_list_details);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // Nested scrolling is turned off so this list scrolls together with the surrounding
            // page rather than on its own.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(wholesaleListDetailsProductAapter);
        } else {
            wholesaleListDetailsProductAapter.notifyDataSetHasChanged();
        }
    }

    private void initAdapterForCostList() {
        // This follows the same create-once, then notify pattern as the product list, and uses
        // beanListForCost.
        if (wholesaleListDetaisCostAdapter == null) {
            wholesaleListDetaisCostAdapter = new WholesaleListDetailsCostAapter(this, beanListForCost, R.layout.jxc_item_scannint_into_details_for_cost);
            rc_scanning_into_cost_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_cost_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_cost_list.setHasFixedSize(true);
            rc_scanning_into_cost_list.setNestedScrollingEnabled(false);
            rc_scanning_into_cost_list.setAdapter(wholesaleListDetaisCostAdapter);
        } else {
            wholesaleListDetaisCostAdapter.notifyDataSetHasChanged();
        }
    }

    private void initAdapterForGifList() {
        // This follows the same create-once, then notify pattern, and uses chooseGifBeanList.
        if (wholeSaleListDetailsGifAdapter == null) {
            wholeSaleListDetailsGifAdapter = new WholeSaleListDetailsGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_scannint_into_details_for_gif);
            rc_scanning_into_gif_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_gif_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_gif_list.setHasFixedSize(true);
            rc_scanning_into_gif_list.setNestedScrollingEnabled(false);
            rc_scanning_into_gif_list.setAdapter(wholeSaleListDetailsGifAdapter);
        } else {
            wholeSaleListDetailsGifAdapter.notifyDataSetHasChanged();
        }
        //表头根据数据状况显示隐藏
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }
    private void initAdapterForReviewerList() {
        if (wholesaleListDetailsReviewerAdapter == null) {
            wholesaleListDetailsReviewerAdapter = new WholesaleListDetailsReviewerAdapter(this, reviewer_list, R.layout.jxc_item_whole_sale_add_for_reviewer);
            rc_wholesale_add_reviewer_list.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
            rc_wholesale_add_reviewer_list.setHasFixedSize(true);
            rc_wholesale_add_reviewer_list.setAdapter(wholesaleListDetailsReviewerAdapter);
        } else {
            wholesaleListDetailsReviewerAdapter.notifyDataSetHasChanged();
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both actions need a loaded order, so a click before the first successful load is
        // ignored.
        if (listDetailsBeanList == null) return;

        if (id == R.id.tv_sales_order_list_details_print) {//点击打印之打印
            //显示打印弹框
            PrinterLibBean printerLibBean = new PrinterLibBean();
            String title = UserManage.currentUser().getShopName() + "销售单据";
            // Business time and the totals below are read from the text views rather than the
            // bean. The printout therefore shows exactly what is on screen.
            String contentTop = "批发单编码：\n" +
                    listDetailsBeanList.getOrder().getWholesalelNo() +
                    "\n客户名称：" + listDetailsBeanList.getOrder().getCustomerName() +
                    "\n店铺名称：" + UserManage.currentUser().getShopName() +
                    "\n业务时间：" + tv_business_time.getText().toString() +
                    "\n经办人：" + listDetailsBeanList.getOrder().getBusinessName() +
                    "\n-------------------------------\n";
            String contentBottom = "合计金额：￥" + tv_scanning_into_all_price.getText().toString() +
                    "\n优惠金额：￥" + tv_scanning_into_discountAmount.getText().toString() +
                    "\n应收金额：￥" + tv_scanning_into_should_price.getText().toString() +
                    "\n-------------------------------\n制单人：" + listDetailsBeanList.getOrder().getCreateName()
                    + "\n制单时间：" + listDetailsBeanList.getOrder().getCreateTime()
                    + "\n" + getReviewer() +
                    "\n-------------------------------\n";
            printerLibBean.setTitle(title);
            printerLibBean.setContentTop(contentTop);
            printerLibBean.setContentBottom(contentBottom);

            // The product list passed here is null when the order has no products; see
            // getProductListPrint.
            printerLibBean.setPrientLists(getProductListPrint());
            printerLibBean.setContentMiddle(getCostListPrint());

            Intent intent;
            PrinterCacheBySp printerCacheBySp = new PrinterCacheBySp(this);
            String printerAddress = printerCacheBySp.getPrinterAddress();
            // With no saved printer address, the user is sent to PrintSettingActivity. Otherwise
            // the bean goes to the Bluetooth printer screen. Both receive the bean under
            // "KEY_PRINT_BEAN".
            if (TextUtils.isEmpty(printerAddress)) {
                intent = new Intent(this, PrintSettingActivity.class);
            } else {
                intent = new Intent(this, PrinterBlueToothSettingActivity.class);
            }
            intent.putExtra("KEY_PRINT_BEAN", printerLibBean);
            startActivity(intent);
        } else if (id == R.id.right_text) {//编辑
            String status = listDetailsBeanList.getOrder().getStatus();
            String workflowID = listDetailsBeanList.getOrder().getWorkflowID();
            // With no status, the button does nothing at all, not even the toast.
            if (TextUtils.isEmpty(status)) return;
            // A null workflow ID is normalised to "" so that the equals check below cannot throw.
            if (TextUtils.isEmpty(workflowID)) workflowID = "";
            // Editing is allowed for status "0", for status "2", and for status "12" only when
            // there is no workflow ID. Every other combination shows the toast instead.
            if (status.equals("0") || (status.equals("12") && workflowID.equals("")) || status.equals("2")) {
                Intent intent2 = new Intent(this, JxcEditWholesaleActivity.class);
                intent2.putExtra("id", getIntent().getStringExtra("id"));
                intent2.putExtra("OrderType", listDetailsBeanList.getOrderType());
                intent2.putExtra("orderId", listDetailsBeanList.getOrder().getID());
                intent2.putExtra("orderState", status);
                intent2.putExtra("CustomerID",listDetailsBeanList.getOrder().getCustomerID());
                startActivity(intent2);
                // This details page is finished after the editor is started, so it is not left
                // behind the editor in the back stack.
                finish();
            } else {
                ToastUtil.showMessage("订单在当前状态不支持编辑");
            }
        }
    }

    private String getReviewer() {
        // Names are joined with commas, and the trailing comma is cut off. For example, ["A","B"]
        // gives "A,B,", then "A,B", and the result is "审核人A,B". An empty list gives "".
        String reviewer = "";
        for (String temp : reviewer_list) {
            reviewer = reviewer + temp + ",";
        }
        if (reviewer.endsWith(",")) {
            reviewer = reviewer.substring(0, reviewer.length() - 1);
        }
        String result = reviewer.equals("") ? reviewer : "审核人" + reviewer;
        return result;
    }

    /**
     * 获取打印商品的集合
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {
        // This returns null rather than an empty list when the order has no products.
        ArrayList<PrinterLibBean.PrientList> prientListArrayList = null;
        if (listDetailsBeanList.getProductList().size() > 0) {
            prientListArrayList = new ArrayList<>();
            for (int i = 0; i < listDetailsBeanList.getProductList().size(); i++) {
                ReceiptDetailsBean.data data = listDetailsBeanList.getProductList().get(i).getData();
                PrinterLibBean.PrientList prientList = new PrinterLibBean.PrientList();
                prientList.setLeftColumnName("单价");
                prientList.setSecondColumName("数量");
                prientList.setThirdColumName("总价");
                prientList.setName(listDetailsBeanList.getProductList().get(i).getData().getProductName() + " " + listDetailsBeanList.getProductList().get(i).getData().getSpecification());
                prientList.setLeft(data.getWholesalePrice());
                // The quantity and the packing unit are concatenated with no space. For example, a
                // quantity of 3 and the unit "box" give "3box".
                prientList.setMiddle(data.getNum() + data.getPackingUnit());
                // The line total is quantity × wholesale price, computed with BigDecimal. For
                // example, 3 × "2.50" gives 7.5, printed as "7.5".
                prientList.setRight(String.valueOf(new BigDecimal(data.getNum()).multiply(new BigDecimal(data.getWholesalePrice())).doubleValue()));
                prientListArrayList.add(prientList);
            }
        }
        return prientListArrayList;
    }

    /**
     * 获取打印费用的Str
     */
    public String getCostListPrint() {
        String costStr = "";
        // Both sections are optional. Each one starts with a heading and ends with a dashed rule,
        // and the result is "" when there are no costs and no gifts.
        if (beanListForCost.size() > 0 || chooseGifBeanList.size() > 0) {
            //传入费用集合
            if (beanListForCost.size() > 0) {
                costStr = costStr + "费用详情：\n";
                for (int i = 0; i < beanListForCost.size(); i++) {
                    ReceiptDetailsBean.OrderCostList chooseJxcBean = beanListForCost.get(i);
                    costStr = costStr + chooseJxcBean.getCostName() + ":" + chooseJxcBean.getCostAmount() + "\n";
                }
                costStr = costStr + "-------------------------------\n";
            }
            //传入赠品集合
            if (chooseGifBeanList.size() > 0) {
                costStr = costStr + "赠品详情：\n";
                for (int i = 0; i < chooseGifBeanList.size(); i++) {
                    ReceiptDetailsBean.Gift chooseGifBean = chooseGifBeanList.get(i);
                    // Each gift prints as name:count followed by its unit, using the unit name
                    // filled in by showDataToView.
                    costStr = costStr + chooseGifBean.getData().getGiftProductName() + ":" + chooseGifBean.getData().getGiftNumber() + chooseGifBean.getData().getUnitName() + "\n";
                }
                costStr = costStr + "-------------------------------\n";
            }
        }
        return costStr;
    }

    public void onEvent(PrientSuccessEvent event) {
        // Only a successful print closes the page. A failed print leaves it open.
        if (event.isSuccess()) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this page refetches the order. Because the lists are refilled in place,
        // the existing adapters simply refresh.
        initData();
    }
}
