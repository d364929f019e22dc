/*
 * Carries the option lists a crop survey form draws its choices from, plus three update values.
 * There are fourteen typed lists covering plot, soil, sowing, irrigation, fertilizing, crop names
 * and damage. The two token strings and the WhetherUpdate value travel with the lists, and no
 * logic here compares them, so deciding whether a cached copy is stale happens in the calling
 * code. Java serialization of an instance also writes every list element, so each element class
 * must itself implement Serializable or writing fails with NotSerializableException.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCheckCropGetDataObject implements Serializable {
	private ArrayList<FieldTypeListBean> FieldTypeList; // 地块类型数组
	private ArrayList<SoilQualityTypeListBean> SoilQualityTypeList; // 土壤类型数组
	private ArrayList<SoilPHTypeListBean> SoilPHTypeList; // 土壤酸碱度数组
	private ArrayList<FieldClearModeTypeListBean> FieldClearModeTypeList; // 前茬处理方式数组
	private ArrayList<SpecialProcBean> SpecialProc; //种子处理
	/**
	 * The field is named PlantMode but holds SowModeBean elements, and its accessors keep the
	 * PlantMode name.
	 */
	private ArrayList<SowModeBean> PlantMode; //播种方式
	private ArrayList<IrrigateStageBean> IrrigateStage; //灌溉阶段
	private ArrayList<FertBean> Fert; //肥料类型
	private ArrayList<FertModeBean> FertMode; //施肥方式
	private ArrayList<FertDateTypeBean> FertDateType; //施肥时期
	private ArrayList<OtherNameListBean> OtherNameList; //异名集合
	private ArrayList<PlantTypeMenuBean> PlantTypeMenu; //作物名称集合
	private ArrayList<AffectedPartBean> AffectedPart; //受灾部位
	private ArrayList<AffectBean> Affect; //损失程度
	/**
	 * Both tokens and WhetherUpdate are Strings, so any comparison between them or any yes-or-no
	 * reading of them is done by callers.
	 */
	private String AppUpdateToken;//手机端Token
	private String SysUpdateToken;//系统端Token值
	private String WhetherUpdate;//是否需要更新手机端缓存
	
	/**
	 * Every list getter returns the stored ArrayList itself, and every list setter keeps the
	 * caller's list without copying, so edits through either reference change this object. An
	 * unset list is null, not empty, and must be checked before iterating.
	 */
	public ArrayList<FieldTypeListBean> getFieldTypeList() {
		return FieldTypeList;
	}
	public void setFieldTypeList(ArrayList<FieldTypeListBean> fieldTypeList) {
		FieldTypeList = fieldTypeList;
	}
	public ArrayList<SoilQualityTypeListBean> getSoilQualityTypeList() {
		return SoilQualityTypeList;
	}
	public void setSoilQualityTypeList(
			ArrayList<SoilQualityTypeListBean> soilQualityTypeList) {
		SoilQualityTypeList = soilQualityTypeList;
	}
	public ArrayList<SoilPHTypeListBean> getSoilPHTypeList() {
		return SoilPHTypeList;
	}
	public void setSoilPHTypeList(ArrayList<SoilPHTypeListBean> soilPHTypeList) {
		SoilPHTypeList = soilPHTypeList;
	}
	public ArrayList<FieldClearModeTypeListBean> getFieldClearModeTypeList() {
		return FieldClearModeTypeList;
	}
	public void setFieldClearModeTypeList(
			ArrayList<FieldClearModeTypeListBean> fieldClearModeTypeList) {
		FieldClearModeTypeList = fieldClearModeTypeList;
	}
	public ArrayList<SpecialProcBean> getSpecialProc() {
		return SpecialProc;
	}
	public void setSpecialProc(ArrayList<SpecialProcBean> specialProc) {
		SpecialProc = specialProc;
	}
	public ArrayList<SowModeBean> getPlantMode() {
		return PlantMode;
	}
	public void setPlantMode(ArrayList<SowModeBean> plantMode) {
		PlantMode = plantMode;
	}
	public ArrayList<IrrigateStageBean> getIrrigateStage() {
		return IrrigateStage;
	}
	public void setIrrigateStage(ArrayList<IrrigateStageBean> irrigateStage) {
		IrrigateStage = irrigateStage;
	}
	public ArrayList<FertBean> getFert() {
		return Fert;
	}
	public void setFert(ArrayList<FertBean> fert) {
		Fert = fert;
	}
	public ArrayList<FertModeBean> getFertMode() {
		return FertMode;
	}
	public void setFertMode(ArrayList<FertModeBean> fertMode) {
		FertMode = fertMode;
	}
	public ArrayList<OtherNameListBean> getOtherNameList() {
		return OtherNameList;
	}
	public void setOtherNameList(ArrayList<OtherNameListBean> otherNameList) {
		OtherNameList = otherNameList;
	}
	public ArrayList<PlantTypeMenuBean> getPlantTypeMenu() {
		return PlantTypeMenu;
	}
	public void setPlantTypeMenu(ArrayList<PlantTypeMenuBean> plantTypeMenu) {
		PlantTypeMenu = plantTypeMenu;
	}
	public ArrayList<AffectedPartBean> getAffectedPart() {
		return AffectedPart;
	}
	public void setAffectedPart(ArrayList<AffectedPartBean> affectedPart) {
		AffectedPart = affectedPart;
	}
	public ArrayList<AffectBean> getAffect() {
		return Affect;
	}
	public void setAffect(ArrayList<AffectBean> affect) {
		Affect = affect;
	}
	/**
	 * The FertDateType accessors follow those of Affect here, out of field order, but behave like
	 * the other list accessors.
	 */
	public ArrayList<FertDateTypeBean> getFertDateType() {
		return FertDateType;
	}
	public void setFertDateType(ArrayList<FertDateTypeBean> fertDateType) {
		FertDateType = fertDateType;
	}
	public String getAppUpdateToken() {
		return AppUpdateToken;
	}
	public void setAppUpdateToken(String appUpdateToken) {
		AppUpdateToken = appUpdateToken;
	}
	public String getSysUpdateToken() {
		return SysUpdateToken;
	}
	public void setSysUpdateToken(String sysUpdateToken) {
		SysUpdateToken = sysUpdateToken;
	}
	/**
	 * Returns the update flag as raw text, so callers must decide which value means the cache
	 * needs refreshing.
	 */
	public String getWhetherUpdate() {
		return WhetherUpdate;
	}
	public void setWhetherUpdate(String whetherUpdate) {
		WhetherUpdate = whetherUpdate;
	}
	
	
	

}
