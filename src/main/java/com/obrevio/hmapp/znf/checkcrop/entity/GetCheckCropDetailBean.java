/*
 * Holds the complete detail of one crop case: the case record plus lists of its images, pesticide
 * logs, fertilizer logs, expert comment images and treatment solutions. Each solution in turn
 * nests its formulation lines and its feedbacks with their images, so this object is the root of
 * the whole case tree. Every field and element type in that tree implements Serializable, and the
 * lists are declared as ArrayList, so the full tree can be serialized as one object.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCheckCropDetailBean implements Serializable{
    private DetailViewCropDetectionDetail theViewCropDetectionDetail;//作物病虫害识别阳性病例 数据
    /**
     * Each list is null until its setter is called, so code that reads it must handle null as well
     * as an empty list.
     */
    private ArrayList<DetailCropDetectionImage> lstCropDetectionImage;//【图片字段】
    private ArrayList<DetailViewPharmacyLogNew> lstViewPharmacyLogNew;//施药记录
    private ArrayList<DetailViewFertLogNew> lstViewFertLogNew;//施肥记录
    private ArrayList<DetailCropDetectionExpertCommentImage> lstCropDetectionExpertCommentImage;//专家反馈图片
    /**
     * Each element groups one solution with its formulation and feedbacks, as described in
     * DetailCropDetectionSolutionDetailInfo.
     */
    private ArrayList<DetailCropDetectionSolutionDetailInfo> lstCropDetectionSolutionDetailInfo;//病例处置方案详细信息
    public DetailViewCropDetectionDetail getTheViewCropDetectionDetail() {
        return theViewCropDetectionDetail;
    }

    public void setTheViewCropDetectionDetail(DetailViewCropDetectionDetail theViewCropDetectionDetail) {
        this.theViewCropDetectionDetail = theViewCropDetectionDetail;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes images changes this object.
     */
    public ArrayList<DetailCropDetectionImage> getLstCropDetectionImage() {
        return lstCropDetectionImage;
    }

    public void setLstCropDetectionImage(ArrayList<DetailCropDetectionImage> lstCropDetectionImage) {
        this.lstCropDetectionImage = lstCropDetectionImage;
    }

    public ArrayList<DetailViewPharmacyLogNew> getLstViewPharmacyLogNew() {
        return lstViewPharmacyLogNew;
    }

    public void setLstViewPharmacyLogNew(ArrayList<DetailViewPharmacyLogNew> lstViewPharmacyLogNew) {
        this.lstViewPharmacyLogNew = lstViewPharmacyLogNew;
    }

    public ArrayList<DetailViewFertLogNew> getLstViewFertLogNew() {
        return lstViewFertLogNew;
    }

    public void setLstViewFertLogNew(ArrayList<DetailViewFertLogNew> lstViewFertLogNew) {
        this.lstViewFertLogNew = lstViewFertLogNew;
    }

    public ArrayList<DetailCropDetectionExpertCommentImage> getLstCropDetectionExpertCommentImage() {
        return lstCropDetectionExpertCommentImage;
    }

    public void setLstCropDetectionExpertCommentImage(ArrayList<DetailCropDetectionExpertCommentImage> lstCropDetectionExpertCommentImage) {
        this.lstCropDetectionExpertCommentImage = lstCropDetectionExpertCommentImage;
    }

    public ArrayList<DetailCropDetectionSolutionDetailInfo> getLstCropDetectionSolutionDetailInfo() {
        return lstCropDetectionSolutionDetailInfo;
    }

    public void setLstCropDetectionSolutionDetailInfo(ArrayList<DetailCropDetectionSolutionDetailInfo> lstCropDetectionSolutionDetailInfo) {
        this.lstCropDetectionSolutionDetailInfo = lstCropDetectionSolutionDetailInfo;
    }
}
