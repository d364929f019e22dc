package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.znf.zxing.CodeCamera;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper for the inventory module's stock screens: a dealer logged in to the module as its entry leaves the app,
 * the shop the stand-in holds (warehouses, a supplier, a customer, products), and lists, rows and choosers as a user
 * meets them.
 */
final class StockDesk {
    static final String PHONE = "13800000018";

    private StockDesk() {
    }

    /** A dealer logged in to the inventory module (its entry's intent, as the dealer tile's route builds it). */
    static void loggedIn(StandInServer standIn) throws Exception {
        JxcEntryTest.useTheInventoryKey();
        standIn.server.backend().addAccount(PHONE, new com.obrevio.hmapp.znf.util.AesCipher().encrypt(Session.PASSWORD), "钱老板", "Dealer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JxcMainActivity.class)
                .putExtra("username", PHONE).putExtra("password", Session.PASSWORD).putExtra("isSalesman", false);
        Robolectric.buildActivity(JxcMainActivity.class, intent).setup();
        Session.settle(1500);
    }

    static JsonObject hold(StandInServer standIn, String path, String json) {
        return standIn.server.backend().put(path, new JsonParser().parse(json).getAsJsonObject());
    }

    /** Two warehouses, a supplier, a customer, a clerk and two products (a bottled pesticide, a bag of fertiliser). */
    static void shop(StandInServer standIn) {
        hold(standIn, "T_StoreHouse/Get_StoreHouses", "{ID:'301',Name:'一号仓库',Code:'CK01'}");
        hold(standIn, "T_StoreHouse/Get_StoreHouses", "{ID:'302',Name:'二号仓库',Code:'CK02'}");
        hold(standIn, "Supplier/Get_Suppliers", "{ID:'401',Name:'丰收农资公司',ContactName:'孙经理',MobilePhone:'13900000401'}");
        hold(standIn, "Customer/GetCustomerList", "{ID:'501',CustomerID:'501',Name:'东村农资店',Contact:'李四',Mobile:'13700000501',CustomerType:'1'}");
        hold(standIn, "Account/GetAccountForAPP", "{ID:'601',Name:'周会计',Mobile:'13600000601',PosName:'会计'}");
        product(standIn, "701", "吡虫啉", "6901234567001", "瓶", "12.5");
        product(standIn, "702", "复合肥", "6901234567002", "袋", "80");
    }

    /** Stock the stand-in holds in a warehouse (the records the stock list reads). */
    static void stock(StandInServer standIn, String house, String product, int num) {
        hold(standIn, "StoreHouseProduct/AppStoreHouseProductNumberList", "{StoreHouseID:'" + house + "',ProductID:'" + product + "',Num:'" + num + "'}");
    }

    static String stockOf(StandInServer standIn, String house, String product) {
        for (JsonObject s : standIn.server.backend().list("StoreHouseProduct/AppStoreHouseProductNumberList")) {
            if (s.get("StoreHouseID").getAsString().equals(house) && s.get("ProductID").getAsString().equals(product)) return s.get("Num").getAsString();
        }
        return "0";
    }

    /** A catalogue product ({data, category}, as the commodity list holds it) with one packing unit. */
    static void product(StandInServer standIn, String id, String name, String traceCode, String unit, String price) {
        hold(standIn, "Product/Get_Products", "{ID:'" + id + "',data:{ID:'" + id + "',ProductID:'" + id + "',Name:'" + name + "',CustomerName:'" + name
                + "',ProductCode:'P" + id + "',TraceCode:'" + traceCode + "',PackingUnit:'" + unit + "',Specification:'500ml',PurchasePrice:'" + price
                + "',WholesalePrice:'" + price + "',SalesPrice:'" + price + "'},category:[{ID:'0',Name:'" + unit + "',Capacity:'1',ProductID:'" + id
                + "',PurchasePrice:'" + price + "'}]}");
    }

    /** A list laid out on a phone-sized screen. */
    static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** A row as it shows now (a change redraws the list). */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the last tap started (earlier starts, already followed, are passed over). */
    static Intent started(Activity screen) {
        Intent last = null;
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) last = next;
        return last;
    }

    /** The chooser the last tap started for its result (taken off both of the screen's queues). */
    static Intent forResult(Activity screen) {
        started(screen);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /**
     * A code before the camera of one of the module's scan screens (the device stands in as in the dealer branch's
     * scanning tests: CodeCamera hands the camera a frame of a code the test makes). The preview surface must be up.
     */
    static void show(AbstractCaptureActivity scanner, String code) throws Exception {
        java.lang.reflect.Field camera = AbstractCaptureActivity.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        CodeCamera.show((Camera) camera.get(scanner), code);
    }

    /** The form's product chooser (its add button) lists two products; both are ticked and handed back. Returns the chooser. */
    static Activity tickedBoth(Activity form, Class<? extends Activity> chooserType) throws Exception {
        form.findViewById(R.id.iv_wholesale_add_choose_pruduct).performClick();
        Intent request = forResult(form);
        Activity chooser = Session.open(chooserType, request);
        Session.settle(1000);
        RecyclerView products = laidOut(chooser, R.id.rc_jxc_choose_product_manage);
        assertEquals(2, products.getAdapter().getItemCount());
        row(products, 0).findViewById(R.id.ll_jxc_item_choose_product).performClick();
        row(products, 1).findViewById(R.id.ll_jxc_item_choose_product).performClick();
        chooser.findViewById(R.id.tv_choose_product_ok).performClick();
        answer(form, request, chooser);
        return chooser;
    }

    /** The staff chooser that the form's field opens: its first clerk is picked and handed back. */
    static void clerkPicked(Activity form, int field) throws Exception {
        form.findViewById(field).performClick();
        Intent request = forResult(form);
        JxcChooseJbrActivity clerks = Session.open(JxcChooseJbrActivity.class, request);
        Session.settle(1000);
        row(laidOut(clerks, R.id.rc_jxc_choose_jbr), 0).findViewById(R.id.ll_jxc_item_choose_jbr_manage).performClick();
        answer(form, request, clerks);
    }

    /** The form's next step opens its confirm screen; confirmed there, the order is kept and its sheet opens. */
    static <T extends Activity> T confirmed(Activity form, Class<? extends Activity> confirmType, Class<T> sheetType) throws Exception {
        form.findViewById(R.id.tv_scanning_into_for_product).performClick();
        Activity confirm = Session.open(confirmType, started(form));
        confirm.findViewById(R.id.tv_scanning_into_for_product).performClick();
        T sheet = Session.open(sheetType, Session.nextStarted(confirm, 5000));
        Session.settle(1000);
        return sheet;
    }

    /** The chooser's answer handed back to the screen that asked, as the system does. */
    static void answer(Activity form, Intent request, Activity chooser) {
        ShadowActivity shadow = shadowOf(chooser);
        assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }
}
