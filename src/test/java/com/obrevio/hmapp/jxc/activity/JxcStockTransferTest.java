/*
 * Drives a stock transfer end to end against the backend held by the StandInServer rule. It seeds
 * two products in warehouse 301, opens the transfer list, fills the new-transfer form, passes its
 * confirm screen and reaches the printable order. Then it checks the backend's counts for
 * warehouses 301 and 302, and checks that a new list instance shows the kept transfer and opens
 * it. Each screen after the list is opened from the intent the screen before it started, so the
 * steps must run in this order. The top helper gives a view's vertical offset in its window for
 * the layout check.
 */
package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static org.junit.Assert.assertEquals;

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

/** Stock transfers between warehouses (库存调拨 tile): a transfer of two products, its printable order, the list. */
@RunWith(RobolectricTestRunner.class)
public class JxcStockTransferTest {
    /**
     * The rule supplies the backend that StockDesk seeds and that the assertions read back; JUnit
     * builds a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Builds the transfer list through create, start and resume with an explicit intent. It is
     * called twice: once to begin the flow and once after the transfer, to get a new list instance
     * that shows it.
     */
    private JxcStockTransferActivity transfers() {
        return Robolectric.buildActivity(JxcStockTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcStockTransferActivity.class)).setup().get();
    }

    @Test
    public void twoProductsMoveFromOneWarehouseToTheOther() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        StockDesk.shop(standIn);
        // Warehouse 301 starts with 20 of product 701 and 10 of product 702; the final counts are
        // checked against these figures.
        StockDesk.stock(standIn, "301", "701", 20);
        StockDesk.stock(standIn, "301", "702", 10);
        JxcStockTransferActivity transfers = transfers();
        // Lets the list's startup work settle for half a second before its top bar's right text is
        // tapped, which starts the new-transfer form.
        Session.settle(500);
        Screens.tap(JxcScreens.rightText(transfers));
        JxcNewRequisitionActivity form = Session.open(JxcNewRequisitionActivity.class, JxcScreens.started(transfers));
        // The title bar is at the top, above the form; its save goes on to the next screen.
        View bar = form.findViewById(R.id.ctb_add_customer);
        // The condition holds when the bar's bottom edge is at or above the remark field's top.
        // The height check waits for layout, since a bar not yet laid out has height 0.
        Screens.until("the title bar above the form", () -> bar.getHeight() > 0 && top(bar) + bar.getHeight() <= top(form.findViewById(R.id.et_new_requisition_remark)), 5000);
        assertEquals("下一步", text(form.getWindow().getDecorView(), R.id.tv_new_requisition_ok));
        // Waits up to 20 s for the in-warehouse label to read 二号仓库 before both warehouse labels
        // are asserted.
        Screens.until("the default warehouses", () -> "二号仓库".equals(text(form.getWindow().getDecorView(), R.id.tv_new_requisition_in_library)), 20000);
        // The default warehouses: out of the first, into the second.
        assertEquals("一号仓库", text(form.getWindow().getDecorView(), R.id.tv_new_requisition_out_library));
        assertEquals("二号仓库", text(form.getWindow().getDecorView(), R.id.tv_new_requisition_in_library));

        // The print screen is expected to show 周会计 as the manager chosen here.
        StockDesk.clerkPicked(form, R.id.tv_new_requisition_manager);

        // Ticks both products in the chooser and returns them to the form, which must then list
        // exactly two rows.
        StockDesk.tickedBoth(form, JxcRequisitionAddForChooseProductActivity.class);
        RecyclerView chosen = laidOut(form, R.id.rc_new_requisition_product_list);
        assertEquals(2, chosen.getAdapter().getItemCount());

        // More than the warehouse holds is refused.
        ((EditText) row(chosen, 0).findViewById(R.id.et_item_requisition_choose_product_number)).setText("25");
        ((EditText) row(chosen, 1).findViewById(R.id.et_item_requisition_choose_product_number)).setText("4");
        // 25 is more than either the 20 or the 10 stocked in warehouse 301, so this tap is refused
        // with the 库存不足 toast.
        Screens.tap(form.findViewById(R.id.tv_new_requisition_ok));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        ((EditText) row(chosen, 0).findViewById(R.id.et_item_requisition_choose_product_number)).setText("8");
        // With 8 and 4 both within stock, the tap now starts the confirm screen.
        Screens.tap(form.findViewById(R.id.tv_new_requisition_ok));
        JxcNewRequisitionSubmitActivity confirm = Session.open(JxcNewRequisitionSubmitActivity.class, JxcScreens.started(form));
        assertEquals("提交", text(confirm.getWindow().getDecorView(), R.id.tv_new_requisition_ok));
        Screens.tap(confirm.findViewById(R.id.tv_new_requisition_ok));
        // The submit finishes asynchronously, so the print screen's intent is awaited for up to 20
        // s, and the screen then gets a second to load.
        JxcNewRequisitionPrintActivity order = Session.open(JxcNewRequisitionPrintActivity.class, Session.nextStarted(confirm, 20000));
        Session.settle(1000);

        // The submitted transfer is the first entry the backend keeps; its AllocationNo must match
        // the print screen and its ID must match the list row's extra.
        JsonObject kept = standIn.server.backend().list("AllocationOrder/GetAllocationOrderList").get(0);
        assertEquals(kept.get("AllocationNo").getAsString(), text(order.getWindow().getDecorView(), R.id.tv_new_requisition_order_no));
        assertEquals("周会计", text(order.getWindow().getDecorView(), R.id.tv_new_requisition_manager));
        assertEquals(2, laidOut(order, R.id.rc_new_requisition_product_list).getAdapter().getItemCount());
        // 8 bottles and 4 bags moved.
        assertEquals("6", StockDesk.stockOf(standIn, "301", "702"));
        assertEquals("4", StockDesk.stockOf(standIn, "302", "702"));
        assertEquals("12", StockDesk.stockOf(standIn, "301", "701"));
        assertEquals("8", StockDesk.stockOf(standIn, "302", "701"));
        JxcScreens.tapBack(form);

        // The list shows the transfer; its row opens the order.
        JxcStockTransferActivity again = transfers();
        // The new list fills asynchronously; this waits up to 20 s until it holds exactly one row.
        Screens.until("the transfer", () -> laidOut(again, R.id.rc_jxc_inventory_check).getAdapter().getItemCount() == 1, 20000);
        RecyclerView list = laidOut(again, R.id.rc_jxc_inventory_check);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the row's container should start the print screen, with the kept transfer's ID
        // passed as the id extra.
        Screens.tap(row(list, 0).findViewById(R.id.ll_jxc_item_sale_order_list));
        Intent open = JxcScreens.started(again);
        assertEquals(JxcNewRequisitionPrintActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(kept.get("ID").getAsString(), open.getStringExtra("id"));
    }

    /** Where a view begins on the screen, from its top. */
    private static int top(View view) {
        // getLocationInWindow fills x at index 0 and y at index 1, so only the y offset is
        // returned.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
