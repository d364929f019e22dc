/*
 * Shows a progress dialog that cannot be dismissed, binds to GpPrintService and, once the service
 * connects, checks Bluetooth and the cached printer before printing the receipt described by the
 * PrinterBean passed in the intent. The receipt is built as ESC/POS commands on a worker thread
 * and sent to the service as base64. If Bluetooth is off or no printer is ready, the flow goes
 * through the system enable prompt (request 1) and BluetoothSettingActivity (request 2). The
 * result of request 2 re-runs the connection check. Completion is driven by broadcasts: each
 * receipt response decrements mTotalCopies and either prints again or hides the dialog and
 * finishes. onServiceConnected arrives after onCreate returns, so printerBean is already read when
 * printing starts.
 */
package com.obrevio.hmapp.jxc.print.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.google.zxing.WriterException;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.service.GpPrintService;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.print.bean.PrientSuccessEvent;
import com.obrevio.hmapp.jxc.print.bean.PrinterBean;
import com.obrevio.hmapp.jxc.print.cache.PrinterCacheBySp;
import com.obrevio.hmapp.sdklibrary.scan.zxing.encoding.EncodingHandler;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

/**
 * @description:打印机打印中
 */

public class PrinterIngActivity extends Activity {

    /**
     * Extra key under which callers must put a serializable PrinterBean; initData reads it back
     * with the same key.
     */
    public static final String KEY_ACTIVITY = "KEY_ACTIVITY";
    /**
     * Request codes compared against the "printer.request_code" extra of status broadcasts in
     * mBroadcastReceiver.
     */
    private static final int REQUEST_PRINT_RECEIPT = 0xfc;
    private static final int REQUEST_PRINT_LABEL = 0xfd;
    private static final int MAIN_QUERY_PRINTER_STATUS = 0xfe;
    //Connect service
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    /**
     * Printer slot passed to the service for command type and sending; it stays at 0.
     */
    private int mPrinterIndex = 0;
    /**
     * Copies still to print, set from printCount before the first send and decremented on each
     * receipt response.
     */
    private int mTotalCopies = 0;
    private Dialog myDialog;
    private String printerName;
    private String printerAddress;
    /**
     * Copy count loaded from the cache in bluetoothState; 1 until then.
     */
    private int printCount = 1;

