package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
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

import java.util.List;

import terracotta.jeno.com.print.PrintSettingActivity;

/** Stock levels (库存管理 tile: stock per product, its warehouses) and the inventory check (库存盘点 tile: count orders, write back, edit, void). */
@RunWith(RobolectricTestRunner.class)
public class JxcStockCountTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /** The shop with 20 bottles and 10 bags in its first warehouse and 5 bottles in its second. */
    private void stockedShop() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // Arguments are warehouse, product, quantity. Going by heldCountOrder, 301 is 一号仓库, 701
        // the bottled product and 702 the bagged one.
        StockDesk.stock(standIn, "301", "701", 20);
        StockDesk.stock(standIn, "301", "702", 10);
        StockDesk.stock(standIn, "302", "701", 5);
    }

    /**
     * Opens a screen with a bare intent and no extras, run through setup so it is created, started
     * and resumed and sends its first request.
     */
    private static <T extends android.app.Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void stockPerProductAndWhereItLies() throws Exception {
        stockedShop();
        JxcInventoryManageActivity stock = screen(JxcInventoryManageActivity.class);
        // Waits for both products: 701 is in two warehouses but is listed once.
        Screens.until("the two products in stock", () -> laidOut(stock, R.id.rc_jxc_inventory_manage).getAdapter().getItemCount() == 2, 20000);
        RecyclerView products = laidOut(stock, R.id.rc_jxc_inventory_manage);
        assertEquals(2, products.getAdapter().getItemCount());
        // 25 bottles is 701's total across both warehouses: 20 in 301 plus 5 in 302.
        assertEquals("库存数量：25瓶", text(row(products, 0), R.id.tv_item_commodity_Price));
        assertEquals("库存金额: 312.5", text(row(products, 0), R.id.tv_item_in_stock_Price));

        // A search that finds nothing says so; one that finds a product lists it alone.
        EditText search = stock.findViewById(R.id.et_jxc_customer_manage_search);
        search.setText("除草剂");
        // Setting the text alone does not search; the search runs only when the keyboard's search
        // action reaches the field's editor listener.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the toast that nothing was found", () -> stock.getString(R.string.jxc_no_search_result).equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(stock.getString(R.string.jxc_no_search_result), ShadowToast.getTextOfLatestToast());
        search.setText("复合肥");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 复合肥 is the bagged product 702, so the filtered list has one row.
        Screens.until("the row", () -> laidOut(stock, R.id.rc_jxc_inventory_manage).getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, laidOut(stock, R.id.rc_jxc_inventory_manage).getAdapter().getItemCount());
        search.setText("");
        Session.settle(1000);

        // The tap goes to the row's inner layout, which is the view holding the click listener,
        // not the row's item view.
        Screens.tap(row(laidOut(stock, R.id.rc_jxc_inventory_manage), 0).findViewById(R.id.ll_jxc_item_commodity_manage));
        JxcLibraryDetailsActivity where = Session.open(JxcLibraryDetailsActivity.class, JxcScreens.started(stock));
        // The detail lists two warehouses, so the row tapped was the bottled product, stored in
        // both, not the bagged one the search had left on its own.
        Screens.until("the two warehouses", () -> laidOut(where, R.id.rc_library_details).getAdapter().getItemCount() == 2, 20000);
        RecyclerView houses = laidOut(where, R.id.rc_library_details);
        assertEquals(2, houses.getAdapter().getItemCount());
        assertEquals("仓库名称: 一号仓库", text(row(houses, 0), R.id.tv_item_library_details_library_name));
        // The second warehouse row holds 5, the bottles stocked in 302.
        assertEquals("商品实际库存数量: 5", text(row(houses, 1), R.id.tv_item_library_details_library_num));
    }

    @Test
    public void aCountOrderOfAWarehouseIsMadeAndPrinted() throws Exception {
        stockedShop();
        JxcInventoryCheckActivity counts = screen(JxcInventoryCheckActivity.class);
        Session.settle(500);
        Screens.tap(counts.findViewById(R.id.right_text));
        JxcNewCountingOrderActivity form = Session.open(JxcNewCountingOrderActivity.class, JxcScreens.started(counts));
        Screens.tap(form.findViewById(R.id.tv_new_counting_order_ok));
        // Tapping OK before a warehouse is chosen only raises this toast; no confirm screen
        // starts.
        assertEquals("请选择盘点仓库", ShadowToast.getTextOfLatestToast());

        Screens.tap(form.findViewById(R.id.tv_new_counting_order_warehouse));
        // The warehouse chooser is started for a result, so its answer must be handed back to the
        // form through answer.
        Intent request = JxcScreens.forResult(form);
        JxcChooseInventoryWarehouseActivity houses = Session.open(JxcChooseInventoryWarehouseActivity.class, request);
        Session.settle(1000);
        // Newest first: the second row is the first warehouse.
        row(laidOut(houses, R.id.rc_jxc_car_sales_into_warehouse_storage), 1).findViewById(R.id.tv_jxc_item_carsales_into_warehouse_storage_name).performClick();
        answer(form, request, houses);
        assertEquals("一号仓库", text(form.getWindow().getDecorView(), R.id.tv_new_counting_order_warehouse));
        // Choosing the warehouse loads its products; 301 holds 701 and 702, so two rows.
        Screens.until("the two rows", () -> laidOut(form, R.id.rc_new_counting_order_product_list).getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, laidOut(form, R.id.rc_new_counting_order_product_list).getAdapter().getItemCount());
        StockDesk.clerkPicked(form, R.id.tv_new_counting_order_manager);
        assertEquals("周会计", text(form.getWindow().getDecorView(), R.id.tv_new_counting_order_manager));

        Screens.tap(form.findViewById(R.id.tv_new_counting_order_ok));
        JxcNewCountingOrderSubmitActivity confirm = Session.open(JxcNewCountingOrderSubmitActivity.class, JxcScreens.started(form));
        Screens.tap(confirm.findViewById(R.id.tv_new_counting_order_ok));
        JxcNewCountingOrderPrintActivity sheet = Session.open(JxcNewCountingOrderPrintActivity.class, Session.nextStarted(confirm, 20000));
        Screens.until("the count's sheet", () -> standIn.server.backend().list("CheckOrder/GetCheckOrderList").get(0).get("CheckOrderNo").getAsString()
                .equals(text(sheet.getWindow().getDecorView(), R.id.tv_new_counting_order_number)), 20000);
        JsonObject kept = standIn.server.backend().list("CheckOrder/GetCheckOrderList").get(0);
        assertEquals("周会计", kept.get("BusinessName").getAsString());
        // One detail line for each product the chosen warehouse holds.
        assertEquals(2, kept.getAsJsonArray("CheckOrderDetailList").size());
        assertEquals(kept.get("CheckOrderNo").getAsString(), text(sheet.getWindow().getDecorView(), R.id.tv_new_counting_order_number));

        // Printing: no printer chosen yet, so the print library's settings screen takes the receipt.
        Screens.tap(sheet.findViewById(R.id.tv_new_counting_order_print));
        Intent print = JxcScreens.started(sheet);
        assertEquals(PrintSettingActivity.class.getName(), print.getComponent().getClassName());
        assertTrue(print.hasExtra("KEY_PRINT_BEAN"));
    }

    /** A count order of the first warehouse as the stand-in keeps it once made (not yet counted). */
    private void heldCountOrder() {
        // CheckNum, CheckResult and OverflowOrDamageNum are empty, so the order counts as
        // uncounted. Its InventoryNum values, 20 and 10, match what stockedShop put in warehouse
        // 301.
        JxcScreens.hold(standIn, "CheckOrder/GetCheckOrderList", "{ID:'1101',CheckOrderNo:'PD1101',BusinessID:'601',BusinessName:'周会计',"
                + "BusinessTime:'2026-12-18',ChcekStoreHouseID:'301',StoreHouseName:'一号仓库',Status:'1',CreateName:'钱老板',CreateTime:'2026-12-18 08:00:00',"
                + "Remarks:'',CheckOrderDetailList:[{ID:'1102',CheckOrderID:'1101',ProductID:'701',ProductName:'吡虫啉',PackingUnit:'瓶',InventoryNum:'20',"
                + "CheckNum:'',CheckResult:'',OverflowOrDamageNum:''},{ID:'1103',CheckOrderID:'1101',ProductID:'702',ProductName:'复合肥',PackingUnit:'袋',"
                + "InventoryNum:'10',CheckNum:'',CheckResult:'',OverflowOrDamageNum:''}]}");
    }

    /** The count order's write-back sheet, from the list through its (uncounted) detail. */
    private JxcWritebackInventoryDataActivity writeBack() throws Exception {
        JxcInventoryCheckActivity counts = screen(JxcInventoryCheckActivity.class);
        Session.settle(1000);
        // With one held order, row 0 is that order. An uncounted order opens the no-data detail,
        // whose right text leads to the write-back sheet.
        Screens.tap(row(laidOut(counts, R.id.rc_jxc_inventory_check), 0).findViewById(R.id.ll_jxc_item_sale_order_list));
        JxcNewCountingOrderNoDataDetailsActivity detail = Session.open(JxcNewCountingOrderNoDataDetailsActivity.class, JxcScreens.started(counts));
        Session.settle(1000);
        Screens.tap(detail.findViewById(R.id.right_text));
        return Session.open(JxcWritebackInventoryDataActivity.class, JxcScreens.started(detail));
    }

    /**
     * Types a count into a line's quantity box. row lays the list out again until that line is
     * bound, so the box exists.
     */
    private static void count(RecyclerView sheet, int line, String number) throws Exception {
        ((EditText) row(sheet, line).findViewById(R.id.et_item_choose_product_inventory_quantity)).setText(number);
    }

    @Test
    public void countsAreSavedThenSubmittedAndSetTheStock() throws Exception {
        stockedShop();
        heldCountOrder();
        JxcWritebackInventoryDataActivity sheet = writeBack();
        RecyclerView lines = laidOut(sheet, R.id.rc_new_counting_order_product_list);
        count(lines, 0, "18");
        // The OK button saves the counts without submitting: the count is stored but Status stays
        // "1".
        Screens.tap(sheet.findViewById(R.id.tv_new_counting_order_ok));
        Screens.until("the sheet sent and closed", sheet::isFinishing, 20000);
        assertTrue(sheet.isFinishing());
        JsonObject kept = standIn.server.backend().list("CheckOrder/GetCheckOrderList").get(0);
        assertEquals("18", kept.getAsJsonArray("CheckOrderDetailList").get(0).getAsJsonObject().get("CheckNum").getAsString());
        assertEquals("1", kept.get("Status").getAsString());

        // The order is still uncounted after the save, so the list opens the no-data detail again
        // and writeBack still works.
        sheet = writeBack();
        lines = laidOut(sheet, R.id.rc_new_counting_order_product_list);
        count(lines, 0, "18");
        count(lines, 1, "10");
        // The submit button sets Status to "2" and writes the counts into the warehouse stock.
        Screens.tap(sheet.findViewById(R.id.tv_new_counting_order_submit));
        Screens.until("the sheet sent and closed", sheet::isFinishing, 20000);
        assertTrue(sheet.isFinishing());
        assertEquals("2", kept.get("Status").getAsString());
        // The count replaces the stock: warehouse 301 goes from 20 to 18 bottles, and its bags
        // stay at 10.
        assertEquals("18", StockDesk.stockOf(standIn, "301", "701"));
        assertEquals("10", StockDesk.stockOf(standIn, "301", "702"));

        // The counted order opens its results; editing it keeps the new handler and remark.
        JxcInventoryCheckActivity counts = screen(JxcInventoryCheckActivity.class);
        Session.settle(1000);
        Screens.tap(row(laidOut(counts, R.id.rc_jxc_inventory_check), 0).findViewById(R.id.ll_jxc_item_sale_order_list));
        // Now that it is counted, the same row opens the results detail instead of the no-data
        // one.
        JxcNewCountingOrderHaveDataDetailsActivity results = Session.open(JxcNewCountingOrderHaveDataDetailsActivity.class, JxcScreens.started(counts));
        Screens.until("the two rows", () -> laidOut(results, R.id.rc_new_counting_order_product_list).getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, laidOut(results, R.id.rc_new_counting_order_product_list).getAdapter().getItemCount());
        Screens.tap(results.findViewById(R.id.tv_new_counting_order_edit));
        JxcEditInventoryActivity edit = Session.open(JxcEditInventoryActivity.class, JxcScreens.started(results));
        ((EditText) edit.findViewById(R.id.et_new_counting_order_remark)).setText("月末盘点");
        Screens.tap(edit.findViewById(R.id.tv_new_counting_order_ok));
        // Editing sends the remark asynchronously, so the test waits until the kept order carries
        // it.
        Screens.until("the count's remark kept", () -> "月末盘点".equals(kept.get("Remarks").getAsString()), 20000);
        assertEquals("月末盘点", kept.get("Remarks").getAsString());
    }

    @Test
    public void aCountTypedFromItsPointKeepsTheSheetOpen() throws Exception {
        stockedShop();
        heldCountOrder();
        JxcWritebackInventoryDataActivity sheet = writeBack();
        RecyclerView lines = laidOut(sheet, R.id.rc_new_counting_order_product_list);
        // A lone point counts as 0 so far: 20 short.
        count(lines, 0, ".");
        // The damage quantity is the count minus the held stock, and a negative result is labelled
        // as a shortfall.
        assertEquals("-20", text(row(lines, 0), R.id.tv_item_choose_product_damage_quantity));
        assertEquals("盘亏", text(row(lines, 0), R.id.tv_item_choose_product_result));
    }

    @Test
    public void anUncountedOrderShowsTheStockItHolds() throws Exception {
        stockedShop();
        heldCountOrder();
        JxcInventoryCheckActivity counts = screen(JxcInventoryCheckActivity.class);
        // Waits for the listed order instead of a fixed pause, since the row must be bound before
        // it is tapped.
        Screens.until("the count order listed", () -> JxcScreens.rows(counts, R.id.rc_jxc_inventory_check) == 1, 20000);
        Screens.tap(row(laidOut(counts, R.id.rc_jxc_inventory_check), 0).findViewById(R.id.ll_jxc_item_sale_order_list));
        JxcNewCountingOrderNoDataDetailsActivity detail = Session.open(JxcNewCountingOrderNoDataDetailsActivity.class, JxcScreens.started(counts));
        RecyclerView lines = laidOut(detail, R.id.rc_new_counting_order_product_list);
        // The stock column shows the held order's InventoryNum for each line, in detail-list
        // order.
        assertEquals("20", text(row(lines, 0), R.id.tv_item_choose_product_stock_quantity));
        assertEquals("10", text(row(lines, 1), R.id.tv_item_choose_product_stock_quantity));
    }

    @Test
    public void anUncountedOrderIsVoided() throws Exception {
        stockedShop();
        heldCountOrder();
        JxcInventoryCheckActivity counts = screen(JxcInventoryCheckActivity.class);
        Session.settle(1000);
        Screens.tap(row(laidOut(counts, R.id.rc_jxc_inventory_check), 0).findViewById(R.id.ll_jxc_item_sale_order_list));
        JxcNewCountingOrderNoDataDetailsActivity detail = Session.open(JxcNewCountingOrderNoDataDetailsActivity.class, JxcScreens.started(counts));
        Session.settle(1000);
        Screens.tap(detail.findViewById(R.id.tv_new_counting_order_obsolete));
        // Voiding asks for confirmation; only the dialog's 确定 sends it and closes the detail.
        Screens.tapInDialog("确定");
        Screens.until("the detail sent and closed", detail::isFinishing, 20000);
        assertTrue(detail.isFinishing());
        List<JsonObject> kept = standIn.server.backend().list("CheckOrder/GetCheckOrderList");
        assertEquals(0, kept.size());
    }
}
