/*
 * Holds one delivery record tied to a member: delivery number, customer name and phone, delivery
 * time, several money amounts, a remark, a receiving flag and a list of MemberScanCode entries.
 * Every scalar field is a String, and every accessor only stores or returns its value, so nothing
 * here checks formats or keeps totals consistent. It is Serializable, so a whole record can go
 * through Java serialization.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;
import java.util.List;

public class SaoMiaoEntity  implements Serializable {

    String MemberID;
    String DealerDeliveryNo;
    String CustomerName;
    String CustomerMobilePhone;
    String DeliveryDateTime;
    /**
     * Money amounts are text, and no field is computed from another. Any arithmetic, such as
     * adding DeliveryMoney to Subtotal, needs the caller to parse the strings, and the stored
     * SumMoney is never recalculated.
     */
    String DeliveryMoney;
    String SumMoney;
    String PreferentialMoney;
    String Remark;
    /**
     * A String rather than a boolean, so whatever value marks receipt is decided by the code that
     * sets and reads it.
     */
    String IsReceiving;
    String Subtotal;
    String UnitPrice;
    List<MemberScanCode> MemberScanCode;

    public String getIsReceiving() {
        return IsReceiving;
    }

    public void setIsReceiving(String isReceiving) {
        IsReceiving = isReceiving;
    }

    public String getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(String subtotal) {
        Subtotal = subtotal;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getDealerDeliveryNo() {
        return DealerDeliveryNo;
    }

    public void setDealerDeliveryNo(String dealerDeliveryNo) {
        DealerDeliveryNo = dealerDeliveryNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerMobilePhone() {
        return CustomerMobilePhone;
    }

    public void setCustomerMobilePhone(String customerMobilePhone) {
        CustomerMobilePhone = customerMobilePhone;
    }

    public String getDeliveryDateTime() {
        return DeliveryDateTime;
    }

    public void setDeliveryDateTime(String deliveryDateTime) {
        DeliveryDateTime = deliveryDateTime;
    }

    public String getDeliveryMoney() {
        return DeliveryMoney;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        DeliveryMoney = deliveryMoney;
    }

    public String getSumMoney() {
        return SumMoney;
    }

    public void setSumMoney(String sumMoney) {
        SumMoney = sumMoney;
    }

    public String getPreferentialMoney() {
        return PreferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        PreferentialMoney = preferentialMoney;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public List<MemberScanCode> getMemberScanCode() {
        return MemberScanCode;
    }

    /**
     * Stores the caller's list reference directly, and a null list stays null.
     */
    public void setMemberScanCode(List<MemberScanCode> memberScanCode) {
        MemberScanCode = memberScanCode;
    }
}
