/*
 * Holds one planting record as 41 String fields with getter and setter pairs, grouped by name
 * prefixes such as SF, SY, ZD and GY, and folds them into one text through getAllData. No value is
 * parsed or checked: cost, dosage and time values stay text exactly as set, null included. Fields
 * sit in two blocks, before and after the accessors, which Java allows because field names resolve
 * across the whole class body. getAllData reads every field except MToken.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdatePlantingRecord {


    /**
     * This block is in ASCII order of name, the same order getAllData uses, but it holds only
     * SYBearTimeCode from the SY group; the other SY fields and the ZD fields are declared after
     * the accessors.
     */
    private String BZSeedBrand;
    private String FarmOperationTypeCode;
    private String FarmOperationTypeName;
    private String GYClearDescriptionCode;
    private String GYClearDescriptionName;
    private String GYClearMedicine;
    private String GYClearProductName;
    private String GYIsClearArea;
    private String GYIsClearCropLeaf;
    private String GrowCycleCode;
    private String GrowCycleName;
    private String Id;
    /**
     * MToken is stored and returned but is the only field left out of getAllData, so changing it
     * never changes that result.
     */
    private String MToken;
    private String MemberId;
    private String PlantTime;
    private String SFBrandName;
    private String SFCost;
    private String SFMethodCode;
    private String SFMethodName;
    private String SFTime;
    private String SFTimeCode;
    private String SFTypeCode;
    private String SFTypeName;
    /**
     * SYBearTimeCode sits in this block while its partner SYBearTimeName is declared in the later
     * one; the two are separate fields set by separate setters.
     */
    private String SYBearTimeCode;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSYMedicineName() {
        return SYMedicineName;
    }

    /**
     * Parameter and field share a name, so this. carries the value to the field; the same holds
     * for every setter whose parameter keeps the field's capitalisation.
     */
    public void setSYMedicineName(String SYMedicineName) {
        this.SYMedicineName = SYMedicineName;
    }

    public String getGYClearProductName() {
        return GYClearProductName;
    }

    public void setGYClearProductName(String GYClearProductName) {
        this.GYClearProductName = GYClearProductName;
    }

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getMemberId() {
        return MemberId;
    }

    /**
     * Here the parameter is memberId with a lowercase m, a distinct name, so the bare assignment
     * already reaches the field.
     */
    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getPlantTime() {
        return PlantTime;
    }

    public void setPlantTime(String plantTime) {
        PlantTime = plantTime;
    }

    /**
     * Name and Code for the farm operation type are set through separate setters and nothing keeps
     * them in step, so a caller that changes one must also set the other.
     */
    public String getFarmOperationTypeName() {
        return FarmOperationTypeName;
    }

    public void setFarmOperationTypeName(String farmOperationTypeName) {
        FarmOperationTypeName = farmOperationTypeName;
    }

    public String getFarmOperationTypeCode() {
        return FarmOperationTypeCode;
    }

    public void setFarmOperationTypeCode(String farmOperationTypeCode) {
        FarmOperationTypeCode = farmOperationTypeCode;
    }

    public String getSFTime() {
        return SFTime;
    }

    public void setSFTime(String SFTime) {
        this.SFTime = SFTime;
    }

    public String getSFTimeCode() {
        return SFTimeCode;
    }

    public void setSFTimeCode(String SFTimeCode) {
        this.SFTimeCode = SFTimeCode;
    }

    public String getSFTypeName() {
        return SFTypeName;
    }

    public void setSFTypeName(String SFTypeName) {
        this.SFTypeName = SFTypeName;
    }

    public String getSFTypeCode() {
        return SFTypeCode;
    }

    public void setSFTypeCode(String SFTypeCode) {
        this.SFTypeCode = SFTypeCode;
    }

    public String getSFMethodName() {
        return SFMethodName;
    }

    public void setSFMethodName(String SFMethodName) {
        this.SFMethodName = SFMethodName;
    }

    public String getSFMethodCode() {
        return SFMethodCode;
    }

    public void setSFMethodCode(String SFMethodCode) {
        this.SFMethodCode = SFMethodCode;
    }

    public String getSFBrandName() {
        return SFBrandName;
    }

    public void setSFBrandName(String SFBrandName) {
        this.SFBrandName = SFBrandName;
    }

    /**
     * SFCost is a String with no parsing, so any text is accepted, numeric or not, and passes
     * unchanged into getAllData.
     */
    public String getSFCost() {
        return SFCost;
    }

    public void setSFCost(String SFCost) {
        this.SFCost = SFCost;
    }

    public String getBZSeedBrand() {
        return BZSeedBrand;
    }

    public void setBZSeedBrand(String BZSeedBrand) {
        this.BZSeedBrand = BZSeedBrand;
    }

    public String getSYMedicineFactory() {
        return SYMedicineFactory;
    }

    public void setSYMedicineFactory(String SYMedicineFactory) {
        this.SYMedicineFactory = SYMedicineFactory;
    }

    public String getSYTime() {
        return SYTime;
    }

    public void setSYTime(String SYTime) {
        this.SYTime = SYTime;
    }

    public String getSYBearTimeName() {
        return SYBearTimeName;
    }

    public void setSYBearTimeName(String SYBearTimeName) {
        this.SYBearTimeName = SYBearTimeName;
    }

    public String getSYBearTimeCode() {
        return SYBearTimeCode;
    }

    public void setSYBearTimeCode(String SYBearTimeCode) {
        this.SYBearTimeCode = SYBearTimeCode;
    }

    /**
     * Dosage values are plain text like the cost fields; nothing here converts SYDosageML or
     * SYDosageTimes to numbers or relates one to the other.
     */
    public String getSYDosageML() {
        return SYDosageML;
    }

    public void setSYDosageML(String SYDosageML) {
        this.SYDosageML = SYDosageML;
    }

    public String getSYDosageTimes() {
        return SYDosageTimes;
    }

    public void setSYDosageTimes(String SYDosageTimes) {
        this.SYDosageTimes = SYDosageTimes;
    }

    public String getSYPharmacyMethodName() {
        return SYPharmacyMethodName;
    }

    public void setSYPharmacyMethodName(String SYPharmacyMethodName) {
        this.SYPharmacyMethodName = SYPharmacyMethodName;
    }

    public String getSYPharmacyMethodCode() {
        return SYPharmacyMethodCode;
    }

    public void setSYPharmacyMethodCode(String SYPharmacyMethodCode) {
        this.SYPharmacyMethodCode = SYPharmacyMethodCode;
    }

    public String getSYPharmacyToolName() {
        return SYPharmacyToolName;
    }

    public void setSYPharmacyToolName(String SYPharmacyToolName) {
        this.SYPharmacyToolName = SYPharmacyToolName;
    }

    public String getSYPharmacyToolCode() {
        return SYPharmacyToolCode;
    }

    public void setSYPharmacyToolCode(String SYPharmacyToolCode) {
        this.SYPharmacyToolCode = SYPharmacyToolCode;
    }

    public String getSYPharmacyCost() {
        return SYPharmacyCost;
    }

    public void setSYPharmacyCost(String SYPharmacyCost) {
        this.SYPharmacyCost = SYPharmacyCost;
    }

    /**
     * ZDIsSoilManage is text as well, not a boolean, so any value may be stored, and the ZD
     * method, medicine and manure setters do not look at it before storing.
     */
    public String getZDIsSoilManage() {
        return ZDIsSoilManage;
    }

    public void setZDIsSoilManage(String ZDIsSoilManage) {
        this.ZDIsSoilManage = ZDIsSoilManage;
    }

    public String getZDManageMethodName() {
        return ZDManageMethodName;
    }

    public void setZDManageMethodName(String ZDManageMethodName) {
        this.ZDManageMethodName = ZDManageMethodName;
    }

    public String getZDManageMethodCode() {
        return ZDManageMethodCode;
    }

    public void setZDManageMethodCode(String ZDManageMethodCode) {
        this.ZDManageMethodCode = ZDManageMethodCode;
    }

    public String getZDManageMedicine() {
        return ZDManageMedicine;
    }

    public void setZDManageMedicine(String ZDManageMedicine) {
        this.ZDManageMedicine = ZDManageMedicine;
    }

    public String getZDManure() {
        return ZDManure;
    }

    public void setZDManure(String ZDManure) {
        this.ZDManure = ZDManure;
    }

    public String getZDCost() {
        return ZDCost;
    }

    public void setZDCost(String ZDCost) {
        this.ZDCost = ZDCost;
    }

    /**
     * GYIsClearCropLeaf and GYIsClearArea are free text too; the GYClear detail fields can be set
     * whatever these hold.
     */
    public String getGYIsClearCropLeaf() {
        return GYIsClearCropLeaf;
    }

    public void setGYIsClearCropLeaf(String GYIsClearCropLeaf) {
        this.GYIsClearCropLeaf = GYIsClearCropLeaf;
    }

    public String getGYIsClearArea() {
        return GYIsClearArea;
    }

    public void setGYIsClearArea(String GYIsClearArea) {
        this.GYIsClearArea = GYIsClearArea;
    }

    public String getGYClearMedicine() {
        return GYClearMedicine;
    }

    public void setGYClearMedicine(String GYClearMedicine) {
        this.GYClearMedicine = GYClearMedicine;
    }

    public String getGYClearDescriptionName() {
        return GYClearDescriptionName;
    }

    public void setGYClearDescriptionName(String GYClearDescriptionName) {
        this.GYClearDescriptionName = GYClearDescriptionName;
    }

    public String getGYClearDescriptionCode() {
        return GYClearDescriptionCode;
    }

    public void setGYClearDescriptionCode(String GYClearDescriptionCode) {
        this.GYClearDescriptionCode = GYClearDescriptionCode;
    }

    /**
     * GrowCycleName and GrowCycleCode, like the other Name and Code pairs, are stored
     * independently of each other.
     */
    public String getGrowCycleName() {
        return GrowCycleName;
    }

    public void setGrowCycleName(String growCycleName) {
        GrowCycleName = growCycleName;
    }

    public String getGrowCycleCode() {
        return GrowCycleCode;
    }

    public void setGrowCycleCode(String growCycleCode) {
        GrowCycleCode = growCycleCode;
    }

    /**
     * Second block of fields, read by the SY and ZD accessors above; their order here differs from
     * the order getAllData uses.
     */
    private String SYMedicineFactory;
    private String SYTime;
    private String SYBearTimeName;
    private String SYDosageML;
    private String SYDosageTimes;
    private String SYMedicineName;
    private String SYPharmacyMethodName;
    private String SYPharmacyMethodCode;
    private String SYPharmacyToolName;
    private String SYPharmacyToolCode;
    private String SYPharmacyCost;
    private String ZDIsSoilManage;
    private String ZDManageMethodName;
    private String ZDManageMethodCode;
    private String ZDManageMedicine;
    private String ZDManure;
    private String ZDCost;

    /**
     * Concatenates all 40 fields other than MToken in ASCII order of name, with no separator.
     * Uppercase letters sort before lowercase, so GYIsClearCropLeaf (Y is 89) precedes
     * GrowCycleCode (r is 114), and SFTime precedes SFTimeCode as its prefix. A null field
     * contributes the text null, so an untouched object returns null 40 times, 160 characters.
     */
    public String getAllData() {
        return BZSeedBrand+FarmOperationTypeCode+FarmOperationTypeName+GYClearDescriptionCode+GYClearDescriptionName+GYClearMedicine+GYClearProductName+GYIsClearArea+GYIsClearCropLeaf+GrowCycleCode+GrowCycleName+Id+MemberId+PlantTime+SFBrandName+SFCost+SFMethodCode+SFMethodName+SFTime+SFTimeCode+SFTypeCode+SFTypeName+SYBearTimeCode+SYBearTimeName+SYDosageML+SYDosageTimes+SYMedicineFactory+SYMedicineName+SYPharmacyCost+SYPharmacyMethodCode+SYPharmacyMethodName+SYPharmacyToolCode+SYPharmacyToolName+SYTime+ZDCost+ZDIsSoilManage+ZDManageMedicine+ZDManageMethodCode+ZDManageMethodName+ZDManure;
    }

}
