/*
 * Common row type for bind-list entries. It holds a record ID, a dealer ID and status, create,
 * cancel and handling details, salesman and tradesman contact fields, and an int viewtype that
 * starts at 0. AuthBindListIsDealerBean, AuthBindListIsDealerIsTradesmanBean,
 * AuthBindListIsDealerOneBean and AuthBindListIsSalesManBean extend it, and each redeclares some
 * of these fields with its own accessors. On an instance of one of those classes, those accessors
 * override the ones here, so calls through either type reach the subclass field. Every other value
 * is a String stored as given.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

/**
 * The class is not Serializable, unlike AuthBindInfoBean2, and has only the default constructor.
 */
public class AuthBindListBaseBean {
    private String ID;
    private String MemberDealerID;
    /**
     * The status code is plain text, and this class gives its values no meaning.
     */
    private String MemberDealerBindTradesmanStatusCode;

    /**
     * viewtype is the only int and the only field with an initializer, so code reading it sees 0
     * unless setViewtype was called.
     */
    private int viewtype=0;

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }


    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getMemberDealerID() {
        return MemberDealerID;
    }

    public void setMemberDealerID(String value) {
        this.MemberDealerID = value;
    }

    public String getMemberDealerBindTradesmanStatusCode() {
        return MemberDealerBindTradesmanStatusCode;
    }

    public void setMemberDealerBindTradesmanStatusCode(String value) {
        this.MemberDealerBindTradesmanStatusCode = value;
    }

    /**
     * CancelTime, CreateTime and HandlingTime are stored as unparsed text and stay null until set.
     */
    private String CancelTime;

    public String getCancelTime() {
        return CancelTime;
    }

    public void setCancelTime(String value) {
        this.CancelTime = value;
    }

    private String CreateTime;


    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    /**
     * CreateMemberType is also a String, so comparisons against it must be textual.
     */
    private String CreateMemberType;

    public String getCreateMemberType() {
        return CreateMemberType;
    }

    public void setCreateMemberType(String value) {
        this.CreateMemberType = value;
    }

    private String DealerMemberDealerDealerName;

    public String getDealerMemberDealerDealerName() {
        return DealerMemberDealerDealerName;
    }

    public void setDealerMemberDealerDealerName(String value) {
        this.DealerMemberDealerDealerName = value;
    }

    private String DealerMemberMobilePhone;

    public String getDealerMemberMobilePhone() {
        return DealerMemberMobilePhone;
    }

    public void setDealerMemberMobilePhone(String value) {
        this.DealerMemberMobilePhone = value;
    }


    private String DealerMemberRealName;

    public String getDealerMemberRealName() {
        return DealerMemberRealName;
    }

    public void setDealerMemberRealName(String value) {
        this.DealerMemberRealName = value;
    }

    private String HandlingTime;


    public String getHandlingTime() {
        return HandlingTime;
    }

    public void setHandlingTime(String value) {
        this.HandlingTime = value;
    }

    private String HandlingMemberID;

    public String getHandlingMemberID() {
        return HandlingMemberID;
    }

    public void setHandlingMemberID(String value) {
        this.HandlingMemberID = value;
    }

    /**
     * SalesmanID and the three Salesman fields below are redeclared in AuthBindListIsDealerBean
     * and AuthBindListIsSalesManBean. On instances of those types, the accessors here are
     * overridden, so these fields are not reached.
     */
    private String SalesmanID;

    public String getSalesmanID() {
        return SalesmanID;
    }

    public void setSalesmanID(String value) {
        this.SalesmanID = value;
    }

    private String SalesmanMemberDealerDealerName;

    public String getSalesmanMemberDealerDealerName() {
        return SalesmanMemberDealerDealerName;
    }

    public void setSalesmanMemberDealerDealerName(String value) {
        this.SalesmanMemberDealerDealerName = value;
    }

    private String SalesmanMemberMobilePhone;

    public String getSalesmanMemberMobilePhone() {
        return SalesmanMemberMobilePhone;
    }

    public void setSalesmanMemberMobilePhone(String value) {
        this.SalesmanMemberMobilePhone = value;
    }

    private String SalesmanMemberRealName;

    public String getSalesmanMemberRealName() {
        return SalesmanMemberRealName;
    }

    public void setSalesmanMemberRealName(String value) {
        this.SalesmanMemberRealName = value;
    }

    /**
     * TradesmanID, the three Tradesman fields, DIsDelete and Expr1 are redeclared in
     * AuthBindListIsDealerIsTradesmanBean and AuthBindListIsDealerOneBean. On instances of those
     * types, the accessors here are overridden, so these fields are not reached.
     */
    private String TradesmanID;

    public String getTradesmanID() {
        return TradesmanID;
    }

    public void setTradesmanID(String value) {
        this.TradesmanID = value;
    }

    private String TradesmanMemberRealName;

    public String getTradesmanMemberRealName() {
        return TradesmanMemberRealName;
    }

    public void setTradesmanMemberRealName(String value) {
        this.TradesmanMemberRealName = value;
    }

    private String TradesmanMemberMobilePhone;

    public String getTradesmanMemberMobilePhone() {
        return TradesmanMemberMobilePhone;
    }

    public void setTradesmanMemberMobilePhone(String value) {
        this.TradesmanMemberMobilePhone = value;
    }

    private String TradesmanMemberDealerDealerName;

    public String getTradesmanMemberDealerDealerName() {
        return TradesmanMemberDealerDealerName;
    }

    public void setTradesmanMemberDealerDealerName(String value) {
        this.TradesmanMemberDealerDealerName = value;
    }

    /**
     * DIsDelete is kept as text, and this class does not interpret it.
     */
    private String DIsDelete;

    public String getDIsDelete() {
        return DIsDelete;
    }

    public void setDIsDelete(String value) {
        this.DIsDelete = value;
    }

    /**
     * Expr1 is held and returned as given, and nothing in this class reads it.
     */
    private String Expr1;

    public String getExpr1() {
        return Expr1;
    }

    public void setExpr1(String value) {
        this.Expr1 = value;
    }

}
