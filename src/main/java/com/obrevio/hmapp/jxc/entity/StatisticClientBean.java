/*
 * Serializable pair of a name and an ID, given together to the constructor and changeable
 * afterwards through the setters.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class StatisticClientBean implements Serializable {
    private String Name;
    private String ID;

    public StatisticClientBean(String name, String ID) {
        Name = name;
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
