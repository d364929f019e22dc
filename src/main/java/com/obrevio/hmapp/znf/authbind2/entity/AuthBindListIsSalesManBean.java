/*
 * List row that declares its own SalesmanID and three salesman contact fields over
 * AuthBindListBaseBean, the same set as AuthBindListIsDealerBean. Each field hides the base field
 * of that name, and each accessor overrides the base accessor, so calls through either type reach
 * the fields here.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

public class AuthBindListIsSalesManBean extends AuthBindListBaseBean {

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

    /**
     * This overrides the base setter, so the base field of this name is not written.
     */
    public void setSalesmanMemberRealName(String value) {
        this.SalesmanMemberRealName = value;
    }

}
