/*
 * Holds the third page of a crop survey, the ten damage values, as Strings that are null until
 * set. Field names repeat the last ten of NewCheckCropBean, so a value can move between the two
 * only by matching getter to setter by name.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

/**
 * 
 * 新建普查第三页或者详情第三页返回的字段bean
 * 
 */
public class NewCheckCropBean3 implements Serializable {
	// 受灾面积
	private String st_affectedarea;
	// 灾害类型
	private String st_affectedtype;
	// 损失程度
	private String st_affectedextent;
	// 灾害历史
	private String st_affectedhis;
	// 受灾部位
	private String st_affectedpart;
	// 首次发生日期
	private String st_firstdate;
	// 菌类状态
	private String st_junstate;
	// 虫害状态
	private String st_chongstate;
	// 草害状态
	private String st_caostate;
	// 调控状态
	private String st_tiaostate;
	/**
	 * The affected area is text, so comparing it with the plot area in NewCheckCropBean1 requires
	 * both values to be parsed first.
	 */
	public String getSt_affectedarea() {
		return st_affectedarea;
	}
	public void setSt_affectedarea(String st_affectedarea) {
		this.st_affectedarea = st_affectedarea;
	}
	public String getSt_affectedtype() {
		return st_affectedtype;
	}
	public void setSt_affectedtype(String st_affectedtype) {
		this.st_affectedtype = st_affectedtype;
	}
	public String getSt_affectedextent() {
		return st_affectedextent;
	}
	public void setSt_affectedextent(String st_affectedextent) {
		this.st_affectedextent = st_affectedextent;
	}
	public String getSt_affectedhis() {
		return st_affectedhis;
	}
	public void setSt_affectedhis(String st_affectedhis) {
		this.st_affectedhis = st_affectedhis;
	}
	public String getSt_affectedpart() {
		return st_affectedpart;
	}
	public void setSt_affectedpart(String st_affectedpart) {
		this.st_affectedpart = st_affectedpart;
	}
	/**
	 * The first occurrence date has no format check here, so an empty or malformed date is stored
	 * as given.
	 */
	public String getSt_firstdate() {
		return st_firstdate;
	}
	public void setSt_firstdate(String st_firstdate) {
		this.st_firstdate = st_firstdate;
	}
	/**
	 * The four state pairs for fungus, pest, weed and regulation are independent; setting one
	 * leaves the others untouched.
	 */
	public String getSt_junstate() {
		return st_junstate;
	}
	public void setSt_junstate(String st_junstate) {
		this.st_junstate = st_junstate;
	}
	public String getSt_chongstate() {
		return st_chongstate;
	}
	public void setSt_chongstate(String st_chongstate) {
		this.st_chongstate = st_chongstate;
	}
	public String getSt_caostate() {
		return st_caostate;
	}
	public void setSt_caostate(String st_caostate) {
		this.st_caostate = st_caostate;
	}
	public String getSt_tiaostate() {
		return st_tiaostate;
	}
	public void setSt_tiaostate(String st_tiaostate) {
		this.st_tiaostate = st_tiaostate;
	}
	
	

	
	
	
	

}
