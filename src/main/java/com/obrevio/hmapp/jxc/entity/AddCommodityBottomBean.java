/*
 * Holds one commodity entry as plain strings: an ID, a name, a capacity and wholesale, sales and
 * purchase prices. Each value is read and written through its own getter and setter with no
 * checks, defaults or conversion. Prices stay text, so any arithmetic must parse them first.
 * Serializable lets the whole object go through Java serialization.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class AddCommodityBottomBean implements Serializable {
    private String ID;
    private String WholesalePrice;
    private String Name;
    /**
     * Capacity is text. The category class in CarSalesIntoForChooseProductBean carries the same
     * ID, Name, Capacity and three price fields.
     */
    private String Capacity;
    private String SalesPrice;
    private String PurchasePrice;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        WholesalePrice = wholesalePrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public String getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        SalesPrice = salesPrice;
    }

    public String getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        PurchasePrice = purchasePrice;
    }
}
