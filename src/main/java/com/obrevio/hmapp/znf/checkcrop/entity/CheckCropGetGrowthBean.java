/*
 * Holds one growth period as an int ID, a PeriodDesc text and an IsDefault value that is kept as a
 * String rather than a boolean. The ID reads 0 when it is never set.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * 接口：获取成长期
 * 出参：
 */
public class CheckCropGetGrowthBean {
	/**
	 * 成长期ID
	 */
	private int ID;
	
	/**
	 * 成长期描述
	 */
	private String PeriodDesc;
	
	/**
	 * 是否默认
	 */
	private String IsDefault;

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public String getPeriodDesc() {
		return PeriodDesc;
	}

	public void setPeriodDesc(String periodDesc) {
		this.PeriodDesc = periodDesc;
	}

	public String getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(String isDefault) {
		this.IsDefault = isDefault;
	}
}
