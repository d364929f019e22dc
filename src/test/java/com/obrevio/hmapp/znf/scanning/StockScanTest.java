/*
 * Drives the dealer's scan-to-note flow end to end. A dealer logs in with one product's scan rule,
 * and a tile opens ScanningActivity. CodeCamera feeds it codes, and confirming opens
 * NewInvoiceChukuActivity, whose submission is checked against what the StandInServer backend
 * stored under NOTES. The helpers run in a fixed order: dealer, then scanner, then confirm, then
 * row. The first test builds a stock-out note. The second builds a stock-in note, where a code
 * already stocked in is marked and has to be removed before the note is accepted.
 */
package com.obrevio.hmapp.znf.scanning;

import static com.obrevio.hmapp.znf.DealerWorkbench.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.DealerWorkbench;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity7;
import com.obrevio.hmapp.znf.activity.NewInvoiceChukuActivity;
import com.obrevio.hmapp.znf.view.NewInvoiceScancode;
import com.obrevio.hmapp.znf.zxing.CodeCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Stock out and stock in by scanning (the dealer panel's 出库 and 入库 tiles): codes read by the camera, then the note. */
@RunWith(RobolectricTestRunner.class)
public class StockScanTest {
    /**
     * Backend path where submitted notes land. Both tests read their notes back from here, and the
     * second seeds an earlier stock-in note here first.
     */
    private static final String NOTES = "SaleBook/ScanCodeSubmit";

    /**
     * Each test gets its own StandInServer, so notes stored by one test never show up in another.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** A dealer whose home screen has fetched the scan rule of one product (code prefix 123456, 复合肥). */
    private MainActivity dealer(String phone) throws Exception {
        // The scan rule is registered before the dealer logs in, because the home screen fetches
        // it as it loads.
        DealerWorkbench.scanRule(standIn);
        return DealerWorkbench.dealer(standIn, phone, "王老板", null);
    }

    /** Opens the tile's scan screen with its camera running. */
    private ScanningActivity scanner(MainActivity main, int tile) throws Exception {
        // The tile is tapped only after the home screen's pending work has had a chance to run.
        Session.settle(1000);
        CodeCamera.onVibrate();
        main.findViewById(tile).performClick();
        // The scan screen is built from the intent the tap started, waiting up to the same 20000
        // limit used by every wait in this file.
        ScanningActivity scanner = Session.open(ScanningActivity.class, Session.nextStarted(main, 20000));
        // CodeCamera.show is called only after this line, once the scanner's camera surface has
        // been reported ready.
        CodeCamera.surfaceReady(scanner);
        return scanner;
    }

    /** Confirms the codes read (完成 → 确定) and opens the note the scan screen starts. */
    private NewInvoiceChukuActivity confirm(ScanningActivity scanner) throws Exception {
        // Clicking 完成 shows a confirmation dialog, and the latest dialog is taken to be that one.
        scanner.findViewById(R.id.btn_ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewInvoiceChukuActivity note = Session.open(NewInvoiceChukuActivity.class, Session.nextStarted(scanner, 20000));
        // The row's product name is filled in after the note opens, so assertions on name, count
        // and price wait until it is non-empty.
        Screens.until("the scanned product's row", () -> !row(note).nameText.getText().toString().isEmpty(), 20000);
        return note;
    }

    /**
     * Every code scanned in these tests shares the prefix 123456, so all of them fall into the
     * first and only product row.
     */
    private static NewInvoiceScancode row(NewInvoiceChukuActivity note) {
        return (NewInvoiceScancode) ((LinearLayout) note.findViewById(R.id.ll_newinvoice_saoma)).getChildAt(0);
    }

    @Test
    public void aDealerScansTwoCodesOutAndSubmitsTheNote() throws Exception {
        // Each test uses its own phone number, so each gets a separate member.
        MainActivity main = dealer("13800000031");
        ScanningActivity scanner = scanner(main, R.id.lin_tabindex_dealer_chuku);
        CodeCamera.show("1234569000000001");
        // This code does not start with the rule's prefix 123456, so it is rejected with the
        // failure toast checked next.
        CodeCamera.show("6543219000000001");
        assertEquals("当前码验证失败！", ShadowToast.getTextOfLatestToast());
        CodeCamera.show("1234569000000002");
        NewInvoiceChukuActivity note = confirm(scanner);

        assertEquals("新建出库单", ((TextView) note.findViewById(R.id.tv_titleText)).getText().toString());
        NewInvoiceScancode row = row(note);
        assertEquals("复合肥", row.nameText.getText().toString());
        // Three codes were shown but one was rejected, so the count is 2.
        assertEquals("2", row.countText.getText().toString());
        row.priceEdit.setText("85");
        // 85 × 2 = 170, shown with two decimals as the row subtotal and again as the note total.
        assertEquals("170.00", row.subtotalText.getText().toString());
        assertEquals("170.00", ((TextView) note.findViewById(R.id.tv_newinvoice_allprice)).getText().toString());
        ((EditText) note.findViewById(R.id.et_newinvoice_name)).setText("刘买家");
        note.findViewById(R.id.tv_newinvoice_submit).performClick();
        // A sent note is detected by the next activity it starts, which is checked again below.
        Screens.until("the note sent", () -> shadowOf(note).peekNextStartedActivity() != null, 20000);

        List<JsonObject> kept = standIn.server.backend().list(NOTES);
        assertEquals(1, kept.size());
        // "1" marks a stock-out note. The second test seeds "0" for a stock-in note.
        assertEquals("1", kept.get(0).get("IsExport").getAsString());
        assertEquals("刘买家", kept.get(0).get("CustomerName").getAsString());
        assertEquals("170.00", kept.get(0).get("SumMoney").getAsString());
        // The codes travel as JSON text inside a single field, so the field is parsed again to
        // count the two accepted codes.
        assertEquals(2, new JsonParser().parse(kept.get(0).get("StringMemberScanCode").getAsString()).getAsJsonArray().size());
        Intent next = shadowOf(note).getNextStartedActivity();
        assertEquals(MyWebViewActivity7.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("sendEntity").contains("MemberDealer/BooksExport?MemberID="));
    }

    @Test
    public void aCodeAlreadyStockedInIsMarkedAndKeptOutOfTheNote() throws Exception {
        MainActivity main = dealer("13800000032");
        // Seeds an earlier stock-in note holding code 1234569000000001, so scanning that code in
        // again is flagged.
        standIn.server.backend().put(NOTES, obj("MemberID", Session.memberId(standIn, "13800000032"), "IsExport", "0",
                "StringMemberScanCode", "[{\"ScanCode\":\"1234569000000001\"}]"));
        ScanningActivity scanner = scanner(main, R.id.lin_tabindex_dealer_ruku);
        CodeCamera.show("1234569000000001");
        CodeCamera.show("1234569000000003");
        NewInvoiceChukuActivity note = confirm(scanner);
        assertEquals("新建入库单", ((TextView) note.findViewById(R.id.tv_titleText)).getText().toString());
        LinearLayout codes = row(note).rowContainer;
        TextView stocked = (TextView) codes.getChildAt(0).findViewById(R.id.tv_view_newinvoicescannum_code);
        assertEquals("1234569000000001", stocked.getText().toString());
        // The red mark is applied after the note opens, so the test waits for the text colour to
        // change.
        Screens.until("the code stocked in before marked", () -> stocked.getCurrentTextColor() == note.getResources().getColor(R.color.red), 20000);

        note.findViewById(R.id.tv_newinvoice_submit).performClick();
        // Submission is refused while a red code remains, and a toast asks the user to delete it.
        assertEquals("您有已经销售过的产品，被标记为红色，请删除！", ShadowToast.getTextOfLatestToast());
        // Deleting the first code's row leaves only 1234569000000003.
        codes.getChildAt(0).findViewById(R.id.tv_view_newinvoicescannum_del).performClick();
        note.findViewById(R.id.tv_newinvoice_submit).performClick();
        Screens.until("the note sent", () -> shadowOf(note).peekNextStartedActivity() != null, 20000);

        // Index 1, because index 0 is the note seeded at the start of the test.
        JsonObject kept = standIn.server.backend().list(NOTES).get(1);
        assertEquals("0", kept.get("IsExport").getAsString());
        JsonArray lines = new JsonParser().parse(kept.get("StringMemberScanCode").getAsString()).getAsJsonArray();
        assertEquals(1, lines.size());
        assertEquals("1234569000000003", lines.get(0).getAsJsonObject().get("ScanCode").getAsString());
        // A stock-in note goes on to the Storage page, where the stock-out note went to
        // BooksExport.
        assertTrue(shadowOf(note).getNextStartedActivity().getStringExtra("sendEntity").contains("MemberDealer/Storage?MemberID="));
    }
}
