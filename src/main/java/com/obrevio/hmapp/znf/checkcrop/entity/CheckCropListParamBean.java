/*
 * Request parameter for the case query. It holds a page index, the member, and filters for plant,
 * province, growth periods and symptoms, all kept as Strings.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 入参---案例查询
 */
public class CheckCropListParamBean extends ParamParentBean {
	private String PageIndex;
	private String MemberID;
	private String PlantID;
	private String ProvinceID;
	private String GrowthPeriods;
	private String AffectTypes;

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		this.MemberID = memberID;
	}

	public String getPlantID() {
		return PlantID;
	}

	public void setPlantID(String plantID) {
		this.PlantID = plantID;
	}

	public String getProvinceID() {
		return ProvinceID;
	}

	public void setProvinceID(String provinceID) {
		this.ProvinceID = provinceID;
	}

	public String getGrowthPeriods() {
		return GrowthPeriods;
	}

	public void setGrowthPeriods(String growthPeriods) {
		this.GrowthPeriods = growthPeriods;
	}

	public String getAffectTypes() {
		return AffectTypes;
	}

	public void setAffectTypes(String affectTypes) {
		this.AffectTypes = affectTypes;
	}

	/**
	 * Concatenates the fields in alphabetical getter order (AffectTypes, GrowthPeriods, MemberID,
	 * PageIndex, PlantID, ProvinceID), not declaration order, with no separators. Each unset field
	 * turns into "null"; for example, AffectTypes "1" and GrowthPeriods "2" with the rest unset
	 * give "12nullnullnullnull".
	 */
	@Override
	public String getAllData() {
		return getAffectTypes()+getGrowthPeriods()+getMemberID()+getPageIndex()+getPlantID()+getProvinceID();
	}
}
