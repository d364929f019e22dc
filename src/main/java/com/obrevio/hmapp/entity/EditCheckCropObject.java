/*
 * Holds one crop check case as a set of mutable fields: location, field and soil details, tillage,
 * sowing, chemical use, irrigation, symptoms, status, the expert's reply, and lists of fertilizing
 * records, solutions and images. Each getter and setter reads or assigns its own field directly,
 * with no checks, parsing or defaults. Whatever a setter receives, including null or an empty
 * string, the matching getter returns unchanged. Nearly every value is a String, even areas, dates
 * and yes/no answers; the exceptions are one boolean and three lists. No setter touches another
 * field, so calls can come in any order, and paired code and name fields can disagree.
 */
package com.obrevio.hmapp.entity;

import java.util.ArrayList;

/**
 * No constructor is declared, so a new instance has every String and list field null and
 * IfDeepPlough false until a setter runs.
 */
public class EditCheckCropObject {





	/**
	 * Stored as a String with no format check; getID and setID use this.ID because the setter
	 * parameter has the same name.
	 */
	private String ID;
	/**
	 * 案例标题
	 */
	private String CaseTitle;
	/**
	 * 作物ID
	 */
	private String PlantID;
	/**
	 * 品种ID
	 */
	private String PlantTypeID;
	/**
	 * 生长期
	 */
	private String GrowthPeriods;
	/**
	 * 是否苗期
	 */
	private String IfPlantinGrowth;
	/**
	 * 问题描述
	 */
	private String ProbDesc;
	/**
	 * 地址
	 */
	private String Address;
	/**
	 * 省id
	 */
	private String ProvinceID;
	/**
	 * 省
	 */
	private String ProvinceName;
	/**
	 * 市ID
	 */
	private String CityID;
	/**
	 * 市
	 */
	private String CityName;
	/**
	 * 县ID
	 */
	private String CountyID;
	/**
	 * 县
	 */
	private String CountyName;
	/**
	 * 土壤pH值类型编码
	 */
	private String SoilPHTypeCode;
	/**
	 * 土壤PH值
	 */
	private String SoilPHTypeName;
	/**
	 * 农田类型编码
	 */
	private String FieldTypeCode;
	/**
	 * 农田类型
	 */
	private String FieldTypeName;
	/**
	 * 的土地面积
	 */
	private String FieldArea;
	/**
	 * 整地方式编码
	 */
	private String FieldClearModeTypeCode;
	/**
	 * 是否深翻耕作
	 */
	private  boolean IfDeepPlough;

	/**
	 * 整地方式
	 */

	private String FieldClearModeTypeName;
	/**
	 * 播种方式编码
	 */
	private String SowModeTypeCode;
	/**
	 * 播种方式
	 */
	private String  SowModeTypeName;
	/**
	 * 历史耕作种类
	 */
	private String HistoryCrops;
	/**
	 * 播种时间
	 */
	private String  PlantDateTime;
	/**
	 *症状发现时间
	 */
	private String  SymptomFirstDatetime;


	/**
	 * 本季生长期内发病警示
	 */
	private String  IllHistoryThisCycle;
	/**
	 *病受害部位类型编码
	 */
	private String	AffectedPartTypeCode;
	/**
	 * 病受害部位类型
	 */
	private String	AffectedPartTypeName;
	/**
	 * 受害症状类型编码
	 */
	private String	AffectTypes;	//string	受害症状类型编码，多个间用半角逗号分隔
	/**
	 * 受害症状类型
	 */
	private String	AffectTypeNames;	//string	受害症状类型，多个间用半角逗号分隔
	/**
	 * 受害面积
	 */
	private String	AffectedArea;
	/**
	 * 病害程度编码
	 */
	private String	AffectDegree;	//string	病害程度编码
	/**
	 * 种子品牌
	 */
	private String	SeedBrand;
	/**
	 * 品种名称
	 */
	private String	PlantInfoPlantName;
	/**
	 * 是否对种子行特殊处理情况
	 */
	private String	SpecialProcTypeCode;
	/**
	 * Pairs with SpecialProcTypeCode, but each has its own setter, so changing the code leaves
	 * this name as it was.
	 */
	private String	SpecialProcTypeName;	//string	种子特殊处理情况描述
	/**
	 * 早春花田除草使用的除草剂:
	 */
	private String	HerbicideUsed;
	/**苗期播种之后施杀菌剂情况:**/
	private String	BactericideUsed;
/**	生产过程中施用的杀虫剂情况:	string			**/
	private String	PesticideUsed;
	/**生长期间是否喷施叶面肥、植物生长调控剂等（避免造成生理性萎蔫），
	 如：有、没有， 施肥情况记载在：本生长期 施肥记录**/
	private String	vegetativeUsed;
	/**有无嫁接		string	有、无**/
	private String	Grafting;
	/**灌溉主要时期类型编码		string	地块整地、开花结荚期、开花结荚后不久**/
	private String	IrrigateStageTypeCode;
	//string	地块整地、开花结荚期、开花结荚后不久
	private String	IrrigateStageTypeName;
	/**每次每亩的灌溉用水量
		string
	*/
	private String	IrrigateWaterVol;

