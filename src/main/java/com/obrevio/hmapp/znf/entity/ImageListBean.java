/*
 * Holds one image record linked to a crops check case through CropsCheckCasesID, with full and
 * thumbnail URLs, a creation time and an IsShow flag, all nullable strings with plain accessors.
 * Unlike ImageList it does not implement Serializable, so it cannot go where a Serializable is
 * required.
 */
package com.obrevio.hmapp.znf.entity;

public class ImageListBean {
    private String ID;
    public String getID() {
        return ID;
    }
    public void setID(String value) {
        ID = value;
    }

    private String CropsCheckCasesID;
    public String getCropsCheckCasesID() {
        return CropsCheckCasesID;
    }
    public void setCropsCheckCasesID(String value) {
        CropsCheckCasesID = value;
    }

    private String ImageUrl;
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String value) {
        ImageUrl = value;
    }

    private String ThumbnailUrl;
    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }
    public void setThumbnailUrl(String value) {
        ThumbnailUrl = value;
    }

    private String CreateTime;
    public String getCreateTime() {
        return CreateTime;
    }
    public void setCreateTime(String value) {
        CreateTime = value;
    }

    /**
     * Flag kept as text, so visibility checks must compare strings.
     */
    private String IsShow;
    public String getIsShow() {
        return IsShow;
    }
    public void setIsShow(String value) {
        IsShow = value;
    }
}
