/*
 * Carries one crop case record as a flat set of mutable properties, with a getter and setter for
 * each field and no other behaviour. Every value except the collection flag and the image list is
 * a String, so codes, names, dates, areas and free text pass through unchanged, with no parsing,
 * trimming or validation. Location and classification data come as separate ID or code fields and
 * name fields that are set independently. Images are attached as an ArrayList of
 * CropsCheckCasesImageByCheckBean. There is no constructor, so every String and the list start as
 * null and the boolean starts as false until a setter runs.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class CheckCropByCheckBean {

	/**
	 * Field names begin with a capital letter and setter parameters with a lower-case one. Java is
	 * case-sensitive, so plain assignments such as Address = address reach the field without this.
	 * Accessor names are built from the field name, so the bean property for Address is address.
	 */
	private String Address;
	private String AffectDegree;
	private String AffectedArea;
	/**
	 * Each TypeCode field has a matching TypeName field, and the two are stored separately.
	 * Setting a code leaves its name unchanged, so a caller that needs them consistent must set
	 * both.
	 */
	private String AffectedPartTypeCode;
	private String AffectedPartTypeName;
	/**
	 * AffectTypes and AffectTypeNames each hold a single String; any list they encode is not split
	 * or counted by this class.
	 */
	private String AffectTypes;
	private String AffectTypeNames;
	private String BackgroundCasesStatusCode;
	private String BackgroundCasesStatusName;
	private String BactericideUsed;
	private String CaseTitle;
	/**
	 * Region IDs and names are plain strings with no link between them here. setCityID does not
	 * look up or change CityName, and the same holds for the county and province pairs.
	 */
	private String CityID;
	private String CityName;
	private String CountyID;
	private String CountyName;
	/**
	 * CreateTime, PlantDateTime and SymptomFirstDatetime are kept as text, so their format is
	 * whatever the caller supplied, and no ordering or range check is made.
	 */
	private String CreateTime;
	private String CropSpaceBetween;
	private String CropsCheckCasesStatusCode;
	private String CropsCheckCasesStatusName;
	private String ExpertID;
	/**
	 * FieldArea, AffectedArea, CropSpaceBetween and IrrigateWaterVol are Strings, so any
	 * arithmetic on them needs a parse by the caller. That parse can fail on empty or non-numeric
	 * text.
	 */
	private String FieldArea;
	private String FieldClearModeTypeCode;
	private String FieldClearModeTypeName;
	private String FieldTypeCode;
	private String FieldTypeName;
	/**
	 * Grafting, IfDeepPlough and IfPlantinGrowth are Strings rather than booleans. An unset value
	 * reads as null instead of false, and any text is accepted.
	 */
	private String Grafting;
	private String GrowthPeriods;
	private String HerbicideUsed;
	private String HistoryCrops;
	/**
	 * ID is only stored and returned; nothing here enforces uniqueness or a non-empty value.
	 */
	private String ID;
	private String IfDeepPlough;
	private String IfPlantinGrowth;
	private String IllHistoryThisCycle;
	private String IrrigateStageTypeCode;
	private String IrrigateStageTypeName;
	private String IrrigateWaterVol;
	/**
	 * This is the one primitive field, so an instance that never had setCollection called reports
	 * false rather than null.
	 */
	private boolean IsCollection;
	/**
	 * MemberID and MemberTypeCode sit beside ExpertID with no check linking them, and each setter
	 * changes only its own field.
	 */
	private String MemberID;
	private String MemberTypeCode;
	private String PesticideUsed;
	private String PlantDateTime;
	private String PlantID;
	private String PlantName;
	private String PlantModeTypeCode;  
	private String PlantModeTypeName;
	/**
	 * ProbDesc, CaseTitle and ExpertComment take any text, including empty strings, and are
	 * returned exactly as stored.
	 */
	private String ProbDesc;
	private String ProvinceID;
	private String ProvinceName;
	private String SeedBrand;
	private String SoilPHTypeCode;
	private String SoilPHTypeName;
	private String SoilQualityTypeCode;
	private String SoilQualityTypeName;
	private String SowModeTypeCode;
	private String SowModeTypeName;
	private String SpecialProcTypeCode;
	private String SpecialProcTypeName;
	private String SymptomFirstDatetime;
	/**
	 * Unlike its neighbours this field starts with a lower-case letter, which is why its setter
	 * needs an explicit this.
	 */
	private String vegetativeUsed;
	private String PlantTypeID;
	private String ExpertComment;
	/**
	 * The element type is CropsCheckCasesImageByCheckBean, not the CropsCheckCasesImageBean used
	 * by CheckCropByQuestionBean, so lists from the two beans cannot be swapped.
	 */
	private ArrayList<CropsCheckCasesImageByCheckBean> CropsCheckCasesImage;
	
	
	
	public String getAddress() {
		return Address;
	}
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
	public void setID(String id) {
		ID = id;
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
		// The parameter has the same name as the field, so this. is required. Without it the
		// parameter would be assigned to itself and the field would stay null.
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
	 * For a boolean field the getter uses the is prefix. Together with setCollection, the JavaBean
	 * property is named collection, not IsCollection.
	 */
	public boolean isCollection() {
		return IsCollection;
	}
	public void setCollection(boolean collection) {
		IsCollection = collection;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list show
	 * up in this bean. The result is null if the list was never set.
	 */
	public ArrayList<CropsCheckCasesImageByCheckBean> getCropsCheckCasesImage() {
		return CropsCheckCasesImage;
	}
	public void setCropsCheckCasesImage(
			ArrayList<CropsCheckCasesImageByCheckBean> cropsCheckCasesImage) {
		// Stores the caller's list reference as is, including null, so the caller and this bean
		// share one list afterwards.
		CropsCheckCasesImage = cropsCheckCasesImage;
	}
	
}
