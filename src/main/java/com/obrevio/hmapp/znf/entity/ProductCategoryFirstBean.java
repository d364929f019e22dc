/*
 * Holds one plant-type category as a numeric ID, a ParentID and a name. Both ints read 0 when
 * never set, so a 0 cannot be told apart from a missing value.
 */
package com.obrevio.hmapp.znf.entity;

public class ProductCategoryFirstBean {
    private int ID;
    private int ParentID;
    private String PlantTypeName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getPlantTypeName() {
        return PlantTypeName;
    }

    public void setPlantTypeName(String plantTypeName) {
        PlantTypeName = plantTypeName;
    }
}
