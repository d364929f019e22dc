/*
 * Holds one feedback request made against a treatment solution, with its own ID, the solution's ID
 * and a creation time, all as Strings. It is Serializable, so it can be carried inside the larger
 * detail objects.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class CropDetectionSolutionFeedbacksBean implements Serializable{
    private String ID;//ID
    /**
     * DetailCropDetectionSolution keeps its ID as an int, so matching the two needs a conversion
     * such as String.valueOf.
     */
    private String CropDetectionSolutionID;//【识别医治方案表】ID
    private String  CreateTime;	//创建时间
    private String FeedbackRequest;//反馈诉求

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCropDetectionSolutionID() {
        return CropDetectionSolutionID;
    }

    public void setCropDetectionSolutionID(String cropDetectionSolutionID) {
        CropDetectionSolutionID = cropDetectionSolutionID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getFeedbackRequest() {
        return FeedbackRequest;
    }

    public void setFeedbackRequest(String feedbackRequest) {
        FeedbackRequest = feedbackRequest;
    }
}
