/*
 * Drives a salesman's promotion screens against the StandInServer rule's backend. A test seeds
 * records with put, opens WorkManageActivity through StaffVisitTest.workHome, and fires the web
 * page's JavaScript bridge with call. It follows each started Intent with Session.nextStarted and
 * Session.open, then checks what the backend holds afterwards. A child screen's result is handed
 * back by passing its result code and Intent to receiveResult on the parent. customers seeds three
 * customers, promotion stores one activity through the backend's AddActivity handler and returns
 * its ID, and jpeg writes a small image file for photo picks.
 */
package com.obrevio.hmapp.znf.visit;

import static com.obrevio.hmapp.Screens.call;
import static com.obrevio.hmapp.Screens.tap;
import static com.obrevio.hmapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.GpsFix;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.ExtendExerciseActivity;
import com.obrevio.hmapp.znf.activity.ExtendExerciseDetailsActivity;
import com.obrevio.hmapp.znf.activity.ExtendExerciseSearchActivity;
import com.obrevio.hmapp.znf.activity.SpreadChooseDealerWebView;
import com.obrevio.hmapp.znf.activity.WorkManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** A salesman's promotion activities: a new one with its customer found by search, and one's detail, edit and deletion. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    /**
     * JUnit applies this rule around each test; the tests reach the backend through
     * standIn.server.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aPromotionIsCreatedWithACustomerFoundBySearch() throws Exception {
        JsonObject types = new JsonObject();
        types.addProperty("Code", "ActivityType");
        // The type choices come from this one '|'-separated setting value; the dialog tap below
        // picks one of them.
        types.addProperty("Value", "观摩会|药效实验|促销会");
        standIn.server.backend().put("MyInfo/Setting", types);
        customers();
        WorkManageActivity work = StaffVisitTest.workHome(standIn);
        // The permissions are granted before the new-activity screen opens, so it needs no
        // permission prompt.
        shadowOf(work.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        call(work, "JSModel", "jsModelMethod", "{\"method\":\"addActivit\"}");
        ExtendExerciseActivity add = Session.open(ExtendExerciseActivity.class, Session.nextStarted(work, 20000));
        // The fix is placed before the first save; that save fails on the empty type before name,
        // place or customer are checked.
        GpsFix.at(34.75, 113.62);
        add.findViewById(R.id.btn_save_activity).performClick();
        assertEquals("活动类型不能为空", ShadowToast.getTextOfLatestToast());

        // the fix carries no address (that needs AMap's online service): clearing the form opens the place for typing
        add.findViewById(R.id.btn_clear_activity).performClick();
        Session.settle(400);
        ((EditText) add.findViewById(R.id.et_activity_extend_place)).setText("郑州市金水区");
        add.findViewById(R.id.et_activity_type).performClick();
        Session.settle(300);
        // The latest dialog is the type picker opened by the click just above.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "药效实验");
        assertEquals("药效实验", text(add, R.id.et_activity_type));
        add.findViewById(R.id.iv_search_more).performClick();
        Intent searching = Session.nextStarted(add, 20000);
        ExtendExerciseSearchActivity search = Session.open(ExtendExerciseSearchActivity.class, searching);
        EditText words = search.findViewById(R.id.et_search);
        words.setText("丰收");
        // The search runs on the Enter key's ACTION_UP event.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.rc_search_view);
        // Two of the three seeded customers have "丰收" in their names, C100 and C200, so exactly
        // two rows are expected.
        Screens.until("the two customers found", () -> found.getAdapter().getItemCount() == 2, 20000);
        // A RecyclerView creates no child rows until it is measured and laid out, so this explicit
        // 1080×2000 pass is what makes getChildAt work.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 2000);
        // Row 1 is the second result, "丰收种业", whose code C200 is checked in the saved record
        // below.
        found.getChildAt(1).findViewById(R.id.ll_search_layout).performClick();
        // The search's result is fed back to the form by hand, the same way as after the photo
        // pick.
        shadowOf(add).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("丰收种业", text(add, R.id.tv_dealer));
        ((EditText) add.findViewById(R.id.et_activity_name)).setText("小麦药效观摩");
        ((EditText) add.findViewById(R.id.et_activity_number)).setText("30");
        AdapterView<?> photos = add.findViewById(R.id.lv_addPhoto);
        // The first cell of the photo grid is the add-photo button, which starts the picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_releaseQuestion).performClick();
        Intent pick = Session.nextStarted(add, 20000);
        // The picker's result is a "select_result" list of file paths; this one path becomes the
        // single entry in Images.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(jpeg("field.jpg")))));
        Session.settle(400); // past xUtils' click guard
        add.findViewById(R.id.btn_save_activity).performClick();
        Screens.until("the promotion saved", add::isFinishing, 20000);

        // The saved activity is read from the backend's "Activity/Activity" list; it carries the
        // typed place and the picked customer.
        JsonObject held = standIn.server.backend().list("Activity/Activity").get(0);
        assertEquals("小麦药效观摩", held.get("ActivityName").getAsString());
        assertEquals("郑州市金水区", held.get("Address").getAsString());
        assertEquals("C200", held.getAsJsonArray("Customer").get(0).getAsJsonObject().get("SAPCode").getAsString());
        assertEquals(1, held.getAsJsonArray("Images").size());
    }

    @Test
    public void aPromotionIsOpenedEditedAndDeleted() throws Exception {
        customers();
        WorkManageActivity work = StaffVisitTest.workHome(standIn);
        // The promotion is created by the signed-in member (StaffVisitTest.ME), so the detail
        // screen offers edit and delete.
        String id = promotion(Session.memberId(standIn, StaffVisitTest.ME));
        call(work, "JSModel", "jsModelMethod", "{\"method\":\"jumpInfo\",\"parameter\":{\"id\":\"" + id + "\"}}");
        ExtendExerciseDetailsActivity detail = Session.open(ExtendExerciseDetailsActivity.class, Session.nextStarted(work, 20000));
        // The detail loads asynchronously, so the test waits for the name field to fill.
        Screens.until("the promotion's detail", () -> "小麦药效观摩".equals(text(detail, R.id.et_activity_name)), 20000);
        assertEquals("丰收农资店", text(detail, R.id.et_agency_name));
        assertEquals("观摩会", text(detail, R.id.et_activity_type));

        // "修改" in the title bar switches to editing and "保存" saves; saving with an empty name
        // shows a toast and keeps the screen open.
        tap(detail.findViewById(R.id.lLayout_titleContent), "修改");
        ((EditText) detail.findViewById(R.id.et_activity_name)).setText("");
        tap(detail.findViewById(R.id.lLayout_titleContent), "保存");
        assertEquals("活动名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_activity_name)).setText("玉米药效观摩");
        tap(detail.findViewById(R.id.lLayout_titleContent), "保存");
        Screens.until("the promotion saved", detail::isFinishing, 20000);
        assertEquals("玉米药效观摩", standIn.server.backend().list("Activity/Activity").get(0).get("ActivityName").getAsString());

        // A second entry, through the postparticipation bridge, opens the same detail with the
        // bare ID instead of JSON.
        call(work, "postparticipation", "toJoinPromoteActivityDetail", id);
        ExtendExerciseDetailsActivity again = Session.open(ExtendExerciseDetailsActivity.class, Session.nextStarted(work, 20000));
        Screens.until("the promotion's detail", () -> "玉米药效观摩".equals(text(again, R.id.et_activity_name)), 20000);
        Session.settle(400); // past xUtils' click guard
        again.findViewById(R.id.btn_detele_activity).performClick();
        // Deleting needs a confirmation: the tap on "删除" is made in the dialog opened by the
        // delete button.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Screens.until("the promotion deleted", again::isFinishing, 20000);
        // After the delete, the backend holds no promotion.
        assertTrue(standIn.server.backend().list("Activity/Activity").isEmpty());
    }

    @Test
    public void anotherSalesmansNewPromotionCannotBeDeleted() throws Exception {
        customers();
        WorkManageActivity work = StaffVisitTest.workHome(standIn);
        standIn.server.backend().addAccount("13700000077", "c2VjcmV0", "老王", "User");
        // The promotion belongs to another account, so the signed-in member is not its creator.
        String id = promotion(Session.memberId(standIn, "13700000077"));
        call(work, "JSModel", "jsModelMethod", "{\"method\":\"jumpInfo\",\"parameter\":{\"id\":\"" + id + "\"}}");
        ExtendExerciseDetailsActivity detail = Session.open(ExtendExerciseDetailsActivity.class, Session.nextStarted(work, 20000));
        Screens.until("the promotion's detail", () -> "小麦药效观摩".equals(text(detail, R.id.et_activity_name)), 20000);
        // For someone else's promotion, the delete button is hidden entirely (GONE), not merely
        // disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_detele_activity).getVisibility());
    }

    @Test
    public void aCustomerPickerLeftWithNoneChosenKeepsThePromotionsCustomers() throws Exception {
        customers();
        WorkManageActivity work = StaffVisitTest.workHome(standIn);
        String id = promotion(Session.memberId(standIn, StaffVisitTest.ME));
        call(work, "JSModel", "jsModelMethod", "{\"method\":\"jumpInfo\",\"parameter\":{\"id\":\"" + id + "\"}}");
        ExtendExerciseDetailsActivity detail = Session.open(ExtendExerciseDetailsActivity.class, Session.nextStarted(work, 20000));
        Screens.until("the promotion's customer", () -> "丰收农资店".equals(text(detail, R.id.et_agency_name)), 20000);
        tap(detail.findViewById(R.id.lLayout_titleContent), "修改");
        Screens.tap(detail.findViewById(R.id.et_agency_name));
        Intent picking = Session.nextStarted(detail, 20000);
        SpreadChooseDealerWebView picker = Session.open(SpreadChooseDealerWebView.class, picking);
        // An empty "value" array means the picker returns with no customer chosen.
        Screens.callBridge(Screens.bridge(picker, R.id.wv_mywebview3, "postparticipation"), "toActivitySelectCustomerInfo", "{\"value\":[]}");
        shadowOf(detail).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        tap(detail.findViewById(R.id.lLayout_titleContent), "保存");
        Screens.until("the promotion saved", detail::isFinishing, 20000);
        // The customer stays C100, the one promotion() created it with.
        assertEquals("C100", standIn.server.backend().list("Activity/Activity").get(0).getAsJsonArray("Customer").get(0).getAsJsonObject().get("SAPCode").getAsString());
    }

    @Test
    public void backOnAFilledInPromotionAsksAndCancelKeepsTheForm() throws Exception {
        WorkManageActivity work = StaffVisitTest.workHome(standIn);
        call(work, "JSModel", "jsModelMethod", "{\"method\":\"addActivit\"}");
        ExtendExerciseActivity add = Session.open(ExtendExerciseActivity.class, Session.nextStarted(work, 20000));
        ((EditText) add.findViewById(R.id.et_activity_name)).setText("小麦药效观摩");
        // A full back press needs both key-down and key-up; with the name filled in, it asks
        // before leaving.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Cancel in that dialog keeps the screen open and the typed name.
        Screens.tapInDialog("取消");
        assertFalse(add.isFinishing());
        assertEquals("小麦药效观摩", text(add, R.id.et_activity_name));
    }

    private void customers() {
        // Three customers; the two with "丰收" in their names are the ones the search test expects.
        for (String[] c : new String[][]{{"C100", "丰收农资店"}, {"C200", "丰收种业"}, {"C300", "绿野农资"}}) {
            JsonObject customer = new JsonObject();
            customer.addProperty("CustomerCode", c[0]);
            customer.addProperty("CustomerName", c[1]);
            standIn.server.backend().put("Activity/Customer", customer);
        }
    }

    /** A promotion held by the stand-in, sent as the new-activity screen sends it; its ID. */
    private String promotion(String member) throws Exception {
        // The request mirrors the new-activity screen: an Activity object, a CustomerCode array of
        // {Code}, and S.
        JsonObject activity = new JsonObject(), code = new JsonObject(), request = new JsonObject();
        activity.addProperty("ActivityType", "观摩会");
        activity.addProperty("ActivityTime", "2026-03-01 09:00");
        activity.addProperty("Address", "郑州市金水区");
        activity.addProperty("ActivityName", "小麦药效观摩");
        activity.addProperty("ActivityNum", "30");
        activity.addProperty("CreateID", member);
        code.addProperty("Code", "C100");
        JsonArray codes = new JsonArray();
        codes.add(code);
        request.add("Activity", activity);
        request.add("CustomerCode", codes);
        byte[] picture = java.nio.file.Files.readAllBytes(new File(jpeg("promo.jpg")).toPath());
        // S is a JSON string whose Values is itself a JSON-encoded string, hence the two levels of
        // escaping around the Base64 image.
        request.addProperty("S", "{\"Values\":\"[{\\\"FileName\\\":\\\"a.JPEG\\\",\\\"ImageSource\\\":\\\"" + java.util.Base64.getEncoder().encodeToString(picture) + "\\\"}]\"}");
        // ask sends the request straight to the backend handler; the new ID is read from
        // result.PromoteActivityID.
        return standIn.server.backend().ask("Activity/AddActivity", request).getAsJsonObject("result").get("PromoteActivityID").getAsString();
    }

    private static String jpeg(String name) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        // A new 40×30 RGB image has all pixels zero, so this writes a small black JPEG, replacing
        // any earlier file of the same name.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }
}
