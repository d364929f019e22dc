// Stand-in for the vendor print module's terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity: shows
// the receipt ("KEY_PRINT_BEAN") as it would be printed, with the cached printer; its print button hands the receipt to
// the app's own Gprinter printing screen (PrinterIngActivity). No printer device is connected here.
package terracotta.jeno.com.print.bluetooth.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrevio.hmapp.jxc.print.activity.PrinterIngActivity;
import com.obrevio.hmapp.jxc.print.bean.PrinterBean;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

public class PrinterBlueToothSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("蓝牙打印");
        final PrinterLibBean bean = (PrinterLibBean) getIntent().getSerializableExtra("KEY_PRINT_BEAN");
        PrinterCacheBySp cache = new PrinterCacheBySp(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView status = new TextView(this);
        status.setText("打印机：" + cache.getPrinterName() + " (" + cache.getPrinterAddress() + ")\n未连接打印机，未打印");
        root.addView(status);
        Button settings = new Button(this);
        settings.setText("打印设置");
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrinterBlueToothSettingActivity.this, PrintSettingActivity.class);
                intent.putExtra("KEY_PRINT_BEAN", bean);
                startActivity(intent);
                finish();
            }
        });
        root.addView(settings);
        Button print = new Button(this);
        print.setText("打印");
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app's own ESC/POS printing screen (Gprinter) takes the receipt; its fields carry the same names.
                Gson gson = new Gson();
                Intent intent = new Intent(PrinterBlueToothSettingActivity.this, PrinterIngActivity.class);
                intent.putExtra(PrinterIngActivity.KEY_ACTIVITY, gson.fromJson(gson.toJson(bean), PrinterBean.class));
                startActivity(intent);
            }
        });
        root.addView(print);
        TextView receipt = new TextView(this);
        receipt.setTypeface(android.graphics.Typeface.MONOSPACE);
        receipt.setText(bean == null ? "" : receiptText(bean));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(receipt);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static String receiptText(PrinterLibBean bean) {
        StringBuilder sb = new StringBuilder();
        append(sb, bean.getTitle());
        append(sb, bean.getContentTop());
        sb.append("-------------------------------\n");
        if (bean.getPrientLists() != null) {
            for (PrinterLibBean.PrientList row : bean.getPrientLists()) {
                append(sb, row.getName());
                if (row.getListCode() != null) {
                    for (String code : row.getListCode()) append(sb, code);
                }
                append(sb, join(row.getLeftColumnName(), row.getSecondColumName(), row.getThirdColumName(),
                        row.getRightColumnName()));
                append(sb, join(row.getLeft(), row.getSubLeft(), row.getMiddle(), row.getRight()));
            }
            sb.append("-------------------------------\n");
        }
        append(sb, bean.getContentMiddle());
        append(sb, bean.getContentBottom());
        return sb.toString();
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) sb.append(sb.length() > 0 ? "    " : "").append(p);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String line) {
        if (line != null && !line.isEmpty()) sb.append(line).append(line.endsWith("\n") ? "" : "\n");
    }
}
