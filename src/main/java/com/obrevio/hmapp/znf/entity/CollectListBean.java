/*
 * Response shape for the picture list shown on the home screen: a code, a message and a list of
 * Collect items, each describing one uploaded crop image record. Collect is a non-static inner
 * class, so each item holds a reference to its CollectListBean and is created as outer.new
 * Collect(). Apart from getters and setters there is no logic, and most fields are public as well
 * as having accessors.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描    述：对应首页拍一拍最下面展示图片集合的实体类
 */

public class CollectListBean implements Serializable {

    /**
     * Only code has accessors; msg and result are used directly as public fields.
     */
    public int code;
    public String msg;
    public ArrayList<Collect> result;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public class Collect implements Serializable
    {

        /**
         * Private and an int, so it reads as 0 until set and is reached only through getID and
         * setID.
         */
        private int ID;  // 点击item条目跳转到详情的参数
        public String CropName; // 作物名称
        public String GrowthStage; // 生长期
        public String UploadAddress; // 上传地址
        public String PestAndDiseaseDamage; // 病虫害
        /**
         * Status and ImageCount are private Strings, reached only through their accessors.
         */
        private String Status;  // 状态
        public String CreateTime; // 创建时间
        private String ImageCount;
        public String ImagePath;   // 图片
        public String laterTag; //  自定义什么时候显示什么时候不显示
        /**
         * An int, so it is 0 until set, and it is reachable both as a public field and through
         * getDbId and setDbId.
         */
        public int dbId;  // 数据库中自增长id
        /**
         * Images is a single String kept apart from ImagePath, and nothing here keeps the two in
         * step.
         */
        public String Images;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCropName() {
            return CropName;
        }

        public void setCropName(String cropName) {
            CropName = cropName;
        }

        public String getGrowthStage() {
            return GrowthStage;
        }

        public void setGrowthStage(String growthStage) {
            GrowthStage = growthStage;
        }

        public String getUploadAddress() {
            return UploadAddress;
        }

        public void setUploadAddress(String uploadAddress) {
            UploadAddress = uploadAddress;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getImageCount() {
            return ImageCount;
        }

        public void setImageCount(String imageCount) {
            ImageCount = imageCount;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }

        public String getLaterTag() {
            return laterTag;
        }

        public void setLaterTag(String laterTag) {
            this.laterTag = laterTag;
        }

        public String getPestAndDiseaseDamage() {
            return PestAndDiseaseDamage;
        }

        public void setPestAndDiseaseDamage(String pestAndDiseaseDamage) {
            PestAndDiseaseDamage = pestAndDiseaseDamage;
        }

        public String getImages() {
            return Images;
        }

        public void setImages(String images) {
            Images = images;
        }

        public int getDbId() {
            return dbId;
        }

        public void setDbId(int dbId) {
            this.dbId = dbId;
        }
    }


}
