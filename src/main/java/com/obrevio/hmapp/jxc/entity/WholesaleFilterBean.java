package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * One order status of the wholesale-list filter (ID, Name); select marks the chosen one.
 */
public class WholesaleFilterBean implements Serializable {

    private String ID;
    private String Name;
    private boolean select;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
