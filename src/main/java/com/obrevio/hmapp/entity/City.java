package com.obrevio.hmapp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Region node: a city with its parent reference and child counties. Setters turn null strings into
 * "", but fields never set stay null.
 */
public class City {
	String ID;
	String Name;
	String ParentID;
	List<County> County;

	public String getID() {
		return ID;
	}

	public List<County> getCounty() {
		return County;
	}

	/**
	 * A null list is never stored; it is replaced with an empty list, so after this call
	 * getCounty never returns null.
	 */
	public void setCounty(List<County> County) {
		if (County == null) {
			this.County = new ArrayList<County>();
		} else {
			this.County = County;
		}
	}

	public void setID(String iD) {
		if (iD == null) {
			ID = "";
		} else {
			ID = iD;
		}
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		if (parentID == null) {
			ParentID = "";
		} else {
			ParentID = parentID;

		}
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		if (name == null) {
			Name = "";
		} else {
			Name = name;
		}
	}

	// Fallback list holding a single placeholder county
	private List<County> setCounty() {
		List<County> list = new ArrayList<County>();
		County count = new County();
		count.setID("22");
		count.setName("ddd");
		count.setParentID("song");
		list.add(count);
		return list;
	}
}
