/*
 * The purchase-order consignee's name and phone, both as strings; Serializable so it can travel
 * between screens in an Intent.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * 购货单收货人：姓名与电话。
 */
public class NewInvoiceUserBean implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
