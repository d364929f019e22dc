/*
 * Covers photo collections from the farmer's home panel. collections() logs in, seeds the backend
 * and opens the grid; filledIn() walks the new-collection form through its validation messages to
 * a ready state. The tests then send a collection at once or keep it as a local
 * CollectPictureRecord draft and send it from the list. They also check that back and a failed
 * send both leave the draft in place, and that a collection's detail and its photos open. The
 * fields main, listScreen and member are only set once collections() or the last test has logged
 * in; listScreen keeps the list's controller so the list can be paused and resumed to reload
 * drafts.
 */
package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.znf.checkcrop.CheckCropData.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.checkcrop.CheckCropData;
import com.obrevio.hmapp.znf.data.CollectPictureRecord;
import com.obrevio.hmapp.znf.HMApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** Photo collection: the list with its drafts, a collection sent now or kept for later, its detail, and the crop show page. */
@RunWith(RobolectricTestRunner.class)
public class PictureCollectionTest {
    /**
     * Serves both as the list answer seeded below and as the route whose kept entries show what
     * the form sent.
     */
    private static final String COLLECTIONS = "HMApi/ImageCollect/SubmitImageCollectNew";
    @Rule
    public StandInServer standIn = new StandInServer();
    private MainActivity main;
    private ActivityController<PictureCollectionActivity> listScreen;
    private String member;

    /** Logs in and opens the photo collections from the farmer's home panel; the grid of collections. */
    private GridView collections() throws Exception {
        // Camera, storage and location are granted first, so the create form's permission checks
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        main = Session.loggedIn(standIn, "13800000031", "老郑", "Farmer");
        member = Session.memberId(standIn, "13800000031");
        // This member's own collection, Status 1 with two photos, shows as "小麦/已审核".
        standIn.server.backend().put(COLLECTIONS, json("{'MemberID':'" + member + "','CropName':'小麦','Status':'1','ImageCount':'2','GrowthStage':'拔节期',"
                + "'PestAndDiseaseDamage':'锈病','lstImageCollectionImages':[{'ImagePath':'http://img/a.jpg','ImageCollectionImagesStatusCode':'1'},{'ImagePath':'http://img/b.jpg','ImageCollectionImagesStatusCode':'1'}]}"));
        // Belongs to member '1', not to this farmer, so the grid waiting for exactly one item
        // proves other members' collections are left out.
        standIn.server.backend().put(COLLECTIONS, json("{'MemberID':'1','CropName':'别人的','Status':'0','ImageCount':'1'}"));
        // The form's growth-stage choice reads these "|"-separated periods; choice 1 is 拔节期, as in
        // 出苗期|拔节期|抽雄期 counted from 0.
        standIn.server.backend().put("HMApi/ImageCollect/GetPlantGrowthPeriodsPeriodDesc", json("{'CropName':'玉米','PeriodDesc':'出苗期|拔节期|抽雄期'}"));
        CheckCropData.lookups(standIn.server.backend());
        main.findViewById(R.id.rb_tabCheckCrop).performClick();
        Session.settle(1500);
        main.findViewById(R.id.rb_tabIndex).performClick();
        main.findViewById(R.id.lin_tabindex_farmer_tupianshouji).performClick();
        Intent opened = Session.nextStarted(main, 20000);
        assertEquals(PictureCollectionActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent with Robolectric so the controller can be kept for the
        // later pause and resume.
        listScreen = Robolectric.buildActivity(PictureCollectionActivity.class, opened).setup();
        // The pull-to-refresh wrapper holds the real GridView whose adapter is counted.
        GridView grid = (GridView) ((PullToRefreshGridView) listScreen.get().findViewById(R.id.grid_picture)).getRefreshableView();
        Screens.until("my collection", () -> grid.getAdapter().getCount() == 1, 20000);
        return grid;
    }

    /**
     * Builds one "name/state;" entry per item from fresh adapter views, giving for example
     * "小麦/已审核;", so a whole grid compares as one string.
     */
    private static String rows(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View row = grid.getAdapter().getView(i, null, grid);
            b.append(((TextView) row.findViewById(R.id.collect_item_name)).getText()).append('/')
                    .append(((TextView) row.findViewById(R.id.btn_collect_state)).getText()).append(';');
        }
        return b.toString();
    }

