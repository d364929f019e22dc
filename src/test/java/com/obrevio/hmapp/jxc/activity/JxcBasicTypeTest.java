/*
 * Walks one record through the basic-types list and its edit form against the StandInServer rule.
 * The server is first given one record; a second is added through the form, found by search,
 * opened, renamed and then deleted by long press. Each step is checked on screen (row counts, top
 * bar titles, toasts) and in the backend list for BusinessBaseData/BusinessBaseDataGetList, where
 * added, edited and deleted records land. The same list controller and RecyclerView are reused
 * throughout, and the list is expected to reload each time JxcScreens.back returns to it.
 */
package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The basic types tile: a packing unit added, found, shown, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class JxcBasicTypeTest {
    /**
     * Account phone passed to JxcScreens.enter to sign in before the tile opens.
     */
    private static final String PHONE = "13800000036";

    /**
     * Gives the test its own server; standIn.server.backend() is read to see what the screens
     * sent.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Reads the name TextView of the row at the given position of the list.
     */
    private static String name(RecyclerView list, int position) throws Exception {
        return ((TextView) JxcScreens.row(list, position).findViewById(R.id.tv_item_basic_type)).getText().toString();
    }

    @Test
    public void aUnitIsAddedFoundEditedAndDeleted() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        // Held before the tile opens, so the first list load returns exactly this one record, of
        // DataType 1.
        JxcScreens.hold(standIn, "BusinessBaseData/BusinessBaseDataGetList", "{Name:'运费',DataType:'1',Source:'1'}");
        ActivityController<JxcBasicTypeListActivity> listScreen = JxcScreens.tile(main, "基础类型", JxcBasicTypeListActivity.class);
        RecyclerView list = JxcScreens.laidOut(listScreen.get(), R.id.recy_basic_type_list);
        // The assert after each wait repeats its condition, so a wait that timed out still fails
        // the test there.
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());

        // The top bar's right text opens a blank form for a new record.
        Screens.tap(((CustomTopBar) listScreen.get().findViewById(R.id.customTb_topBar)).getRightTextView());
        JxcBasicTypeEditActivity form = Session.open(JxcBasicTypeEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        CustomTopBar bar = form.findViewById(R.id.customTb_topBar);
        // This title marks add mode; a row tap later opens the same activity with the detail title
        // instead.
        assertEquals("新增基础类型", bar.getMidTextView().getText().toString());
        JxcScreens.type(form, R.id.hiv_basic_type_edit_name, "袋");
        Screens.tap(bar.getRightTextView());
        // A name alone is refused: the form stays open and toasts until a type is chosen.
        assertEquals("请选择基础类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.hiv_basic_type_edit_type).performClick();
        // The type field starts the chooser for a result; this intent both opens the chooser and
        // is the request JxcScreens.answer replies to.
        Intent typeRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcSelectBasicTypeActivity types = Session.open(JxcSelectBasicTypeActivity.class, typeRequest);
        types.findViewById(R.id.tv_select_basic_type_packing_unit).performClick();
        JxcScreens.answer(form, typeRequest, types);
        JxcScreens.type(form, R.id.hiv_basic_type_edit_remark, "编织袋");
        Screens.tap(bar.getRightTextView());
        Screens.until("the form sent and closed", form::isFinishing, 20000);
        assertTrue(form.isFinishing());
        // Index 1 is the new record, after the held one at 0; choosing the packing unit was sent
        // as DataType 2.
        assertEquals("2", standIn.server.backend().list("BusinessBaseData/BusinessBaseDataGetList").get(1).get("DataType").getAsString());

        JxcScreens.back(listScreen);
        Screens.until("the two rows", () -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, list.getAdapter().getItemCount());
        EditText search = listScreen.get().findViewById(R.id.et_jxc_customer_manage_search);
        search.setText("袋");
        // The search runs on the IME search action, not on the text change alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("袋", name(list, 0));
        // The second TextView shows the type's label for DataType 2.
        assertEquals("包装单位", ((TextView) JxcScreens.row(list, 0).findViewById(R.id.tv_item_basic_type_name)).getText().toString());

        JxcScreens.row(list, 0).performClick();
        JxcBasicTypeEditActivity shown = Session.open(JxcBasicTypeEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        Screens.until("the type's detail", () -> "编织袋".equals(JxcScreens.text(shown, R.id.hiv_basic_type_edit_remark)), 20000);
        CustomTopBar shownBar = shown.findViewById(R.id.customTb_topBar);
        assertEquals("基础类型详情", shownBar.getMidTextView().getText().toString());
        assertEquals("编织袋", JxcScreens.text(shown, R.id.hiv_basic_type_edit_remark));
        // The first tap on the right text switches the detail to editing; the tap after typing
        // saves.
        Screens.tap(shownBar.getRightTextView());
        JxcScreens.type(shown, R.id.hiv_basic_type_edit_name, "大袋");
        Screens.tap(shownBar.getRightTextView());
        Screens.until("the record sent and closed", shown::isFinishing, 20000);
        assertTrue(shown.isFinishing());
        // The rename changes the record at index 1 in place instead of adding a third one.
        assertEquals("大袋", standIn.server.backend().list("BusinessBaseData/BusinessBaseDataGetList").get(1).get("Name").getAsString());

        search.setText("");
        // Clearing the text reloads the full list; settle gives that reply time, as no single
        // count change is awaited.
        Session.settle(1000);
        // Row 0 must be the renamed record, so that after the delete the one row left is the held
        // one.
        JxcScreens.row(list, 0).performLongClick();
        JxcScreens.confirm();
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("运费", name(list, 0));
        // The backend keeps only the held record, so the delete reached the server, not only the
        // list.
        assertEquals(1, standIn.server.backend().list("BusinessBaseData/BusinessBaseDataGetList").size());
    }
}
