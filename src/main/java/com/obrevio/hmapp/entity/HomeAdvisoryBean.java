/*
 * Holds one advisory item as 13 String fields, each with a getter and setter that read or assign
 * it directly with no checks.
 */
package com.obrevio.hmapp.entity;

public class HomeAdvisoryBean {
	private String ID;
	/**
	 * IsRelease and IsTop are Strings rather than booleans, so callers compare text, and null
	 * means the value was never set.
	 */
	private String IsRelease;
	private String IsTop;
	private String Keyword;
	private String Title;
	/**
	 * TitleImage and TitleThumbnailImage are stored separately; nothing here derives one from the
	 * other.
	 */
	private String TitleImage;
	private String TitleThumbnailImage;
	private String Content;
	/**
	 * CreateTime and ReleaseTime are unparsed text, so no order between them is enforced.
	 */
	private String CreateTime;
	private String SysUserID;
	private String ReleaseTime;
	/**
	 * PraiseNumber is text, so a caller adding a like must parse it first: "4" becomes 4, plus one
	 * gives 5, and "5" is set back.
	 */
	private String PraiseNumber;
	private String InfomationSource;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIsRelease() {
		return IsRelease;
	}

	public void setIsRelease(String isRelease) {
		IsRelease = isRelease;
	}

	public String getIsTop() {
		return IsTop;
	}

	public void setIsTop(String isTop) {
		IsTop = isTop;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(String titleImage) {
		TitleImage = titleImage;
	}

	public String getTitleThumbnailImage() {
		return TitleThumbnailImage;
	}

	public void setTitleThumbnailImage(String titleThumbnailImage) {
		TitleThumbnailImage = titleThumbnailImage;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getSysUserID() {
		return SysUserID;
	}

	public void setSysUserID(String sysUserID) {
		SysUserID = sysUserID;
	}

	public String getReleaseTime() {
		return ReleaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}

	public String getPraiseNumber() {
		return PraiseNumber;
	}

	public void setPraiseNumber(String praiseNumber) {
		PraiseNumber = praiseNumber;
	}

	public String getInfomationSource() {
		return InfomationSource;
	}

	public void setInfomationSource(String infomationSource) {
		InfomationSource = infomationSource;
	}

}
