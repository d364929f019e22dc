/*
 * Drives the sales-return screens under Robolectric, with server answers queued by hold, and
 * checks what reaches the server. One test builds a return with two products, a fee, a handler and
 * the workflow reviewer, and exercises the discount checks. One lists returns, searches by
 * customer and deletes one by long press. One opens a return, prints it, edits its count, then
 * opens a return the server does not hold. holdAReturn queues one ready-made return, so the list
 * and edit tests share the same record shape.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sales (wholesale) returns (tile 销售退货): made with products, a fee, a handler and a reviewer; listed, searched, deleted; viewed, printed, edited. */
@RunWith(RobolectricTestRunner.class)
public class JxcSalesReturnTest {
    /**
     * Login number every test here uses to enter the app.
     */
    private static final String PHONE = "13800000021";

    /**
     * A new instance per test method gives each test a fresh server rule with nothing queued.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Enters the app and opens the 销售退货 tile, returning the list screen.
     */
    private JxcSalesReturnActivity returns() throws Exception {
        return JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "销售退货", JxcSalesReturnActivity.class).get();
    }

    /**
     * Queues one stored return numbered PT plus the id, for customer 21 under the given name and
     * handler 31. It has one line of product 41, count 1, at the given amount.
     */
    private void holdAReturn(String id, String customer, String amount) {
        hold(standIn, "WholesaleOrderReturn/GetWholesaleOrderReturnList", "{ID:'" + id + "',WholesalelNo:'PT" + id + "',CustomerID:'21',CustomerName:'"
                + customer + "',BusinessID:'31',BusinessName:'钱会计',BusinessTime:'2026-12-05',GoodsPrice:'" + amount + "',CostAmount:'0',DiscountAmount:'0',"
                + "RealPayAmount:'" + amount + "',Status:'4',OrderState:'4',WorkflowID:'',CreateName:'赵老板',CreateTime:'2026-12-05 09:00:00',"
                + "OrderCostList:[],ProductList:[{ProductID:'41',ProductName:'复合肥',Specification:'50kg',Num:'1',WholesalePrice:'" + amount
                + "',PackingUnit:'袋',PackingUnitID:'0'}]}");
    }

    @Test
    public void aSalesReturnIsMadeWithProductsAFeeAHandlerAndAReviewer() throws Exception {
        // Default customer 20, shown as soon as the form opens.
        hold(standIn, "Customer/Get_DefaultWholesaleReturnCustomer", "{ID:'20',Name:'零散客户',Contact:'零散客户',Mobile:''}");
        // Two accounts offered as handlers; rows come newest-queued first, so 31 is row 1.
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002'}");
        // The next approver for a new return is user 32, shown as the one reviewer row and saved
        // as WorkflowNextNodeUser.
        hold(standIn, "WholesaleOrderReturn/GetNextAdoptUserForAdd", "{WorkflowID:'8',NodeIndex:'1',NodeType:'Approve',NodeUser:'32'}");
        // Two products priced 120 and 85, each with one unit.
        for (String[] p : new String[][]{{"41", "复合肥", "120"}, {"42", "喷雾器", "85"}}) {
            hold(standIn, "WholesaleOrderReturn/ChoiceProductForWholesaleOrderReturn", "{Type:'Currency',data:{ID:'" + p[0] + "',CustomerName:'" + p[1]
                    + "',Specification:'1',WholesalePrice:'" + p[2] + "'},category:[{ID:'0',Name:'件',ProductID:'" + p[0] + "',WholesalePrice:'" + p[2] + "'}]}");
        }
        // The fee type that chooseFee picks below.
        hold(standIn, "BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'12',Name:'装卸费',DataType:'Cost'}");
        JxcSalesReturnActivity list = returns();
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("其他商品");
        JxcNewSalesReturnActivity form = JxcScreens.next(list, JxcNewSalesReturnActivity.class);
        Screens.until("the default customer", () -> "零散客户".equals(text(form, R.id.tv_wholesale_add_customer_name)), 20000);
        assertEquals("零散客户", text(form, R.id.tv_wholesale_add_customer_name));

        // The reviewer row is already filled before anything is chosen.
        assertEquals(1, rows(form, R.id.rc_wholesale_add_reviewer_list));
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.tv_salesale_add_person));
        JxcChooseJbrActivity handlers = chooser(form, JxcChooseJbrActivity.class, request);
        // Row 1 is account 31, the first one queued.
        tapRow(handlers, R.id.rc_jxc_choose_jbr, 1);
        answer(form, request[0], handlers);
        assertEquals("钱会计", text(form, R.id.tv_salesale_add_person));

        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcChooseProductForSaleReturnListActivity products = chooser(form, JxcChooseProductForSaleReturnListActivity.class, request);
        Screens.until("the two rows", () -> rows(products, R.id.rc_jxc_choose_product_manage) == 2, 20000);
        assertEquals(2, rows(products, R.id.rc_jxc_choose_product_manage));
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(products.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], products);
        type(row(form, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "1");
        type(row(form, R.id.rc_wholesale_add_choose_product, 1), R.id.et_item_wholesale_add_choose_product_count, "2");
        // Adds the fee with an amount of 15.
        JxcScreens.chooseFee(form, R.id.iv_wholesale_add_choose_cost, R.id.rc_wholesale_add_choose_cost, R.id.et_item_wholesale_add_choose_cost_count, "15");
        // 120×1 + 85×2 + 15 = 305.0.
        Screens.until("the total", () -> "305.0".equals(text(form, R.id.tv_wholesale_add_total_amount)), 20000);
        assertEquals("305.0", text(form, R.id.tv_wholesale_add_total_amount));
        // A discount above the total is refused.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "400");
        // 400 exceeds 305, so saving stops at the toast.
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        assertEquals("优惠金额不能大于总计金额", ShadowToast.getTextOfLatestToast());
        // A lone minus sign left in the discount counts as none, and saving asks for a discount.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "-5");
        ((EditText) form.findViewById(R.id.et_wholesale_add_discounted_price)).getText().delete(1, 2);
        // Deleting index 1 to 2 from "-5" removes the 5 and leaves "-", so the amount due stays at
        // the 305.0 total.
        assertEquals("305.0", text(form, R.id.tv_wholesale_add_amount_price));
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        assertEquals("请输入优惠金额", ShadowToast.getTextOfLatestToast());
        // A discount of 5 leaves 305 − 5 = 300.0.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "5");
        assertEquals("300.0", text(form, R.id.tv_wholesale_add_amount_price));

        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        JxcNewSalesReturnSubmitActivity confirm = JxcScreens.next(form, JxcNewSalesReturnSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        // The detail intent started by the confirm screen is caught for opening below.
        Intent detailIntent = Session.nextStarted(confirm, 20000);
        // Nothing was queued at the list endpoint in this test, so index 0 is the return just
        // saved.
        JsonObject kept = JxcScreens.kept(standIn, "WholesaleOrderReturn/GetWholesaleOrderReturnList").get(0);
        // Saved with default customer 20, handler 31, reviewer 32, Status 0, both lines and 300.0
        // due.
        assertEquals("20", kept.get("CustomerID").getAsString());
        assertEquals("31", kept.get("BusinessID").getAsString());
        assertEquals("32", kept.get("WorkflowNextNodeUser").getAsString());
        assertEquals("0", kept.get("Status").getAsString());
        assertEquals(2, kept.getAsJsonArray("ProductList").size());
        assertEquals("300.0", kept.get("RealPayAmount").getAsString());
        JxcNewSalesReturnDetailsActivity detail = Session.open(JxcNewSalesReturnDetailsActivity.class, detailIntent);
        // The detail must show the number the server gave the saved return.
        Screens.until("the order's number", () -> kept.get("WholesalelNo").getAsString().equals(text(detail, R.id.tv_sale_return_details_order_no)), 20000);
        assertEquals(kept.get("WholesalelNo").getAsString(), text(detail, R.id.tv_sale_return_details_order_no));
        assertEquals(2, rows(detail, R.id.rc_wholesale_add_choose_product));
        // Each line with its product's name and the count returned.
        for (int i = 0; i < 2; i++) {
            View line = row(detail, R.id.rc_wholesale_add_choose_product, i);
            // Line i shows product i's name and, in the eachprice view, the count typed for it: 1,
            // then 2.
            assertEquals(new String[]{"复合肥", "喷雾器"}[i], text(line, R.id.tv_scanning_into_details_name));
            assertEquals(String.valueOf(i + 1), text(line, R.id.tv_scanning_into_details_eachprice));
        }
    }

    @Test
    public void salesReturnsAreListedSearchedAndDeleted() throws Exception {
        // Return 941 for 东村农资店 and return 942 for 西村合作社.
        holdAReturn("941", "东村农资店", "120");
        holdAReturn("942", "西村合作社", "60");
        JxcSalesReturnActivity list = returns();
        assertEquals(2, rows(list, R.id.rc_jxc_inventory_check));
        EditText search = list.findViewById(R.id.et_jxc_customer_manage_search);
        search.setText("东村");
        // The keyboard's search action sends the query; only 941's customer contains 东村.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the row", () -> rows(list, R.id.rc_jxc_inventory_check) == 1, 20000);
        assertEquals(1, rows(list, R.id.rc_jxc_inventory_check));
        // The row shows the number after its 订单编号： label.
        assertEquals("订单编号：PT941", text(row(list, R.id.rc_jxc_inventory_check, 0), R.id.tv_item_stock_trans_fer_order_no));
        // Clearing the box brings both rows back without pressing search again.
        search.setText("");
        Screens.until("the two rows", () -> rows(list, R.id.rc_jxc_inventory_check) == 2, 20000);
        // Row 1 is 941, since rows come newest-queued first. A long press asks to delete it, and
        // 确定 confirms.
        row(list, R.id.rc_jxc_inventory_check, 1).findViewById(R.id.ll_jxc_item_sale_order_list).performLongClick();
        Screens.tapInDialog("确定");
        Screens.until("the row", () -> rows(list, R.id.rc_jxc_inventory_check) == 1, 20000);
        assertEquals(1, rows(list, R.id.rc_jxc_inventory_check));
        // Only 942 is still stored, so the deleted row was 941 and the deletion reached the
        // server.
        List<JsonObject> kept = JxcScreens.kept(standIn, "WholesaleOrderReturn/GetWholesaleOrderReturnList");
        assertEquals(1, kept.size());
        assertEquals("942", kept.get(0).get("ID").getAsString());
    }

    @Test
    public void aSalesReturnIsViewedHandedToThePrinterAndEdited() throws Exception {
        // Return 943, with one line of product 41 at 120 and count 1.
        holdAReturn("943", "东村农资店", "120");
        // Handler and product answers queued for the edit screen opened later.
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001'}");
        hold(standIn, "WholesaleOrderReturn/ChoiceProductForWholesaleOrderReturn", "{Type:'Currency',data:{ID:'41',CustomerName:'复合肥',Specification:'50kg',"
                + "WholesalePrice:'120'},category:[{ID:'0',Name:'袋',ProductID:'41',WholesalePrice:'120'}]}");
        JxcSalesReturnActivity list = returns();
        tapRow(list, R.id.rc_jxc_inventory_check, 0);
        JxcNewSalesReturnDetailsActivity detail = JxcScreens.next(list, JxcNewSalesReturnDetailsActivity.class);
        Screens.until("the order's number", () -> "PT943".equals(text(detail, R.id.tv_sale_return_details_order_no)), 20000);
        assertEquals("PT943", text(detail, R.id.tv_sale_return_details_order_no));
        // On this detail screen the print action is the tv_wholesale_add_save view.
        JxcScreens.printed(detail, R.id.tv_wholesale_add_save);

        // The right-hand button opens the edit screen, which loads the return's single line.
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcEditSalesReturnActivity edit = JxcScreens.next(detail, JxcEditSalesReturnActivity.class);
        Screens.until("the row", () -> rows(edit, R.id.rc_wholesale_add_choose_product) == 1, 20000);
        assertEquals(1, rows(edit, R.id.rc_wholesale_add_choose_product));
        // Count 2 at 120 gives 240.
        type(row(edit, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "2");
        // Lets pending work after the count change run before the discount is typed.
        Session.settle(300);
        type(edit.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "0");
        Screens.tap(edit.findViewById(R.id.tv_wholesale_add_save));
        // Saving the edit sends it and closes the screen, with no confirm step.
        Screens.until("the edit sent and closed", edit::isFinishing, 20000);
        assertTrue(edit.isFinishing());
        JsonObject kept = JxcScreens.kept(standIn, "WholesaleOrderReturn/GetWholesaleOrderReturnList").get(0);
        // The stored line now has count 2, and the amount due is 120×2 − 0 = 240.0.
        assertEquals("2", kept.getAsJsonArray("ProductList").get(0).getAsJsonObject().get("Num").getAsString());
        assertEquals("240.0", kept.get("RealPayAmount").getAsString());

        // A return the server no longer holds: printing or editing its empty detail does nothing.
        JxcNewSalesReturnDetailsActivity gone = Session.open(JxcNewSalesReturnDetailsActivity.class,
                new Intent(list, JxcNewSalesReturnDetailsActivity.class).putExtra("id", "999"));
        // Waits until the loading dialog is gone, that is, until the detail's answer has come
        // back.
        Screens.until("the detail's answer", () -> !LoadDialog.isShow(), 20000);
        Screens.tap(gone.findViewById(R.id.tv_wholesale_add_save));
        Screens.tap(gone.findViewById(R.id.right_text));
        // Neither tap started another screen.
        assertNull(shadowOf(gone).getNextStartedActivity());
    }
}
