/*
 * Carries one plant entry: a numeric ID, its name, other names, growth-period and plant-type
 * references, and ShowfindContent, all set and read through plain accessors with no validation. It
 * is Serializable, so a whole object can go through Java serialization.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

public class OtherNameListBean implements Serializable {

    /**
     * An int, so an unset ID reads as 0 rather than null, unlike the String fields beside it.
     */
    private int ID;
    private String PlantName;
    private String OtherNames;
    private String GrowthPeriodID;
    private String PlantTypeID;
    private String ShowfindContent;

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

    public String getShowfindContent() {
        return ShowfindContent;
    }

    public void setShowfindContent(String showfindContent) {
        ShowfindContent = showfindContent;
    }


}
