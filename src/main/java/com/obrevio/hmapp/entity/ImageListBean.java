/*
 * Describes one image attached to a check case, with full and thumbnail URLs, and exposes each
 * String field through a plain getter and setter.
 */
package com.obrevio.hmapp.entity;

public class ImageListBean {
  private  String 	ID; //	图片Id
   private	 String 	CropsCheckCasesID;	//诊断ID
    private  String    	ImageUrl;
    private	String    	ThumbnailUrl;
    private	String    	CreateTime;
    /**
     * No default is assigned here, so IsShow stays null until set, and callers comparing it to "0"
     * or "1" must handle null.
     */
    private	String  IsShow;//	是否隐藏，默认0不隐藏，1隐藏
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCropsCheckCasesID() {
		return CropsCheckCasesID;
	}
	public void setCropsCheckCasesID(String cropsCheckCasesID) {
		CropsCheckCasesID = cropsCheckCasesID;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getThumbnailUrl() {
		return ThumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		ThumbnailUrl = thumbnailUrl;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getIsShow() {
		return IsShow;
	}
	public void setIsShow(String isShow) {
		IsShow = isShow;
	}    
}
