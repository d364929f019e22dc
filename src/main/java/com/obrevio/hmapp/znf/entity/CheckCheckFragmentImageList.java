/*
 * Holds one image entry: an ID, a CropDetectionID, a full ImagePath and a ThumbnailPath, plus an
 * IsShow value.
 */
package com.obrevio.hmapp.znf.entity;

public class CheckCheckFragmentImageList {
    /**
     * ID : lsdj930jsljcdsj23ljsd894ljf
     * CropDetectionID :
     * ImagePath : afdsf
     * ThumbnailPath : fsfsf
     * IsShow: true or false;
     */

    private String ID;
    private String CropDetectionID;
    private String ImagePath;
    private String ThumbnailPath;
    /**
     * IsShow is a String, so the true or false noted above arrives as text and must be compared as
     * a string, with null as a third state.
     */
    private String IsShow;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCropDetectionID() {
        return CropDetectionID;
    }

    public void setCropDetectionID(String CropDetectionID) {
        this.CropDetectionID = CropDetectionID;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String ThumbnailPath) {
        this.ThumbnailPath = ThumbnailPath;
    }

    public String getIsShow() {
        return IsShow;
    }

    /**
     * The lowercase parameter does not shadow the capitalized field, so the bare assignment still
     * writes the field.
     */
    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

}
