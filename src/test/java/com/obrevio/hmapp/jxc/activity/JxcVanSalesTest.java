/*
 * Exercises van sales through three flows against the StandInServer rule's backend: listing orders
 * and printing one order's receipt, a sale made by choosing the van's goods with a fee and a gift,
 * and a sale made by scanning codes. vanSales enters the app, opens the 车销 tile, waits for its two
 * sub-tiles and taps the first to reach the list. holdAVanWithGoods seeds one van, its default
 * customer and two stock rows. Every chooser is started for a result, so it is opened through
 * chooser, which stores the request in a one-slot array, and its reply is answered back to the
 * form with that request. After each save the test reads the kept orders and van stock to check
 * amounts and deductions.
 */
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
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Van sales (tile 车销, then its 车销 tile): the list and an order's receipt; sales made by choosing the van's goods or by scanning codes. */
@RunWith(RobolectricTestRunner.class)
public class JxcVanSalesTest {
    /**
     * The phone these tests enter with, distinct from the other tests' numbers.
     */
    private static final String PHONE = "13800000019";

    @Rule
    public StandInServer standIn = new StandInServer();

    /** The van sales list, reached through the van tile's own tiles. */
    private JxcCarSalesListActivity vanSales() throws Exception {
        JxcCarSalesManageActivity manage = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "车销", JxcCarSalesManageActivity.class).get();
        Screens.until("the two rows", () -> rows(manage, R.id.rcy_car_sales_manage) == 2, 20000);
        assertEquals(2, rows(manage, R.id.rcy_car_sales_manage));
        // Row 0 of the manage grid opens the van sales list.
        JxcScreens.tapRow(manage, R.id.rcy_car_sales_manage, 0);
        JxcCarSalesListActivity list = JxcScreens.next(manage, JxcCarSalesListActivity.class);
        return list;
    }

    /** A van in use holding two products (one row each), loaded from the main store house. */
    private void holdAVanWithGoods() {
        // Van 71 is the only store-house row, so the van chooser in both sale tests has a single
        // row to tap.
        hold(standIn, "CarSales/GetCarStoreHouseList", "{ID:'71',Name:'一号车',EnableState:'已使用'}");
        // Customer 26 is the default the choose-goods sale is expected to save as CustomerID and
        // to show as 路边客户.
        hold(standIn, "CarSales/GetCarSalesDefaultCustomer", "{ID:'26',Contact:'路边客户'}");
        // Two stock rows for van 71: product 41 at 130 a bag with 10 held, and product 42 at 95
        // each with 4 held. The sale tests check the Num left after each sale.
        hold(standIn, "CarSales/GetCarStoreHouseStock", "{StoreHouseID:'71',data:{ProductID:'41',Name:'复合肥',CustomerName:'复合肥',SpecificationName:'50kg',"
                + "SalesPrice:'130',PackingUnit:'袋',Num:'10',StoreHouseID:'71'},category:[{ID:'0',Name:'袋',ProductID:'41',SalesPrice:'130'}]}");
        hold(standIn, "CarSales/GetCarStoreHouseStock", "{StoreHouseID:'71',data:{ProductID:'42',Name:'喷雾器',CustomerName:'喷雾器',SpecificationName:'16L',"
                + "SalesPrice:'95',PackingUnit:'台',Num:'4',StoreHouseID:'71'},category:[{ID:'0',Name:'台',ProductID:'42',SalesPrice:'95'}]}");
    }

    @Test
    public void vanSalesAreListedAndOnesReceiptIsHandedToThePrinter() throws Exception {
        // Holds two orders, 921 for 260 and 922 for 95; each lists 2 bags of product 41.
        for (String[] o : new String[][]{{"921", "张三", "260"}, {"922", "李四", "95"}}) {
            hold(standIn, "CarSales/GetCarSalesOrderList", "{ID:'" + o[0] + "',CarSalesNo:'CX" + o[0] + "',CustomerName:'" + o[1] + "',Contact:'" + o[1]
                    + "',StoreHouseID:'71',StoreHouseName:'一号车',GoodsPrice:'" + o[2] + "',CostAmount:'0',DiscountAmount:'0',RealPayAmount:'" + o[2]
                    + "',MemberName:'赵老板农资',CreateName:'赵老板',CreateTime:'2026-12-03 08:00:00',OrderCostList:[],Gift:[],"
                    + "ProductList:[{ProductID:'41',ProductName:'复合肥',Num:'2',WholesalePrice:'130',PackingUnit:'袋',PackingUnitID:'0'}]}");
        }
        JxcCarSalesListActivity list = vanSales();
        assertEquals(2, rows(list, R.id.rc_jxc_car_sales_list));
        // The test expects row 1 to be order 921, the one held first, so the list puts it below
        // 922.
        tapRow(list, R.id.rc_jxc_car_sales_list, 1);
        JxcCarSalesAddChooseProductPrientActivity receipt = JxcScreens.next(list, JxcCarSalesAddChooseProductPrientActivity.class);
        Screens.until("the order's number", () -> "CX921".equals(text(receipt, R.id.tv_wholesale_add_wholesale_no)), 20000);
        assertEquals("CX921", text(receipt, R.id.tv_wholesale_add_wholesale_no));
        assertEquals(1, rows(receipt, R.id.rc_car_sales_add_choose_product));
        // printed taps the save control and returns the print job; the job's top text must carry
        // the order number.
        assertEquals(true, JxcScreens.printed(receipt, R.id.tv_car_sales_add_choose_product_save).getContentTop().contains("CX921"));
    }

    @Test
    public void aVanSaleIsMadeFromTheVansGoodsWithAFeeAndAGift() throws Exception {
        holdAVanWithGoods();
        hold(standIn, "GiftProduct/GetGiftProdutList", "{ID:'51',GiftName:'手套',GiftPackingID:'61',GiftPackingName:'双'}");
        hold(standIn, "BusinessBaseData/BusinessBaseDataGetListByName", "{ID:'11',Name:'运费',DataType:'Cost'}");
        JxcCarSalesListActivity list = vanSales();
        // The right text opens a dialog offering two ways to sell; 选择商品车销 starts the choose-goods
        // form.
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("选择商品车销");
        JxcCarSalesAddChooseProductActivity form = JxcScreens.next(list, JxcCarSalesAddChooseProductActivity.class);
        Screens.until("the default customer", () -> "路边客户".equals(text(form, R.id.tv_car_sales_add_choose_product_client_name)), 20000);
        assertEquals("路边客户", text(form, R.id.tv_car_sales_add_choose_product_client_name));

        // Goods come only from a van chosen first.
        Screens.tap(form.findViewById(R.id.iv_car_sales_add_choose_product));
        // Asking for goods before a van is picked gives the 请选择出库仓库 toast.
        assertEquals("请选择出库仓库", ShadowToast.getTextOfLatestToast());
        // One-slot holder that chooser fills with the request intent, so that answer can route
        // each chooser's result back to the form; it is reused for every chooser in turn.
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.tv_car_sales_add_choose_product_out_of_warehouse));
        JxcCarSalesAddChooseProductOutofWarehouseActivity vans = chooser(form, JxcCarSalesAddChooseProductOutofWarehouseActivity.class, request);
        Screens.until("the row", () -> rows(vans, R.id.rc_jxc_car_sales_into_library_list) == 1, 20000);
        assertEquals(1, rows(vans, R.id.rc_jxc_car_sales_into_library_list));
        tapRow(vans, R.id.rc_jxc_car_sales_into_library_list, 0);
        answer(form, request[0], vans);
        assertEquals("一号车", text(form, R.id.tv_car_sales_add_choose_product_out_of_warehouse));
        // With van 71 now chosen, the same control opens that van's goods, which list its two
        // stock rows.
        Screens.tap(form.findViewById(R.id.iv_car_sales_add_choose_product));
        JxcCarSalesOutForChooseProductActivity goods = chooser(form, JxcCarSalesOutForChooseProductActivity.class, request);
        Screens.until("the two rows", () -> rows(goods, R.id.rc_jxc_choose_product_manage) == 2, 20000);
        assertEquals(2, rows(goods, R.id.rc_jxc_choose_product_manage));
        // Both rows are ticked and confirmed, so the form gets one row per product.
        tapRow(goods, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(goods, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(goods.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], goods);
        assertEquals(2, rows(form, R.id.rc_car_sales_add_choose_product));
        // 3 bags of 41 and 1 unit of 42; these counts are later subtracted from the van's stock.
        type(row(form, R.id.rc_car_sales_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "3");
        type(row(form, R.id.rc_car_sales_add_choose_product, 1), R.id.et_item_wholesale_add_choose_product_count, "1");

        // Adds the single cost item the backend holds and types 10 as its amount, the 10 in the
        // total below.
        JxcScreens.chooseFee(form, R.id.iv_car_sales_add_choose_product_choose_cost, R.id.rc_car_sales_add_choose_product_choose_cost, R.id.et_item_wholesale_add_choose_cost_count, "10");
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_gifts));
        JxcChooseGifActivity gifts = chooser(form, JxcChooseGifActivity.class, request);
        // The only gift row is ticked and 2 is typed as its count; the saved order keeps it as one
        // Gift entry.
        tapRow(gifts, R.id.rc_jxc_choose_product_manage, 0);
        Screens.tap(gifts.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], gifts);
        type(row(form, R.id.rc_wholesale_add_choose_gif, 0), R.id.et_item_wholesale_add_choose_gif_count, "2");
        // Lets pending UI work settle before the totals are read.
        Session.settle(300);
        // 3 × 130 + 1 × 95 + 10 = 495; no discount.
        assertEquals("495.0", text(form, R.id.tv_wholesale_add_total_amount));
        // A discount cut back to its minus sign is refused, and the figure typed after it is reckoned.
        EditText discount = form.findViewById(R.id.et_wholesale_add_discounted_price);
        // After setText("-5"), delete(1, 2) removes the 5 and leaves only the minus sign.
        discount.setText("-5");
        discount.getText().delete(1, 2);
        // Saving with only "-" as the discount gives the 请输入优惠金额 toast.
        Screens.tap(form.findViewById(R.id.tv_car_sales_add_choose_product_save));
        assertEquals("请输入优惠金额", ShadowToast.getTextOfLatestToast());
        // Appending 2 makes the discount -2, so the payable becomes 495 - (-2) = 497.0.
        discount.getText().append("2");
        assertEquals("497.0", text(form, R.id.tv_wholesale_add_amount_price));
        // The discount is cleared and 0 is typed, so the saved order carries no discount.
        discount.getText().clear();
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "0");

        Screens.tap(form.findViewById(R.id.tv_car_sales_add_choose_product_save));
        JxcCarSalesAddChooseProductSubmitActivity confirm = JxcScreens.next(form, JxcCarSalesAddChooseProductSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_car_sales_add_choose_product_save));
        // The submit finishes asynchronously; the receipt's intent is awaited for up to 20 s
        // before the backend is read.
        Intent receiptIntent = Session.nextStarted(confirm, 20000);
        // Exactly one order is kept, bound to van 71 and customer 26, with one gift line.
        List<JsonObject> kept = JxcScreens.kept(standIn, "CarSales/GetCarSalesOrderList");
        assertEquals(1, kept.size());
        assertEquals("71", kept.get(0).get("StoreHouseID").getAsString());
        assertEquals("26", kept.get(0).get("CustomerID").getAsString());
        assertEquals(1, kept.get(0).getAsJsonArray("Gift").size());
        JxcCarSalesAddChooseProductPrientActivity receipt = Session.open(JxcCarSalesAddChooseProductPrientActivity.class, receiptIntent);
        // The receipt loads the order's number asynchronously; this waits for it to match the kept
        // CarSalesNo.
        Screens.until("the order's number", () -> kept.get(0).get("CarSalesNo").getAsString().equals(text(receipt, R.id.tv_wholesale_add_wholesale_no)), 20000);
        assertEquals(kept.get(0).get("CarSalesNo").getAsString(), text(receipt, R.id.tv_wholesale_add_wholesale_no));
        // The van's default customer is named on the receipt and its printout, and the shop that sold heads the printout.
        assertEquals("路边客户", text(receipt, R.id.tv_car_sales_add_choose_product_client_name));
        terracotta.jeno.com.print.bean.PrinterLibBean job = JxcScreens.printed(receipt, R.id.tv_car_sales_add_choose_product_save);
        // The print job's title is expected to be the seller's name 赵老板 followed by 车销票据.
        assertEquals("赵老板车销票据", job.getTitle());
        assertEquals(true, job.getContentTop().contains("联系人姓名：路边客户\n"));
        // What was sold left the van.
        List<JsonObject> stock = JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseStock");
        // The van's stock after the sale: 10 - 3 = 7 bags of 41 and 4 - 1 = 3 units of 42, in the
        // order the rows were held.
        assertEquals("7", stock.get(0).getAsJsonObject("data").get("Num").getAsString());
        assertEquals("3", stock.get(1).getAsJsonObject("data").get("Num").getAsString());
    }

    @Test
    public void aVanSaleIsMadeByScanningCodesOfTheVansGoods() throws Exception {
        // Grants the camera permission to the application before the scanner screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        holdAVanWithGoods();
        // The scan lookup returns product 41 from van 71 at 130 a bag, so the scanned codes
        // resolve to that product.
        hold(standIn, "CarSales/CarRetailScanCode", "{StoreHouseID:'71',ID:'41',ProductID:'41',CustomerName:'复合肥',Name:'复合肥',TraceCode:'8100041',"
                + "SpecificationName:'50kg',PackingUnit:'袋',SalesPrice:'130',IsRestrictive:'否'}");
        JxcCarSalesListActivity list = vanSales();
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("扫码车销");
        JxcCarSalesAddScanCodeActivity form = JxcScreens.next(list, JxcCarSalesAddScanCodeActivity.class);

        // No scanning before the van is chosen.
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        // Scanning before a van is chosen gives the 请先选择出库库房 toast.
        assertEquals("请先选择出库库房", ShadowToast.getTextOfLatestToast());
        Intent[] request = new Intent[1];
        // On this form the van chooser is opened by tapping the tv_wholesale_add_manager_person
        // view.
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_manager_person));
        JxcCarSalesAddChooseProductOutofWarehouseActivity vans = chooser(form, JxcCarSalesAddChooseProductOutofWarehouseActivity.class, request);
        tapRow(vans, R.id.rc_jxc_car_sales_into_library_list, 0);
        answer(form, request[0], vans);
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcCarSalesAddForScanningScanActivity scanner = chooser(form, JxcCarSalesAddForScanningScanActivity.class, request);
        // The scanner request carries the chosen van's id, 71, as its id extra.
        assertEquals("71", request[0].getStringExtra("id"));
        // cameraOn readies the scanner screen before any codes are fed to it.
        JxcScreens.cameraOn(scanner);
        // Two different codes for the same product are expected to make one row of 2 bags of
        // product 41.
        JxcScreens.scan(scanner, "81000410000000000000000000000011");
        JxcScreens.scan(scanner, "81000410000000000000000000000012");
        Screens.tap(scanner.findViewById(R.id.tv_scanning_ok));
        answer(form, request[0], scanner);
        assertEquals(1, rows(form, R.id.rc_wholesale_add_choose_product));
        // 2 × 130 = 260.0 before any discount.
        assertEquals("260.0", text(form, R.id.tv_wholesale_add_total_amount));
        // A discount of 10 brings the payable to 250.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "10");

        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        JxcCarSalesAddScanCodeSubmitActivity confirm = JxcScreens.next(form, JxcCarSalesAddScanCodeSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        Intent receiptIntent = Session.nextStarted(confirm, 20000);
        JsonObject sale = JxcScreens.kept(standIn, "CarSales/GetCarSalesOrderList").get(0);
        // IsScanCode 1 marks a scanned sale. RealPayAmount is 260 - 10 = 250.0, and the single
        // product row keeps both scanned codes in ScanCodeList.
        assertEquals("1", sale.get("IsScanCode").getAsString());
        assertEquals("250.0", sale.get("RealPayAmount").getAsString());
        assertEquals(2, sale.getAsJsonArray("ProductList").get(0).getAsJsonObject().getAsJsonArray("ScanCodeList").size());
        // The van's stock of product 41 drops from 10 to 8 for the two scanned bags.
        assertEquals("8", JxcScreens.kept(standIn, "CarSales/GetCarStoreHouseStock").get(0).getAsJsonObject("data").get("Num").getAsString());
        // Opening the receipt from the saved intent checks that it builds.
        Session.open(JxcCarSalesAddChooseProductPrientActivity.class, receiptIntent);
    }
}
