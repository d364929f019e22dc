package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * One product category; ParentID points at its parent, Source 0 marks a system category that
 * cannot be edited.
 */
public class ProductCategoryBean implements Serializable {

    private int ID;
    private String Name;
    private int ParentID;
    private int Source;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int ParentID) {
        this.ParentID = ParentID;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int Source) {
        this.Source = Source;
    }
}
