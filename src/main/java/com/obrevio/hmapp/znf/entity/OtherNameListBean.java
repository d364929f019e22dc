/*
 * Holds one plant alias lookup result: a numeric ID, the matched plant name, its other names, the
 * type and growth-period IDs, and the text to display.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/****
 * 植物别名查询，结果实体类
 */
public class OtherNameListBean implements Serializable {
	/**
	 * ID is an int and starts at 0, while PlantTypeID and GrowthPeriodID are strings that start as
	 * null.
	 */
	private int ID;
	private String PlantName;   //别名查询到的果
	/**
	 * OtherNames is one string, and nothing here splits it into separate names.
	 */
	private String OtherNames;
	private String PlantTypeID;
	private String GrowthPeriodID;
	private String ShowfindContent;
	
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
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
	/****
	 * 显示的查询内容
	 * @param showfindContent
	 */
	public void setShowfindContent(String showfindContent) {
		ShowfindContent = showfindContent;
	}
	
	
}
