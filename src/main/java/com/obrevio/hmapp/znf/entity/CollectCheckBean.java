/*
 * Plain holder for one collected check record: eight String fields plus a list of ImageListBean,
 * each with a getter and setter and no other logic. It has no parent class, and every field stays
 * null until its setter is called.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class CollectCheckBean {
    private String AffectedPartTypeName;
    private String CreateTime;
    private String ForeignKeyID;
    private String ID;
    /**
     * The getter and setter pass this list reference along directly, so edits made through either
     * side change the same list.
     */
    private ArrayList<ImageListBean> ImageList;
    private String MemberID;
    /**
     * PlantDateTime and CreateTime are plain Strings. No format is checked or parsed here, so
     * callers must agree on the text form.
     */
    private String PlantDateTime;
    private String PlantName;
    private String Title;

    public String getAffectedPartTypeName() {
        return AffectedPartTypeName;
    }

    public void setAffectedPartTypeName(String affectedPartTypeName) {
        AffectedPartTypeName = affectedPartTypeName;
    }


    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getForeignKeyID() {
        return ForeignKeyID;
    }

    public void setForeignKeyID(String foreignKeyID) {
        ForeignKeyID = foreignKeyID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPlantDateTime() {
        return PlantDateTime;
    }

    public void setPlantDateTime(String plantDateTime) {
        PlantDateTime = plantDateTime;
    }

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String plantName) {
        PlantName = plantName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public ArrayList<ImageListBean> getImageList() {
        return ImageList;
    }

    public void setImageList(ArrayList<ImageListBean> imageList) {
        ImageList = imageList;
    }

}
