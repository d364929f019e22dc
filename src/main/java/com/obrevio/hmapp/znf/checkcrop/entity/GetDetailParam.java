/*
 * Parameter holding a single ID; its getAllData override returns just that ID, or null when it was
 * never set.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class GetDetailParam extends ParamParentBean {
    private String ID;//ID

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public String getAllData() {
        return getID();
    }
}
