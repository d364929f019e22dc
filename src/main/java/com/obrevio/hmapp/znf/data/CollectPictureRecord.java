/*
 * Declares an xUtils table with one locally saved picture collection per row, keyed by id. It
 * holds the member, crop name, growth stage, pest and disease damage, upload address, images,
 * image paths, image count and a state, all as text. Several annotation names differ in case from
 * the fields (CropName, GrowthStage, Images); the annotation name is the stored column name, so
 * queries must use it.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地保存的图片采集记录。
 */
@Table(name ="CollectPictureRecord")
public class CollectPictureRecord {

	@Column(name ="id",isId =true)
	private int id;

	@Column(name ="memberId")
	private String memberId;

	/**
	 * The stored column is CropName, capitalized, not the field name.
	 */
	@Column(name ="CropName")
	private String cropName;

	@Column(name ="GrowthStage")
	private String growthStage;

	@Column(name ="PestAndDiseaseDamage")
	private String pestAndDiseaseDamage;

	@Column(name ="UploadAddress")
	private String uploadAddress;

	@Column(name ="Images")
	private String images;

	@Column(name ="ImagesPath")
	private String imagesPath;

	/**
	 * The count is stored as text, so it must be parsed before any arithmetic.
	 */
	@Column(name ="ImagesCounts")
	private String imagesCounts;

	/**
	 * Free text; the class puts no limit on which values it may hold.
	 */
	@Column(name ="state")
	private String state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCropName() {
		return cropName;
	}

	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public String getGrowthStage() {
		return growthStage;
	}

	public void setGrowthStage(String growthStage) {
		this.growthStage = growthStage;
	}

	public String getPestAndDiseaseDamage() {
		return pestAndDiseaseDamage;
	}

	public void setPestAndDiseaseDamage(String pestAndDiseaseDamage) {
		this.pestAndDiseaseDamage = pestAndDiseaseDamage;
	}

	public String getUploadAddress() {
		return uploadAddress;
	}

	public void setUploadAddress(String uploadAddress) {
		this.uploadAddress = uploadAddress;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getImagesPath() {
		return imagesPath;
	}

	public void setImagesPath(String imagesPath) {
		this.imagesPath = imagesPath;
	}

	public String getImagesCounts() {
		return imagesCounts;
	}

	public void setImagesCounts(String imagesCounts) {
		this.imagesCounts = imagesCounts;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


}
