/*
 * Holds one plant record as strings: its id, name, other names, and the ids of its plant type and
 * growth period. It implements Serializable without declaring serialVersionUID, so the runtime
 * computes one from the class shape. Changing the fields can therefore stop earlier serialized
 * instances from being read back.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class ThreeChildBean implements Serializable{

	private String ID  ;
	private String PlantName  ;
	private String OtherNames  ;
	private String PlantTypeID  ;
	private String GrowthPeriodID  ;
	
	
	
	public String getID() {
		return ID;
	}
	public void setID(String value) {
		ID = value;
	}

	public String getPlantName() {
		return PlantName;
	}
	public void setPlantName(String value) {
		PlantName = value;
	}
	public String getOtherNames() {
		return OtherNames;
	}
	public void setOtherNames(String value) {
		OtherNames = value;
	}
	public String getPlantTypeID() {
		return PlantTypeID;
	}
	public void setPlantTypeID(String value) {
		PlantTypeID = value;
	}
	public String getGrowthPeriodID() {
		return GrowthPeriodID;
	}
	public void setGrowthPeriodID(String value) {
		GrowthPeriodID = value;
	}
	
	
}
