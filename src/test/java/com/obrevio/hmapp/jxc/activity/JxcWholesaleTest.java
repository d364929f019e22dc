package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcModule.answer;
import static com.obrevio.hmapp.jxc.activity.JxcModule.chooser;
import static com.obrevio.hmapp.jxc.activity.JxcModule.hold;
import static com.obrevio.hmapp.jxc.activity.JxcModule.row;
import static com.obrevio.hmapp.jxc.activity.JxcModule.rows;
import static com.obrevio.hmapp.jxc.activity.JxcModule.tapRow;
import static com.obrevio.hmapp.jxc.activity.JxcModule.text;
import static com.obrevio.hmapp.jxc.activity.JxcModule.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Wholesale orders (tile 批发销售): made with products, gifts, fees, a handler and a reviewer; listed, filtered, deleted; viewed, printed, edited. */
@RunWith(RobolectricTestRunner.class)
public class JxcWholesaleTest {
    private static final String PHONE = "13800000017";

    @Rule
    public StandInServer standIn = new StandInServer();

    /** What the form's choice screens list: customers, handlers, the handler's reviewers, products with their units, gifts, fees. */
    private void holdTheShop() {
        hold(standIn, "Customer/Get_DefaultWholesaleCustomer", "{ID:'20',Name:'零散客户'}");
        hold(standIn, "Customer/GetCustomerList", "{CustomerID:'21',Name:'东村农资店',Contact:'李四',Mobile:'13700000001',CustomerType:'1'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001',PosName:'会计'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002',PosName:'经理'}");
        hold(standIn, "T_WholesaleOrder/Adopt_BusinessID_Get_Workflow", "{WorkflowID:'7',NodeIndex:'1',NodeType:'Approve',NodeUser:'32'}");
        hold(standIn, "T_WholesaleOrder/Adopt_BusinessID_Get_Workflow", "{WorkflowID:'7',NodeIndex:'2',NodeType:'END',NodeUser:''}");
        hold(standIn, "Product/ChoiceProductForWholesaleOrder", "{Type:'Currency',data:{ID:'41',CustomerName:'复合肥',Specification:'50kg',WholesalePrice:'120',ProductCode:'690001'},"
                + "category:[{ID:'0',Name:'袋',ProductID:'41',WholesalePrice:'120'},{ID:'9',Name:'吨',ProductID:'41',WholesalePrice:'2300'}]}");
        hold(standIn, "Product/ChoiceProductForWholesaleOrder", "{Type:'Currency',data:{ID:'42',CustomerName:'喷雾器',Specification:'16L',WholesalePrice:'85.5',ProductCode:'690002'},"
                + "category:[{ID:'0',Name:'台',ProductID:'42',WholesalePrice:'85.5'}]}");
        hold(standIn, "GiftProduct/GetGiftProdutList", "{ID:'51',GiftName:'手套',GiftPackingID:'61',GiftPackingName:'双'}");
        hold(standIn, "GiftProduct/GetGiftProdutList", "{ID:'52',GiftName:'帽子',GiftPackingID:'62',GiftPackingName:'顶'}");
        hold(standIn, "BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'11',Name:'运费',DataType:'Cost'}");
    }

