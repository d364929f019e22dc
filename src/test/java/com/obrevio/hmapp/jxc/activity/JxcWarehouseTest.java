/*
 * Drives the warehouse screens end to end under Robolectric, with a StandInServer rule answering
 * the app's requests from records the test holds first. One held warehouse fills the list. The add
 * form is first refused for lacking a type, then filled through the type, operator and place
 * choosers and saved, and the record the server keeps is checked. The new row is then opened,
 * edited and saved, and finally deleted by a long press, each step checked against both the list
 * and the server's kept records.
 */
package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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

/** The warehouses tile: a warehouse added (type, operator, place), listed, shown, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class JxcWarehouseTest {
    /**
     * The number JxcScreens.enter logs in with.
     */
    private static final String PHONE = "13800000034";

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method, so records held or
     * kept in one test do not reach another.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aWarehouseIsAddedShownEditedAndDeleted() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        // Records must be held before the screens that fetch them open. The two accounts feed the
        // operator chooser, and the one warehouse is the list's starting row.
        JxcScreens.holdPlaces(standIn);
        JxcScreens.hold(standIn, "Account/GetAccountForAPP", "{ID:'61',Name:'刘库管',Mobile:'13500000001',PosName:'库管'}");
        JxcScreens.hold(standIn, "Account/GetAccountForAPP", "{ID:'62',Name:'陈司机',Mobile:'13500000002',PosName:'司机'}");
        JxcScreens.hold(standIn, "T_StoreHouse/Get_StoreHouses", "{Name:'门店零售库',Type:'2',Code:'K01'}");
        ActivityController<JxcWarehouseListActivity> listScreen = JxcScreens.tile(main, "仓库管理", JxcWarehouseListActivity.class);
        RecyclerView list = JxcScreens.laidOut(listScreen.get(), R.id.recy_warehouse_list);
        // The list loads by request, so the test waits for the held warehouse to appear. The
        // assert after the wait checks the count itself.
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());

        // The top bar's right text starts the add form, which is opened here from the intent the
        // list screen started.
        Screens.tap(((CustomTopBar) listScreen.get().findViewById(R.id.customTb_topBar)).getRightTextView());
        JxcWarehouseEditActivity form = Session.open(JxcWarehouseEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        CustomTopBar bar = form.findViewById(R.id.customTb_topBar);
        JxcScreens.type(form, R.id.hiv_warehouse_edit_name, "城北批发库");
        // Saving with a name but no type is refused with the toast checked below.
        Screens.tap(bar.getRightTextView());
        assertEquals("请选择仓库类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.hiv_warehouse_edit_type).performClick();
        // The type picker is started for a result. answer hands its result back to the form
        // together with the same request intent.
        Intent typeRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcSelectWarehouseTypeActivity types = Session.open(JxcSelectWarehouseTypeActivity.class, typeRequest);
        // This choice is the one the kept record stores as Type 1, as asserted below.
        types.findViewById(R.id.tv_select_warehouse_type_entity_storehouse).performClick();
        JxcScreens.answer(form, typeRequest, types);
        assertEquals("实体批发库房", JxcScreens.text(form, R.id.hiv_warehouse_edit_type));
        form.findViewById(R.id.hiv_warehouse_edit_operator).performClick();
        Intent operatorRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcChooseJbrActivity operators = Session.open(JxcChooseJbrActivity.class, operatorRequest);
        Screens.until("the two staff", () -> JxcScreens.laidOut(operators, R.id.rc_jxc_choose_jbr).getAdapter().getItemCount() == 2, 20000);
        RecyclerView staff = JxcScreens.laidOut(operators, R.id.rc_jxc_choose_jbr);
        assertEquals(2, staff.getAdapter().getItemCount());
        JxcScreens.row(staff, 1).performClick(); // the older record, 刘库管
        JxcScreens.answer(form, operatorRequest, operators);
        // Choosing an operator also fills the phone field with that account's Mobile.
        assertEquals("13500000001", JxcScreens.text(form, R.id.hiv_warehouse_edit_phone));
        JxcScreens.type(form, R.id.hiv_warehouse_edit_code, "K02");
        form.findViewById(R.id.hiv_warehouse_edit_address).performClick();
        JxcScreens.choosePlace();
        Screens.tap(bar.getRightTextView());
        // Saving sends the record and closes the form. The server keeps it after the held
        // warehouse, at index 1, with AccountID 61 from the chosen operator and Type 1 from the
        // type picked.
        Screens.until("the form sent and closed", form::isFinishing, 20000);
        assertTrue(form.isFinishing());
        JsonObject kept = standIn.server.backend().list("T_StoreHouse/Get_StoreHouses").get(1);
        assertEquals("61", kept.get("AccountID").getAsString());
        assertEquals("1", kept.get("Type").getAsString());

        // Shown again, the list holds the new warehouse.
        JxcScreens.back(listScreen);
        // Back on the list, it reloads and the new warehouse is row 0, ahead of the held one.
        Screens.until("the two rows", () -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("城北批发库", ((TextView) JxcScreens.row(list, 0).findViewById(R.id.tv_item_warehouse_list_name)).getText().toString());
        JxcScreens.row(list, 0).performClick();
        JxcWarehouseEditActivity shown = Session.open(JxcWarehouseEditActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        // The shown screen loads the record by request, so the test waits for the operator's name.
        // Its title then reads 库房详情, and the place appears as it was chosen in the form.
        Screens.until("the warehouse's detail", () -> "刘库管".equals(JxcScreens.text(shown, R.id.hiv_warehouse_edit_operator)), 20000);
        CustomTopBar shownBar = shown.findViewById(R.id.customTb_topBar);
        assertEquals("库房详情", shownBar.getMidTextView().getText().toString());
        assertEquals("刘库管", JxcScreens.text(shown, R.id.hiv_warehouse_edit_operator));
        assertEquals("山东省 济南市 历城区", JxcScreens.text(shown, R.id.hiv_warehouse_edit_address));
        // The first tap on the right text turns the detail into an editable form. The second tap,
        // after the new name is typed, saves it, and the kept record at index 1 takes the new
        // name.
        Screens.tap(shownBar.getRightTextView());
        JxcScreens.type(shown, R.id.hiv_warehouse_edit_name, "城北一号库");
        Screens.tap(shownBar.getRightTextView());
        Screens.until("the record sent and closed", shown::isFinishing, 20000);
        assertTrue(shown.isFinishing());
        assertEquals("城北一号库", standIn.server.backend().list("T_StoreHouse/Get_StoreHouses").get(1).get("Name").getAsString());

        JxcScreens.back(listScreen);
        // A long press on row 0, the edited warehouse, asks to delete it. Confirming removes it
        // from the list and from the server, which leaves only the held warehouse.
        JxcScreens.row(list, 0).performLongClick();
        JxcScreens.confirm();
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, standIn.server.backend().list("T_StoreHouse/Get_StoreHouses").size());
    }
}
