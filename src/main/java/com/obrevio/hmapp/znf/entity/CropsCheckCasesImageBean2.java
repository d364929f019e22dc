/*
 * Holds one image record of a check case with every value kept as a String, including IsShow and
 * CreateTime, so callers must parse them to compare flags or times.
 */
package com.obrevio.hmapp.znf.entity;

public class CropsCheckCasesImageBean2 {
    private String ID;
    private String CropsCheckCasesID;
    private String ImageUrl;
    private String ThumbnailUrl;
    private String CreateTime;
    /**
     * Stored as text, unlike the boolean in CropsCheckCasesImageByCheckBean, so an unset value is
     * null rather than false.
     */
    private String IsShow;

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCropsCheckCasesID() {
        return CropsCheckCasesID;
    }

    public void setCropsCheckCasesID(String cropsCheckCasesID) {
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
}
