/*
 * Bundles three String markers and fourteen typed lists, each reached only through its own getter
 * and setter. The lists are stored and returned by reference, so a caller that edits a returned
 * list changes what this object holds, and an unset list reads as null rather than empty. Nothing
 * here fills, merges or checks the lists; the object only carries them.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object writes every list and each element. It throws
 * NotSerializableException at runtime if an element's class does not implement Serializable, and
 * changing the fields without a declared serialVersionUID breaks reading older copies.
 */
public class NewCheckCropGetDataObject implements Serializable {
    /**
     * WhetherUpdate is a String, not a boolean, so callers compare its text rather than test it.
     * No method here reads any of the three markers.
     */
    private String AppUpdateToken;
    private String SysUpdateToken;
    private String WhetherUpdate;

    private ArrayList<FieldTypeListBean> FieldTypeList;

    private ArrayList<SoilQualityTypeListBean> SoilQualityTypeList;

    private ArrayList<SoilPHTypeListBean> SoilPHTypeList;

    private ArrayList<FieldClearModeTypeListBean> FieldClearModeTypeList;

    private ArrayList<SpecialProcBean> SpecialProc;

    /**
     * The PlantMode field and its accessors hold SowModeBean elements. The property name and the
     * element type differ, so search for both when tracing this list.
     */
    private ArrayList<SowModeBean> PlantMode;

    private ArrayList<IrrigateStageBean> IrrigateStage;

    private ArrayList<FertBean> Fert;

    private ArrayList<FertModeBean> FertMode;

    private ArrayList<OtherNameListBean> OtherNameList;

    private ArrayList<PlantTypeMenuBean> PlantTypeMenu;

    private ArrayList<AffectedPartBean> AffectedPart;

    private ArrayList<AffectBean> Affect;

    private ArrayList<FertDateTypeBean> FertDateType;

    /**
     * Each list getter returns null until its setter is called, so code that iterates the result
     * must check for null first.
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

    public void setSoilQualityTypeList(ArrayList<SoilQualityTypeListBean> soilQualityTypeList) {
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

    public void setFieldClearModeTypeList(ArrayList<FieldClearModeTypeListBean> fieldClearModeTypeList) {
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
        this.Fert = fert;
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

    public ArrayList<FertDateTypeBean> getFertDateType() {
        return FertDateType;
    }

    public void setFertDateType(ArrayList<FertDateTypeBean> fertDateType) {
        FertDateType = fertDateType;
    }

    /**
     * The marker accessors come after the list accessors but work the same way, storing and
     * returning the String unchanged.
     */
    public String getAppUpdateToken() {
        return AppUpdateToken;
    }

    public void setAppUpdateToken(String appUpdateToken) {
        this.AppUpdateToken = appUpdateToken;
    }

    public String getSysUpdateToken() {
        return SysUpdateToken;
    }

    public void setSysUpdateToken(String sysUpdateToken) {
        this.SysUpdateToken = sysUpdateToken;
    }

    public String getWhetherUpdate() {
        return WhetherUpdate;
    }

    public void setWhetherUpdate(String whetherUpdate) {
        this.WhetherUpdate = whetherUpdate;
    }
}
