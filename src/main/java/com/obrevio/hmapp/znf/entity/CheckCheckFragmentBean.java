/*
 * Holds one case record: its IDs, title, times, plant name, affected part code and name, and a
 * list of image entries. Every value is a String except the image list, and the accessors store
 * and return references without copying or checks, so unset fields read as null.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class CheckCheckFragmentBean {
    /**
     * ID : 69c7861033b64b93b1764846d3464eae
     * MemberID : 840b680696363566e313253dbaaf6329
     * ForeignKeyID :
     * MemberCollectionType :
     * CaseTitle : 阿斯顿发水电费
     * CreateTime : 2017-09-05T13:50:07
     * PlantDateTime : 2017-09-01
     * PlantName : 小麦
     * AffectedPartTypeNewCode : 358c4fc9929956ccf39e96cf42e0f25d
     * AffectedPartTypeNewName : 根部
     * ImageList : [{"ID":"lsdj930jsljcdsj23ljsd894ljf","CropDetectionID":"","ImagePath":"afdsf","ThumbnailPath":"fsfsf"}]
     */

    private String ID;
    private String MemberID;
    private String ForeignKeyID;
    private String MemberCollectionType;
    private String CaseTitle;
    /**
     * Going by the sample above, CreateTime carries a date with a time of day and PlantDateTime
     * only a date; both stay text, so sorting or comparing them is a string operation.
     */
    private String CreateTime;
    private String PlantDateTime;
    private String PlantName;
    /**
     * AffectedPartTypeNewCode and AffectedPartTypeNewName are set separately; nothing keeps the
     * name matching the code.
     */
    private String AffectedPartTypeNewCode;
    private String AffectedPartTypeNewName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getForeignKeyID() {
        return ForeignKeyID;
    }

    public void setForeignKeyID(String ForeignKeyID) {
        this.ForeignKeyID = ForeignKeyID;
    }

    public String getMemberCollectionType() {
        return MemberCollectionType;
    }

    public void setMemberCollectionType(String MemberCollectionType) {
        this.MemberCollectionType = MemberCollectionType;
    }

    public String getCaseTitle() {
        return CaseTitle;
    }

    public void setCaseTitle(String CaseTitle) {
        this.CaseTitle = CaseTitle;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getPlantDateTime() {
        return PlantDateTime;
    }

    public void setPlantDateTime(String PlantDateTime) {
        this.PlantDateTime = PlantDateTime;
    }

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String PlantName) {
        this.PlantName = PlantName;
    }

    public String getAffectedPartTypeNewCode() {
        return AffectedPartTypeNewCode;
    }

    public void setAffectedPartTypeNewCode(String AffectedPartTypeNewCode) {
        this.AffectedPartTypeNewCode = AffectedPartTypeNewCode;
    }

    public String getAffectedPartTypeNewName() {
        return AffectedPartTypeNewName;
    }

    public void setAffectedPartTypeNewName(String AffectedPartTypeNewName) {
        this.AffectedPartTypeNewName = AffectedPartTypeNewName;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this bean; it is
     * null until setImageList runs.
     */
    public ArrayList<CheckCheckFragmentImageList> getImageList() {
        return ImageList;
    }

    public void setImageList(ArrayList<CheckCheckFragmentImageList> ImageList) {
        this.ImageList = ImageList;
    }

    /**
     * Declared last but used by the accessors above; because the type is ArrayList, a caller of
     * the setter must pass that concrete type, not just any List.
     */
    private ArrayList<CheckCheckFragmentImageList> ImageList;
}
