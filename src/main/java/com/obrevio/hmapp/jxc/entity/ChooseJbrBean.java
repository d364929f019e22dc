package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * One account that can be the person in charge (经办人) of an order: ID, Name, Mobile, PosName.
 */
public class ChooseJbrBean implements Serializable {

    private String ID;
    private String Name;
    private String Mobile;
    private String PosName;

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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getPosName() {
        return PosName;
    }

    public void setPosName(String PosName) {
        this.PosName = PosName;
    }
}
