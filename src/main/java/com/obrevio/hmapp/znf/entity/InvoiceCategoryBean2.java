/*
 * Holds a sub-menu name and a sub-menu ID as strings with plain accessors; the ID is text, so
 * numeric comparison needs parsing first.
 */
package com.obrevio.hmapp.znf.entity;

public class InvoiceCategoryBean2 {
    private String Sub_MenuName;
    public String getSub_MenuName() {
        return Sub_MenuName;
    }
    public void setSub_MenuName(String value) {
        Sub_MenuName = value;
    }

    private String Sub_MenuID;
    public String getSub_MenuID() {
        return Sub_MenuID;
    }
    public void setSub_MenuID(String value) {
        Sub_MenuID = value;
    }
}