    // Intent传过来的数据
    private PrinterBean printerBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created here, so the later showMyDialog call in sendReceipt finds it
        // already built and does nothing.
        showMyDialog("正在打印,请稍后...");
        connection();
        // Receivers are registered before any print can be sent so no response broadcast is
        // missed; onDestroy unregisters them.
        setRegister();
        initData();
    }

    /**
     * 绑定蓝牙打印服务
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            // After a disconnect, any later call on mGpService would throw NullPointerException.
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Every later mGpService call relies on this proxy, which is why the printer check
            // only starts from here.
            mGpService = GpService.Stub.asInterface(service);
            bluetoothState();
        }
    }

    /**
     * Decides between printing at once, asking to enable Bluetooth, or opening printer selection,
     * based on the adapter and the cached name and address.
     */
    private void bluetoothState() {
        try {
            PrinterCacheBySp bySp = new PrinterCacheBySp();
            String address = bySp.getPrinterAddress();
            String printerName = bySp.getPrinterName();
            printCount = bySp.getPrinterPageSize();
            //有打印机数据就直接打印
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 设备不支持蓝牙
            if (mBluetoothAdapter == null) {
                Toast.makeText(PrinterIngActivity.this, "此设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
                // Finishes after 1000 ms rather than immediately, leaving the activity up while
                // the toast appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            } else {
                // 判断蓝牙是否开启
                if (mBluetoothAdapter.isEnabled()) {
                    // Both the cached address and name must be non-empty; otherwise the user is
                    // sent to pick a printer.
                    if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(printerName)) {
                        // 0: ESC command type, 3: connected
                        if (mGpService.getPrinterCommandType(mPrinterIndex) == 0) {
                            if (mGpService.getPrinterConnectStatus(0) == 3) {
                                // Example: a cached page size of 2 makes the first receipt
                                // response decrement to 1 and print again, and the second
                                // decrement to 0 and finish.
                                mTotalCopies = printCount;
                                sendReceipt();
                            } else {
                                // Its result returns to onActivityResult case 2, which repeats
                                // this connection check with the chosen printer.
                                Intent intent = new Intent(PrinterIngActivity.this, BluetoothSettingActivity.class);
                                startActivityForResult(intent, 2);
                            }
                        } else {
                            Intent intent = new Intent(PrinterIngActivity.this, BluetoothSettingActivity.class);
                            startActivityForResult(intent, 2);
                        }
                    } else {
                        Intent intent = new Intent(PrinterIngActivity.this, BluetoothSettingActivity.class);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    // The system enable prompt; RESULT_OK comes back as case 1 and moves on to
                    // printer selection.
                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(mIntent, 1);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Null if the extra is missing, and the print helpers dereference printerBean without
        // checking.
        printerBean = (PrinterBean) getIntent().getSerializableExtra(KEY_ACTIVITY);
    }

    /**
     * 绑定服务
     */
    private void connection() {
        conn = new PrinterServiceConnection();
        // BIND_AUTO_CREATE starts the service if needed; the connection result arrives
        // asynchronously in PrinterServiceConnection.
        bindService(new Intent(this, GpPrintService.class), conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 绑定接收信息广播
     */
    private void setRegister() {
        // One receiver handles three actions, and onReceive tells them apart by the action string.
        IntentFilter filter = new IntentFilter("action.device.real.status");
        registerReceiver(mBroadcastReceiver, filter);
        IntentFilter filter2 = new IntentFilter("action.device.receipt.response");
        registerReceiver(mBroadcastReceiver, filter2);
        IntentFilter filter3 = new IntentFilter("action.device.label.response");
        registerReceiver(mBroadcastReceiver, filter3);
    }

    /**
     * 发送打印
     */
    private void sendReceipt() {
        // Effectively a no-op, since showMyDialog only acts when no dialog exists yet.
        showMyDialog("正在打印,请稍后...");
        // The commands are built and the remote sendEscCommand call is made off the main thread,
        // so only the toast is posted back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EscCommand esc = new EscCommand();
                // Helper calls append to the same EscCommand in order, so the call order below is
                // the printed order.
                esc.addInitializePrinter();
                esc.addPrintAndFeedLines((byte) 2);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

                //打印标题
                printTitle(esc);
                // printLine also sets left justification, which the top content and product list
                // then inherit.
                printLine(esc);
                //打印上部内容
                printContentTop(esc);
                //打印商品列表
                printContentList(esc);
                // 打印线
                printLine(esc);
                // 打印中部内容
                printMidlleContent(esc);
                // 打印下方内容
                printContentBottom(esc);
                // 打印二维码
                printBitamp(esc);

                // Re-initialising clears modes set by the section helpers before the centred
                // footer is printed.
                esc.addInitializePrinter();
                esc.addPrintAndFeedLines((byte) 2);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                esc.addText("谢谢惠顾！\n\n\n");
                esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 255, (byte) 255);
                esc.addPrintAndFeedLines((byte) 2);

                // A status query is appended after the receipt content.
                esc.addQueryPrinterStatus();
                // The collected command bytes are flattened with GpUtils.ByteTo_byte and
                // base64-encoded, since the service takes the command as a string.
                String base64 = Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);

                //发送sendEscCommand
                try {
                    int rel = mGpService.sendEscCommand(mPrinterIndex, base64);
                    // The returned int is used as an index into ERROR_CODE, so an out-of-range
                    // value would throw ArrayIndexOutOfBoundsException.
                    GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                    if (r != GpCom.ERROR_CODE.SUCCESS) {
                        final GpCom.ERROR_CODE errorCode = r;
                        // Toast must be shown on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), GpCom.getErrorText(errorCode), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 打印标题
     *
     * @param esc
     */
    private void printTitle(EscCommand esc) {
        // An empty title skips the whole block, including its initialisation and the two fed
        // lines.
        String title = printerBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            esc.addInitializePrinter();
            esc.addPrintAndFeedLines((byte) 2);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addText(title + "\n");
        }
    }

    /**
     * 打印线
     *
     * @param esc
     */
    private void printLine(EscCommand esc) {
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // Fixed-width dash line ending in a newline, so the next text starts on a fresh line.
        esc.addText("-------------------------------\n");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
    }

    /**
     * 打印上部内容
     *
     * @param esc
     */
    private void printContentTop(EscCommand esc) {
        String contentTop = printerBean.getContentTop();
        if (!TextUtils.isEmpty(contentTop)) {
            // Added without a trailing newline; the bean's text must carry its own line breaks,
            // and the same holds for the middle and bottom content.
            esc.addText(contentTop);
        }
    }

    /**
     * 打印下部内容
     *
     * @param esc
     */
    private void printContentBottom(EscCommand esc) {
        String contentBottom = printerBean.getContentBottom();
        if (!TextUtils.isEmpty(contentBottom)) {
            esc.addText(contentBottom);
        }
    }

    /**
     * 打印中部内容
     *
     * @param esc
     */
    private void printMidlleContent(EscCommand esc) {
        String contentMiddle = printerBean.getContentMiddle();
        if (!TextUtils.isEmpty(contentMiddle)) {
            esc.addText(contentMiddle);
        }
    }

    /**
     * 打印商品列表
     *
     * @param esc
     */
    private void printContentList(EscCommand esc) {
        List<PrinterBean.PrientList> prientLists = printerBean.getPrientLists();
        // A null or empty list skips the section entirely, including the heading.
        if (prientLists != null && prientLists.size() > 0) {
            esc.addText("产品详情");
            esc.addPrintAndLineFeed();
            for (int i = 0; i < prientLists.size(); i++) {
                // 打印商品名称
                esc.addText(prientLists.get(i).getName());
                esc.addPrintAndLineFeed();
                // 打印商品编码
                if (prientLists.get(i).getListCode() != null && prientLists.get(i).getListCode().size() > 0) {
                    for (int j = 0; j < prientLists.get(i).getListCode().size(); j++) {
                        esc.addText(prientLists.get(i).getListCode().get(j));
                        esc.addPrintAndLineFeed();
                    }
                }
                // 打印商品列表信息
                esc.addText("单价");
                // Motion units are set and then absolute positions 6 and 11 are used for both the
                // heading row and the value row, so the values line up under the headings.
                esc.addSetHorAndVerMotionUnits((byte) 7, (byte) 0);
                esc.addSetAbsolutePrintPosition((short) 6);
                esc.addText("数量");
                esc.addSetAbsolutePrintPosition((short) 11);
                esc.addText("总价");
                esc.addPrintAndLineFeed();
                // getLeft, getMiddle and getRight fill the price, quantity and total columns in
                // that order.
                esc.addText(prientLists.get(i).getLeft());
                esc.addSetHorAndVerMotionUnits((byte) 7, (byte) 0);
                esc.addSetAbsolutePrintPosition((short) 6);
                esc.addText(prientLists.get(i).getMiddle());
                esc.addSetAbsolutePrintPosition((short) 11);
                esc.addText(prientLists.get(i).getRight());
                esc.addPrintAndLineFeed();
            }
        }

    }

    /**
     * 打印二维码
     *
     * @param esc
     */
    private void printBitamp(EscCommand esc) {
        // The QR image is added only when twoCode is non-empty.
        String twoCode = printerBean.getTwoCode();
        try {
            if (!TextUtils.isEmpty(twoCode) && !TextUtils.isEmpty(twoCode)) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                // Produces a 256-pixel QR bitmap; a null result adds nothing.
                Bitmap b = EncodingHandler.createQRCode(twoCode, 256);
                if (b != null) {
                    // The bitmap is rasterised at a width of 384 dots.
                    esc.addRastBitImage(b, 384, 0);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * broadcast receiver
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("TAG", action);
            //Printer connection status broadcast
            if (action.equals("action.device.real.status")) {
                //Printer status broadcast
                int requestCode = intent.getIntExtra("printer.request_code", -1);
                if (requestCode == MAIN_QUERY_PRINTER_STATUS) {
                    // If the extra is missing, the default 16 has only the 0x10 bit set, so only
                    // the last message is appended.
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    String str;
                    // Each set bit appends its message; for example, status 3 has bits 1 and 2 set
                    // and appends the first two messages.
                    if (status == 0) {
                        str = "打印机正常";
                    } else {
                        str = "打印机 ";
                        if ((byte) (status & 1) > 0) {
                            str += "脱机";
                        }
                        if ((byte) (status & 2) > 0) {
                            str += "缺纸";
                        }
                        if ((byte) (status & 4) > 0) {
                            str += "打印机开盖";
                        }
                        if ((byte) (status & 8) > 0) {
                            str += "打印机出错";
                        }
                        if ((byte) (status & 0x10) > 0) {
                            str += "查询超时";
                        }
                    }
                    Toast.makeText(getApplicationContext(), "打印机：" + mPrinterIndex + " 状态：" + str, Toast.LENGTH_SHORT).show();
                } else if (requestCode == REQUEST_PRINT_LABEL) {
                    //Printer status broadcast
                    //tips：Result returned after the label print command is sent
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    if (status != 0) {
                        Toast.makeText(PrinterIngActivity.this, "query printer status error", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == REQUEST_PRINT_RECEIPT) {
                    //Printer status broadcast
                    //Description：The tip result returned after sending the Receipt command
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    // A zero status sends another full receipt.
                    if (status == 0) {
                        sendReceipt();
                    } else {
                        Toast.makeText(PrinterIngActivity.this, "query printer status error", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (action.equals("action.device.receipt.response")) {
                // Pre-decrement: when mTotalCopies is 1 this yields 0 and ends the job without
                // another send.
                if (--mTotalCopies > 0) {
                    sendReceipt();
                } else {
                    hideMyDialog();
                    ToastUtil.showMessage("打印完成！");
                    EventBus.getDefault().post(new PrientSuccessEvent(true));
                    finish();
                }
            } else if (action.equals("action.device.label.response")) {
                byte[] data = intent.getByteArrayExtra("printer.label.response");
                int cnt = intent.getIntExtra("printer.label.response.cnt", 1);

                // Decodes the first cnt bytes of the response with the platform default charset.
                String d = new String(data, 0, cnt);

                Log.d("LABEL RESPONSE", d);

                if (--mTotalCopies > 0 && d.charAt(1) == '\0') {
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, leaving the activity on screen with the dialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 启用蓝牙
                case 1:
                    Intent mIntent = new Intent(this, BluetoothSettingActivity.class);
                    startActivityForResult(mIntent, 2);
                    break;
                // 跳转蓝牙打印机管理界面
                case 2:
                    try {
                        // data is dereferenced without a null check on a RESULT_OK result; these
                        // are the only assignments of the printerName and printerAddress fields.
                        printerName = data.getStringExtra("name");
                        printerAddress = data.getStringExtra("mac");
                        if (!TextUtils.isEmpty(printerAddress)) {
                            // Caching the choice lets the next run go straight to printing in
                            // bluetoothState.
                            new PrinterCacheBySp().setPrinterAddress(printerAddress);
                        }
                        if (!TextUtils.isEmpty(printerName)) {
                            new PrinterCacheBySp().setPrinterName(printerName);
                        }
                        // The same command-type and connection check as bluetoothState, run here
                        // for the newly chosen printer.
                        if (!TextUtils.isEmpty(printerAddress) && !TextUtils.isEmpty(printerName)) {
                            // 0: ESC command type, 3: connected
                            if (mGpService.getPrinterCommandType(mPrinterIndex) == 0) {
                                if (mGpService.getPrinterConnectStatus(0) == 3) {
                                    mTotalCopies = printCount;
                                    sendReceipt();
                                } else {
                                    Intent intent = new Intent(PrinterIngActivity.this, BluetoothSettingActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            } else {
                                Intent intent = new Intent(PrinterIngActivity.this, BluetoothSettingActivity.class);
                                startActivityForResult(intent, 2);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try/catch so an unregister failure does not throw out of onDestroy.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            // Consumes the first back press and returns false for repeats and other keys, so a
            // single tap on back cannot close the dialog.
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    private void showMyDialog(String contents) {
        // The dialog is built and shown only once per activity, and contents is ignored on later
        // calls.
        if (null == myDialog) {
            myDialog = new Dialog(this);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.jxc_layout_loading);
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.setOnKeyListener(keylistener);
            TextView txt = (TextView) myDialog.findViewById(R.id.text_dialog_title);
            txt.setText(contents);
            myDialog.show();
        }
    }

    private void hideMyDialog() {
        if (null != myDialog) {
            // Cancels only when the dialog is showing; a dialog that was never created is left
            // alone.
            if (myDialog.isShowing() == true) {
                myDialog.cancel();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back from another activity, the activity finishes unless onActivityResult case
        // 2 stored both a printer name and address during this run. The check is posted, as that
        // result can arrive after onRestart and onStart (targetSdk 33 on Android 13 and later).
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(printerName) || TextUtils.isEmpty(printerAddress)) {
                    finish();
                }
            }
        });
    }
}
