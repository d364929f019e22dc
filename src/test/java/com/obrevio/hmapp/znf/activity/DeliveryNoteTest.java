/*
 * Robolectric tests for a dealer's new delivery note. newNote() opens the note from the workbench
 * page through the onTableCodeMethod bridge. Products then reach the note from three screens: the
 * code scanner, the catalogue and the search of earlier sold names. Each of these is started for a
 * result, and its result intent is delivered back to the note by hand. Submitting posts the note
 * to the backend under NOTES, where the product lines travel as a JSON array inside the
 * StringMemberScanCode string, which lines() parses. Other tests cover a draft kept across closing
 * the screen, and amounts below one.
 */
package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.znf.DealerWorkbench.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.DealerWorkbench;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.NewInvoicePriceRecord;
import com.obrevio.hmapp.znf.view.NewInvoiceProduct;
import com.obrevio.hmapp.znf.view.NewInvoiceScancode;
import com.obrevio.hmapp.znf.zxing.CodeCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.util.List;

/** 新建发货单: a delivery note opened from the dealer's workbench, its products scanned, picked from the catalogue or typed. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryNoteTest {
    /**
     * Backend path where submitted delivery notes are kept.
     */
    private static final String NOTES = "SaleBook/ScanCodeSubmit";

    @Rule
    public StandInServer standIn = new StandInServer();

    /** A dealer opens a new delivery note from its workbench page (onTableCodeMethod.startActivity2). */
    private NewInvoiceActivity newNote(String phone) throws Exception {
        // Seeds the scan-code rule the note needs before it opens.
        DealerWorkbench.scanRule(standIn);
        MyWebViewActivity7 workbench = DealerWorkbench.open(DealerWorkbench.dealer(standIn, phone, "王老板", null));
        Screens.call(workbench, "onTableCodeMethod", "startActivity2", "0", "");
        NewInvoiceActivity note = Session.open(NewInvoiceActivity.class, Session.nextStarted(workbench, 20000));
        // Gives the note time to load before the test uses it.
        Session.settle(1500);
        return note;
    }

    /**
     * Parses the note's product lines from the JSON array string in StringMemberScanCode, in the
     * order sent. Each element must be an object.
     */
    private static List<JsonObject> lines(JsonObject kept) {
        List<JsonObject> lines = new java.util.ArrayList<JsonObject>();
        for (com.google.gson.JsonElement e : new JsonParser().parse(kept.get("StringMemberScanCode").getAsString()).getAsJsonArray()) {
            lines.add(e.getAsJsonObject());
        }
        return lines;
    }

    @Test
    public void aDealerScansTwoCodesIntoADeliveryNoteAndSubmitsIt() throws Exception {
        NewInvoiceActivity note = newNote("13800000041");
        CodeCamera.onVibrate();
        ((ViewGroup) note.findViewById(R.id.lLayout_titleContent)).getChildAt(0).performClick();
        Intent scan = shadowOf(note).getNextStartedActivityForResult().intent;
        CaptureActivity camera = Session.open(CaptureActivity.class, DealerWorkbench.delivered(scan));
        CodeCamera.surfaceReady(camera);
        CodeCamera.show("1234569000000001");
        ((EditText) camera.findViewById(R.id.et_addCode)).setText("12345");
        camera.findViewById(R.id.btn_codeOk).performClick();
        assertEquals("当前码位数不正确！", ShadowToast.getTextOfLatestToast());
        CodeCamera.show("1234569000000002");
        // Both full-length codes are counted.
        assertEquals("2", ((TextView) camera.findViewById(R.id.tv_codeNum)).getText().toString());
        camera.findViewById(R.id.btn_ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.settle(300);
        shadowOf(note).receiveResult(scan, Activity.RESULT_OK, DealerWorkbench.delivered(shadowOf(camera).getResultIntent()));
        LinearLayout scanned = (LinearLayout) note.findViewById(R.id.ll_newinvoice_saoma);
        // Both codes belong to one product, so a single row with count 2 is expected.
        Screens.until("the scanned product's row", () -> scanned.getChildCount() > 0
                && "复合肥".equals(((NewInvoiceScancode) scanned.getChildAt(0)).nameText.getText().toString()), 20000);
        NewInvoiceScancode row = (NewInvoiceScancode) scanned.getChildAt(0);
        assertEquals("复合肥", row.nameText.getText().toString());
        assertEquals("2", row.countText.getText().toString());
        row.priceEdit.setText("85");
        // 2 × 85 gives a total of 170.00.
        assertEquals("170.00", ((TextView) note.findViewById(R.id.tv_newinvoice_allprice)).getText().toString());
        ((EditText) note.findViewById(R.id.et_newinvoice_phone)).setText("1390000");
        note.findViewById(R.id.tv_newinvoice_submit).performClick();
        assertEquals("电话格式不对！", ShadowToast.getTextOfLatestToast());
        Session.settle(400);
        note.findViewById(R.id.tv_nowinvoice_choose).performClick();
        Intent book = shadowOf(note).getNextStartedActivityForResult().intent;
        // The contacts page is started as a web view on the dealer's address book.
        assertTrue(book.getStringExtra("sendEntity").contains("MemberDealer/GetBookMailList?MemberID="));
        MyWebViewActivity7 contacts = Session.open(MyWebViewActivity7.class, DealerWorkbench.delivered(book));
        Screens.call(contacts, "JSModel", "jsModelMethod",
                "{\"method\":\"GetMailInfo\",\"parameter\":{\"Name\":\"刘买家\",\"MobilePhone\":\"139 0000 0009\"}}");
        shadowOf(note).receiveResult(book, Activity.RESULT_OK, DealerWorkbench.delivered(shadowOf(contacts).getResultIntent()));
        assertEquals("13900000009", ((EditText) note.findViewById(R.id.et_newinvoice_phone)).getText().toString());
        ((EditText) note.findViewById(R.id.et_newinvoice_youhuiprice)).setText("10");
        Session.settle(400);
        note.findViewById(R.id.tv_newinvoice_submit).performClick();
        Screens.until("the toast 提交成功", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 20000);

        JsonObject kept = standIn.server.backend().list(NOTES).get(0);
        assertEquals("13900000009", kept.get("CustomerMobilePhone").getAsString());
        assertEquals("刘买家", kept.get("CustomerName").getAsString());
        assertEquals("170.00", kept.get("SumMoney").getAsString());
        assertEquals("160.00", kept.get("DeliveryMoney").getAsString());
        assertEquals(2, lines(kept).size());
        assertEquals("1234569000000002", lines(kept).get(1).get("ScanCode").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());
    }

    private static JsonObject product(String name, String code) {
        return obj("Sub_ProductName", name, "Sub_ProductCode", code);
    }

    /** The catalogue's products shown now (the right-hand grid, group titles left out). */
    private static List<android.view.View> products(NewInvoiceProductFindActivity find) {
        RecyclerView grid = ((SuperRecyclerView) find.findViewById(R.id.srv_invoiceproduct_findproduct)).getRecyclerView();
        List<android.view.View> cells = new java.util.ArrayList<android.view.View>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.tv_productgroup_name) != null) cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    @Test
    public void aDealerPicksProductsFromTheCatalogueAndSearchIntoADeliveryNote() throws Exception {
        // One top menu with two sub menus. s1 and s2 select which GetListData group, by MenuID,
        // the catalogue shows.
        JsonObject menu = obj("Parent_menu", "化肥", "Parent_menuID", "p1");
        JsonArray subs = new JsonArray();
        subs.add(obj("Sub_MenuID", "s1", "Sub_MenuName", "复合肥"));
        subs.add(obj("Sub_MenuID", "s2", "Sub_MenuName", "氮肥"));
        menu.add("Sub_menu", subs);
        standIn.server.backend().put("SaleBook/LeftMenu", menu);
        JsonObject compound = obj("MenuID", "s1", "Sub_ProductGroupName", "金正大");
        JsonArray compounds = new JsonArray();
        compounds.add(product("三元复合肥", "SAP-001"));
        compounds.add(product("硫酸钾复合肥", "SAP-002"));
        compound.add("Sub_Products", compounds);
        standIn.server.backend().put("SaleBook/GetListData", compound);
        JsonObject urea = obj("MenuID", "s2", "Sub_ProductGroupName", "尿素类");
        JsonArray ureas = new JsonArray();
        ureas.add(product("大颗粒尿素", "SAP-010"));
        urea.add("Sub_Products", ureas);
        standIn.server.backend().put("SaleBook/GetListData", urea);

        NewInvoiceActivity note = newNote("13800000042");
        note.findViewById(R.id.tv_newinvoice_findproduct).performClick();
        Intent open = shadowOf(note).getNextStartedActivityForResult().intent;
        NewInvoiceProductFindActivity find = Session.open(NewInvoiceProductFindActivity.class, DealerWorkbench.delivered(open));
        // Sub menu s1 is shown first, with its two products.
        Screens.until("the catalogue's first group", () -> products(find).size() == 2, 20000);
        Screens.tap(products(find).get(0));
        products(find).get(1).performClick();

        ((android.widget.ExpandableListView) find.findViewById(R.id.elv_invoiceproduct_find)).performItemClick(null, 0, 0);
        ((EditText) find.findViewById(R.id.et_newinvoicefind_producname)).setText("尿素");
        ListView found = (ListView) find.findViewById(R.id.lv_newinvoicefind_search);
        // The search for 尿素 finds the single product of group s2.
        Screens.until("the product found", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 20000);
        // Picking the hit switches the grid to its group, whose first cell is that product.
        found.performItemClick(null, 0, 0);
        assertEquals("大颗粒尿素", ((TextView) products(find).get(0).findViewById(R.id.tv_productgroup_name)).getText().toString());
        products(find).get(0).performClick();
        Session.settle(400);
        Screens.tap(find.findViewById(R.id.rl_invoicefindproduct_sure));
        shadowOf(note).receiveResult(open, Activity.RESULT_OK, DealerWorkbench.delivered(shadowOf(find).getResultIntent()));
        Session.settle(500);

        LinearLayout rows = (LinearLayout) note.findViewById(R.id.ll_newinvoice_maproduct);
        // Three picked products give three rows. Each gets two plus presses and price 50, so the
        // total is 3 × 2 × 50 = 300.00.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            NewInvoiceProduct row = (NewInvoiceProduct) rows.getChildAt(i);
            row.findViewById(R.id.btn_view_newinvoiceproduct_jia).performClick();
            row.findViewById(R.id.btn_view_newinvoiceproduct_jia).performClick();
            row.priceEdit.setText("50");
        }
        assertEquals("300.00", ((TextView) note.findViewById(R.id.tv_newinvoice_allprice)).getText().toString());
        Session.settle(400);
        note.findViewById(R.id.tv_newinvoice_submit).performClick();
        Screens.until("the note kept", () -> !standIn.server.backend().list(NOTES).isEmpty(), 20000);

        List<JsonObject> lines = lines(standIn.server.backend().list(NOTES).get(0));
        assertEquals(3, lines.size());
        assertEquals("硫酸钾复合肥", lines.get(1).get("ProductName").getAsString());
        assertEquals("SAP-010", lines.get(2).get("SAPCode").getAsString());
        assertEquals("2", lines.get(2).get("Number").getAsString());
        // A line picked from the catalogue is typed MyProduct, with its SAP code and the count
        // from the plus presses.
        assertEquals("MyProduct", lines.get(2).get("DealerDeliveryDetailTypeCode").getAsString());
    }

    @Test
    public void aProductSoldBeforeIsFoundByNameWithItsPrice() throws Exception {
        // A product sold before, saved to the app's local database; the name search lists it with
        // its last price.
        NewInvoicePriceRecord sold = new NewInvoicePriceRecord();
        sold.setProductCode("");
        sold.setProductName("大颗粒尿素");
        sold.setProductNamePrice("60");
        NewInvoiceActivity note = newNote("13800000043");
        // Saved after the note opened, and still found when the search runs.
        x.getDb(HMApplication.getDaoConfig()).save(sold);
        NewInvoiceProduct row = (NewInvoiceProduct) ((LinearLayout) note.findViewById(R.id.ll_newinvoice_maproduct)).getChildAt(0);
        row.findViewById(R.id.btn_view_newinvoiceproduct_jia).performClick();
        row.nameEdit.performClick();
        Intent open = shadowOf(note).getNextStartedActivityForResult().intent;
        NewInvoiceFindActivity find = Session.open(NewInvoiceFindActivity.class, DealerWorkbench.delivered(open));

        ((EditText) find.findViewById(R.id.et_newinvoice_find)).setText("尿");
        ListView names = (ListView) find.findViewById(R.id.lv_newinvoice_findlist);
        assertEquals(1, names.getAdapter().getCount());
        names.performItemClick(null, 0, 0);
        shadowOf(note).receiveResult(open, Activity.RESULT_OK, DealerWorkbench.delivered(shadowOf(find).getResultIntent()));

        assertEquals("大颗粒尿素", row.nameEdit.getText().toString());
        assertEquals("60", row.priceEdit.getText().toString());
        // One plus press makes the count 1, and 1 × 60 gives 60.00.
        assertEquals("60.00", ((TextView) note.findViewById(R.id.tv_newinvoice_allprice)).getText().toString());
    }

    @Test
    public void aNoteLeftUnsubmittedIsKeptAsADraftAndRestored() throws Exception {
        DealerWorkbench.scanRule(standIn);
        MyWebViewActivity7 workbench = DealerWorkbench.open(DealerWorkbench.dealer(standIn, "13800000044", "王老板", null));
        Screens.call(workbench, "onTableCodeMethod", "startActivity2", "0", "");
        // Built with a controller so the test can end this note's lifecycle before opening the
        // next one.
        ActivityController<NewInvoiceActivity> first = Robolectric.buildActivity(NewInvoiceActivity.class, Session.nextStarted(workbench, 20000)).setup();
        Session.settle(1500);
        NewInvoiceActivity note = first.get();
        ((EditText) note.findViewById(R.id.et_newinvoice_name)).setText("刘买家");
        NewInvoiceProduct row = (NewInvoiceProduct) ((LinearLayout) note.findViewById(R.id.ll_newinvoice_maproduct)).getChildAt(0);
        row.nameEdit.setText("大颗粒尿素");
        row.findViewById(R.id.btn_view_newinvoiceproduct_jia).performClick();
        row.priceEdit.setText("60");
        // Leaving with typed data asks about the unsubmitted order.
        note.findViewById(R.id.lLayout_titleLeft).performClick();
        assertEquals("您有未提交的订单数据！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog)).getText().toString());
        // Here the tv_friendgroupdialog_cancle view leaves the screen, keeping the draft, and the
        // note is then destroyed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog_cancle).performClick();
        first.pause().stop().destroy();

        Screens.call(workbench, "onTableCodeMethod", "startActivity2", "0", "");
        NewInvoiceActivity again = Session.open(NewInvoiceActivity.class, Session.nextStarted(workbench, 20000));
        // The reopened note asks to restore the draft once it has loaded.
        Screens.until("the question whether to restore the draft", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog) != null, 20000);
        assertEquals("是否恢复未提交的发货单?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog)).getText().toString());
        // In this dialog the same view restores the draft: buyer, product name, price and count.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog_cancle).performClick();
        Screens.until("the draft restored", () -> "刘买家".equals(((EditText) again.findViewById(R.id.et_newinvoice_name)).getText().toString()), 20000);

        assertEquals("刘买家", ((EditText) again.findViewById(R.id.et_newinvoice_name)).getText().toString());
        NewInvoiceProduct restored = (NewInvoiceProduct) ((LinearLayout) again.findViewById(R.id.ll_newinvoice_maproduct)).getChildAt(0);
        assertEquals("大颗粒尿素", restored.nameEdit.getText().toString());
        assertEquals("60", restored.priceEdit.getText().toString());
        assertEquals("1", restored.countEdit.getText().toString());
    }

    /** A price below one is shown and sent with its leading zero, and a discount typed from its point on is taken. */
    @Test
    public void amountsBelowOneKeepTheirLeadingZeroAndADiscountMayStartWithItsPoint() throws Exception {
        // Price 0.8 times one plus press gives 0.80.
        NewInvoiceActivity note = newNote("13800000045");
        NewInvoiceProduct row = (NewInvoiceProduct) ((LinearLayout) note.findViewById(R.id.ll_newinvoice_maproduct)).getChildAt(0);
        row.nameEdit.setText("拌种剂");
        row.findViewById(R.id.btn_view_newinvoiceproduct_jia).performClick();
        row.priceEdit.setText("0.8");
        assertEquals("0.80", ((TextView) note.findViewById(R.id.tv_newinvoice_allprice)).getText().toString());
        EditText discount = (EditText) note.findViewById(R.id.et_newinvoice_youhuiprice);
        // The discount is typed as "." and then ".5"; the lone point must not clear it, and 0.80 -
        // 0.50 leaves 0.30.
        discount.setText(".");
        discount.setText(".5");
        assertEquals("0.30", ((TextView) note.findViewById(R.id.tv_newinvoice_fahuoprice)).getText().toString());
        Session.settle(400);
        note.findViewById(R.id.tv_newinvoice_submit).performClick();
        Screens.until("the note kept", () -> !standIn.server.backend().list(NOTES).isEmpty(), 20000);

        JsonObject kept = standIn.server.backend().list(NOTES).get(0);
        // The server receives the amounts below one with their leading zero as well.
        assertEquals("0.80", kept.get("SumMoney").getAsString());
        assertEquals("0.30", kept.get("DeliveryMoney").getAsString());
    }
}
