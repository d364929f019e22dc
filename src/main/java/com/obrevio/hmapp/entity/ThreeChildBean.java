/*
 * Holds a plant record (ID, name, other names, plant type and growth period) entirely as strings
 * behind plain getters and setters. It is Serializable.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

public class ThreeChildBean implements Serializable {
    /**
     * Even the ID is a String here, unlike the int IDs in OtherNameListBean and
     * ProductCategoryThirdBean. Moving values between these types therefore needs parsing, and
     * unset fields read as null.
     */
    private String ID;
    private String PlantName;
    private String OtherNames;
    private String PlantTypeID;
    private String GrowthPeriodID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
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

    public String getPlantTypeID() {
        return PlantTypeID;
    }

    public void setPlantTypeID(String plantTypeID) {
        PlantTypeID = plantTypeID;
    }

    public String getGrowthPeriodID() {
        return GrowthPeriodID;
    }

    public void setGrowthPeriodID(String growthPeriodID) {
        GrowthPeriodID = growthPeriodID;
    }
}
