/*
 * Details of a person looked up for binding: dealer and tradesman ids, mobile phone, SAP code,
 * name and store name, all strings with plain getters and setters. AuthBindInfoAddView copies the
 * phone, SAP code, name and store name into its text fields; the two ids are not read there.
 */
package com.obrevio.hmapp.znf.authbind.entity;

public class AuthBindInfoBean {
    private String Member_DealerID;
    private String Member_TradesmanID;

    public String getMember_DealerID() {
        return Member_DealerID;
    }

    public void setMember_DealerID(String member_DealerID) {
        Member_DealerID = member_DealerID;
    }

    public String getMember_TradesmanID() {
        return Member_TradesmanID;
    }

    public void setMember_TradesmanID(String member_TradesmanID) {
        Member_TradesmanID = member_TradesmanID;
    }

    public String getMember_MobilePhone() {
        return Member_MobilePhone;
    }

    public void setMember_MobilePhone(String member_MobilePhone) {
        Member_MobilePhone = member_MobilePhone;
    }

    public String getMember_SAPCode() {
        return Member_SAPCode;
    }

    public void setMember_SAPCode(String member_SAPCode) {
        Member_SAPCode = member_SAPCode;
    }

    public String getMember_Name() {
        return Member_Name;
    }

    public void setMember_Name(String member_Name) {
        Member_Name = member_Name;
    }

    public String getMember_StoreName() {
        return Member_StoreName;
    }

    public void setMember_StoreName(String member_StoreName) {
        Member_StoreName = member_StoreName;
    }

    private String Member_MobilePhone;
    /**
     * A null or empty SAP code makes AuthBindInfoAddView hide its whole SAP row, label included,
     * instead of showing a blank value.
     */
    private String Member_SAPCode;
    private String Member_Name;
    private String Member_StoreName;
}
