/*
 * Tests the receipts and payments screens: orders are held under the backend's list endpoints, the
 * list screen is opened, one row's detail is opened, and the money form is filled and submitted.
 * Each test then checks the toast, the order as the backend kept it, and what the screens show.
 * order() builds one record that serves as both list row and detail; opened() and pay() are shared
 * steps with fixed 1000 ms settles. Each test first calls JxcScreens.enter and StockDesk.shop. The
 * list shows held orders in reverse: position 0 is the last one held, while the backend's list
 * keeps the order of holding.
 */
package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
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

import java.util.ArrayList;

/** Receipts (收款统计 tile) and payments (付款统计 tile): the open orders, one's detail, money taken or paid against it, its paid records. */
@RunWith(RobolectricTestRunner.class)
public class JxcMoneyTest {
    /**
     * A new rule for each test, so orders held in one test do not appear in another.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** A receivable or payable as the stand-in holds it: its list row and its detail (order, products, what is paid and left). */
    static String order(String id, String no, String partner, String amount) {
        // Keys are unquoted and strings single-quoted. The partner text is spliced in whole, so it
        // must be bare key:value pairs with no leading or trailing comma. Amount must be a whole
        // number: Num is amount divided by 100, so "500" gives Num '5' at UnitPrice 100, and a
        // non-number throws NumberFormatException. Nothing is paid yet, so SurplusReceivablesMoney
        // equals the amount.
        return "{ID:'" + id + "',OrderNo:'" + no + "',BusinessTime:'2026-12-10',CreateTime:'2026-12-10 10:00:00',YSAmount:'" + amount + "',Amount:'0',"
                + "Status:'12',StatusName:'待收款',OrderState:'3'," + partner + ",AlreadyReceivablesMoney:'0',SurplusReceivablesMoney:'" + amount + "',"
                + "OrderInfo:{OrderID:'" + id + "',OrderNo:'" + no + "',CustomerOrSupplierName:'东村农资店',CustomerOrSupplierMobile:'13700000501',"
                + "OrderCreateName:'钱老板',OrderCreateTime:'2026-12-10 10:00:00',GoodsPrice:'" + amount + "',CostAmount:'0',DiscountAmount:'0',"
                + "RealPayAmount:'" + amount + "',TotalAmount:'" + amount + "',Remarks:''},OrderProductInfoList:[{ProductName:'复合肥',Unit:'袋',"
                + "UnitPrice:'100',Num:'" + Integer.parseInt(amount) / 100 + "',TotalPrice:'" + amount + "'}],OrderCostInfoList:[],OrderBehaviorLogList:[]}";
    }

