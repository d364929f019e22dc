/*
 * Holds a plant record (ID, name, other names, growth period and plant type) as plain properties,
 * with no logic beyond getters and setters.
 */
package com.obrevio.hmapp.entity;

public class ProductCategoryThirdBean {

    private int ID;
    private String PlantName;
    private String OtherNames;
    /**
     * Unlike OtherNameListBean and ThreeChildBean, both reference IDs here are ints, so they read
     * as 0 when unset and can never be null.
     */
    private int GrowthPeriodID;
    private int PlantTypeID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String plantName) {
        PlantName = plantName;
    }

    public String getOtherNames() {
        return OtherNames;
    }

    public void setOtherNames(String otherNames) {
        OtherNames = otherNames;
    }

    public int getPlantTypeID() {
        return PlantTypeID;
    }

    public void setPlantTypeID(int plantTypeID) {
        PlantTypeID = plantTypeID;
    }

    public int getGrowthPeriodID() {
        return GrowthPeriodID;
    }

    public void setGrowthPeriodID(int growthPeriodID) {
        GrowthPeriodID = growthPeriodID;
    }
}
