package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.hold;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reports (报表 tile: the purchase and sales code ledgers, supplier balances, today's balance) and the subordinate clients' statistics (下级报表 tile). */
@RunWith(RobolectricTestRunner.class)
public class JxcReportsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a new StandInServer.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** A report screen, from the report tile's grid. */
    private <T extends Activity> T report(int position, Class<T> type) throws Exception {
        // Builds a new JxcReportActivity on each call, clicks the given grid cell and opens the
        // screen that click started. Positions used here: 0 purchase ledger, 1 sales ledger, 2
        // supplier balances, 3 today's balance.
        JxcReportActivity reports = Robolectric.buildActivity(JxcReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcReportActivity.class)).setup().get();
        row(laidOut(reports, R.id.rcy_report_manage), position).performClick();
        T screen = Session.open(type, JxcScreens.started(reports));
        // Gives the opened report a second to load before it is returned.
        Session.settle(1000);
        return screen;
    }

    /** A stock order as the stand-in keeps it once made: its header and lines, each line with its codes. */
    private void heldStockOrder(String path, String no, String partner, String time, String product, String name, int num, String price, String... codes) {
        // Each code becomes {Code, QRCode} with both set to the same value, joined by commas. With
        // no codes, ScanCodeList is empty, as in today's balance test.
        StringBuilder scanned = new StringBuilder();
        for (String code : codes) scanned.append(scanned.length() > 0 ? "," : "").append("{Code:'").append(code).append("',QRCode:'").append(code).append("'}");
        // no is a raw key:value fragment such as GNRNo:'RK1' or OutboundNo:'CK3', so one builder
        // serves both the inbound and the outbound path.
        hold(standIn, path, "{" + no + ",SupplierOrCustomerName:'" + partner + "',CreateTime:'" + time + "',Lines:[{ProductID:'" + product
                + "',ProductName:'" + name + "',PackagingName:'瓶',Num:'" + num + "',UnitPrice:'" + price + "',ScanCodeList:[" + scanned + "]}]}");
    }

    @Test
    public void theLedgersListEachCodeStockedInAndOut() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // RK1 has two codes and RK2 one, so the purchase ledger has 3 rows. CK3 sends out code
        // …11, which is from RK1, giving the sales ledger 1 row.
        heldStockOrder("T_GNROrder/AppGetGNROrderList", "GNRNo:'RK1'", "丰收农资公司", "2026-12-01 09:00:00", "701", "吡虫啉", 2, "12.5",
                "69012345670010000000000000000011", "69012345670010000000000000000012");
        heldStockOrder("T_GNROrder/AppGetGNROrderList", "GNRNo:'RK2'", "丰收农资公司", "2026-12-02 09:00:00", "701", "吡虫啉", 1, "12.5",
                "69012345670010000000000000000013");
        heldStockOrder("T_OutboundOrder/AppGetOutboundOrderList", "OutboundNo:'CK3'", "东村农资店", "2026-12-03 09:00:00", "701", "吡虫啉", 1, "15",
                "69012345670010000000000000000011");
        JxcReportManagePurchaseActivity purchases = report(0, JxcReportManagePurchaseActivity.class);
        RecyclerView ledger = laidOut(purchases, R.id.rcy_report_pruchase);
        assertEquals(3, ledger.getAdapter().getItemCount());
        // Row 0 is RK2, the later order (the 2nd against the 1st), so the ledger puts the newest
        // first.
        assertEquals("RK2", text(row(ledger, 0), R.id.tv_report_order));
        assertEquals("丰收农资公司", text(row(ledger, 0), R.id.tv_report_documents));
        assertEquals("2026-12-02 09:00:00", text(row(ledger, 0), R.id.tv_report_order_time));

        JxcReportManageSalesActivity sales = report(1, JxcReportManageSalesActivity.class);
        ledger = laidOut(sales, R.id.rcy_report_pruchase);
        assertEquals(1, ledger.getAdapter().getItemCount());
        assertEquals("69012345670010000000000000000011", text(row(ledger, 0), R.id.tv_report_code));
        assertEquals("东村农资店", text(row(ledger, 0), R.id.tv_report_documents));
    }

    /** The date this many days from today (the picker offers no day after today). */
    private static String day(int fromToday) {
        // Dates are relative to today because the picker offers no day after today. Negative
        // offsets stay in the past.
        return java.time.LocalDate.now().plusDays(fromToday).toString();
    }

    @Test
    public void theFilterDrawerListsTheCodesOfTheDatesPicked() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // RK1, RK2 and RK3 fall 30, 20 and 10 days back, with 1, 2 and 1 codes: 4 rows unfiltered.
        heldStockOrder("T_GNROrder/AppGetGNROrderList", "GNRNo:'RK1'", "丰收农资公司", day(-30) + " 09:00:00", "701", "吡虫啉", 1, "12.5",
                "69012345670010000000000000000011");
        heldStockOrder("T_GNROrder/AppGetGNROrderList", "GNRNo:'RK2'", "丰收农资公司", day(-20) + " 09:00:00", "701", "吡虫啉", 2, "12.5",
                "69012345670010000000000000000012", "69012345670010000000000000000013");
        heldStockOrder("T_GNROrder/AppGetGNROrderList", "GNRNo:'RK3'", "丰收农资公司", day(-10) + " 09:00:00", "701", "吡虫啉", 1, "12.5",
                "69012345670010000000000000000014");
        JxcReportManagePurchaseActivity purchases = report(0, JxcReportManagePurchaseActivity.class);
        assertEquals(4, laidOut(purchases, R.id.rcy_report_pruchase).getAdapter().getItemCount());

        // 筛选 opens the drawer, which holds the two dates (shown by their hints) and its OK.
        DrawerLayout layout = (DrawerLayout) purchases.findViewById(R.id.dl_report_manage);
        View drawer = purchases.findViewById(R.id.layout_skidding);
        Screens.tap(JxcScreens.rightText(purchases));
        TextView start = (TextView) purchases.findViewById(R.id.tv_report_select_startTime);
        TextView end = (TextView) purchases.findViewById(R.id.tv_report_select_EndTime);
        // Each of the start date, the end date and OK must have the drawer among its ancestors.
        for (View field : new View[]{start, end, purchases.findViewById(R.id.tv_report_ok)}) {
            assertTrue("the filter's " + field.getResources().getResourceEntryName(field.getId()) + " is not in its drawer", holds(drawer, field));
        }
        assertEquals("开始时间", start.getHint().toString());
        assertEquals("结束时间", end.getHint().toString());
        Screens.tap(start);
        // Tapping the start date opens the picker while the drawer stays open and the field still
        // shows.
        assertTrue(layout.isDrawerVisible(drawer));
        assertTrue(start.isShown());
        JxcScreens.pickDate(day(-25));
        assertEquals(day(-25), start.getText().toString());
        Screens.tap(end);
        JxcScreens.pickDate(day(-15));
        assertEquals(day(-15), end.getText().toString());
        // Only RK2, 20 days back, falls between −25 and −15, so both remaining rows are RK2's two
        // codes.
        Screens.tap(purchases.findViewById(R.id.tv_report_ok));
        Screens.until("the codes of the days picked", () -> laidOut(purchases, R.id.rcy_report_pruchase).getAdapter().getItemCount() == 2, 20000);
        RecyclerView ledger = laidOut(purchases, R.id.rcy_report_pruchase);
        assertEquals(2, ledger.getAdapter().getItemCount());
        assertEquals("RK2", text(row(ledger, 0), R.id.tv_report_order));
        assertEquals("RK2", text(row(ledger, 1), R.id.tv_report_order));
        // The drawer slides shut as the screen is drawn.
        Screens.until("the drawer closed", () -> {
            Screens.draw(purchases);
            return !layout.isDrawerVisible(drawer);
        }, 5000);

        // Its reset clears the dates; OK then lists every code again.
        Screens.tap(JxcScreens.rightText(purchases));
        // The reset control clears both date texts to empty strings.
        Screens.tap(purchases.findViewById(R.id.tv_report_reseat));
        assertEquals("", start.getText().toString());
        assertEquals("", end.getText().toString());
        Screens.tap(purchases.findViewById(R.id.tv_report_ok));
        Screens.until("every code again", () -> laidOut(purchases, R.id.rcy_report_pruchase).getAdapter().getItemCount() == 4, 20000);
        assertEquals(4, laidOut(purchases, R.id.rcy_report_pruchase).getAdapter().getItemCount());
    }

    /** Whether the view lies within the group. */
    private static boolean holds(View group, View view) {
        // Climbs the parents until one is not a View, at the root. It is true if the group is the
        // view itself or any of its ancestors.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) return true;
        }
        return false;
    }

    @Test
    public void supplierBalancesAndThePaymentsMadeToOne() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // Supplier 402 is held, and the test expects 2 supplier rows.
        hold(standIn, "Supplier/Get_Suppliers", "{ID:'402',Name:'绿源种业',MobilePhone:'13900000402'}");
        // Two payments, 200 and 100, which sum to the 300 held as AlreadyReceivablesMoney. The
        // detail lists them as its two rows.
        hold(standIn, "T_FinancialIou/Get_PaymentOrderListAll", "{ID:'1301',OrderNo:'CG1301',SupplierID:'401',AlreadyReceivablesMoney:'300',"
                + "SurplusReceivablesMoney:'500',FinancialIncomeInfoList:[{ID:'1',Amount:'200',BusinessTime:'2026-12-05',OrderNo:'CG1301',ContactName:'钱老板'},"
                + "{ID:'2',Amount:'100',BusinessTime:'2026-12-06',OrderNo:'CG1301',ContactName:'钱老板'}]}");
        JxcSupplierReconciliationActivity balances = report(2, JxcSupplierReconciliationActivity.class);
        RecyclerView suppliers = laidOut(balances, R.id.rc_jxc_inventory_check);
        assertEquals(2, suppliers.getAdapter().getItemCount());
        // The tap lands on the row's inner layout, which is the view that opens the supplier's
        // payment detail.
        Screens.tap(row(suppliers, 0).findViewById(R.id.ll_jxc_item_sale_order_list));
        JxcSupplierReconciliationDetailsActivity paid = Session.open(JxcSupplierReconciliationDetailsActivity.class, JxcScreens.started(balances));
        Screens.until("the two rows", () -> laidOut(paid, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, laidOut(paid, R.id.rc_jxc_inventory_check).getAdapter().getItemCount());
        assertEquals("丰收农资公司", text(paid.getWindow().getDecorView(), R.id.tv_supplierName));
    }

    @Test
    public void todaysBalanceSumsTodaysPurchasesAndSales() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // Locale.ROOT keeps the date in ASCII digits whatever the default locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // Today's purchase: 10 × 12.5 = 125.
        heldStockOrder("T_GNROrder/AppGetGNROrderList", "GNRNo:'RK1'", "丰收农资公司", today + " 08:00:00", "701", "吡虫啉", 10, "12.5");
        // Dated 2020, so product 702 is left out of today's balance, leaving a single product row.
        heldStockOrder("T_GNROrder/AppGetGNROrderList", "GNRNo:'RK0'", "丰收农资公司", "2020-01-01 08:00:00", "702", "复合肥", 10, "80");
        // Today's sale: 4 × 15 = 60, shown on the same row as the purchase of 701.
        heldStockOrder("T_OutboundOrder/AppGetOutboundOrderList", "OutboundNo:'CK2'", "东村农资店", today + " 09:00:00", "701", "吡虫啉", 4, "15");
        JxcToadyBalanceViewActivity balance = report(3, JxcToadyBalanceViewActivity.class);
        RecyclerView products = laidOut(balance, R.id.rc_jxc_inventory_check);
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("进货金额：125", text(row(products, 0), R.id.tv_Purchase_price));
        assertEquals("销售金额：60", text(row(products, 0), R.id.tv_sale_price));
    }

    @Test
    public void subordinateClientsPurchasesByClientWithTheirCodes() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        hold(standIn, "Report/GetSubordinateMember", "{ID:'2001',Name:'南村小店'}");
        hold(standIn, "Report/GetSubordinateMember", "{ID:'2002',Name:'北村小店'}");
        // Three purchases (OrderType 1): RK9 and RK10 for 南村小店, RK11 for 北村小店. CK12 is OrderType 2
        // and stays out of the purchase list, which leaves 3 rows.
        hold(standIn, "Report/GetSubordinateMemberProductStatic", "{OrderType:'1',SubordinateMemberID:'2001',MemberName:'南村小店',OrderNo:'RK9',"
                + "OrderDetailID:'3001',ProductName:'吡虫啉',Num:'2',PackagingName:'瓶'}");
        hold(standIn, "Report/GetSubordinateMemberProductStatic", "{OrderType:'1',SubordinateMemberID:'2001',MemberName:'南村小店',OrderNo:'RK10',"
                + "OrderDetailID:'3002',ProductName:'复合肥',Num:'1',PackagingName:'袋'}");
        hold(standIn, "Report/GetSubordinateMemberProductStatic", "{OrderType:'1',SubordinateMemberID:'2002',MemberName:'北村小店',OrderNo:'RK11',"
                + "OrderDetailID:'3003',ProductName:'吡虫啉',Num:'5',PackagingName:'瓶'}");
        hold(standIn, "Report/GetSubordinateMemberProductStatic", "{OrderType:'2',SubordinateMemberID:'2001',MemberName:'南村小店',OrderNo:'CK12',"
                + "OrderDetailID:'3004',ProductName:'吡虫啉',Num:'1',PackagingName:'瓶'}");
        // Codes are keyed by OrderDetailID: one for 3002 (RK10) and two for 3001 (RK9).
        hold(standIn, "Report/PCGetProductStatisticsCodeDetail", "{OrderType:'1',OrderDetailID:'3002',OrderNo:'RK10',ProductName:'复合肥',Code:'69012345670020000000000000000031'}");
        hold(standIn, "Report/PCGetProductStatisticsCodeDetail", "{OrderType:'1',OrderDetailID:'3001',OrderNo:'RK9',ProductName:'吡虫啉',Code:'69012345670010000000000000000031'}");
        hold(standIn, "Report/PCGetProductStatisticsCodeDetail", "{OrderType:'1',OrderDetailID:'3001',OrderNo:'RK9',ProductName:'吡虫啉',Code:'69012345670010000000000000000032'}");

        JxcBelowClientReportStatisticsActivity tile = Robolectric.buildActivity(JxcBelowClientReportStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcBelowClientReportStatisticsActivity.class)).setup().get();
        // Row 0 of the 下级报表 grid opens the client purchase statistics.
        row(laidOut(tile, R.id.rcy_report_manage), 0).performClick();
        JxcProPurchaseStatisticsActivity purchases = Session.open(JxcProPurchaseStatisticsActivity.class, JxcScreens.started(tile));
        Screens.until("the three rows", () -> laidOut(purchases, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 3, 20000);
        assertEquals(3, laidOut(purchases, R.id.rc_jxc_inventory_check).getAdapter().getItemCount());

        // The filter drawer, opened by its word: a client picked, then its OK.
        Screens.tap(purchases.findViewById(R.id.tv_customer_manage_filter));
        Screens.tap(purchases.findViewById(R.id.ll_statistics_client));
        // The Intent started for a result, kept so that answer can return the client chosen to it.
        Intent request = JxcScreens.forResult(purchases);
        JxcStatisticsClientActivity clients = Session.open(JxcStatisticsClientActivity.class, request);
        Screens.until("the three clients", () -> laidOut(clients, R.id.rc_jxc_choose_jbr).getAdapter().getItemCount() == 3, 20000);
        RecyclerView names = laidOut(clients, R.id.rc_jxc_choose_jbr);
        assertEquals(3, names.getAdapter().getItemCount());
        // The click goes on the name text of row 2, which is the view that makes the choice.
        row(names, 2).findViewById(R.id.tv_item_statics_client_name).performClick();
        answer(purchases, request, clients);
        Screens.until("the client chosen", () -> "南村小店".equals(text(purchases.getWindow().getDecorView(), R.id.tv_statistics_client_name)), 20000);
        assertEquals("南村小店", text(purchases.getWindow().getDecorView(), R.id.tv_statistics_client_name));
        // The drawer's OK applies the client. Only 南村小店's RK9 and RK10 remain.
        Screens.tap(purchases.findViewById(R.id.tv_skidding_ok));
        Screens.until("the client's two purchases", () -> laidOut(purchases, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 2, 20000);
        RecyclerView rows = laidOut(purchases, R.id.rc_jxc_inventory_check);
        assertEquals(2, rows.getAdapter().getItemCount());

        Screens.tap(row(rows, 1).findViewById(R.id.ll_jxc_item_propur_chase_statics_list));
        // The code list shows two rows, matching the two codes held for detail 3001. Row 1 of the
        // filtered list is therefore RK9's line.
        JxcBelowClientStaticDetailActivity codes = Session.open(JxcBelowClientStaticDetailActivity.class, JxcScreens.started(purchases));
        Screens.until("the two rows", () -> laidOut(codes, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, laidOut(codes, R.id.rc_jxc_inventory_check).getAdapter().getItemCount());
    }
}
