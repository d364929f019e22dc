/*
 * Holds the second page of a crop survey, the fourteen crop, sowing, irrigation and fertilizing
 * values, as Strings that are null until set. Field names repeat the middle fourteen of
 * NewCheckCropBean. Because the class is Serializable and every field is a String, an instance can
 * be written whole through Java serialization.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

/**
 * 
 * 新建普查第二页或者详情第二页返回的字段bean
 * 
 */
public class NewCheckCropBean2 implements Serializable {
	// 作物名称
	private String st_cropname;
	// 播种日期
	private String st_cropdate;
	// 品种名称
	private String st_cropvariety;
	// 种子处理
	private String st_seedtreat;
	// 播种时嫁接
	private String st_graft;
	// 播种方式
	private String st_mode;
	// 播种边际效应预警
	private String st_margin;
	// 哪个生育期
	private String st_stage;
	// 灌溉水平
	private String st_irrigation;
	// 频率
	private String st_frequency;
	// 施肥日期
	private String st_fertilizedate;
	// 肥料类型
	private String st_fertilizetype;
	// 施肥方式
	private String st_fertilizeway;
	// 施肥时期
	private String st_fertilizetime;
	/**
	 * Each getter returns the stored value unchanged and each setter overwrites it without checks,
	 * so null and empty strings pass straight through.
	 */
	public String getSt_cropname() {
		return st_cropname;
	}
	public void setSt_cropname(String st_cropname) {
		this.st_cropname = st_cropname;
	}
	/**
	 * The sowing date is plain text with no format enforced, so parsing and ordering belong to the
	 * caller.
	 */
	public String getSt_cropdate() {
		return st_cropdate;
	}
	public void setSt_cropdate(String st_cropdate) {
		this.st_cropdate = st_cropdate;
	}
	public String getSt_cropvariety() {
		return st_cropvariety;
	}
	public void setSt_cropvariety(String st_cropvariety) {
		this.st_cropvariety = st_cropvariety;
	}
	public String getSt_seedtreat() {
		return st_seedtreat;
	}
	public void setSt_seedtreat(String st_seedtreat) {
		this.st_seedtreat = st_seedtreat;
	}
	public String getSt_graft() {
		return st_graft;
	}
	public void setSt_graft(String st_graft) {
		this.st_graft = st_graft;
	}
	public String getSt_mode() {
		return st_mode;
	}
	public void setSt_mode(String st_mode) {
		this.st_mode = st_mode;
	}
	public String getSt_margin() {
		return st_margin;
	}
	public void setSt_margin(String st_margin) {
		this.st_margin = st_margin;
	}
	/**
	 * The growth stage is a free String, not an enumerated value, so any allowed set of stages
	 * lives outside this class.
	 */
	public String getSt_stage() {
		return st_stage;
	}
	public void setSt_stage(String st_stage) {
		this.st_stage = st_stage;
	}
	public String getSt_irrigation() {
		return st_irrigation;
	}
	public void setSt_irrigation(String st_irrigation) {
		this.st_irrigation = st_irrigation;
	}
	public String getSt_frequency() {
		return st_frequency;
	}
	public void setSt_frequency(String st_frequency) {
		this.st_frequency = st_frequency;
	}
	/**
	 * Fertilizing date, type, way and time are four separate Strings, and nothing here keeps them
	 * consistent with one another.
	 */
	public String getSt_fertilizedate() {
		return st_fertilizedate;
	}
	public void setSt_fertilizedate(String st_fertilizedate) {
		this.st_fertilizedate = st_fertilizedate;
	}
	public String getSt_fertilizetype() {
		return st_fertilizetype;
	}
	public void setSt_fertilizetype(String st_fertilizetype) {
		this.st_fertilizetype = st_fertilizetype;
	}
	public String getSt_fertilizeway() {
		return st_fertilizeway;
	}
	public void setSt_fertilizeway(String st_fertilizeway) {
		this.st_fertilizeway = st_fertilizeway;
	}
	public String getSt_fertilizetime() {
		return st_fertilizetime;
	}
	public void setSt_fertilizetime(String st_fertilizetime) {
		this.st_fertilizetime = st_fertilizetime;
	}

	
	

}
