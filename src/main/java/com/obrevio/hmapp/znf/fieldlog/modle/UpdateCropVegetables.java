/*
 * Holds one crop entry as twelve String fields with getter and setter pairs, and folds them into a
 * single text through getAllData. Setters store whatever they receive, null included, and getters
 * return that same reference with no check or conversion. getAllData reads every field except
 * MToken, so its result depends only on which setters ran before it.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdateCropVegetables {

    private String CropArea;
    private String CropName;
    private String CropPlantMethodCode;
    private String CropPlantMethodName;
    private String CropPlantTime;
    private String CropType;
    private String Id;
    private String IsSeedManage;
    private String MedicineAndMethod;
    private String MToken;
    private String MemberId;
    private String PlantId;

    public String getPlantId() {
        return PlantId;
    }

    public void setPlantId(String plantId) {
        PlantId = plantId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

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

    public String getIsSeedManage() {
        return IsSeedManage;
    }

    public void setIsSeedManage(String isSeedManage) {
        IsSeedManage = isSeedManage;
    }

    public String getMedicineAndMethod() {
        return MedicineAndMethod;
    }

    public void setMedicineAndMethod(String medicineAndMethod) {
        MedicineAndMethod = medicineAndMethod;
    }

    public String getMToken() {
        return MToken;
    }

    /**
     * The parameter has the field's own name, so this. is what sends the value to the field;
     * without it the parameter would be assigned to itself and MToken would stay unchanged.
     */
    public void setMToken(String MToken) {
        this.MToken = MToken;
    }
    /*
    * 获取全部
    * */

    public String getAllData() {
        // Joins the eleven fields other than MToken in ASCII order of their names, with no
        // separator between them. A null field adds the text null, so an untouched object returns
        // null eleven times, 44 characters. Boundaries are lost: CropArea 12 with CropName 3
        // begins the same as CropArea 1 with CropName 23.
        return CropArea+CropName+CropPlantMethodCode+CropPlantMethodName+CropPlantTime+CropType+Id+IsSeedManage+MedicineAndMethod+MemberId+PlantId;
    }



}
