/*
 * Runs the expert and dealer certification screens and the client-code binding flow under
 * Robolectric against a local test server whose backend keeps, per API path, the JSON records the
 * app reads and posts. Each test logs in through Session, seeds or later reads those backend
 * lists, builds a screen directly or opens the one the previous screen started, then fills fields,
 * taps views and checks toasts, block visibility and the stored record. The photos and addPhotos
 * helpers answer the image picker with files placed on the device, and waitUntilShown polls for a
 * layout block that only turns visible once an asynchronous state load has answered.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.DealerResultEntity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Expert and dealer certification, and binding a member to a dealer by the dealer's client code. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own rule and
     * server; server.url() is the base that uploaded picture paths are later checked against.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Runs before every test; granting the permission on the application's shadow makes later
     * permission checks in any activity of the test see it as granted.
     */
    @Before
    public void storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the "add" slot of a photo row and answers the picker it opens with the photos. */
    /** Photos on the device, as the image picker hands them back. */
    private static ArrayList<String> photos(int count) throws Exception {
        // The paths from DevicePhotos.put are copied into an ArrayList because
        // Intent.putStringArrayListExtra, used in addPhotos, takes only that type.
        return new ArrayList<String>(DevicePhotos.put(count));
    }

    /**
     * row is the id of a list whose first child holds the add slot, and slot is the id of that
     * slot inside the child; the photos are handed back exactly as the picker would after a
     * selection.
     */
    private static void addPhotos(Activity screen, int row, int slot, ArrayList<String> paths) throws Exception {
        // The settle comes first so the list has laid out its first child; on an empty layout
        // getChildAt(0) returns null and the chained findViewById would throw.
        Session.settle(300);
        Screens.tap(((ViewGroup) screen.findViewById(row)).getChildAt(0).findViewById(slot));
        // getNextStartedActivity hands over the intent the tap started, and the assert checks by
        // class name that it is the multi-image selector before it is answered.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
        // The result goes back to the screen as RESULT_OK with the paths under "select_result";
        // for example photos(2) makes two paths, and the row lists both.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Session.settle(300);
    }

    /**
     * The failure text is built from the view's resource entry name, so a timeout reads for
     * example "rl_RZing not shown"; the check throws if the id is not in the layout at all.
     */
    private static void waitUntilShown(Activity screen, int id) throws Exception {
        Steps.waitUntil(screen.getResources().getResourceEntryName(id) + " not shown", () -> screen.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /**
     * A logged-in expert applies from the My tab: a first submit without photos is refused, a
     * second one with three photos is stored, and a new certification screen then shows the
     * application under review.
     */
    @Test
    public void anExpertAppliesWithPhotosAndWaitsForReview() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13300000001", "周专家", "Expert");
        final int[] answered = {0};
        // The one-element array lets the lambda raise the count; the listener is added before the
        // tab is opened so neither answer to the state request is missed.
        HMApplication.getHttpQueues().addRequestFinishedListener(request -> {
            if (request.getUrl().contains("GetExpertAuthenticationInfo")) answered[0]++;
        });
        main.findViewById(R.id.rb_tabMy).performClick();
        // Opening the tab asks for the expert's state twice, and each answer lays the expert's entries out anew.
        Steps.waitUntil("the expert's entries did not show", () -> answered[0] >= 2 && main.findViewById(R.id.tv_myFragment_myAuthentication) != null);
        Screens.tap(main.findViewById(R.id.tv_myFragment_myAuthentication));
        // The intent the tapped entry started is opened as the certification screen.
        ExpertRZActivity rz = Session.open(ExpertRZActivity.class, shadowOf(main).getNextStartedActivity());
        // rl_firstSqRz is the block shown to an expert with no application yet; waiting for it
        // means the state request has answered.
        waitUntilShown(rz, R.id.rl_firstSqRz);
        Screens.tap(rz.findViewById(R.id.tv_startRZ));
        ((EditText) rz.findViewById(R.id.et_name)).setText("周建国");
        ((EditText) rz.findViewById(R.id.et_idCard)).setText("37010219800101123X");
        ((EditText) rz.findViewById(R.id.et_crop)).setText("小麦、玉米病虫害");
        // The area dialog is confirmed without choosing anything, so its default province, city
        // and district end up in the field; that province comes back below as ProvinceID.
        Screens.tap(rz.findViewById(R.id.tv_area));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sendCity).performClick();
        assertEquals("山东省济南市历下区", ((TextView) rz.findViewById(R.id.tv_area)).getText().toString());
        // All text fields are filled but no photo is attached, so the submit is refused with a
        // toast asking for pictures.
        Screens.tap(rz.findViewById(R.id.btn_RZsubmit));
        assertEquals("请添加图片信息", ShadowToast.getTextOfLatestToast());

        // One photo goes in the personal row and two in the ID-card row, three in all, matching
        // the three CertPicPath fields checked below.
        addPhotos(rz, R.id.lv_personListView, R.id.item_releaseQuestion, photos(1));
        addPhotos(rz, R.id.lv_addIdCardListView, R.id.item_releaseQuestion, photos(2));
        Screens.tap(rz.findViewById(R.id.btn_RZsubmit));
        // The success dialog is closed with its confirm button before the stored record is read.
        Steps.tap("提交成功，请等待审核", "确定");
        // No record was seeded under this path in this test, so the first one in the list is the
        // application just posted.
        JsonObject kept = standIn.server.backend().list("MemberApi/ExpertAuthentication").get(0);
        assertEquals("周建国", kept.get("RealName").getAsString());
        assertEquals("小麦、玉米病虫害", kept.get("Speciality").getAsString());
        assertEquals("370000", kept.get("ProvinceID").getAsString());
        for (String picture : new String[]{"CertPicPathOne", "CertPicPathTwo", "CertPicPathThree"}) {
            // Each picture field must hold a path under the server's /files/ location, not the
            // local path the picker returned.
            assertTrue(picture, kept.get(picture).getAsString().startsWith(standIn.server.url() + "/files/"));
        }

        // A screen built with no intent loads the state again; rl_RZing is the block for an
        // application under review, and it shows the name sent above.
        ExpertRZActivity again = Robolectric.buildActivity(ExpertRZActivity.class).setup().get();
        waitUntilShown(again, R.id.rl_RZing);
        assertEquals("周建国", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }

    /** The first certification page leads to the form; a certified expert changes the crops of the speciality. */
    @Test
    public void aCertifiedExpertChangesTheSpeciality() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13300000002", "吴专家", "Expert");
        // The seeded record carries the logged-in member's id, read from preferences under
        // "HMMemberId", and the status "Adopt", so the state load treats this expert as certified.
        JsonObject certified = new JsonObject();
        certified.addProperty("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        certified.addProperty("RealName", "吴立新");
        certified.addProperty("Speciality", "果树");
        certified.addProperty("ApproveStatusCode", "Adopt");
        standIn.server.backend().put("MemberApi/ExpertAuthentication", certified);

        FirstRZExpertActivity first = Robolectric.buildActivity(FirstRZExpertActivity.class).setup().get();
        Screens.tap(first.findViewById(R.id.tv_startRZ));
        ExpertRZActivity rz = Session.open(ExpertRZActivity.class, shadowOf(first).getNextStartedActivity());
        // rl_RZOk is the block for a certified expert, and only there is the change button
        // expected.
        waitUntilShown(rz, R.id.rl_RZOk);
        TextView change = (TextView) rz.findViewById(R.id.tv_cropUpdate);
        assertEquals(View.VISIBLE, change.getVisibility());
        // The first tap opens the speciality for editing; the second, with the text still as
        // seeded, is refused with the "same content" toast.
        Screens.tap(change);
        Screens.tap(change);
        assertEquals("不能输入和以前相同的内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) rz.findViewById(R.id.et_crop)).setText("果树、蔬菜");
        Screens.tap(change);
        // The change is only sent after the confirm dialog is answered.
        Steps.tap("确定修改擅长作物领域？", "确定");
        Steps.waitForToast("修改成功!");
        // After the save the button reads "修改" again, ready for the next change.
        assertEquals("修改", change.getText().toString());
        // The backend still holds the record at index 0, now with the new speciality.
        assertEquals("果树、蔬菜", standIn.server.backend().list("MemberApi/ExpertAuthentication").get(0).get("Speciality").getAsString());
    }

    /** The expert's state could not be loaded: the rejected page still opens the form for applying again. */
    @Test
    public void anExpertAppliesAgainWhenTheStateFailedToLoad() throws Exception {
        Session.loggedIn(standIn, "13300000005", "孙专家", "Expert");
        FirstRZExpertActivity first = Robolectric.buildActivity(FirstRZExpertActivity.class).setup().get();
        // The server is stopped only after the first screen is built, so it is the certification
        // screen's state request that fails.
        standIn.server.stop();
        Screens.tap(first.findViewById(R.id.tv_startRZ));
        ExpertRZActivity rz = Session.open(ExpertRZActivity.class, shadowOf(first).getNextStartedActivity());
        // rl_failureRZ is the rejected block, shown here because the state load failed.
        waitUntilShown(rz, R.id.rl_failureRZ);
        Screens.tap(rz.findViewById(R.id.tv_shenQingRZ));
        // Only the name is filled; the ID-card and crop fields stay blank, so the submit is
        // refused with the "cannot be empty" toast.
        Screens.tap(rz.findViewById(R.id.et_name));
        ((EditText) rz.findViewById(R.id.et_name)).setText("孙立");
        Screens.tap(rz.findViewById(R.id.btn_RZsubmit));
        assertEquals("填写不能为空!", ShadowToast.getTextOfLatestToast());
    }

    /** A dealer whose application was refused reads why and applies again with the business licence. */
    @Test
    public void aRefusedDealerAppliesAgain() throws Exception {
        Session.loggedIn(standIn, "13300000003", "郑老板", "Dealer");
        // The result screen reads this entity from the "KEY_DEALERRZRESULTCODE" extra; the
        // "NotThrough" status selects the failure block, and ApproveContent is the reason shown
        // there.
        DealerResultEntity refused = new DealerResultEntity();
        refused.setApproveStatusCode("NotThrough");
        refused.setApproveContent("营业执照不清晰");
        refused.setClientCode("");
        refused.setRealName("郑明");
        refused.setDealerName("明丰农资店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerRZResultActivity.class).putExtra("KEY_DEALERRZRESULTCODE", refused);
        DealerRZResultActivity result = Robolectric.buildActivity(DealerRZResultActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_dealer_failureRZ).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.rl_dealer_RZOk).getVisibility());
        assertEquals("营业执照不清晰", ((TextView) result.findViewById(R.id.tv_dealer_RZFailure_reason)).getText().toString());
        Screens.tap(result.findViewById(R.id.tv_dealerresult_shenQingRZ));
        DealerRZActivity rz = Session.open(DealerRZActivity.class, shadowOf(result).getNextStartedActivity());
        // The form's scroll view is visible on opening, ready for a new application.
        assertEquals(View.VISIBLE, rz.findViewById(R.id.sv_dealer_addrzdata).getVisibility());
        ((EditText) rz.findViewById(R.id.et_dealer_name)).setText("郑明");
        ((EditText) rz.findViewById(R.id.tv_dealer_storename)).setText("明丰农资店");
        // Names are filled but no licence photo is attached, so the submit is refused with the
        // upload-licence toast.
        Screens.tap(rz.findViewById(R.id.btn_dealer_RZsubmit));
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // One photo each for the licence, the ID-card front and the ID-card back, matching the
        // three picture fields checked below.
        addPhotos(rz, R.id.lv_dealer_personListView, R.id.item_authbindPhoto, photos(1));
        addPhotos(rz, R.id.lv_dealer_addIdCardListView, R.id.item_authbindPhoto, photos(1));
        addPhotos(rz, R.id.lv_dealer_addIdCardversoListView, R.id.item_authbindPhoto, photos(1));
        Screens.tap(rz.findViewById(R.id.btn_dealer_RZsubmit));
        // A successful submit closes the form instead of showing a dialog, so the wait is on
        // isFinishing.
        Steps.waitUntil("the form stayed open", rz::isFinishing);
        assertEquals("认证提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject kept = standIn.server.backend().list("MemberApi/DealerAuthentication").get(0);
        assertEquals("明丰农资店", kept.get("DealerName").getAsString());
        // A fresh application is stored with the status "Pendingaudit", whatever the earlier
        // refusal was.
        assertEquals("Pendingaudit", kept.get("ApproveStatusCode").getAsString());
        for (String picture : new String[]{"BusinessLlicensePicture", "IDNumberPictureFront", "IDNumberPictureVerso"}) {
            assertTrue(picture, kept.get(picture).getAsString().startsWith(standIn.server.url() + "/files/"));
        }
    }

    /**
     * An approved dealer with client code SD20031 is seeded before login; an unknown code gets the
     * not-found toast, the right one leads through the confirm step to the greeting, and step 1
     * opened again shows the binding.
     */
    @Test
    public void aMemberBindsToTheDealerOfAClientCode() throws Exception {
        JsonObject dealer = new JsonObject();
        dealer.addProperty("ClientCode", "SD20031");
        dealer.addProperty("DealerName", "丰收农资");
        dealer.addProperty("ApproveStatusCode", "Adopt");
        standIn.server.backend().put("MemberApi/DealerAuthentication", dealer);
        Session.loggedIn(standIn, "13300000004", "王大姐", "Dealer");
        AuthenticationActivity1 step1 = Robolectric.buildActivity(AuthenticationActivity1.class).setup().get();
        // ll_authentication1_no is the block for a member not yet bound, where a code can be
        // entered.
        waitUntilShown(step1, R.id.ll_authentication1_no);
        ((EditText) step1.findViewById(R.id.et_authentication1)).setText("SD99999");
        Screens.tap(step1.findViewById(R.id.btn_authentication1));
        Steps.waitForToast("未找到该渠道商身份信息");
        ((EditText) step1.findViewById(R.id.et_authentication1)).setText("SD20031");
        Screens.tap(step1.findViewById(R.id.btn_authentication1));
        AuthenticationActivity2 step2 = Session.open(AuthenticationActivity2.class, Session.nextStarted(step1, 20000));
        assertEquals("丰收农资", ((TextView) step2.findViewById(R.id.tv_authentication2)).getText().toString());
        Screens.tap(step2.findViewById(R.id.btn_authentication_yes));
        // Answering yes on step 2 makes the binding, and step 3 greets with the dealer's name.
        AuthenticationActivity3 step3 = Session.open(AuthenticationActivity3.class, Session.nextStarted(step2, 20000));
        assertEquals("您好，丰收农资", ((TextView) step3.findViewById(R.id.tv_authentication3)).getText().toString());

        // A new step 1 loads the binding again and shows ll_authentication1_already with the same
        // greeting.
        AuthenticationActivity1 again = Robolectric.buildActivity(AuthenticationActivity1.class).setup().get();
        waitUntilShown(again, R.id.ll_authentication1_already);
        assertEquals("您好，丰收农资", ((TextView) again.findViewById(R.id.tv_authentication1)).getText().toString());
    }
}
