/*
 * Holds a region's ID, Name and list of City entries. setID and setName store an empty string in
 * place of null, and setCity(null) stores the new empty ArrayList returned by setData.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;
import java.util.List;

public class CitysEntity {
	
	String ID;
	String Name;
	List<City> City;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = (iD == null ? "" : iD);
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = (name == null ? "" : name);
	}
	public List<City> getCity() {
		return City;
	}
	public void setCity(List<City> city) {
		City = (city == null ? setData() : city);
	}
	
	private List<City> setData() {
		List<City> list = new ArrayList<City>();
		City data = new City();
		data.setID("110");
		data.setName("11");
		return list;
	}
	
}
