/*
 * Holds one record as a plain mutable object whose private fields are reached only through public
 * getter and setter pairs, each of which returns or assigns its field unchanged, with no checks,
 * conversion or defaults. Every value except one boolean and one list is a String, so fields named
 * for dates, areas, volumes or counts carry text that callers must parse and validate themselves.
 * Each ...TypeCode field sits beside a ...TypeName field, and setting one never updates the other,
 * so the caller keeps each pair in step. The list of image beans is held by reference, not copied.
 */
package com.obrevio.hmapp.entity;

import java.util.ArrayList;

/**
 * Declares no constructor, equals, hashCode or toString, so it gets the default no-argument
 * constructor, identity-based equals and the Object form of toString; two beans holding identical
 * values are not equal.
 */
public class CheckCropByCheckBean {
	/**
	 * Field names start with a capital letter while setter parameters start lowercase, which is
	 * why most setters can assign without this; every field is null until its setter runs.
	 */
	private String MemberTypeCode;
	private String ExpertID;
	private String MemberID;
	private String ID;
	private String PlantTypeID;
	private String CaseTitle;
	private String HistoryCrops;
	private String IllHistoryThisCycle;
	private String GrowthPeriods;
	/**
	 * Kept as text with no numeric parsing: a value such as "12.5" is stored and returned exactly
	 * as given, and an empty string or null passes through the same way.
	 */
	private String FieldArea;
	private String Address;
	
	private String SeedBrand;
	private String PlantID;
	private String PlantName;
	/**
	 * Stored as whatever string the caller supplies; nothing here parses it or enforces a format,
	 * so comparing two such values with compareTo orders them as text.
	 */
	private String PlantDateTime;
	/**
	 * Code and name are independent fields: setPlantModeTypeCode leaves PlantModeTypeName
	 * untouched, so a bean can hold a code with a stale or null name.
	 */
	private String PlantModeTypeCode;
	private String PlantModeTypeName;
	private String SymptomFirstDatetime;
	private String AffectedArea;
	private String AffectTypes;
	private String AffectTypeNames;
	private String ProbDesc;
	private String AffectedPartTypeCode;
	private String AffectedPartTypeName;
	private String AffectDegree;
	private String SpecialProcTypeCode;
	private String SpecialProcTypeName;
	/**
	 * Status code and name follow the same pattern, and the BackgroundCasesStatus pair below is a
	 * separate pair that nothing in this class links to this one.
	 */
	private String CropsCheckCasesStatusCode;
	private String CropsCheckCasesStatusName;
	private String CreateTime;
	
	private String BackgroundCasesStatusCode;
	private String BackgroundCasesStatusName;

	private String SowModeTypeCode;
	private String SowModeTypeName;
	private String SoilQualityTypeCode;
	private String SoilQualityTypeName;
	private String SoilPHTypeCode;
	private String SoilPHTypeName;
	private String FieldTypeCode;
	private String FieldTypeName;
	private String FieldClearModeTypeCode;
	private String FieldClearModeTypeName;
	private String CropSpaceBetween;
	private String IfDeepPlough;
	private String Grafting;
	private String IfPlantinGrowth;
	private String PesticideUsed;
	private String HerbicideUsed;
	private String BactericideUsed;
	/**
	 * The only field whose name starts lowercase, so its setter has to qualify it with this.
	 */
	private String vegetativeUsed;
	private String IrrigateStageTypeCode;
	private String IrrigateStageTypeName;
	private String IrrigateWaterVol;
	/**
	 * Each getter returns the stored field directly, so it yields null for any property whose
	 * setter was never called or was given null.
	 */
	public String getAffectDegree() {
		return AffectDegree;
	}
	/**
	 * Setters accept any string, including null or empty, and simply overwrite the previous value;
	 * a second call replaces the first.
	 */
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getBackgroundCasesStatusCode() {
		return BackgroundCasesStatusCode;
	}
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
	/**
	 * Reads a field declared near the end of the class; Java lets methods use fields declared
	 * later, so the placement has no effect on behavior.
	 */
	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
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
	public void setCountyID(String countyID) {
		CountyID = countyID;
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
	public void setExpertID(String expertID) {
		ExpertID = expertID;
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
	 * The parameter is spelled iD so it differs from the field ID; Java names are case-sensitive,
	 * so the assignment reaches the field without this.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getIfDeepPlough() {
		return IfDeepPlough;
	}
	public void setIfDeepPlough(String ifDeepPlough) {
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
	public void setMemberID(String memberID) {
		MemberID = memberID;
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
	public void setPlantID(String plantID) {
		PlantID = plantID;
	}
	public String getPlantName() {
		return PlantName;
	}
	public void setPlantName(String plantName) {
		PlantName = plantName;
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
	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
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
	public void setVegetativeUsed(String vegetativeUsed) {
		// The parameter has the same name as the field and shadows it, so this is required; a bare
		// vegetativeUsed = vegetativeUsed would assign the parameter to itself and leave the field
		// null.
		this.vegetativeUsed = vegetativeUsed;
	}
	public String getPlantTypeID() {
		return PlantTypeID;
	}
	public void setPlantTypeID(String plantTypeID) {
		PlantTypeID = plantTypeID;
	}
	public String getExpertComment() {
		return ExpertComment;
	}
	public void setExpertComment(String expertComment) {
		ExpertComment = expertComment;
	}
	/**
	 * Under JavaBeans naming this pair exposes a boolean property called collection while the
	 * field is named IsCollection, so code that binds by accessor and code that binds by field
	 * name see different names for the same value.
	 */
	public boolean isCollection() {
		return IsCollection;
	}
	/**
	 * Takes a primitive boolean, so null cannot be passed; the field stays false until this is
	 * called.
	 */
	public void setCollection(boolean isCollection) {
		IsCollection = isCollection;
	}
	/**
	 * Returns the stored list itself rather than a copy, so adding to or removing from the result
	 * changes this bean; it is null until setCropsCheckCasesImage runs.
	 */
	public ArrayList<CropsCheckCasesImageByCheckBean> getCropsCheckCasesImage() {
		return CropsCheckCasesImage;
	}
	public void setCropsCheckCasesImage(
			ArrayList<CropsCheckCasesImageByCheckBean> cropsCheckCasesImage) {
		// Keeps the caller's list reference, so later changes the caller makes to that list show
		// up here; null is accepted and stored.
		CropsCheckCasesImage = cropsCheckCasesImage;
	}
	/**
	 * These location fields pair an ID with a name at city, county and province level, and as with
	 * the type codes, setting one never updates its partner.
	 */
	private String CityID;
	private String CityName;
	private String CountyID;
	private String CountyName;
	
	private String ProvinceID;
	private String ProvinceName;
	
	private String ExpertComment;
	
	private boolean IsCollection;
	
	/**
	 * Element type is CropsCheckCasesImageByCheckBean; the field is null until set, so code that
	 * iterates it must handle null.
	 */
	private ArrayList<CropsCheckCasesImageByCheckBean> CropsCheckCasesImage;
}
