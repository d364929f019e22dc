/*
 * Serializable holder for one crop entry on a field, kept entirely as strings, with one getter and
 * setter per field and a single derived value from getAllData. Nothing here is checked or
 * converted: areas, counts, costs and times are stored exactly as given, and a setter called with
 * null stores null.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

public class AddCropBigField implements Serializable {
    /**
     * The declaration order here differs from the order getAllData uses, so reordering these
     * fields leaves that string unchanged.
     */
    private String IsSecondPelleting;
    private String PelletingCost;
    private String SeedPelleting;
    private String SeedManageMethod;
    private String CropPlantMethodCode;
    private String CropPlantMethodName;
    private String PlantNum;
    private String CropPlantTime;
    private String CropArea;
    private String CropType;
    private String CropName;
    private String FieldId;
    private String PlantId;
    private String PelletingDosage;
    private String MemberId;
    /**
     * MToken has an accessor pair, but it is the only field getAllData leaves out.
     */
    private String MToken;

    public String getPlantId() {
        return PlantId;
    }

    public void setPlantId(String plantId) {
        PlantId = plantId;
    }

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    /**
     * The MemberId accessors are spelled with a capital D (getMemberID and setMemberID), unlike
     * the field and the matching accessors in the other model classes here.
     */
    public String getMemberID() {
        return MemberId;
    }

    public void setMemberID(String memberID) {
        MemberId = memberID;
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

    public String getPlantNum() {
        return PlantNum;
    }

    public void setPlantNum(String plantNum) {
        PlantNum = plantNum;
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
     * Joins fifteen fields with no separators, in case-sensitive name order from CropArea to
     * SeedPelleting. A null field adds the four letters null, so with only CropArea "2" and
     * CropName "corn" set, the result is "2corn" followed by thirteen "null" runs. Without
     * separators, values can run together: "12" then "3" reads the same as "1" then "23".
     */
    public String getAllData() {
        return CropArea + CropName + CropPlantMethodCode + CropPlantMethodName + CropPlantTime + CropType + FieldId + IsSecondPelleting + MemberId + PelletingCost + PelletingDosage
                + PlantId + PlantNum + SeedManageMethod + SeedPelleting;
    }
}
