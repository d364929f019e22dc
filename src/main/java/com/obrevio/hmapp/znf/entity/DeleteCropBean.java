/*
 * Carries one ID parameter, and getAllData returns that ID as is, or null when it is unset.
 */
package com.obrevio.hmapp.znf.entity;

public class DeleteCropBean extends ParamParentBean {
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
