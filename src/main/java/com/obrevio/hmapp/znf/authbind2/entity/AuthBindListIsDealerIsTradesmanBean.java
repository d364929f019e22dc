/*
 * List row whose own fields are the tradesman ID, real name, phone and dealer name, plus DIsDelete
 * and Expr1, all of which AuthBindListBaseBean already declares. Each field here hides the base
 * private field, and each accessor overrides the base one. Any call through this type or the base
 * type therefore reads and writes the fields here. The field set matches
 * AuthBindListIsDealerOneBean, declared in a different order.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

public class AuthBindListIsDealerIsTradesmanBean extends AuthBindListBaseBean {

    /**
     * These fields come first here but after the tradesman fields in AuthBindListIsDealerOneBean.
     * Declaration order does not affect what the accessors do.
     */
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

    public void setExpr1(String value) {
        this.Expr1 = value;
    }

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

    /**
     * As with every setter in this class, this overrides the base method, so the value goes only
     * into this class's field.
     */
    public void setTradesmanMemberDealerDealerName(String value) {
        this.TradesmanMemberDealerDealerName = value;
    }
}
