// Stand-in for the vendor print module's terracotta.jeno.com.print.utils.PrinterCacheBySp: the chosen printer's name,
// address and copy count, kept in SharedPreferences.
package terracotta.jeno.com.print.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrinterCacheBySp {
    private static Context appContext;
    private final SharedPreferences sp;

    public PrinterCacheBySp(Context context) {
        appContext = context.getApplicationContext();
        sp = appContext.getSharedPreferences("printer_cache", Context.MODE_PRIVATE);
    }

    /** Uses the application context (from an earlier call with a Context, or the running application). */
    public PrinterCacheBySp() {
        this(appContext != null ? appContext : currentApplication());
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }

    public String getPrinterAddress() {
        return sp.getString("printer_address", "");
    }

    public void setPrinterAddress(String address) {
        sp.edit().putString("printer_address", address).apply();
    }

    public String getPrinterName() {
        return sp.getString("printer_name", "");
    }

    public void setPrinterName(String name) {
        sp.edit().putString("printer_name", name).apply();
    }

    public int getPrinterPageSize() {
        return sp.getInt("printer_page_size", 1);
    }

    public void setPrinterPageSize(int pageSize) {
        sp.edit().putInt("printer_page_size", pageSize).apply();
    }
}
