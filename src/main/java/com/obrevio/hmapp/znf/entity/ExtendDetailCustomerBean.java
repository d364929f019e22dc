/*
 * Pairs a customer's SAPCode with a name as two plain string properties, both null until set.
 */
package com.obrevio.hmapp.znf.entity;

public class ExtendDetailCustomerBean {
    private String SAPCode;
    private String Name;

    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
