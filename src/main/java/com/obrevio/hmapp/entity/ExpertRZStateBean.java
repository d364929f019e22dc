/*
 * Holds an expert's submitted identity, location, specialty, certificate image paths and approval
 * result as String fields with getters and setters. Most accessors pass values through untouched,
 * but the three location-name getters normalize. A null, empty or literal "null" name is replaced
 * by "" in the field itself, and that "" is returned. The fields have no access modifier, so code
 * in the same package can read them directly and still see null or "null" until one of those
 * getters has run.
 */
package com.obrevio.hmapp.entity;

import android.text.TextUtils;

public class ExpertRZStateBean {
	  String CityID;//	string	市ID
	  String CertPicPathOne;
	  String ProvinceID;
	  String CityName;
	  String Speciality;
	  String CertPicPathTwo;
	  String RealName;
	  String CertPicPathThree;
	  /**
	   * The three full certificate paths and three thumbnail paths are separate fields; setting
	   * one never updates its counterpart.
	   */
	  String CertPicThumbnailPathOne;
	  String CertPicThumbnailPathTwo;
	  String IDNumber;
	  String ID;
	  String CertPicThumbnailPathThree;
      String ApproveContent;
      String code;
      String CountyName;//	string	县名称
      String ProvinceName;//	string	省名称
      String ApproveStatusCode;//	审核状态编码	0->未审核;1->审核未通过;2->审核通过
      String CountyID;
	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getCertPicPathOne() {
		return CertPicPathOne;
	}
	public void setCertPicPathOne(String certPicPathOne) {
		CertPicPathOne = certPicPathOne;
	}
	public String getProvinceID() {
		return ProvinceID;
	}
	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
	}
	public String getCityName() {
		// TextUtils.isEmpty runs first and is true for null, so equals is never called on a null
		// value. After "null" is rewritten to "", later calls return "" straight away.
		if(TextUtils.isEmpty(CityName) ||CityName.equals("null")){
			CityName="";
 		}
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getSpeciality() {
		return Speciality;
	}
	public void setSpeciality(String speciality) {
		Speciality = speciality;
	}
	public String getCertPicPathTwo() {
		return CertPicPathTwo;
	}
	public void setCertPicPathTwo(String certPicPathTwo) {
		CertPicPathTwo = certPicPathTwo;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getCertPicPathThree() {
		return CertPicPathThree;
	}
	public void setCertPicPathThree(String certPicPathThree) {
		CertPicPathThree = certPicPathThree;
	}
	public String getCertPicThumbnailPathOne() {
		return CertPicThumbnailPathOne;
	}
	public void setCertPicThumbnailPathOne(String certPicThumbnailPathOne) {
		CertPicThumbnailPathOne = certPicThumbnailPathOne;
	}
	public String getCertPicThumbnailPathTwo() {
		return CertPicThumbnailPathTwo;
	}
	public void setCertPicThumbnailPathTwo(String certPicThumbnailPathTwo) {
		CertPicThumbnailPathTwo = certPicThumbnailPathTwo;
	}
	public String getIDNumber() {
		return IDNumber;
	}
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCertPicThumbnailPathThree() {
		return CertPicThumbnailPathThree;
	}
	public void setCertPicThumbnailPathThree(String certPicThumbnailPathThree) {
		CertPicThumbnailPathThree = certPicThumbnailPathThree;
	}
	public String getApproveContent() {
		return ApproveContent;
	}
	public void setApproveContent(String approveContent) {
		ApproveContent = approveContent;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCountyName() {
		// Same rule as getCityName: null, empty or "null" becomes "" and is written back to the
		// field, while any other value, such as "abc", is returned unchanged.
		if(TextUtils.isEmpty(CountyName) ||CountyName.equals("null")){
			CountyName="";
		}
		return CountyName;
	}
	public void setCountyName(String countyName) {
		CountyName = countyName;
	}
	public String getProvinceName() {
		// The ID fields get no such treatment, so getProvinceID can still return null or "null"
		// while getProvinceName returns "".
		if(TextUtils.isEmpty(ProvinceName) ||ProvinceName.equals("null")){
			ProvinceName="";
	    }
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public String getApproveStatusCode() {
		return ApproveStatusCode;
	}
	public void setApproveStatusCode(String approveStatusCode) {
		ApproveStatusCode = approveStatusCode;
	}
	public String getCountyID() {
		return CountyID;
	}
	public void setCountyID(String countyID) {
		CountyID = countyID;
	}
}
