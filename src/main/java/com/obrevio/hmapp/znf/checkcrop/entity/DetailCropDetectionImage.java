/*
 * Describes one case image with its full and thumbnail paths and a flag for whether the large
 * image is shown. GetCheckCropDetailBean keeps the list of these.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class DetailCropDetectionImage implements Serializable{
    private String ID;//ID
    private String CropDetectionID;//【作物病虫害识别阳性病例】ID
    private String ImagePath;//图片文件路径
    private String ThumbnailPath;//缩略图文件路径
    /**
     * Defaults to false. By JavaBeans naming, the accessors isShow and setShow expose a property
     * called show, not IsShow.
     */
    private boolean IsShow;//是否展示大图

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

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public boolean isShow() {
        return IsShow;
    }

    public void setShow(boolean show) {
        IsShow = show;
    }
}