    private <T extends Activity> T screen(Class<T> type) {
        // The intent names the activity class explicitly, so the screen starts as if launched
        // directly.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The order at a position of the list screen, opened. */
    static <T extends Activity> T opened(Activity list, int position, Class<T> detail) throws Exception {
        // The settle lets the list load before the row at the given position is tapped.
        Session.settle(1000);
        Screens.tap(row(laidOut(list, R.id.rc_jxc_inventory_check), position).findViewById(R.id.ll_jxc_item_sale_order_list));
        // JxcScreens.started takes the intent the tap started, which Session.open turns into the
        // detail screen.
        T screen = Session.open(detail, JxcScreens.started(list));
        Session.settle(1000);
        return screen;
    }

    /** The detail's money form (its top bar's right text), filled with the amount, then submitted. */
    static Activity pay(Activity detail, Class<? extends Activity> form, String amount) throws Exception {
        // The top bar's right text opens the money form.
        Screens.tap(detail.findViewById(R.id.right_text));
        Activity money = Session.open(form, JxcScreens.started(detail));
        Session.settle(1000);
        ((EditText) money.findViewById(R.id.et_edit_receipt_statistics_collection_amount)).setText(amount);
        Screens.tap(money.findViewById(R.id.tv_edit_receipt_statistics_offer_submit));
        Session.settle(1000);
        // The form is returned so the caller can check whether it finished or correct the amount
        // and submit again.
        return money;
    }

    @Test
    public void aReceiptTakenAgainstAWholesaleOrderShowsInItsPaidRecords() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        JxcScreens.hold(standIn, "T_FinancialIou/Get_ReceivablesOrderListAll", order("1201", "PF1201", "CustomerID:'501',CustomerName:'东村农资店'", "500"));
        JxcScreens.hold(standIn, "T_FinancialIou/Get_ReceivablesOrderListAll", order("1202", "PF1202", "CustomerID:'501',CustomerName:'东村农资店'", "300"));
        JxcReceiptStatisticsActivity receipts = screen(JxcReceiptStatisticsActivity.class);
        // The list loads asynchronously; the count is asserted again once the wait ends.
        Screens.until("the two rows", () -> laidOut(receipts, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, laidOut(receipts, R.id.rc_jxc_inventory_check).getAdapter().getItemCount());
        // Position 1 opens PF1201, the first order held, as the assert below shows.
        JxcReceiptDetailsActivity detail = opened(receipts, 1, JxcReceiptDetailsActivity.class);
        assertEquals("PF1201", text(detail.getWindow().getDecorView(), R.id.tv_receipt_details_order_no));
        assertEquals("东村农资店", text(detail.getWindow().getDecorView(), R.id.tv_receipt_details_contact_name));

        // More than is still owed is refused.
        Activity money = pay(detail, JxcEditReceiptStatisticsActivity.class, "600");
        // 600 is more than the 500 still owed on PF1201, so the form stays open.
        assertEquals("应收金额不能大于待收款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.et_edit_receipt_statistics_collection_amount)).setText("300");
        // The way of payment chosen (现金); with 转入银行 on, an account is asked for, then chosen.
        JxcScreens.hold(standIn, "BankAccountInfo/GetBankAccountInfoListForSelect", "{ID:'92',AccountName:'农行',Bank:'农业银行',BankCardNumber:'6228',Balance:'500'}");
        // A one-slot array: JxcScreens.chooser stores the request intent in it, and
        // JxcScreens.answer uses it to deliver the chooser's result to the form.
        Intent[] request = new Intent[1];
        Screens.tap(money.findViewById(R.id.tv_edit_receipt_statistics_type));
        JxcSelectReceiptTypeActivity ways = JxcScreens.chooser(money, JxcSelectReceiptTypeActivity.class, request);
        // This option comes back as 现金, as the next assert shows.
        Screens.tap(ways.findViewById(R.id.tv_select_customer_type_personal));
        JxcScreens.answer(money, request[0], ways);
        assertEquals("现金", text(money.getWindow().getDecorView(), R.id.tv_edit_receipt_statistics_type));
        // Tapping the switch turns on 转入银行, so the next submit is refused until an account is
        // chosen.
        Screens.tap(money.findViewById(R.id.switch_isRestrictive));
        Screens.tap(money.findViewById(R.id.tv_edit_receipt_statistics_offer_submit));
        assertEquals("请选择要转入的银行账户！", ShadowToast.getTextOfLatestToast());
        Screens.tap(money.findViewById(R.id.tv_receipt_statistics));
        JxcGetBankListInfoActivity banks = JxcScreens.chooser(money, JxcGetBankListInfoActivity.class, request);
        Screens.until("the account", () -> JxcScreens.rows(banks, R.id.rc_jxc_car_sales_into_library_list) == 1, 20000);
        JxcScreens.tapRow(banks, R.id.rc_jxc_car_sales_into_library_list, 0);
        JxcScreens.answer(money, request[0], banks);
        assertEquals("6228", text(money.getWindow().getDecorView(), R.id.tv_receipt_statistics));
        Screens.tap(money.findViewById(R.id.tv_edit_receipt_statistics_offer_submit));
        // Submitting 300 against the 500 owed closes the form, and the kept order shows 200 left.
        Screens.until("the money taken and the screen closed", money::isFinishing, 20000);
        assertTrue(money.isFinishing());
        // Index 0 of the backend's list is PF1201, the first order held.
        JsonObject kept = standIn.server.backend().list("T_FinancialIou/Get_ReceivablesOrderListAll").get(0);
        assertEquals("200", kept.get("SurplusReceivablesMoney").getAsString());
        JsonObject receipt = kept.getAsJsonArray("FinancialIncomeInfoList").get(0).getAsJsonObject();
        assertEquals("2", receipt.get("Type").getAsString());
        assertEquals("6228", receipt.get("BankCardNumber").getAsString());

        // Back on the detail (it reloads): the paid records hold the receipt.
        detail = Session.open(JxcReceiptDetailsActivity.class, detail.getIntent());
        // A second variable is needed because the lambda below cannot capture detail, which was
        // reassigned.
        JxcReceiptDetailsActivity reloaded = detail;
        Screens.until("the receipt in the paid amount", () -> "300".equals(text(reloaded.getWindow().getDecorView(), R.id.tv_receipt_details_amount_price)), 20000);
        assertEquals("300", text(detail.getWindow().getDecorView(), R.id.tv_receipt_details_amount_price));
        Screens.tap(detail.findViewById(R.id.tv_receipt_details_info));
        // The paid-records tap starts JxcReceiverInfoActivity with the records as a list under the
        // extra "item"; here that list has one receipt.
        Intent paid = JxcScreens.started(detail);
        assertEquals(JxcReceiverInfoActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) paid.getSerializableExtra("item")).size());
        JxcReceiverInfoActivity records = Session.open(JxcReceiverInfoActivity.class, paid);
        assertEquals(1, laidOut(records, R.id.rc_jxc_receiver_info).getAdapter().getItemCount());
    }

