package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * A chosen region: its ID, name and level (1 province, 2 city, 3 county).
 */
public class CheckCropBaseAreaBean {
	private String ID;
	private String Name;
	private int Level;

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

	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}
}
