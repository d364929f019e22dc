package com.obrevio.hmapp.jxc.print.cache;

import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.cache.SpUtil;

/**
 * Remembers the chosen Bluetooth printer (name and MAC address) and the number of copies to print,
 * in the app's shared preferences.
 */
public class PrinterCacheBySp {

    private static final String KEY_PRINTER_ADDRESS = "jxc_printer_address";
    private static final String KEY_PRINTER_NAME = "jxc_printer_name";
    private static final String KEY_PRINTER_PAGE_SIZE = "jxc_printer_page_size";

    private final SpUtil mSpUtil = new SpUtil(AppUtils.getAppContext());

    public String getPrinterAddress() {
        return mSpUtil.getString(KEY_PRINTER_ADDRESS);
    }

    public void setPrinterAddress(String address) {
        mSpUtil.setString(KEY_PRINTER_ADDRESS, address);
    }

    public String getPrinterName() {
        return mSpUtil.getString(KEY_PRINTER_NAME);
    }

    public void setPrinterName(String name) {
        mSpUtil.setString(KEY_PRINTER_NAME, name);
    }

    public int getPrinterPageSize() {
        return mSpUtil.getInt(KEY_PRINTER_PAGE_SIZE);
    }

    public void setPrinterPageSize(int pageSize) {
        mSpUtil.setInt(KEY_PRINTER_PAGE_SIZE, pageSize);
    }
}
