/*
 * Holds one image of a crop check case with every field as a String: the case id, thumbnail and
 * full image URLs, the show flag, its own id and creation time. The getters and setters only read
 * and write the fields.
 */
package com.obrevio.hmapp.entity;

public class CropsCheckCasesImageBean2 {
		
			private String CropsCheckCasesID;
			private String ThumbnailUrl;
			private String ImageUrl;
			/**
			 * The show flag is text here, unlike the boolean form in
			 * CropsCheckCasesImageByCheckBean.
			 */
			private String IsShow;
			public String getIsShow() {
				return IsShow;
			}
			public void setIsShow(String isShow) {
				IsShow = isShow;
			}
			public String getID() {
				return ID;
			}
			public void setID(String iD) {
				ID = iD;
			}
			private String ID;
			private String CreateTime;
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
			

}
