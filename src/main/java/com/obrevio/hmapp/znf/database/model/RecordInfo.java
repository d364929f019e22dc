/*
 * Carries nine string fields of a record (crop, area, time, title, damage type, province, city,
 * plant and address) through plain getters and setters with no checks. RecordDaoImpl.saveRecord
 * copies them into a ClickLogRecord.
 */
package com.obrevio.hmapp.znf.database.model;

/**
 * Record简单的实体类
 */
public class RecordInfo
{
	/**
	 * Every field starts null and stays null until set; nothing here trims or validates the
	 * values.
	 */
	private String cropName;
	private String areaName;
	private String createTime;
	private String caseTitle;
	private String affectType;
	private String provinceName;
	private String cityName;
	private String plantName;
	private String address;
	
	public String getCropName()
	{
		return cropName;
	}
	public void setCropName(String cropName)
	{
		this.cropName = cropName;
	}
	public String getAreaName()
	{
		return areaName;
	}
	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}
	public String getCreateTime()
	{
		return createTime;
	}
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
	public String getCaseTitle()
	{
		return caseTitle;
	}
	public void setCaseTitle(String caseTitle)
	{
		this.caseTitle = caseTitle;
	}
	public String getAffectType()
	{
		return affectType;
	}
	public void setAffectType(String affectType)
	{
		this.affectType = affectType;
	}
	public String getProvinceName()
	{
		return provinceName;
	}
	public void setProvinceName(String provinceName)
	{
		this.provinceName = provinceName;
	}
	public String getCityName()
	{
		return cityName;
	}
	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}
	public String getPlantName()
	{
		return plantName;
	}
	public void setPlantName(String plantName)
	{
		this.plantName = plantName;
	}
	public String getAddress()
	{
		return address;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}

	
}
