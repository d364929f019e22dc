/*
 * Carries one photo submission as strings: member, crop, upload address, growth stage, a
 * comma-joined image list and a pest entry. The fields are set through plain accessors. getAllData
 * joins them into one string.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * *.功能说明：拍照上传
 */
public class SubmitCollectPictureBean {
	/**
	 * 用户ID
	 */
	private	String MemberID;
	/**
	 * 提交鼠患数据作物名字
	 */
	private	String CropName;
	/**
	 * 提交鼠患数据上传地址
	 */
	private	String UploadAddress;
	/**
	 * 提交鼠患数据生长期
	 */
	private	String GrowthStage;
	/**
	 * 提交鼠患数据图片拼接字："图片1,图片2.jpg"
	 */
	private	String Images;
	/**
	 * 提交鼠患数据病虫害字："水稻819"
	 */
	private	String PestAndDiseaseDamage;
	
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String value) {
		MemberID = value;
	}
	
	public String getCropName() {
		return CropName;
	}
	public void setCropName(String value) {
		CropName = value;
	}
	public String getUploadAddress() {
		return UploadAddress;
	}
	public void setUploadAddress(String value) {
		UploadAddress = value;
	}
	public String getGrowthStage() {
		return GrowthStage;
	}
	public void setGrowthStage(String value) {
		GrowthStage = value;
	}
	public String getImages() {
		return Images;
	}
	public void setImages(String value) {
		Images = value;
	}
	public String getPestAndDiseaseDamage() {
		return PestAndDiseaseDamage;
	}
	public void setPestAndDiseaseDamage(String value) {
		PestAndDiseaseDamage = value;
	}
	
	

	  /**
	   * Joins CropName, GrowthStage, Images, MemberID, PestAndDiseaseDamage and UploadAddress,
	   * which is the ASCII order of the field names and not the declaration order. Nothing
	   * separates the values, so "rice" followed by "tillering" gives "ricetillering", and a null
	   * field shows as "null".
	   */
	  public String getAllData(){
		  return this.CropName + this.GrowthStage + this.Images+ this.MemberID+ this.PestAndDiseaseDamage + this.UploadAddress ;
	  }

}
