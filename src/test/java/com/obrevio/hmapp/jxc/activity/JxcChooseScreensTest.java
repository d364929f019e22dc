/*
 * Exercises choosers that forms start for a result: the fee and customer choosers of the wholesale
 * form, the two-level goods class chooser of the other-goods form, and the paged product picker.
 * Each test signs in, holds records on the StandInServer for the path the chooser loads, and
 * builds the form directly with Robolectric. It then takes the intent the form started, opens the
 * chooser with it through Session.open, acts on its rows and hands the result back with
 * JxcScreens.answer. The checks cover how many rows a chooser shows, which tests its filtering by
 * type or parent, and what the form shows once answered.
 */
package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three choice screens the order and goods forms open: fee items, customers, goods classes. */
@RunWith(RobolectricTestRunner.class)
public class JxcChooseScreensTest {
    /**
     * Account phone passed to JxcScreens.enter in each test.
     */
    private static final String PHONE = "13800000004";

    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Shorthand for JxcScreens.hold on this test's server: the record is queued under the given
     * path for the screens to load.
     */
    private void hold(String path, String json) {
        JxcScreens.hold(standIn, path, json);
    }

    @Test
    public void theWholesaleFormTakesTheTickedFeesAndThePickedCustomer() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        // Three fee items, all of DataType Cost, so the chooser is expected to list all three.
        hold("BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'11',Name:'运费',DataType:'Cost'}");
        hold("BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'12',Name:'装卸费',DataType:'Cost'}");
        hold("BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'13',Name:'包装费',DataType:'Cost'}");
        // Two customers of CustomerType 1 and, below, one of type 0; a chooser asked for type 1
        // should list only the first two.
        hold("Customer/GetCustomerList", "{CustomerID:'21',Name:'东村农资店',Contact:'李四',Mobile:'13700000001',CustomerType:'1'}");
        hold("Customer/GetCustomerList", "{CustomerID:'22',Name:'西村合作社',Contact:'王五',Mobile:'13700000002',CustomerType:'1'}");
        hold("Customer/GetCustomerList", "{CustomerID:'23',Name:'散户',Contact:'赵六',Mobile:'13700000003',CustomerType:'0'}");
        // The form is built directly with the type extra set to Currency, so no main screen is
        // opened to reach it.
        Intent formIntent = new Intent(RuntimeEnvironment.getApplication(), JxcWholesaleAddActivity.class).putExtra("type", "Currency");
        JxcWholesaleAddActivity form = Robolectric.buildActivity(JxcWholesaleAddActivity.class, formIntent).setup().get();
        // Lets the form's start-up requests finish before its views are tapped.
        Session.settle(1000);

        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_cost));
        Intent costRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        JxcChooseCostActivity costs = Session.open(JxcChooseCostActivity.class, costRequest);
        Screens.until("the three fees", () -> JxcScreens.laidOut(costs, R.id.rcy_choose_cost).getAdapter().getItemCount() == 3, 20000);
        RecyclerView costList = JxcScreens.laidOut(costs, R.id.rcy_choose_cost);
        assertEquals(3, costList.getAdapter().getItemCount());
        // Ticks rows 0 and 2 and leaves the middle fee unticked; the form's fee list should then
        // hold exactly those two.
        JxcScreens.row(costList, 0).performClick();
        JxcScreens.row(costList, 2).performClick();
        // The chooser's confirm text returns the ticked fees as its result.
        Screens.tap(costs.findViewById(R.id.right_text));
        JxcScreens.answer(form, costRequest, costs);
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.rc_wholesale_add_choose_cost)).getAdapter().getItemCount());

        Screens.tap(form.findViewById(R.id.tv_wholesale_add_customer_name));
        Intent customerRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form asks for customers of TYPE "1", the same value as the CustomerType of the two
        // held wholesale customers.
        assertEquals("1", customerRequest.getStringExtra("TYPE"));
        JxcChooseCustomerManageActivity customers = Session.open(JxcChooseCustomerManageActivity.class, customerRequest);
        Screens.until("the two customers", () -> JxcScreens.laidOut(customers, R.id.rc_jxc_choose_customer_manage).getAdapter().getItemCount() == 2, 20000);
        RecyclerView customerList = JxcScreens.laidOut(customers, R.id.rc_jxc_choose_customer_manage);
        assertEquals(2, customerList.getAdapter().getItemCount());
        // Row 1 shows 李四, the contact of the first held customer, so this list shows the
        // later-held customer first.
        TextView contact = JxcScreens.row(customerList, 1).findViewById(R.id.tv_item_choose_customer_name);
        assertEquals("李四", contact.getText().toString());
        JxcScreens.row(customerList, 1).performClick();
        JxcScreens.answer(form, customerRequest, customers);
        // The form shows the chosen customer's Name, not the contact shown in the chooser's row.
        assertEquals("东村农资店", ((TextView) form.findViewById(R.id.tv_wholesale_add_customer_name)).getText().toString());
    }

    @Test
    public void theGoodsFormTakesAClassChosenTwoLevelsDown() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        // The product categories; the pesticide tree ("农药" and below) is not the general goods'.
        for (String category : new String[]{"{ID:'1',Name:'农机',ParentID:'0'}", "{ID:'2',Name:'肥料',ParentID:'0'}", "{ID:'3',Name:'复合肥',ParentID:'2'}",
                "{ID:'4',Name:'有机肥',ParentID:'2'}", "{ID:'5',Name:'农药',ParentID:'0'}", "{ID:'6',Name:'杀虫剂',ParentID:'5'}"}) {
            // Each category is held as its own record; ParentID 0 marks a top level and the others
            // name their parent's ID.
            hold("T_ProductCategory/Get_ProductCategory", category);
        }
        JxcOtherCommodityEditActivity form = Robolectric.buildActivity(JxcOtherCommodityEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcOtherCommodityEditActivity.class)).setup().get();
        Session.settle(500);
        form.findViewById(R.id.hiv_other_commodity_edit_classification).performClick();
        JxcChooseClassificationCommonActivity roots = Session.open(JxcChooseClassificationCommonActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent);
        // Three records have ParentID 0, yet only two rows are expected: 农机 and 肥料, with 农药 left
        // out.
        Screens.until("the two top categories", () -> JxcScreens.laidOut(roots, R.id.rc_jxc_choose_classification).getAdapter().getItemCount() == 2, 20000);
        RecyclerView rootList = JxcScreens.laidOut(roots, R.id.rc_jxc_choose_classification);
        assertEquals(2, rootList.getAdapter().getItemCount());
        // Confirming with nothing ticked chooses nothing.
        Screens.tap(roots.findViewById(R.id.right_text));
        // With no tick the chooser neither finishes nor answers the form.
        assertFalse(roots.isFinishing());

        // Tapping the name text of row 1 (肥料) opens the same chooser one level down, started
        // plainly rather than for a result.
        JxcScreens.row(rootList, 1).findViewById(R.id.tv_item_choose_classification).performClick();
        JxcChooseClassificationCommonActivity children = Session.open(JxcChooseClassificationCommonActivity.class,
                shadowOf(roots).getNextStartedActivity());
        RecyclerView childList = JxcScreens.laidOut(children, R.id.rc_jxc_choose_classification);
        // No wait here: the two children of 肥料, 复合肥 and 有机肥, are expected as soon as the level
        // opens.
        assertEquals(2, childList.getAdapter().getItemCount());
        // Tapping the row's rl_item_choose_model area ticks row 0 (复合肥) instead of opening a
        // deeper level.
        JxcScreens.row(childList, 0).findViewById(R.id.rl_item_choose_model).performClick();
        Screens.tap(children.findViewById(R.id.right_text));

        // Confirming at the child level finishes both levels, so the choice reaches the form
        // through the root chooser.
        assertTrue(children.isFinishing());
        assertTrue(roots.isFinishing());
        // The form shows the child's name, two levels below the top.
        assertEquals("复合肥", ((HandyInputView) form.findViewById(R.id.hiv_other_commodity_edit_classification)).getInputCenterText().toString());
    }

    @Test
    public void pullingUpTheProductPickerAddsTheNextPageOnce() throws Exception {
        JxcScreens.enter(standIn, PHONE);
        // Twelve products are held and the first page shows ten, so a second page of two remains.
        for (int i = 1; i <= 12; i++) hold("Product/Get_Products", "{CustomerName:'商品" + i + "',SalesPrice:'10',Specification:'1'}");
        JxcChooseProductActivity picker = Session.open(JxcChooseProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcChooseProductActivity.class));
        Screens.until("the first page", () -> JxcScreens.rows(picker, R.id.rc_jxc_choose_product_manage) == 10, 20000);

        // Pull the list up, as a user loads more (all ten rows show, so the list itself cannot scroll).
        View refresh = picker.findViewById(R.id.tlrfl_refresh);
        // Gives the refresh layout a real size; touch events are routed by view bounds, and a view
        // that was never laid out has none.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 6000);
        // The move goes 60 dp up from y 1000: 60 times density in pixels, e.g. 60 px at density
        // 1.0 or 180 px at density 3.0.
        float y = 1000, density = refresh.getResources().getDisplayMetrics().density;
        // All three events share one down time and are 10 ms apart, so they form one gesture:
        // down, move, up.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, y - 60 * density, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, y - 60 * density, 0));
        // Waits for any change from ten rows; the assert that follows then requires twelve, so
        // loading the page twice (22) or replacing the page (2) both fail.
        Screens.until("the next page", () -> JxcScreens.rows(picker, R.id.rc_jxc_choose_product_manage) != 10, 20000);

        RecyclerView list = JxcScreens.laidOut(picker, R.id.rc_jxc_choose_product_manage);
        assertEquals(12, list.getAdapter().getItemCount());
        // Twelve distinct names show that the second page added the two remaining products and did
        // not repeat rows from the first page.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < 12; i++) names.add(JxcScreens.text(JxcScreens.row(list, i), R.id.tv_item_choose_product_name));
        assertEquals(12, names.size());
    }
}
