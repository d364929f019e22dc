package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customers tile: the list, a customer added (type, place, ID card) and found, viewed, edited and deleted. (One routed test.) */
@RunWith(RobolectricTestRunner.class)
public class JxcCustomerTest {
    /**
     * Account phone the module is entered with.
     */
    private static final String PHONE = "13800000020";

    /**
     * Gives each test the server the module talks to, with its backend records.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Reads the contact-name text of the laid-out row at the given adapter position.
     */
    private static String contact(RecyclerView list, int position) throws Exception {
        return ((TextView) JxcScreens.row(list, position).findViewById(R.id.tv_item_customer_manage_name)).getText().toString();
    }

    @Test
    public void aFarmerIsAddedFoundEditedAndDeleted() throws Exception {
        JxcMainActivity main = JxcScreens.enter(standIn, PHONE);
        // Holds the place data that the address picker reads later in the form.
        JxcScreens.holdPlaces(standIn);
        // The one customer the list starts with; its type is "1", which the added customer's type
        // is compared against below.
        JxcScreens.hold(standIn, "Customer/GetCustomerList", "{CustomerID:'51',Name:'东村农资店',Contact:'李四',Mobile:'13700000001',CustomerType:'1'}");
        ActivityController<JxcCustomerManageActivity> listScreen = JxcScreens.tile(main, "客户管理", JxcCustomerManageActivity.class);
        RecyclerView list = JxcScreens.laidOut(listScreen.get(), R.id.rc_jxc_customer_manage);
        // Waits up to 20000 ms for the list request to be answered and bound.
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());

        // The title bar's right-hand button opens the add-customer form.
        Screens.tap(listScreen.get().findViewById(R.id.right_text));
        JxcAddCustomerActivity form = Session.open(JxcAddCustomerActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        form.findViewById(R.id.hiv_add_customer_select_type).performClick();
        // The chooser's intent is kept so its result can be delivered back to the form as the
        // answer to this request.
        Intent typeRequest = Session.nextStarted(form, 20000);
        JxcSelectCustomerTypeActivity types = Session.open(JxcSelectCustomerTypeActivity.class, typeRequest);
        types.findViewById(R.id.tv_select_customer_type_personal).performClick();
        JxcScreens.answer(form, typeRequest, types);
        // Choosing the personal type hides the customer-name field, so only contact details are
        // typed.
        assertEquals(View.GONE, form.findViewById(R.id.hiv_add_customer_customer_name).getVisibility());
        JxcScreens.type(form, R.id.hiv_add_customer_contact_name, "王五");
        JxcScreens.type(form, R.id.hiv_add_customer_contact_phone, "13700000002");
        JxcScreens.type(form, R.id.hiv_add_customer_idcards, "370102198001011230");
        // Saving with the first ID number is refused with a toast, and the form stays open.
        Screens.tap(form.findViewById(R.id.ctb_add_customer).findViewById(R.id.right_text));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // This number differs from the refused one only in its last character, and the form
        // accepts it.
        JxcScreens.type(form, R.id.hiv_add_customer_idcards, "370102198001011237");
        form.findViewById(R.id.hiv_add_customer_select_address).performClick();
        JxcScreens.choosePlace();
        assertEquals("山东省 济南市 历城区", JxcScreens.text(form, R.id.hiv_add_customer_select_address));
        JxcScreens.type(form, R.id.hiv_add_customer_detailed_address, "王家村3号");
        Screens.tap(form.findViewById(R.id.ctb_add_customer).findViewById(R.id.right_text));
        Screens.until("the form sent and closed", form::isFinishing, 20000);
        assertTrue(form.isFinishing());
        // Index 1 is the record just added, after the held customer.
        JsonObject kept = standIn.server.backend().list("Customer/GetCustomerList").get(1);
        // The personal type is sent as "0", and the chosen place is sent as its county code.
        assertEquals("0", kept.get("CustomerType").getAsString());
        assertEquals("370112", kept.get("County").getAsString());

        // Back on the list it reloads and shows two rows, with the new contact in row 0.
        JxcScreens.back(listScreen);
        Screens.until("the two rows", () -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("王五", contact(list, 0));
        EditText search = listScreen.get().findViewById(R.id.et_jxc_customer_manage_search);
        search.setText("王五");
        // The search runs on the keyboard's search action, not on the text change alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("the row", () -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals(1, list.getAdapter().getItemCount());

        JxcScreens.row(list, 0).performClick();
        JxcUpdateCustomerActivity shown = Session.open(JxcUpdateCustomerActivity.class, shadowOf(listScreen.get()).getNextStartedActivity());
        EditText phone = shown.findViewById(R.id.tv_add_customer_phone);
        assertEquals("13700000002", phone.getText().toString());
        // The detail screen shows the address without the spaces the form's picker used.
        assertEquals("山东省济南市历城区", ((TextView) shown.findViewById(R.id.tv_add_customer_address)).getText().toString());
        assertTrue(!phone.isEnabled());
        // The title button is tapped once before the phone is changed and once after, and the
        // second tap sends the record and closes the screen.
        Screens.tap(shown.findViewById(R.id.right_text));
        phone.setText("13700000009");
        Screens.tap(shown.findViewById(R.id.right_text));
        Screens.until("the record sent and closed", shown::isFinishing, 20000);
        assertTrue(shown.isFinishing());
        assertEquals("13700000009", standIn.server.backend().list("Customer/GetCustomerList").get(1).get("Mobile").getAsString());

        JxcScreens.back(listScreen);
        // A long press asks for confirmation before deleting, and confirm accepts it.
        JxcScreens.row(list, 0).performLongClick();
        JxcScreens.confirm();
        Screens.until("no rows", () -> list.getAdapter().getItemCount() == 0, 20000);
        assertEquals(0, list.getAdapter().getItemCount());
        // The list empties while the backend still keeps one record, so the list is still filtered
        // by the earlier search for the added contact.
        assertEquals(1, standIn.server.backend().list("Customer/GetCustomerList").size());
    }
}
