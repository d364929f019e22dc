package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionBean;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** C1: a farmer asks a question from the crop-check tab, with a type, photos and the place the location service gives; empty and over-long text are refused. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aQuestionWithTypePhotosAndPlaceReachesTheServerAndTheList() throws Exception {
        // The form is expected to send the code of the type picked by name, so picking 施肥 must
        // yield SF.
        standIn.server.backend().put("CropApi/GetQuestionInfo", new JsonParser().parse(
                "{QuestionTypes:[{Name:'病虫害',Code:'BCH'},{Name:'施肥',Code:'SF'}]}").getAsJsonObject());
        // Puts three images on the device, of which the photo chooser below picks two.
        DevicePhotos.put(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Session.loggedIn(standIn, "13800000011", "老王", "Farmer");
        tap(main.findViewById(R.id.rb_tabCheckCrop));
        Session.settle(1000);
        tap(main.findViewById(R.id.ll_releaseQuestion));
        Intent askIntent = Session.nextStarted(main, 20000);
        NewQuestionActivity ask = Session.open(NewQuestionActivity.class, askIntent);
        Session.settle(1500);

        // Submitting before anything is filled in is refused with a toast.
        tap(ask.findViewById(R.id.btn_releaseQuestion));
        assertEquals("填写不能为空", ShadowToast.getTextOfLatestToast());

        tap(ask.findViewById(R.id.tv_cropType));
        Screens.pick("施肥");
        // A text of 150 characters brings up the length dialog as soon as it is set, and the
        // dialog is closed before valid text is typed.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 150; i++) tooLong.append('字');
        ((EditText) ask.findViewById(R.id.edit_questionContent)).setText(tooLong);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您输入的内容过长，\n不能超过150字！") != null);
        Screens.tapInDialog("我知道了");
        ((EditText) ask.findViewById(R.id.edit_questionContent)).setText("玉米叶子发黄，该施什么肥？");
        // The photo strip is the first child of lv_addPhoto, and its first cell opens the chooser;
        // after two photos are chosen the strip has three children.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ask.findViewById(R.id.lv_addPhoto)).getChildAt(0);
        tap(strip.getChildAt(0).findViewById(R.id.item_releaseQuestion));
        Screens.choosePhotos(ask, 2);
        assertEquals(3, strip.getChildCount());
        // The address is sent as province, city and district joined with no separator, here
        // 山东省潍坊市寿光市.
        AMapLocation place = new AMapLocation("gps");
        place.setProvince("山东省");
        place.setCity("潍坊市");
        place.setDistrict("寿光市");
        CurrentLocationBean located = new CurrentLocationBean();
        located.setLoc(place);
        EventBus.getDefault().post(located);

        tap(ask.findViewById(R.id.btn_releaseQuestion));
        Screens.until(() -> !standIn.server.backend().list("CropApi/AskQuestions").isEmpty(), 15000);
        JsonObject kept = standIn.server.backend().list("CropApi/AskQuestions").get(0);
        assertEquals("SF", kept.get("ForumTopicsTypeCode").getAsString());
        assertEquals("山东省潍坊市寿光市", kept.get("Address").getAsString());
        assertEquals("老王", kept.get("MemberName").getAsString());
        JsonArray images = kept.getAsJsonArray("CropsCheckCasesImage");
        assertEquals(2, images.size());
        assertTrue(images.get(0).getAsJsonObject().get("ImageUrl").getAsString().contains("/files/"));

        Steps.waitFor("返回");
        Screens.tapInDialog("返回");
        assertTrue(ask.isFinishing());
        // The question screen's result code is handed back to main by hand, after which the list
        // must come to hold one row within 20000 ms.
        shadowOf(main).receiveResult(askIntent, shadowOf(ask).getResultCode(), null);
        ListView list = main.findViewById(R.id.lv_fragmentcropquestion);
        Screens.until("the question in the list", () -> Screens.rows(list) == 1, 20000);
        assertEquals("玉米叶子发黄，该施什么肥？", ((CheckCropByQuestionBean) list.getItemAtPosition(2)).getContent());
    }
}
