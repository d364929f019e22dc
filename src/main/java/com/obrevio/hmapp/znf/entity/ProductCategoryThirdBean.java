/*
 * Holds one plant entry as the ints ID, PlantTypeID and GrowthPeriodID plus two name strings, set
 * and read through plain accessors. SecondChild.ThreeChild has the same shape, but there every
 * field is a String. Values moved between the two need Integer.parseInt or String.valueOf.
 */
package com.obrevio.hmapp.znf.entity;

/*
 * getCrop 接口返回的第三层子集的内容
 * */
public class ProductCategoryThirdBean {
    private int ID;
    private String PlantName;
    private String OtherNames;
    private int PlantTypeID;
    private int GrowthPeriodID;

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
