/*
 * Holds one crop check case as a flat set of mutable properties: location, case status, crop and
 * planting details, soil, irrigation and field treatment, symptoms, expert notes, plus lists of
 * fertilizing records, images and an untyped solution list. Each private field has a plain getter
 * and setter that store and return the value with no validation or conversion. Numbers, dates and
 * codes are kept as text, and every field stays null, or false for the boolean, until its setter
 * runs.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit no-argument one creates an empty object and every
 * value arrives through setters; nothing stops a caller from leaving a field unset.
 */
public class EditCheckCropObject {
    private String Address;//详细地址
    private String AffectDegree;
    /**
     * AffectTypeNames and AffectTypes are separate strings; nothing here splits them or keeps the
     * names in step with the types.
     */
    private String AffectTypeNames;
    private String AffectTypes;
    /**
     * The area is kept as text, so any arithmetic needs parsing by the caller, and a non-numeric
     * value is stored without complaint.
     */
    private String AffectedArea; //受害面积
    /**
     * This pair, like the other Code and Name pairs below, is two unrelated strings: setting a
     * code never changes its name, so a screen reading the name shows whatever was last set even
     * if the code has since changed.
     */
    private String AffectedPartTypeCode;//为害部位代码
    private String AffectedPartTypeName;//为害部位名称
    private String BackgroundCasesStatusCode;//案例审核状态 代码
    private String BackgroundCasesStatusName;//案例审核状态 中文
    /**
     * BactericideUsed, HerbicideUsed, PesticideUsed and vegetativeUsed are all free-text strings;
     * nothing here turns them into flags or lists.
     */
    private String BactericideUsed;
    private String CaseTitle;
    private String CityID;
    private String CityName;
    private String CountyID;
    private String CountyName;
    /**
     * Times are stored as strings rather than date types; comparing two of them as strings only
     * follows time order when every value uses the same fixed-width format.
     */
    private String CreateTime;//创建时间
    private String CropSpaceBetween;
    /**
     * Declared as a raw ArrayList, so the compiler checks nothing about its elements; code reading
     * it must cast each item, and a wrong cast fails only at run time with ClassCastException.
     */
    private ArrayList CropsCheckCaseSolutionList;
    /**
     * The getter hands out this same list rather than a copy, so adding to or removing from the
     * returned list changes this object.
     */
    private ArrayList<CropsCheckCasesImageBean2> CropsCheckCasesImage;
    private String CropsCheckCasesStatusCode; //案例处理状态 CropsCheckCasesStatusCode 代码
    private String CropsCheckCasesStatusName; //案例处理状态 CropsCheckCasesStatusCode 中文
    private String ExpertComment;//专家相关建议
    private String ExpertID;
    /**
     * FertLog holds NewCheckFertilizeBean entries and is null until setFertLog runs, so a reader
     * has to check for null before iterating.
     */
    private ArrayList<NewCheckFertilizeBean> FertLog;
    /**
     * FieldArea and AffectedArea are independent strings; nothing checks that the affected area
     * fits within the field area.
     */
    private String FieldArea;
    private String FieldClearModeTypeCode;//田间清理模式 代码
    private String FieldClearModeTypeName;//田间清理模式 名称
    private String FieldTypeCode;
    private String FieldTypeName;
    private String Grafting;
    /**
     * GrowthPeriods has no matching Name field, so this class carries only the code and no label
     * for it.
     */
    private String GrowthPeriods;//生长期代码
    private String HerbicideUsed;
    private String HistoryCrops;//前茬作物
    private String ID;
    /**
     * A primitive boolean, so a case whose value was never set reads false, exactly like an
     * explicit no; the two cannot be told apart here.
     */
    private boolean IfDeepPlough; //是否深翻地
    /**
     * Despite the If prefix this is a String, unlike IfDeepPlough, so it holds whatever text the
     * caller sets, including null.
     */
    private String IfPlantinGrowth;
    private String IllHistoryThisCycle;
    private String IrrigateStageTypeCode;//灌溉时期 代码
    private String IrrigateStageTypeName;//灌溉时期 名称
    /**
     * Kept as text, with no unit or number check.
     */
    private String IrrigateWaterVol;//每次灌溉每亩用水量
    private String MemberID;
    private String MemberTypeCode;
    private String PesticideUsed;//前期杀虫剂
    /**
     * PlantDateTime, like SymptomFirstDatetime below, is free text with no parsing, so an invalid
     * date is accepted and kept as given.
     */
    private String PlantDateTime;//种植日期
    private String PlantID;
    private String PlantInfoPlantName;
    private String PlantModeTypeCode;//种植方式 代码
    private String PlantModeTypeName;//种植方式 名称
    private String PlantTypeID;
    private String ProbDesc;
    private String ProvinceID;
    private String ProvinceName;
    private String SeedBrand;//种子品牌
    private String SoilPHTypeCode;//土壤酸碱度 代码
    private String SoilPHTypeName;//土壤酸碱度 名称
    private String SoilQualityTypeCode;//土壤肥力 代码
    private String SoilQualityTypeName;//土壤肥力 名称
    private String SowModeTypeCode;//播种方式 代码
    private String SowModeTypeName;//播种方式 名称
    private String SpecialProcTypeCode;//特殊处理 代码
    private String SpecialProcTypeName;//特殊处理 名称
    private String SymptomFirstDatetime;
    /**
     * Unlike its neighbours it starts with a lowercase letter, while its accessors still read
     * getVegetativeUsed and setVegetativeUsed.
     */
    private String vegetativeUsed;


