/*
 * Holds a public statues string and declares a non-static inner Statues class carrying CompanyID.
 */
package com.obrevio.hmapp.znf.entity;

public class FilterStatuesBean {

	public String statues;
	
	public class Statues{
		public String CompanyID;
	}
}
