/*
 * Request parameter that carries a single CityID for the area lookup.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 入参---案例查询（获取市）
 */
public class CheckCropAreaParam2 extends ParamParentBean{
	private String CityID;

	public String getCityID() {
		return CityID;
	}

	public void setCityID(String cityID) {
		this.CityID = cityID;
	}

	/**
	 * Returns only the CityID to ParamParentBean's getAllData, so it is null while the ID is
	 * unset.
	 */
	@Override
	public String getAllData() {
		return getCityID();
	}
}