    /** The new-collection screen from the list's camera button, filled in: crop picked, growth stage chosen, pest named, two photos. */
    private PictureCollectCreateActivity filledIn(Activity list) throws Exception {
        Screens.tap(list.findViewById(R.id.img_take_photo));
        ActivityController<PictureCollectCreateActivity> form = Robolectric.buildActivity(PictureCollectCreateActivity.class, Session.nextStarted(list, 20000)).setup();
        PictureCollectCreateActivity create = form.get();
        // The first submit with nothing filled must stop at the crop name, the first thing the
        // form checks.
        Screens.tap(create.findViewById(R.id.btn_now_on));
        assertEquals("作物名称未输入", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.view_crop_name).performClick();
        CheckCropData.pickCrop(create, 0);
        // Pausing and resuming lets the form pick up the crop chosen on the picker before its name
        // is read.
        form.pause().resume();
        Session.settle(1000);
        assertEquals("玉米", ((TextView) create.findViewById(R.id.et_submit_cropname)).getText().toString());
        create.findViewById(R.id.view_growth_date).performClick();
        CheckCropData.choose(1);
        ((EditText) create.findViewById(R.id.et_submit_pest_position)).setText("大斑病");
        // With crop, stage and pest set, the next message is about photos, so photo checking comes
        // after the text fields.
        Screens.tap(create.findViewById(R.id.btn_now_on));
        assertEquals("您还未拍摄图片，请添加图片！", ShadowToast.getTextOfLatestToast());
        GridView photos = (GridView) create.findViewById(R.id.grid_picture_create);
        Session.settle(300);
        // The grid's last cell starts the picker for a result; the settle first gives the grid
        // time to lay out its cells.
        photos.performItemClick(null, photos.getChildCount() - 1, 0);
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<String>();
        // Two real files are made in the external cache so the paths returned under
        // "select_result" point at something.
        for (String name : Arrays.asList("leaf1.jpg", "leaf2.jpg")) picked.add(CheckCropData.leafFile(new File(create.getExternalCacheDir(), name)).getPath());
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        return create;
    }

    @Test
    public void aCollectionIsSentNowWithItsPhotosAndWaitsForReview() throws Exception {
        GridView grid = collections();
        assertEquals("小麦/已审核;", rows(grid));
        PictureCollectCreateActivity create = filledIn((Activity) grid.getContext());
        Screens.tap(create.findViewById(R.id.btn_now_on));
        // The form finishing is the sign that the send went through.
        Screens.until("the collection sent", create::isFinishing, 20000);
        List<JsonObject> kept = standIn.server.backend().list(COLLECTIONS);
        // The newest kept entry is the one this form just sent, after the two seeded ones.
        JsonObject sent = kept.get(kept.size() - 1);
        // A new collection is sent with Status "0" and an ImageCount of "2" for the two picked
        // photos.
        assertEquals(Arrays.asList(member, "玉米", "拔节期", "大斑病", "0", "2"), Arrays.asList(sent.get("MemberID").getAsString(), sent.get("CropName").getAsString(),
                sent.get("GrowthStage").getAsString(), sent.get("PestAndDiseaseDamage").getAsString(), sent.get("Status").getAsString(), sent.get("ImageCount").getAsString()));
        assertTrue(sent.getAsJsonArray("lstImageCollectionImages").get(1).getAsJsonObject().get("ImagePath").getAsString().contains("/files/"));
    }

    @Test
    public void aCollectionKeptForLaterIsSentFromTheList() throws Exception {
        GridView grid = collections();
        Activity list = (Activity) grid.getContext();
        PictureCollectCreateActivity first = filledIn(list);
        Session.settle(400);
        Screens.tap(first.findViewById(R.id.btn_later));
        // Keeping for later finishes the form at once, with no server call, and leaves one local
        // draft.
        assertTrue(first.isFinishing());
        assertEquals(1, x.getDb(HMApplication.getDaoConfig()).findAll(CollectPictureRecord.class).size());
        listScreen.pause().resume();
        // After the reload the draft comes first, marked 待提交, ahead of the sent collection.
        Screens.until("the kept collection beside the sent one", () -> "玉米/待提交;小麦/已审核;".equals(rows(grid)), 20000);
        // Position 0 is the draft, so the form reopens with its saved fields.
        grid.performItemClick(null, 0, 0);
        PictureCollectCreateActivity draft = Session.open(PictureCollectCreateActivity.class, Session.nextStarted(list, 20000));
        assertEquals("大斑病", ((TextView) draft.findViewById(R.id.et_submit_pest_position)).getText().toString());
        Session.settle(400);
        Screens.tap(draft.findViewById(R.id.btn_now_on));
        Screens.until("the kept collection sent", draft::isFinishing, 20000);
        List<CollectPictureRecord> drafts = x.getDb(HMApplication.getDaoConfig()).findAll(CollectPictureRecord.class);
        // Accepts null as well as an empty list, since either means no draft is left after
        // sending.
        assertTrue(drafts == null || drafts.isEmpty());
        List<JsonObject> kept = standIn.server.backend().list(COLLECTIONS);
        assertEquals("玉米", kept.get(kept.size() - 1).get("CropName").getAsString());
        assertEquals(2, kept.get(kept.size() - 1).getAsJsonArray("lstImageCollectionImages").size());
    }

