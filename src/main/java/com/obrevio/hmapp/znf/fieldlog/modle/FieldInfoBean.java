/*
 * Holds a serializable summary of one field: its name, portrait image URL, a type code, and the
 * area, cultivation, soil, irrigation and crop-history values, each as a plain string. Every
 * setter stores its argument unchanged, so null and empty strings pass through as given. Getters
 * return null for any property never set.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

/**
 * The property set overlaps FieldBean, but the type code is named FieldTypeCode here rather than
 * TypeCode. There are no location, id, member or carousel properties, so a copy between the two
 * types has to account for the differing name.
 */
public class FieldInfoBean implements Serializable {
    private String FieldName;
    private String PortraitUrl;
    
    public String getFieldName() {
        return FieldName;
    }
    
    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }
    
    public String getFieldTypeCode() {
        return FieldTypeCode;
    }
    
    public void setFieldTypeCode(String fieldTypeCode) {
        FieldTypeCode = fieldTypeCode;
    }
    
    public String getFieldArea() {
        return FieldArea;
    }
    
    public void setFieldArea(String fieldArea) {
        FieldArea = fieldArea;
    }
    
    public String getCultivationMethodName() {
        return CultivationMethodName;
    }
    
    public void setCultivationMethodName(String cultivationMethodName) {
        CultivationMethodName = cultivationMethodName;
    }
    
    public String getCultivationMethodCode() {
        return CultivationMethodCode;
    }
    
    public void setCultivationMethodCode(String cultivationMethodCode) {
        CultivationMethodCode = cultivationMethodCode;
    }
    
    public String getSoilTypeName() {
        return SoilTypeName;
    }
    
    public void setSoilTypeName(String soilTypeName) {
        SoilTypeName = soilTypeName;
    }
    
    public String getSoilTypeCode() {
        return SoilTypeCode;
    }
    
    public void setSoilTypeCode(String soilTypeCode) {
        SoilTypeCode = soilTypeCode;
    }
    
    public String getPourMethodName() {
        return PourMethodName;
    }
    
    public void setPourMethodName(String pourMethodName) {
        PourMethodName = pourMethodName;
    }
    
    public String getPourMethodCode() {
        return PourMethodCode;
    }
    
    public void setPourMethodCode(String pourMethodCode) {
        PourMethodCode = pourMethodCode;
    }
    
    public String getPThreeYPlantCrop() {
        return PThreeYPlantCrop;
    }
    
    /**
     * The parameter shadows the field of the same name, so the this. prefix is required. Without
     * it the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setPThreeYPlantCrop(String PThreeYPlantCrop) {
        this.PThreeYPlantCrop = PThreeYPlantCrop;
    }
    
    public String getTurnsCrop() {
        return TurnsCrop;
    }
    
    public void setTurnsCrop(String turnsCrop) {
        TurnsCrop = turnsCrop;
    }
    
    public String getIsDeepPlant() {
        return IsDeepPlant;
    }
    
    public void setIsDeepPlant(String isDeepPlant) {
        IsDeepPlant = isDeepPlant;
    }
    
    public String getHowClearCropLeaf() {
        return HowClearCropLeaf;
    }
    
    public void setHowClearCropLeaf(String howClearCropLeaf) {
        HowClearCropLeaf = howClearCropLeaf;
    }
    
    /**
     * These fields are declared after their accessors; none has a default value, so all start as
     * null.
     */
    private String FieldTypeCode;
    private String FieldArea;
    private String CultivationMethodName;
    private String CultivationMethodCode;
    private String SoilTypeName;
    private String SoilTypeCode;
    private String PourMethodName;
    private String PourMethodCode;
    private String PThreeYPlantCrop;
    private String TurnsCrop;
    private String IsDeepPlant;
    private String HowClearCropLeaf;
    
    /**
     * The portrait URL is the only image property here; there is no thumbnail field.
     */
    public String getPortraitUrl() {
        return PortraitUrl;
    }
    
    public void setPortraitUrl(String portraitUrl) {
        PortraitUrl = portraitUrl;
    }
}
