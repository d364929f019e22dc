/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.obrevio.hmapp.znf.entity;

public class NewInvoiceScanNumChangeView {

}
