/*
 * Holds a short record of seven String fields with plain getters and setters, and is Serializable
 * so instances can pass through Java serialization. No field is validated or defaulted, so each
 * one starts as null until set.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class GarageManagementBean implements Serializable {
    private String ID;
    private String Name;
    /**
     * IsDelete and EnableState are text flags, stored and returned exactly as given.
     */
    private String IsDelete;
    private String MemberID;
    private String CreateID;
    /**
     * AccountName is held next to CreateID, but nothing ties the two together.
     */
    private String AccountName;
    private String EnableState;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String CreateID) {
        this.CreateID = CreateID;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getEnableState() {
        return EnableState;
    }

    public void setEnableState(String EnableState) {
        this.EnableState = EnableState;
    }
}
