/*
 * Request parameter that carries a single ProvinceID for the area lookup.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 入参---案例查询（获取省）
 */
public class CheckCropAreaParam extends ParamParentBean{
	private String ProvinceID;

	public String getProvinceID() {
		return ProvinceID;
	}

	public void setProvinceID(String provinceID) {
		this.ProvinceID = provinceID;
	}

	/**
	 * Feeds ParamParentBean's getAllData with the ProvinceID alone, so it returns null if the ID
	 * was never set.
	 */
	@Override
	public String getAllData() {
		return getProvinceID();
	}
}
