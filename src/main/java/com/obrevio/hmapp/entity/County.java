/*
 * One county from city.json with id, parent id and name; each setter turns null into an empty
 * string, so values set through the setters are never null.
 */
package com.obrevio.hmapp.entity;

public class County {
	String ID;
	String ParentID;
	String Name;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {

		ID = iD == null ? "" : iD;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID == null ? "" : parentID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name == null ? "" : name;
	}
}
