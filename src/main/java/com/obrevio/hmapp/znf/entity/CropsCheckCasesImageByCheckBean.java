/*
 * Holds the same image record as CropsCheckCasesImageBean2 but with typed values, int IDs and a
 * boolean IsShow, so missing numbers read as 0 and a missing flag reads as false.
 */
package com.obrevio.hmapp.znf.entity;

public class CropsCheckCasesImageByCheckBean {
    private int ID;
    private int CropsCheckCasesID;
    private String ImageUrl;
    private String ThumbnailUrl;
    private String CreateTime;
    private boolean IsShow;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCropsCheckCasesID() {
        return CropsCheckCasesID;
    }

    public void setCropsCheckCasesID(int cropsCheckCasesID) {
        CropsCheckCasesID = cropsCheckCasesID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * The accessors are named isShow and setShow, so JavaBeans tools see the property as show, not
     * IsShow. Reflection over the field itself still sees IsShow.
     */
    public boolean isShow() {
        return IsShow;
    }

    public void setShow(boolean show) {
        IsShow = show;
    }
}
