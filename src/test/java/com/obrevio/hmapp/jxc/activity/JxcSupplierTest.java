/*
 * Runs a supplier through its whole life cycle against the StandInServer rule's backend, which is
 * seeded with the place data and one supplier. The test adds a dealer-type supplier through the
 * add form and its type and place choosers, refreshes the list and opens the new row as a detail
 * view. It then switches the detail to edit and saves a new phone, and finally deletes the
 * supplier by long press. The list activity stays alive the whole time and each later screen is
 * opened from the intent it starts, so every step builds on the one before. Backend entries are
 * read by index: 0 is the seeded supplier and 1 is the one added here.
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

/** The suppliers tile: a supplier added (type, place), listed, shown, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class JxcSupplierTest {
    /**
     * The phone this test enters with; it differs from the numbers the other tests shown here use.
     */
    private static final String PHONE = "13800000033";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aSupplierIsAddedShownEditedAndDeleted() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        JxcScreens.holdPlaces(standIn);
        // This seeded supplier is the list's only row before the add and the one row left after
        // the delete.
        JxcScreens.hold(standIn, "Supplier/Get_Suppliers", "{Type:'0',Name:'江北农化有限公司',ContactName:'周经理',MobilePhone:'13600000001'}");
        ActivityController<JxcSupplierListActivity> listScreen = JxcScreens.tile(main, "供应商管理", JxcSupplierListActivity.class);
        RecyclerView list = JxcScreens.laidOut(listScreen.get(), R.id.recy_supplier_list);
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());

        Screens.tap(((CustomTopBar) listScreen.get().findViewById(R.id.customTb_topBar)).getRightTextView());
        // The top bar's right text starts the add form; getNextStartedActivity takes that intent
        // from the list's shadow.
        JxcSupplierAddActivity form = Session.open(JxcSupplierAddActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        CustomTopBar bar = form.findViewById(R.id.customTb_topBar);
        // A new form defaults the type to 厂家. Saving with no name then gives the 请输入供应商名称 toast.
        assertEquals("厂家", JxcScreens.text(form, R.id.hiv_supplier_add_type));
        Screens.tap(bar.getRightTextView());
        assertEquals("请输入供应商名称", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.hiv_supplier_add_type).performClick();
        // The type picker is started for a result, so its reply is routed back to the form with
        // JxcScreens.answer, using this same request intent.
        Intent typeRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcSelectSupplierTypeActivity types = Session.open(JxcSelectSupplierTypeActivity.class, typeRequest);
        types.findViewById(R.id.tv_select_supplier_supplier).performClick();
        JxcScreens.answer(form, typeRequest, types);
        assertEquals("经销商", JxcScreens.text(form, R.id.hiv_supplier_add_type));
        JxcScreens.type(form, R.id.hiv_supplier_add_supplier_name, "济南丰收农资");
        JxcScreens.type(form, R.id.hiv_supplier_add_contacts_name, "孙经理");
        JxcScreens.type(form, R.id.hiv_supplier_add_contacts_phone, "13600000002");
        form.findViewById(R.id.hiv_supplier_add_address).performClick();
        // choosePlace completes the place choice; the saved record's City and the detail's address
        // line are checked against it below.
        JxcScreens.choosePlace();
        JxcScreens.type(form, R.id.hiv_supplier_add_address_details, "工业北路8号");
        Screens.tap(bar.getRightTextView());
        // The form finishing is the signal that the save went through; the test waits up to 20 s
        // for it.
        Screens.until("the form sent and closed", form::isFinishing, 20000);
        assertTrue(form.isFinishing());
        // Index 1 is the new entry after the seeded one; Type 1 is what the backend keeps for the
        // 经销商 chosen above.
        JsonObject kept = standIn.server.backend().list("Supplier/Get_Suppliers").get(1);
        assertEquals("1", kept.get("Type").getAsString());
        assertEquals("3701", kept.get("City").getAsString());

        // The list shows the new supplier once pulled down.
        JxcScreens.pullDown(listScreen.get().findViewById(R.id.tlrfl_refresh), list);
        // After the refresh the list holds both suppliers, with the new one expected at row 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("济南丰收农资", ((TextView) JxcScreens.row(list, 0).findViewById(R.id.tv_item_supplier_supplier_name)).getText().toString());

        // Tapping a row reopens the add screen, which the test expects in detail mode, titled
        // 供应商详情, with its fields loaded from the record.
        JxcScreens.row(list, 0).performClick();
        JxcSupplierAddActivity shown = Session.open(JxcSupplierAddActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        Screens.until("the supplier's detail", () -> "孙经理".equals(JxcScreens.text(shown, R.id.hiv_supplier_add_contacts_name)), 20000);
        CustomTopBar shownBar = shown.findViewById(R.id.customTb_topBar);
        assertEquals("供应商详情", shownBar.getMidTextView().getText().toString());
        assertEquals("孙经理", JxcScreens.text(shown, R.id.hiv_supplier_add_contacts_name));
        assertEquals("山东省 济南市 历城区", JxcScreens.text(shown, R.id.hiv_supplier_add_address));
        // The same right text first switches detail to edit mode (title 编辑供应商); the second tap
        // saves the changed phone.
        Screens.tap(shownBar.getRightTextView());
        assertEquals("编辑供应商", shownBar.getMidTextView().getText().toString());
        JxcScreens.type(shown, R.id.hiv_supplier_add_contacts_phone, "13600000009");
        Screens.tap(shownBar.getRightTextView());
        Screens.until("the record sent and closed", shown::isFinishing, 20000);
        assertTrue(shown.isFinishing());
        // The edit is expected to update entry 1 in place; after the delete the backend holds 1
        // supplier, so it had 2 here.
        assertEquals("13600000009", standIn.server.backend().list("Supplier/Get_Suppliers").get(1).get("MobilePhone").getAsString());

        // A long press asks for confirmation. Once it is confirmed the list drops back to the
        // seeded row and the backend keeps one entry.
        JxcScreens.row(list, 0).performLongClick();
        JxcScreens.confirm();
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, standIn.server.backend().list("Supplier/Get_Suppliers").size());
    }
}
