/*
 * Carries one fertilizer or pesticide entry for a case as plain Strings: a fertilizer type code,
 * dosage, time and a pharmacy type code. Unlike the Detail classes, it is not Serializable.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * 病例施药及施肥参数
 */

public class FertParamBean {
    private  String FertTypeCode;//肥料类型代码
    private  String FertDosage;//肥料用量
    private  String FertDateTime;//施肥时间
    /**
     * Sits beside FertTypeCode in the same object; nothing here requires that only one of the two
     * codes be set.
     */
    private  String PharmacyTypeCode;//药剂类型代码

    public String getFertTypeCode() {
        return FertTypeCode;
    }

    public void setFertTypeCode(String fertTypeCode) {
        FertTypeCode = fertTypeCode;
    }

    public String getFertDosage() {
        return FertDosage;
    }

    public void setFertDosage(String fertDosage) {
        FertDosage = fertDosage;
    }

    public String getFertDateTime() {
        return FertDateTime;
    }

    public void setFertDateTime(String fertDateTime) {
        FertDateTime = fertDateTime;
    }

    public String getPharmacyTypeCode() {
        return PharmacyTypeCode;
    }

    public void setPharmacyTypeCode(String pharmacyTypeCode) {
        PharmacyTypeCode = pharmacyTypeCode;
    }
}
