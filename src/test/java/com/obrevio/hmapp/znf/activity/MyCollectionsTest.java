package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.tap;
import static com.obrevio.hmapp.Session.memberId;
import static com.obrevio.hmapp.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collections: news collected on their pages, a check collected from its list row, a circle post; each shown and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Unlike the other tests, quotes are not rewritten; Gson's JsonParser.parse reads leniently,
     * which is what lets these texts use unquoted keys and single-quoted values.
     */
    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void collectedNewsChecksAndPostsShowAndAreCancelled() throws Exception {
        Backend backend = standIn.server.backend();
        // The stored object is kept because its ID must later match the ForeignKeyID that the
        // collect tap sends.
        JsonObject check = backend.put("CropDetection/GetCropDetectionPutawayList", json("{CaseTitle:'西瓜蔓枯病',PlantName:'西瓜',"
                + "AffectedPartTypeNewName:'叶片',PlantDateTime:'2024-04-01'}"));
        backend.addAccount("13800000099", "x", "老李", "Farmer");
        // The post is created by a second account so it can be collected. Its text goes in as
        // NO_WRAP Base64 but is expected to show decoded in the collection list, and its DynamicID
        // is read back from the result.
        String post = backend.ask("DynamicApi/AddDynamic", json("{MemberID:'" + memberId(standIn, "13800000099") + "',IdentityCode:'Farmer',Contents:'"
                + Base64.encodeToString("今年麦子长势好".getBytes("UTF-8"), Base64.NO_WRAP) + "'}")).getAsJsonObject("result").get("DynamicID").getAsString();
        MainActivity main = Session.loggedIn(standIn, "13800000018", "老郑", "Farmer");
        String me = memberId(standIn, "13800000018");
        // Seeded after login because they need this member's ID; ForeignKeyIDs 501 and 502 let the
        // opened page be checked by its trailing ID.
        backend.put("MemberApi/MyCollection", json("{MemberID:'" + me + "',MemberCollectionType:'1',ForeignKeyID:'501',Title:'春耕备耕要点',PraiseNumber:'3'}"));
        backend.put("MemberApi/MyCollection", json("{MemberID:'" + me + "',MemberCollectionType:'1',ForeignKeyID:'502',Title:'小麦赤霉病防治',PraiseNumber:'5'}"));
        backend.put("CollectionApi/AddCollection", json("{MemberID:'" + me + "',DynamicID:'" + post + "'}"));

        tap(main.findViewById(R.id.rb_tabCheckCrop));
        Session.settle(1000);
        tap(main.findViewById(R.id.tv_checkCropByCheck));
        Screens.until("the published checks", () -> rows((ListView) main.findViewById(R.id.lv_fragmentcropcheck2)) > 0, 20000);
        ListView checks = main.findViewById(R.id.lv_fragmentcropcheck2);
        // The first data row sits after any header views, so its position is offset by the header
        // count.
        tap(Screens.row(checks, checks.getHeaderViewsCount()).findViewById(R.id.iv_checkcrop2_collect));
        Screens.until("the check kept", () -> !backend.list("CropDetection/UpdateCropDetectionCollect").isEmpty(), 20000);
        assertEquals(check.get("ID").getAsString(), backend.list("CropDetection/UpdateCropDetectionCollect").get(0).get("ForeignKeyID").getAsString());

        tap(main.findViewById(R.id.rb_tabMy));
        Session.settle(500);
        tap(main.findViewById(R.id.tv_myFragment_myCollection));
        CollectActivity collect = Session.open(CollectActivity.class, Session.nextStarted(main, 20000));
        ListView news = collect.findViewById(R.id.lv_collectadvisory);
        Screens.until("the two kept news", () -> rows(news) == 2, 20000);
        assertEquals("小麦赤霉病防治", ((TextView) Screens.row(news, 1).findViewById(R.id.tv_adapter_collectadvisory_content)).getText().toString());
        // Position 1 is the row just asserted to carry the 502 title, so the page opened must end
        // with ID=502.
        news.performItemClick(null, 1, 1);
        Intent page = Session.nextStarted(collect, 20000);
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("sendEntity").contains("FarmingInfomation/InfoDetails?") && page.getStringExtra("sendEntity").endsWith("&ID=502"));
        tap(Screens.row(news, 1).findViewById(R.id.iv_adaptercollectadvisory_delete));
        Screens.until("the news let go", () -> rows(news) == 1, 20000);
        // Cancelling one news item leaves exactly one collection record on the backend.
        assertEquals(1, backend.list("MemberApi/MyCollection").size());

        tap(collect.findViewById(R.id.tv_collectByCheck));
        Screens.until("the kept check", () -> rows((ListView) collect.findViewById(R.id.lv_collectcheck)) == 1, 20000);
        ListView checked = collect.findViewById(R.id.lv_collectcheck);
        assertEquals("西瓜蔓枯病", ((TextView) Screens.row(checked, 1).findViewById(R.id.tv_adapter_collectbycheck_title)).getText().toString());
        tap(Screens.row(checked, 1).findViewById(R.id.iv_adaptercollectcheck_delete));
        Screens.until("the check let go", () -> rows(checked) == 0, 20000);
        // Cancelling the check must remove its collect record on the backend, not just hide the
        // row.
        assertTrue(backend.list("CropDetection/UpdateCropDetectionCollect").isEmpty());

        tap(collect.findViewById(R.id.tv_NongyouCircle));
        Screens.until("the kept post", () -> rows((ListView) collect.findViewById(R.id.lv_collect_nongyouquan)) == 1, 20000);
        ListView posts = collect.findViewById(R.id.lv_collect_nongyouquan);
        assertEquals("今年麦子长势好", ((TextView) Screens.row(posts, 1).findViewById(R.id.tv_collect_nongyouquan_content)).getText().toString());
        tap(Screens.row(posts, 1).findViewById(R.id.iv_collect_nongyouquan_delete));
        Screens.until("the post let go", () -> rows(posts) == 0, 20000);
        // Same for the circle post: the backend keeps no collection record once the row is gone.
        assertTrue(backend.list("CollectionApi/AddCollection").isEmpty());
    }
}
