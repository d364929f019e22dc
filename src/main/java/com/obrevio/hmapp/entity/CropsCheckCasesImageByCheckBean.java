/*
 * Holds one image of a crop check case in typed form: integer case and image ids, thumbnail and
 * image URLs, creation time and a boolean show flag, each with a plain getter and setter.
 */
package com.obrevio.hmapp.entity;

public class CropsCheckCasesImageByCheckBean {
		
			private int CropsCheckCasesID;//CropsCheckCasesID
			private int  ID;//ID              
			private String ThumbnailUrl; //路径
			private String ImageUrl; //路径
			private String CreateTime; //创建时间    
			/**
			 * A boolean that defaults to false; its accessors are named isShow and setShow instead
			 * of following the field name.
			 */
			private boolean IsShow;
			public int getID() {
				return ID;
			}
			public void setID(int iD) {
				ID = iD;
			}
			public int getCropsCheckCasesID() {
				return CropsCheckCasesID;
			}
			public void setCropsCheckCasesID(int cropsCheckCasesID) {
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
			public boolean isShow() {
				return IsShow;
			}
			public void setShow(boolean isShow) {
				IsShow = isShow;
			}

			

}