    /** Back on a filled-in form asks before throwing it away, and a kept collection whose sending fails stays kept. */
    @Test
    public void aCollectionIsLostNeitherByBackNorByASendingThatFails() throws Exception {
        GridView grid = collections();
        Activity list = (Activity) grid.getContext();
        PictureCollectCreateActivity form = filledIn(list);
        Session.settle(400);
        // Both key-down and key-up are sent so the activity sees a whole back press.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The form is still open because back on a filled-in form asks first; "取消" then keeps it
        // open for the later tap.
        assertFalse(form.isFinishing());
        Screens.tapInDialog("取消");
        Screens.tap(form.findViewById(R.id.btn_later));
        listScreen.pause().resume();
        Screens.until("the kept collection beside the sent one", () -> "玉米/待提交;小麦/已审核;".equals(rows(grid)), 20000);
        grid.performItemClick(null, 0, 0);
        PictureCollectCreateActivity draft = Session.open(PictureCollectCreateActivity.class, Session.nextStarted(list, 20000));
        Session.settle(400);
        // Stopping the server makes the draft's send fail.
        standIn.server.stop();
        Screens.tap(draft.findViewById(R.id.btn_now_on));
        Screens.until("the failed sending told", () -> "上传图片失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The failed send must leave the draft stored.
        assertEquals(1, x.getDb(HMApplication.getDaoConfig()).findAll(CollectPictureRecord.class).size());
    }

    @Test
    public void aCollectionOpensWithItsDetailsAndPhotos() throws Exception {
        GridView grid = collections();
        grid.performItemClick(null, 0, 0);
        PictureCollectionDetailsActivity detail = Session.open(PictureCollectionDetailsActivity.class, Session.nextStarted((Activity) grid.getContext(), 20000));
        Screens.until("the collection's detail", () -> "小麦".equals(((TextView) detail.findViewById(R.id.tv_collect_crop_name)).getText().toString()), 20000);
        assertEquals("锈病", ((TextView) detail.findViewById(R.id.tv_collect_pest_position)).getText().toString());
        GridView photos = (GridView) detail.findViewById(R.id.grid_picture_details);
        assertEquals(2, photos.getAdapter().getCount());
        // Position 1 is the second photo, so the big view gets b.jpg.
        photos.performItemClick(null, 1, 1);
        Intent big = Session.nextStarted(detail, 20000);
        assertEquals("http://img/b.jpg", big.getStringExtra("filename"));
        // Opening the big-picture screen with that intent checks it starts without failing.
        Session.open(CollectBigPictureActivity.class, big);
    }

    /** Nothing in the app opens the crop show page; it is opened here as its own screen. */
    @Test
    public void theCropShowPageLoadsAndItsLinkOpensThePhotoCollections() throws Exception {
        main = Session.loggedIn(standIn, "13800000032", "老冯", "Farmer");
        member = Session.memberId(standIn, "13800000032");
        // Started directly with an explicit intent.
        PictureCollectH5Activity page = Session.open(PictureCollectH5Activity.class, new Intent(main, PictureCollectH5Activity.class));
        WebView web = (WebView) page.findViewById(R.id.wv_huodong);
        assertEquals(standIn.server.url() + "/CropShow/Index?MemberID=" + member, shadowOf(web).getLastLoadedUrl());
        ((PictureCollectH5Activity.PostParticipationBridge) shadowOf(web).getJavascriptInterface("postparticipation")).PictureCollection();
        // The bridge's PictureCollection call must open the photo collection list.
        assertEquals(PictureCollectionActivity.class.getName(), Session.nextStarted(page, 20000).getComponent().getClassName());
    }
}
