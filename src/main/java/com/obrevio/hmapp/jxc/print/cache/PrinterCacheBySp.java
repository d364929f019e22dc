package com.obrevio.hmapp.jxc.print.cache;

/**
 * The chosen Bluetooth printer (name and MAC address) and the number of copies: the print module's own cache
 * (terracotta.jeno.com.print.utils.PrinterCacheBySp), so the in-app printing screens and the print module's screens
 * share one choice.
 */
public class PrinterCacheBySp extends terracotta.jeno.com.print.utils.PrinterCacheBySp {
}
