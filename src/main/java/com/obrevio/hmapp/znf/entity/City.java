/*
 * Holds one city's ID, ParentID, Name and County list. The setters store an empty string in place
 * of a null String, so only fields that were never set read null. getCounty returns the list
 * itself.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;
import java.util.List;

public class City {

	String ID;
	String ParentID;
	/**
	 * The field is named like its element type. Java keeps field and type names apart, so County
	 * in a type position still means the class.
	 */
	List<County> County;
	String Name;

	
	public String getID() {
		return ID;
	}
	public List<County> getCounty() {
		return County;
	}
	public void setCounty(List<County> county) {
		// A null list is never stored. It is replaced by a new empty list.
		this.County = (county == null ? new ArrayList<County>() :county);
	}
	public void setID(String iID) {
		this.ID = (iID == null ? "" : iID);
	}
	public String getParentID() {
		return ParentID;
	}
	public void setParentID(String parentID) {
		ParentID = (parentID == null ? "" : parentID);
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = (name == null ? "" : name);
	}
	
	private List<County> setCounty() {
		List<County> countys = new ArrayList<County>();
		County county = new County();
		county.setID("22");
		county.setName("ddd");
		county.setParentID("song");
		countys.add(county);
		return countys;
	}

}
