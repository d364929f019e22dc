/*
 * Drives the wholesale order screens end to end under Robolectric, with a StandInServer rule
 * answering the app's requests from records each test holds first. One test builds an order
 * through the customer, handler, product, gift and fee choosers, checks the totals the form
 * derives, and submits through a confirm screen. It then follows the kept order into its detail,
 * printout, edit screen and receivable. The other tests check that the reviewer list follows the
 * chosen handler, that the list filters by status, searches by customer and deletes, and that an
 * existing order prints and saves an edited count.
 */
package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.chooser;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.hold;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.rows;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.tapRow;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.type;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Wholesale orders (tile 批发销售): made with products, gifts, fees, a handler and a reviewer; listed, filtered, deleted; viewed, printed, edited. */
@RunWith(RobolectricTestRunner.class)
public class JxcWholesaleTest {
    /**
     * The number each test logs in with through JxcScreens.enter.
     */
    private static final String PHONE = "13800000017";

    /**
     * A new rule for each test method, so what one test holds or the server keeps does not carry
     * into the next.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** What the form's choice screens list: customers, handlers, the handler's reviewers, products with their units (a ton holds 20 bags), gifts, fees. */
    private void holdTheShop() {
        // Each hold adds one record for the named request. Order matters where a chooser lists the
        // later hold first: of the two accounts below, row 1 is ID 31.
        hold(standIn, "Customer/Get_DefaultWholesaleCustomer", "{ID:'20',Name:'零散客户'}");
        hold(standIn, "Customer/GetCustomerList", "{CustomerID:'21',Name:'东村农资店',Contact:'李四',Mobile:'13700000001',CustomerType:'1'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001',PosName:'会计'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002',PosName:'经理'}");
        // Two workflow nodes. The first is an approval by user 32, which the form lists as the
        // reviewer and sends as WorkflowNextNodeUser. The second ends the flow. This record
        // carries no BusinessID.
        hold(standIn, "T_WholesaleOrder/Adopt_BusinessID_Get_Workflow", "{WorkflowID:'7',NodeIndex:'1',NodeType:'Approve',NodeUser:'32'}");
        hold(standIn, "T_WholesaleOrder/Adopt_BusinessID_Get_Workflow", "{WorkflowID:'7',NodeIndex:'2',NodeType:'END',NodeUser:''}");
        // The bag unit has capacity 1 at 120, and the ton holds 20 bags at 2300. Choosing the ton
        // makes the line send PackingUnitID 9.
        hold(standIn, "Product/ChoiceProductForWholesaleOrder", "{Type:'Currency',data:{ID:'41',CustomerName:'复合肥',Specification:'50kg',WholesalePrice:'120',ProductCode:'690001'},"
                + "category:[{ID:'0',Name:'袋',ProductID:'41',Capacity:'1',WholesalePrice:'120'},{ID:'9',Name:'吨',ProductID:'41',Capacity:'20',WholesalePrice:'2300'}]}");
        // A single unit priced 85.5, which gives the half in the totals checked later.
        hold(standIn, "Product/ChoiceProductForWholesaleOrder", "{Type:'Currency',data:{ID:'42',CustomerName:'喷雾器',Specification:'16L',WholesalePrice:'85.5',ProductCode:'690002'},"
                + "category:[{ID:'0',Name:'台',ProductID:'42',WholesalePrice:'85.5'}]}");
        // Each gift brings its own packing unit name, shown beside the count typed for it.
        hold(standIn, "GiftProduct/GetGiftProdutList", "{ID:'51',GiftName:'手套',GiftPackingID:'61',GiftPackingName:'双'}");
        hold(standIn, "GiftProduct/GetGiftProdutList", "{ID:'52',GiftName:'帽子',GiftPackingID:'62',GiftPackingName:'顶'}");
        // The two fees are offered by the fee chooser and take the amounts 30 and 20 in row order.
        hold(standIn, "BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'11',Name:'运费',DataType:'Cost'}");
        hold(standIn, "BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'12',Name:'装卸费',DataType:'Cost'}");
    }

