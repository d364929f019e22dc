/*
 * Holds one repayment record for a supplier, with payer, amount, type and audit fields. Most
 * accessors pass values straight through. getPayTime and getCreateTime are different: they run the
 * stored text through DateTimeUtils and save the output back into the field, so reading changes
 * the object. After one read, the raw time that was set is no longer held.
 */
package com.obrevio.hmapp.jxc.entity;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;

/**
 *  供应商对账详情
 */
public class SupplierReconciliationDetailsBean {
    private String ID;//主键ID

    private String SupplierID;

    private String PayName; //付款人

    private String MobilePhone; //电话号码

    private String PayTime; //付款时间

    private String Amount; //付款金额

    private String Remark; //还款备注

    private String Type; //还款类型

    private String IsDelete; //是否删除

    private String MemberID;

    private String CreateTime;

    private String CreateID;

    private String UpdateID;

    private String UpdateTime;

    private String DepositsDetailNO;

    private String CreateName;

    private String SupplierName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        PayName = payName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getPayTime() {
       // Each call feeds the current field into getDateNumberStr2 and stores the output, so a
       // second call converts text that was already converted once. What repeated reads return
       // therefore depends on how that helper treats its own output. If the original value is
       // needed again, it has to be set again before reading.
       PayTime =  DateTimeUtils.getDateNumberStr2(PayTime);
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getCreateTime() {
        // This getter uses a different helper, getDataNumberTimeStr, than getPayTime does, so the
        // two times can come out in different forms. The write-back has the same effect: each read
        // replaces the value that was set.
        CreateTime = DateTimeUtils.getDataNumberTimeStr(CreateTime);
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String updateID) {
        UpdateID = updateID;
    }

    /**
     * UpdateTime is returned raw, unlike the two converted times.
     */
    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getDepositsDetailNO() {
        return DepositsDetailNO;
    }

    public void setDepositsDetailNO(String depositsDetailNO) {
        DepositsDetailNO = depositsDetailNO;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }
}
