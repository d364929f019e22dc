package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.tap;
import static com.obrevio.hmapp.Session.memberId;
import static com.obrevio.hmapp.znf.activity.QuestionListsTest.question;
import static com.obrevio.hmapp.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.znf.entity.QuestionListAlreadyBean;
import com.obrevio.hmapp.znf.entity.QuestionListStayBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** B10: an expert opens the new questions from the home panel, answers one on its forum page and finds it among the answered. */
@RunWith(RobolectricTestRunner.class)
public class ExpertQuestionsTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    static void reply(Backend backend, JsonObject question, String memberId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ForumTopicsID", question.get("ID").getAsString());
        answer.addProperty("MemberID", memberId);
        backend.put("Forum/Reply", answer);
    }

    @Test
    public void theExpertAnswersANewQuestionAndItMovesToTheAnswered() throws Exception {
        Backend backend = standIn.server.backend();
        MainActivity main = Session.loggedIn(standIn, "13800000014", "刘专家", "Expert");
        String expert = memberId(standIn, "13800000014");
        JsonObject open = question(backend, "9", "老李", "桃树流胶");
        // Answered by a member other than the expert. The unanswered list later holds exactly two
        // rows, so this question is expected to drop out of it.
        reply(backend, question(backend, "9", "老李", "别人答过的"), "55");
        reply(backend, question(backend, "8", "老周", "我答过的"), expert);
        JsonObject newest = question(backend, "8", "老周", "西瓜蔓枯病");
        // Gives the logged-in main screen half a second to settle before its tile is tapped.
        Session.settle(500);
        tap(main.findViewById(R.id.rl_tabindex_expert_newquestion));
        Intent started = Session.nextStarted(main, 20000);
        assertEquals(QuestionListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<QuestionListActivity> screen = Robolectric.buildActivity(QuestionListActivity.class, started).setup();
        QuestionListActivity questions = screen.get();
        ListView stay = questions.findViewById(R.id.lv_questionliststay);
        // Data rows are read from position 1 onward, so position 0 belongs to something other than
        // the two questions. The newest question comes first.
        Screens.until("the two unanswered questions", () -> rows(stay) == 2, 20000);
        assertEquals("西瓜蔓枯病", ((QuestionListStayBean) stay.getItemAtPosition(1)).getContent());
        assertEquals("桃树流胶", ((QuestionListStayBean) stay.getItemAtPosition(2)).getContent());

        // Position 2 is the question stored as "open". The forum page it starts must carry that
        // question's ID as sharedForumId.
        stay.performItemClick(null, 2, 2);
        Intent page = Session.nextStarted(questions, 20000);
        assertEquals(MyWebViewActivity3.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("sendEntity").contains("sharedForumId=" + open.get("ID").getAsString()));
        // The reply is stored only after the forum page has been started, so the list sees it only
        // after it reloads.
        reply(backend, open, expert);
        // Takes the list screen through pause, stop, restart and resume, so that it fetches again
        // and shows the new reply count.
        screen.pause().stop().restart().start().resume();
        Screens.until("the answer counted", () -> "1".equals(((TextView) Screens.row(stay, 2).findViewById(R.id.tv_adapter_checkbyque_yidacount)).getText().toString()), 20000);

        // Follows the newest question. The backend's first attention record must then carry that
        // question's ID.
        tap(Screens.row(stay, 1).findViewById(R.id.ll_byquestion_addattention));
        Screens.until("the question followed", () -> "已关注".equals(((TextView) Screens.row(stay, 1).findViewById(R.id.tv_guanzhu)).getText().toString()), 20000);
        assertEquals(newest.get("ID").getAsString(), backend.list("MemberApi/Attention").get(0).get("ForumTopicsID").getAsString());

        // Switches to the answered tab. The expected rows are the older answer plus the question
        // just answered. The question answered by member "55" is not expected here.
        tap(questions.findViewById(R.id.rb_questionlist_already));
        Screens.until("the two answered questions", () -> rows((ListView) questions.findViewById(R.id.lv_questionlistalready)) == 2, 20000);
        ListView already = questions.findViewById(R.id.lv_questionlistalready);
        assertEquals("我答过的", ((QuestionListAlreadyBean) already.getItemAtPosition(1)).getContent());
        assertEquals("桃树流胶", ((QuestionListAlreadyBean) already.getItemAtPosition(2)).getContent());
    }
}
