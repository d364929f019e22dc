/*
 * Holds a recognition response: an int code, a message, and a Result that nests one
 * DiscernDetection record with a list of DiscernDetectionSimilarDisease images. A DiscernDetection
 * describes a single detection, with member and system user IDs, a detection number, address,
 * image and thumbnail path, result text, solution, member type, status, and creation and
 * processing times. Result, DiscernDetection and DiscernDetectionSimilarDisease are non-static
 * inner classes, so each instance holds a reference to an enclosing DiscernDetectionBean, is
 * created as outer.new Result(), and is serialized together with it. Every field is public and
 * also has a getter and setter, so both access styles reach the same value.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class DiscernDetectionBean implements Serializable {

    public int code;
    public String msg;
    /**
     * Null until set, so callers reading result.theT_DiscernDetection must check both levels for
     * null.
     */
    public Result result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {
        public DiscernDetection theT_DiscernDetection;
        /**
         * Left null, not empty, when never assigned, so iterate it only after a null check.
         */
        public List<DiscernDetectionSimilarDisease> lstT_DiscernDetectionSimilarDisease;

        public DiscernDetection getTheT_DiscernDetection() {
            return theT_DiscernDetection;
        }

        public void setTheT_DiscernDetection(DiscernDetection theT_DiscernDetection) {
            this.theT_DiscernDetection = theT_DiscernDetection;
        }

        public List<DiscernDetectionSimilarDisease> getLstT_DiscernDetectionSimilarDisease() {
            return lstT_DiscernDetectionSimilarDisease;
        }

        public void setLstT_DiscernDetectionSimilarDisease(List<DiscernDetectionSimilarDisease> lstT_DiscernDetectionSimilarDisease) {
            this.lstT_DiscernDetectionSimilarDisease = lstT_DiscernDetectionSimilarDisease;
        }
    }

    public class DiscernDetection implements Serializable {
        public int MemberID;
        /**
         * SysUserID is a String while MemberID is an int, so an absent member ID reads as 0 and an
         * absent system user ID reads as null.
         */
        public String SysUserID;
        public int ID;
        public String DiscernDetectionNo;
        public String Address;
        public String DetectionImage;
        public String DetectionThumbnailPath;
        public String DetectionResult;
        public String Solution;
        public String MemberTypeCode;
        /**
         * The status and both times are kept as raw strings, so any comparison or date arithmetic
         * needs parsing by the caller.
         */
        public String DiscernDetectionStatus;
        public String CreateTime;
        public String ProcessingTime;

        public int getMemberID() {
            return MemberID;
        }

        public void setMemberID(int memberID) {
            MemberID = memberID;
        }

        public String getSysUserID() {
            return SysUserID;
        }

        public void setSysUserID(String sysUserID) {
            SysUserID = sysUserID;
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

        public String getProcessingTime() {
            return ProcessingTime;
        }

        public void setProcessingTime(String processingTime) {
            ProcessingTime = processingTime;
        }
    }

    public class DiscernDetectionSimilarDisease implements Serializable {
        public int ID;
        /**
         * A String here, while DiscernDetection.ID is an int. Matching a similar disease to its
         * detection therefore needs a conversion such as String.valueOf(id) before comparing.
         */
        public String DiscernDetectionID;
        /**
         * Thumbnail and ImagePath are independent strings, and neither is derived from the other.
         */
        public String Thumbnail;
        public String ImagePath;


        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getDiscernDetectionID() {
            return DiscernDetectionID;
        }

        public void setDiscernDetectionID(String discernDetectionID) {
            DiscernDetectionID = discernDetectionID;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        public String getImagePath() {
            return ImagePath;
        }

        /**
         * The parameter shadows the field, so the this qualifier is what makes the assignment
         * reach the field.
         */
        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }
    }
}