    @Test
    public void aWholesaleOrderIsMadeWithProductsGiftsAFeeAHandlerAndAReviewer() throws Exception {
        holdTheShop();
        JxcMainActivity main = JxcModule.open(standIn, PHONE);
        JxcWholesaleListActivity list = JxcModule.tile(main, "批发销售", JxcWholesaleListActivity.class);
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("其他商品");
        JxcWholesaleAddActivity form = Session.open(JxcWholesaleAddActivity.class, shadowOf(list).getNextStartedActivity());
        Session.settle(1500);
        assertEquals("零散客户", text(form, R.id.tv_wholesale_add_customer_name));
        Intent[] request = new Intent[1];

        // The reviewers of the business show; then the customer and the handler are chosen.
        assertEquals(1, rows(form, R.id.rc_wholesale_add_reviewer_list));
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_customer_name));
        JxcChooseCustomerManageActivity customers = chooser(form, JxcChooseCustomerManageActivity.class, request);
        tapRow(customers, R.id.rc_jxc_choose_customer_manage, 0);
        answer(form, request[0], customers);
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_manager_person));
        JxcChooseJbrActivity handlers = chooser(form, JxcChooseJbrActivity.class, request);
        assertEquals(2, rows(handlers, R.id.rc_jxc_choose_jbr));
        tapRow(handlers, R.id.rc_jxc_choose_jbr, 1);
        answer(form, request[0], handlers);
        Session.settle(1000);
        assertEquals("钱会计", text(form, R.id.tv_wholesale_add_manager_person));

        // Two products, the first counted in tons.
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcChooseProductForWholesaleListActivity products = chooser(form, JxcChooseProductForWholesaleListActivity.class, request);
        assertEquals("Currency", request[0].getStringExtra("type"));
        assertEquals(2, rows(products, R.id.rc_jxc_choose_product_manage));
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(products.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], products);
        assertEquals(2, rows(form, R.id.rc_wholesale_add_choose_product));
        type(row(form, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "2");
        type(row(form, R.id.rc_wholesale_add_choose_product, 1), R.id.et_item_wholesale_add_choose_product_count, "3");

        // Two gifts and a fee.
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_gifts));
        JxcChooseGifActivity gifts = chooser(form, JxcChooseGifActivity.class, request);
        tapRow(gifts, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(gifts, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(gifts.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], gifts);
        assertEquals(2, rows(form, R.id.rc_wholesale_add_choose_gif));
        type(row(form, R.id.rc_wholesale_add_choose_gif, 0), R.id.et_item_wholesale_add_choose_gif_count, "4");
        type(row(form, R.id.rc_wholesale_add_choose_gif, 1), R.id.et_item_wholesale_add_choose_gif_count, "1");
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_cost));
        JxcChooseCostActivity costs = chooser(form, JxcChooseCostActivity.class, request);
        tapRow(costs, R.id.rcy_choose_cost, 0);
        Screens.tap(costs.findViewById(R.id.right_text));
        answer(form, request[0], costs);
        type(row(form, R.id.rc_wholesale_add_choose_cost, 0), R.id.et_item_wholesale_add_choose_cost_count, "30");
        Session.settle(300);
        // 2 × 120 + 3 × 85.5 = 496.5, with the fee 526.5; 6.5 off leaves 520 to receive.
        assertEquals("496.5", text(form, R.id.tv_wholesale_add_choose_pruduct_price));
        assertEquals("526.5", text(form, R.id.tv_wholesale_add_total_amount));
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "6.5");
        assertEquals("520.0", text(form, R.id.tv_wholesale_add_amount_price));

        // The reviewer comes ticked; unticked, the form is refused; ticked again, it goes on to the confirm screen.
        tapRow(form, R.id.rc_wholesale_add_reviewer_list, 0);
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        assertEquals("请选择审核人", ShadowToast.getTextOfLatestToast());
        tapRow(form, R.id.rc_wholesale_add_reviewer_list, 0);
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        JxcWholesaleAddSubmitActivity confirm = Session.open(JxcWholesaleAddSubmitActivity.class, shadowOf(form).getNextStartedActivity());
        Session.settle(500);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        Intent detailIntent = Session.nextStarted(confirm, 5000);

        List<JsonObject> kept = JxcModule.kept(standIn, "T_WholesaleOrder/GetWholesaleOrderListForAPP");
        assertEquals(1, kept.size());
        JsonObject order = kept.get(0);
        assertEquals("21", order.get("CustomerID").getAsString());
        assertEquals("31", order.get("BusinessID").getAsString());
        assertEquals("32", order.get("WorkflowNextNodeUser").getAsString());
        assertEquals("7", order.get("WorkflowID").getAsString());
        assertEquals("520.0", order.get("RealPayAmount").getAsString());
        JsonArray lines = order.getAsJsonArray("ProductList");
        assertEquals(2, lines.size());
        assertEquals("3", lines.get(1).getAsJsonObject().get("Num").getAsString());
        assertEquals(2, order.getAsJsonArray("Gift").size());
        assertEquals("30", order.getAsJsonArray("OrderCostList").get(0).getAsJsonObject().get("CostAmount").getAsString());

        JxcWholesaleListDetailsActivity detail = Session.open(JxcWholesaleListDetailsActivity.class, detailIntent);
        Session.settle(1000);
        assertEquals(order.get("WholesalelNo").getAsString(), text(detail, R.id.tv_scanning_into_number));
        assertEquals("东村农资店", text(detail, R.id.tv_customer_name));
        assertEquals(2, rows(detail, R.id.rc_scanning_into_product_list));
        assertEquals(2, rows(detail, R.id.rc_scanning_into_gif_list));
        assertEquals("520.0", text(detail, R.id.tv_scanning_into_should_price));
    }
}
