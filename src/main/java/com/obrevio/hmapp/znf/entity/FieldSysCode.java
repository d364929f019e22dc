/*
 * Maps one row of the FieldSysCode table through xUtils annotations; each private field is bound
 * to a column of that table and has a plain getter and setter.
 */
package com.obrevio.hmapp.znf.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//手机存储
@Table(name = "FieldSysCode")
public class FieldSysCode {

	/**
	 * Primary-key column id; its accessors are getid and setid, spelled with a lowercase d.
	 */
	@Column(name = "id", isId = true)
	private int id;

	public int getid() {
		return id;
	}

	public void setid(int id) {
		this.id = id;
	}

	/**
	 * Separate from the int id above: Java names are case-sensitive, so this String Id, stored in
	 * column CodeTypeId, coexists with it and uses getId and setId.
	 */
	@Column(name = "CodeTypeId")
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	@Column(name = "CodeType")
	private String CodeType;

	public String getCodeType() {
		return CodeType;
	}

	public void setCodeType(String CodeType) {
		this.CodeType = CodeType;
	}

	@Column(name = "CodeValue")
	private String CodeValue;

	public String getCodeValue() {
		return CodeValue;
	}

	public void setCodeValue(String CodeValue) {
		this.CodeValue = CodeValue;
	}

	@Column(name = "CodeName")
	private String CodeName;

	public String getCodeName() {
		return CodeName;
	}

	public void setCodeName(String CodeName) {
		this.CodeName = CodeName;
	}

	@Column(name = "DisplayOrder")
	private String DisplayOrder;

	public String getDisplayOrder() {
		return DisplayOrder;
	}

	public void setDisplayOrder(String DisplayOrder) {
		this.DisplayOrder = DisplayOrder;
	}
}
