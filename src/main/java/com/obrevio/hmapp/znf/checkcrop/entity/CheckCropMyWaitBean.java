/*
 * Describes one case row shared by several member lists. It carries the case's title, image,
 * thumbnail and creation time together with two status codes. The status codes are kept as raw
 * Strings and nothing here interprets them. The String fields are null until set.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * 接口：我帮助的、收藏的、我关注的、被关注的列表（共用）,
 * 出参：
 */
public class CheckCropMyWaitBean {

	/**
	 * 案例ID
	 */
	private int ID;
	
	/**
	 * 案例标题
	 */
	private String CaseTitle;
	
	/**
	 * 案例的图片
	 */
	private String CropDetectionImage;
	
	/**
	 * 案例的缩略图
	 */
	private String CropDetectionThumbnail;
	
	/**
	 * 案例的创建时间
	 */
	private String CreateTime;
	
	/**
	 * 问题解决状态
	 */
	private String CropDetectionStatusCode;
	
	/**
	 * 案例的状态ID
	 */
	private String BackgroundCasesStatusNewCode;

	/**
	 * Here the ID is an int, unlike the String IDs carried by the request parameters, and it reads
	 * 0 when the response leaves it out.
	 */
	public int getID() {
		return ID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public String getCaseTitle() {
		return CaseTitle;
	}

	public void setCaseTitle(String caseTitle) {
		this.CaseTitle = caseTitle;
	}

	public String getCropDetectionImage() {
		return CropDetectionImage;
	}

	public void setCropDetectionImage(String cropDetectionImage) {
		this.CropDetectionImage = cropDetectionImage;
	}

	public String getCropDetectionThumbnail() {
		return CropDetectionThumbnail;
	}

	public void setCropDetectionThumbnail(String cropDetectionThumbnail) {
		this.CropDetectionThumbnail = cropDetectionThumbnail;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}

	public String getCropDetectionStatusCode() {
		return CropDetectionStatusCode;
	}

	public void setCropDetectionStatusCode(String cropDetectionStatusCode) {
		this.CropDetectionStatusCode = cropDetectionStatusCode;
	}

	public String getBackgroundCasesStatusNewCode() {
		return BackgroundCasesStatusNewCode;
	}

	public void setBackgroundCasesStatusNewCode(String backgroundCasesStatusNewCode) {
		this.BackgroundCasesStatusNewCode = backgroundCasesStatusNewCode;
	}
}