	/**社员编号**/
	private String	MemberID;
	/**会员类型主键编码**/
	private String	MemberTypeCode;
	/**行距**/
	private String	CropSpaceBetween;
	/**施肥情况**/
	private  ArrayList<NewCheckFertilizeBean>  FertLog;
	/**栽培方式编码
	 string			穴播、条播、撒播、店植、地插、机插、机穴、其他			**/
	private String	PlantModeTypeCode;/**	栽培方式编码**/
	/**
	 * Like the other code and name pairs, PlantModeTypeCode and this name are set separately;
	 * nothing here looks one up from the other.
	 */
	private String	PlantModeTypeName;/**	栽培方式**/
	/**土壤质地类型编码**/
	private String	SoilQualityTypeCode;
	/**砂土 粘土 壤土**/
	private String	SoilQualityTypeName;


	/**
	 * Unparsed text, so any date format or none at all is accepted and returned unchanged.
	 */
	private String CreateTime;//	提交时间	string	提交时间
	/**
	 * The status code and status name below are independent fields; a caller updating the status
	 * must set both.
	 */
	private String CropsCheckCasesStatusCode;
	private String CropsCheckCasesStatusName;
	/**
	 * ExpertComment and ExpertID are set separately, so a comment can be present with a null
	 * ExpertID or the reverse.
	 */
	private String ExpertComment;
	private String ExpertID;

	/**
	 * 対応策
	 */
	private ArrayList CropsCheckCaseSolutionList;

	/**病情背景案列状件*/

	private String	BackgroundCasesStatusCode;	//	病情背景案列状件
	/**
	 * Pairs with BackgroundCasesStatusCode above and, like it, is only changed through its own
	 * setter.
	 */
	private String	BackgroundCasesStatusName;//	病情背景案列状件



	/**
	 *	症状图片列表，见CropsCheckCaseImage
	 */

	private ArrayList<CropsCheckCasesImageBean2> CropsCheckCasesImage;//	症状图片列表，见CropsCheckCaseImage;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * AffectDegree has no matching name field in this class, unlike most other code fields.
	 */
	public String getAffectDegree() {
		return AffectDegree;
	}

	public void setAffectDegree(String affectDegree) {
		AffectDegree = affectDegree;
	}

	/**
	 * AffectedArea and FieldArea are both plain text with no relation checked, so FieldArea "10"
	 * and AffectedArea "12" are both stored as given.
	 */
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

	/**
	 * Returns the joined string exactly as set; for example, "1,3" comes back as "1,3", and
	 * splitting on the comma is left to the caller.
	 */
	public String getAffectTypes() {
		return AffectTypes;
	}

	/**
	 * Does not check that AffectTypeNames holds the same number of comma-separated entries, so the
	 * two strings can fall out of step.
	 */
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

	/**
	 * Province, city and county IDs and names are all independent; setting a new CityID leaves the
	 * county fields as they were.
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

	/**
	 * Kept as text, so units and numeric parsing are the caller's job, and an unparseable value is
	 * accepted.
	 */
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
	 * The this qualifier is needed here because the parameter ID would otherwise hide the field.
	 */
	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * Uses the is prefix because the field is a primitive boolean; its default of false cannot be
	 * told apart from an explicit "no", unlike the String fields, which stay null when unset.
	 */
	public boolean isIfDeepPlough() {
		return IfDeepPlough;
	}

	public void setIfDeepPlough(boolean ifDeepPlough) {
		IfDeepPlough = ifDeepPlough;
	}

	/**
	 * A String, not a boolean like IfDeepPlough, so callers compare text values and must allow for
	 * null.
	 */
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

	/**
	 * Planting time and SymptomFirstDatetime are separate unparsed strings, so nothing ensures the
	 * symptom date comes after planting.
	 */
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


	/**
	 * The only field starting with a lowercase letter; its setter uses this because the parameter
	 * shares the field's name.
	 */
	public String getVegetativeUsed() {
		return vegetativeUsed;
	}

	public void setVegetativeUsed(String vegetativeUsed) {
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
	 * Returns the stored list itself, so changes a caller makes to it are seen by every later
	 * reader of this object.
	 */
	public ArrayList<NewCheckFertilizeBean> getFertLog() {
		return FertLog;
	}

	/**
	 * Keeps the caller's list reference rather than a copy; passing null makes getFertLog return
	 * null.
	 */
	public void setFertLog(ArrayList<NewCheckFertilizeBean> fertLog) {
		FertLog = fertLog;
	}

	/**
	 * Declared as a raw ArrayList, so the compiler checks no element type and callers must cast
	 * what they read.
	 */
	public ArrayList getCropsCheckCaseSolutionList() {
		return CropsCheckCaseSolutionList;
	}

	/**
	 * Stores the given reference as is; later changes to that list show up through the getter.
	 */
	public void setCropsCheckCaseSolutionList(ArrayList cropsCheckCaseSolutionList) {
		CropsCheckCaseSolutionList = cropsCheckCaseSolutionList;
	}

	/**
	 * Returns the live list reference, which may be null if the setter has never been called.
	 */
	public ArrayList<CropsCheckCasesImageBean2> getCropsCheckCasesImage() {
		return CropsCheckCasesImage;
	}

	/**
	 * Assigns the reference directly, so the caller and this object share one list.
	 */
	public void setCropsCheckCasesImage(ArrayList<CropsCheckCasesImageBean2> cropsCheckCasesImage) {
		CropsCheckCasesImage = cropsCheckCasesImage;
	}
}
