/*
 * Holds one skin image record as an ID, a SkinID, a Type and an ImageUrl, all Strings.
 * SkinInfoObject keeps a list of these next to one SkinInfoBean, and nothing here checks SkinID
 * against it.
 */
package com.obrevio.hmapp.znf.entity;

public class SkinImageBean {

    private String ID;
    private String SkinID;
    private String Type;
    private String ImageUrl;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSkinID() {
        return SkinID;
    }

    public void setSkinID(String SkinID) {
        this.SkinID = SkinID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
