/*
 * Holds one income record as string fields that are set and read through getters and setters.
 * getContactName and getMobile replace a null or empty value with the empty string and store it
 * back, so those two never return null. Every other getter returns its field unchanged and may
 * return null, including getBusinessTime and getCreateTime. The class is not Serializable, unlike
 * FinancialIncomeInfoList in ReceiptDetailsNewBean, which has the same field names plus
 * BankCardNumber.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

public class ReceiptDetailsPaidForBean {
    private String ID;
    private String IncomeType;
    private String IncomeRecordID;
    private String OrderNo;
    private String PreferentialAmount;
    private String ContactName;
    private String Amount;
    private String BusinessTime;
    private String Mobile;
    private String Remark;
    private String MemberID;
    private String CreateID;
    private String CreateTime;
    private String UpdateID;
    private String UpdateTime;
    private String IsDelete;
    private String PreferentialRemark;
    private String Type;
    private String Name;

    public String getID() {
        return ID;
    }

    /**
     * this. is required because the parameter shadows the field; without it ID would never change.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIncomeType() {
        return IncomeType;
    }

    public void setIncomeType(String incomeType) {
        IncomeType = incomeType;
    }

    public String getIncomeRecordID() {
        return IncomeRecordID;
    }

    public void setIncomeRecordID(String incomeRecordID) {
        IncomeRecordID = incomeRecordID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPreferentialAmount() {
        return PreferentialAmount;
    }

    public void setPreferentialAmount(String preferentialAmount) {
        PreferentialAmount = preferentialAmount;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * The empty string is written into the field, not only returned, so the bean's state changes
     * on the first read of a missing name.
     */
    public String getContactName() {
        if (TextUtils.isEmpty(ContactName)) {
            ContactName = "";
        }
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    /**
     * No DateTimeUtils conversion is applied here, so a caller gets the time text exactly as it
     * was set.
     */
    public String getBusinessTime() {
        return BusinessTime;
    }

    public void setBusinessTime(String businessTime) {
        BusinessTime = businessTime;
    }

    /**
     * Same rule as getContactName: null or empty becomes "" in the field. A caller can therefore
     * append this value to other text without a null check.
     */
    public String getMobile() {
        if (TextUtils.isEmpty(Mobile)) {
            Mobile = "";
        }
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String updateID) {
        UpdateID = updateID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getPreferentialRemark() {
        return PreferentialRemark;
    }

    public void setPreferentialRemark(String preferentialRemark) {
        PreferentialRemark = preferentialRemark;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
