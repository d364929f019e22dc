/*
 * Pairs a Code with a Name for one entry in the symptom list of the base-data response.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

public class CheckCropBaseAffectTypeBean {
	private String Code;
	private String Name;
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