    @Test
    public void aPaymentAboveWhatIsOwedLessTheDiscountOrFromAnUnloadedPreDepositIsRefused() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // A payable without a supplier ID: no pre-deposit balance is asked for.
        JxcScreens.hold(standIn, "T_FinancialIou/Get_PaymentOrderListAll", order("1303", "CG1303", "SupplierName:'丰收农资公司'", "200"));
        JxcPaymentStatisticsActivity payments = screen(JxcPaymentStatisticsActivity.class);
        Screens.until("the row", () -> laidOut(payments, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 1, 20000);
        JxcPaymentStatisitcsDetailsActivity detail = opened(payments, 0, JxcPaymentStatisitcsDetailsActivity.class);
        Screens.tap(detail.findViewById(R.id.right_text));
        Activity money = Session.open(JxcEditPaymentStatisticsActivity.class, JxcScreens.started(detail));
        ((EditText) money.findViewById(R.id.et_edit_receipt_statistics_discounted_price)).setText("50");
        ((EditText) money.findViewById(R.id.et_edit_receipt_statistics_collection_amount)).setText("200");
        Screens.tap(money.findViewById(R.id.tv_edit_receipt_statistics_offer_submit));
        assertEquals("应收金额不能大于待付款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(R.id.et_edit_receipt_statistics_collection_amount)).setText("150");
        Intent[] request = new Intent[1];
        Screens.tap(money.findViewById(R.id.tv_edit_receipt_statistics_type));
        JxcSelectReceiptTypeActivity ways = JxcScreens.chooser(money, JxcSelectReceiptTypeActivity.class, request);
        // This option pays from the pre-deposit, whose balance was never loaded because the order
        // has no supplier ID.
        Screens.tap(ways.findViewById(R.id.tv_select_customer_type_merchants));
        JxcScreens.answer(money, request[0], ways);
        Screens.tap(money.findViewById(R.id.tv_edit_receipt_statistics_offer_submit));
        assertEquals("预存款金额不足", ShadowToast.getTextOfLatestToast());
        // The refused payment leaves the form open.
        assertFalse(money.isFinishing());
    }

    @Test
    public void aPaymentMadeAgainstAPurchaseOrderSettlesIt() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        JxcScreens.hold(standIn, "T_FinancialIou/Get_PaymentOrderListAll", order("1301", "CG1301", "SupplierID:'401',SupplierName:'丰收农资公司'", "800"));
        JxcScreens.hold(standIn, "T_FinancialIou/Get_PaymentOrderListAll", order("1302", "CG1302", "SupplierID:'401',SupplierName:'丰收农资公司'", "200"));
        JxcPaymentStatisticsActivity payments = screen(JxcPaymentStatisticsActivity.class);
        Screens.until("the two rows", () -> laidOut(payments, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, laidOut(payments, R.id.rc_jxc_inventory_check).getAdapter().getItemCount());
        // Position 0 opens CG1302, the last order held.
        JxcPaymentStatisitcsDetailsActivity detail = opened(payments, 0, JxcPaymentStatisitcsDetailsActivity.class);
        assertEquals("CG1302", text(detail.getWindow().getDecorView(), R.id.tv_receipt_details_order_no));
        // 200 is the whole of CG1302, so pay() returns a form that has already finished.
        Activity money = pay(detail, JxcEditPaymentStatisticsActivity.class, "200");
        assertTrue(money.isFinishing());
        // Index 1 of the backend's list is CG1302; nothing is left on it, and its first record
        // holds the 200 paid.
        JsonObject kept = standIn.server.backend().list("T_FinancialIou/Get_PaymentOrderListAll").get(1);
        assertEquals("0", kept.get("SurplusReceivablesMoney").getAsString());
        assertEquals("200", kept.getAsJsonArray("FinancialIncomeInfoList").get(0).getAsJsonObject().get("Amount").getAsString());
        // 筛选's drawer: 已付 lists the order settled, which reads 已付款.
        Screens.tap(payments.findViewById(R.id.tv_customer_manage_filter));
        // The 已付 option, confirmed by the next tap, narrows the list to settled orders.
        Screens.tap(payments.findViewById(R.id.rl_filter_paid_for));
        Screens.tap(payments.findViewById(R.id.tv_skidding_ok));
        // Only CG1302 is settled, so the filtered list has one row.
        Screens.until("the settled order", () -> laidOut(payments, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 1, 20000);
        assertEquals("订单编号：CG1302", text(row(laidOut(payments, R.id.rc_jxc_inventory_check), 0), R.id.tv_item_stock_trans_fer_order_no));
        assertEquals("已付款", text(row(laidOut(payments, R.id.rc_jxc_inventory_check), 0), R.id.tv_item_stock_trans_fer_list_out));
    }
}
