/*
 * Groups everything about one treatment solution: the solution itself, its product formulation
 * lines and its feedbacks, each feedback carrying its own images. It is one element of
 * GetCheckCropDetailBean's solution list, so a full case detail nests case, solutions, feedbacks
 * and feedback images in that order.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailCropDetectionSolutionDetailInfo implements Serializable{
    private DetailCropDetectionSolution theCropDetectionSolution;//作物病虫害识别 医治方案基本信息数据结构
    /**
     * Declared as ArrayList rather than List, so the field type is itself Serializable. Every
     * element type in this tree also implements Serializable, which lets the whole object be
     * serialized.
     */
    private ArrayList<DetailCripDetectionSolutionFormulation> lstCripDetectionSolutionFormulation;	//产品配方 医治方案表详细信息 Model列表
    private ArrayList<DetailCropDetectionSolutionFeedbacksDetailInfo>lstCropDetectionSolutionFeedbacksDetailInfo;//反馈诉求及反馈图片 列表

    public DetailCropDetectionSolution getTheCropDetectionSolution() {
        return theCropDetectionSolution;
    }

    public void setTheCropDetectionSolution(DetailCropDetectionSolution theCropDetectionSolution) {
        this.theCropDetectionSolution = theCropDetectionSolution;
    }

    public ArrayList<DetailCripDetectionSolutionFormulation> getLstCripDetectionSolutionFormulation() {
        return lstCripDetectionSolutionFormulation;
    }

    public void setLstCripDetectionSolutionFormulation(ArrayList<DetailCripDetectionSolutionFormulation> lstCripDetectionSolutionFormulation) {
        this.lstCripDetectionSolutionFormulation = lstCripDetectionSolutionFormulation;
    }

    public ArrayList<DetailCropDetectionSolutionFeedbacksDetailInfo> getLstCropDetectionSolutionFeedbacksDetailInfo() {
        return lstCropDetectionSolutionFeedbacksDetailInfo;
    }

    public void setLstCropDetectionSolutionFeedbacksDetailInfo(ArrayList<DetailCropDetectionSolutionFeedbacksDetailInfo> lstCropDetectionSolutionFeedbacksDetailInfo) {
        this.lstCropDetectionSolutionFeedbacksDetailInfo = lstCropDetectionSolutionFeedbacksDetailInfo;
    }
}
