package com.obrevio.hmapp.znf.fieldlog;

import static com.obrevio.hmapp.Screens.find;
import static com.obrevio.hmapp.znf.fieldlog.FieldLogScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.collection.fragment.ActivityWebFragment;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.PostParticipationActivity2;
import com.obrevio.hmapp.znf.activity.ProductShowSharePublicActivity;
import com.obrevio.hmapp.znf.activity.TwoActivityFieldInfoActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.fieldlog.view.ProductShowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The produce showcase, sharing a crop's show page, and picking a harvested field for a campaign. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    private final FieldLogScreens app = new FieldLogScreens(standIn);

    @Test
    public void theShowcaseListsCropsWithRecordsAndOpensOnesShowPage() throws Exception {
        MainActivity main = app.farmer();
        JsonObject east = app.crop(app.field("东地", "1", 0), "白菜", "201", 0);
        JsonObject west = app.crop(app.field("西地", "2", 0), "玉米", "301", 0);
        app.record(east, "施肥", 3);
        app.record(west, "播种/覆膜", 2);
        app.record(east, "施药", 1);
        main.findViewById(R.id.lin_tabindex_farmer_xiuchulai).performClick();
        ProductShowActivity show = Session.open(ProductShowActivity.class, Session.nextStarted(main, 5000));
        Session.settle(1500);
        RecyclerView list = find(show.findViewById(R.id.srv_showPruductInfo), RecyclerView.class);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, 0), second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals("东地 施药", text(first.itemView, R.id.tv_fieldName) + " " + text(first.itemView, R.id.tv_fieldState));
        assertEquals("西地 播种/覆膜", text(second.itemView, R.id.tv_fieldName) + " " + text(second.itemView, R.id.tv_fieldState));
        second.itemView.findViewById(R.id.tv_showBtn).performClick();
        MyShowWebViewActivity page = Session.open(MyShowWebViewActivity.class, Session.nextStarted(show, 5000));
        assertTrue(shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().endsWith("/FieldLogShow/Index?CropId=" + west.get("Id").getAsString()));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aCropsShowPageIsSharedToTheFarmerCircle() throws Exception {
        app.farmer();
        JsonObject crop = app.crop(app.field("东地", "1", 0), "白菜", "201", 0);
        app.record(crop, "施肥", 1);
        MyFieldLogActivity log = logOf(app.fieldLog(), 0);
        titleButton(log).performClick();
        MyShowWebViewActivity page = Session.open(MyShowWebViewActivity.class, Session.nextStarted(log, 5000));
        titleButton(page).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_friend_group).performClick();
        String url = standIn.server.url() + "/FieldLogShow/Index?CropId=" + crop.get("Id").getAsString();
        Screens.call(page, "OCModel", "ShareWithContent", "",
                json("ImageUrl", standIn.server.url() + "/files/none.jpg", "url", url, "title", "智农丰", "content", "东地的白菜").toString());
        Session.settle(300);
        ProductShowSharePublicActivity share = Session.open(ProductShowSharePublicActivity.class, Session.nextStarted(page, 5000));
        ((EditText) share.findViewById(R.id.et_friendgroup_content)).setText("今年的白菜长得好");
        share.findViewById(R.id.tv_friendgrouppublic_send).performClick();
        Session.settle(2000);
        JsonArray posts = standIn.server.backend().ask("DynamicApi/GetAllDynamicForFriendLog", json("MemberID", app.memberId())).getAsJsonArray("result");
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0).getAsJsonObject();
        assertEquals(url + " 东地的白菜 fieldLog", post.get("ShareLink").getAsString() + " " + post.get("ShareTitle").getAsString()
                + " " + post.get("Source").getAsString());
        assertEquals(MyShowWebViewActivity.class.getName(), Session.nextStarted(share, 2000).getComponent().getClassName());
    }

    @Test
    public void aCampaignPostPicksOneOfTheHarvestedFields() throws Exception {
        MainActivity main = app.farmer();
        JsonObject field = app.field("东地", "1", 40);
        for (String name : new String[]{"白菜", "萝卜"}) {
            JsonObject crop = app.crop(field, name, "201", 30);
            crop.addProperty("IsGain", "1");
            JsonArray photos = new JsonArray();
            photos.add(json("ImageUrl", standIn.server.url() + "/files/" + name + ".jpg", "ThumbnailUrl", ""));
            crop.add("GainImageList", photos);
        }
        main.findViewById(R.id.rb_tabWorkManager).performClick();
        Session.settle(500);
        ActivityWebFragment campaigns = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ActivityWebFragment) campaigns = (ActivityWebFragment) f;
        Object bridge = shadowOf(find(campaigns.getView(), WebView.class)).getJavascriptInterface("postparticipation");
        java.lang.reflect.Method toTwoActivity = bridge.getClass().getMethod("toTwoActivity", int.class);
        toTwoActivity.setAccessible(true);
        toTwoActivity.invoke(bridge, 7);
        PostParticipationActivity2 post = Session.open(PostParticipationActivity2.class, Session.nextStarted(main, 5000));
        post.findViewById(R.id.tv_selectFieldLog).performClick();
        TwoActivityFieldInfoActivity pick = Session.open(TwoActivityFieldInfoActivity.class, Session.nextStarted(post, 5000));
        ListView list = (ListView) pick.findViewById(R.id.lv_fieldInfo);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("萝卜", text(list.getAdapter().getView(1, null, list), R.id.tv_fieldName));
        list.performItemClick(null, 1, 1);
        pick.findViewById(R.id.btn_selecrField).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("萝卜", HMApplication.listFinishFields.getFieldOfCrops().getCropName());
    }
}
