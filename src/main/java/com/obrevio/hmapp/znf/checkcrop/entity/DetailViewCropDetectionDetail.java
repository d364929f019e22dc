/*
 * Holds the full record of one reported crop case for display: title, crop and variety, region,
 * field details, symptoms, processing and review status, expert comment and sowing time. Region,
 * crop and field type are each kept as an ID or code plus a ready-made name, and this class keeps
 * each pair side by side without checking that the two agree. Every value except the auto-shelve
 * flag is a String, including dates and areas, so any parsing or formatting is left to the caller.
 * GetCheckCropDetailBean wraps one of these with the case's images, logs and solutions.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class DetailViewCropDetectionDetail implements Serializable{
    /**
     * Other case-level records, such as DetailCropDetectionImage and the fertilizer and pharmacy
     * logs, point back here through their String CropDetectionID.
     */
    private String ID;//ID
    private String  CaseTitle;	//病例名称
    private String  CreateTime;	//创建时间
    /**
     * PlantID and PlantName are set separately; changing one does not update the other.
     */
    private String  PlantID;	//作物ID
    private String  CropVariety;	//品种
    /**
     * The province, city and county IDs are three independent Strings; nothing here checks that
     * the city lies in the province or the county in the city.
     */
    private String  ProvinceID;	//省级ID
    private String CityID;//地级ID
    private String CountyID;//县级ID
    private String Address;//地块地址
    /**
     * Stored as text, so any arithmetic on areas needs parsing first, and a blank or non-numeric
     * value fails at that point rather than here.
     */
    private String FieldArea;//地块面积
    /**
     * A code; the matching readable label is held separately in FieldTypeNewName.
     */
    private String FieldTypeNewCode;//地块类型
    private String PrecedingCrop;//前茬作物
    private String SoilQualityTypeNewCode;//土壤质地类型
    /**
     * One String even though the name is plural; this class does not define how several codes are
     * joined.
     */
    private String SpecialProcTypeNewCodes;//特殊耕作方式
    private String SpecialProcDescription;//耕作方式说明
    private String GrowthPeriods;//生育期
    /**
     * Text like FieldArea; nothing here checks it against FieldArea.
     */
    private String AffectedArea;//受灾面积
    private String AffectTypesNew;//有害生物类型
    /**
     * Kept as text like the other dates; its format is whatever the setter was given.
     */
    private String SymptomFirstDatetime;//首次出现时间
    private String AffectedPartTypeNewCode;//受害部位
    private String SymptomDescription;//发病症状
    /**
     * Two separate status codes are kept, and setting one never changes the other, so callers must
     * set each one they rely on.
     */
    private String CropDetectionStatusCode;//病例处理进度状态
    private String BackCropDetectionStatusCode;//页面返回病例处理进度状态
    /**
     * Review status, independent of both processing status fields.
     */
    private String BackgroundCasesStatusNewCode;//审核状态
    private String InfoPassDateTime;//病例信息传递时间
    /**
     * The comment text and its time are separate fields; the comment's images are held in
     * GetCheckCropDetailBean, not here.
     */
    private String ExpertComment;//专家点评
    private String ExpertCommentTime;//专家点评时间
    private String PlantName;//作物名称
    private String ProvinceName;//省级名称
    private String CityName;//地级名称
    private String CountyName;//县级名称
    private String FieldTypeNewName;//地块类型名称
    private String Name;//用户名称
    private String PlantDateTime;//播种期
    /**
     * Primitive, so it is false unless set. By JavaBeans naming, isPutaway and setPutaway expose a
     * property called putaway.
     */
    private boolean IsPutaway;//是否阴性自动上架 默认 false

    public String getID() {
        return ID;
    }

    /**
     * Uses this. because the parameter has the same name as the field.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCaseTitle() {
        return CaseTitle;
    }

    /**
     * Assigns without this. because the parameter caseTitle differs in case from the field
     * CaseTitle. Renaming the parameter to CaseTitle would make this a self-assignment and leave
     * the field null; the other setters here follow the same pattern.
     */
    public void setCaseTitle(String caseTitle) {
        CaseTitle = caseTitle;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getPlantID() {
        return PlantID;
    }

    public void setPlantID(String plantID) {
        PlantID = plantID;
    }

    public String getCropVariety() {
        return CropVariety;
    }

    public void setCropVariety(String cropVariety) {
        CropVariety = cropVariety;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceID) {
        ProvinceID = provinceID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String countyID) {
        CountyID = countyID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getFieldArea() {
        return FieldArea;
    }

    public void setFieldArea(String fieldArea) {
        FieldArea = fieldArea;
    }

    public String getFieldTypeNewCode() {
        return FieldTypeNewCode;
    }

    public void setFieldTypeNewCode(String fieldTypeNewCode) {
        FieldTypeNewCode = fieldTypeNewCode;
    }

    public String getPrecedingCrop() {
        return PrecedingCrop;
    }

    public void setPrecedingCrop(String precedingCrop) {
        PrecedingCrop = precedingCrop;
    }

    public String getSoilQualityTypeNewCode() {
        return SoilQualityTypeNewCode;
    }

    public void setSoilQualityTypeNewCode(String soilQualityTypeNewCode) {
        SoilQualityTypeNewCode = soilQualityTypeNewCode;
    }

    public String getSpecialProcTypeNewCodes() {
        return SpecialProcTypeNewCodes;
    }

    public void setSpecialProcTypeNewCodes(String specialProcTypeNewCodes) {
        SpecialProcTypeNewCodes = specialProcTypeNewCodes;
    }

    public String getSpecialProcDescription() {
        return SpecialProcDescription;
    }

    public void setSpecialProcDescription(String specialProcDescription) {
        SpecialProcDescription = specialProcDescription;
    }

    public String getGrowthPeriods() {
        return GrowthPeriods;
    }

    public void setGrowthPeriods(String growthPeriods) {
        GrowthPeriods = growthPeriods;
    }

    public String getAffectedArea() {
        return AffectedArea;
    }

    public void setAffectedArea(String affectedArea) {
        AffectedArea = affectedArea;
    }

    public String getAffectTypesNew() {
        return AffectTypesNew;
    }

    public void setAffectTypesNew(String affectTypesNew) {
        AffectTypesNew = affectTypesNew;
    }

    public String getSymptomFirstDatetime() {
        return SymptomFirstDatetime;
    }

    public void setSymptomFirstDatetime(String symptomFirstDatetime) {
        SymptomFirstDatetime = symptomFirstDatetime;
    }

    public String getAffectedPartTypeNewCode() {
        return AffectedPartTypeNewCode;
    }

    public void setAffectedPartTypeNewCode(String affectedPartTypeNewCode) {
        AffectedPartTypeNewCode = affectedPartTypeNewCode;
    }

    public String getSymptomDescription() {
        return SymptomDescription;
    }

    public void setSymptomDescription(String symptomDescription) {
        SymptomDescription = symptomDescription;
    }

    public String getCropDetectionStatusCode() {
        return CropDetectionStatusCode;
    }

    public void setCropDetectionStatusCode(String cropDetectionStatusCode) {
        CropDetectionStatusCode = cropDetectionStatusCode;
    }

    public String getBackCropDetectionStatusCode() {
        return BackCropDetectionStatusCode;
    }

    public void setBackCropDetectionStatusCode(String backCropDetectionStatusCode) {
        BackCropDetectionStatusCode = backCropDetectionStatusCode;
    }

    public String getBackgroundCasesStatusNewCode() {
        return BackgroundCasesStatusNewCode;
    }

    public void setBackgroundCasesStatusNewCode(String backgroundCasesStatusNewCode) {
        BackgroundCasesStatusNewCode = backgroundCasesStatusNewCode;
    }

    public String getInfoPassDateTime() {
        return InfoPassDateTime;
    }

    public void setInfoPassDateTime(String infoPassDateTime) {
        InfoPassDateTime = infoPassDateTime;
    }

    public String getExpertComment() {
        return ExpertComment;
    }

    public void setExpertComment(String expertComment) {
        ExpertComment = expertComment;
    }

    public String getExpertCommentTime() {
        return ExpertCommentTime;
    }

    public void setExpertCommentTime(String expertCommentTime) {
        ExpertCommentTime = expertCommentTime;
    }

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String plantName) {
        PlantName = plantName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getPlantDateTime() {
        return PlantDateTime;
    }

    public void setPlantDateTime(String plantDateTime) {
        PlantDateTime = plantDateTime;
    }

    public String getFieldTypeNewName() {
        return FieldTypeNewName;
    }

    public void setFieldTypeNewName(String fieldTypeNewName) {
        FieldTypeNewName = fieldTypeNewName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isPutaway() {
        return IsPutaway;
    }

    public void setPutaway(boolean putaway) {
        IsPutaway = putaway;
    }
}
