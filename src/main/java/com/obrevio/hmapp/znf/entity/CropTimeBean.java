/*
 * Carries a single ID parameter, and getAllData returns that ID unchanged, or null if it was never
 * set.
 */
package com.obrevio.hmapp.znf.entity;

public class CropTimeBean extends ParamParentBean {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public String getAllData() {
        return ID;
    }
}
