/*
 * String-only holder for a tree-crop entry, with one getter and setter per field and getAllData as
 * its one derived value; unlike AddCropBigField, it does not implement Serializable.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class AddCropTree {
    private String CropName;
    private String CropArea;
    private String CropPlantTime;
    private String TreeAge;
    private String CropType;
    private String FieldId;
    private String PlantId;
    private String FruitBrand;
    private String MToken;
    private String MemberId;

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

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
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

    public String getTreeAge() {
        return TreeAge;
    }

    public void setTreeAge(String treeAge) {
        TreeAge = treeAge;
    }

    public String getFruitBrand() {
        return FruitBrand;
    }

    public void setFruitBrand(String fruitBrand) {
        FruitBrand = fruitBrand;
    }

    public String getCropPlantTime() {
        return CropPlantTime;
    }

    public void setCropPlantTime(String cropPlantTime) {
        CropPlantTime = cropPlantTime;
    }

    /**
     * Concatenates nine fields with no separators, in case-sensitive name order from CropArea to
     * TreeAge, and leaves out MToken. Unset fields appear as the text null, so the result always
     * has nine parts. A new field changes the string, and so does its place in this order.
     */
    public String getAllData() {
        return  CropArea + CropName + CropPlantTime + CropType + FieldId + FruitBrand + MemberId + PlantId + TreeAge;
    }
}
