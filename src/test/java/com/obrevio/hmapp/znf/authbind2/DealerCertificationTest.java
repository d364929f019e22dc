/*
 * Drives the certification screen AuthBindActivity2 end to end under Robolectric. A dealer is
 * logged in through DealerWorkbench, and the screen is reached from the home panel's inventory
 * tile or from the workbench page. The tests fill the dealer or salesperson form and answer the
 * photo chooser and the area dialog. They then check the toasts, which fragment firstPage finds,
 * and the single approval request the backend kept. The approval object passed to the open helpers
 * sets the member's earlier state: null for none, NotThrough for a rejection, Adopt for an
 * approval. Each test uses its own phone number.
 */
package com.obrevio.hmapp.znf.authbind2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.DealerWorkbench;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity7;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;
import com.obrevio.hmapp.znf.authbind2.dealer.AuthBindFailFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerChooseFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerResultFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerUserRzResultFragment;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Dealer certification (认证绑定, first page): choosing the path, applying as dealer or salesperson, the result, a rejection and a retry. */
@RunWith(RobolectricTestRunner.class)
public class DealerCertificationTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own standIn; the tests
     * read its backend to see what the screen submitted.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** Logs a dealer in and opens 认证绑定 the way the home panel's inventory tile does for an uncertified dealer (立即认证). */
    static AuthBindActivity2 openCertification(StandInServer standIn, String phone, String name, JsonObject approval) throws Exception {
        // The approval may be null, as in the first test, which then lands on the choice page.
        MainActivity main = DealerWorkbench.dealer(standIn, phone, name, approval);
        Session.settle(500);
        // For a dealer that is not yet certified, the tile raises the permission question instead
        // of opening the inventory.
        main.findViewById(R.id.ll_jxc_manage).performClick();
        // Waits up to 20000 ms for any alert dialog; the message check below makes sure it is the
        // right one.
        Screens.until("the question whether to certify", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前没有权限，需要认证为经销商或者零售商身份", shadowOf(dialog).getMessage().toString());
        // The positive button starts the certification screen; Session.nextStarted takes the
        // intent main started, and Session.open builds the activity from it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuthBindActivity2 screen = Session.open(AuthBindActivity2.class, Session.nextStarted(main, 20000));
        // Lets the screen settle before returning, since callers at once ask firstPage what is
        // shown.
        Session.settle(1000);
        return screen;
    }

    /**
     * Returns the first fragment, in getFragments order, that is added, has a view, and whose view
     * has a parent. AuthBindBindFragment is skipped by simple name.
     */
    static Fragment firstPage(AuthBindActivity2 screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.getView() != null && f.getView().getParent() != null && !f.getClass().getSimpleName().equals("AuthBindBindFragment")) {
                return f;
            }
        }
        // Fails the test with a readable message rather than handing back null.
        throw new AssertionError("no first page");
    }

    /** Taps the picker cell of a photo strip and hands back pictures the test made, as the image chooser does. */
    static void pickPhotos(AuthBindActivity2 screen, HorizontalListView strip, int count) throws Exception {
        // The picker cell is the adapter's last item.
        ListAdapter adapter = strip.getAdapter();
        // getView is called with no recycled view, so the cell is built fresh and its click
        // listener is the adapter's own.
        View cell = adapter.getView(adapter.getCount() - 1, null, strip);
        cell.findViewById(R.id.item_authbindPhoto).performClick();
        // Clicking the cell starts the chooser for a result; its intent is kept so the reply below
        // matches that request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Files are named photo0.jpg, photo1.jpg and so on in the cache dir, so later tests
            // can delete one by name; an earlier file of the same name is overwritten.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // The first picture is blue and the rest are green, so two picked pictures do not have
            // the same content.
            bitmap.eraseColor(i == 0 ? Color.BLUE : Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 40 by 30 JPEG at quality 90; try-with-resources closes the stream before the
                // path is handed over.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        // Replies RESULT_OK with the paths under "select_result", the extra the screen reads as
        // the chooser's answer.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /**
     * Asserts that exactly one SubmitDealerApprove request was kept and returns it, so a double
     * submit or a missing one fails here.
     */
    private static JsonObject approval(StandInServer standIn) {
        List<JsonObject> kept = standIn.server.backend().list("RelationshipBinding/SubmitDealerApprove");
        assertEquals(1, kept.size());
        return kept.get(0);
    }

    @Test
    public void aDealerAppliesWithShopNameAndLicenceAndSeesItPending() throws Exception {
        // With no earlier approval, the screen opens on the choice between dealer and salesperson.
        AuthBindActivity2 screen = openCertification(standIn, "13800000011", "王老板", null);
        assertTrue(firstPage(screen) instanceof DealerChooseFragment);
        screen.findViewById(R.id.rl_dealer_rz).performClick();
        Session.settle(500);

        ((EditText) screen.findViewById(R.id.et_authbinddealerrz_name)).setText("王大");
        // With only the name filled, the shop name is the check that stops the submit.
        Screens.tap(screen.findViewById(R.id.btn_authbinddealerrz_submit));
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_authbinddealerrz_shopname)).setText("丰收农资店");
        ((EditText) screen.findViewById(R.id.et_authbinddealerrz_sapcode)).setText("SAP1001");
        // Waits before the next tap, like the other submits, so the second tap is not swallowed as
        // a repeat.
        Session.settle(400);
        Screens.tap(screen.findViewById(R.id.btn_authbinddealerrz_submit));
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        // One licence picture, through the licence strip hlv_authbind_zhizhao.
        pickPhotos(screen, (HorizontalListView) screen.findViewById(R.id.hlv_authbind_zhizhao), 1);
        Session.settle(400);
        Screens.tap(screen.findViewById(R.id.btn_authbinddealerrz_submit));
        // The request goes to the backend, so the test waits up to 20 s for the result page
        // instead of asserting at once.
        Screens.until("the application pending", () -> firstPage(screen) instanceof DealerResultFragment, 20000);

        JsonObject kept = approval(standIn);
        assertEquals("丰收农资店", kept.get("DealerName").getAsString());
        assertEquals("SAP1001", kept.get("ClientCode").getAsString());
        // The kept picture field must carry a "/files/" path.
        assertTrue(kept.get("BusinessLlicensePicture").getAsString().contains("/files/"));
        assertTrue(firstPage(screen) instanceof DealerResultFragment);
        assertEquals("您的申请已提交，请等待审核！", ((TextView) screen.findViewById(R.id.tv_authbinddealerrzresult_resultcontent)).getText().toString());
        assertEquals("丰收农资店", ((EditText) screen.findViewById(R.id.et_authbinddealerrzresult_shopname)).getText().toString());
        // On the result page the name field is shown but locked.
        assertFalse(screen.findViewById(R.id.et_authbinddealerrzresult_name).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a device does: a missing file gives no picture
    public void aLicencePhotoDeletedAfterPickingIsRefused() throws Exception {
        AuthBindActivity2 screen = openCertification(standIn, "13800000015", "孙老板", null);
        screen.findViewById(R.id.rl_dealer_rz).performClick();
        Session.settle(500);
        ((EditText) screen.findViewById(R.id.et_authbinddealerrz_name)).setText("孙五");
        ((EditText) screen.findViewById(R.id.et_authbinddealerrz_shopname)).setText("孙家农资店");
        pickPhotos(screen, (HorizontalListView) screen.findViewById(R.id.hlv_authbind_zhizhao), 1);
        // The file is deleted after the pick, so the path is already in the form but nothing is
        // there to read at submit; assertTrue makes sure the file existed.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo0.jpg").delete());

        Screens.tap(screen.findViewById(R.id.btn_authbinddealerrz_submit));
        assertEquals("图片处理失败，请重新选择图片", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: the backend kept nothing.
        assertTrue(standIn.server.backend().list("RelationshipBinding/SubmitDealerApprove").isEmpty());
        // The button stays enabled so the user can pick again and resubmit.
        assertTrue(screen.findViewById(R.id.btn_authbinddealerrz_submit).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a device does: a missing file gives no picture
    public void aSalespersonsPhotoDeletedAfterPickingIsRefused() throws Exception {
        AuthBindActivity2 screen = openCertification(standIn, "13800000016", "周业务", null);
        screen.findViewById(R.id.rl_dealeruser_rz).performClick();
        Session.settle(500);
        ((EditText) screen.findViewById(R.id.et_authbinduserrz_name)).setText("周八");
        ((EditText) screen.findViewById(R.id.et_authbinduserrz_idcardnum)).setText("11010519491231002X");
        // Two pictures are picked and only the second is deleted, so one unreadable picture among
        // good ones is enough to refuse the submit.
        pickPhotos(screen, (HorizontalListView) screen.findViewById(R.id.hlv_authbind_user_personal), 2);
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo1.jpg").delete());

        Screens.tap(screen.findViewById(R.id.btn_authbinduserrz_submit));
        assertEquals("图片处理失败，请重新选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.backend().list("RelationshipBinding/SubmitDealerApprove").isEmpty());
        assertTrue(screen.findViewById(R.id.btn_authbinduserrz_submit).isEnabled());
    }

    /** Picks 省/市/县 in the address dialog, one list after the other as the stand-in serves them. */
    static void pickArea(View areaField) throws Exception {
        // Waits before opening the field, so the tap is not taken as a repeat of an earlier one.
        Session.settle(400);
        areaField.performClick();
        Object picked = null;
        // Three passes, one per level: province, then city, then county.
        for (int level = 0; level < 3; level++) {
            // Copied into a local so the lambda can use it, since picked changes on every pass.
            Object above = picked;
            // Waits until the dialog's list holds exactly one item that differs from the item just
            // picked, meaning the next level has loaded. For example, after 山东省 it waits until the
            // single item is no longer 山东省; the backend serves one place per level.
            Screens.until("the places of level " + level, () -> findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getCount() == 1
                    && !findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getItem(0).equals(above), 20000);
            // Looks the list up again, since the dialog may have been rebuilt for the new level.
            ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            picked = list.getAdapter().getItem(0);
            list.performItemClick(null, 0, 0);
        }
    }

    /**
     * Depth-first search through the view tree. Returns the first ListView found in child order,
     * or null if there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSalespersonAppliesWithIdNumberPhotosAndArea() throws Exception {
        // One province, one city and one county, linked by ID: 37 to 3701 to 370102, so each
        // level's list has exactly the one entry pickArea waits for.
        standIn.server.backend().put("ProvinceAndCityAndCounty/Get_Province", DealerWorkbench.obj("ID", "37", "Name", "山东省"));
        standIn.server.backend().put("ProvinceAndCityAndCounty/Get_City", DealerWorkbench.obj("ID", "3701", "Name", "济南市", "ProvinceID", "37"));
        standIn.server.backend().put("ProvinceAndCityAndCounty/Get_County", DealerWorkbench.obj("ID", "370102", "Name", "历下区", "CityID", "3701"));
        AuthBindActivity2 screen = openCertification(standIn, "13800000012", "李业务", null);
        screen.findViewById(R.id.rl_dealeruser_rz).performClick();
        Session.settle(500);

        ((EditText) screen.findViewById(R.id.et_authbinduserrz_name)).setText("李四");
        ((EditText) screen.findViewById(R.id.et_authbinduserrz_idcardnum)).setText("110105194912310021");
        // The first tap on this button, so no wait is needed before it.
        screen.findViewById(R.id.btn_authbinduserrz_submit).performClick();
        assertEquals("请填写正确格式身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_authbinduserrz_idcardnum)).setText("11010519491231002X");
        pickPhotos(screen, (HorizontalListView) screen.findViewById(R.id.hlv_authbind_user_personal), 2);
        // The salesperson form's area field uses the id tv_authbinddealerrz_area.
        pickArea(screen.findViewById(R.id.tv_authbinddealerrz_area));
        assertEquals("山东省 济南市 历下区", ((TextView) screen.findViewById(R.id.tv_authbinddealerrz_area)).getText().toString());
        Session.settle(400); // past xUtils' click guard
        screen.findViewById(R.id.btn_authbinduserrz_submit).performClick();
        Screens.until("the application pending", () -> firstPage(screen) instanceof DealerUserRzResultFragment, 20000);

        JsonObject kept = approval(standIn);
        assertEquals("11010519491231002X", kept.get("IDNumber").getAsString());
        // CountyID is the county picked last in pickArea.
        assertEquals("370102", kept.get("CountyID").getAsString());
        assertTrue(kept.get("SalesmanPictureTwo").getAsString().contains("/files/"));
        assertTrue(firstPage(screen) instanceof DealerUserRzResultFragment);
        assertEquals("您的申请已提交，请等待审核", ((TextView) screen.findViewById(R.id.tv_authbinduserrzresult_resultcontent)).getText().toString());
        // Looked up in the shown page's own view, so a view with the same id elsewhere in the
        // screen cannot be read by mistake.
        assertEquals("山东省 济南市 历下区", ((TextView) firstPage(screen).getView().findViewById(R.id.tv_authbinddealerrz_area)).getText().toString());
        // A pending result page offers no submit button.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_authbinduserrzresult_submit).getVisibility());
    }

    @Test
    public void aRejectedApplicationShowsTheReasonAndStartsAgain() throws Exception {
        // A NotThrough status together with ApproveContent makes the screen open on the failure
        // page.
        AuthBindActivity2 screen = openCertification(standIn, "13800000013", "赵老板", DealerWorkbench.obj("RealName", "赵六",
                "DealerName", "赵家店", "ApproveStatusCode", "NotThrough", "ApproveContent", "营业执照不清晰"));
        assertTrue(firstPage(screen) instanceof AuthBindFailFragment);
        // The reason is shown with the prefix 原因：.
        assertEquals("原因：营业执照不清晰", ((TextView) screen.findViewById(R.id.tv_authbind_rzfail)).getText().toString());

        // The retry button goes back to the choice page and does not reuse the rejected form.
        screen.findViewById(R.id.btn_authbind_rzfail).performClick();
        Session.settle(500);
        assertTrue(firstPage(screen) instanceof DealerChooseFragment);
        screen.findViewById(R.id.rl_dealer_rz).performClick();
        Session.settle(500);
        // isShown also requires every parent to be visible, so this proves the dealer form is
        // really on screen.
        assertTrue(screen.findViewById(R.id.btn_authbinddealerrz_submit).isShown());
    }

    @Test
    public void anApprovedSalespersonSeesTheResultFromTheWorkbench() throws Exception {
        JsonObject approved = DealerWorkbench.obj("RealName", "钱七", "IDNumber", "11010519491231002X", "ApproveStatusCode", "Adopt");
        // Added separately as a JSON boolean; the obj pairs above are all strings.
        approved.addProperty("IsSalesman", true);
        AuthBindActivity2 screen = openFromWorkbench(standIn, "13800000014", "钱业务", approved);

        // An approved salesperson opens on the pager's second item.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pvr_user_pager)).getCurrentItem());
        assertTrue(firstPage(screen) instanceof DealerUserRzResultFragment);
        assertEquals("您已认证成为经销商业务员", ((TextView) screen.findViewById(R.id.tv_authbinduserrzresult_resultcontent)).getText().toString());
        assertEquals("钱七", ((EditText) screen.findViewById(R.id.et_authbinduserrz_name)).getText().toString());
    }

    /** A certified member opens 认证绑定 from its workbench's page (AutBind). */
    static AuthBindActivity2 openFromWorkbench(StandInServer standIn, String phone, String name, JsonObject approval) throws Exception {
        // Opens the workbench page from the logged-in main screen.
        MyWebViewActivity7 workbench = DealerWorkbench.open(DealerWorkbench.dealer(standIn, phone, name, approval));
        // Calls jsModelMethod on the page's JSModel object with the AutBind method, as the web
        // page would.
        Screens.call(workbench, "JSModel", "jsModelMethod", "{\"method\":\"AutBind\"}");
        AuthBindActivity2 screen = Session.open(AuthBindActivity2.class, Session.nextStarted(workbench, 20000));
        // A longer settle than openCertification, before the caller reads the pager and the result
        // page.
        Session.settle(1500);
        return screen;
    }
}
