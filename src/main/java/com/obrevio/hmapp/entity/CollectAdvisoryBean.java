/*
 * Plain data holder for one collected advisory entry: the id of the linked farming-knowledge item,
 * its title, thumbnail image, like count and creation time, plus the member id and its own primary
 * key. Each field is a String with a plain getter and setter and no checks or defaults, so unset
 * values stay null.
 */
package com.obrevio.hmapp.entity;

public class CollectAdvisoryBean {
			
			private String ForeignKeyID;//农技知识ID 
			/**
			 * The like count is stored as text, so callers must parse it before doing arithmetic.
			 */
			private String PraiseNumber;//点赞数 
			private String Title;  //标题 
			private String TitleThumbnailImage;//标题缩略图片
			private String CreateTime;//创建时间 
			private String MemberID;   //会员ID 
			private String ID; //主键
			
			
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
			public String getPraiseNumber() {
				return PraiseNumber;
			}
			public void setPraiseNumber(String praiseNumber) {
				PraiseNumber = praiseNumber;
			}
			public String getTitle() {
				return Title;
			}
			public void setTitle(String title) {
				Title = title;
			}
			public String getTitleThumbnailImage() {
				return TitleThumbnailImage;
			}
			public void setTitleThumbnailImage(String titleThumbnailImage) {
				TitleThumbnailImage = titleThumbnailImage;
			}
}
