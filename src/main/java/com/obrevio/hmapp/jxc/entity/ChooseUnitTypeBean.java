/*
 * Wraps a single text item; it is not Serializable and does no conversion.
 */
package com.obrevio.hmapp.jxc.entity;

public class ChooseUnitTypeBean {
    private String itemString;

    public String getItemString() {
        return itemString;
    }

    public void setItemString(String itemString) {
        this.itemString = itemString;
    }
}
