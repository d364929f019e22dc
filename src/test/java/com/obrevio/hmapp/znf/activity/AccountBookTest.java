package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.bridge;
import static com.obrevio.hmapp.Screens.loaded;
import static com.obrevio.hmapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.DealerWorkbench;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;
import com.obrevio.hmapp.znf.entity.NewInvoiceUserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The dealer's account book (MyWebViewActivity7) and what its page asks of the app: ledgers, contacts, statistics, the exported book. */
@RunWith(RobolectricTestRunner.class)
public class AccountBookTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /** A dealer whose certification the stand-in holds as approved (or not), on the account book the dealer panel opens. */
    private MyWebViewActivity7 accountBook(String approval) throws Exception {
        JsonObject certification = DealerWorkbench.obj("ApproveStatusCode", approval, "ClientCode", "C001");
        certification.addProperty("IsSalesman", false);
        return DealerWorkbench.open(DealerWorkbench.dealer(standIn, "13800000031", "丰收农资", certification));
    }

    /**
     * The screens pass the address of the next page in the "sendEntity" extra, so this reads that
     * extra from the intent started returns for the expected class.
     */
    private static String page(Activity screen, Class<? extends Activity> expected) {
        return started(screen, expected).getStringExtra("sendEntity");
    }

    private String onStandIn(String path) {
        return standIn.server.url() + path;
    }

    @Test
    public void theAccountBookPageOpensTheLedgersContactsAndOtherPagesOfACertifiedDealer() throws Exception {
        MyWebViewActivity7 book = accountBook("Adopt");
        MyWebViewActivity7.JsModelBridge js = bridge(book, R.id.wv_super, "JSModel");

        js.jsModelMethod("{\"method\":\"SalesLedger\"}");
        // Only a fragment of the ledger address is checked, because the member ID after MemberID=
        // depends on the dealer registered.
        assertTrue(page(book, MyWebViewActivity4.class).contains(":6006/SaleBook/Index?MemberID="));
        // For a certified dealer BindAdm opens the retailer map at once, while the Audit tests
        // below show the same call asking for certification first.
        js.jsModelMethod("{\"method\":\"BindAdm\"}");
        started(book, ShowRetailerLocationActivity.class);
        js.jsModelMethod("{\"method\":\"Location\"}");
        started(book, DragLocationActivity.class);
        js.jsModelMethod("{\"method\":\"AutBind\"}");
        assertTrue(started(book, AuthBindActivity2.class).hasExtra("KEY_DEALERRZRESULTCODE"));
        // Each of these methods takes a relative "Url", and the page opened is that path placed
        // after port 6006, so Collect gives an address ending ":6006/MemberDealer/Collect?ID=1".
        for (String method : new String[]{"Collect", "Hair", "MailList", "Storage", "Export"}) {
            js.jsModelMethod("{\"method\":\"" + method + "\",\"parameter\":{\"Url\":\"/MemberDealer/" + method + "?ID=1\"}}");
            assertTrue(method, page(book, MyWebViewActivity7.class).endsWith(":6006/MemberDealer/" + method + "?ID=1"));
        }
        // This method reads a lowercase "url" key, unlike the loop above, and only the path at the
        // end of the address is checked.
        js.jsModelMethod("{\"method\":\"JoinMemberDealerMainPage\",\"parameter\":{\"url\":\"/MemberDealer/MemberDealerMainPage?ID=2\"}}");
        assertTrue(page(book, MyWebViewActivity7.class).endsWith("/MemberDealer/MemberDealerMainPage?ID=2"));
        // All three methods open the logistics inquiry, and the method name is used as the query
        // value so that each assertion matches its own call.
        for (String method : new String[]{"JoinLogisticsQuery", "JoinLogisticsQueryDetail", "JoinTradesmanMainPage"}) {
            js.jsModelMethod("{\"method\":\"" + method + "\",\"parameter\":{\"url\":\"/Logistics/Query?No=" + method + "\"}}");
            String url = page(book, LogisticsInquiryActivity.class);
            assertTrue(url, url.endsWith(":6006/Logistics/Query?No=" + method));
        }
        // An absolute address given to goNext is passed on unchanged.
        js.jsModelMethod("{\"method\":\"goNext\",\"parameter\":{\"url\":\"https://api.farmservice.example:6006/MemberDealer/Next\"}}");
        assertEquals("https://api.farmservice.example:6006/MemberDealer/Next", page(book, MyWebViewActivity7.class));
        js.showStatisticalChart();
        started(book, ShowStatisticalChartActivity.class);
        ((MyWebViewActivity7.NewInvoiceBridge) bridge(book, R.id.wv_super, "onTableCodeMethod")).startActivity2("0", "");
        started(book, NewInvoiceActivity.class);
        // None of the bridge calls above finishes the account book.
        assertTrue(!book.isFinishing());

        // the contact list adds a contact at the address its page gives
        Intent mailList = new Intent(book, MyWebViewActivity7.class).putExtra("sendEntity", "https://api.farmservice.example:6006/MemberDealer/MailList");
        MyWebViewActivity7 contacts = Robolectric.buildActivity(MyWebViewActivity7.class, mailList).setup().get();
        assertEquals(onStandIn("/MemberDealer/MailList"), loaded(contacts, R.id.wv_super));
        ((MyWebViewActivity7.JsModelBridge) bridge(contacts, R.id.wv_super, "JSModel")).jsModelMethod("{\"method\":\"AddContacts\",\"parameter\":{\"Url\":\"/MemberDealer/AddMail\"}}");
        // AddContacts opens nothing by itself; the add page starts only when the first child of
        // the title layout is clicked.
        contacts.getTitleContentLayout().getChildAt(0).performClick();
        assertTrue(page(contacts, MyWebViewActivity7.class).endsWith(":6006/MemberDealer/AddMail"));
        // a contact picked on the page goes back to the screen that asked for it
        ((MyWebViewActivity7.JsModelBridge) bridge(contacts, R.id.wv_super, "JSModel"))
                .jsModelMethod("{\"method\":\"GetMailInfo\",\"parameter\":{\"Name\":\"王五\",\"MobilePhone\":\"13900000001\"}}");
        assertTrue(contacts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        NewInvoiceUserBean picked = (NewInvoiceUserBean) shadowOf(contacts).getResultIntent().getSerializableExtra("KEY_NEWINVOICEGETUSERDATA");
        assertEquals("王五", picked.getName());
        assertEquals("13900000001", picked.getPhone());
    }

    @Test
    public void anUncertifiedDealerIsAskedToCertifyBeforeTheRetailerMap() throws Exception {
        MyWebViewActivity7 book = accountBook("Audit");
        ((MyWebViewActivity7.JsModelBridge) bridge(book, R.id.wv_super, "JSModel")).jsModelMethod("{\"method\":\"BindAdm\"}");
        // The certification prompt is the latest dialog, and the view with the
        // tv_friendgroupdialog_cancle id is the one that leads to AuthBindActivity2.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("认证渠道商才可以使用此功能，是否立即认证？", ((TextView) ask.findViewById(R.id.tv_friendgroupdialog)).getText().toString());
        ask.findViewById(R.id.tv_friendgroupdialog_cancle).performClick();
        started(book, AuthBindActivity2.class);
    }

    @Test
    public void theDialogsThePageAsksForFromTheWebViewsBridgeThreadShow() throws Exception {
        MyWebViewActivity7 book = accountBook("Audit");
        MyWebViewActivity7.JsModelBridge js = bridge(book, R.id.wv_super, "JSModel");
        // The dialog captured before each call lets the wait tell the new dialog from an older
        // one, and the calls run through Screens.onBridgeThread with up to 5000 ms allowed for
        // each to show.
        for (String call : new String[]{"{\"method\":\"downxlsx\",\"parameter\":{\"Url\":\"/book.xls\"}}", "{\"method\":\"BindAdm\"}"}) {
            Dialog before = ShadowDialog.getLatestDialog();
            Screens.onBridgeThread(() -> js.jsModelMethod(call));
            Screens.until(call, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000);
        }
        // The certification prompt is the latest dialog here because BindAdm is the last call in
        // the loop.
        assertEquals("认证渠道商才可以使用此功能，是否立即认证？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog)).getText().toString());
    }

    @Test
    public void anExportedAccountBookIsDownloadedAndShownWhereItWasSaved() throws Exception {
        String xls = standIn.server.backend().keep("book.xls", "账本,1\n".getBytes("UTF-8"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyWebViewActivity7 book = accountBook("Adopt");
        ((MyWebViewActivity7.JsModelBridge) bridge(book, R.id.wv_super, "JSModel")).jsModelMethod("{\"method\":\"downxlsx\",\"parameter\":{\"Url\":\"" + xls + "\"}}");
        // The download offers its choices in a dialog list, and the first item is clicked to start
        // it.
        ListView choices = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // Waits up to 20000 ms for the save screen's intent, whose extras carry the saved path and
        // name.
        Intent saved = Session.nextStarted(book, 20000);
        ZhangBenSaveLocalActivity shown = Session.open(ZhangBenSaveLocalActivity.class, saved);
        File file = new File(saved.getStringExtra("KEY_ZHANGBEN_SAVE_LOCAL_PATH"));
        assertEquals("账本,1\n", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(saved.getStringExtra("KEY_ZHANGBEN_SAVE_LOCAL_NAME"), ((TextView) shown.findViewById(R.id.tv_sanfile_name)).getText().toString());
        // The open button is expected to start ACTION_VIEW with the Excel MIME type and the saved
        // file's path as data.
        Screens.tap(shown.findViewById(R.id.btn_sanfile_opentype));
        Intent open = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.ms-excel", open.getType());
        assertEquals(file.getPath(), open.getData().getPath());
    }
}
