/*
 * Robolectric tests that drive the stock-in screens from tile to printed sheet against a
 * StandInServer rule. Each test signs in with JxcScreens.enter and seeds the backend through
 * StockDesk or JxcScreens.hold. It then walks the screens by tapping and opening whichever
 * activity the last one started. Finally it checks what the backend kept under
 * "T_GNROrder/Add_GNROrder" and what the sheet, the stock list or the records list show. The
 * private helpers build the records list, reach the kinds screen from it, and seed and open
 * waiting purchase orders, so each with-order test calls waitingPurchaseOrder before waitingOrder.
 */
package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

import java.util.List;

/** Stock-in (扫码入库 tile): the records list and sheets, stock-in without an order and against one, by choosing and by scanning. */
@RunWith(RobolectricTestRunner.class)
public class JxcStockInTest {
    /**
     * JUnit builds a new test instance, and with it a new rule object, for every test method. That
     * is why each test can read get(0) from a backend list as the record its own steps produced.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** The tile's list, and its way to the stock-in kinds (有订单入库 / 无订单入库). */
    private JxcScanningIntoNoOrderActivity records() {
        // setup() drives the activity through create, start and resume. Each call returns a new
        // instance, so calling records() again after a submission reloads the list from the
        // backend.
        return Robolectric.buildActivity(JxcScanningIntoNoOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcScanningIntoNoOrderActivity.class)).setup().get();
    }

    /**
     * Takes the records list built by records() and returns the kinds screen it opens.
     */
    private JxcScanningIntoManageActivity kinds(JxcScanningIntoNoOrderActivity records) throws Exception {
        // Lets the records list finish its startup work before its top bar is tapped; without this
        // the tap could land before the screen is ready.
        Session.settle(500);
        Screens.tap(records.findViewById(R.id.right_text));
        // The kinds screen is not built directly but from the intent the records activity recorded
        // as started. This checks that the top bar's right text really leads there.
        return Session.open(JxcScanningIntoManageActivity.class, shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void stockInWithoutAnOrderByChoosingTwoProducts() throws Exception {
        // Seeding comes first because the form's defaults and the stock figures below are loaded
        // from the backend. secondUnit gives product 701 the unit 箱 with the values 12 and 150,
        // which the box count and the price of 300 further down rest on.
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        StockDesk.secondUnit(standIn, "701", "7011", "箱", "12", "150");
        JxcScanningIntoNoOrderActivity records = records();
        JxcScanningIntoManageActivity kinds = kinds(records);
        // Row 1 of the kinds list is the no-order kind, matching the order 有订单入库 / 无订单入库 noted on
        // records(). waitingOrder uses row 0 for the with-order kind.
        row(laidOut(kinds, R.id.rcy_scanning_into_manage), 1).performClick();
        // The dialog offers two ways in: choosing products here, or scanning codes in the scanning
        // test.
        Screens.tapInDialog("选择商品入库");
        JxcScanningIntoNoOrderForChooseProductActivity form = Session.open(JxcScanningIntoNoOrderForChooseProductActivity.class,
                shadowOf(kinds).getNextStartedActivity());
        // Polls until both defaults have loaded, with 20000 as the limit; the assertions that
        // follow repeat the check so a failure shows the actual text.
        Screens.until("the default warehouse and supplier", () -> "一号仓库".equals(text(form.getWindow().getDecorView(), R.id.tv_scanning_into_prepared_time))
                && "丰收农资公司".equals(text(form.getWindow().getDecorView(), R.id.tv_scanning_into_supplier)), 20000);
        assertEquals("一号仓库", text(form.getWindow().getDecorView(), R.id.tv_scanning_into_prepared_time));
        assertEquals("丰收农资公司", text(form.getWindow().getDecorView(), R.id.tv_scanning_into_supplier));

        // Ticks both products in the chooser and returns to the form, which then holds one row per
        // ticked product.
        StockDesk.tickedBoth(form, JxcChooseProductForNoOrderIntoLibraryActivity.class);
        RecyclerView chosen = laidOut(form, R.id.rc_scanning_into_product_list);
        assertEquals(2, chosen.getAdapter().getItemCount());

        // A product without a number is refused.
        Screens.tap(form.findViewById(R.id.tv_scanning_into_for_product));
        assertEquals("商品入库数量不能为空", ShadowToast.getTextOfLatestToast());
        // The bottles come in by the box of 12.
        int bottles = "吡虫啉".equals(text(row(chosen, 0), R.id.tv_item_scannint_into_choose_product_name)) ? 0 : 1;
        // The unit is switched to 箱 before the amount is typed, so the "2" typed next means two
        // boxes rather than two bottles.
        JxcScreens.chooseUnit(row(chosen, bottles).findViewById(R.id.tv_item_scannint_into_choose_product_remaining_amount), "箱");
        ((EditText) row(chosen, bottles).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("2");
        ((EditText) row(chosen, 1 - bottles).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("3");
        // confirmed walks the form through its submit screen to the print sheet and returns the
        // sheet.
        JxcScanningIntoForNoOrderChooseProductPrintActivity sheet = StockDesk.confirmed(form, JxcScanningIntoForNoOrderChooseProductSubmitActivity.class,
                JxcScanningIntoForNoOrderChooseProductPrintActivity.class);

        // Exactly one record kept: the refused first tap added nothing.
        List<JsonObject> kept = standIn.server.backend().list("T_GNROrder/Add_GNROrder");
        assertEquals(1, kept.size());
        // The kept GNRNo is the number the sheet must print and the records list must show.
        String no = kept.get(0).get("GNRNo").getAsString();
        assertEquals(no, text(sheet.getWindow().getDecorView(), R.id.tv_scanning_into_rukudan_number));
        assertEquals("丰收农资公司", text(sheet.getWindow().getDecorView(), R.id.tv_scanning_into_supplier));
        assertEquals(2, laidOut(sheet, R.id.rc_scanning_into_product_list).getAdapter().getItemCount());
        // The sheet appends the unit to the amount ("2箱") and also shows the chosen unit in its
        // own column.
        assertEquals("2箱", text(row(laidOut(sheet, R.id.rc_scanning_into_product_list), bottles), R.id.et_item_scannint_into_choose_product_amount));
        assertEquals("箱", text(row(laidOut(sheet, R.id.rc_scanning_into_product_list), bottles), R.id.tv_item_scannint_into_choose_product_remaining_amount));
        // The bag line had no unit chosen, so it shows in its own unit: 3 typed becomes "3袋".
        assertEquals("3袋", text(row(laidOut(sheet, R.id.rc_scanning_into_product_list), 1 - bottles), R.id.et_item_scannint_into_choose_product_amount));

        // The stock list counts the boxes in bottles: 24, worth 24 × 12.5.
        JxcInventoryManageActivity stock = Robolectric.buildActivity(JxcInventoryManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcInventoryManageActivity.class)).setup().get();
        // A new inventory screen is built so that it loads stock after the submission.
        Screens.until("the two products in stock", () -> laidOut(stock, R.id.rc_jxc_inventory_manage).getAdapter().getItemCount() == 2, 20000);
        RecyclerView levels = laidOut(stock, R.id.rc_jxc_inventory_manage);
        // Row order is again taken from the product name rather than assumed.
        int pesticide = "吡虫啉".equals(text(row(levels, 0), R.id.tv_item_commodity_name)) ? 0 : 1;
        // The boxes are counted in base bottles: 2 boxes × 12 = 24 bottles.
        assertEquals("库存数量：24瓶", text(row(levels, pesticide), R.id.tv_item_commodity_Price));
        // The value is worked out per bottle: 150 per box ÷ 12 = 12.5, and 24 × 12.5 = 300.
        assertEquals("库存金额: 300", text(row(levels, pesticide), R.id.tv_item_in_stock_Price));
        assertEquals("库存数量：3袋", text(row(levels, 1 - pesticide), R.id.tv_item_commodity_Price));

        // The records list shows it; its row opens the same sheet.
        JxcScanningIntoNoOrderActivity again = records();
        Screens.until("the stock-in record", () -> laidOut(again, R.id.rc_jxc_scanning_into).getAdapter().getItemCount() == 1, 20000);
        RecyclerView list = laidOut(again, R.id.rc_jxc_scanning_into);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list row prints the same GNRNo, after its label.
        assertEquals("订单编号：" + no, text(row(list, 0), R.id.tv_item_scanning_into_out_numbering));
        Screens.tap(row(list, 0).findViewById(R.id.ll_jxc_item_customer_manage));
        // JxcScreens.started yields the intent the list row launched. That intent must target the
        // same print sheet, carrying the kept record's ID as "GNROrderID".
        Intent open = JxcScreens.started(again);
        assertEquals(JxcScanningIntoForNoOrderChooseProductPrintActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(kept.get(0).get("ID").getAsString(), open.getStringExtra("GNROrderID"));
    }

    /** A kept line of boxes and loose bottles shows on its sheet as both, each with its unit. */
    @Test
    public void aSheetLineOfBoxesAndLooseBottlesShowsEachWithItsUnit() throws Exception {
        // This test opens the sheet straight from a held record, without the form, to check how a
        // fractional box amount is displayed.
        JxcScreens.enter(standIn, StockDesk.PHONE);
        // Two and a half boxes of 12: 30 bottles.
        JsonObject order = JxcScreens.hold(standIn, "T_GNROrder/Add_GNROrder", "{GNRNo:'RK901',Lines:[{ProductID:'701',ProductName:'吡虫啉',"
                + "Num:'2.5',Capacity:'12',ProductPackagingName:'箱',BasePackingUnit:'瓶',UnitPrice:'150'}]}");
        // The sheet finds its record only through the "GNROrderID" extra, here taken from the ID
        // the held record was given.
        JxcScanningIntoForNoOrderChooseProductPrintActivity sheet = Session.open(JxcScanningIntoForNoOrderChooseProductPrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcScanningIntoForNoOrderChooseProductPrintActivity.class).putExtra("GNROrderID", order.get("ID").getAsString()));
        // 2.5 boxes × 12 = 30 bottles. 30 = 2 × 12 + 6, so the line reads two boxes and six
        // bottles, each part with its own unit.
        assertEquals("2箱6瓶", text(row(sheet, R.id.rc_scanning_into_product_list, 0), R.id.et_item_scannint_into_choose_product_amount));
    }

    /** Pesticide codes: each names its product by the product's trace code within it. */
    static final String BOTTLE_1 = "https://trace.example/q?c=69012345670010000000000000000011";
    /**
     * These constants are package-visible and static because JxcStockOutTest scans the same two
     * bottle codes and one bag code.
     */
    static final String BOTTLE_2 = "https://trace.example/q?c=69012345670010000000000000000012";
    static final String BAG_1 = "https://trace.example/q?c=69012345670020000000000000000021";

    @Test
    public void stockInWithoutAnOrderByScanningCodes() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // The camera permission is granted before the scanner opens, because the scanner needs it
        // to start its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JxcScanningIntoManageActivity kinds = kinds(records());
        row(laidOut(kinds, R.id.rcy_scanning_into_manage), 1).performClick();
        Screens.tapInDialog("扫码入库");
        JxcScanningIntoForNoOrderChooseScanningActivity form = Session.open(JxcScanningIntoForNoOrderChooseScanningActivity.class,
                JxcScreens.started(kinds));
        // Gives the scanning form time to load its defaults before its add button is tapped.
        Session.settle(1000);

        // The add button starts the scanner for a result. forResult returns that request, and
        // IsRestrictive must be set on it for the no-order path.
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        Intent request = JxcScreens.forResult(form);
        assertTrue(request.getBooleanExtra("IsRestrictive", false));
        JxcScanningIntoNoOrderForChooseScanActivity scanner = Session.open(JxcScanningIntoNoOrderForChooseScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        // Two different bottle codes are each counted once.
        JxcScreens.scan(scanner, BOTTLE_1);
        JxcScreens.scan(scanner, BOTTLE_2);
        // The same code twice is refused.
        JxcScreens.scan(scanner, BOTTLE_2);
        assertEquals("此码已经存在", ShadowToast.getTextOfLatestToast());
        JxcScreens.scan(scanner, BAG_1);
        // Three codes are counted: two bottles and one bag. The repeated code was not counted.
        assertEquals("3", text(scanner.getWindow().getDecorView(), R.id.tv_alery_code_number));
        scanner.findViewById(R.id.tv_scanning_ok).performClick();
        // answer passes the scanner's result back to the form as the reply to that request, which
        // is how the scanned codes reach the form.
        answer(form, request, scanner);
        // The form groups the codes by product, so three codes make two lines: bottles and bags.
        assertEquals(2, laidOut(form, R.id.lv_scanning_into_for_scanning).getAdapter().getItemCount());

        JxcScanningIntoNoOrderForChooseScanningPrientActivity sheet = StockDesk.confirmed(form, JxcScanningIntoNoOrderForChooseScanningSubmitActivity.class,
                JxcScanningIntoNoOrderForChooseScanningPrientActivity.class);
        JsonObject kept = standIn.server.backend().list("T_GNROrder/Add_GNROrder").get(0);
        // The Method field tells this scanning record apart from the chosen-product records; the
        // with-order test expects "HaveOrderChoseProduct".
        assertEquals("NoOrderScanCode", kept.get("Method").getAsString());
        assertEquals(kept.get("GNRNo").getAsString(), text(sheet.getWindow().getDecorView(), R.id.tv_scanning_into_rukudan_number));
        // The scanning sheet lists its lines in a ListView, not a RecyclerView, so the count is
        // read from the adapter directly.
        assertEquals(2, ((ListView) sheet.findViewById(R.id.lv_scanning_into_for_scanning)).getAdapter().getCount());
    }

    /** A purchase order waiting for its goods: its row on the waiting list and its detail with what is left to store. */
    private void waitingPurchaseOrder(String id, String orderType, String type, String... products) {
        JxcScreens.hold(standIn, "T_PurchaseOrder/GetWaitStorageOrder", "{ID:'" + id + "',OrderType:'" + orderType + "',OrderNo:'CG" + id
                + "',SupplierName:'丰收农资公司',BusinessName:'钱老板',CreateTime:'2026-12-01 09:00:00'}");
        // Builds the ProductList array by hand: a comma goes before every entry except the first.
        StringBuilder lines = new StringBuilder();
        for (String p : products) {
            String[] f = p.split(":");
            lines.append(lines.length() > 0 ? "," : "").append("{data:{ProductID:'").append(f[0]).append("',ProductName:'").append(f[1])
                    .append("',Num:'").append(f[2]).append("',SurplusStorageNumber:'").append(f[2]).append("',CurrentSurplusStorageNumber:'")
                    .append(f[2]).append("',PackingUnit:'").append(f[3]).append("',PackingUnitID:'0',Capacity:'1',WholesalePrice:'10',Specification:'500ml',TraceCode:'").append(f[4]).append("'},category:[]}");
        }
        // type picks the entry form (OnlyChoseProduct or ScanCode), and orderType picks which
        // detail screen the row opens.
        JxcScreens.hold(standIn, "T_PurchaseOrder/AppGetWaitingForStorageOrderInfo", "{ID:'" + id + "',Type:'" + type + "',OrderType:'" + orderType
                + "',Order:{ID:'" + id + "',OrderNo:'CG" + id + "',SupplierOrCustomerName:'丰收农资公司',BusinessName:'钱老板',BusinessTime:'2026-12-01',CreateName:'钱老板',CreateTime:'2026-12-01 09:00:00'},ProductList:[" + lines + "]}");
    }

    /** The waiting order's detail, from the waiting list (有订单入库). */
    private JxcScanningIntoDetailsActivity waitingOrder(int position) throws Exception {
        // Most orders open the ordinary detail screen; returns use the other overload.
        return waitingOrder(position, JxcScanningIntoDetailsActivity.class);
    }

    /**
     * detailType must be the activity that the chosen row actually starts, since Session.open is
     * given that class. Each call builds a new records list and kinds screen, so it can be called
     * again to reload a detail after a submission.
     */
    private <T extends android.app.Activity> T waitingOrder(int position, Class<T> detailType) throws Exception {
        JxcScanningIntoManageActivity kinds = kinds(records());
        // Row 0 of the kinds list is the with-order kind.
        row(laidOut(kinds, R.id.rcy_scanning_into_manage), 0).performClick();
        JxcScanningIntoHaveOrderActivity waiting = Session.open(JxcScanningIntoHaveOrderActivity.class, JxcScreens.started(kinds));
        // The waiting list loads its rows from the backend before a row can be tapped.
        Session.settle(1000);
        Screens.tap(row(laidOut(waiting, R.id.rc_jxc_scanning_into), position).findViewById(R.id.ll_jxc_item_customer_manage));
        T detail = Session.open(detailType, JxcScreens.started(waiting));
        Session.settle(1000);
        return detail;
    }

    /**
     * Reads ProductList[line].data.SurplusStorageNumber from a held detail record. It throws if
     * the line or any of the fields is missing.
     */
    private static String surplus(JsonObject order, int line) {
        return order.getAsJsonArray("ProductList").get(line).getAsJsonObject().getAsJsonObject("data").get("SurplusStorageNumber").getAsString();
    }

    @Test
    public void stockInAgainstAPurchaseOrderByChoosingItsProducts() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // The order waits for 10 bags and 4 bottles.
        waitingPurchaseOrder("801", "Currency", "OnlyChoseProduct", "702:复合肥:10:袋:6901234567002", "701:吡虫啉:4:瓶:6901234567001");
        JxcScanningIntoDetailsActivity detail = waitingOrder(0);
        assertEquals("CG801", text(detail.getWindow().getDecorView(), R.id.tv_scanning_into_number));
        // The detail shows one line per product held on the order.
        assertEquals(2, laidOut(detail, R.id.rc_scanning_into_product_list).getAdapter().getItemCount());
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningIntoHaveOrderForChooseProductActivity form = Session.open(JxcScanningIntoHaveOrderForChooseProductActivity.class,
                JxcScreens.started(detail));
        Session.settle(1000);
        RecyclerView lines = laidOut(form, R.id.rc_scanning_into_product_list);
        ((EditText) row(lines, 0).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("12");
        Screens.tap(form.findViewById(R.id.tv_scanning_into_for_product));
        assertEquals("商品入库数量不能大于应入库数量", ShadowToast.getTextOfLatestToast());
        ((EditText) row(lines, 0).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("6");
        ((EditText) row(lines, 1).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("4");
        JxcScanningIntoForChooseProductPrintActivity sheet = StockDesk.confirmed(form, JxcScanningIntoForHaveOrderChooseProductSubmitActivity.class,
                JxcScanningIntoForChooseProductPrintActivity.class);

        // The kept record links back to the order through OrderID and marks the chosen-product
        // path in Method.
        JsonObject kept = standIn.server.backend().list("T_GNROrder/Add_GNROrder").get(0);
        assertEquals("801", kept.get("OrderID").getAsString());
        assertEquals("HaveOrderChoseProduct", kept.get("Method").getAsString());
        assertEquals(2, laidOut(sheet, R.id.rc_scanning_into_product_list).getAdapter().getItemCount());
        // What is left of the order: 4 bags; the bottles are all in, and the order still waits.
        JsonObject order = standIn.server.backend().list("T_PurchaseOrder/AppGetWaitingForStorageOrderInfo").get(0);
        // The held detail was updated on the backend: 10 − 6 = 4 bags left.
        assertEquals("4", surplus(order, 0));
        // 4 − 4 = 0 bottles left.
        assertEquals("0", surplus(order, 1));
        // With 4 bags still to come, the order stays on the waiting list.
        assertEquals(1, standIn.server.backend().list("T_PurchaseOrder/GetWaitStorageOrder").size());
        // Reopening the detail shows one line: only the bags are still left to store.
        assertEquals(1, laidOut(waitingOrder(0), R.id.rc_scanning_into_product_list).getAdapter().getItemCount());
    }

    @Test
    public void stockInAgainstAPurchaseOrderByScanningTakesItOffTheWaitingList() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A scanning order for 2 bottles.
        waitingPurchaseOrder("802", "Pesticides", "ScanCode", "701:吡虫啉:2:瓶:6901234567001");
        JxcScanningIntoDetailsActivity detail = waitingOrder(0);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningIntoForHaveOrderChooseScanningActivity form = Session.open(JxcScanningIntoForHaveOrderChooseScanningActivity.class,
                JxcScreens.started(detail));
        Session.settle(1000);
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        Intent request = JxcScreens.forResult(form);
        JxcScanningIntoHaveOrderForChooseScanActivity scanner = Session.open(JxcScanningIntoHaveOrderForChooseScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        JxcScreens.scan(scanner, BOTTLE_1);
        // A product the order does not hold is refused.
        JxcScreens.scan(scanner, BAG_1);
        assertEquals("订单中无此商品", ShadowToast.getTextOfLatestToast());
        JxcScreens.scan(scanner, BOTTLE_2);
        // Two bottle codes counted, which is all the order asked for.
        assertEquals("2", text(scanner.getWindow().getDecorView(), R.id.tv_alery_code_number));
        scanner.findViewById(R.id.tv_scanning_ok).performClick();
        answer(form, request, scanner);
        JxcScanningIntoForChooseScanningPrintActivity sheet = StockDesk.confirmed(form, JxcScanningIntoHaveOrderForChooseScanningSubmitActivity.class,
                JxcScanningIntoForChooseScanningPrintActivity.class);

        JsonObject kept = standIn.server.backend().list("T_GNROrder/Add_GNROrder").get(0);
        assertEquals(kept.get("GNRNo").getAsString(), text(sheet.getWindow().getDecorView(), R.id.tv_scanning_into_rukudan_number));
        // Every product on the order is now in, so the order leaves the waiting list.
        assertEquals(0, standIn.server.backend().list("T_PurchaseOrder/GetWaitStorageOrder").size());
    }

    @Test
    public void anAmountTypedAgainstAnOrderThatIsNoWholeNumberIsRefused() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The same scanning setup with one order line of 2 bottles, used to test an amount typed
        // by hand on the scanned line.
        waitingPurchaseOrder("804", "Currency", "ScanCode", "701:吡虫啉:2:瓶:6901234567001");
        JxcScanningIntoDetailsActivity detail = waitingOrder(0);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningIntoForHaveOrderChooseScanningActivity form = Session.open(JxcScanningIntoForHaveOrderChooseScanningActivity.class,
                JxcScreens.started(detail));
        Session.settle(1000);
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        Intent request = JxcScreens.forResult(form);
        JxcScanningIntoHaveOrderForChooseScanActivity scanner = Session.open(JxcScanningIntoHaveOrderForChooseScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        JxcScreens.scan(scanner, BOTTLE_1);
        scanner.findViewById(R.id.tv_scanning_ok).performClick();
        answer(form, request, scanner);
        View line = row(laidOut(form, R.id.lv_scanning_into_for_scanning), 0);
        // A decimal amount shows no remainder, and the order refuses it rather than closing the app.
        ((EditText) line.findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("1.5");
        // No remaining amount is shown for the fractional entry.
        assertEquals("", text(line, R.id.et_item_scannint_into_choose_product_the_remaining_amount));
        Screens.tap(form.findViewById(R.id.tv_scanning_into_for_product));
        // Submitting is refused with the toast, and the assertion after it shows no stock-in
        // record was kept.
        assertEquals("扫码数量不能大于剩余数量", ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.backend().list("T_GNROrder/Add_GNROrder").size());
    }

    @Test
    public void aWholesaleReturnIsTakenBackIn() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // The WholesaleOrderReturn order type makes the waiting row open the return detail screen,
        // not the ordinary one.
        waitingPurchaseOrder("803", "WholesaleOrderReturn", "OnlyChoseProduct", "702:复合肥:2:袋:6901234567002");
        JxcSalesReturnDetailsIntoLibraryActivity detail = waitingOrder(0, JxcSalesReturnDetailsIntoLibraryActivity.class);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcScanningIntoHaveOrderForChooseProductActivity form = Session.open(JxcScanningIntoHaveOrderForChooseProductActivity.class,
                JxcScreens.started(detail));
        Session.settle(1000);
        ((EditText) row(laidOut(form, R.id.rc_scanning_into_product_list), 0).findViewById(R.id.et_item_scannint_into_choose_product_amount)).setText("2");
        StockDesk.confirmed(form, JxcScanningIntoForHaveOrderChooseProductSubmitActivity.class, JxcScanningIntoForChooseProductPrintActivity.class);
        JsonObject kept = standIn.server.backend().list("T_GNROrder/Add_GNROrder").get(0);
        // The kept record keeps the order type it came from.
        assertEquals("WholesaleOrderReturn", kept.get("OrderType").getAsString());
        // Warehouse 301 now holds the 2 returned bags.
        assertEquals("2", StockDesk.stockOf(standIn, "301", "702"));
        // The whole return is in, so nothing is left waiting.
        assertEquals(0, standIn.server.backend().list("T_PurchaseOrder/GetWaitStorageOrder").size());
    }
}
