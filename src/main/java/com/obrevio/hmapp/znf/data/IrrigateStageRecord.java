/*
 * Maps the irrigation-stage code table for xUtils: each row pairs a code with its display name,
 * with plain accessors for the ORM.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 作物检测基础数据（灌溉时期）：编码与名称。
 */
@Table(name ="IrrigateStageRecord")
public class IrrigateStageRecord {

	/**
	 * Row key of the table, separate from the code value stored in the row.
	 */
	@Column(name ="id",isId =true)
	private int id;

	@Column(name ="code")
	private String code;

	@Column(name ="name")
	private String name;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
