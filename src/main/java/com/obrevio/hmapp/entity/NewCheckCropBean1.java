/*
 * Holds the first page of a crop survey, the eight plot and soil values, as Strings that are null
 * until set. Its field names repeat the first eight of NewCheckCropBean. The class is
 * Serializable, so an instance can be written whole. With no declared serialVersionUID the JVM
 * derives one from the class shape, so adding or renaming a field stops older serialized copies
 * from being read back.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

/**
 * 
 * 新建普查第一页或者详情第一页返回的字段bean
 * 
 */
public class NewCheckCropBean1 implements Serializable {
	
	// 地块面积
	private String st_fieldarea;
	// 地块位置
	private String st_fieldlocation;
	// 地块类型
	private String st_fieldtype;
	// 土壤类型(默认)
	private String st_fieldtexture;
	// 土壤酸碱度
	private String st_areaph;
	// 历史种植作物
	private String st_historycrops;
	// 是否深松
	private String st_isdeepplough;
	// 前茬处理方式
	private String st_dealway;
	public String getSt_fieldarea() {
		return st_fieldarea;
	}
	public void setSt_fieldarea(String st_fieldarea) {
		this.st_fieldarea = st_fieldarea;
	}
	public String getSt_fieldlocation() {
		return st_fieldlocation;
	}
	public void setSt_fieldlocation(String st_fieldlocation) {
		this.st_fieldlocation = st_fieldlocation;
	}
	public String getSt_fieldtype() {
		return st_fieldtype;
	}
	public void setSt_fieldtype(String st_fieldtype) {
		this.st_fieldtype = st_fieldtype;
	}
	public String getSt_fieldtexture() {
		return st_fieldtexture;
	}
	public void setSt_fieldtexture(String st_fieldtexture) {
		this.st_fieldtexture = st_fieldtexture;
	}
	public String getSt_areaph() {
		return st_areaph;
	}
	public void setSt_areaph(String st_areaph) {
		this.st_areaph = st_areaph;
	}
	public String getSt_historycrops() {
		return st_historycrops;
	}
	public void setSt_historycrops(String st_historycrops) {
		this.st_historycrops = st_historycrops;
	}
	/**
	 * The deep-loosening answer is kept as text, not as a boolean, so callers decide what counts
	 * as yes.
	 */
	public String getSt_isdeepplough() {
		return st_isdeepplough;
	}
	public void setSt_isdeepplough(String st_isdeepplough) {
		this.st_isdeepplough = st_isdeepplough;
	}
	public String getSt_dealway() {
		return st_dealway;
	}
	public void setSt_dealway(String st_dealway) {
		this.st_dealway = st_dealway;
	}
	
	
	

}
