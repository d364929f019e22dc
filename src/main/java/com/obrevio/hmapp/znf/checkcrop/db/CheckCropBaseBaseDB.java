package com.obrevio.hmapp.znf.checkcrop.db;

import org.xutils.db.annotation.Column;

/**
 * Columns shared by the crop-check lookup tables: an id, a code and its display name. Each
 * subclass names its own table.
 */
public class CheckCropBaseBaseDB {

	@Column(name = "id", isId = true)
	private int id;

	@Column(name = "code")
	private String code;

	@Column(name = "name")
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
