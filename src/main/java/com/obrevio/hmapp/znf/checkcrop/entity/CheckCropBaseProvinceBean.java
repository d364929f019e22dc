package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * A province of the base data: its ID and name.
 */
public class CheckCropBaseProvinceBean {
	private String ID;
	private String Name;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
