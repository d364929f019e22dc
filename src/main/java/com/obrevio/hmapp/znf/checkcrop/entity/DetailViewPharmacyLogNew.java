/*
 * Holds one pesticide application for a case: the pharmacy type code and name, the dosage and the
 * time, linked to the case by its ID. GetCheckCropDetailBean keeps these in their own list.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class DetailViewPharmacyLogNew implements Serializable{
    private String ID;//ID
    private String CropDetectionID;//作物病虫害识别阳性病例ID
    /**
     * Code and name are set independently of each other.
     */
    private String  PharmacyTypeCode;	//药剂类型代码
    private String PharmacyTypeNewName;//药剂名称
    /**
     * Dosage and time reuse the FertDosage and FertDateTime names from DetailViewFertLogNew, so
     * code that reads either log type calls the same accessor names for these two values.
     */
    private String  FertDosage;	//用量
    private String  FertDateTime;	//施药时间

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCropDetectionID() {
        return CropDetectionID;
    }

    public void setCropDetectionID(String cropDetectionID) {
        CropDetectionID = cropDetectionID;
    }

    public String getPharmacyTypeCode() {
        return PharmacyTypeCode;
    }

    public void setPharmacyTypeCode(String pharmacyTypeCode) {
        PharmacyTypeCode = pharmacyTypeCode;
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

    public String getPharmacyTypeNewName() {
        return PharmacyTypeNewName;
    }

    public void setPharmacyTypeNewName(String pharmacyTypeNewName) {
        PharmacyTypeNewName = pharmacyTypeNewName;
    }
}
