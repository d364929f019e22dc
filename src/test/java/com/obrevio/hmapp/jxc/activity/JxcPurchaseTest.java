package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.chooser;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.hold;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.rows;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.tapRow;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Purchase stock-in orders (tile 采购入库): made with a supplier, products, a fee and the transactor's reviewer, previewed; listed, searched, deleted; viewed, printed, edited. */
@RunWith(RobolectricTestRunner.class)
public class JxcPurchaseTest {
    /**
     * Login number passed to JxcScreens.enter by purchases().
     */
    private static final String PHONE = "13800000023";

    /**
     * JUnit makes a new test instance for each test method, so each test gets a new StandInServer
     * and its held records do not carry over.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Logs in, taps the 采购入库 tile and returns the list screen. Every test here holds its records
     * before calling it.
     */
    private JxcPurchaseListActivity purchases() throws Exception {
        return JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "采购入库", JxcPurchaseListActivity.class).get();
    }

    /** A purchase order as the stand-in keeps one that was made, sent to no reviewer. */
    private void holdAnOrder(String id, String supplier, String amount, String day) {
        // Builds the record by concatenating strings, using amount three times: as GoodsPrice, as
        // RealPayAmount and as the WholesalePrice of its one line of Num 2. The day becomes the
        // date part of CreateTime, with a fixed 09:00:00. For example, ("961", …, "200",
        // "2026-12-03") gives PurchaseNo CG961 and CreateTime 2026-12-03 09:00:00. The empty
        // WorkflowID is what leaves it with no reviewer.
        hold(standIn, "T_PurchaseOrder/GetPurchaseOrderList", "{ID:'" + id + "',PurchaseNo:'CG" + id + "',SupplierID:'61',SupplierName:'" + supplier
                + "',BusinessID:'31',BusinessName:'钱会计',BusinessTime:'2026-12-07',GoodsPrice:" + amount + ",CostAmount:0,DiscountAmount:0,RealPayAmount:"
                + amount + ",Status:'4',OrderState:'4',WorkflowID:'',CreateID:'5',CreateName:'赵老板',CreateTime:'" + day + " 09:00:00',OrderCostList:[],"
                + "ProductList:[{ProductID:'41',ProductName:'复合肥',Specification:'50kg',PackingUnit:'袋',PackingUnitID:'0',Num:'2',WholesalePrice:'"
                + amount + "'}]}");
    }

    @Test
    public void aPurchaseOrderIsMadeWithASupplierProductsAFeeAndTheTransactorsReviewer() throws Exception {
        // The supplier the form fills in before any choice is made, which the later wait looks
        // for.
        hold(standIn, "Supplier/Get_DefaultPurchaseSupplier", "{ID:'60',Name:'默认供应商'}");
        // The only supplier offered, so row 0 of the chooser is this one, and the kept order's
        // SupplierID must come out as 61.
        hold(standIn, "Supplier/Get_Suppliers", "{ID:'61',Name:'丰收化肥厂',ContactName:'周经理',MobilePhone:'13500000001'}");
        // Two accounts for the transactor chooser. Which row the test taps is judged only by the
        // kept BusinessID, which must be 31.
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002'}");
        // Links transactor 31 to a workflow whose approving node user is 32. That is why one
        // reviewer row appears and why the kept WorkflowNextNodeUser must be 32.
        hold(standIn, "T_PurchaseOrder/Adopt_BusinessID_Get_Workflow", "{WorkflowID:'9',NodeIndex:'1',NodeType:'Approve',NodeUser:'32',BusinessID:'31'}");
        // Urea also comes by the ton (20 bags).
        for (String[] p : new String[][]{{"41", "复合肥", "100", ""}, {"42", "尿素", "80", ",{ID:'9',Name:'吨',ProductID:'42',Capacity:'20',PurchasePrice:'1500'}"}}) {
            // Each product comes with its unit categories. p[3] is empty for 复合肥, so it has only 袋
            // (Capacity 1). 尿素 also gets 吨 at PurchasePrice 1500, which the form later uses for
            // the ton line.
            hold(standIn, "Product/ChoiceProductForPurchaseOrder", "{Type:'Currency',data:{ID:'" + p[0] + "',Name:'" + p[1] + "',CustomerName:'" + p[1]
                    + "',Specification:'50kg',PackingUnit:'袋',PurchasePrice:'" + p[2] + "'},category:[{ID:'0',Name:'袋',ProductID:'" + p[0]
                    + "',Capacity:'1',PurchasePrice:'" + p[2] + "'}" + p[3] + "]}");
        }
        // The fee type that chooseFee picks. The 50 typed into it is added to the total.
        hold(standIn, "BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'11',Name:'运费',DataType:'Cost'}");
        JxcPurchaseListActivity list = purchases();
        // The add button opens a dialog first, and only its 其他商品 choice leads to the add form.
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("其他商品");
        JxcPurchaseOrderAddActivity form = JxcScreens.next(list, JxcPurchaseOrderAddActivity.class);
        // The supplier row says what it is and, while it holds no choice, what to do.
        View supplierRow = form.findViewById(R.id.hts_add_purchase_order_supplier_name);
        assertEquals("供应商", text(supplierRow, R.id.tv_handy_text_show_title));
        assertEquals("请选择供应商", String.valueOf(((TextView) supplierRow.findViewById(R.id.tv_handy_text_show_content)).getHint()));
        // The default supplier arrives asynchronously, so the test polls up to 20000 ms before
        // asserting it.
        Screens.until("the default supplier", () -> "默认供应商".equals(text(form.findViewById(R.id.hts_add_purchase_order_supplier_name), R.id.tv_handy_text_show_content)), 20000);
        assertEquals("默认供应商", text(form.findViewById(R.id.hts_add_purchase_order_supplier_name), R.id.tv_handy_text_show_content));
        assertEquals("采购单", ((CustomTopBar) form.findViewById(R.id.customTb_topBar)).getMidTextView().getText().toString());

        // A one-element array so that chooser can store the Intent it captured, and answer can
        // later send the result back to that request.
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.hts_add_purchase_order_supplier_name));
        JxcChooseSupplierActivity suppliers = chooser(form, JxcChooseSupplierActivity.class, request);
        tapRow(suppliers, R.id.recy_choose_supplier_list, 0);
        answer(form, request[0], suppliers);
        // The logged-in user's purchases go to no reviewer; the chosen transactor's go to his reviewer.
        assertEquals(0, rows(form, R.id.recy_add_purchase_order_reviewer_list));
        Screens.tap(form.findViewById(R.id.hts_add_purchase_order_transactor));
        JxcChooseJbrActivity transactors = chooser(form, JxcChooseJbrActivity.class, request);
        tapRow(transactors, R.id.rc_jxc_choose_jbr, 1);
        answer(form, request[0], transactors);
        // The reviewer row appears only after the workflow held for transactor 31 has loaded.
        Screens.until("the row", () -> rows(form, R.id.recy_add_purchase_order_reviewer_list) == 1, 20000);
        assertEquals(1, rows(form, R.id.recy_add_purchase_order_reviewer_list));

        Screens.tap(form.findViewById(R.id.iv_add_purchase_order_add_product));
        JxcChooseProductCommonActivity products = chooser(form, JxcChooseProductCommonActivity.class, request);
        // Both held products must be listed before the test taps rows 0 and 1 and submits them
        // together.
        Screens.until("the two rows", () -> rows(products, R.id.rc_jxc_choose_product_manage) == 2, 20000);
        assertEquals(2, rows(products, R.id.rc_jxc_choose_product_manage));
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(products.findViewById(R.id.tv_choose_product_submit));
        answer(form, request[0], products);
        assertEquals(2, rows(form, R.id.recy_add_purchase_order_products));
        // A product without a count is refused.
        Screens.tap(form.findViewById(R.id.tv_add_purchase_order_save));
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());
        JxcScreens.chooseUnit(row(form, R.id.recy_add_purchase_order_products, 1).findViewById(R.id.tv_item_purchase_choose_product_unit), "吨");
        type(row(form, R.id.recy_add_purchase_order_products, 0), R.id.et_item_purchase_choose_product_count, "10");
        type(row(form, R.id.recy_add_purchase_order_products, 1), R.id.et_item_purchase_choose_product_count, "5");
        JxcScreens.chooseFee(form, R.id.iv_add_purchase_order_choose_cost, R.id.recy_add_purchase_order_costs, R.id.et_item_purchase_add_choose_cost_count, "50");
        // Lets the totals recompute after typing before they are read.
        Session.settle(300);
        // 10 bags × 100 + 5 tons × 1500 + 50.
        assertEquals("8550.0", text(form.findViewById(R.id.hts_add_purchase_order_total_price), R.id.tv_handy_text_show_content));
        // A discount of 50 brings the sum to pay down to 8550 − 50 = 8500, which the kept
        // RealPayAmount must equal.
        type(form.findViewById(R.id.hni_add_purchase_order_discounted_price), R.id.et_handy_number_input_content, "50");

        // The form's save only opens the preview. Nothing is sent until the preview's own save is
        // tapped.
        Screens.tap(form.findViewById(R.id.tv_add_purchase_order_save));
        JxcPurchaseOrderPreviewActivity preview = JxcScreens.next(form, JxcPurchaseOrderPreviewActivity.class);
        Screens.until("the two rows", () -> rows(preview, R.id.recy_add_purchase_order_products) == 2, 20000);
        assertEquals(2, rows(preview, R.id.recy_add_purchase_order_products));
        Screens.tap(preview.findViewById(R.id.tv_add_purchase_order_save));
        // Waits up to 20000 ms for the preview to start its next screen, and returns that Intent
        // so the detail can be opened with it.
        Intent detailIntent = Session.nextStarted(preview, 20000);
        // No order was held under this path in this test, so the first kept record is the order
        // just sent.
        JsonObject kept = JxcScreens.kept(standIn, "T_PurchaseOrder/GetPurchaseOrderList").get(0);
        assertEquals("61", kept.get("SupplierID").getAsString());
        assertEquals("31", kept.get("BusinessID").getAsString());
        assertEquals("32", kept.get("WorkflowNextNodeUser").getAsString());
        assertEquals(8500.0, kept.get("RealPayAmount").getAsDouble(), 0);
        assertEquals(2, kept.getAsJsonArray("ProductList").size());
        // Opens the detail with the exact Intent the preview sent, so it loads the order just
        // made.
        JxcPurchaseOrderDetailActivity detail = Session.open(JxcPurchaseOrderDetailActivity.class, detailIntent);
        Screens.until("the order's number", () -> kept.get("PurchaseNo").getAsString().equals(text(detail, R.id.tv_purchase_order_code)), 20000);
        assertEquals(kept.get("PurchaseNo").getAsString(), text(detail, R.id.tv_purchase_order_code));
        assertEquals(2, rows(detail, R.id.recy_add_purchase_order_products));
        assertEquals("10", text(row(detail, R.id.recy_add_purchase_order_products, 0), R.id.et_item_purchase_choose_product_count));
        assertEquals("5", text(row(detail, R.id.recy_add_purchase_order_products, 1), R.id.et_item_purchase_choose_product_count));
        // The line in tons is named by its unit, in the detail, its printout and the supplier's payable.
        assertEquals("吨", text(row(detail, R.id.recy_add_purchase_order_products, 1), R.id.tv_item_purchase_choose_product_unit));
        // 5 tons × 1500 = 7500, shown as "7500.0".
        assertEquals("7500.0", text(row(detail, R.id.recy_add_purchase_order_products, 1), R.id.tv_item_purchase_choose_product_all_price));
        // The order's creation time, as kept, in the detail and its printout.
        String made = kept.get("CreateTime").getAsString();
        // The making time must match the kept CreateTime string exactly, with no reformatting.
        assertEquals(made, text(detail.findViewById(R.id.hts_purchase_order_making_time), R.id.tv_handy_text_show_content));
        terracotta.jeno.com.print.bean.PrinterLibBean job = JxcScreens.printed(detail, R.id.tv_add_purchase_order_printing);
        assertEquals("5吨", job.getPrientLists().get(1).getMiddle());
        assertEquals("7500.0", job.getPrientLists().get(1).getRight());
        // The footer must contain the 制单时间 line with the kept time, followed by a newline.
        assertTrue(job.getContentBottom(), job.getContentBottom().contains("制单时间：" + made + "\n"));
        JxcPaymentStatisticsActivity payments = Robolectric.buildActivity(JxcPaymentStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcPaymentStatisticsActivity.class)).setup().get();
        JxcPaymentStatisitcsDetailsActivity payable = JxcMoneyTest.opened(payments, 0, JxcPaymentStatisitcsDetailsActivity.class);
        View line = row(laidOut(payable, R.id.tv_receipt_details_product_list), 1);
        assertEquals("5吨", text(line, R.id.tv_scanning_into_details_eachprice));
        assertEquals("7500", text(line, R.id.tv_scanning_into_details_total_price));
        // Goes back from the form once all the checks are done.
        JxcScreens.tapBack(form);
    }

    @Test
    public void purchaseOrdersAreListedFilteredByDatesSearchedAndDeleted() throws Exception {
        // Two orders made on the 3rd and the 7th, for 200 and 90. The list's amount shows their
        // sum, 290.
        holdAnOrder("961", "丰收化肥厂", "200", "2026-12-03");
        holdAnOrder("962", "绿源农药", "90", "2026-12-07");
        JxcPurchaseListActivity list = purchases();
        assertEquals(2, rows(list, R.id.recy_jxc_purchase_list));
        assertEquals("290", text(list, R.id.tv_amount));
        // 筛选's drawer: the days from the 1st to the 5th list the order made on the 3rd; its 重置 and 确定 list both again.
        JxcScreens.filterByDates(list, R.id.tv_filter, R.id.tv_date_filter_startTime, R.id.tv_date_filter_endTime, R.id.tv_date_filter_confirm,
                "2026-12-01", "2026-12-05");
        // Only the order of the 3rd falls between the 1st and the 5th, so one row with an amount
        // of 200 remains.
        Screens.until("the order of the 3rd", () -> rows(list, R.id.recy_jxc_purchase_list) == 1, 20000);
        assertEquals("200", text(list, R.id.tv_amount));
        // Reopens the drawer, resets the dates and confirms, which lists both orders again.
        Screens.tap(list.findViewById(R.id.tv_filter));
        Screens.tap(list.findViewById(R.id.tv_date_filter_reset));
        Screens.tap(list.findViewById(R.id.tv_date_filter_confirm));
        Screens.until("the two rows", () -> rows(list, R.id.recy_jxc_purchase_list) == 2, 20000);
        EditText search = list.findViewById(R.id.et_purchase_list_search);
        // Setting the text alone does not search. The IME search action triggers it, and 绿源
        // matches only 绿源农药.
        search.setText("绿源");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the row", () -> rows(list, R.id.recy_jxc_purchase_list) == 1, 20000);
        assertEquals(1, rows(list, R.id.recy_jxc_purchase_list));
        // Clearing the text, with no editor action, is enough to bring both rows back.
        search.setText("");
        Screens.until("the two rows", () -> rows(list, R.id.recy_jxc_purchase_list) == 2, 20000);
        // A long click followed by 确定 deletes the row. The single kept record left is 962, so row
        // 1 held order 961.
        row(list, R.id.recy_jxc_purchase_list, 1).performLongClick();
        Screens.tapInDialog("确定");
        Screens.until("the row", () -> rows(list, R.id.recy_jxc_purchase_list) == 1, 20000);
        assertEquals(1, rows(list, R.id.recy_jxc_purchase_list));
        List<JsonObject> kept = JxcScreens.kept(standIn, "T_PurchaseOrder/GetPurchaseOrderList");
        assertEquals(1, kept.size());
        assertEquals("962", kept.get(0).get("ID").getAsString());
    }

    @Test
    public void aPurchaseOrderIsViewedHandedToThePrinterAndEdited() throws Exception {
        // Order 963 is held with a line of Num 2 at a WholesalePrice of 200.
        holdAnOrder("963", "丰收化肥厂", "200", "2026-12-07");
        // The product the edit screen can draw on: 复合肥 at 100 with only the 袋 unit.
        hold(standIn, "Product/ChoiceProductForPurchaseOrder", "{Type:'Currency',data:{ID:'41',Name:'复合肥',Specification:'50kg',PackingUnit:'袋',"
                + "PurchasePrice:'100'},category:[{ID:'0',Name:'袋',ProductID:'41',PurchasePrice:'100'}]}");
        JxcPurchaseListActivity list = purchases();
        tapRow(list, R.id.recy_jxc_purchase_list, 0);
        JxcPurchaseOrderDetailActivity detail = JxcScreens.next(list, JxcPurchaseOrderDetailActivity.class);
        Screens.until("the order's number", () -> "CG963".equals(text(detail, R.id.tv_purchase_order_code)), 20000);
        assertEquals("CG963", text(detail, R.id.tv_purchase_order_code));
        assertEquals("2026-12-07 09:00:00", text(detail.findViewById(R.id.hts_purchase_order_making_time), R.id.tv_handy_text_show_content));
        // The printout's footer carries the same making time as the detail.
        assertTrue(JxcScreens.printed(detail, R.id.tv_add_purchase_order_printing).getContentBottom().contains("制单时间：2026-12-07 09:00:00\n"));

        // The detail's top-bar right text opens the edit screen.
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcPurchaseOrderEditActivity edit = JxcScreens.next(detail, JxcPurchaseOrderEditActivity.class);
        Screens.until("the row", () -> rows(edit, R.id.recy_add_purchase_order_products) == 1, 20000);
        assertEquals(1, rows(edit, R.id.recy_add_purchase_order_products));
        assertEquals("2026-12-07 09:00:00", text(edit.findViewById(R.id.hts_purchase_order_making_time), R.id.tv_handy_text_show_content));
        // Changes the count of the one line from 2 to 3.
        type(row(edit, R.id.recy_add_purchase_order_products, 0), R.id.et_item_purchase_choose_product_count, "3");
        Session.settle(300);
        Screens.tap(edit.findViewById(R.id.tv_purchase_order_edit_save));
        // Saving sends the edit and finishes the screen, so isFinishing marks when the send is
        // done.
        Screens.until("the edit sent and closed", edit::isFinishing, 20000);
        assertTrue(edit.isFinishing());
        JsonObject kept = JxcScreens.kept(standIn, "T_PurchaseOrder/GetPurchaseOrderList").get(0);
        assertEquals("3", kept.getAsJsonArray("ProductList").get(0).getAsJsonObject().get("Num").getAsString());
        // 3 × the held line price of 200 = 600, not 3 × the product's 100.
        assertEquals(600.0, kept.get("GoodsPrice").getAsDouble(), 0);
    }

    @Test
    public void anEditedOrderTakenOverByATransactorWithoutReviewersIsSavedWithoutOne() throws Exception {
        // Order 964 is held with BusinessID 31 and no reviewer.
        holdAnOrder("964", "丰收化肥厂", "200", "2026-12-07");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002'}");
        // Transactor 31 has a workflow whose reviewer is 32, so the edit screen opens with one
        // reviewer row.
        hold(standIn, "T_PurchaseOrder/Adopt_BusinessID_Get_Workflow", "{WorkflowID:'9',NodeIndex:'1',NodeType:'Approve',NodeUser:'32',BusinessID:'31'}");
        JxcPurchaseListActivity list = purchases();
        tapRow(list, R.id.recy_jxc_purchase_list, 0);
        JxcPurchaseOrderDetailActivity detail = JxcScreens.next(list, JxcPurchaseOrderDetailActivity.class);
        Screens.until("the order's number", () -> "CG964".equals(text(detail, R.id.tv_purchase_order_code)), 20000);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcPurchaseOrderEditActivity edit = JxcScreens.next(detail, JxcPurchaseOrderEditActivity.class);
        // 钱会计's purchases go to his reviewer; 孙经理's go to none.
        Screens.until("the reviewer", () -> rows(edit, R.id.recy_add_purchase_order_reviewer_list) == 1, 20000);
        Intent[] request = new Intent[1];
        Screens.tap(edit.findViewById(R.id.hts_add_purchase_order_transactor));
        JxcChooseJbrActivity transactors = chooser(edit, JxcChooseJbrActivity.class, request);
        // Picks row 0 of the transactor chooser. The kept BusinessID is expected to be 32, whose
        // workflow is not held.
        tapRow(transactors, R.id.rc_jxc_choose_jbr, 0);
        answer(edit, request[0], transactors);
        // With no workflow for the new transactor, the reviewer section is set to GONE rather than
        // just emptied.
        Screens.until("the reviewers hidden", () -> edit.findViewById(R.id.ll_reviewer_list).getVisibility() == View.GONE, 20000);
        Screens.tap(edit.findViewById(R.id.tv_purchase_order_edit_save));
        Screens.until("the edit sent and closed", edit::isFinishing, 20000);
        JsonObject kept = JxcScreens.kept(standIn, "T_PurchaseOrder/GetPurchaseOrderList").get(0);
        assertEquals("32", kept.get("BusinessID").getAsString());
        // The kept next reviewer is an empty string, not missing, so getAsString still works on
        // it.
        assertEquals("", kept.get("WorkflowNextNodeUser").getAsString());
    }
}
