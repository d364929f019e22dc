/*
 * Maps one row of PlantTypeMenu_DB for xUtils: a menu entry with its own menu id and a parent id,
 * plus the plant type name, plant name, other names and int plant-type and growth-period ids it
 * carries. Values move only through plain getters and setters, and xUtils uses the annotated
 * column names.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name ="PlantTypeMenu_DB")
public class PlantTypeMenuDb {
	
	/**
	 * isId makes id the row key; menuId and parentId are ordinary columns beside it.
	 */
	@Column(name ="id",isId =true)
	private int id;
	
	@Column(name ="menu_id")
	private int menuId;
	
	/**
	 * Stored as a plain int; nothing in this class checks it against any other entry's menuId.
	 */
	@Column(name ="parent_id")
	private int parentId;
	
	@Column(name ="planttypename")
	private String plantTypeName;
	
	@Column(name ="plantname")
	private String plantName;
	
	@Column(name ="othernames")
	private String otherNames;
	
	@Column(name ="planttype_id")
	private int plantTypeId;
	
	/**
	 * Plant type and growth period are ints here, unlike the string ids of OtherNameListDb.
	 */
	@Column(name ="growthperiod_id")
	private int growthPeriodId;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getMenuId()
	{
		return menuId;
	}

	public void setMenuId(int menuId)
	{
		this.menuId = menuId;
	}

	public int getParentId()
	{
		return parentId;
	}

	public void setParentId(int parentId)
	{
		this.parentId = parentId;
	}

	public String getPlantTypeName()
	{
		return plantTypeName;
	}

	public void setPlantTypeName(String plantTypeName)
	{
		this.plantTypeName = plantTypeName;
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

	public int getPlantTypeId()
	{
		return plantTypeId;
	}

	public void setPlantTypeId(int plantTypeId)
	{
		this.plantTypeId = plantTypeId;
	}

	public int getGrowthPeriodId()
	{
		return growthPeriodId;
	}

	public void setGrowthPeriodId(int growthPeriodId)
	{
		this.growthPeriodId = growthPeriodId;
	}
	
}
