/*
 * Collects every value of one crop survey record in a single object, for building a new survey or
 * for the details that come back. Its 32 String fields carry the same names as the three page
 * beans NewCheckCropBean1, NewCheckCropBean2 and NewCheckCropBean3 together, in that order: eight
 * plot and soil fields, fourteen planting and fertilizing fields and ten damage fields. No code
 * here copies values to or from those page beans, so keeping the names aligned is up to the
 * caller. Every value, including areas, dates and yes-or-no answers, is stored and returned as an
 * unparsed String and is null until set.
 */
package com.obrevio.hmapp.entity;

/**
 * 
 * 新建普查或者详情返回的字段bean
 * 
 */
public class NewCheckCropBean {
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
	 * This first group of accessors matches NewCheckCropBean1. Each getter returns the field as
	 * stored, and each setter overwrites it with no validation, so an empty or null argument is
	 * kept as is.
	 */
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

	/**
	 * Soil pH is held as text, so any numeric range check must parse it first.
	 */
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
	 * The deep-loosening answer is a String rather than a boolean, so callers decide which text
	 * counts as yes.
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

	/**
	 * This second group matches NewCheckCropBean2 and covers the crop, sowing, irrigation and
	 * fertilizing values.
	 */
	public String getSt_cropname() {
		return st_cropname;
	}

	public void setSt_cropname(String st_cropname) {
		this.st_cropname = st_cropname;
	}

	/**
	 * The sowing date is stored as text with no format enforced here, so comparing or sorting
	 * dates needs parsing by the caller.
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

	/**
	 * Frequency has no unit attached in this class; it is kept exactly as supplied.
	 */
	public String getSt_frequency() {
		return st_frequency;
	}

	public void setSt_frequency(String st_frequency) {
		this.st_frequency = st_frequency;
	}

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

	/**
	 * This third group matches NewCheckCropBean3 and covers damage area, type, extent, history,
	 * affected part and first-seen date.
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
	 * The first occurrence date is a String with no format check, like the sowing and fertilizing
	 * dates.
	 */
	public String getSt_firstdate() {
		return st_firstdate;
	}

	public void setSt_firstdate(String st_firstdate) {
		this.st_firstdate = st_firstdate;
	}

	/**
	 * The last four pairs hold the fungus, pest, weed and regulation states, each an independent
	 * String.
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

	/**
	 * This is the last setter; adding a field means extending the matching page bean too if the
	 * two shapes are to stay in step.
	 */
	public void setSt_tiaostate(String st_tiaostate) {
		this.st_tiaostate = st_tiaostate;
	}

}
