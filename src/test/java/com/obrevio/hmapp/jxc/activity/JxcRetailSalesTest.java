/*
 * Drives the retail-sales screens under Robolectric. Server answers are queued with hold, and the
 * tests read back what the app saved. One test lists orders, opens one and checks its printout.
 * One builds an order from chosen products, where a restricted product is refused for a buyer with
 * no ID number. One builds an order from scanned codes, where a repeated code is refused, and
 * shows how a partly typed price is counted. Both order-making tests run list, form, chooser,
 * form, confirm screen, then the detail screen opened from the intent the confirm screen started.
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

/** Retail sales orders (tile 零售销售): listed and viewed; made by choosing products or by scanning codes. */
@RunWith(RobolectricTestRunner.class)
public class JxcRetailSalesTest {
    /**
     * Login number every test here uses to enter the app.
     */
    private static final String PHONE = "13800000018";

    /**
     * A new instance per test method gives each test a fresh server rule with nothing queued.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void retailOrdersAreListedAndOneIsViewedAndHandedToThePrinter() throws Exception {
        // Two orders, 911 for 36 and 912 for 58.5, each with one product line.
        for (String[] o : new String[][]{{"911", "李四", "36"}, {"912", "王五", "58.5"}}) {
            hold(standIn, "T_SalesOrder/GetSalesOrderListForAPP", "{ID:'" + o[0] + "',SaleOrderID:'" + o[0] + "',SalesNo:'LS" + o[0] + "',Contact:'" + o[1]
                    + "',CustomerName:'" + o[1] + "',Mobile:'13700000001',IDCode:'',BusinessName:'赵老板',BusinessTime:'2026-12-02',GoodsPrice:'" + o[2]
                    + "',CostAmount:'0',DiscountAmount:'0',RealPayAmount:'" + o[2] + "',ActuallPayAmount:'" + o[2] + "',Status:'12',CreateName:'赵老板',"
                    + "CreateTime:'2026-12-02 10:00:00',OrderCostList:[],Gift:[],ProductList:[{ProductID:'43',ProductName:'杀虫剂',Specification:'100ml',"
                    + "Num:'2',WholesalePrice:'" + o[2] + "',PackingUnit:'瓶',PackingUnitID:'0'}]}");
        }
        JxcSalesOrdeListActivity list = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "零售销售", JxcSalesOrdeListActivity.class).get();
        Screens.until("the two rows", () -> rows(list, R.id.rc_jxc_salesorder_list) == 2, 20000);
        assertEquals(2, rows(list, R.id.rc_jxc_salesorder_list));
        // Rows come newest-queued first: 912 (王五) is row 0, so 911 is row 1.
        assertEquals("王五", text(row(list, R.id.rc_jxc_salesorder_list, 0), R.id.tv_item_sales_order_list_order_name));
        // Row 1 is order 911, whose number, customer and single product line the detail must show.
        tapRow(list, R.id.rc_jxc_salesorder_list, 1);
        JxcSalesOrdeListDetailsActivity detail = JxcScreens.next(list, JxcSalesOrdeListDetailsActivity.class);
        Screens.until("the order's number", () -> "LS911".equals(text(detail, R.id.tv_scanning_into_number)), 20000);
        assertEquals("LS911", text(detail, R.id.tv_scanning_into_number));
        assertEquals("李四", text(detail, R.id.tv_customer_name));
        assertEquals(1, rows(detail, R.id.rc_scanning_into_product_list));
        // The job handed to the printer carries the order number in its top section.
        assertEquals(true, JxcScreens.printed(detail, R.id.tv_sales_order_list_details_print).getContentTop().contains("LS911"));
    }

    @Test
    public void aRetailOrderIsMadeByChoosingProductsButARestrictedPesticideNeedsTheBuyersIdNumber() throws Exception {
        // Default walk-in customer 25; its empty IDCode is what blocks the restricted product
        // below.
        hold(standIn, "Customer/Get_DefaultSalesOrderCustomer", "{ID:'25',Name:'散客',Contact:'散客',Mobile:'',IDCode:''}");
        hold(standIn, "Product/ChoiceProductForSalesOrder", "{data:{ID:'43',CustomerName:'杀虫剂',Specification:'100ml',SalesPrice:'18',IsRestrictive:'否'},"
                + "category:[{ID:'0',Name:'瓶',ProductID:'43',SalesPrice:'18'}]}");
        // The only product marked restricted (是); the other two are marked 否.
        hold(standIn, "Product/ChoiceProductForSalesOrder", "{data:{ID:'44',CustomerName:'克百威',Specification:'500g',SalesPrice:'30',IsRestrictive:'是'},"
                + "category:[{ID:'0',Name:'袋',ProductID:'44',SalesPrice:'30'}]}");
        hold(standIn, "Product/ChoiceProductForSalesOrder", "{data:{ID:'45',CustomerName:'除草剂',Specification:'1L',SalesPrice:'25.5',IsRestrictive:'否'},"
                + "category:[{ID:'0',Name:'瓶',ProductID:'45',SalesPrice:'25.5'}]}");
        JxcSalesOrdeListActivity list = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "零售销售", JxcSalesOrdeListActivity.class).get();
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("零售（选商品）");
        JxcSalesOrderAddForChooseProductActivity form = JxcScreens.next(list, JxcSalesOrderAddForChooseProductActivity.class);
        Screens.until("the default customer", () -> "散客".equals(text(form, R.id.tv_wholesale_add_customer_name)), 20000);
        assertEquals("散客", text(form, R.id.tv_wholesale_add_customer_name));

        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcChooseProductForSaleOrederActivity products = chooser(form, JxcChooseProductForSaleOrederActivity.class, request);
        Screens.until("the three rows", () -> rows(products, R.id.rc_jxc_choose_product_manage) == 3, 20000);
        assertEquals(3, rows(products, R.id.rc_jxc_choose_product_manage));
        // All three products are selected, the restricted one included.
        for (int i = 0; i < 3; i++) tapRow(products, R.id.rc_jxc_choose_product_manage, i);
        Screens.tap(products.findViewById(R.id.tv_choose_product_ok));
        answer(form, request[0], products);
        // When the result reaches the form, the restricted product is rejected with a toast asking
        // for an ID number. Only two lines are added.
        assertEquals("限制性农药需要填写身份证号，不能添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(form, R.id.rc_wholesale_add_choose_product));
        // The two lines are the 18 and 25.5 products, so counts 2 and 1 give 18×2 + 25.5×1 = 61.5.
        type(row(form, R.id.rc_wholesale_add_choose_product, 0), R.id.et_item_wholesale_add_choose_product_count, "2");
        type(row(form, R.id.rc_wholesale_add_choose_product, 1), R.id.et_item_wholesale_add_choose_product_count, "1");
        Screens.until("the total", () -> "61.5".equals(text(form, R.id.tv_wholesale_add_total_amount)), 20000);
        assertEquals("61.5", text(form, R.id.tv_wholesale_add_total_amount));
        // A discount of 1.5 leaves 61.5 − 1.5 = 60.0, which is also the RealPayAmount saved.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "1.5");
        assertEquals("60.0", text(form, R.id.tv_wholesale_add_should_price));

        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        JxcSalesOrderAddForChooseProductSubmitActivity confirm = JxcScreens.next(form, JxcSalesOrderAddForChooseProductSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        Intent detailIntent = Session.nextStarted(confirm, 20000);
        // Nothing was queued at the list endpoint in this test, so every kept record comes from
        // this save.
        List<JsonObject> kept = JxcScreens.kept(standIn, "T_SalesOrder/GetSalesOrderListForAPP");
        // Exactly one order was saved, with the default customer 25, the discounted 60.0 and only
        // the two accepted lines.
        assertEquals(1, kept.size());
        assertEquals("25", kept.get(0).get("CustomerID").getAsString());
        assertEquals("60.0", kept.get(0).get("RealPayAmount").getAsString());
        assertEquals(2, kept.get(0).getAsJsonArray("ProductList").size());
        // The detail opened from the caught intent must show the server-given number and both
        // lines.
        JxcSalesOrdeListDetailsActivity detail = Session.open(JxcSalesOrdeListDetailsActivity.class, detailIntent);
        Screens.until("the order's number", () -> kept.get(0).get("SalesNo").getAsString().equals(text(detail, R.id.tv_scanning_into_number)), 20000);
        assertEquals(kept.get(0).get("SalesNo").getAsString(), text(detail, R.id.tv_scanning_into_number));
        assertEquals(2, rows(detail, R.id.rc_scanning_into_product_list));
        // The shop that sold heads the printout and is named in it.
        terracotta.jeno.com.print.bean.PrinterLibBean job = JxcScreens.printed(detail, R.id.tv_sales_order_list_details_print);
        // The printout is titled with the shop's name followed by 零售票据.
        assertEquals("赵老板零售票据", job.getTitle());
        assertEquals(true, job.getContentTop().contains("店铺名称：赵老板\n"));
    }

    @Test
    public void aRetailOrderIsMadeByScanningCodesAndACodeIsTakenOnce() throws Exception {
        // The scanner screen needs the camera permission granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        hold(standIn, "Customer/Get_DefaultSalesOrderCustomer", "{ID:'25',Name:'散客',Contact:'散客',Mobile:'',IDCode:''}");
        // Answers for two scanned products priced 22 and 9.5; the scanned links below end in
        // strings that begin with their TraceCode values.
        hold(standIn, "Product/RetailScanCode", "{Product:{ID:'46',CustomerName:'杀菌剂',TraceCode:'8100046',ProductCode:'690046',PackingUnit:'瓶',"
                + "IsRestrictive:'否',Specification:'200ml',SalesPrice:'22'}}");
        hold(standIn, "Product/RetailScanCode", "{Product:{ID:'47',CustomerName:'叶面肥',TraceCode:'8100047',ProductCode:'690047',PackingUnit:'袋',"
                + "IsRestrictive:'否',Specification:'1kg',SalesPrice:'9.5'}}");
        JxcSalesOrdeListActivity list = JxcScreens.tile(JxcScreens.enter(standIn, PHONE), "零售销售", JxcSalesOrdeListActivity.class).get();
        Screens.tap(list.findViewById(R.id.right_text));
        Screens.tapInDialog("零售（扫码）");
        JxcSalesOrderAddForScanningDemoActivity form = JxcScreens.next(list, JxcSalesOrderAddForScanningDemoActivity.class);

        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(R.id.iv_wholesale_add_choose_pruduct));
        JxcSalesOrderAddForScanningScanActivity scanner = chooser(form, JxcSalesOrderAddForScanningScanActivity.class, request);
        JxcScreens.cameraOn(scanner);
        // Two codes for product 46 and one for 47, so the counter reads 3.
        JxcScreens.scan(scanner, "https://trace.example/81000460000000000000000000000001");
        JxcScreens.scan(scanner, "https://trace.example/81000460000000000000000000000002");
        JxcScreens.scan(scanner, "https://trace.example/81000470000000000000000000000003");
        assertEquals("3", text(scanner, R.id.tv_alery_code_number));
        // Repeating the second code is refused with a toast, and the counter stays at 3.
        JxcScreens.scan(scanner, "https://trace.example/81000460000000000000000000000002");
        assertEquals("此码已经存在", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(scanner, R.id.tv_alery_code_number));
        Screens.tap(scanner.findViewById(R.id.tv_scanning_ok));
        answer(form, request[0], scanner);
        // Three codes make two lines: 22×2 + 9.5×1 = 53.5.
        assertEquals(2, rows(form, R.id.rc_wholesale_add_choose_product));
        assertEquals("53.5", text(form, R.id.tv_wholesale_add_total_amount));
        // a price cut back to a lone point counts as 0 until it is typed again
        EditText price = row(form, R.id.rc_wholesale_add_choose_product, 1).findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice);
        // Row 1 is the 9.5 product with one code; deleting the 9 from "9." leaves only the point.
        price.setText("9.");
        price.getText().delete(0, 1);
        // With the price counted as 0, that line's total is 1 × 0 = 0.0.
        assertEquals("0.0", text(row(form, R.id.rc_wholesale_add_choose_product, 1), R.id.tv_item_sales_order_add_for_scanning_all_price));
        price.setText("9.5");
        // Retyping the full price restores the 53.5 total.
        assertEquals("53.5", text(form, R.id.tv_wholesale_add_total_amount));

        // A discount of 3.5 leaves 53.5 − 3.5 = 50.0.
        type(form.getWindow().getDecorView(), R.id.et_wholesale_add_discounted_price, "3.5");
        assertEquals("50.0", text(form, R.id.tv_wholesale_add_should_price));
        Screens.tap(form.findViewById(R.id.tv_wholesale_add_save));
        JxcSalesOrderAddForScanningSubmitActivity confirm = JxcScreens.next(form, JxcSalesOrderAddForScanningSubmitActivity.class);
        Screens.tap(confirm.findViewById(R.id.tv_wholesale_add_save));
        Intent detailIntent = Session.nextStarted(confirm, 20000);
        JsonObject order = JxcScreens.kept(standIn, "T_SalesOrder/GetSalesOrderListForAPP").get(0);
        // IsScanCode 1 marks a scanned order. The first line keeps its two distinct codes, without
        // the repeated one.
        assertEquals("1", order.get("IsScanCode").getAsString());
        assertEquals(2, order.getAsJsonArray("ProductList").size());
        assertEquals(2, order.getAsJsonArray("ProductList").get(0).getAsJsonObject().getAsJsonArray("ScanCodeList").size());
        JxcSalesOrdeListDetailsActivity detail = Session.open(JxcSalesOrdeListDetailsActivity.class, detailIntent);
        // The detail screen shows both lines of the saved order.
        Screens.until("the two rows", () -> rows(detail, R.id.rc_scanning_into_product_list) == 2, 20000);
        assertEquals(2, rows(detail, R.id.rc_scanning_into_product_list));
    }
}
