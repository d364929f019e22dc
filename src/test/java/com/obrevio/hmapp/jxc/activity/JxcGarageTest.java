package com.obrevio.hmapp.jxc.activity;

import static com.obrevio.hmapp.jxc.activity.JxcScreens.answer;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.chooser;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.hold;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.row;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.rows;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.tapRow;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.text;
import static com.obrevio.hmapp.jxc.activity.JxcScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Garage management (tile 车销, then 车库管理): a van loaded from a store house, unloaded, returned; its moves listed and printed. */
@RunWith(RobolectricTestRunner.class)
public class JxcGarageTest {
    /**
     * Account phone the module is entered with.
     */
    private static final String PHONE = "13800000020";

    /**
     * Gives each test the server whose held records the screens read and write.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /** The goods of the first van, reached through the van tile's 车库管理 tile and the van list. */
    private JxcGarageGoodsListActivity vanGoods() throws Exception {
        // Row 1 of the 车销 screen's tiles is garage management.
        JxcCarSalesManageActivity manage = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "车销", JxcCarSalesManageActivity.class).get();
        tapRow(manage, R.id.rcy_car_sales_manage, 1);
        JxcGarageManagementActivity vans = JxcScreens.next(manage, JxcGarageManagementActivity.class);
        // Row 0 of the van list is the first held van.
        tapRow(vans, R.id.rc_jxc_car_sales_into_library_list, 0);
        return garage(vans);
    }

    /**
     * Takes the next screen started from the given one, expected to be the van's goods list.
     */
    private JxcGarageGoodsListActivity garage(android.app.Activity from) throws Exception {
        JxcGarageGoodsListActivity goods = JxcScreens.next(from, JxcGarageGoodsListActivity.class);
        return goods;
    }

    /**
     * Holds one stock line on van 71 with one packaging category of ID '0'. For example,
     * holdStock("41", "复合肥", "10") holds van 71 carrying ten 50kg bags of product 41, and both the
     * name and the customer name are set to the given name.
     */
    private void holdStock(String product, String name, String num) {
        hold(standIn, "CarSales/GetCarStoreHouseStock", "{StoreHouseID:'71',data:{ProductID:'" + product + "',Name:'" + name + "',CustomerName:'" + name
                + "',SpecificationName:'50kg',PackingUnit:'袋',Num:'" + num + "',StoreHouseID:'71'},category:[{ID:'0',Name:'袋',ProductID:'" + product + "'}]}");
    }

    @Test
    public void aVanIsLoadedFromAStoreHouseAndTheLoadingSheetIsHandedToThePrinter() throws Exception {
        // A van not yet in use, so it starts with no goods.
        hold(standIn, "CarSales/GetCarStoreHouseList", "{ID:'71',Name:'一号车',AccountName:'赵老板',EnableState:'未启用'}");
        hold(standIn, "CarSales/GetCarOutStoreHouse", "{ID:'81',Name:'总仓'}");
        // Both products sit in store house 81 with 100 bags each, so a load of 20 and 5 is within
        // stock.
        for (String[] p : new String[][]{{"41", "复合肥"}, {"42", "尿素"}}) {
            hold(standIn, "CarSales/GetCarOutProductList", "{StoreHouseID:'81',data:{ProductID:'" + p[0] + "',Name:'" + p[1] + "',CustomerName:'" + p[1]
                    + "',SpecificationName:'50kg',Num:'100',PackingUnit:'袋'},category:[{ID:'0',Name:'袋',ProductID:'" + p[0] + "'}]}");
        }
        JxcGarageGoodsListActivity goods = vanGoods();
        // An empty van lists no goods but offers the load button.
        assertEquals(0, rows(goods, R.id.rc_jxc_scanning_out));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_garage_goods_into).getVisibility());
        Screens.tap(goods.findViewById(R.id.tv_garage_goods_into));
        JxcCarSalesIntoLibraryActivity load = JxcScreens.next(goods, JxcCarSalesIntoLibraryActivity.class);
        // The loading screen fills in the current van as the target on its own.
        Screens.until("the van chosen", () -> "一号车".equals(text(load, R.id.tv_car_sales_into_library_into_library)), 20000);
        assertEquals("一号车", text(load, R.id.tv_car_sales_into_library_into_library));

        // Goods come only from a store house chosen first.
        Screens.tap(load.findViewById(R.id.iv_car_sales_into_library_product_add));
        assertEquals("请选择出库仓库", ShadowToast.getTextOfLatestToast());
        // A one-slot array through which chooser hands back the request intent, so answer can
        // reply to it; it is reused for every chooser in the test.
        Intent[] request = new Intent[1];
        Screens.tap(load.findViewById(R.id.tv_car_sales_into_library_out_library));
        JxcCarSalesOuterWarehouseStorageActivity houses = chooser(load, JxcCarSalesOuterWarehouseStorageActivity.class, request);
        tapRow(houses, R.id.rc_jxc_car_sales_into_warehouse_storage, 0);
        answer(load, request[0], houses);
        // With store house 81 chosen, the product button now opens the product chooser instead of
        // the toast.
        Screens.tap(load.findViewById(R.id.iv_car_sales_into_library_product_add));
        JxcCarSalesIntoForChooseProductActivity products = chooser(load, JxcCarSalesIntoForChooseProductActivity.class, request);
        // Waits for the chooser to list both products held for store house 81.
        Screens.until("the two rows", () -> rows(products, R.id.rc_jxc_choose_product_manage) == 2, 20000);
        assertEquals(2, rows(products, R.id.rc_jxc_choose_product_manage));
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        // Both rows are tapped, so both products are picked before confirming.
        tapRow(products, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(products.findViewById(R.id.tv_choose_product_ok));
        answer(load, request[0], products);
        assertEquals(2, rows(load, R.id.rc_car_sales_into_library));
        // Twenty bags of the first product and five of the second are typed into their row counts.
        type(row(load, R.id.rc_car_sales_into_library, 0), R.id.et_item_car_sales_into_library_product_count, "20");
        type(row(load, R.id.rc_car_sales_into_library, 1), R.id.et_item_car_sales_into_library_product_count, "5");
        // Saving opens a confirmation screen, and its own save button is what sends the load.
        Screens.tap(load.findViewById(R.id.tv_car_sales_into_library_save));
        JxcCarSalesIntoLibrarySubmitActivity confirm = JxcScreens.next(load, JxcCarSalesIntoLibrarySubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_car_sales_into_library_save));
        // Sending opens the printable loading sheet.
        JxcCarSalesIntoLibraryPrientActivity sheet = Session.open(JxcCarSalesIntoLibraryPrientActivity.class, Session.nextStarted(confirm, 20000));
        // Gives the sheet time to load the new order before it is read.
        Session.settle(1000);

        List<JsonObject> stock = JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseStock");
        assertEquals(2, stock.size());
        // The van's first stock line holds the 20 bags typed for the first product.
        assertEquals("20", stock.get(0).getAsJsonObject("data").get("Num").getAsString());
        // Loading moves the van from 未启用 to 已使用.
        assertEquals("已使用", JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseList").get(0).get("EnableState").getAsString());
        JsonObject move = JxcScreens.kept(standIn, "CarSales/GetCarAllocationOrderList").get(0);
        // The sheet shows the number of the allocation order the backend kept.
        assertEquals(move.get("CarAllocationNo").getAsString(), text(sheet, R.id.tv_order_number));
        assertEquals("总仓", text(sheet, R.id.tv_car_sales_into_library_out_library));
        assertEquals(2, rows(sheet, R.id.rc_car_sales_into_library));
        // The sheet's print button hands the sheet to the printer.
        JxcScreens.printed(sheet, R.id.tv_car_sales_into_library_prient);
    }

    @Test
    public void theStoreHouseChosenToLoadIntoIsTheOneSent() throws Exception {
        hold(standIn, "CarSales/GetCarStoreHouseList", "{ID:'71',Name:'一号车',AccountName:'赵老板',EnableState:'未启用'}");
        // A second van, 72, is held as a store house that can be loaded into.
        hold(standIn, "CarSales/GetCarIntoStoreHouse", "{ID:'72',Name:'二号车'}");
        hold(standIn, "CarSales/GetCarOutStoreHouse", "{ID:'81',Name:'总仓'}");
        hold(standIn, "CarSales/GetCarOutProductList", "{StoreHouseID:'81',data:{ProductID:'41',Name:'复合肥',CustomerName:'复合肥',"
                + "SpecificationName:'50kg',Num:'100',PackingUnit:'袋'},category:[{ID:'0',Name:'袋',ProductID:'41'}]}");
        JxcGarageGoodsListActivity goods = vanGoods();
        Screens.tap(goods.findViewById(R.id.tv_garage_goods_into));
        JxcCarSalesIntoLibraryActivity load = JxcScreens.next(goods, JxcCarSalesIntoLibraryActivity.class);
        Screens.until("the van shown", () -> "一号车".equals(text(load, R.id.tv_car_sales_into_library_into_library)), 20000);
        Intent[] request = new Intent[1];
        // Tapping the prefilled target opens the target chooser so the van can be swapped.
        Screens.tap(load.findViewById(R.id.tv_car_sales_into_library_into_library));
        JxcCarSalesIntoWarehouseStorageActivity into = chooser(load, JxcCarSalesIntoWarehouseStorageActivity.class, request);
        tapRow(into, R.id.rc_jxc_car_sales_into_warehouse_storage, 0);
        answer(load, request[0], into);
        // Choosing row 0 replaces 一号车 with 二号车 as the target.
        assertEquals("二号车", text(load, R.id.tv_car_sales_into_library_into_library));
        Screens.tap(load.findViewById(R.id.tv_car_sales_into_library_out_library));
        JxcCarSalesOuterWarehouseStorageActivity houses = chooser(load, JxcCarSalesOuterWarehouseStorageActivity.class, request);
        tapRow(houses, R.id.rc_jxc_car_sales_into_warehouse_storage, 0);
        answer(load, request[0], houses);
        Screens.tap(load.findViewById(R.id.iv_car_sales_into_library_product_add));
        JxcCarSalesIntoForChooseProductActivity products = chooser(load, JxcCarSalesIntoForChooseProductActivity.class, request);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        Screens.tap(products.findViewById(R.id.tv_choose_product_ok));
        answer(load, request[0], products);
        type(row(load, R.id.rc_car_sales_into_library, 0), R.id.et_item_car_sales_into_library_product_count, "20");
        Screens.tap(load.findViewById(R.id.tv_car_sales_into_library_save));
        JxcCarSalesIntoLibrarySubmitActivity confirm = JxcScreens.next(load, JxcCarSalesIntoLibrarySubmitActivity.class);
        // The confirmation screen carries the swapped target forward.
        assertEquals("二号车", text(confirm, R.id.tv_car_sales_into_library_into_library));
        Screens.tap(confirm.findViewById(R.id.tv_car_sales_into_library_save));
        Session.open(JxcCarSalesIntoLibraryPrientActivity.class, Session.nextStarted(confirm, 20000));
        // The stock line is kept under store house 72, so the chosen target is the one sent rather
        // than the van the screens were entered from.
        assertEquals("72", JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseStock").get(0).get("StoreHouseID").getAsString());
    }

    @Test
    public void goodsAreUnloadedFromTheVanThenTheVanIsReturnedWithTheRest() throws Exception {
        // The van is already in use and carries 10 bags of product 41 and 6 of product 42.
        hold(standIn, "CarSales/GetCarStoreHouseList", "{ID:'71',Name:'一号车',AccountName:'赵老板',EnableState:'已使用'}");
        hold(standIn, "CarSales/GetCarIntoStoreHouse", "{ID:'82',Name:'二号仓'}");
        holdStock("41", "复合肥", "10");
        holdStock("42", "尿素", "6");
        JxcGarageGoodsListActivity goods = vanGoods();
        // The goods list shows one row for each held stock line.
        assertEquals(2, rows(goods, R.id.rc_jxc_scanning_out));

        // Unload four bags of the first product into a store house.
        Screens.tap(goods.findViewById(R.id.tv_garage_goods_out));
        JxcCarSalesOutLibraryActivity unload = JxcScreens.next(goods, JxcCarSalesOutLibraryActivity.class);
        Intent[] request = new Intent[1];
        // On the unloading screen this field picks the destination, filled from the store houses
        // that can receive goods.
        Screens.tap(unload.findViewById(R.id.tv_car_sales_into_library_out_library));
        JxcCarSalesIntoWarehouseStorageActivity houses = chooser(unload, JxcCarSalesIntoWarehouseStorageActivity.class, request);
        tapRow(houses, R.id.rc_jxc_car_sales_into_warehouse_storage, 0);
        answer(unload, request[0], houses);
        Screens.tap(unload.findViewById(R.id.iv_car_sales_into_library_product_add));
        JxcCarSalesOutForChooseProductActivity vanGoods = chooser(unload, JxcCarSalesOutForChooseProductActivity.class, request);
        // The product chooser lists the van's two stock lines.
        Screens.until("the two rows", () -> rows(vanGoods, R.id.rc_jxc_choose_product_manage) == 2, 20000);
        assertEquals(2, rows(vanGoods, R.id.rc_jxc_choose_product_manage));
        tapRow(vanGoods, R.id.rc_jxc_choose_product_manage, 0);
        Screens.tap(vanGoods.findViewById(R.id.tv_choose_product_ok));
        answer(unload, request[0], vanGoods);
        // Four of the ten bags of the first product are unloaded.
        type(row(unload, R.id.rc_car_sales_into_library, 0), R.id.et_item_car_sales_into_library_product_count, "4");
        Screens.tap(unload.findViewById(R.id.tv_car_sales_into_library_save));
        JxcCarSalesOutLibrarySubmitActivity confirm = JxcScreens.next(unload, JxcCarSalesOutLibrarySubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_car_sales_into_library_save));
        Session.open(JxcCarSalesIntoLibraryPrientActivity.class, Session.nextStarted(confirm, 20000));
        // The first stock line drops from 10 to 6 after four bags are unloaded.
        assertEquals("6", JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseStock").get(0).getAsJsonObject("data").get("Num").getAsString());

        // Return the van: it still holds goods, so they go back to a store house with it.
        goods = Session.open(JxcGarageGoodsListActivity.class, goods.getIntent());
        Session.settle(1000);
        // The return button opens the return screen after a 500 ms settle.
        Screens.tap(goods.findViewById(R.id.tv_garage_goods_return));
        Session.settle(500);
        JxcCarSalesRetuenLibraryActivity giveBack = JxcScreens.next(goods, JxcCarSalesRetuenLibraryActivity.class);
        // Both remaining stock lines, 6 and 6 bags, are listed to go back with the van.
        Screens.until("the two rows", () -> rows(giveBack, R.id.rc_car_sales_into_library) == 2, 20000);
        assertEquals(2, rows(giveBack, R.id.rc_car_sales_into_library));
        Screens.tap(giveBack.findViewById(R.id.tv_car_sales_into_library_out_library));
        houses = chooser(giveBack, JxcCarSalesIntoWarehouseStorageActivity.class, request);
        tapRow(houses, R.id.rc_jxc_car_sales_into_warehouse_storage, 0);
        answer(giveBack, request[0], houses);
        Screens.tap(giveBack.findViewById(R.id.tv_car_sales_into_library_save));
        JxcCarSalesRetuenLibrarySubmitActivity returnConfirm = JxcScreens.next(giveBack, JxcCarSalesRetuenLibrarySubmitActivity.class);
        // Its time is only shown: a tap on it sends nothing.
        Screens.until("the two rows", () -> rows(returnConfirm, R.id.rc_car_sales_into_library) == 2, 20000);
        Screens.tap(returnConfirm.findViewById(R.id.tv_car_sales_into_library_businessTime));
        // No loading dialog appears, so the tap started no request.
        assertFalse(LoadDialog.isShow());
        Screens.tap(returnConfirm.findViewById(R.id.tv_car_sales_into_library_save));
        Screens.until("the toast 归还车库成功", () -> "归还车库成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("归还车库成功", ShadowToast.getTextOfLatestToast());
        assertTrue(returnConfirm.isFinishing());
        // Returning clears all of the van's stock, sets it back to 未启用 and keeps a second
        // allocation order beside the unloading one.
        assertEquals(0, JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseStock").size());
        assertEquals("未启用", JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseList").get(0).get("EnableState").getAsString());
        assertEquals(2, JxcScreens.kept(standIn, "CarSales/GetCarAllocationOrderList").size());
    }

    @Test
    public void theVansMovesAreListedAndOneIsOpened() throws Exception {
        // One van in use with ten bags of product 41.
        hold(standIn, "CarSales/GetCarStoreHouseList", "{ID:'71',Name:'一号车',AccountName:'赵老板',EnableState:'已使用'}");
        holdStock("41", "复合肥", "10");
        // Two orders for van 71: a load into it from 总仓 and an unload from it into 二号仓.
        for (String[] m : new String[][]{{"931", "入车单", "总仓", "一号车"}, {"932", "出车单", "一号车", "二号仓"}}) {
            hold(standIn, "CarSales/GetCarAllocationOrderList", "{ID:'" + m[0] + "',CarAllocationOrderID:'" + m[0] + "',CarAllocationNo:'YK" + m[0]
                    + "',OrderType:'" + m[1] + "',StoreHouseID:'71',OutboundStoreHouseName:'" + m[2] + "',GNRStoreHouseName:'" + m[3]
                    + "',BusinessTime:'2026-12-04',CreateName:'赵老板',CreateTime:'2026-12-04 07:00:00',Remark:'',"
                    + "ProductList:[{ProductID:'41',ProductName:'复合肥',PackagingName:'袋',Num:'10'}]}");
        }
        // An order for store house 72 that the van's move list does not show.
        hold(standIn, "CarSales/GetCarAllocationOrderList", "{ID:'933',CarAllocationNo:'YK933',OrderType:'入车单',StoreHouseID:'72',CreateName:'钱会计',ProductList:[]}");
        JxcGarageGoodsListActivity goods = vanGoods();
        Screens.tap(goods.findViewById(R.id.right_text));
        JxcTransferRecordListActivity moves = JxcScreens.next(goods, JxcTransferRecordListActivity.class);
        // Only the two orders kept under van 71 are listed.
        Screens.until("the two rows", () -> rows(moves, R.id.rc_jxc_scanning_out) == 2, 20000);
        assertEquals(2, rows(moves, R.id.rc_jxc_scanning_out));
        // Row 0 holds YK932, the second order held, so the list puts the later entry first.
        tapRow(moves, R.id.rc_jxc_scanning_out, 0);
        JxcCarSalesIntoLibraryPrientActivity sheet = JxcScreens.next(moves, JxcCarSalesIntoLibraryPrientActivity.class);
        Screens.until("the order's number", () -> "YK932".equals(text(sheet, R.id.tv_order_number)), 20000);
        assertEquals("YK932", text(sheet, R.id.tv_order_number));
        // An unloading sheet shows the store house the goods went into first.
        assertEquals("二号仓", text(sheet, R.id.tv_car_sales_into_library_out_library));
        // The order's single product line is listed on the sheet.
        assertEquals(1, rows(sheet, R.id.rc_car_sales_into_library));
    }
}
