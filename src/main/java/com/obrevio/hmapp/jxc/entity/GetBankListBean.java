/*
 * Holds one bank-account entry as fifteen String fields with plain getters and setters. It can go
 * through Java serialization because every field is a String. All values are stored and returned
 * unchanged with no parsing or checks, including Balance and the State, IsDefault and IsDelete
 * flags.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class GetBankListBean implements Serializable {

    private String ID;
    private String MemberID;
    /**
     * BankCardNumber is kept as text, so leading zeros and any separators survive, and no format
     * or length check is made.
     */
    private String BankCardNumber;
    private String CustomName;
    private String AccountName;
    private String Bank;
    /**
     * Balance is a String, so summing balances requires parsing. For example, "100.00" and "25.5"
     * must become numbers before they add up to 125.5.
     */
    private String Balance;
    private String Remarks;
    private String State;
    /**
     * IsDefault belongs to each object separately, and nothing here ensures that only one entry in
     * a list carries it.
     */
    private String IsDefault;
    private String IsDelete;
    private String CreateID;
    private String CreateTime;
    /**
     * UpdateID and UpdateTime are independent of the create pair, and no setter copies one into
     * the other.
     */
    private String UpdateID;
    private String UpdateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getBankCardNumber() {
        return BankCardNumber;
    }

    public void setBankCardNumber(String BankCardNumber) {
        this.BankCardNumber = BankCardNumber;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String CustomName) {
        this.CustomName = CustomName;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String Bank) {
        this.Bank = Bank;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String CreateID) {
        this.CreateID = CreateID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String UpdateID) {
        this.UpdateID = UpdateID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
