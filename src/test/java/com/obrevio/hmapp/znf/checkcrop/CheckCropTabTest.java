/*
 * Drives the crop-check tab under Robolectric against the backend held by the StandInServer rule,
 * whose stored questions, replies and lookup lists the screens load. Each test logs in through
 * Session, taps the tab's radio button and waits in Screens.until for a list or the tables to
 * fill; faqPage bundles that path for the FAQ tests. The @Before questions fix the rows every FAQ
 * test starts from. list and rows turn the page's ListView into one string, such as
 * "小麦倒伏如何预防=0;玉米叶片发黄怎么办=1;", so a whole list is compared in a single assertion.
 */
package com.obrevio.hmapp.znf.checkcrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MyQuestionActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.activity.NewQuestionActivity;
import com.obrevio.hmapp.znf.checkcrop.fragment.CropQuestionFragment;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectedPartDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseProvinceDB;
import com.obrevio.hmapp.znf.data.FieldTypeRecord;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

/** The crop-check tab: its lookup tables, the FAQ page and the entries of its header. */
@RunWith(RobolectricTestRunner.class)
public class CheckCropTabTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule and
     * backend, and questions put in one test do not reach another.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Backend key for asked questions; it is used both for the puts here and for reading back the
     * stored corn question's ID.
     */
    private static final String QUESTIONS = "HMApi/CropApi/AskQuestions";

    /**
     * The corn question is put first and given one reply, and the wheat question gets none; the
     * page lists the later question first, which is why every expected string starts with the
     * wheat row.
     */
    @Before
    public void twoCommonQuestions() {
        // put hands back the stored record, and its ID is what the replies carry in ForumTopicsID
        // so that they count toward this question.
        String corn = standIn.server.backend().put(QUESTIONS, CheckCropData.json("{'Content':'玉米叶片发黄怎么办','MemberName':'老王','ShowLabel':'农户'}")).get("ID").getAsString();
        answer(corn, 1);
        standIn.server.backend().put(QUESTIONS, CheckCropData.json("{'Content':'小麦倒伏如何预防','MemberName':'老赵','MemberTypeCode':'Farmer'}"));
    }

    /** Answers given to a question on the forum's web page. */
    private void answer(String question, int count) {
        // Each pass stores one Forum/Reply tied to the question by ForumTopicsID; the count shown
        // in a row follows these, going from one here to four after the test adds three more.
        for (int i = 0; i < count; i++) standIn.server.backend().put("Forum/Reply", CheckCropData.json("{'ForumTopicsID':'" + question + "','MemberID':'77'}"));
    }

    /** Logs in, opens the crop-check tab and returns its FAQ page once its list has loaded. */
    private CropQuestionFragment faqPage() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000011", "老张", "Farmer");
        main.findViewById(R.id.rb_tabCheckCrop).performClick();
        // The wait ends once both @Before questions are rows of the FAQ list; the fragment is then
        // looked up again for the caller rather than taken from inside the lambda.
        Screens.until("the two common questions", () -> Screens.rows(list(CheckCropData.page(main, CropQuestionFragment.class))) == 2, 20000);
        return CheckCropData.page(main, CropQuestionFragment.class);
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.lv_fragmentcropquestion);
    }

    /**
     * A row's fields come back joined by '/', which is turned into '=' so each entry reads
     * question=reply count; every row ends in ';'.
     */
    private static String rows(ListView list) {
        return CheckCropData.rows(list, R.id.tv_adapter_checkbyque_content, R.id.tv_adapter_checkbyque_yidacount).replace('/', '=');
    }

    @Test
    public void theFaqPageListsTheCommonQuestionsAndItsForumThreadRefreshesTheRowOnReturn() throws Exception {
        CropQuestionFragment page = faqPage();
        ListView list = list(page);
        assertEquals("小麦倒伏如何预防=0;玉米叶片发黄怎么办=1;", rows(list));

        // Position 3 is the corn question, the second question row, so two adapter positions come
        // before the first question row; it is also list(QUESTIONS).get(0) because it was put
        // first, and the refresh below moving its count from 1 to 4 confirms the match.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent forum = Session.nextStarted(page.getActivity(), 20000);
        assertEquals(MyWebViewActivity3.class.getName(), forum.getComponent().getClassName());
        String id = standIn.server.backend().list(QUESTIONS).get(0).get("ID").getAsString();
        // The forum address is built from the stored question's ID and must be followed by more
        // query parameters, hence the trailing '&' in the match.
        assertTrue(forum.getStringExtra("sendEntity"), forum.getStringExtra("sendEntity").contains(":6004/Forum/ForumDetail?sharedForumId=" + id + "&"));
        WebView web = (WebView) Session.open(MyWebViewActivity3.class, forum).findViewById(R.id.wv_mywebview3);
        // The web screen loads the sendEntity address after it has passed through
        // ServerAddress.rewrite, not the raw extra.
        assertEquals(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(forum.getStringExtra("sendEntity")), shadowOf(web).getLastLoadedUrl());

        // Three more replies while the forum is in front take the corn row from 1 to 4, and the
        // test expects that only after the main screen has come back.
        answer(id, 3);
        returnTo(page.getActivity());
        Screens.until("the row refreshed", () -> "小麦倒伏如何预防=0;玉米叶片发黄怎么办=4;".equals(rows(list)), 20000);
    }

    /** The main screen comes back to the front (stopped while another screen showed, then started again). */
    private static void returnTo(Activity main) throws Exception {
        // The five calls follow the order Android uses when an activity returns from behind
        // another one, so the page receives the same callbacks it would on a real return.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
    }

    @Test
    public void aQuestionAskedFromTheFaqPageShowsWhenTheAskScreenReturns() throws Exception {
        CropQuestionFragment page = faqPage();
        Screens.tap(page.getView().findViewById(R.id.ll_releaseQuestion));
        // The ask screen is started for a result, and the page's reload is driven by the RESULT_OK
        // handed back through receiveResult.
        Intent ask = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(NewQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // The question is stored before the result arrives, so the reload that the result triggers
        // finds three questions with the new one, which has no replies, listed first.
        standIn.server.backend().put(QUESTIONS, CheckCropData.json("{'Content':'苹果树烂根','MemberTypeCode':'Expert'}"));
        shadowOf(page.getActivity()).receiveResult(ask, Activity.RESULT_OK, null);
        Screens.until("the new question listed", () -> "苹果树烂根=0;小麦倒伏如何预防=0;玉米叶片发黄怎么办=1;".equals(rows(list(page))), 20000);
    }

    @Test
    public void theFaqHeaderOpensMyQuestionsAndTheExpertList() throws Exception {
        CropQuestionFragment page = faqPage();
        Screens.tap(page.getView().findViewById(R.id.ll_myQuestion));
        // My questions only has to open from the intent the header started; its contents are not
        // checked.
        Session.open(MyQuestionActivity.class, Session.nextStarted(page.getActivity(), 20000));
        Screens.tap(page.getView().findViewById(R.id.ll_proficient));
        Intent experts = Session.nextStarted(page.getActivity(), 20000);
        WebView web = (WebView) Session.open(MyWebViewActivity.class, experts).findViewById(R.id.wv_tabIndex);
        // The expert list is a web page under the server's own base URL.
        assertEquals(standIn.server.url() + "/ExpertList/Index", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void openingTheTabStoresTheLookupListsTheServersHandOut() throws Exception {
        // These are the lookup lists the tab downloads when it opens, matching the counts waited
        // on below: two field types, four plant types, provinces led by 山东省, and two affected
        // parts.
        CheckCropData.lookups(standIn.server.backend());
        MainActivity main = Session.loggedIn(standIn, "13800000011", "老张", "Farmer");
        main.findViewById(R.id.rb_tabCheckCrop).performClick();
        // This is the same xUtils database that HMApplication configures, so the test reads what
        // the app wrote.
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        // Provinces only have to be non-empty for the wait to end; the name of the first province
        // is checked afterwards.
        Screens.until("the lookup lists stored", () -> db.findAll(FieldTypeRecord.class).size() == 2 && db.findAll(PlantTypeMenuDb.class).size() == 4
                && !db.findAll(CheckCropBaseProvinceDB.class).isEmpty() && db.findAll(CheckCropBaseAffectedPartDB.class).size() == 2, 20000);
        assertEquals(2, db.findAll(FieldTypeRecord.class).size());
        assertEquals(4, db.findAll(PlantTypeMenuDb.class).size());
        assertEquals("山东省", db.findAll(CheckCropBaseProvinceDB.class).get(0).getName());
        assertEquals(2, db.findAll(CheckCropBaseAffectedPartDB.class).size());
    }
}
