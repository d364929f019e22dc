/*
 * Holds one row of the car-sales order list as decoded from the server; every value, the paid
 * amount and creation time included, stays a String, so any parsing or formatting is left to the
 * screen.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * One car-sales order in the car-sales list.
 */
public class CarSalesListBean implements Serializable {

    /**
     * These fields carry no SerializedName, so under Gson's default naming each field name is the
     * JSON key it reads; renaming a field leaves it null.
     */
    private String ID;
    private String CarSalesNo;
    private String CustomerName;
    private String RealPayAmount;
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCarSalesNo() {
        return CarSalesNo;
    }

    public void setCarSalesNo(String CarSalesNo) {
        this.CarSalesNo = CarSalesNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getRealPayAmount() {
        return RealPayAmount;
    }

    public void setRealPayAmount(String RealPayAmount) {
        this.RealPayAmount = RealPayAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
