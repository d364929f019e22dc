/*
 * Request bean holding a record ID, a handling member ID and a role value, which getAllData joins
 * into one string.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class AuthBindAgreeBean2 extends ParamParentBean {
private String ID;

public String getID() {
    return ID;
}

public void setID(String value) {
    this.ID = value;
}

private String HandlingMemberID;

public String getHandlingMemberID() {
    return HandlingMemberID;
}

public void setHandlingMemberID(String value) {
    this.HandlingMemberID = value;
}

private String SalesmanOrTradesman;

public String getSalesmanOrTradesman() {
    return SalesmanOrTradesman;
}

public void setSalesmanOrTradesman(String value) {
    this.SalesmanOrTradesman = value;
}
    /**
     * The order is handling member, then ID, then role, with no separator, so "7", "12" and "1"
     * give "7121". An unset field contributes the text "null".
     */
    public String getAllData() {
        return getHandlingMemberID() + getID() + getSalesmanOrTradesman();
   }
}
