/*
 * Request parameter for creating a picture collection entry. It carries member, crop, growth
 * stage, upload address, pest or disease text and a list of image strings, and it inherits MToken.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/****
 * 图片收集参数实体
 * 
 * 图片收集UI实体
 */
public class PictureCollectCreateParam extends ParamParentBean {

	private String MemberID;
	private String CropName;
	private String GrowthStage;
	private String UploadAddress;
	private String PestAndDiseaseDamage;
	private ArrayList<String> lstImage;
	
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	public String getCropName() {
		return CropName;
	}
	public void setCropName(String cropName) {
		CropName = cropName;
	}
	public String getGrowthStage() {
		return GrowthStage;
	}
	public void setGrowthStage(String growthStage) {
		GrowthStage = growthStage;
	}
	public String getUploadAddress() {
		return UploadAddress;
	}
	public void setUploadAddress(String uploadAddress) {
		UploadAddress = uploadAddress;
	}
	public String getPestAndDiseaseDamage() {
		return PestAndDiseaseDamage;
	}
	public void setPestAndDiseaseDamage(String pestAndDiseaseDamage) {
		PestAndDiseaseDamage = pestAndDiseaseDamage;
	}
	public ArrayList<String> getLstImage() {
		return lstImage;
	}
	public void setLstImage(ArrayList<String> lstImage) {
		this.lstImage = lstImage;
	}
	/**
	 * Concatenates in this fixed order, with the list rendered by its toString. CropName "rice",
	 * GrowthStage "seedling", MemberID "12", PestAndDiseaseDamage "blight", UploadAddress "north"
	 * and images [a.jpg, b.jpg] give "riceseedling12blightnorth[a.jpg, b.jpg]". Null fields or a
	 * null list appear as "null".
	 */
	public String getAllData() {
		return getCropName() + getGrowthStage() + getMemberID()
				+ getPestAndDiseaseDamage() + getUploadAddress()
				+ getLstImage();
	}
	
	
	

}
