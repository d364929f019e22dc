/*
 * Robolectric tests that drive the stock-out screens end to end against a StandInServer rule, in
 * the same way as the stock-in tests. They check the record kept under
 * "T_OutboundOrder/Add_OutboundOrder", the printed sheet, the records list and the stock left in
 * warehouse 301. Every test starts from stockedShop, which puts 20 bottles of product 701 and 10
 * bags of product 702 into that warehouse, so each stock figure checked is those counts minus what
 * went out. Orders waiting to go out are held by waitingOrder before the waitingOrder(int)
 * overloads open them. The scanning tests reuse the codes declared in JxcStockInTest.
 */
package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** Stock-out (扫码出库 tile): the records list and sheets, stock-out without an order and against a wholesale order, by choosing and by scanning. */
@RunWith(RobolectricTestRunner.class)
public class JxcStockOutTest {
    /**
     * JUnit builds a new test instance, and with it a new rule object, for each test method, so
     * get(0) on a backend list is the record that test produced.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Each call returns a new records activity, which loads from the backend at that moment.
     */
    private JxcScanningOutNoOrderActivity records() {
        return Robolectric.buildActivity(JxcScanningOutNoOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcScanningOutNoOrderActivity.class)).setup().get();
    }

    /** The stock-out kinds (有订单出库 / 无订单出库), from the records list's top bar. */
    private JxcScanningOutManageActivity kinds() throws Exception {
        // Builds its own records list on every call, so each kinds() call starts a new chain of
        // screens.
        JxcScanningOutNoOrderActivity records = records();
        // Lets the list finish starting before its top bar is tapped.
        Session.settle(500);
        Screens.tap(records.findViewById(R.id.right_text));
        return Session.open(JxcScanningOutManageActivity.class, JxcScreens.started(records));
    }

    /** The shop with 20 bottles and 10 bags in its first warehouse. */
    private void stockedShop() throws Exception {
        // Signs in first, then seeds the shop, then stocks it; stock is set per warehouse ("301")
        // and product.
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        StockDesk.stock(standIn, "301", "701", 20);
        StockDesk.stock(standIn, "301", "702", 10);
    }

    @Test
    public void stockOutWithoutAnOrderByChoosingTwoProductsAndItsRecord() throws Exception {
        stockedShop();
        JxcScanningOutManageActivity kinds = kinds();
        // Row 1 is the no-order kind, and row 0 the with-order kind.
        row(laidOut(kinds, R.id.rcy_scanning_out_manage), 1).performClick();
        Screens.tapInDialog("选择商品出库");
        JxcScanningOutNoOrderForChooseProductActivity form = Session.open(JxcScanningOutNoOrderForChooseProductActivity.class, JxcScreens.started(kinds));
        // Polls until the default warehouse and customer have loaded, with 20000 as the limit.
        Screens.until("the default warehouse and customer", () -> "一号仓库".equals(text(form.getWindow().getDecorView(), R.id.tv_scanning_into_prepared_time))
                && "东村农资店".equals(text(form.getWindow().getDecorView(), R.id.tv_scanning_into_supplier)), 20000);
        assertEquals("一号仓库", text(form.getWindow().getDecorView(), R.id.tv_scanning_into_prepared_time));
        assertEquals("东村农资店", text(form.getWindow().getDecorView(), R.id.tv_scanning_into_supplier));

        // The chooser lists what the form's warehouse holds.
        Activity chooser = StockDesk.tickedBoth(form, JxcChooseProductForNoOrderOutLibraryActivity.class);
        // The form passes the default warehouse ("301") to the chooser as StoreHouseID.
        assertEquals("301", chooser.getIntent().getStringExtra("StoreHouseID"));
        // Row 1 of the chooser shows the 10 bags stocked by stockedShop.
        assertEquals("库存剩余数量:10", text(row(laidOut(chooser, R.id.rc_jxc_choose_product_manage), 1), R.id.tv_item_choose_product_num));
        RecyclerView chosen = laidOut(form, R.id.rc_scanning_into_product_list);
        assertEquals(2, chosen.getAdapter().getItemCount());
        // Submitting with empty amounts is refused, with a toast whose text differs from the
        // stock-in one.
        Screens.tap(form.findViewById(R.id.tv_scanning_into_for_product));
        assertEquals("商品出库数量不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) row(chosen, 0).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("5");
        ((EditText) row(chosen, 1).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("3");
        JxcScanningOutNoOrderForChooseProductPrintActivity sheet = StockDesk.confirmed(form, JxcScanningOutNoOrderForChooseProductSubmitActivity.class,
                JxcScanningOutNoOrderForChooseProductPrintActivity.class);

        // The sheet's number must match the OutboundNo of the kept record.
        JsonObject kept = standIn.server.backend().list("T_OutboundOrder/Add_OutboundOrder").get(0);
        assertEquals(kept.get("OutboundNo").getAsString(), text(sheet.getWindow().getDecorView(), R.id.tv_scanning_into_rukudan_number));
        assertEquals(2, laidOut(sheet, R.id.rc_scanning_into_product_list).getAdapter().getItemCount());
        // The stock-out sheet shows bare amounts with no unit, unlike the stock-in sheet's "2箱".
        assertEquals("5", text(row(laidOut(sheet, R.id.rc_scanning_into_product_list), 0), R.id.et_item_scannint_into_choose_product_amount));
        assertEquals("3", text(row(laidOut(sheet, R.id.rc_scanning_into_product_list), 1), R.id.et_item_scannint_into_choose_product_amount));
        // 20 − 5 = 15 bottles.
        assertEquals("15", StockDesk.stockOf(standIn, "301", "701"));
        // 10 − 3 = 7 bags.
        assertEquals("7", StockDesk.stockOf(standIn, "301", "702"));

        // The records list shows it; its row opens the same sheet.
        JxcScanningOutNoOrderActivity again = records();
        // The new records list waits for the one saved record before its row is tapped.
        Screens.until("the stock-out record", () -> laidOut(again, R.id.rc_jxc_scanning_out).getAdapter().getItemCount() == 1, 20000);
        RecyclerView list = laidOut(again, R.id.rc_jxc_scanning_out);
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.tap(row(list, 0).findViewById(R.id.ll_jxc_item_customer_manage));
        Intent open = JxcScreens.started(again);
        assertEquals(JxcScanningOutNoOrderForChooseProductPrintActivity.class.getName(), open.getComponent().getClassName());
        // The row reopens the same print sheet, passing the kept record's ID as "OutboundOrderID".
        assertEquals(kept.get("ID").getAsString(), open.getStringExtra("OutboundOrderID"));
    }

    @Test
    public void stockOutWithoutAnOrderByScanningCodes() throws Exception {
        stockedShop();
        // The camera permission is granted before the scanner starts its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JxcScanningOutManageActivity kinds = kinds();
        row(laidOut(kinds, R.id.rcy_scanning_out_manage), 1).performClick();
        Screens.tapInDialog("扫码出库");
        JxcScanningOutNoOrderForChooseScanningActivity form = Session.open(JxcScanningOutNoOrderForChooseScanningActivity.class, JxcScreens.started(kinds));
        Session.settle(1000);
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        Intent request = JxcScreens.forResult(form);
        JxcScanningOutNoOrderForChooseScanActivity scanner = Session.open(JxcScanningOutNoOrderForChooseScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        // Two bottle codes and a bag code, in mixed order; the form still groups them into two
        // lines.
        JxcScreens.scan(scanner, JxcStockInTest.BOTTLE_1);
        JxcScreens.scan(scanner, JxcStockInTest.BAG_1);
        JxcScreens.scan(scanner, JxcStockInTest.BOTTLE_2);
        assertEquals("3", text(scanner.getWindow().getDecorView(), R.id.tv_alery_code_number));
        scanner.findViewById(R.id.tv_scanning_ok).performClick();
        // Passes the scanner's result back to the form as the reply to its request, which is how
        // the scanned codes reach the form.
        answer(form, request, scanner);
        assertEquals(2, laidOut(form, R.id.lv_scanning_into_for_scanning).getAdapter().getItemCount());
        JxcScanningOutNoOrderForChooseScanningPrintActivity sheet = StockDesk.confirmed(form, JxcScanningOutNoOrderForChooseScanningSubmitActivity.class,
                JxcScanningOutNoOrderForChooseScanningPrintActivity.class);
        JsonObject kept = standIn.server.backend().list("T_OutboundOrder/Add_OutboundOrder").get(0);
        // Method marks the scanning path.
        assertEquals("NoOrderScanCode", kept.get("Method").getAsString());
        assertEquals(kept.get("OutboundNo").getAsString(), text(sheet.getWindow().getDecorView(), R.id.tv_scanning_into_rukudan_number));
        assertEquals(2, laidOut(sheet, R.id.lv_scanning_into_for_scanning).getAdapter().getItemCount());
        // Two bottle codes went out: 20 − 2 = 18.
        assertEquals("18", StockDesk.stockOf(standIn, "301", "701"));
    }

    /** A wholesale order waiting to go out: its row on the waiting list and its detail with what is left to send. */
    private void waitingWholesaleOrder(String id, String productType, String type, String... products) {
        // Fixes the waiting-list order type as "WholesaleOrder".
        waitingOrder(id, "WholesaleOrder", productType, type, products);
    }

    /** An order waiting to go out: a wholesale order, or a purchase return (PurchaseReturnOrder). */
    private void waitingOrder(String id, String orderType, String productType, String type, String... products) {
        JxcScreens.hold(standIn, "T_WholesaleOrder/GetWaitOutOrderListApp", "{WholesaleOrderID:'" + id + "',WholesalelNo:'PF" + id
                + "',OrderType:'" + orderType + "',CustomerName:'东村农资店',BusinessName:'钱老板',CreateTime:'2026-12-01 09:00:00'}");
        // Entries are joined with commas; none goes before the first.
        StringBuilder lines = new StringBuilder();
        for (String p : products) {
            String[] f = p.split(":");
            lines.append(lines.length() > 0 ? "," : "").append("{data:{ProductID:'").append(f[0]).append("',ProductName:'").append(f[1])
                    .append("',Num:'").append(f[2]).append("',SurplusStorageNumber:'").append(f[2]).append("',PackingUnit:'").append(f[3])
                    .append("',PackingUnitID:'0',Capacity:'1',WholesalePrice:'15',ActualWholesalePrice:'15',Specification:'500ml',TraceCode:'")
                    .append(f[4]).append("'},category:[]}");
        }
        JxcScreens.hold(standIn, "T_OutboundOrder/AppGetWaitOutOrderInfo", "{ID:'" + id + "',Type:'" + type + "',OrderType:'" + productType
                + "',Order:{ID:'" + id + "',OrderID:'" + id + "',WholesaleOrderID:'" + id + "',OrderNo:'PF" + id + "',SupplierOrCustomerName:'东村农资店',"
                + "BusinessName:'钱老板',BusinessTime:'2026-12-01',CreateName:'钱老板',CreateTime:'2026-12-01 09:00:00'},OrderCostList:[],ProductList:[" + lines + "]}");
    }

    /** The waiting order's detail, from the waiting list (有订单出库). */
    private JxcScanningOutDetailsActivity waitingOrder(int position) throws Exception {
        // Wholesale orders open the ordinary detail screen; a purchase return passes its own
        // class.
        return waitingOrder(position, JxcScanningOutDetailsActivity.class);
    }

    /**
     * detailType must be the activity the chosen row starts. The settles after each open let the
     * waiting list and the detail load from the backend.
     */
    private <T extends android.app.Activity> T waitingOrder(int position, Class<T> detailType) throws Exception {
        JxcScanningOutManageActivity kinds = kinds();
        row(laidOut(kinds, R.id.rcy_scanning_out_manage), 0).performClick();
        JxcScanningOutHaveOrderActivity waiting = Session.open(JxcScanningOutHaveOrderActivity.class, JxcScreens.started(kinds));
        Session.settle(1000);
        Screens.tap(row(laidOut(waiting, R.id.rc_jxc_scanning_out), position).findViewById(R.id.ll_jxc_item_customer_manage));
        T detail = Session.open(detailType, JxcScreens.started(waiting));
        Session.settle(1000);
        return detail;
    }

    @Test
    public void stockOutAgainstAWholesaleOrderByChoosingItsProducts() throws Exception {
        stockedShop();
        // The order asks for 6 bags and 4 bottles, against the 10 bags and 20 bottles in stock.
        waitingWholesaleOrder("901", "Currency", "OnlyChoseProduct", "702:复合肥:6:袋:6901234567002", "701:吡虫啉:4:瓶:6901234567001");
        JxcScanningOutDetailsActivity detail = waitingOrder(0);
        assertEquals("PF901", text(detail.getWindow().getDecorView(), R.id.tv_scanning_into_number));
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningOutHaveOrderForChooseProductActivity form = Session.open(JxcScanningOutHaveOrderForChooseProductActivity.class, JxcScreens.started(detail));
        Session.settle(1000);
        RecyclerView lines = laidOut(form, R.id.rc_scanning_into_product_list);
        ((EditText) row(lines, 0).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("7");
        Screens.tap(form.findViewById(R.id.tv_scanning_into_for_product));
        assertEquals("商品出库数量不能大于应出库数量", ShadowToast.getTextOfLatestToast());
        ((EditText) row(lines, 0).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("6");
        ((EditText) row(lines, 1).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("4");
        JxcScanningOutHaveOrderForChooseProductPrintActivity sheet = StockDesk.confirmed(form, JxcScanningOutHaveOrderForChooseProductSubmitActivity.class,
                JxcScanningOutHaveOrderForChooseProductPrintActivity.class);
        JsonObject kept = standIn.server.backend().list("T_OutboundOrder/Add_OutboundOrder").get(0);
        // The kept record links back to the wholesale order by OrderID.
        assertEquals("901", kept.get("OrderID").getAsString());
        assertEquals(2, laidOut(sheet, R.id.rc_scanning_into_product_list).getAdapter().getItemCount());
        // 10 − 6 = 4 bags left.
        assertEquals("4", StockDesk.stockOf(standIn, "301", "702"));
        // All of the order went out: it leaves the waiting list.
        assertEquals(0, standIn.server.backend().list("T_WholesaleOrder/GetWaitOutOrderListApp").size());
    }

    @Test
    public void stockOutAgainstAWholesaleOrderByScanning() throws Exception {
        stockedShop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The order asks for 3 bottles, to be scanned.
        waitingWholesaleOrder("902", "Pesticides", "ScanCode", "701:吡虫啉:3:瓶:6901234567001");
        JxcScanningOutDetailsActivity detail = waitingOrder(0);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningOutHaveOrderForChooseScanningActivity form = Session.open(JxcScanningOutHaveOrderForChooseScanningActivity.class, JxcScreens.started(detail));
        Session.settle(1000);
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        Intent request = JxcScreens.forResult(form);
        JxcScanningOutHaveOrderForChooseScanActivity scanner = Session.open(JxcScanningOutHaveOrderForChooseScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        JxcScreens.scan(scanner, JxcStockInTest.BOTTLE_1);
        JxcScreens.scan(scanner, JxcStockInTest.BOTTLE_2);
        // Two codes counted, one fewer than the order asks for.
        assertEquals("2", text(scanner.getWindow().getDecorView(), R.id.tv_alery_code_number));
        scanner.findViewById(R.id.tv_scanning_ok).performClick();
        answer(form, request, scanner);
        JxcScanningOutForChooseScanningPrintActivity sheet = StockDesk.confirmed(form, JxcScanningOutHaveOrderForChooseScanningSubmitActivity.class,
                JxcScanningOutForChooseScanningPrintActivity.class);
        JsonObject kept = standIn.server.backend().list("T_OutboundOrder/Add_OutboundOrder").get(0);
        assertEquals(kept.get("OutboundNo").getAsString(), text(sheet.getWindow().getDecorView(), R.id.tv_scanning_into_rukudan_number));
        // 20 − 2 = 18 bottles left in the warehouse.
        assertEquals("18", StockDesk.stockOf(standIn, "301", "701"));
        // One bottle is still to go: the order keeps waiting.
        assertEquals(1, standIn.server.backend().list("T_WholesaleOrder/GetWaitOutOrderListApp").size());
    }

    @Test
    public void anAmountTypedAgainstAnOrderBeyondAnyCountIsRefused() throws Exception {
        stockedShop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // One order line of 3 bottles, used to test an amount typed by hand on the scanned line.
        waitingWholesaleOrder("904", "Currency", "ScanCode", "701:吡虫啉:3:瓶:6901234567001");
        JxcScanningOutDetailsActivity detail = waitingOrder(0);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningOutHaveOrderForChooseScanningActivity form = Session.open(JxcScanningOutHaveOrderForChooseScanningActivity.class, JxcScreens.started(detail));
        Session.settle(1000);
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        Intent request = JxcScreens.forResult(form);
        JxcScanningOutHaveOrderForChooseScanActivity scanner = Session.open(JxcScanningOutHaveOrderForChooseScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        JxcScreens.scan(scanner, JxcStockInTest.BOTTLE_1);
        scanner.findViewById(R.id.tv_scanning_ok).performClick();
        answer(form, request, scanner);
        View line = row(laidOut(form, R.id.lv_scanning_into_for_scanning), 0);
        // More digits than any count holds: no remainder shown, and the order refuses it.
        ((EditText) line.findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("99999999999");
        // No remaining amount is shown for the oversized entry.
        assertEquals("", text(line, R.id.et_item_scannint_into_choose_product_the_remaining_amount));
        Screens.tap(form.findViewById(R.id.tv_scanning_into_for_product));
        // Submitting is refused, and the next assertion shows no stock-out record was kept.
        assertEquals("扫码数量不能大于剩余数量", ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.backend().list("T_OutboundOrder/Add_OutboundOrder").size());
    }

    @Test
    public void aPurchaseReturnGoesOutToItsSupplier() throws Exception {
        stockedShop();
        // Held through the general waitingOrder helper, because the order type must be
        // PurchaseReturnOrder, not WholesaleOrder.
        waitingOrder("903", "PurchaseReturnOrder", "Currency", "OnlyChoseProduct", "702:复合肥:3:袋:6901234567002");
        // A purchase return opens the return detail screen, so its class is passed explicitly.
        JxcSaleReturnOutLibraryDetailsActivity detail = waitingOrder(0, JxcSaleReturnOutLibraryDetailsActivity.class);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningOutHaveOrderForChooseProductActivity form = Session.open(JxcScanningOutHaveOrderForChooseProductActivity.class, JxcScreens.started(detail));
        Session.settle(1000);
        ((EditText) row(laidOut(form, R.id.rc_scanning_into_product_list), 0).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("3");
        StockDesk.confirmed(form, JxcScanningOutHaveOrderForChooseProductSubmitActivity.class,
                JxcScanningOutHaveOrderForChooseProductPrintActivity.class);
        JsonObject kept = standIn.server.backend().list("T_OutboundOrder/Add_OutboundOrder").get(0);
        // The kept record keeps the order type it went out under.
        assertEquals("PurchaseReturnOrder", kept.get("OrderType").getAsString());
        assertEquals("4", kept.get("Outboundype").getAsString());
        // 10 − 3 = 7 bags left.
        assertEquals("7", StockDesk.stockOf(standIn, "301", "702"));
    }
}