    public String getAddress() {
        return Address;
    }

    /**
     * Field and parameter differ only in case, which Java treats as different names, so the plain
     * assignment reaches the field without this.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public String getAffectDegree() {
        return AffectDegree;
    }

    public void setAffectDegree(String affectDegree) {
        AffectDegree = affectDegree;
    }

    public String getAffectedArea() {
        return AffectedArea;
    }

    public void setAffectedArea(String affectedArea) {
        AffectedArea = affectedArea;
    }

    public String getAffectedPartTypeCode() {
        return AffectedPartTypeCode;
    }

    public void setAffectedPartTypeCode(String affectedPartTypeCode) {
        AffectedPartTypeCode = affectedPartTypeCode;
    }

    public String getAffectedPartTypeName() {
        return AffectedPartTypeName;
    }

    public void setAffectedPartTypeName(String affectedPartTypeName) {
        AffectedPartTypeName = affectedPartTypeName;
    }

    public String getAffectTypes() {
        return AffectTypes;
    }

    public void setAffectTypes(String affectTypes) {
        AffectTypes = affectTypes;
    }

    public String getAffectTypeNames() {
        return AffectTypeNames;
    }

    public void setAffectTypeNames(String affectTypeNames) {
        AffectTypeNames = affectTypeNames;
    }

    public String getBackgroundCasesStatusCode() {
        return BackgroundCasesStatusCode;
    }

    /**
     * Changes only the code; BackgroundCasesStatusName keeps its old value until
     * setBackgroundCasesStatusName is called too.
     */
    public void setBackgroundCasesStatusCode(String backgroundCasesStatusCode) {
        BackgroundCasesStatusCode = backgroundCasesStatusCode;
    }

    public String getBackgroundCasesStatusName() {
        return BackgroundCasesStatusName;
    }

    public void setBackgroundCasesStatusName(String backgroundCasesStatusName) {
        BackgroundCasesStatusName = backgroundCasesStatusName;
    }

    public String getBactericideUsed() {
        return BactericideUsed;
    }

    public void setBactericideUsed(String bactericideUsed) {
        BactericideUsed = bactericideUsed;
    }

