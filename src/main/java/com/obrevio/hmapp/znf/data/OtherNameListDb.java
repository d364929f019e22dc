/*
 * Maps one row of the OtherNameList_DB table for xUtils: a crop's plant name, its other names, and
 * plant-type and growth-period ids. xUtils reads and writes the annotated fields, and the getters
 * and setters only pass values through.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name ="OtherNameList_DB")
public class OtherNameListDb {
	
	/**
	 * isId makes this the row key, kept apart from the crop's own cropId column.
	 */
	@Column(name ="id",isId =true)
	private int id;
	
	@Column(name ="crop_id")
	private int cropId;
	
	@Column(name ="plantname")
	private String plantName;
	
	@Column(name ="othernames")
	private String otherNames;
	
	/**
	 * Both type ids are strings here, whereas PlantTypeMenuDb stores its plant-type and
	 * growth-period ids as ints.
	 */
	@Column(name ="planttypeID")
	private String plantTypeId;
	
	@Column(name ="growthperiodID")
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
