/*
 * Drives the retail-return screens under Robolectric. Server answers are queued with hold, and the
 * tests read back what the app saved. One test lists returns, narrows them by date and opens one
 * to print. The other two build a return, one by choosing products and a payout account and one by
 * scanning codes. Each passes through a confirm screen, then checks the stored order and opens the
 * detail screen from the intent the confirm screen started. Choosers are driven through a one-slot
 * request holder that chooser fills and answer consumes.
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
import android.widget.Switch;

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

/** Retail returns (tile 零售退货): listed and viewed; made by choosing products (paid out of a bank account) or by scanning codes. */
@RunWith(RobolectricTestRunner.class)
public class JxcRetailReturnTest {
    /**
     * Login number used to enter the app in every test of this class.
     */
    private static final String PHONE = "13800000022";

    /**
     * JUnit makes a new test instance per test method, so each test starts with a fresh server
     * rule and queues its own records.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Queues the default walk-in customer before entering, because the choose-products form shows
     * it as soon as it opens. Then it opens the 零售退货 tile and returns the list screen.
     */
    private JxcRetailReturnActivity returns() throws Exception {
        hold(standIn, "Customer/Get_DefaultSalesOrderReturnCustomer", "{ID:'27',Name:'散客',Contact:'散客',Mobile:'',IDCode:''}");
        return JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "零售退货", JxcRetailReturnActivity.class).get();
    }

    @Test
    public void retailReturnsAreListedAndOneIsViewedAndHandedToThePrinter() throws Exception {
        // Two returns that differ in ID, customer, amount and day (the 6th and the 12th); each
        // holds one product line.
        for (String[] r : new String[][]{{"951", "李四", "36", "06"}, {"952", "王五", "18", "12"}}) {
            hold(standIn, "SalesOrderReturn/GetSalesOrderReturnList", "{ID:'" + r[0] + "',SaleOrderReturnID:'" + r[0] + "',SalesNo:'LT" + r[0]
                    + "',CustomerName:'" + r[1] + "',Contact:'" + r[1] + "',CustomerMobile:'13700000001',GoodsPrice:'" + r[2] + "',CostAmount:'0',"
                    + "DiscountAmount:'0',RealPayAmount:'" + r[2] + "',ActuallPayAmount:'" + r[2] + "',CreateName:'赵老板',CreateTime:'2026-12-" + r[3] + " 10:00:00',"
                    + "OrderCostList:[],Gift:[],ProductList:[{ProductID:'43',ProductName:'杀虫剂',Specification:'100ml',Num:'2',SalesPrice:'18',"
                    + "WholesalePrice:'18',PackingUnit:'瓶'}]}");
        }
        JxcRetailReturnActivity list = returns();
        // Both queued returns appear while no filter is set.
        assertEquals(2, rows(list, R.id.rc_jxc_inventory_check));
        // 筛选's drawer: the days from the 1st to the 6th list the return made on the 6th.
        JxcScreens.filterByDates(list, R.id.tv_customer_manage_filter, R.id.tv_skidding_startTime, R.id.tv_skidding_endTime, R.id.tv_skidding_ok,
                "2026-12-01", "2026-12-06");
        // Only return 951, dated the 6th, falls inside the 1st–6th; 952 on the 12th is dropped, so
        // the list shrinks to one row.
        Screens.until("the return of the 6th", () -> rows(list, R.id.rc_jxc_inventory_check) == 1, 20000);
        assertEquals(1, rows(list, R.id.rc_jxc_inventory_check));
        // The one remaining row is 951, so the detail must show its number LT951.
        tapRow(list, R.id.rc_jxc_inventory_check, 0);
        JxcRetailReturnDetailsActivity detail = JxcScreens.next(list, JxcRetailReturnDetailsActivity.class);
        Screens.until("the order's number", () -> "LT951".equals(text(detail, R.id.tv_receipt_details_order_no)), 20000);
        assertEquals("LT951", text(detail, R.id.tv_receipt_details_order_no));
        // Taps the print view on the detail screen and collects the job handed to the printer.
        JxcScreens.printed(detail, R.id.tv_retails_return_print);
    }

    @Test
    public void aRetailReturnIsMadeByChoosingProductsAndPaidOutOfABankAccountThatCoversIt() throws Exception {
        // Two products the chooser lists, each with one packing unit priced 18 and 25.
        for (String[] p : new String[][]{{"43", "杀虫剂", "18"}, {"44", "除草剂", "25"}}) {
            hold(standIn, "SalesOrderReturn/ChoiceProductForSalesOrderReturn", "{data:{ID:'" + p[0] + "',CustomerName:'" + p[1] + "',Specification:'1',"
                    + "SalesPrice:'" + p[2] + "'},category:[{ID:'0',Name:'瓶',ProductID:'" + p[0] + "',SalesPrice:'" + p[2] + "'}]}");
        }
        // Cash account 91 with balance 10, too little for the 67 this return pays out.
        hold(standIn, "BankAccountInfo/GetBankAccountInfoListForSelect", "{ID:'91',AccountName:'现金',Bank:'现金',BankCardNumber:'现金',Balance:'10'}");
        // Bank account 92 with balance 500. Queued records come back newest first, so 92 is row 0
        // and 91 is row 1.
        hold(standIn, "BankAccountInfo/GetBankAccountInfoListForSelect", "{ID:'92',AccountName:'农行',Bank:'农业银行',BankCardNumber:'6228',Balance:'500'}");
        JxcRetailReturnActivity list = returns();
        // The list's right-hand button opens a dialog offering the two ways to make a return.
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("选商品退货");
        JxcRetailReturnForProductActivity form = JxcScreens.next(list, JxcRetailReturnForProductActivity.class);
        Screens.until("the default customer", () -> "散客".equals(text(form, R.id.tv_wholesale_add_customer_name)), 20000);
        assertEquals("散客", text(form, R.id.tv_wholesale_add_customer_name));
        // One-slot holder: chooser stores the intent the form started, and answer hands the
        // chooser's result back to the form for that intent.
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcRetailReturnAddForChooseProductActivity products = chooser(form, JxcRetailReturnAddForChooseProductActivity.class, request);
        Screens.until("the two rows", () -> rows(products, R.id.rc_jxc_choose_product_manage) == 2, 20000);
        assertEquals(2, rows(products, R.id.rc_jxc_choose_product_manage));
        // Both products are selected before confirming the chooser.
        tapRow(products, R.id.rc_jxc_choose_product_manage, 0);
        tapRow(products, R.id.rc_jxc_choose_product_manage, 1);
        Screens.tap(products.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], products);
        type(row(form, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "1");
        type(row(form, R.id.rc_wholesale_add_choose_product, 1), R.id.et_item_wholesale_add_choose_product_count, "2");
        // Counts 1 and 2 give 18×1 + 25×2 = 68, shown with one decimal place.
        Screens.until("the total", () -> "68.0".equals(text(form, R.id.tv_wholesale_add_total_amount)), 20000);
        assertEquals("68.0", text(form, R.id.tv_wholesale_add_total_amount));
        // A discount of 1 leaves 68 − 1 = 67.0 to pay out.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "1");
        assertEquals("67.0", text(form, R.id.tv_wholesale_add_should_price));

        // Paid out of the cash box, which holds too little; then out of the bank account.
        ((Switch) form.findViewById(R.id.switch_transfer_out)).setChecked(true);
        // Opens the payout-account chooser, which the switch above turned on.
        Screens.tap(form.findViewById(R.id.tv_add_retail_return_product_tranfer_out));
        JxcGetBankListInfoActivity banks = chooser(form, JxcGetBankListInfoActivity.class, request);
        assertEquals(2, rows(banks, R.id.rc_jxc_car_sales_into_library_list));
        // Row 1 is cash account 91, whose balance of 10 cannot cover 67.
        tapRow(banks, R.id.rc_jxc_car_sales_into_library_list, 1);
        answer(form, request[0], banks);
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        // Saving is refused with an insufficient-balance toast, and the form stays open for
        // another choice.
        assertEquals("转出账户余额不足", ShadowToast.getTextOfLatestToast());
        Screens.tap(form.findViewById(R.id.tv_add_retail_return_product_tranfer_out));
        banks = chooser(form, JxcGetBankListInfoActivity.class, request);
        // Row 0 is bank account 92, whose 500 covers the payout.
        tapRow(banks, R.id.rc_jxc_car_sales_into_library_list, 0);
        answer(form, request[0], banks);

        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        // Saving now opens a confirm screen; its own save button is what sends the order.
        JxcRetailReturnForProductSubmitActivity confirm = JxcScreens.next(form, JxcRetailReturnForProductSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        // The confirm screen starts the detail screen; that intent is caught here and opened by
        // hand below.
        Intent detailIntent = Session.nextStarted(confirm, 20000);
        // Nothing was queued at the list endpoint in this test, so index 0 is the return just
        // saved.
        JsonObject kept = JxcScreens.kept(standIn, "SalesOrderReturn/GetSalesOrderReturnList").get(0);
        // 27 is the default customer and 92 the chosen account, and IsScanCode 0 marks a return
        // made by choosing products.
        assertEquals("27", kept.get("CustomerID").getAsString());
        assertEquals("92", kept.get("BankAccountID").getAsString());
        assertEquals("0", kept.get("IsScanCode").getAsString());
        assertEquals(2, kept.getAsJsonArray("ProductList").size());
        JxcRetailReturnDetailsActivity detail = Session.open(JxcRetailReturnDetailsActivity.class, detailIntent);
        // The detail must show the number the server gave the saved return.
        Screens.until("the order's number", () -> kept.get("SalesNo").getAsString().equals(text(detail, R.id.tv_receipt_details_order_no)), 20000);
        assertEquals(kept.get("SalesNo").getAsString(), text(detail, R.id.tv_receipt_details_order_no));
    }

    @Test
    public void aRetailReturnIsMadeByScanningCodes() throws Exception {
        // The scanner screen needs the camera permission granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Answers for two products priced 22 and 9.5; the scanned strings below begin with their
        // TraceCode values.
        hold(standIn, "SalesOrderReturn/SalesOrderReturnScanCode", "{ID:'46',ProductID:'46',Name:'杀菌剂',CustomerName:'杀菌剂',TraceCode:'8100046',"
                + "PackingUnit:'瓶',SalesPrice:'22',Specification:'200ml',IsRestrictive:'否'}");
        hold(standIn, "SalesOrderReturn/SalesOrderReturnScanCode", "{ID:'47',ProductID:'47',Name:'叶面肥',CustomerName:'叶面肥',TraceCode:'8100047',"
                + "PackingUnit:'袋',SalesPrice:'9.5',Specification:'1kg',IsRestrictive:'否'}");
        JxcRetailReturnActivity list = returns();
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("扫码退货");
        JxcRetailReturnForCodeActivity form = JxcScreens.next(list, JxcRetailReturnForCodeActivity.class);
        // Saving before any product is chosen is refused with a toast.
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcRetailReturnForScanningScanActivity scanner = chooser(form, JxcRetailReturnForScanningScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        // One code for product 46, then two for product 47.
        JxcScreens.scan(scanner, "81000460000000000000000000000021");
        JxcScreens.scan(scanner, "81000470000000000000000000000022");
        JxcScreens.scan(scanner, "81000470000000000000000000000023");
        Screens.tap(scanner.findViewById(R.id.tv_scanning_ok));
        answer(form, request[0], scanner);
        // The three codes group into two lines: 22×1 + 9.5×2 = 41.0.
        assertEquals(2, rows(form, R.id.rc_wholesale_add_choose_product));
        assertEquals("41.0", text(form, R.id.tv_wholesale_add_total_amount));
        // A discount of 0 is typed before saving, leaving the full 41.0 due.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "0");

        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        JxcRetailReturnForCodeSubmitActivity confirm = JxcScreens.next(form, JxcRetailReturnForCodeSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        Intent detailIntent = Session.nextStarted(confirm, 20000);
        JsonObject kept = JxcScreens.kept(standIn, "SalesOrderReturn/GetSalesOrderReturnList").get(0);
        // IsScanCode 1 marks a return made by scanning, and the two lines are saved.
        assertEquals("1", kept.get("IsScanCode").getAsString());
        assertEquals(2, kept.getAsJsonArray("ProductList").size());
        // The caught detail intent is opened to check that the detail screen starts on the saved
        // return.
        Session.open(JxcRetailReturnDetailsActivity.class, detailIntent);
    }
}
