/*
 * Describes one image attached to a feedback: the feedback's ID, the full image path, the
 * thumbnail path and a caption. DetailCropDetectionSolutionFeedbacksDetailInfo keeps a list of
 * these next to the feedback they belong to.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class CropDetectionSolutionFeedbacksImage implements Serializable{
    private String ID;//ID
    /**
     * Holds the ID of a CropDetectionSolutionFeedbacksBean; both are Strings, so equals matches
     * them directly.
     */
    private String CropDetectionSolutionFeedbacksID;//【诊断反馈】ID
    private String ImagePath;//图片文件路径
    /**
     * Set separately from ImagePath; nothing here keeps the two paths pointing at the same
     * picture.
     */
    private String ThumbnailPath;//缩略图文件路径
    private String PicDesc;//图片说明

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCropDetectionSolutionFeedbacksID() {
        return CropDetectionSolutionFeedbacksID;
    }

    public void setCropDetectionSolutionFeedbacksID(String cropDetectionSolutionFeedbacksID) {
        CropDetectionSolutionFeedbacksID = cropDetectionSolutionFeedbacksID;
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

    public String getPicDesc() {
        return PicDesc;
    }

    public void setPicDesc(String picDesc) {
        PicDesc = picDesc;
    }
}
