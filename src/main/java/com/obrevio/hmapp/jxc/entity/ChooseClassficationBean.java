package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * One product classification of the tree (children point at their parent by ParentID); selector
 * is the screen's check mark.
 */
public class ChooseClassficationBean implements Serializable {

    private String ID;
    private String Name;
    private String ParentID;
    private boolean selector;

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

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
