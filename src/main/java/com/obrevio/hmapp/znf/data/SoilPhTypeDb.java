package com.obrevio.hmapp.znf.data;

import org.a.d.a.a_2;
import org.a.d.a.b_2;

/**
 * Lookup table entity: the id column marked c=true, plus a code and its display name.
 */
@b_2(a="SoilPHType_DB")
public class SoilPhTypeDb {
	
	@a_2(a="id",c=true)
	private int id;
	
	@a_2(a="code")
	private String code;
	
	@a_2(a="name")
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