    @Test
    public void aWholesaleOrderIsMadeWithProductsGiftsAFeeAHandlerAndAReviewer() throws Exception {
        // Records are held before entering, since the add form asks for the default customer and
        // the reviewers as it opens.
        holdTheShop();
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        JxcWholesaleListActivity list = JxcScreens.tile(main, "批发销售", JxcWholesaleListActivity.class).get();
        // The list's right text opens a dialog, and its 其他商品 choice starts the add form.
        Screens.tap(JxcScreens.rightText(list));
        Screens.tapInDialog("其他商品");
        JxcWholesaleAddActivity form = JxcScreens.next(list, JxcWholesaleAddActivity.class);
        Screens.until("the default customer", () -> "零散客户".equals(text(form, R.id.tv_wholesale_add_customer_name)), 20000);
        assertEquals("零散客户", text(form, R.id.tv_wholesale_add_customer_name));
        // A one-element holder. chooser stores the request it saw in slot 0, and answer needs that
        // request to route the chosen result back to the form.
        Intent[] request = new Intent[1];

        // The reviewers of the business show; then the customer and the handler are chosen.
        assertEquals(1, rows(form, R.id.rc_wholesale_add_reviewer_list));
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_customer_name));
        JxcChooseCustomerManageActivity customers = chooser(form, JxcChooseCustomerManageActivity.class, request);
        // Row 0 is the one customer held for GetCustomerList, ID 21, which the order later sends
        // as CustomerID.
        tapRow(customers, R.id.rc_jxc_choose_customer_manage, 0);
        answer(form, request[0], customers);
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_manager_person));
        JxcChooseJbrActivity handlers = chooser(form, JxcChooseJbrActivity.class, request);
        Screens.until("the two rows", () -> rows(handlers, R.id.rc_jxc_choose_jbr) == 2, 20000);
        assertEquals(2, rows(handlers, R.id.rc_jxc_choose_jbr));
        // Row 1 is the first-held account, ID 31. The order sends it as BusinessID, and the form
        // shows its name once the wait ends.
        tapRow(handlers, R.id.rc_jxc_choose_jbr, 1);
        answer(form, request[0], handlers);
        Screens.until("the handler chosen", () -> "钱会计".equals(text(form, R.id.tv_wholesale_add_manager_person)), 20000);
        assertEquals("钱会计", text(form, R.id.tv_wholesale_add_manager_person));

        // Two products, the first counted in tons.
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcChooseProductForWholesaleListActivity products = chooser(form, JxcChooseProductForWholesaleListActivity.class, request);
        // The product chooser is asked for the Currency type, the Type of both held products.
        assertEquals("Currency", request[0].getStringExtra("type"));
        assertEquals(2, rows(products, R.id.rc_jxc_choose_product_manage));
        // Both rows are ticked before the OK tap hands them back to the form together, in row
        // order.
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(products.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], products);
        assertEquals(2, rows(form, R.id.rc_wholesale_add_choose_product));
        // The first line switches from 袋 to 吨 before its count is typed, so the 2 typed next means
        // two tons at 2300, not two bags.
        JxcScreens.chooseUnit(row(form, R.id.rc_wholesale_add_choose_product, 0).findViewById(R.id.tv_item_wholesale_add_choose_product_unit), "吨");
        type(row(form, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "2");
        type(row(form, R.id.rc_wholesale_add_choose_product, 1), R.id.et_item_wholesale_add_choose_product_count, "3");

        // Two gifts and two fees.
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_gifts));
        JxcChooseGifActivity gifts = chooser(form, JxcChooseGifActivity.class, request);
        tapRow(gifts, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(gifts, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(gifts.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], gifts);
        assertEquals(2, rows(form, R.id.rc_wholesale_add_choose_gif));
        // Gift counts 4 and 1 are typed per row. Gifts add nothing to the amounts checked below.
        type(row(form, R.id.rc_wholesale_add_choose_gif, 0), R.id.et_item_wholesale_add_choose_gif_count, "4");
        type(row(form, R.id.rc_wholesale_add_choose_gif, 1), R.id.et_item_wholesale_add_choose_gif_count, "1");
        // Adds the two held fees with amounts 30 and 20, in row order.
        JxcScreens.chooseFee(form, R.id.iv_wholesale_add_choose_cost, R.id.rc_wholesale_add_choose_cost, R.id.et_item_wholesale_add_choose_cost_count, "30", "20");
        // Lets pending work run before the derived totals are read.
        Session.settle(300);
        // 2 × 2300 + 3 × 85.5 = 4856.5, with the fees 4906.5; 6.5 off leaves 4900 to receive.
        assertEquals("4856.5", text(form, R.id.tv_wholesale_add_choose_pruduct_price));
        assertEquals("4906.5", text(form, R.id.tv_wholesale_add_total_amount));
        // The discount field is found through the window's decor view. The amount to receive then
        // shows with one decimal, the same text the kept order stores as RealPayAmount.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "6.5");
        assertEquals("4900.0", text(form, R.id.tv_wholesale_add_amount_price));

        // The reviewer comes ticked; unticked, the form is refused; ticked again, it goes on to the confirm screen.
        tapRow(form, R.id.rc_wholesale_add_reviewer_list, 0);
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        // The refusal shows as a toast, and the form stays open.
        assertEquals("请选择审核人", ShadowToast.getTextOfLatestToast());
        tapRow(form, R.id.rc_wholesale_add_reviewer_list, 0);
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        // With the reviewer ticked, save opens the confirm screen. Its own save button sends the
        // order.
        JxcWholesaleAddSubmitActivity confirm = JxcScreens.next(form, JxcWholesaleAddSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        // Waits up to 20 seconds for the confirm screen to start its next screen. That intent
        // opens the saved order's detail below.
        Intent detailIntent = Session.nextStarted(confirm, 20000);

        // The server keeps one order. Its IDs trace back to the choices made: customer 21, handler
        // 31, reviewer 32 and workflow 7.
        List<JsonObject> kept = JxcScreens.kept(standIn, "T_WholesaleOrder/GetWholesaleOrderListForAPP");
        assertEquals(1, kept.size());
        JsonObject order = kept.get(0);
        assertEquals("21", order.get("CustomerID").getAsString());
        assertEquals("31", order.get("BusinessID").getAsString());
        assertEquals("32", order.get("WorkflowNextNodeUser").getAsString());
        assertEquals("7", order.get("WorkflowID").getAsString());
        assertEquals("4900.0", order.get("RealPayAmount").getAsString());
        JsonArray lines = order.getAsJsonArray("ProductList");
        assertEquals(2, lines.size());
        // Counts go as entered in the chosen unit: 2 with unit ID 9, the ton, on the first line,
        // and 3 on the second.
        assertEquals("2", lines.get(0).getAsJsonObject().get("Num").getAsString());
        assertEquals("9", lines.get(0).getAsJsonObject().get("PackingUnitID").getAsString());
        assertEquals("3", lines.get(1).getAsJsonObject().get("Num").getAsString());
        assertEquals(2, order.getAsJsonArray("Gift").size());
        // Fee amounts keep their row order, 30 then 20.
        assertEquals("30", order.getAsJsonArray("OrderCostList").get(0).getAsJsonObject().get("CostAmount").getAsString());
        assertEquals("20", order.getAsJsonArray("OrderCostList").get(1).getAsJsonObject().get("CostAmount").getAsString());

        JxcWholesaleListDetailsActivity detail = Session.open(JxcWholesaleListDetailsActivity.class, detailIntent);
        // The detail loads the order by request, so the wait ends when its number matches the kept
        // WholesalelNo.
        Screens.until("the order's number", () -> order.get("WholesalelNo").getAsString().equals(text(detail, R.id.tv_scanning_into_number)), 20000);
        assertEquals(order.get("WholesalelNo").getAsString(), text(detail, R.id.tv_scanning_into_number));
        assertEquals("东村农资店", text(detail, R.id.tv_customer_name));
        assertEquals(2, rows(detail, R.id.rc_scanning_into_product_list));
        assertEquals(2, rows(detail, R.id.rc_scanning_into_gif_list));
        assertEquals("4900.0", text(detail, R.id.tv_scanning_into_should_price));
        // The line in tons shows as entered: 2 吨 at 2300, 4600 (the count shows in the view named eachprice).
        assertEquals("2", text(row(detail, R.id.rc_scanning_into_product_list, 0), R.id.tv_scanning_into_details_eachprice));
        assertEquals("吨", text(row(detail, R.id.rc_scanning_into_product_list, 0), R.id.tv_scanning_into_details_item_specification));
        assertEquals("4600.0", text(row(detail, R.id.rc_scanning_into_product_list, 0), R.id.tv_scanning_into_details_total_price));
        // JxcScreens.printed taps the print view and returns the job. Its first line reads count
        // and unit as 2吨, with 2 × 2300 = 4600.0 on the right.
        terracotta.jeno.com.print.bean.PrinterLibBean job = JxcScreens.printed(detail, R.id.tv_sales_order_list_details_print);
        assertEquals("2吨", job.getPrientLists().get(0).getMiddle());
        assertEquals("4600.0", job.getPrientLists().get(0).getRight());

        // Its edit screen loads the same counts and totals.
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcEditWholesaleActivity edit = JxcScreens.next(detail, JxcEditWholesaleActivity.class);
        // The edit screen reloads the lines by request, so the test waits for both rows. The
        // product subtotal is again 4856.5, with the fees and discount kept apart.
        Screens.until("the two rows", () -> rows(edit, R.id.rc_wholesale_add_choose_product) == 2, 20000);
        assertEquals("2", text(row(edit, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count));
        assertEquals("吨", text(row(edit, R.id.rc_wholesale_add_choose_product, 0), R.id.tv_item_wholesale_add_choose_product_unit));
        assertEquals("4600.0", text(row(edit, R.id.rc_wholesale_add_choose_product, 0), R.id.tv_item_wholesale_add_choose_product_all_price));
        assertEquals("4856.5", text(edit, R.id.tv_wholesale_add_choose_pruduct_price));

        // The order owes its customer what is to be received: money taken against it in the receipts lowers what is left.
        JxcReceiptStatisticsActivity receipts = Robolectric.buildActivity(JxcReceiptStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcReceiptStatisticsActivity.class)).setup().get();
        JxcReceiptDetailsActivity owed = JxcMoneyTest.opened(receipts, 0, JxcReceiptDetailsActivity.class);
        assertEquals(order.get("WholesalelNo").getAsString(), text(owed, R.id.tv_receipt_details_order_no));
        assertEquals("东村农资店", text(owed, R.id.tv_receipt_details_contact_name));
        // Paying 500 against it closes the payment screen. The kept receivable's
        // SurplusReceivablesMoney falls from 4900 to 4400, stored without a decimal.
        assertEquals(true, JxcMoneyTest.pay(owed, JxcEditReceiptStatisticsActivity.class, "500").isFinishing());
        assertEquals("4400", JxcScreens.kept(standIn, "T_FinancialIou/Get_ReceivablesOrderListAll").get(0).get("SurplusReceivablesMoney").getAsString());
    }

    @Test
    public void theReviewersFollowTheHandlerPicked() throws Exception {
        // Only the records this check needs. Here the workflow's BusinessID names account 31,
        // whose approval node is user 32.
        hold(standIn, "Customer/Get_DefaultWholesaleCustomer", "{ID:'20',Name:'零散客户'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001',PosName:'会计'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002',PosName:'经理'}");
        hold(standIn, "T_WholesaleOrder/Adopt_BusinessID_Get_Workflow", "{WorkflowID:'7',NodeIndex:'1',NodeType:'Approve',NodeUser:'32',BusinessID:'31'}");
        JxcWholesaleListActivity list = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "批发销售", JxcWholesaleListActivity.class).get();
        Screens.tap(JxcScreens.rightText(list));
        Screens.tapInDialog("其他商品");
        JxcWholesaleAddActivity form = JxcScreens.next(list, JxcWholesaleAddActivity.class);
        Screens.until("the default customer", () -> "零散客户".equals(text(form, R.id.tv_wholesale_add_customer_name)), 20000);
        // The logged-in user's orders go to no reviewer; the handler picked brings his own.
        assertEquals(0, rows(form, R.id.rc_wholesale_add_reviewer_list));
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_manager_person));
        JxcChooseJbrActivity handlers = chooser(form, JxcChooseJbrActivity.class, request);
        Screens.until("the two rows", () -> rows(handlers, R.id.rc_jxc_choose_jbr) == 2, 20000);
        tapRow(handlers, R.id.rc_jxc_choose_jbr, 1);
        answer(form, request[0], handlers);
        // Picking row 1, account 31, matches the workflow's BusinessID, and the reviewer list
        // fills with its one approval node.
        Screens.until("the handler's reviewer", () -> rows(form, R.id.rc_wholesale_add_reviewer_list) == 1, 20000);
        assertEquals(1, rows(form, R.id.rc_wholesale_add_reviewer_list));
    }

    /** A wholesale order as the stand-in keeps one that was made (see the test above). */
    private void holdAnOrder(String id, String customer, String amount, String status) {
        // The id fills ID and WholesaleOrderID and gives the number PF plus id. The status fills
        // both Status and OrderState. The single product line has Num 2 at the given amount, so
        // its line total is twice that amount, while GoodsPrice and RealPayAmount are the amount
        // itself.
        hold(standIn, "T_WholesaleOrder/GetWholesaleOrderListForAPP", "{ID:'" + id + "',WholesaleOrderID:'" + id + "',WholesalelNo:'PF" + id
                + "',CustomerID:'21',CustomerName:'" + customer + "',BusinessID:'31',BusinessName:'钱会计',BusinessTime:'2026-12-01',"
                + "GoodsPrice:'" + amount + "',CostAmount:'0',DiscountAmount:'0',RealPayAmount:'" + amount + "',Status:'" + status + "',OrderState:'"
                + status + "',WorkflowID:'',CreateName:'赵老板',CreateTime:'2026-12-01 09:00:00',OrderCostList:[],Gift:[],"
                + "ProductList:[{ProductID:'41',ProductName:'复合肥',ProductCode:'690001',Specification:'50kg',Num:'2',WholesalePrice:'" + amount
                + "',PackingUnit:'袋',PackingUnitID:'0'}]}");
    }

    @Test
    public void wholesaleOrdersAreListedFilteredByStatusSearchedAndDeleted() throws Exception {
        // Two orders, one at 240 with status 0 and one at 100.5 with status 12.
        holdAnOrder("901", "东村农资店", "240", "0");
        holdAnOrder("902", "西村合作社", "100.5", "12");
        // The statuses the filter drawer offers. The later hold, 已保存 with ID 12, comes right after
        // 全部.
        hold(standIn, "Status/Get_Status_SC", "{ID:'0',Name:'待审核'}");
        hold(standIn, "Status/Get_Status_SC", "{ID:'12',Name:'已保存'}");
        JxcWholesaleListActivity list = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "批发销售", JxcWholesaleListActivity.class).get();
        Screens.until("the two rows", () -> rows(list, R.id.rc_jxc_wholesale_list) == 2, 20000);
        assertEquals(2, rows(list, R.id.rc_jxc_wholesale_list));
        // The list's total is the sum of both orders: 240 + 100.5 = 340.5.
        assertEquals("340.5", text(list, R.id.tv_amount));

        // The drawer: its reset fetches the statuses (全部 first, then the newest); 已保存 filters the list.
        Screens.tap(list.findViewById(R.id.tv_customer_manage_filter));
        Screens.tap(list.findViewById(R.id.tv_skidding_reseat));
        Screens.until("the three rows", () -> rows(list, R.id.rcy_filter_wholesale_order_status) == 3, 20000);
        assertEquals(3, rows(list, R.id.rcy_filter_wholesale_order_status));
        // Row 1 is 已保存, status 12, so only order 902 stays after OK.
        tapRow(list, R.id.rcy_filter_wholesale_order_status, 1);
        Screens.tap(list.findViewById(R.id.tv_skidding_ok));
        Screens.until("the row", () -> rows(list, R.id.rc_jxc_wholesale_list) == 1, 20000);
        assertEquals(1, rows(list, R.id.rc_jxc_wholesale_list));
        assertEquals("西村合作社", text(row(list, R.id.rc_jxc_wholesale_list, 0), R.id.tv_item_sales_order_list_order_name));
        Screens.tap(list.findViewById(R.id.tv_customer_manage_filter));
        // Row 0, 全部, lifts the filter, and both orders return.
        tapRow(list, R.id.rcy_filter_wholesale_order_status, 0);
        Screens.tap(list.findViewById(R.id.tv_skidding_ok));
        Screens.until("the two rows", () -> rows(list, R.id.rc_jxc_wholesale_list) == 2, 20000);
        assertEquals(2, rows(list, R.id.rc_jxc_wholesale_list));

        // A search by the customer's name.
        android.widget.EditText search = list.findViewById(R.id.et_jxc_customer_manage_search);
        // The search action filters the list to the one order whose customer name matches.
        // Clearing the text then brings both rows back without sending the action again.
        search.setText("西村");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the row", () -> rows(list, R.id.rc_jxc_wholesale_list) == 1, 20000);
        assertEquals(1, rows(list, R.id.rc_jxc_wholesale_list));
        search.setText("");
        Screens.until("the two rows", () -> rows(list, R.id.rc_jxc_wholesale_list) == 2, 20000);

        // A long press offers the delete; the order is gone from the list and from the stand-in.
        row(list, R.id.rc_jxc_wholesale_list, 0).findViewById(R.id.ll_jxc_item_sale_order_list).performLongClick();
        Screens.tapInDialog("确定");
        Screens.until("the row", () -> rows(list, R.id.rc_jxc_wholesale_list) == 1, 20000);
        assertEquals(1, rows(list, R.id.rc_jxc_wholesale_list));
        List<JsonObject> kept = JxcScreens.kept(standIn, "T_WholesaleOrder/GetWholesaleOrderListForAPP");
        assertEquals(1, kept.size());
        assertEquals("901", kept.get(0).get("ID").getAsString());
        // Closes the list through its back control.
        JxcScreens.tapBack(list);
    }

    @Test
    public void aWholesaleOrderIsViewedHandedToThePrinterAndEdited() throws Exception {
        holdTheShop();
        // Order 903 with status 12 and one line of 2 bags at 120.
        holdAnOrder("903", "东村农资店", "120", "12");
        JxcWholesaleListActivity list = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "批发销售", JxcWholesaleListActivity.class).get();
        // Row 0 is the only order. Tapping it opens the detail, which loads by request, so the
        // test waits for its number.
        tapRow(list, R.id.rc_jxc_wholesale_list, 0);
        JxcWholesaleListDetailsActivity detail = JxcScreens.next(list, JxcWholesaleListDetailsActivity.class);
        Screens.until("the order's number", () -> "PF903".equals(text(detail, R.id.tv_scanning_into_number)), 20000);
        assertEquals("PF903", text(detail, R.id.tv_scanning_into_number));
        assertEquals("钱会计", text(detail, R.id.tv_business_name));
        assertEquals(1, rows(detail, R.id.rc_scanning_into_product_list));

        // Print: with no printer chosen yet, the job goes to the print library's settings screen.
        terracotta.jeno.com.print.bean.PrinterLibBean job = JxcScreens.printed(detail, R.id.tv_sales_order_list_details_print);
        // The job's top text carries the order number. The first line's right column is the line
        // total, 2 × 120 = 240.0, not the order's held amount of 120.
        assertEquals(true, job.getContentTop().contains("PF903"));
        assertEquals("240.0", job.getPrientLists().get(0).getRight());

        // Edit: three bags instead of two.
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcEditWholesaleActivity edit = JxcScreens.next(detail, JxcEditWholesaleActivity.class);
        Screens.until("the row", () -> rows(edit, R.id.rc_wholesale_add_choose_product) == 1, 20000);
        assertEquals(1, rows(edit, R.id.rc_wholesale_add_choose_product));
        // Typing 3 makes the form recompute the line as 3 × 120 = 360.0, the text the wait watches
        // for.
        type(row(edit, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "3");
        Screens.until("the new price", () -> "360.0".equals(text(edit, R.id.tv_wholesale_add_choose_pruduct_price)), 20000);
        assertEquals("360.0", text(edit, R.id.tv_wholesale_add_choose_pruduct_price));
        // Saving sends the order and closes the edit screen. The kept record then holds Num 3 and
        // GoodsPrice 360.0.
        Screens.tap(edit.findViewById(R.id.tv_wholesale_add_save));
        Screens.until("the edit sent and closed", edit::isFinishing, 20000);
        assertEquals(true, edit.isFinishing());
        JsonObject order = JxcScreens.kept(standIn, "T_WholesaleOrder/GetWholesaleOrderListForAPP").get(0);
        assertEquals("3", order.getAsJsonArray("ProductList").get(0).getAsJsonObject().get("Num").getAsString());
        assertEquals("360.0", order.get("GoodsPrice").getAsString());
    }
}
