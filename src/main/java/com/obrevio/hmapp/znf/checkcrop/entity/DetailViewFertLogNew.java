/*
 * Holds one fertilizer application for a case: the fertilizer type code and name, the dosage and
 * the time, linked to the case by its ID. GetCheckCropDetailBean keeps a list of these beside a
 * separate list of pharmacy records.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class DetailViewFertLogNew implements Serializable{
    private String ID;//ID
    private String CropDetectionID;//作物病虫害识别阳性病例ID
    /**
     * Code and name are stored separately; the name is not derived from the code here.
     */
    private String  FertTypeCode;	//肥料类型代码
    /**
     * Dosage and time are text; their units and date format are whatever the setter was given.
     */
    private String  FertDosage;	//肥料用量
    private String  FertDateTime;	//施肥时间
    private String FertTypeNewName;//肥料名称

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

    public String getFertTypeNewName() {
        return FertTypeNewName;
    }

    public void setFertTypeNewName(String fertTypeNewName) {
        FertTypeNewName = fertTypeNewName;
    }
}
