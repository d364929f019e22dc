/*
 * Collects the values for changing a field crop as strings, plus the member id and token, and
 * getAllData joins every field except MToken into one string. Setters store their argument as
 * given with no parsing, so numeric values such as PlantNum and PelletingCost stay as text. Fields
 * sit among the accessors, and their declaration order has no effect on getAllData, whose order is
 * fixed in its own body.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

/* 修改大田作物的bean对象 */
public class UpdateCropBigField {

    // 作物表id
    private String Id;

    // 记录表id
    private String PlantId;

    /**
     * The PlantId accessors sit above the field's declaration, which Java allows.
     */
    public String getPlantId() {
        return PlantId;
    }

    public void setPlantId(String plantId) {
        PlantId = plantId;
    }

    // 作物名称
    private String CropName;

    // 品种字典表code
    private String CropType;

    // 作物面积
    private String CropArea;

    // 播种日期
    private String CropPlantTime;

    // 种植数量(numric)
    private String PlantNum;

    // 种植方式名称
    private String CropPlantMethodName;

    // 种植方式编码
    private String CropPlantMethodCode;

    // 种子管理方式
    private String SeedManageMethod;

    // 拌种剂
    private String SeedPelleting;

    // 拌种剂量
    private String PelletingDosage;

    // 拌种支出金额(numric)
    private String PelletingCost;

    // 是否进行二次拌种
    private String IsSecondPelleting;

    // 用户id
    private String MemberId;
    // token
    private String MToken;

    /**
     * MToken is stored and returned here but left out of getAllData.
     */
    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    /**
     * Id and PlantId are separate fields, and each getter returns only its own one.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getCropType() {
        return CropType;
    }

    public void setCropType(String cropType) {
        CropType = cropType;
    }

    public String getCropArea() {
        return CropArea;
    }

    public void setCropArea(String cropArea) {
        CropArea = cropArea;
    }

    public String getCropPlantTime() {
        return CropPlantTime;
    }

    public void setCropPlantTime(String cropPlantTime) {
        CropPlantTime = cropPlantTime;
    }

    /**
     * PlantNum is numeric text stored as given, with no parsing or range check.
     */
    public String getPlantNum() {
        return PlantNum;
    }

    public void setPlantNum(String plantNum) {
        PlantNum = plantNum;
    }

    /**
     * CropPlantMethodName and CropPlantMethodCode have separate setters, so both must be set to
     * keep the pair matching.
     */
    public String getCropPlantMethodName() {
        return CropPlantMethodName;
    }

    public void setCropPlantMethodName(String cropPlantMethodName) {
        CropPlantMethodName = cropPlantMethodName;
    }

    public String getCropPlantMethodCode() {
        return CropPlantMethodCode;
    }

    public void setCropPlantMethodCode(String cropPlantMethodCode) {
        CropPlantMethodCode = cropPlantMethodCode;
    }

    public String getSeedPelleting() {
        return SeedPelleting;
    }

    public void setSeedPelleting(String seedPelleting) {
        SeedPelleting = seedPelleting;
    }

    public String getPelletingDosage() {
        return PelletingDosage;
    }

    public void setPelletingDosage(String pelletingDosage) {
        PelletingDosage = pelletingDosage;
    }

    /**
     * PelletingCost is numeric text; callers must parse it before doing arithmetic.
     */
    public String getPelletingCost() {
        return PelletingCost;
    }

    public void setPelletingCost(String pelletingCost) {
        PelletingCost = pelletingCost;
    }

    public String getIsSecondPelleting() {
        return IsSecondPelleting;
    }

    public void setIsSecondPelleting(String isSecondPelleting) {
        IsSecondPelleting = isSecondPelleting;
    }

    public String getSeedManageMethod() {
        return SeedManageMethod;
    }

    public void setSeedManageMethod(String seedManageMethod) {
        SeedManageMethod = seedManageMethod;
    }

    /**
     * Concatenates the 15 fields other than MToken, in alphabetical order of field name, with no
     * separators; e.g. CropArea "2" and CropName "Corn" with all others null give "2Corn" followed
     * by thirteen "null" texts.
     */
    public String getAllData() {
        // Inserting a field anywhere but at the end shifts every later value within the result.
        String data = CropArea + CropName + CropPlantMethodCode + CropPlantMethodName + CropPlantTime + CropType + Id + IsSecondPelleting + MemberId + PelletingCost + PelletingDosage + PlantId + PlantNum + SeedManageMethod + SeedPelleting;
        return data;

    }

}