    public String getCaseTitle() {
        return CaseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        CaseTitle = caseTitle;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityId) {
        CityID = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String countyId) {
        CountyID = countyId;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCropsCheckCasesStatusCode() {
        return CropsCheckCasesStatusCode;
    }

    /**
     * Changes only the code; CropsCheckCasesStatusName keeps its old value until its own setter is
     * called.
     */
    public void setCropsCheckCasesStatusCode(String cropsCheckCasesStatusCode) {
        CropsCheckCasesStatusCode = cropsCheckCasesStatusCode;
    }

    public String getCropsCheckCasesStatusName() {
        return CropsCheckCasesStatusName;
    }

    public void setCropsCheckCasesStatusName(String cropsCheckCasesStatusName) {
        CropsCheckCasesStatusName = cropsCheckCasesStatusName;
    }

    public String getCropSpaceBetween() {
        return CropSpaceBetween;
    }

    public void setCropSpaceBetween(String cropSpaceBetween) {
        CropSpaceBetween = cropSpaceBetween;
    }

    public String getExpertID() {
        return ExpertID;
    }

    public void setExpertID(String expertId) {
        ExpertID = expertId;
    }

    public String getFieldArea() {
        return FieldArea;
    }

    public void setFieldArea(String fieldArea) {
        FieldArea = fieldArea;
    }

    public String getFieldClearModeTypeCode() {
        return FieldClearModeTypeCode;
    }

    public void setFieldClearModeTypeCode(String fieldClearModeTypeCode) {
        FieldClearModeTypeCode = fieldClearModeTypeCode;
    }

    public String getFieldClearModeTypeName() {
        return FieldClearModeTypeName;
    }

    public void setFieldClearModeTypeName(String fieldClearModeTypeName) {
        FieldClearModeTypeName = fieldClearModeTypeName;
    }

    public String getFieldTypeCode() {
        return FieldTypeCode;
    }

    public void setFieldTypeCode(String fieldTypeCode) {
        FieldTypeCode = fieldTypeCode;
    }

    public String getFieldTypeName() {
        return FieldTypeName;
    }

    public void setFieldTypeName(String fieldTypeName) {
        FieldTypeName = fieldTypeName;
    }

    public String getGrafting() {
        return Grafting;
    }

    public void setGrafting(String grafting) {
        Grafting = grafting;
    }

    public String getGrowthPeriods() {
        return GrowthPeriods;
    }

    public void setGrowthPeriods(String growthPeriods) {
        GrowthPeriods = growthPeriods;
    }

    public String getHerbicideUsed() {
        return HerbicideUsed;
    }

    public void setHerbicideUsed(String herbicideUsed) {
        HerbicideUsed = herbicideUsed;
    }

    public String getHistoryCrops() {
        return HistoryCrops;
    }

    public void setHistoryCrops(String historyCrops) {
        HistoryCrops = historyCrops;
    }

    public String getID() {
        return ID;
    }

    /**
     * As in setAddress, the lowercase parameter id is a different name from the field ID, so no
     * this is needed.
     */
    public void setID(String id) {
        ID = id;
    }

    /**
     * Boolean getter uses the is prefix; returns false both for an explicit no and for a value
     * never set.
     */
    public boolean isIfDeepPlough() {
        return IfDeepPlough;
    }

    public void setIfDeepPlough(boolean ifDeepPlough) {
        IfDeepPlough = ifDeepPlough;
    }

    public String getIfPlantinGrowth() {
        return IfPlantinGrowth;
    }

    public void setIfPlantinGrowth(String ifPlantinGrowth) {
        IfPlantinGrowth = ifPlantinGrowth;
    }

    public String getIllHistoryThisCycle() {
        return IllHistoryThisCycle;
    }

    public void setIllHistoryThisCycle(String illHistoryThisCycle) {
        IllHistoryThisCycle = illHistoryThisCycle;
    }

    public String getIrrigateStageTypeCode() {
        return IrrigateStageTypeCode;
    }

    public void setIrrigateStageTypeCode(String irrigateStageTypeCode) {
        IrrigateStageTypeCode = irrigateStageTypeCode;
    }

    public String getIrrigateStageTypeName() {
        return IrrigateStageTypeName;
    }

    public void setIrrigateStageTypeName(String irrigateStageTypeName) {
        IrrigateStageTypeName = irrigateStageTypeName;
    }

    public String getIrrigateWaterVol() {
        return IrrigateWaterVol;
    }

    public void setIrrigateWaterVol(String irrigateWaterVol) {
        IrrigateWaterVol = irrigateWaterVol;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberId) {
        MemberID = memberId;
    }

    public String getMemberTypeCode() {
        return MemberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        MemberTypeCode = memberTypeCode;
    }

    public String getPesticideUsed() {
        return PesticideUsed;
    }

    public void setPesticideUsed(String pesticideUsed) {
        PesticideUsed = pesticideUsed;
    }

    public String getPlantDateTime() {
        return PlantDateTime;
    }

    public void setPlantDateTime(String plantDateTime) {
        PlantDateTime = plantDateTime;
    }

    public String getPlantID() {
        return PlantID;
    }

    public void setPlantID(String plantId) {
        PlantID = plantId;
    }

    public String getPlantInfoPlantName() {
        return PlantInfoPlantName;
    }

    public void setPlantInfoPlantName(String plantInfoPlantName) {
        PlantInfoPlantName = plantInfoPlantName;
    }

    public String getPlantModeTypeCode() {
        return PlantModeTypeCode;
    }

    public void setPlantModeTypeCode(String plantModeTypeCode) {
        PlantModeTypeCode = plantModeTypeCode;
    }

    public String getPlantModeTypeName() {
        return PlantModeTypeName;
    }

    public void setPlantModeTypeName(String plantModeTypeName) {
        PlantModeTypeName = plantModeTypeName;
    }

    public String getProbDesc() {
        return ProbDesc;
    }

    public void setProbDesc(String probDesc) {
        ProbDesc = probDesc;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceId) {
        ProvinceID = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getSeedBrand() {
        return SeedBrand;
    }

    public void setSeedBrand(String seedBrand) {
        SeedBrand = seedBrand;
    }

    public String getSoilPHTypeCode() {
        return SoilPHTypeCode;
    }

    public void setSoilPHTypeCode(String soilPHTypeCode) {
        SoilPHTypeCode = soilPHTypeCode;
    }

    public String getSoilPHTypeName() {
        return SoilPHTypeName;
    }

    public void setSoilPHTypeName(String soilPHTypeName) {
        SoilPHTypeName = soilPHTypeName;
    }

    public String getSoilQualityTypeCode() {
        return SoilQualityTypeCode;
    }

    public void setSoilQualityTypeCode(String soilQualityTypeCode) {
        SoilQualityTypeCode = soilQualityTypeCode;
    }

    public String getSoilQualityTypeName() {
        return SoilQualityTypeName;
    }

    public void setSoilQualityTypeName(String soilQualityTypeName) {
        SoilQualityTypeName = soilQualityTypeName;
    }

    public String getSowModeTypeCode() {
        return SowModeTypeCode;
    }

    public void setSowModeTypeCode(String sowModeTypeCode) {
        SowModeTypeCode = sowModeTypeCode;
    }

    public String getSowModeTypeName() {
        return SowModeTypeName;
    }

    public void setSowModeTypeName(String sowModeTypeName) {
        SowModeTypeName = sowModeTypeName;
    }

    public String getSpecialProcTypeCode() {
        return SpecialProcTypeCode;
    }

    public void setSpecialProcTypeCode(String specialProcTypeCode) {
        SpecialProcTypeCode = specialProcTypeCode;
    }

    public String getSpecialProcTypeName() {
        return SpecialProcTypeName;
    }

    public void setSpecialProcTypeName(String specialProcTypeName) {
        SpecialProcTypeName = specialProcTypeName;
    }

    public String getSymptomFirstDatetime() {
        return SymptomFirstDatetime;
    }

    public void setSymptomFirstDatetime(String symptomFirstDatetime) {
        SymptomFirstDatetime = symptomFirstDatetime;
    }

    public String getVegetativeUsed() {
        return vegetativeUsed;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the line would assign the
     * parameter to itself and the field would stay null.
     */
    public void setVegetativeUsed(String vegetativeUsed) {
        this.vegetativeUsed = vegetativeUsed;
    }

    public String getPlantTypeID() {
        return PlantTypeID;
    }

    public void setPlantTypeID(String plantTypeId) {
        PlantTypeID = plantTypeId;
    }

    public String getExpertComment() {
        return ExpertComment;
    }

    public void setExpertComment(String expertComment) {
        ExpertComment = expertComment;
    }

    /**
     * Returns the stored list itself; adding or removing entries through it changes this object.
     */
    public ArrayList<NewCheckFertilizeBean> getFertLog() {
        return FertLog;
    }

    /**
     * Keeps the caller's list by reference, so edits the caller makes afterwards appear here.
     */
    public void setFertLog(ArrayList<NewCheckFertilizeBean> fertLog) {
        FertLog = fertLog;
    }

    /**
     * Returns the raw list; each element must be cast by the reader, and the cast is checked only
     * at run time.
     */
    public ArrayList getCropsCheckCaseSolutionList() {
        return CropsCheckCaseSolutionList;
    }

    /**
     * Accepts any ArrayList, including one with mixed element types, and stores that same
     * reference.
     */
    public void setCropsCheckCaseSolutionList(ArrayList cropsCheckCaseSolutionList) {
        CropsCheckCaseSolutionList = cropsCheckCaseSolutionList;
    }

    public ArrayList<CropsCheckCasesImageBean2> getCropsCheckCasesImage() {
        return CropsCheckCasesImage;
    }

    /**
     * Stores the given list by reference; passing null clears the images so
     * getCropsCheckCasesImage returns null.
     */
    public void setCropsCheckCasesImage(ArrayList<CropsCheckCasesImageBean2> cropsCheckCasesImage) {
        CropsCheckCasesImage = cropsCheckCasesImage;
    }
}
