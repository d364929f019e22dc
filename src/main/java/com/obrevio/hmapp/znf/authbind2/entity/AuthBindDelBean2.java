/*
 * Request bean holding a record ID and a role value, which getAllData joins into one string.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class AuthBindDelBean2 extends ParamParentBean {
    private String ID;
    public String getID() {
        return ID;
    }
    public void setID(String value) {
        this.ID = value;
    }
    private String SalesmanOrTradesman;
    public String getSalesmanOrTradesman() {
        return SalesmanOrTradesman;
    }
    public void setSalesmanOrTradesman(String value) {
        this.SalesmanOrTradesman = value;
    }
    /**
     * ID comes first and the role follows with nothing between them, so "12" and "2" give "122". A
     * null field appears as "null".
     */
    public String getAllData() {
        return getID() + getSalesmanOrTradesman();
    }
}
