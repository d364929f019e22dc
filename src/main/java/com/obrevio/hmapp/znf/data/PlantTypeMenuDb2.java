package com.obrevio.hmapp.znf.data;

import org.a.d.a.a_2;
import org.a.d.a.b_2;

/**
 * Same columns as PlantTypeMenuDb but stored in a separate table, PlantTypeMenu_DB2.
 */
@b_2(a="PlantTypeMenu_DB2")
public class PlantTypeMenuDb2 {
	
	@a_2(a="id",c=true)
	private int id;
	
	@a_2(a="menu_id")
	private int menuId;
	
	/**
	 * Holds another row's menu id, which lets the rows form a tree.
	 */
	@a_2(a="parent_id")
	private int parentId;
	
	@a_2(a="planttypename")
	private String plantTypeName;
	
	@a_2(a="plantname")
	private String plantName;
	
	@a_2(a="othernames")
	private String otherNames;
	
	@a_2(a="planttype_id")
	private int plantTypeId;
	
	@a_2(a="growthperiod_id")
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
