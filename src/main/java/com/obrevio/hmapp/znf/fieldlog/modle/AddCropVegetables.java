/*
 * Serializable, string-only holder for a vegetable crop entry, with one getter and setter per
 * field plus getAllData. No value is checked or converted, so null and empty strings pass through
 * unchanged.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

public class AddCropVegetables implements Serializable {
    private String CropName;
    private String CropPlantTime;
    private String CropType;
    private String CropArea;
    private String IsSeedManage;
    private String MemberId;
    private String FieldId;
    /**
     * The plant method is kept both as a display name and as a code; each setter changes only its
     * own field, so nothing here keeps the two in step.
     */
    private String CropPlantMethodName;
    private String CropPlantMethodCode;
    private String PlantId;
    private String MedicineAndMethod;
    private String MToken;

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

    public String getFieldId() {
        return FieldId;
    }

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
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

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    /**
     * Joins eleven fields without separators, in case-sensitive name order from CropArea to
     * PlantId, and leaves out MToken. A null field adds the text null, so a record with only
     * FieldId set to "7" gives six null runs, then 7, then four more null runs.
     */
    public String getAllData() {
        return CropArea + CropName + CropPlantMethodCode + CropPlantMethodName + CropPlantTime + CropType + FieldId + IsSeedManage + MedicineAndMethod + MemberId + PlantId;
    }
}
