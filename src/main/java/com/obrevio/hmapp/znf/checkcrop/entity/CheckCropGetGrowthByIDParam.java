/*
 * Request parameter that carries the PlantID whose growth periods are to be fetched.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 入参---案例查询（按植物获取成长期）
 */
public class CheckCropGetGrowthByIDParam extends ParamParentBean {
	private String PlantID;

	public String getPlantID() {
		return PlantID;
	}

	public void setPlantID(String plantID) {
		this.PlantID = plantID;
	}

	/**
	 * Hands ParamParentBean's getAllData the PlantID alone, so the result is null while the ID is
	 * unset.
	 */
	@Override
	public String getAllData() {
		return getPlantID();
	}
}
