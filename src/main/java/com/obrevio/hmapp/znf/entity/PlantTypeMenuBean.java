/*
 * Holds one plant type menu entry: its ID, ParentID and name, plus a list of SecondChildBean
 * children. It implements Serializable. The list is null until set and is kept by reference, and
 * nothing here checks ParentID against any other entry.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlantTypeMenuBean implements Serializable{

	private String ID;
	private String ParentID;
	private String PlantTypeName;
	private ArrayList<SecondChildBean> SecondChild;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getParentID() {
		return ParentID;
	}
	public void setParentID(String parentID) {
		ParentID = parentID;
	}
	public String getPlantTypeName() {
		return PlantTypeName;
	}
	public void setPlantTypeName(String plantTypeName) {
		PlantTypeName = plantTypeName;
	}
	public ArrayList<SecondChildBean> getSecondChild() {
		return SecondChild;
	}
	public void setSecondChild(ArrayList<SecondChildBean> secondChild) {
		SecondChild = secondChild;
	}
	
	
}
