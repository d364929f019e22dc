/*
 * Describes one image attached to an expert's comment on a case: the case ID, the full and
 * thumbnail paths and a creation time. GetCheckCropDetailBean keeps a list of these alongside the
 * case record.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class DetailCropDetectionExpertCommentImage implements Serializable{
    private String ID;//ID
    /**
     * A String, so it compares directly with the ID of DetailViewCropDetectionDetail, while
     * DetailCropDetectionSolution keeps its CropDetectionID as an int.
     */
    private String CropDetectionID;//【作物病虫害识别阳性病例】ID
    private String ImagePath;//图片文件路径
    private String ThumbnailPath;//微缩图片文件路径
    private String CreateTime;//创建时间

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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
