/*
 * Holds one income record with the same string fields as ReceiptDetailsPaidForBean, but with
 * different getter rules. getOrderNo and getContactName turn a null or empty value into "" and
 * store it. getBusinessTime and getCreateTime pass non-empty text through
 * DateTimeUtils.getDateNumberStr2 and store the result in place of the raw value. All other
 * getters, getMobile included, return their field unchanged and can return null.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;

public class ReceiverInfoBean {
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

    /**
     * The empty string is written back, so after the first read the field itself holds "" rather
     * than null.
     */
    public String getOrderNo() {
        if (TextUtils.isEmpty(OrderNo)) {
            OrderNo = "";
        }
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
     * Null or empty text is returned untouched. Otherwise the converted text overwrites the field,
     * so a second read hands the helper its own earlier output, and the raw value is held only
     * until the first read.
     */
    public String getBusinessTime() {
        if (!TextUtils.isEmpty(BusinessTime)) {
            BusinessTime = DateTimeUtils.getDateNumberStr2(BusinessTime);
        }
        return BusinessTime;
    }

    /**
     * A new raw value replaces any converted one and is converted again on the next
     * getBusinessTime call.
     */
    public void setBusinessTime(String businessTime) {
        BusinessTime = businessTime;
    }

    /**
     * Unlike getMobile in ReceiptDetailsPaidForBean, no "" default is applied here, so null passes
     * through.
     */
    public String getMobile() {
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

    /**
     * This goes through the same helper and the same write-back as getBusinessTime. UpdateTime, by
     * contrast, is returned raw.
     */
    public String getCreateTime() {
        if (!TextUtils.isEmpty(CreateTime)) {
            CreateTime = DateTimeUtils.getDateNumberStr2(CreateTime);
        }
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
