/*
 * Response shape for the crop-check list: a code, a message and a list of Test entries, each one
 * detection record with its number, times, address, images, result, handling advice, member and
 * status. Test is a non-static inner class, so each entry holds a reference to its CropListBean
 * and is built as outer.new Test(). Apart from getters and setters there is no logic.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描    述：点击农情主界面获取农情的主页面列表
 */

public class CropListBean implements Serializable{

    /**
     * Only code has accessors; msg and result are reached directly as public fields, and result
     * stays null until filled.
     */
    public int code;
    public String msg;
    public ArrayList<Test> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public class Test  implements Serializable
    {
        /**
         * A private int reached only through getID and setID, and it reads as 0 until set.
         */
        private int ID; // 点击item条目上传的数据ID
        public String DiscernDetectionNo;  // 识别编号
        /**
         * NowDateTime, CreateTime and ProcessingTime are all Strings, so no date parsing or
         * ordering happens here.
         */
        public String NowDateTime;  // 现在的时间
        public String Address; // 地址
        public String DetectionImage; // 大的图片
        /**
         * Private and reached only through its accessors, unlike DetectionImage, which is also
         * public.
         */
        private String DetectionThumbnailPath;
        public String DetectionResult; // 针对农作物识别的结果
        public String Solution;  // 处理方法
        /**
         * MemberID is a String here while ID and SysUserID are ints, so comparing IDs across these
         * fields needs a conversion.
         */
        public String MemberID; // 当前用户ID
        /**
         * MemberTypeCode and DiscernDetectionStatus are plain Strings, and no set of allowed
         * values is checked here.
         */
        public String MemberTypeCode;
        public String DiscernDetectionStatus;
        public String CreateTime; // 创建时间
        /**
         * An int, so it is 0 when never set, and an absent value cannot be told apart from a real
         * 0.
         */
        public int SysUserID;
        public String ProcessingTime;

        public String getNowDateTime() {
            return NowDateTime;
        }

        public void setNowDateTime(String nowDateTime) {
            NowDateTime = nowDateTime;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getDiscernDetectionNo() {
            return DiscernDetectionNo;
        }

        public void setDiscernDetectionNo(String discernDetectionNo) {
            DiscernDetectionNo = discernDetectionNo;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getDetectionImage() {
            return DetectionImage;
        }

        public void setDetectionImage(String detectionImage) {
            DetectionImage = detectionImage;
        }

        public String getDetectionThumbnailPath() {
            return DetectionThumbnailPath;
        }

        public void setDetectionThumbnailPath(String detectionThumbnailPath) {
            DetectionThumbnailPath = detectionThumbnailPath;
        }

        public String getDetectionResult() {
            return DetectionResult;
        }

        public void setDetectionResult(String detectionResult) {
            DetectionResult = detectionResult;
        }

        public String getSolution() {
            return Solution;
        }

        public void setSolution(String solution) {
            Solution = solution;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getMemberTypeCode() {
            return MemberTypeCode;
        }

        public void setMemberTypeCode(String memberTypeCode) {
            MemberTypeCode = memberTypeCode;
        }

        public String getDiscernDetectionStatus() {
            return DiscernDetectionStatus;
        }

        public void setDiscernDetectionStatus(String discernDetectionStatus) {
            DiscernDetectionStatus = discernDetectionStatus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public int getSysUserID() {
            return SysUserID;
        }

        public void setSysUserID(int sysUserID) {
            SysUserID = sysUserID;
        }

        public String getProcessingTime() {
            return ProcessingTime;
        }

        public void setProcessingTime(String processingTime) {
            ProcessingTime = processingTime;
        }
    }

}
