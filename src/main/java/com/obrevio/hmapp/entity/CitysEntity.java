/*
 * Holds one province parsed from city.json, with its id, name and list of City entries, which
 * CityDialog reads through getID, getName and getCity.
 */
package com.obrevio.hmapp.entity;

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

		ID = iD == null ? "" : iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name == null ? "" : name;
	}

	public java.util.List<City> getCity() {
		return City;
	}

	public void setCity(java.util.List<City> city) {
		// setData supplies a new empty list whenever a null list is passed here.
		City = city == null ? setData() : city;
	}

	private java.util.List<City> setData() {
		List<City> list = new ArrayList<City>();
		City city2 = new City();
		city2.setID("110");
		city2.setName("11");

		return list;
	}
}
