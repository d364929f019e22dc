package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.service.GpPrintService;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.print.activity.BluetoothSettingActivity;
import com.obrevio.hmapp.jxc.print.activity.PrinterIngActivity;
import com.obrevio.hmapp.jxc.print.bean.PrinterBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

/**
 * Printing a receipt (here a wholesale order's, from its detail): the print module takes the job (its settings screen
 * first, while no printer is chosen), shows the receipt and hands it to the app's own printing screen, which drives the
 * Gprinter service; no printer is connected here, so that screen asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class JxcPrintTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    private JxcWholesaleListDetailsActivity order() throws Exception {
        JxcWholesaleListDetailsActivity order = Robolectric.buildActivity(JxcWholesaleListDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JxcWholesaleListDetailsActivity.class).putExtra("id", "1401")).setup().get();
        Session.settle(1000);
        return order;
    }

    @Test
    public void aWholesaleOrderIsPrintedOnThePrinterChosenOnce() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        JxcScreens.hold(standIn, "T_WholesaleOrder/GetWholesaleOrderListForAPP", "{ID:'1401',WholesaleOrderID:'1401',WholesalelNo:'PF1401',CustomerID:'501',"
                + "CustomerName:'东村农资店',BusinessName:'周会计',BusinessTime:'2026-12-18',GoodsPrice:'440',CostAmount:'0',DiscountAmount:'0',RealPayAmount:'440',"
                + "Status:'12',CreateName:'钱老板',CreateTime:'2026-12-18 10:00:00',OrderCostList:[],Gift:[],ProductList:[{ProductID:'701',ProductName:'吡虫啉',"
                + "Num:'8',WholesalePrice:'15',PackingUnit:'瓶',PackingUnitID:'0'},{ProductID:'702',ProductName:'复合肥',Num:'4',WholesalePrice:'80',PackingUnit:'袋',PackingUnitID:'0'}]}");
        pairedPrinter();

        // No printer chosen yet: the print module's settings take the receipt; a paired printer is chosen and kept.
        JxcWholesaleListDetailsActivity order = order();
        Screens.tap(order.findViewById(R.id.tv_sales_order_list_details_print));
        PrintSettingActivity settings = Session.open(PrintSettingActivity.class, JxcScreens.started(order));
        Screens.tap(Screens.withText(settings.getWindow().getDecorView(), "GP-58\n00:11:22:33:44:55"));
        Screens.tap(Screens.withText(settings.getWindow().getDecorView(), "保存"));
        PrinterBlueToothSettingActivity printing = Session.open(PrinterBlueToothSettingActivity.class, JxcScreens.started(settings));
        String receipt = receipt(printing);
        assertTrue(receipt, receipt.contains("批发单编码：\nPF1401"));
        assertTrue(receipt, receipt.contains("吡虫啉") && receipt.contains("复合肥"));

        // Its print button hands the receipt to the app's printing screen, which finds no printer connected.
        Screens.tap(Screens.withText(printing.getWindow().getDecorView(), "打印"));
        Intent job = JxcScreens.started(printing);
        PrinterBean bean = (PrinterBean) job.getSerializableExtra(PrinterIngActivity.KEY_ACTIVITY);
        assertEquals(2, bean.getPrientLists().size());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class),
                Robolectric.buildService(GpPrintService.class).create().get().onBind(null));
        PrinterIngActivity driver = Session.open(PrinterIngActivity.class, job);
        Session.settle(500);
        assertEquals(BluetoothSettingActivity.class.getName(), JxcScreens.started(driver).getComponent().getClassName());

        // The printer is remembered: the next receipt goes straight to printing.
        Activity again = order();
        Screens.tap(again.findViewById(R.id.tv_sales_order_list_details_print));
        assertEquals(PrinterBlueToothSettingActivity.class.getName(), JxcScreens.started(again).getComponent().getClassName());
    }

    /** Back from choosing a printer, the printing screen stays: Android 13 restarts it (targetSdk 33) before it hands it the choice. */
    @Test
    public void thePrintingScreenStaysForThePrinterChosenOnItsReturn() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        pairedPrinter();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class),
                Robolectric.buildService(GpPrintService.class).create().get().onBind(null));
        ActivityController<PrinterIngActivity> driver = printingScreen();
        Intent[] request = new Intent[1];
        BluetoothSettingActivity choice = chooseThePairedPrinter(driver.get(), request);
        driver.pause().stop().restart().start();
        JxcScreens.answer(driver.get(), request[0], choice);
        driver.resume();
        assertFalse(driver.get().isFinishing());
        assertEquals(BluetoothSettingActivity.class.getName(), JxcScreens.started(driver.get()).getComponent().getClassName());
    }

    /** A printer chosen on the printing screen prints the copies the settings keep: a second receipt after the first. */
    @Test
    public void aPrinterChosenOnThePrintingScreenPrintsEveryCopy() throws Exception {
        JxcScreens.enter(standIn, StockDesk.PHONE);
        pairedPrinter();
        new PrinterCacheBySp(RuntimeEnvironment.getApplication()).setPrinterPageSize(2);
        // A printer that is connected and takes every receipt.
        AtomicInteger sent = new AtomicInteger();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class), new GpService.Stub() {
                    @Override
                    public int getPrinterCommandType(int printerId) {
                        return 0;
                    }

                    @Override
                    public int getPrinterConnectStatus(int printerId) {
                        return 3;
                    }

                    @Override
                    public int sendEscCommand(int printerId, String b64) {
                        sent.incrementAndGet();
                        return GpCom.ERROR_CODE.SUCCESS.ordinal();
                    }
                });
        ActivityController<PrinterIngActivity> driver = printingScreen();
        Intent[] request = new Intent[1];
        BluetoothSettingActivity choice = chooseThePairedPrinter(driver.get(), request);
        JxcScreens.answer(driver.get(), request[0], choice);
        Screens.until("the first copy sent", () -> sent.get() == 1, 10000);
        // The printer answers the first receipt: the second copy goes out.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.device.receipt.response"));
        Screens.until("the second copy sent", () -> sent.get() == 2, 10000);
        assertFalse(driver.get().isFinishing());
    }

    /** Bluetooth is on, may be used, and a printer GP-58 is paired. */
    private static void pairedPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("GP-58");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    /** The print module's printing screen, opened for a receipt. */
    private static ActivityController<PrinterIngActivity> printingScreen() throws Exception {
        ActivityController<PrinterIngActivity> driver = Robolectric.buildActivity(PrinterIngActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterIngActivity.class).putExtra(PrinterIngActivity.KEY_ACTIVITY, new PrinterBean())).setup();
        Session.settle(500);
        return driver;
    }

    /** In the printer chooser the printing screen opened, the user taps the paired GP-58; request gets the chooser's request. */
    private static BluetoothSettingActivity chooseThePairedPrinter(PrinterIngActivity printing, Intent[] request) throws Exception {
        BluetoothSettingActivity choice = JxcScreens.chooser(printing, BluetoothSettingActivity.class, request);
        Screens.tap(choice.getWindow().getDecorView(), "GP-58\n00:11:22:33:44:55");
        return choice;
    }

    /** The receipt text the print module shows (in its scrolling pane). */
    private static String receipt(Activity printing) {
        return ((TextView) Screens.find(printing.getWindow().getDecorView(), ScrollView.class).getChildAt(0)).getText().toString();
    }
}
