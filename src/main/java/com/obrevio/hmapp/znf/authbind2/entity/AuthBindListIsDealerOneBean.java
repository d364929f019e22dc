/*
 * List row that declares its own tradesman ID, real name, phone and dealer name, plus DIsDelete
 * and Expr1, over AuthBindListBaseBean. Every one of these names is already a base field. Each
 * field here hides the base one, and each accessor overrides the base accessor, so values set or
 * read through either type use the fields here.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

public class AuthBindListIsDealerOneBean extends AuthBindListBaseBean {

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
    private String DIsDelete;

    public String getDIsDelete() {
        return DIsDelete;
    }

    public void setDIsDelete(String value) {
        this.DIsDelete = value;
    }
    private String Expr1;

    public String getExpr1() {
        return Expr1;
    }

    /**
     * This overrides the base setExpr1, so the base Expr1 field is not written for this type.
     */
    public void setExpr1(String value) {
        this.Expr1 = value;
    }

}
