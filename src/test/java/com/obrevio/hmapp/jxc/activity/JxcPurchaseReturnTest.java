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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Purchase returns (tile 采购退货): made with a supplier, products, a fee, a transactor and a reviewer, previewed; listed and deleted; viewed, printed, edited. */
@RunWith(RobolectricTestRunner.class)
public class JxcPurchaseReturnTest {
    private static final String PHONE = "13800000024";

    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Signs in and opens the tile again on each call, so each test starts from a fresh list.
     */
    private JxcPurchaseReturnsListActivity returns() throws Exception {
        return JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "采购退货", JxcPurchaseReturnsListActivity.class).get();
    }

    /**
     * The amount is used for GoodsPrice, RealPayAmount and the price of the single product (count
     * 1). Only the day varies between returns, because BusinessTime is fixed, so the date filter
     * test tells held returns apart by the day alone.
     */
    private void holdAReturn(String id, String supplier, String amount, String day) {
        hold(standIn, "PurchaseOrderReturn/GetPurchaseOrderReturnList", "{ID:'" + id + "',PurchaseNo:'CT" + id + "',SupplierID:'61',SupplierName:'"
                + supplier + "',BusinessID:'31',BusinessName:'钱会计',BusinessTime:'2026-12-08',GoodsPrice:" + amount + ",CostAmount:0,DiscountAmount:0,"
                + "RealPayAmount:" + amount + ",Status:'12',OrderState:'12',WorkflowID:'',CreateID:'5',CreateName:'赵老板',CreateTime:'" + day + " 09:00:00',"
                + "OrderCostList:[],ProductList:[{ProductID:'41',ProductName:'复合肥',Specification:'50kg',PackingUnit:'袋',PackingUnitID:'0',Num:'1',"
                + "WholesalePrice:'" + amount + "'}]}");
    }

    @Test
    public void aPurchaseReturnIsMadeWithASupplierProductsAFeeATransactorAndAReviewer() throws Exception {
        // The form starts with this default supplier filled in, which the test waits for before
        // choosing another.
        hold(standIn, "Supplier/Get_DefaultPurchaseReturnSupplier", "{ID:'60',Name:'默认供应商'}");
        hold(standIn, "Supplier/Get_Suppliers", "{ID:'61',Name:'丰收化肥厂',ContactName:'周经理',MobilePhone:'13500000001'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002'}");
        // The approval node makes account 32 the reviewer for returns whose transactor is 31.
        hold(standIn, "PurchaseOrderReturn/GetNextAdoptUserForAdd", "{WorkflowID:'10',NodeIndex:'1',NodeType:'Approve',NodeUser:'32',BusinessID:'31'}");
        // Two products, priced 100 and 80, each with a single packing unit whose ID is 0.
        for (String[] p : new String[][]{{"41", "复合肥", "100"}, {"42", "尿素", "80"}}) {
            hold(standIn, "PurchaseOrderReturn/ChoiceProductForPurchaseOrderReturn", "{Type:'Currency',data:{ID:'" + p[0] + "',Name:'" + p[1]
                    + "',CustomerName:'" + p[1] + "',Specification:'50kg',PackingUnit:'袋',PurchasePrice:'" + p[2] + "'},category:[{ID:'0',Name:'袋',"
                    + "ProductID:'" + p[0] + "',PurchasePrice:'" + p[2] + "'}]}");
        }
        // The one fee that the fee chooser can offer.
        hold(standIn, "BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'11',Name:'运费',DataType:'Cost'}");
        JxcPurchaseReturnsListActivity list = returns();
        // The right text opens a dialog, and its 其他商品 choice leads to the add form.
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("其他商品");
        JxcPurchaseReturnsOrderAddActivity form = JxcScreens.next(list, JxcPurchaseReturnsOrderAddActivity.class);
        Screens.until("the default supplier", () -> "默认供应商".equals(text(form.findViewById(R.id.hts_add_purchase_returns_order_supplier_name), R.id.tv_handy_text_show_content)), 20000);
        assertEquals("默认供应商", text(form.findViewById(R.id.hts_add_purchase_returns_order_supplier_name), R.id.tv_handy_text_show_content));
        assertEquals("采购退货单", ((CustomTopBar) form.findViewById(R.id.customTb_topBar)).getMidTextView().getText().toString());

        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.hts_add_purchase_returns_order_supplier_name));
        JxcChooseSupplierActivity suppliers = chooser(form, JxcChooseSupplierActivity.class, request);
        // The only supplier held, 丰收化肥厂, whose ID 61 is checked on the saved return.
        tapRow(suppliers, R.id.recy_choose_supplier_list, 0);
        answer(form, request[0], suppliers);
        Screens.tap(form.findViewById(R.id.hts_add_purchase_returns_order_transactor));
        JxcChooseJbrActivity transactors = chooser(form, JxcChooseJbrActivity.class, request);
        // Position 1 is the account saved as BusinessID 31 (checked below), whose node brings the
        // single reviewer row.
        tapRow(transactors, R.id.rc_jxc_choose_jbr, 1);
        answer(form, request[0], transactors);
        Screens.until("the row", () -> rows(form, R.id.recy_add_purchase_returns_order_reviewer_list) == 1, 20000);
        assertEquals(1, rows(form, R.id.recy_add_purchase_returns_order_reviewer_list));

        Screens.tap(form.findViewById(R.id.iv_add_purchase_returns_order_add_product));
        JxcChooseProductCommonActivity products = chooser(form, JxcChooseProductCommonActivity.class, request);
        Screens.until("the two rows", () -> rows(products, R.id.rc_jxc_choose_product_manage) == 2, 20000);
        assertEquals(2, rows(products, R.id.rc_jxc_choose_product_manage));
        // Both products are selected before submitting, so the form receives two product rows.
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(products.findViewById(R.id.tv_choose_product_submit));
        answer(form, request[0], products);
        type(row(form, R.id.recy_add_purchase_returns_order_products, 0), R.id.et_item_purchase_choose_product_count, "2");
        type(row(form, R.id.recy_add_purchase_returns_order_products, 1), R.id.et_item_purchase_choose_product_count, "1");
        // Picks the held fee and enters an amount of 20 for it.
        JxcScreens.chooseFee(form, R.id.iv_add_purchase_returns_order_choose_cost, R.id.recy_add_purchase_returns_order_costs, R.id.et_item_purchase_add_choose_cost_count, "20");
        // Gives the form time to recompute its total before the total is read.
        Session.settle(300);
        // 2 × 100 + 1 × 80 + 20.
        assertEquals("300.0", text(form.findViewById(R.id.hts_add_purchase_returns_order_total_price), R.id.tv_handy_text_show_content));
        // A discount above the total is refused.
        type(form.findViewById(R.id.hni_add_purchase_returns_order_discounted_price), R.id.et_handy_number_input_content, "500");
        Screens.tap(form.findViewById(R.id.tv_add_purchase_returns_order_save));
        // Only the start of the message is checked; the amount that follows it is not.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("优惠金额不能大于"));
        // A discount of 20 stays within the total of 300, so the next save goes through.
        type(form.findViewById(R.id.hni_add_purchase_returns_order_discounted_price), R.id.et_handy_number_input_content, "20");

        Screens.tap(form.findViewById(R.id.tv_add_purchase_returns_order_save));
        // Saving the form opens a preview; the save on the preview is the step that sends the
        // return and then starts its detail screen.
        JxcPurchaseReturnsOrderPreviewActivity preview = JxcScreens.next(form, JxcPurchaseReturnsOrderPreviewActivity.class);
        Screens.tap(preview.findViewById(R.id.tv_add_purchase_returns_order_save));
        Intent detailIntent = Session.nextStarted(preview, 20000);
        // No returns were held, so the first kept record is the one just saved.
        JsonObject kept = JxcScreens.kept(standIn, "PurchaseOrderReturn/GetPurchaseOrderReturnList").get(0);
        assertEquals("61", kept.get("SupplierID").getAsString());
        assertEquals("31", kept.get("BusinessID").getAsString());
        // The reviewer comes from the node's NodeUser, 32.
        assertEquals("32", kept.get("WorkflowNextNodeUser").getAsString());
        assertEquals(2, kept.getAsJsonArray("ProductList").size());
        assertEquals(1, kept.getAsJsonArray("OrderCostList").size());
        JxcPurchaseReturnsOrderDetailActivity detail = Session.open(JxcPurchaseReturnsOrderDetailActivity.class, detailIntent);
        // The order number is assigned on saving, so it is compared with the kept record rather
        // than with a literal.
        Screens.until("the order's number", () -> kept.get("PurchaseNo").getAsString().equals(text(detail, R.id.tv_purchase_returns_order_code)), 20000);
        assertEquals(kept.get("PurchaseNo").getAsString(), text(detail, R.id.tv_purchase_returns_order_code));
        assertEquals(2, rows(detail, R.id.recy_add_purchase_returns_order_products));
        JxcScreens.tapBack(form);
    }

    @Test
    public void aCountOfNoughtWrittenAsADecimalIsRefused() throws Exception {
        hold(standIn, "Supplier/Get_DefaultPurchaseReturnSupplier", "{ID:'60',Name:'默认供应商'}");
        hold(standIn, "PurchaseOrderReturn/ChoiceProductForPurchaseOrderReturn", "{Type:'Currency',data:{ID:'41',Name:'复合肥',"
                + "CustomerName:'复合肥',Specification:'50kg',PackingUnit:'袋',PurchasePrice:'100'},category:[{ID:'0',Name:'袋',ProductID:'41',PurchasePrice:'100'}]}");
        JxcPurchaseReturnsListActivity list = returns();
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("其他商品");
        JxcPurchaseReturnsOrderAddActivity form = JxcScreens.next(list, JxcPurchaseReturnsOrderAddActivity.class);
        Screens.until("the default supplier", () -> "默认供应商".equals(text(form.findViewById(R.id.hts_add_purchase_returns_order_supplier_name), R.id.tv_handy_text_show_content)), 20000);
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.iv_add_purchase_returns_order_add_product));
        JxcChooseProductCommonActivity products = chooser(form, JxcChooseProductCommonActivity.class, request);
        Screens.until("the row", () -> rows(products, R.id.rc_jxc_choose_product_manage) == 1, 20000);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        Screens.tap(products.findViewById(R.id.tv_choose_product_submit));
        answer(form, request[0], products);
        // A count of nought written as "0.0" must be refused just like 0.
        type(row(form, R.id.recy_add_purchase_returns_order_products, 0), R.id.et_item_purchase_choose_product_count, "0.0");
        Screens.tap(form.findViewById(R.id.tv_add_purchase_returns_order_save));
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseReturnsAreListedFilteredByDatesAndOneIsDeleted() throws Exception {
        holdAReturn("971", "丰收化肥厂", "100", "2026-12-08");
        holdAReturn("972", "绿源农药", "45", "2026-12-02");
        JxcPurchaseReturnsListActivity list = returns();
        assertEquals(2, rows(list, R.id.recy_jxc_purchase_returns_list));
        // 筛选's drawer: the days from the 1st to the 5th list the return made on the 2nd; its 重置 and 确定 list both again.
        JxcScreens.filterByDates(list, R.id.tv_filter, R.id.tv_date_filter_startTime, R.id.tv_date_filter_endTime, R.id.tv_date_filter_confirm,
                "2026-12-01", "2026-12-05");
        // Of the two returns, only 972, made on the 2nd, falls between the 1st and the 5th.
        Screens.until("the return of the 2nd", () -> rows(list, R.id.recy_jxc_purchase_returns_list) == 1, 20000);
        assertEquals("CT972", text(row(list, R.id.recy_jxc_purchase_returns_list, 0), R.id.tv_item_purchase_order_no));
        Screens.tap(list.findViewById(R.id.tv_filter));
        Screens.tap(list.findViewById(R.id.tv_date_filter_reset));
        Screens.tap(list.findViewById(R.id.tv_date_filter_confirm));
        Screens.until("the two rows", () -> rows(list, R.id.recy_jxc_purchase_returns_list) == 2, 20000);
        // Long-pressing a row and confirming with 确定 deletes it; since only 971 remains
        // afterwards, the row at position 0 was 972.
        row(list, R.id.recy_jxc_purchase_returns_list, 0).performLongClick();
        Screens.tapInDialog("确定");
        Screens.until("the row", () -> rows(list, R.id.recy_jxc_purchase_returns_list) == 1, 20000);
        assertEquals(1, rows(list, R.id.recy_jxc_purchase_returns_list));
        List<JsonObject> kept = JxcScreens.kept(standIn, "PurchaseOrderReturn/GetPurchaseOrderReturnList");
        assertEquals(1, kept.size());
        assertEquals("971", kept.get(0).get("ID").getAsString());
    }

    @Test
    public void aPurchaseReturnIsViewedHandedToThePrinterAndEdited() throws Exception {
        holdAReturn("973", "丰收化肥厂", "100", "2026-12-08");
        JxcPurchaseReturnsListActivity list = returns();
        tapRow(list, R.id.recy_jxc_purchase_returns_list, 0);
        JxcPurchaseReturnsOrderDetailActivity detail = JxcScreens.next(list, JxcPurchaseReturnsOrderDetailActivity.class);
        Screens.until("the order's number", () -> "CT973".equals(text(detail, R.id.tv_purchase_returns_order_code)), 20000);
        assertEquals("CT973", text(detail, R.id.tv_purchase_returns_order_code));
        // Checks that the print button of the detail screen hands the return on for printing.
        JxcScreens.printed(detail, R.id.tv_add_purchase_returns_order_printing);

        Screens.tap(detail.findViewById(R.id.right_text));
        JxcPurchaseReturnsOrderEditActivity edit = JxcScreens.next(detail, JxcPurchaseReturnsOrderEditActivity.class);
        Screens.until("the row", () -> rows(edit, R.id.recy_add_purchase_returns_order_products) == 1, 20000);
        assertEquals(1, rows(edit, R.id.recy_add_purchase_returns_order_products));
        // A count of 4 at the held price of 100 gives the GoodsPrice of 400 checked below.
        type(row(edit, R.id.recy_add_purchase_returns_order_products, 0), R.id.et_item_purchase_choose_product_count, "4");
        Session.settle(300);
        Screens.tap(edit.findViewById(R.id.tv_purchase_returns_order_edit_save));
        // A successful save closes the edit screen, so waiting for it to finish also waits for the
        // send.
        Screens.until("the edit sent and closed", edit::isFinishing, 20000);
        assertTrue(edit.isFinishing());
        JsonObject kept = JxcScreens.kept(standIn, "PurchaseOrderReturn/GetPurchaseOrderReturnList").get(0);
        assertEquals("4", kept.getAsJsonArray("ProductList").get(0).getAsJsonObject().get("Num").getAsString());
        assertEquals(400.0, kept.get("GoodsPrice").getAsDouble(), 0);
    }

    @Test
    public void anEditedReturnTakenOverByATransactorWithoutReviewersIsSavedWithoutOne() throws Exception {
        holdAReturn("974", "丰收化肥厂", "100", "2026-12-08");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'31',Name:'钱会计',Mobile:'13600000001'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'32',Name:'孙经理',Mobile:'13600000002'}");
        hold(standIn, "PurchaseOrderReturn/GetNextAdoptUserForAdd", "{WorkflowID:'10',NodeIndex:'1',NodeType:'Approve',NodeUser:'32',BusinessID:'31'}");
        JxcPurchaseReturnsListActivity list = returns();
        tapRow(list, R.id.recy_jxc_purchase_returns_list, 0);
        JxcPurchaseReturnsOrderDetailActivity detail = JxcScreens.next(list, JxcPurchaseReturnsOrderDetailActivity.class);
        Screens.until("the order's number", () -> "CT974".equals(text(detail, R.id.tv_purchase_returns_order_code)), 20000);
        Screens.tap(detail.findViewById(R.id.right_text));
        JxcPurchaseReturnsOrderEditActivity edit = JxcScreens.next(detail, JxcPurchaseReturnsOrderEditActivity.class);
        // 钱会计's returns go to his reviewer; 孙经理's go to none.
        Screens.until("the reviewer", () -> rows(edit, R.id.recy_add_purchase_returns_order_reviewer_list) == 1, 20000);
        Intent[] request = new Intent[1];
        Screens.tap(edit.findViewById(R.id.hts_add_purchase_returns_order_transactor));
        JxcChooseJbrActivity transactors = chooser(edit, JxcChooseJbrActivity.class, request);
        // Position 0 is the account saved as BusinessID 32, which has no reviewer of its own, so
        // the reviewer list is hidden.
        tapRow(transactors, R.id.rc_jxc_choose_jbr, 0);
        answer(edit, request[0], transactors);
        Screens.until("the reviewers hidden", () -> edit.findViewById(R.id.ll_reviewer_list).getVisibility() == View.GONE, 20000);
        Screens.tap(edit.findViewById(R.id.tv_purchase_returns_order_edit_save));
        Screens.until("the edit sent and closed", edit::isFinishing, 20000);
        JsonObject kept = JxcScreens.kept(standIn, "PurchaseOrderReturn/GetPurchaseOrderReturnList").get(0);
        assertEquals("32", kept.get("BusinessID").getAsString());
        // The reviewer is sent as an empty string rather than left out of the record.
        assertEquals("", kept.get("WorkflowNextNodeUser").getAsString());
    }
}
