/*
 * Carries four strings, Values, From, Types and NeedThumbnail, with plain accessors. The fields
 * are package-private, and NeedThumbnail is a string, so that flag travels as text.
 */
package com.obrevio.hmapp.znf.entity;

public class PortraitModel {

     String Values;
     String From;
     String Types;
     String NeedThumbnail;
	public String getValues() {
		return Values;
	}
	public void setValues(String values) {
		Values = values;
	}
	public String getFrom() {
		return From;
	}
	public void setFrom(String from) {
		From = from;
	}
	public String getTypes() {
		return Types;
	}
	public void setTypes(String types) {
		Types = types;
	}
	public String getNeedThumbnail() {
		return NeedThumbnail;
	}
	public void setNeedThumbnail(String needThumbnail) {
		NeedThumbnail = needThumbnail;
	}
     
}
