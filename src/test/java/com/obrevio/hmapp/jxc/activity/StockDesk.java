package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.chooser;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.hold;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.laidOut;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;

/**
 * Test helper for the inventory module's stock screens: the shop the stand-in holds (warehouses, a supplier, a
 * customer, products, stock), and the product and clerk choosers and confirm screens of the stock forms.
 */
final class StockDesk {
    static final String PHONE = "13800000018";

    private StockDesk() {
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

    /** Gives a product that the stand-in holds a second unit (one more of its category) of size base units, at the given purchase price. */
    static void secondUnit(StandInServer standIn, String product, String id, String name, String size, String price) {
        for (JsonObject p : standIn.server.backend().list("Product/Get_Products")) {
            if (p.get("ID").getAsString().equals(product)) p.getAsJsonArray("category").add(new JsonParser().parse("{ID:'" + id + "',Name:'" + name
                    + "',Capacity:'" + size + "',ProductID:'" + product + "',PurchasePrice:'" + price + "'}"));
        }
    }

    /** The form's product chooser (its add button) lists two products; both are ticked and handed back. Returns the chooser. */
    static Activity tickedBoth(Activity form, Class<? extends Activity> chooserType) throws Exception {
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        Activity chooser = chooser(form, chooserType, request);
        RecyclerView products = laidOut(chooser, R.id.rc_jxc_choose_product_manage);
        Screens.until("the two rows", () -> products.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, products.getAdapter().getItemCount());
        Screens.tap(row(products, 0).findViewById(R.id.ll_jxc_item_choose_product));
        Screens.tap(row(products, 1).findViewById(R.id.ll_jxc_item_choose_product));
        Screens.tap(chooser.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], chooser);
        return chooser;
    }

    /** The staff chooser that the form's field opens: its first clerk is picked and handed back. */
    static void clerkPicked(Activity form, int field) throws Exception {
        Intent[] request = new Intent[1];
        form.findViewById(field).performClick();
        JxcChooseJbrActivity clerks = chooser(form, JxcChooseJbrActivity.class, request);
        row(clerks, R.id.rc_jxc_choose_jbr, 0).findViewById(R.id.ll_jxc_item_choose_jbr_manage).performClick();
        answer(form, request[0], clerks);
    }

    /** The form's next step opens its confirm screen; confirmed there, the order is kept and its sheet opens. */
    static <T extends Activity> T confirmed(Activity form, Class<? extends Activity> confirmType, Class<T> sheetType) throws Exception {
        Screens.tap(form.findViewById(R.id.tv_scanning_into_for_product));
        Activity confirm = Session.open(confirmType, JxcScreens.started(form));
        Screens.tap(confirm.findViewById(R.id.tv_scanning_into_for_product));
        T sheet = Session.open(sheetType, Session.nextStarted(confirm, 20000));
        Session.settle(1000);
        return sheet;
    }
}
