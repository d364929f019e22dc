/*
 * Pairs one feedback record with the list of its images, so a feedback and its pictures move as
 * one unit inside DetailCropDetectionSolutionDetailInfo.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailCropDetectionSolutionFeedbacksDetailInfo implements Serializable{
    private CropDetectionSolutionFeedbacksBean theCropDetectionSolutionFeedbacks;//诊断反馈 数据
    private ArrayList<CropDetectionSolutionFeedbacksImage> lstCropDetectionSolutionFeedbacksImage;//诊断反馈图片 列表

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object. The list is null until it is set.
     */
    public ArrayList<CropDetectionSolutionFeedbacksImage> getLstCropDetectionSolutionFeedbacksImage() {
        return lstCropDetectionSolutionFeedbacksImage;
    }

    public void setLstCropDetectionSolutionFeedbacksImage(ArrayList<CropDetectionSolutionFeedbacksImage> lstCropDetectionSolutionFeedbacksImage) {
        this.lstCropDetectionSolutionFeedbacksImage = lstCropDetectionSolutionFeedbacksImage;
    }

    public CropDetectionSolutionFeedbacksBean getTheCropDetectionSolutionFeedbacks() {
        return theCropDetectionSolutionFeedbacks;
    }

    public void setTheCropDetectionSolutionFeedbacks(CropDetectionSolutionFeedbacksBean theCropDetectionSolutionFeedbacks) {
        this.theCropDetectionSolutionFeedbacks = theCropDetectionSolutionFeedbacks;
    }
}
