/*
 * Plain data holder for one collected crop diagnosis: the linked diagnosis id, crop name, title,
 * planting and creation times, affected part type name, member id, its own key and a list of
 * images. Every field except ImageList is a String, and each field has a plain getter and setter
 * with no checks or defaults.
 */
package com.obrevio.hmapp.entity;

import java.util.ArrayList;

public class CollectCheckBean {
			
			private String ForeignKeyID;//农情诊断ID
			private String   PlantName;//农作物名称
			private String Title; //标题
			/**
			 * The planting time is held as text, and no format is applied here.
			 */
			private String   PlantDateTime;
			private String CreateTime;  
			private String MemberID;   
			private String ID;//主键
			private String AffectedPartTypeName;
			private ArrayList<ImageListBean> ImageList;//农情图片

		

			public String getAffectedPartTypeName() {
				return AffectedPartTypeName;
			}
			public void setAffectedPartTypeName(String affectedPartTypeName) {
				AffectedPartTypeName = affectedPartTypeName;
			}
			public String getCreateTime() {
				return CreateTime;
			}
			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}
			public String getForeignKeyID() {
				return ForeignKeyID;
			}
			public void setForeignKeyID(String foreignKeyID) {
				ForeignKeyID = foreignKeyID;
			}
			public String getID() {
				return ID;
			}
			public void setID(String iD) {
				ID = iD;
			}
			public String getMemberID() {
				return MemberID;
			}
			public void setMemberID(String memberID) {
				MemberID = memberID;
			}
			public String getPlantDateTime() {
				return PlantDateTime;
			}
			public void setPlantDateTime(String plantDateTime) {
				PlantDateTime = plantDateTime;
			}
			public String getPlantName() {
				return PlantName;
			}
			public void setPlantName(String plantName) {
				PlantName = plantName;
			}
			public String getTitle() {
				return Title;
			}
			public void setTitle(String title) {
				Title = title;
			}
			public ArrayList<ImageListBean> getImageList() {
				return ImageList;
			}
			/**
			 * Stores the caller's list itself, so later changes to that list show through
			 * getImageList.
			 */
			public void setImageList(ArrayList<ImageListBean> imageList) {
				ImageList = imageList;
			}
	
}
