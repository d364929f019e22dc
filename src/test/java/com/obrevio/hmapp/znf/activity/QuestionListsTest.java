/*
 * Runs two question-list flows in Robolectric against the StandInServer backend. Questions go
 * straight into the backend through question(), the app is logged in with Session, and each new
 * screen is built from the Intent its caller started. Assertions read list rows and then check the
 * records the app wrote back into backend collections such as MemberApi/Attention and
 * FocusOnApi/AddFocusOn. Lists fill asynchronously, so every check polls with Screens.until for up
 * to 20 seconds, and each test logs in with its own phone numbers.
 */
package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.rows;
import static com.obrevio.hmapp.Screens.tap;
import static com.obrevio.hmapp.Session.memberId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.znf.entity.MyQuestionBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** C2 and C7: my questions with their answers, and following a question from its list row and in my follows. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListsTest {
    /**
     * A JUnit rule, so it wraps each test; every backend read and write below goes through
     * standIn.server.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** A question as the stand-in keeps an asked one. */
    static JsonObject question(Backend backend, String memberId, String name, String content) {
        // Builds the fields an asked question carries and stores it under CropApi/AskQuestions;
        // callers read "ID" from the returned object to match it against what the app later sends
        // or shows.
        JsonObject q = new JsonObject();
        q.addProperty("MemberID", memberId);
        q.addProperty("MemberName", name);
        q.addProperty("MemberTypeCode", "Farmer");
        q.addProperty("ShowLabel", "农户");
        q.addProperty("ThumbnailPortrait", "");
        q.addProperty("Content", content);
        q.addProperty("CreateTime", "2024-05-01 08:00:00");
        q.add("CropsCheckCasesImage", new JsonArray());
        return backend.put("CropApi/AskQuestions", q);
    }

    @Test
    public void myQuestionsShowOnlyMineWithTheirAnswersAndCanBeFollowed() throws Exception {
        Backend backend = standIn.server.backend();
        // Logs in as a Farmer and returns the MainActivity; memberId then looks up the same
        // account's ID so the seeded questions belong to it.
        MainActivity main = Session.loggedIn(standIn, "13800000012", "老张", "Farmer");
        String me = memberId(standIn, "13800000012");
        question(backend, me, "老张", "小麦倒伏怎么办");
        // Belongs to member "9", so it must not appear in my list; that is why the wait below
        // expects exactly two rows.
        question(backend, "9", "老李", "别人的问题");
        JsonObject second = question(backend, me, "老张", "苹果树烂根");
        // Opens the crop-check tab; the one-second settle gives it time to lay out before
        // ll_myQuestion is tapped.
        tap(main.findViewById(R.id.rb_tabCheckCrop));
        Session.settle(1000);
        tap(main.findViewById(R.id.ll_myQuestion));
        // Waits up to 20000 ms for the Intent main starts; Robolectric does not launch it, so the
        // next lines build the activity from it.
        Intent opened = Session.nextStarted(main, 20000);
        assertEquals(MyQuestionActivity.class.getName(), opened.getComponent().getClassName());
        // The controller is kept so the test can drive this screen's lifecycle itself later.
        ActivityController<MyQuestionActivity> screen = Robolectric.buildActivity(MyQuestionActivity.class, opened).setup();
        MyQuestionActivity mine = screen.get();
        ListView list = mine.findViewById(R.id.xlv_myQuestion);
        // Positions 1 and 2 hold the two questions and position 0 is not one of them; the question
        // added last ("苹果树烂根") is expected first.
        Screens.until("my two questions", () -> rows(list) == 2, 20000);
        assertEquals("苹果树烂根", ((MyQuestionBean) list.getItemAtPosition(1)).getContent());
        assertEquals("小麦倒伏怎么办", ((MyQuestionBean) list.getItemAtPosition(2)).getContent());

        // Clicks position 1, the later question, whose ID the detail link must carry.
        list.performItemClick(null, 1, 1);
        Intent detail = Session.nextStarted(mine, 20000);
        assertEquals(MyWebViewActivity3.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("sendEntity").contains("/Forum/ForumDetail?sharedForumId=" + second.get("ID").getAsString()));
        // Adds a reply to that question from another member directly in the backend, as if someone
        // answered it.
        JsonObject answer = new JsonObject();
        answer.addProperty("ForumTopicsID", second.get("ID").getAsString());
        answer.addProperty("MemberID", "77");
        backend.put("Forum/Reply", answer);
        // Takes the screen through pause, stop, restart, start and resume, so it loads its list
        // again and can show the new reply's count.
        screen.pause().stop().restart().start().resume();
        Screens.until("the answer counted", () -> "1".equals(((TextView) Screens.row(list, 1).findViewById(R.id.tv_adapter_checkbyque_yidacount)).getText().toString()), 20000);

        // Taps the follow control on the same row; the label change alone is not enough, so the
        // next check also reads the first MemberApi/Attention record for this question's ID.
        tap(Screens.row(list, 1).findViewById(R.id.ll_byquestion_addattention));
        Screens.until("the question followed", () -> "已关注".equals(((TextView) Screens.row(list, 1).findViewById(R.id.tv_guanzhu)).getText().toString()), 20000);
        assertEquals(second.get("ID").getAsString(), backend.list("MemberApi/Attention").get(0).get("ForumTopicsID").getAsString());
    }

    @Test
    public void aQuestionFollowedFromTheListAndAFollowedPersonShowInMyFollowsUntilUnfollowed() throws Exception {
        Backend backend = standIn.server.backend();
        // Creates the account that is followed as a person later in this test.
        backend.addAccount("13800000099", "x", "老李", "Farmer");
        question(backend, "9", "老李", "葡萄裂果");
        JsonObject followed = question(backend, "9", "老李", "大棚黄瓜白粉病");
        MainActivity main = Session.loggedIn(standIn, "13800000013", "老赵", "Farmer");
        tap(main.findViewById(R.id.rb_tabCheckCrop));
        // rows() counts the question rows in the crop tab's list, which should be just these two.
        Screens.until("the two questions", () -> rows((ListView) main.findViewById(R.id.lv_fragmentcropquestion)) == 2, 20000);
        ListView list = main.findViewById(R.id.lv_fragmentcropquestion);
        // Row 2 is expected to be the second question added, as the ID assertion two lines down
        // confirms.
        tap(Screens.row(list, 2).findViewById(R.id.ll_byquestion_addattention));
        Screens.until("the question followed", () -> "已关注".equals(((TextView) Screens.row(list, 2).findViewById(R.id.tv_guanzhu)).getText().toString()), 20000);
        assertEquals(followed.get("ID").getAsString(), backend.list("MemberApi/Attention").get(0).get("ForumTopicsID").getAsString());

        // The person follow is put straight into FocusOnApi/AddFocusOn rather than made through
        // the UI; the my-follows screen must then list it.
        JsonObject person = new JsonObject();
        person.addProperty("MemberID", memberId(standIn, "13800000013"));
        person.addProperty("BeFocusOnID", memberId(standIn, "13800000099"));
        person.addProperty("BeIdentityCode", "Farmer");
        backend.put("FocusOnApi/AddFocusOn", person);
        tap(main.findViewById(R.id.rb_tabMy));
        Session.settle(500);
        tap(main.findViewById(R.id.tv_myFragment_myAttention));
        // Session.open builds the MyAttentionActivity from the Intent that main started.
        MyAttentionActivity follows = Session.open(MyAttentionActivity.class, Session.nextStarted(main, 20000));
        ListView people = follows.findViewById(R.id.lv_attention_person);
        Screens.until("the followed person", () -> rows(people) == 1, 20000);
        assertEquals("老李", ((TextView) Screens.row(people, 1).findViewById(R.id.tv_attention_name)).getText().toString());
        // Unfollowing must remove both the row and the backend record, which the empty-list check
        // below confirms.
        tap(Screens.row(people, 1).findViewById(R.id.btn_attention_closeAttention));
        Screens.until("the person unfollowed", () -> rows(people) == 0, 20000);
        assertTrue(backend.list("FocusOnApi/AddFocusOn").isEmpty());
        // Switches to the followed-questions view; its list is read with getCount() and row index
        // 0, unlike the people list, which uses rows() and row 1.
        tap(follows.findViewById(R.id.tv_common_interluocution));
        Screens.until("the followed question", () -> ((ListView) follows.findViewById(R.id.lv_myAttention)).getCount() == 1, 20000);
        ListView topics = follows.findViewById(R.id.lv_myAttention);
        assertEquals("大棚黄瓜白粉病", ((TextView) Screens.row(topics, 0).findViewById(R.id.tv_attention_content)).getText().toString());
        // Unfollowing the question must empty MemberApi/Attention as well as the list.
        tap(Screens.row(topics, 0).findViewById(R.id.btn_attention_closeAttention));
        Screens.until("the question unfollowed", () -> topics.getCount() == 0, 20000);
        assertTrue(backend.list("MemberApi/Attention").isEmpty());
    }
}
