/*
 * Describes one row of a case list. It combines the case's text, image and location fields with a
 * flag for whether the case is collected. Every value arrives through a setter. The String fields
 * stay null until set, while the image count and the flag default to 0 and false.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * 案例列表项（带收藏状态）
 */
public class CheckCropByCheckBean2 {
	//（案例ID）
	private String ID;
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		this.ID = id;
	}
	
	//标题
	private String CaseTitle;
	public String getCaseTitle() {
		return CaseTitle;
	}
	public void setCaseTitle(String caseTitle) {
		this.CaseTitle = caseTitle;
	}
	
	//图片
	private String CropDetectionImage;
	public String getCropDetectionImage() {
		return CropDetectionImage;
	}
	public void setCropDetectionImage(String cropDetectionImage) {
		this.CropDetectionImage = cropDetectionImage;
	}
	
	//缩略图
	private String CropDetectionThumbnail;
	public String getCropDetectionThumbnail() {
		return CropDetectionThumbnail;
	}
	public void setCropDetectionThumbnail(String cropDetectionThumbnail) {
		this.CropDetectionThumbnail = cropDetectionThumbnail;
	}
	
	//图片的数量
	private int CropDetectionImageCount;
	/**
	 * Being an int, the count reads 0 when never set, unlike the String fields beside it, which
	 * read null.
	 */
	public int getCropDetectionImageCount() {
		return CropDetectionImageCount;
	}
	public void setCropDetectionImageCount(int cropDetectionImageCount) {
		this.CropDetectionImageCount = cropDetectionImageCount;
	}
	
	//是否收藏
	private boolean IsCollect;
	/**
	 * Under JavaBeans naming, isCollect and setCollect describe a boolean property called collect,
	 * not IsCollect, so anything that matches by accessor name sees it under that name.
	 */
	public boolean isCollect() {
		return IsCollect;
	}
	public void setCollect(boolean isCollect) {
		this.IsCollect = isCollect;
	}
	
	//创建时间（发表时间）
	private String CreateTime;
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}
	
	//植物名称
	private String PlantName;
	public String getPlantName() {
		return PlantName;
	}
	public void setPlantName(String plantName) {
		this.PlantName = plantName;
	}
	
	//植物所属省份名称
	private String ProvinceName;
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		this.ProvinceName = provinceName;
	}

	//植物所属市名称
	private String CityName;
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		this.CityName = cityName;
	}
	
	//症状
	private String AffectTypes;
	public String getAffectTypes() {
		return AffectTypes;
	}
	public void setAffectTypes(String affectTypes) {
		this.AffectTypes = affectTypes;
	}
}
