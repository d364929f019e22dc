package com.obrevio.hmapp.znf.friendgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.util.Base64Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The farmer circle: the feed tab, publishing, a post's detail, a member's home page. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    private String memberOf(String phone) {
        return standIn.server.backend().account(phone).getAsJsonArray("roles").get(0).getAsJsonObject().get("MemberID").getAsString();
    }

    private JsonObject post(String memberId, String text, String place) {
        JsonObject p = new JsonObject();
        p.addProperty("MemberID", memberId);
        p.addProperty("Contents", Base64Utils.encodeBase64(text));
        p.addProperty("GPSAdress", place);
        p.addProperty("IdentityCode", "Farmer");
        return standIn.server.backend().circle("DynamicApi/AddDynamic", p);
    }

    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    static String jpeg(String name, java.awt.Color colour) throws Exception {
        java.io.File f = new java.io.File(System.getProperty("java.io.tmpdir"), name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, colour.getRGB());
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f.getAbsolutePath();
    }

    private JsonObject poi(String name, String lngLat) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("address", name + "路1号");
        p.addProperty("location", lngLat);
        p.addProperty("cityname", "郑州市");
        return standIn.server.backend().put("place/poi", p);
    }

    @Test
    public void aPostWithPhotosAndAPlaceIsPublishedFromTheCircleTab() throws Exception {
        poi("金水河公园", "113.630,34.752");
        poi("农业路市场", "113.640,34.760");
        poi("开封鼓楼", "114.350,34.790");
        MainActivity main = Session.loggedIn(standIn, "13800000002", "老李", "Farmer");
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.rb_tabFriendGroupCircle).performClick();
        Session.settle(1000);
        main.findViewById(R.id.ll_friendgroup_titleContent).performClick();
        android.content.Intent publishIntent = Session.nextStarted(main, 2000);
        com.obrevio.hmapp.znf.activity.FriendGroupPublicActivity publish = Session.open(com.obrevio.hmapp.znf.activity.FriendGroupPublicActivity.class, publishIntent);
        com.obrevio.hmapp.GpsFix.at(34.75, 113.62);
        publish.findViewById(R.id.tv_friendgrouppublic_send).performClick();
        Session.settle(300);
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) publish.findViewById(R.id.et_friendgroup_content)).setText("玉米长势很好");
        android.view.ViewGroup photos = (android.view.ViewGroup) ((android.view.ViewGroup) publish.findViewById(R.id.lv_friendgroup_addPhoto)).getChildAt(0);
        photos.getChildAt(0).findViewById(R.id.item_releaseQuestion).performClick();
        android.content.Intent pick = Session.nextStarted(publish, 1000);
        assertEquals(me.nereo.multi_image_selector.MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        android.content.Intent picked = new android.content.Intent();
        picked.putStringArrayListExtra("select_result", new ArrayList<>(java.util.Arrays.asList(jpeg("a.jpg", java.awt.Color.GREEN), jpeg("b.jpg", java.awt.Color.RED))));
        org.robolectric.Shadows.shadowOf(publish).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        assertEquals(3, photos.getChildCount());
        publish.findViewById(R.id.rl_friendgroup_public_location).performClick();
        android.content.Intent where = Session.nextStarted(publish, 1000);
        com.obrevio.hmapp.znf.activity.FriendGroupLocationActivity places = Session.open(com.obrevio.hmapp.znf.activity.FriendGroupLocationActivity.class, where);
        Session.settle(2000);
        android.widget.ListView placeList = places.findViewById(R.id.lv_friendgroup_loclist);
        System.out.println("PLACES " + placeList.getAdapter().getCount());
        org.robolectric.Shadows.shadowOf(placeList).performItemClick(1);
        org.robolectric.Shadows.shadowOf(publish).receiveResult(where, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(places).getResultIntent());
        System.out.println("LOC " + ((TextView) publish.findViewById(R.id.tv_friendgroup_public_location)).getText());
        publish.findViewById(R.id.tv_friendgrouppublic_send).performClick();
        Session.settle(4000);
        System.out.println("FINISHED " + publish.isFinishing() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.robolectric.Shadows.shadowOf(main).receiveResult(publishIntent, android.app.Activity.RESULT_OK, null);
        Session.settle(3000);
        View list = main.findViewById(R.id.srv_friendgroup_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        System.out.println("TEXTS " + texts(list, R.id.tv_friendgroup_item_address) + texts(list, R.id.tv_friendgroup_item_name));
    }

    /** The feed's rows (the header aside), laid out on a tall screen. */
    static List<View> rows(MainActivity main) {
        com.malinskiy.superrecyclerview.SuperRecyclerView list = main.findViewById(R.id.srv_friendgroup_recyclerView);
        RecyclerView rv = list.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAdapterPosition(rv.getChildAt(i)) > 0) out.add(rv.getChildAt(i));
        return out;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostIsLikedCollectedCommentedAndSharedOnItsDetail() throws Exception {
        standIn.server.backend().addAccount("13900000001", "x", "老王", "Farmer");
        String wang = memberOf("13900000001");
        String id = post(wang, "麦子抽穗了", "郑州市·金水河公园").getAsJsonObject("result").get("DynamicID").getAsString();
        MainActivity main = Session.loggedIn(standIn, "13800000002", "老李", "Farmer");
        main.findViewById(R.id.rb_tabFriendGroupCircle).performClick();
        Session.settle(2000);
        rows(main).get(0).findViewById(R.id.ll_friendgroup_itemgroup).performClick();
        android.content.Intent detailIntent = Session.nextStarted(main, 1000);
        com.obrevio.hmapp.znf.activity.UserDetailsActivity detail = Session.open(com.obrevio.hmapp.znf.activity.UserDetailsActivity.class, detailIntent);
        Session.settle(2000);
        assertEquals("麦子抽穗了", text(detail, R.id.df_desc));
        assertEquals("老王", text(detail, R.id.CreateMemberName));
        assertEquals("郑州市·金水河公园", text(detail, R.id.Location));
        detail.findViewById(R.id.praise).performClick();
        detail.findViewById(R.id.shoucang).performClick();
        detail.findViewById(R.id.btn_attention_gz).performClick();
        Session.settle(2000);
        detail.findViewById(R.id.add_comment).performClick();
        detail.findViewById(R.id.sendIv).performClick();
        assertEquals("评论内容不能为空...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) detail.findViewById(R.id.circleEt)).setText("长得真好");
        detail.findViewById(R.id.sendIv).performClick();
        Session.settle(2000);
        System.out.println("COUNTS " + text(detail, R.id.tv_prise_num) + " " + text(detail, R.id.shoucang_count) + " " + text(detail, R.id.tv_comment_num) + " " + text(detail, R.id.btn_attention_gz));
        JsonObject asSeen = new JsonObject();
        asSeen.addProperty("DynamicID", id);
        asSeen.addProperty("MemberID", memberOf("13800000002"));
        System.out.println("HELD " + standIn.server.backend().circle("DynamicApi/GetDynamicDetailsforFriendLog", asSeen));
        detail.findViewById(R.id.fenxiang).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("SHARE " + share.isShowing());
        share.findViewById(R.id.ll_friendgroupshare_weixin).performClick();
        System.out.println("SHARE " + share.isShowing());
        detail.findViewById(R.id.lLayout_titleLeft).performClick();
        org.robolectric.Shadows.shadowOf(main).receiveResult(detailIntent, org.robolectric.Shadows.shadowOf(detail).getResultCode(), org.robolectric.Shadows.shadowOf(detail).getResultIntent());
        View row = rows(main).get(0);
        System.out.println("ROW " + ((TextView) row.findViewById(R.id.tv_friendgroup_item_dianzan)).getText() + " " + ((TextView) row.findViewById(R.id.tv_friendgroup_item_collect)).getText() + " " + ((TextView) row.findViewById(R.id.tv_friendgroup_allComment)).getText());
    }

    @Test
    public void theCircleTabShowsThePostsOfTheCircle() throws Exception {
        standIn.server.backend().addAccount("13900000001", "x", "老王", "Farmer");
        post(memberOf("13900000001"), "麦子抽穗了", "郑州·金水区");
        post(memberOf("13900000001"), "今天下雨", "");
        MainActivity main = Session.loggedIn(standIn, "13800000002", "老李", "Farmer");
        main.findViewById(R.id.rb_tabFriendGroupCircle).performClick();
        Session.settle(3000);
        View list = main.findViewById(R.id.srv_friendgroup_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        System.out.println("TEXTS " + texts(list, R.id.tv_friendgroup_item_address) + texts(list, R.id.tv_friendgroup_item_name));
    }
}
