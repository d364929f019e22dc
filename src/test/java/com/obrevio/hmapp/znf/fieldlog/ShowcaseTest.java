/*
 * Robolectric tests of the produce showcase and of sharing a crop's show page, run against the
 * StandInServer rule through the FieldLogScreens helper. The first test seeds two crops for the
 * logged-in farmer and one crop owned by another member. It then opens the showcase from the main
 * screen, checks that only the farmer's two crops are listed with the state each row reports, and
 * taps a row to load that crop's show page. The second test goes from the field log to the show
 * page and drives the share call by hand. It then sends the post from the share screen and reads
 * it back from the backend. Every wait for a started screen or a backend answer polls for up to
 * 20000 ms.
 */
package com.obrevio.hmapp.znf.fieldlog;

import static com.obrevio.hmapp.Screens.find;
import static com.obrevio.hmapp.znf.fieldlog.FieldLogScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.ProductShowSharePublicActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.fieldlog.view.ProductShowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The produce showcase and sharing a crop's show page. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * This field must stay after standIn: field initializers run in declaration order, so
     * declaring it first would hand FieldLogScreens a null server.
     */
    private final FieldLogScreens app = new FieldLogScreens(standIn);

    @Test
    public void theShowcaseListsCropsWithRecordsAndOpensOnesShowPage() throws Exception {
        // The farmer logs in before anything is seeded, and the showcase is only opened further
        // down, so its request sees every crop and record below.
        MainActivity main = app.farmer();
        JsonObject east = app.crop(app.field("东地", "1", 0), "白菜", "201", 0);
        JsonObject west = app.crop(app.field("西地", "2", 0), "玉米", "301", 0);
        // East gets two records. The row assertion below expects 施药, the one passed with 1, rather
        // than 施肥, passed with 3; west has only its one record.
        app.record(east, "施肥", 3);
        app.record(west, "播种/覆膜", 2);
        app.record(east, "施药", 1);
        JsonObject theirs = app.field("邻家地", "1", 0), neighbours = app.crop(theirs, "小麦", "201", 0);
        // The neighbour's field and crop are given another MemberId, and the count of 2 below
        // holds only if the showcase leaves that crop out.
        theirs.addProperty("MemberId", "another farmer");
        neighbours.addProperty("MemberId", "another farmer");
        app.record(neighbours, "浇水", 0);
        main.findViewById(R.id.lin_tabindex_farmer_xiuchulai).performClick();
        // The showcase screen is built from the intent that the tile click started on main.
        ProductShowActivity show = Session.open(ProductShowActivity.class, Session.nextStarted(main, 20000));
        RecyclerView list = find(show.findViewById(R.id.srv_showPruductInfo), RecyclerView.class);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The adapter fills once the request answers, so the test polls for any item before
        // asserting the exact count.
        Screens.until("the showcase's crops", () -> adapter.getItemCount() > 0, 20000);
        assertEquals(2, adapter.getItemCount());
        // Both holders use view type 0 and are bound by hand to positions 0 and 1, so the row text
        // is checked whether or not those rows are laid out on screen.
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, 0), second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals("东地 施药", text(first.itemView, R.id.tv_fieldName) + " " + text(first.itemView, R.id.tv_fieldState));
        assertEquals("西地 播种/覆膜", text(second.itemView, R.id.tv_fieldName) + " " + text(second.itemView, R.id.tv_fieldState));
        list.scrollToPosition(1); // scrolled to, as a finger would
        // A holder for position 1 exists only after the list has laid that row out following the
        // scroll, hence the poll before the tap.
        Screens.until("the second crop's row on screen", () -> list.findViewHolderForAdapterPosition(1) != null, 20000);
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_showBtn));
        MyShowWebViewActivity page = Session.open(MyShowWebViewActivity.class, Session.nextStarted(show, 20000));
        // The expected page is the standIn base URL plus the Id of west, the crop bound at
        // position 1 whose button was tapped.
        assertEquals(standIn.server.url() + "/FieldLogShow/Index?CropId=" + west.get("Id").getAsString(),
                shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /**
     * Reads the text of the view with the given id inside a row; that view must be a TextView or
     * the cast fails.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aCropsShowPageIsSharedToTheFarmerCircle() throws Exception {
        // Only the login side effect is needed here; the returned main screen is not used.
        app.farmer();
        JsonObject crop = app.crop(app.field("东地", "1", 0), "白菜", "201", 0);
        app.record(crop, "施肥", 1);
        MyFieldLogActivity log = logOf(app.fieldLog(), 0);
        titleButton(log).performClick();
        MyShowWebViewActivity page = Session.open(MyShowWebViewActivity.class, Session.nextStarted(log, 20000));
        // The show page's title button opens a popup, and the item tapped is taken from the latest
        // popup window the application showed.
        titleButton(page).performClick();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_friend_group));
        String url = standIn.server.url() + "/FieldLogShow/Index?CropId=" + crop.get("Id").getAsString();
        // Calls the ShareWithContent method of the page's OCModel object by name, with the image,
        // link, title and content the share screen needs.
        Screens.call(page, "OCModel", "ShareWithContent", "",
                json("ImageUrl", standIn.server.url() + "/files/none.jpg", "url", url, "title", "智农丰", "content", "东地的白菜").toString());
        // Gives the app 300 ms to act on the call before the intent it started is read.
        Session.settle(300);
        ProductShowSharePublicActivity share = Session.open(ProductShowSharePublicActivity.class, Session.nextStarted(page, 20000));
        ((EditText) share.findViewById(R.id.et_friendgroup_content)).setText("今年的白菜长得好");
        Screens.tap(share.findViewById(R.id.tv_friendgrouppublic_send));
        JsonObject mine = json("MemberID", app.memberId());
        // The send completes later, so the backend feed for the farmer's member id is polled until
        // it holds a post.
        Screens.until("the shared post", () -> standIn.server.backend().ask("DynamicApi/GetAllDynamicForFriendLog", mine).getAsJsonArray("result").size() > 0, 20000);
        JsonArray posts = standIn.server.backend().ask("DynamicApi/GetAllDynamicForFriendLog", mine).getAsJsonArray("result");
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0).getAsJsonObject();
        // One assertion covers three fields. ShareLink is the show URL, and ShareTitle is the
        // content passed to the share call ("东地的白菜"), not its title. Source is "fieldLog".
        assertEquals(url + " 东地的白菜 fieldLog", post.get("ShareLink").getAsString() + " " + post.get("ShareTitle").getAsString()
                + " " + post.get("Source").getAsString());
        // After sending, the share screen starts the show page screen again.
        assertEquals(MyShowWebViewActivity.class.getName(), Session.nextStarted(share, 20000).getComponent().getClassName());
    }
}
