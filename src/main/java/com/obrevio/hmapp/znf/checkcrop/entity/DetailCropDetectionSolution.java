/*
 * Holds the basic data of one treatment solution for a case: usage and dosage text, the safety
 * interval, the spray mode, and the type and name of the pest it targets. Its formulation lines
 * and feedbacks are not kept here; DetailCropDetectionSolutionDetailInfo bundles them with this
 * object.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class DetailCropDetectionSolution implements Serializable{
    /**
     * Both IDs are int, unlike the String IDs elsewhere in this package. They are 0 when unset and
     * must be converted before comparing with String references such as CropDetectionSolutionID.
     */
    private int ID;//ID
    private int CropDetectionID;//作物病虫害识别阳性病例ID
    private String  CreateTime;	//创建时间
    private String UsageDesc;//用法用量
    private String Interval;//安全用药间隔期
    private String SprayMode;//施药方式
    private String AffectTypes;//有害生物类型
    private String AffectName;//有害生物名称

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCropDetectionID() {
        return CropDetectionID;
    }

    public void setCropDetectionID(int cropDetectionID) {
        CropDetectionID = cropDetectionID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUsageDesc() {
        return UsageDesc;
    }

    public void setUsageDesc(String usageDesc) {
        UsageDesc = usageDesc;
    }

    public String getInterval() {
        return Interval;
    }

    public void setInterval(String interval) {
        Interval = interval;
    }

    public String getSprayMode() {
        return SprayMode;
    }

    public void setSprayMode(String sprayMode) {
        SprayMode = sprayMode;
    }

    public String getAffectTypes() {
        return AffectTypes;
    }

    public void setAffectTypes(String affectTypes) {
        AffectTypes = affectTypes;
    }

    public String getAffectName() {
        return AffectName;
    }

    public void setAffectName(String affectName) {
        AffectName = affectName;
    }
}
