/*
 * Robolectric tests of the farmer circle, driven against the StandInServer rule: the feed tab,
 * paging, publishing with photos and a place, a post's detail, a member's home page and the home
 * page background. Accounts, posts and places are seeded straight into the backend through post(),
 * poi() and addAccount. Screens are driven by clicks, and results between screens are handed back
 * with receiveResult. Outcomes are read both from the views, through rows(), shown() and texts(),
 * and from the backend, through feed(), seenBy() and member(). Every test logs in as ME, and WANG
 * is added as a second author where a test needs someone else's posts.
 */
package com.obrevio.hmapp.znf.friendgroup;

import static com.obrevio.hmapp.Screens.tap;
import static com.obrevio.hmapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.obrevio.hmapp.GpsFix;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.FriendGroupLocationActivity;
import com.obrevio.hmapp.znf.activity.FriendGroupPublicActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.UpdateUserBackgroundActivity;
import com.obrevio.hmapp.znf.activity.UserDetailsActivity;
import com.obrevio.hmapp.znf.activity.UserHomePageActivity;
import com.obrevio.hmapp.znf.adapter.DynamicContentAdapter;
import com.obrevio.hmapp.znf.entity.FriendGroupDynamicContentsBean;
import com.obrevio.hmapp.znf.util.Base64Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** The farmer circle: the feed tab, publishing, a post's detail, a member's home page, its background, a shared link. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    /**
     * ME is the phone every test logs in with; WANG is the phone of the other author.
     */
    private static final String ME = "13800000002", WANG = "13900000001";

    @Rule
    public StandInServer standIn = new StandInServer();

    // ---- the jobs ----

    @Test
    public void theCircleTabShowsThePostsAndTakesALikeAndAComment() throws Exception {
        standIn.server.backend().addAccount(WANG, "x", "老王", "Farmer");
        // The second post is the newer one, so the feed shows it first, with its place, and the
        // first one second.
        post(WANG, "今天下雨", "");
        String id = post(WANG, "麦子抽穗了", "郑州市·金水河公园");
        MainActivity main = circleTab();
        List<View> rows = rows(main);
        assertEquals(2, rows.size());
        assertEquals("麦子抽穗了", shown(rows.get(0), R.id.contentText));
        assertEquals("郑州市·金水河公园", shown(rows.get(0), R.id.tv_friendgroup_item_address));
        assertEquals("今天下雨", shown(rows.get(1), R.id.contentText));
        assertEquals("老王", shown(rows.get(1), R.id.tv_friendgroup_item_name));

        // After the like, rows() is called afresh inside the poll, because the row views are
        // rebound when the count changes.
        rows.get(0).findViewById(R.id.iv_friendgroup_item_dianzan).performClick();
        Screens.until("the like counted", () -> "1".equals(shown(rows(main).get(0), R.id.tv_friendgroup_item_dianzan)), 20000);
        Screens.tap(rows(main).get(0).findViewById(R.id.iv_friendgroup_item_comment));
        // Sending with the box still empty must give the empty-comment toast and send nothing.
        main.findViewById(R.id.btn_friendgouphome_sendIv).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The comment button is clicked again before the text is set, and that send then goes
        // through.
        rows(main).get(0).findViewById(R.id.iv_friendgroup_item_comment).performClick();
        ((EditText) main.findViewById(R.id.et_friendgouphome_circleEt)).setText("长得真好");
        main.findViewById(R.id.btn_friendgouphome_sendIv).performClick();
        Screens.until("the comment shown", () -> texts(rows(main).get(0), R.id.home_commentTv).get(0).contains("长得真好"), 20000);

        // The backend is read as ME sees the post. It holds one like and the comment text encoded
        // with Base64Utils, the same encoding post() uses for contents.
        JsonObject held = seenBy(ME, id);
        assertEquals("1", held.get("TNumber").getAsString());
        assertEquals(Base64Utils.encodeBase64("长得真好"), held.getAsJsonArray("Comment").get(0).getAsJsonObject().get("CommentContent").getAsString());
    }

    @Test
    public void theFeedLoadsItsNextPageAtTheEnd() throws Exception {
        standIn.server.backend().addAccount(WANG, "x", "老王", "Farmer");
        // Twelve posts are held. The first page shows ten plus the header row, 11 items, and the
        // next page brings the count to 13.
        for (int i = 1; i <= 12; i++) post(WANG, "第" + i + "条", "");
        MainActivity main = circleTab();
        RecyclerView list = ((SuperRecyclerView) main.findViewById(R.id.srv_friendgroup_recyclerView)).getRecyclerView();
        assertEquals("the header and the first page of ten", 11, list.getAdapter().getItemCount());
        // The list is measured and laid out at 1080 by 1500 and then scrolled far past its end, so
        // it reaches its last row and asks for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        list.scrollBy(0, 100000);
        Screens.until("the next page", () -> list.getAdapter().getItemCount() == 13, 20000);
        // Row 11 is the twelfth post, and since newer posts come first it is the oldest, 第1条.
        assertEquals("第1条", shown(rows(main).get(11), R.id.contentText));
    }

    @Test
    public void aPostWithPhotosAndAPlaceIsPublishedFromTheCircleTab() throws Exception {
        // Three places are held around the fix set below (34.75, 113.62). The first lies about 0.9
        // km away and the second about 2 km. The third is 0.73 degrees of longitude east, about 67
        // km, so only two are expected within 5 km.
        poi("金水河公园", "113.630,34.752");
        poi("农业路市场", "113.640,34.760");
        poi("开封鼓楼", "114.350,34.790");
        MainActivity main = circleTab();
        // Location and storage permissions are granted before the publish screen is opened, so it
        // can use them.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.ll_friendgroup_titleContent).performClick();
        Intent publishing = Session.nextStarted(main, 20000);
        FriendGroupPublicActivity publish = Session.open(FriendGroupPublicActivity.class, publishing);
        GpsFix.at(34.75, 113.62);

        publish.findViewById(R.id.tv_friendgrouppublic_send).performClick();
        // Sending without text is refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_friendgroup_content)).setText("玉米长势很好");
        // The photo grid is the first child of lv_friendgroup_addPhoto, and its first cell opens
        // the image picker.
        ViewGroup photos = (ViewGroup) ((ViewGroup) publish.findViewById(R.id.lv_friendgroup_addPhoto)).getChildAt(0);
        photos.getChildAt(0).findViewById(R.id.item_releaseQuestion).performClick();
        Intent pick = Session.nextStarted(publish, 20000);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's answer is given by hand with two real JPEG files from jpeg(), after which
        // the grid holds both photos and the add cell.
        Intent picked = new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(jpeg("wheat.jpg", java.awt.Color.GREEN), jpeg("corn.jpg", java.awt.Color.YELLOW))));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("two photos and the add cell", 3, photos.getChildCount());

        publish.findViewById(R.id.rl_friendgroup_public_location).performClick();
        Intent where = Session.nextStarted(publish, 20000);
        FriendGroupLocationActivity places = Session.open(FriendGroupLocationActivity.class, where);
        ListView placeList = places.findViewById(R.id.lv_friendgroup_loclist);
        // The place list has a header, so the count is read from the wrapped adapter.
        Screens.until("the places within 5 km", () -> ((HeaderViewListAdapter) placeList.getAdapter()).getWrappedAdapter().getCount() == 2, 20000);
        // Position 1 counts the header, so this picks the first place listed; its result is then
        // handed back to the publish screen.
        shadowOf(placeList).performItemClick(1);
        shadowOf(publish).receiveResult(where, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The label joins the place's cityname and name with "·".
        assertEquals("郑州市·金水河公园", text(publish, R.id.tv_friendgroup_public_location));

        publish.findViewById(R.id.tv_friendgrouppublic_send).performClick();
        // The publish screen finishes once the post is sent. Its result code is handed back to
        // main with no data, and main then reloads the feed.
        Screens.until("the post published", publish::isFinishing, 20000);
        shadowOf(main).receiveResult(publishing, shadowOf(publish).getResultCode(), null);
        Screens.until("the new post in the feed", () -> "玉米长势很好".equals(shown(rows(main).get(0), R.id.contentText)), 20000);
        View row = rows(main).get(0);
        assertEquals("玉米长势很好", shown(row, R.id.contentText));
        assertEquals("郑州市·金水河公园", shown(row, R.id.tv_friendgroup_item_address));
        // The held post keeps both photos and a non-empty longitude from the fix.
        JsonObject held = feed(ME).get(0).getAsJsonObject();
        assertEquals(2, held.getAsJsonArray("Imgs").size());
        assertFalse(held.get("Longitude").getAsString().isEmpty());
    }

    @Test
    public void aPostIsLikedCollectedCommentedFollowedAndSharedOnItsDetail() throws Exception {
        standIn.server.backend().addAccount(WANG, "x", "老王", "Farmer");
        String id = post(WANG, "麦子抽穗了", "郑州市·金水河公园");
        MainActivity main = circleTab();
        rows(main).get(0).findViewById(R.id.ll_friendgroup_itemgroup).performClick();
        Intent opening = Session.nextStarted(main, 20000);
        UserDetailsActivity detail = Session.open(UserDetailsActivity.class, opening);
        Screens.until("the post's detail", () -> "麦子抽穗了".equals(text(detail, R.id.df_desc)), 20000);
        assertEquals("老王", text(detail, R.id.CreateMemberName));
        assertEquals("郑州市·金水河公园", text(detail, R.id.Location));
        // The delete button is hidden on another member's post.
        assertFalse(detail.findViewById(R.id.tv_delete_dynamic).isShown());

        Screens.tap(detail.findViewById(R.id.praise));
        Screens.tap(detail.findViewById(R.id.shoucang));
        Screens.tap(detail.findViewById(R.id.btn_attention_gz));
        // Waits 1500 ms after the like, keep and follow taps before the comment is opened.
        Session.settle(1500);
        Screens.tap(detail.findViewById(R.id.add_comment));
        Screens.tap(detail.findViewById(R.id.sendIv));
        // The detail screen's empty-comment toast ends in "..." and so differs from the feed's.
        assertEquals("评论内容不能为空...", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.circleEt)).setText("长得真好");
        Screens.tap(detail.findViewById(R.id.sendIv));
        // Polls the detail screen's private dynamicContents, read by reflection, until the
        // reloaded post has one keep, one like and one comment.
        Screens.until("the post reloaded with the like, the keep and the comment", () -> {
            FriendGroupDynamicContentsBean post = ReflectionHelpers.getField(detail, "dynamicContents");
            return "1".equals(post.getDynamicCollections()) && post.getThumbUps().size() == 1 && "1".equals(post.getDynamicComments());
        }, 20000);
        assertEquals("1", text(detail, R.id.tv_prise_num));
        assertEquals("1", text(detail, R.id.shoucang_count));
        assertEquals("1", text(detail, R.id.tv_comment_num));
        assertEquals("已关注", text(detail, R.id.btn_attention_gz));
        JsonObject held = seenBy(ME, id);
        // All three flags are as the viewer ME sees the post, since seenBy passes ME's member id.
        assertTrue(held.get("IsThumbUps").getAsBoolean() && held.get("IsCollertions").getAsBoolean() && held.get("IsFollow").getAsBoolean());
        // The commenter's name is ME's display name.
        assertEquals("老李", held.getAsJsonArray("Comment").get(0).getAsJsonObject().get("CmtMemberName").getAsString());

        Screens.tap(detail.findViewById(R.id.fenxiang));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Tapping the weixin item closes the share dialog.
        share.findViewById(R.id.ll_friendgroupshare_weixin).performClick();
        assertFalse("handed to the share service", share.isShowing());

        detail.findViewById(R.id.lLayout_titleLeft).performClick();
        // Going back hands the detail's result to main, and the feed row then shows the new
        // counts.
        shadowOf(main).receiveResult(opening, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        View row = rows(main).get(0);
        assertEquals("1", shown(row, R.id.tv_friendgroup_item_dianzan));
        assertEquals("1", shown(row, R.id.tv_friendgroup_item_collect));
        assertEquals("1", shown(row, R.id.tv_friendgroup_allComment));
    }

    @Test
    public void ownPostIsDeletedFromItsDetail() throws Exception {
        MainActivity main = Session.loggedIn(standIn, ME, "老李", "Farmer");
        post(ME, "第一条", "");
        post(ME, "第二条", "");
        main.findViewById(R.id.rb_tabFriendGroupCircle).performClick();
        // Both posts are ME's own, so the poll waits for two rows; row 0 is the newer 第二条.
        Screens.until("my two posts", () -> rows(main).size() == 2, 20000);
        Screens.tap(rows(main).get(0).findViewById(R.id.ll_friendgroup_itemgroup));
        Intent opening = Session.nextStarted(main, 20000);
        UserDetailsActivity detail = Session.open(UserDetailsActivity.class, opening);
        Screens.until("the post's detail", () -> "第二条".equals(text(detail, R.id.df_desc)), 20000);
        Screens.tap(detail.findViewById(R.id.tv_delete_dynamic));
        // The confirm dialog's 删除 button is found by its text in the dialog's views and tapped.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Screens.until("the post deleted", detail::isFinishing, 20000);
        shadowOf(main).receiveResult(opening, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        List<View> rows = rows(main);
        assertEquals(1, rows.size());
        assertEquals("第一条", shown(rows.get(0), R.id.contentText));
        // The post is gone from the backend feed as well as from the list.
        assertEquals(1, feed(ME).size());
    }

    @Test
    public void aMembersHomePageShowsTheirPostsAndIsFollowed() throws Exception {
        standIn.server.backend().addAccount(WANG, "x", "老王", "Farmer");
        post(WANG, "麦子抽穗了", "");
        post(WANG, "今天下雨", "");
        MainActivity main = circleTab();
        rows(main).get(0).findViewById(R.id.iv_friendgroup_item_avatar).performClick();
        UserHomePageActivity home = Session.open(UserHomePageActivity.class, Session.nextStarted(main, 20000));
        Screens.until("the member's page", () -> "老王".equals(text(home, R.id.text_user)), 20000);
        ListView list = home.findViewById(R.id.lv_homepage_list);
        // The home page list has a header, so its wrapped adapter is counted: one row per post of
        // that member.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("+关注", text(home, R.id.concern));

        Screens.tap(home.findViewById(R.id.concern));
        Screens.until("the toast 添加关注成功", () -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        Screens.tap(home.findViewById(R.id.concern));
        // A second follow tap is refused at once with a toast.
        assertEquals("已关注,不能再次关注", ShadowToast.getTextOfLatestToast());
        assertEquals("true", member(ME, WANG).get("IsFollow").getAsString());
    }

    @Test
    public void theHomePageBackgroundIsChangedFromTheCircleTab() throws Exception {
        MainActivity main = circleTab();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called only to lay the list out, so its child 0, the header row, exists below.
        rows(main);
        View head = ((SuperRecyclerView) main.findViewById(R.id.srv_friendgroup_recyclerView)).getRecyclerView().getChildAt(0);
        Screens.tap(head.findViewById(R.id.iv_friendgroup_headbg));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView(), "更换相册封面");
        Intent changing = Session.nextStarted(main, 20000);
        UpdateUserBackgroundActivity change = Session.open(UpdateUserBackgroundActivity.class, changing);

        change.findViewById(R.id.ll_choose_photo).performClick();
        // Choosing a photo starts a gallery pick, and the picked uri then leads to a crop request.
        Intent gallery = shadowOf(change).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(change).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(change).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        // The crop returns its picture as a Bitmap in the "data" extra.
        shadowOf(change).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Screens.until("the background sent", change::isFinishing, 20000);
        // A sent background finishes the screen with result code 11.
        assertEquals(11, shadowOf(change).getResultCode());
        String background = member(ME, ME).get("BackgroundMap").getAsString();
        // The member's BackgroundMap now points under /files/ on the server.
        assertTrue(background.contains("/files/"));

        head.findViewById(R.id.iv_friendgroup_headavatar).performClick();
        UserHomePageActivity home = Session.open(UserHomePageActivity.class, Session.nextStarted(main, 20000));
        Screens.until("my page", () -> "老李".equals(text(home, R.id.username)), 20000);
        // The 400 ms wait lets the click on the page background register as a new click.
        Session.settle(400); // past xUtils' click guard
        home.findViewById(R.id.bg_layout).performClick();
        // The menu must be a new popup window, not the one shown earlier from the feed header.
        assertNotSame("one's own page offers the background change too", menu, shadowOf(main.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aCropThatReturnsNoPictureLeavesTheBackgroundScreenOpen() throws Exception {
        MainActivity main = circleTab();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rows(main);
        View head = ((SuperRecyclerView) main.findViewById(R.id.srv_friendgroup_recyclerView)).getRecyclerView().getChildAt(0);
        Screens.tap(head.findViewById(R.id.iv_friendgroup_headbg));
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "更换相册封面");
        UpdateUserBackgroundActivity change = Session.open(UpdateUserBackgroundActivity.class, Session.nextStarted(main, 20000));
        change.findViewById(R.id.ll_choose_photo).performClick();
        Intent gallery = shadowOf(change).getNextStartedActivity();
        shadowOf(change).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(change).getNextStartedActivity();
        // The crop answers OK but with no picture in its extras.
        shadowOf(change).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertFalse(change.isFinishing());
        change.findViewById(R.id.ll_choose_photo).performClick();
        // The screen stays open and can start a new gallery pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(change).getNextStartedActivity().getAction());
    }

    // ---- helpers ----

    private MainActivity circleTab() throws Exception {
        MainActivity main = Session.loggedIn(standIn, ME, "老李", "Farmer");
        main.findViewById(R.id.rb_tabFriendGroupCircle).performClick();
        // The first page has answered once the adapter's contents are no longer null.
        Screens.until("the circle's first page", () -> ((DynamicContentAdapter) ((SuperRecyclerView) main.findViewById(R.id.srv_friendgroup_recyclerView))
                .getRecyclerView().getAdapter()).getContents() != null, 20000);
        return main;
    }

    private String memberOf(String phone) {
        return Session.memberId(standIn, phone);
    }

    /** A post held by the stand-in, as the publish screen sends it; its DynamicID. */
    private String post(String phone, String text, String place) {
        // The author's account is created if the backend lacks it, with the same display name and
        // type as ME.
        if (standIn.server.backend().account(phone) == null) standIn.server.backend().addAccount(phone, "x", "老李", "Farmer");
        JsonObject p = new JsonObject();
        p.addProperty("MemberID", memberOf(phone));
        // Contents are Base64-encoded with Base64Utils, as the assertions on held comments also
        // expect.
        p.addProperty("Contents", Base64Utils.encodeBase64(text));
        p.addProperty("GPSAdress", place);
        p.addProperty("IdentityCode", "Farmer");
        // The new post's DynamicID comes from the result object of the AddDynamic answer.
        return standIn.server.backend().ask("DynamicApi/AddDynamic", p).getAsJsonObject("result").get("DynamicID").getAsString();
    }

    /**
     * Returns the circle feed as the backend holds it for the given member.
     */
    private JsonArray feed(String phone) {
        JsonObject q = new JsonObject();
        q.addProperty("MemberID", memberOf(phone));
        return standIn.server.backend().ask("DynamicApi/GetAllDynamicForFriendLog", q).getAsJsonArray("result");
    }

    /**
     * Reads one post's detail as the given member sees it, so its Is* flags are relative to that
     * viewer.
     */
    private JsonObject seenBy(String phone, String id) {
        JsonObject q = new JsonObject();
        q.addProperty("MemberID", memberOf(phone));
        q.addProperty("DynamicID", id);
        return standIn.server.backend().ask("DynamicApi/GetDynamicDetailsforFriendLog", q).getAsJsonObject("result");
    }

    /**
     * Reads the member of the second phone as seen by the viewer, whose id goes in as MemberID;
     * IsFollow is relative to that viewer.
     */
    private JsonObject member(String viewer, String phone) {
        JsonObject q = new JsonObject();
        q.addProperty("MemberID", memberOf(viewer));
        q.addProperty("BeFocusOnID", memberOf(phone));
        return standIn.server.backend().ask("MemberApi/GetMemeberInfo", q).getAsJsonObject("result");
    }

    /**
     * Holds a place with the given name, an address made from it, and its location as
     * "longitude,latitude"; every place gets the same cityname.
     */
    private void poi(String name, String lngLat) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("address", name + "路1号");
        p.addProperty("location", lngLat);
        p.addProperty("cityname", "郑州市");
        standIn.server.backend().put("place/poi", p);
    }

    /**
     * Writes a 40 by 30 JPEG of one solid colour into the temp directory and returns its path; a
     * second call with the same name overwrites the file.
     */
    private static String jpeg(String name, java.awt.Color colour) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, colour.getRGB());
        ImageIO.write(img, "jpg", f);
        return f.getAbsolutePath();
    }

    /** The feed's rows (the header aside), laid out on a tall screen. */
    private static List<View> rows(MainActivity main) {
        RecyclerView list = ((SuperRecyclerView) main.findViewById(R.id.srv_friendgroup_recyclerView)).getRecyclerView();
        // Laying the list out 8000 pixels tall gives every row of a page a child view. Position 0,
        // the header, is skipped, and so are children with no adapter position (-1).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAdapterPosition(list.getChildAt(i)) > 0) out.add(list.getChildAt(i));
        return out;
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects, depth first, the text of every TextView with this id, v itself included; it
     * returns an empty list if none is found.
     */
    private static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        return out;
    }
}
