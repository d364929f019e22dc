/*
 * Area record with an ID, a parent ID and a name. Each setter turns null into "", so a getter
 * returns null only for a field that was never set.
 */
package com.obrevio.hmapp.znf.entity;

public class County {
    /**
     * Package-private, so code in this package can assign these fields directly and skip the
     * null-to-empty setters.
     */
    String ID;
    String ParentID;
    String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {

        this.ID = ID == null?"" : ID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {

        this.ParentID = ParentID == null ? "" : ParentID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {

        this.Name = Name == null ? "" : Name;
    }
}
