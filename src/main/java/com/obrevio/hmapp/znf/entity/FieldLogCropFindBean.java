/*
 * Plain, non-Serializable record of a crop entry: a numeric ID, a plant name, and numeric plant
 * type and growth period IDs, each with a pass-through getter and setter.
 */
package com.obrevio.hmapp.znf.entity;

public class FieldLogCropFindBean {
	/**
	 * The three ID fields are ints, so an unset value reads 0 rather than null.
	 */
	private int ID;
	private String PlantName;
	private int PlantTypeID;
	private int GrowthPeriodID;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getPlantName() {
		return PlantName;
	}

	public void setPlantName(String plantName) {
		PlantName = plantName;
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
