// Stand-in for the vendor print module's terracotta.jeno.com.print.PrintSettingActivity: choose a paired Bluetooth
// printer and the number of copies (kept in PrinterCacheBySp); with a receipt ("KEY_PRINT_BEAN") it goes on to the
// print screen once a printer is chosen.
package terracotta.jeno.com.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

public class PrintSettingActivity extends Activity {
    private PrinterCacheBySp cache;
    private TextView printer;
    private EditText copies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("打印设置");
        cache = new PrinterCacheBySp(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        printer = new TextView(this);
        root.addView(printer);
        TextView devicesTitle = new TextView(this);
        devicesTitle.setText("已配对的蓝牙设备");
        devicesTitle.setPadding(0, pad, 0, 0);
        root.addView(devicesTitle);
        for (final BluetoothDevice device : bondedDevices()) {
            Button b = new Button(this);
            b.setText(device.getName() + "\n" + device.getAddress());
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cache.setPrinterName(device.getName());
                    cache.setPrinterAddress(device.getAddress());
                    showPrinter();
                }
            });
            root.addView(b);
        }
        TextView copiesTitle = new TextView(this);
        copiesTitle.setText("打印份数");
        copiesTitle.setPadding(0, pad, 0, 0);
        root.addView(copiesTitle);
        copies = new EditText(this);
        copies.setInputType(InputType.TYPE_CLASS_NUMBER);
        copies.setText(String.valueOf(cache.getPrinterPageSize()));
        root.addView(copies);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        setContentView(root);
        showPrinter();
    }

    private Iterable<BluetoothDevice> bondedDevices() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) return adapter.getBondedDevices();
        } catch (SecurityException e) {
            // No Bluetooth permission: no devices to offer.
        }
        return java.util.Collections.emptyList();
    }

    private void showPrinter() {
        String name = cache.getPrinterName();
        printer.setText("打印机：" + (TextUtils.isEmpty(cache.getPrinterAddress()) ? "未选择"
                : name + " (" + cache.getPrinterAddress() + ")"));
    }

    private void save() {
        String n = copies.getText().toString().trim();
        cache.setPrinterPageSize(TextUtils.isEmpty(n) ? 1 : Math.max(1, Integer.parseInt(n)));
        if (getIntent().hasExtra("KEY_PRINT_BEAN") && !TextUtils.isEmpty(cache.getPrinterAddress())) {
            Intent print = new Intent(this, PrinterBlueToothSettingActivity.class);
            print.putExtra("KEY_PRINT_BEAN", getIntent().getSerializableExtra("KEY_PRINT_BEAN"));
            startActivity(print);
        }
        finish();
    }
}
