/*
 * Carries one detail row of an order statistic as strings: detail ID, order number and type,
 * product name, the other party on the bill, two codes and a restriction flag, each with a plain
 * getter and setter. Unlike the other beans alongside it, it does not implement Serializable, so
 * it cannot be passed where a Serializable is required.
 */
package com.obrevio.hmapp.jxc.entity;

public class BelowStatisticsDetailBean {

    private String OrderDetailID;
    private String OrderNo;
    private String ProductName;
    private String IsRestrictive;
    private String BillOtherParty;
    /**
     * IDCode and Code are separate fields with no link in this class, so setting one leaves the
     * other unchanged.
     */
    private String IDCode;
    private String OrderType;
    private String Code;


    public String getOrderDetailID() {
        return OrderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        OrderDetailID = orderDetailID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setIsRestrictive(String isRestrictive) {
        IsRestrictive = isRestrictive;
    }

    public String getBillOtherParty() {
        return BillOtherParty;
    }

    public void setBillOtherParty(String billOtherParty) {
        BillOtherParty = billOtherParty;
    }

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
