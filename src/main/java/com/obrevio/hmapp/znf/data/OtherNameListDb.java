package com.obrevio.hmapp.znf.data;

import org.a.d.a.a_2;
import org.a.d.a.b_2;

/**
 * Table entity for OtherNameList_DB; each field maps to the column named in its annotation.
 */
@b_2(a="OtherNameList_DB")
public class OtherNameListDb {
	
	/**
	 * Marked with c=true, unlike the other columns.
	 */
	@a_2(a="id",c=true)
	private int id;
	
	@a_2(a="crop_id")
	private int cropId;
	
	@a_2(a="plantname")
	private String plantName;
	
	@a_2(a="othernames")
	private String otherNames;
	
	/**
	 * Stored as a string here, while the menu tables store the same kind of id as int.
	 */
	@a_2(a="planttypeID")
	private String plantTypeId;
	
	@a_2(a="growthperiodID")
	private String growthPeriodId;
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}

	public int getCropId()
	{
		return cropId;
	}

	public void setCropId(int cropId)
	{
		this.cropId = cropId;
	}

	public String getPlantName()
	{
		return plantName;
	}

	public void setPlantName(String plantName)
	{
		this.plantName = plantName;
	}

	public String getOtherNames()
	{
		return otherNames;
	}

	public void setOtherNames(String otherNames)
	{
		this.otherNames = otherNames;
	}

	public String getPlantTypeId()
	{
		return plantTypeId;
	}

	public void setPlantTypeId(String plantTypeId)
	{
		this.plantTypeId = plantTypeId;
	}

	public String getGrowthPeriodId()
	{
		return growthPeriodId;
	}

	public void setGrowthPeriodId(String growthPeriodId)
	{
		this.growthPeriodId = growthPeriodId;
	}
	
}
