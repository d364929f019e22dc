/*
 * Receives the result of the all-base-data call as eight lists: provinces, plus seven option lists
 * whose elements are Code/Name beans. Each list is set and read through a plain getter and setter
 * and starts as null. A list the response leaves out therefore stays null, and callers must check
 * for that before iterating. Getters hand back the stored list itself rather than a copy, so a
 * caller that changes it also changes this result.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.util.ArrayList;

/**
 * 接口：获取所有基础数据
 * 出参：
 */
public class CheckCropBaseResult {
	
	/**
	 * 省份集合
	 */
	private ArrayList<CheckCropBaseProvinceBean> lstProvince;
	/**
	 * Province elements are CheckCropBaseProvinceBean, a separate type from the Code/Name beans
	 * used by the other seven lists.
	 */
	public ArrayList<CheckCropBaseProvinceBean> getLstProvince() {
		return lstProvince;
	}
	public void setLstProvince(ArrayList<CheckCropBaseProvinceBean> lstProvince) {
		this.lstProvince = lstProvince;
	}
	
	/**
	 * 表现症状集合
	 */
	private ArrayList<CheckCropBaseAffectTypeBean> lstAffectTypeNew;
	public ArrayList<CheckCropBaseAffectTypeBean> getLstAffectTypeNew() {
		return lstAffectTypeNew;
	}
	public void setLstAffectTypeNew(ArrayList<CheckCropBaseAffectTypeBean> lstAffectTypeNew) {
		this.lstAffectTypeNew = lstAffectTypeNew;
	}
	
	/**
	 * 种植方式类型集合
	 */
	private ArrayList<CheckCropBaseFieldTypeBean> lstFieldTypeNew;

	public ArrayList<CheckCropBaseFieldTypeBean> getLstFieldTypeNew() {
		return lstFieldTypeNew;
	}

	public void setLstFieldTypeNew(ArrayList<CheckCropBaseFieldTypeBean> lstFieldTypeNew) {
		this.lstFieldTypeNew = lstFieldTypeNew;
	}
	
	/**
	 * 土壤质地集合
	 */
	private  ArrayList<CheckCropBaseQualityTypeBean> lstSoilQualityTypeNew;

	/**
	 * Soil-texture entries reuse CheckCropBaseQualityTypeBean, so they share that bean's Code/Name
	 * shape.
	 */
	public ArrayList<CheckCropBaseQualityTypeBean> getLstSoilQualityTypeNew() {
		return lstSoilQualityTypeNew;
	}

	public void setLstSoilQualityTypeNew(ArrayList<CheckCropBaseQualityTypeBean> lstSoilQualityTypeNew) {
		this.lstSoilQualityTypeNew = lstSoilQualityTypeNew;
	}
	
	/**
	 *  设施类型集合
	 */
	private ArrayList<CheckCropSpecialProcTypeBean> lstSpecialProcTypeNew;
	
	public ArrayList<CheckCropSpecialProcTypeBean> getLstSpecialProcTypeNew() {
		return lstSpecialProcTypeNew;
	}

	public void setLstSpecialProcTypeNew(ArrayList<CheckCropSpecialProcTypeBean> lstSpecialProcTypeNew) {
		this.lstSpecialProcTypeNew = lstSpecialProcTypeNew;
	}
	
	/**
	 *  施肥方式集合
	 */
	private ArrayList<CheckCropBaseFertTypeBean> lstFertTypeNew;

	public ArrayList<CheckCropBaseFertTypeBean> getLstFertTypeNew() {
		return lstFertTypeNew;
	}

	public void setLstFertTypeNew(ArrayList<CheckCropBaseFertTypeBean> lstFertTypeNew) {
		this.lstFertTypeNew = lstFertTypeNew;
	}
	
	/**
	 *  用药方式集合
	 */
	private ArrayList<CheckCropPharmacyTypeBean> lstPharmacyTypeNew;

	public ArrayList<CheckCropPharmacyTypeBean> getLstPharmacyTypeNew() {
		return lstPharmacyTypeNew;
	}

	public void setLstPharmacyTypeNew(ArrayList<CheckCropPharmacyTypeBean> lstPharmacyTypeNew) {
		this.lstPharmacyTypeNew = lstPharmacyTypeNew;
	}
	
	/**
	 *  病害发生部位集合
	 */
	private ArrayList<CheckCropBaseAffectedPartType> lstAffectedPartTypeNew;

	/**
	 * Elements are CheckCropBaseAffectedPartType, the only element type here whose name lacks the
	 * Bean suffix.
	 */
	public ArrayList<CheckCropBaseAffectedPartType> getLstAffectedPartTypeNew() {
		return lstAffectedPartTypeNew;
	}

	public void setLstAffectedPartTypeNew(ArrayList<CheckCropBaseAffectedPartType> lstAffectedPartTypeNew) {
		this.lstAffectedPartTypeNew = lstAffectedPartTypeNew;
	}
	
}
