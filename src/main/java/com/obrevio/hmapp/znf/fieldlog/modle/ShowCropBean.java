/*
 * Holds crop detail values as strings, together with a result code, an operation flag and a list
 * of images that each carry their own ids and two addresses. Fields are declared among the
 * accessors rather than in one block. Every getter returns its field and every setter assigns it,
 * with no checks or conversion. Image entries are instances of the non-static inner class
 * ImageList, so each one is tied to an enclosing ShowCropBean.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;
import java.util.List;

/* 查询大田作物的bean对象 */
public class ShowCropBean  implements Serializable {

    /**
     * Serializable, so the field names and types are part of the serialized form. The inner
     * ImageList is Serializable as well, so a bean with a non-null image list can be
     * serialized.
     */
    private String code;

    /**
     * The PlantId and IsCanOperate accessors sit above their field declarations, which Java allows
     * because fields are visible throughout the class body.
     */
    public String getPlantId() {
        return PlantId;
    }

    public void setPlantId(String plantId) {
        PlantId = plantId;
    }

    public String getIsCanOperate() {
        return IsCanOperate;
    }

    public void setIsCanOperate(String isCanOperate) {
        IsCanOperate = isCanOperate;
    }

    /**
     * Held as a String rather than a boolean, so callers test its text; a field that is never set
     * stays null.
     */
    private String IsCanOperate;

    private String PlantId;

    // 图片集合
    private List<ImageList> ImageList;


    /**
     * The field and the inner class share the name ImageList: inside List<ImageList> the name is
     * read as the type, and in the return statement it is read as the field.
     */
    public List<ImageList> getImageList() {
        return ImageList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list are visible through
     * getImageList.
     */
    public void setImageList(List<ImageList> imageList) {
        ImageList = imageList;
    }

    // 作物面积
    private String CropArea;
    // 品种
    private String CropName;
    // 种植方式code
    private String CropPlantMethodCode;
    // 种植方式name
    private String CropPlantMethodName;
    // 播种日期
    private String CropPlantTime;
    // 类型
    private String CropType;
    // 作物表id
    private String FieldId;
    // 品牌
    private String FruitBrand;
    // 农事记录id
    private String Id;
    // 是否为收获
    private String IsGain;
    // 是否进行二次拌种
    private String IsSecondPelleting;
    // 是否进行种子处理
    private String IsSeedManage;
    // 其他菜药名称和用量用法
    private String MedicineAndMethod;
    // 拌种支出金额
    private String PelletingCost;
    // 拌种剂量
    private String PelletingDosage;
    // 种植数量
    private String PlantNum;
    // 种子管理方式
    private String SeedManageMethod;
    // 拌种剂
    private String SeedPelleting;
    // 树龄
    private String TreeAge;


    /**
     * 图片集合
     */
    public class ImageList implements Serializable {
        // 地块id
        private String FieldId;
        // 图片id
        private String Id;
        // 原图的地址
        private String ImageUrl;
        // 缩略图的地址
        private String ThumbnailUrl;

        /**
         * Inside ImageList, FieldId and Id name the inner class's own fields, which hide the outer
         * bean's FieldId and Id; use ShowCropBean.this.FieldId to reach the outer value.
         */
        public String getFieldId() {
            return FieldId;
        }

        public void setFieldId(String fieldId) {
            FieldId = fieldId;
        }

        /**
         * A non-static inner instance holds a hidden reference to its enclosing bean, so
         * serializing an ImageList entry also writes that ShowCropBean.
         */
        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        /**
         * ImageUrl and ThumbnailUrl are set independently, and filling one does not fill the
         * other.
         */
        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }
    }




    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * CropArea, PlantNum, PelletingCost, PelletingDosage and TreeAge are all strings, so a caller
     * that needs a number must parse them; for example, Double.parseDouble on an unset value
     * throws NullPointerException.
     */
    public String getCropArea() {
        return CropArea;
    }

    public void setCropArea(String cropArea) {
        CropArea = cropArea;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    /**
     * CropPlantMethodCode and CropPlantMethodName have separate setters and are not kept in step,
     * so code that changes one must also set the other.
     */
    public String getCropPlantMethodCode() {
        return CropPlantMethodCode;
    }

    public void setCropPlantMethodCode(String cropPlantMethodCode) {
        CropPlantMethodCode = cropPlantMethodCode;
    }

    public String getCropPlantMethodName() {
        return CropPlantMethodName;
    }

    public void setCropPlantMethodName(String cropPlantMethodName) {
        CropPlantMethodName = cropPlantMethodName;
    }

    public String getCropPlantTime() {
        return CropPlantTime;
    }

    public void setCropPlantTime(String cropPlantTime) {
        CropPlantTime = cropPlantTime;
    }

    public String getCropType() {
        return CropType;
    }

    public void setCropType(String cropType) {
        CropType = cropType;
    }

    /**
     * This is the bean's own FieldId; each ImageList entry carries a separate FieldId that is
     * stored independently of it.
     */
    public String getFieldId() {
        return FieldId;
    }

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    public String getFruitBrand() {
        return FruitBrand;
    }

    public void setFruitBrand(String fruitBrand) {
        FruitBrand = fruitBrand;
    }

    /**
     * Returns the outer record Id, not the Id of any ImageList entry.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * IsGain, IsSecondPelleting and IsSeedManage are strings, so their flag values are compared as
     * text and are null when unset.
     */
    public String getIsGain() {
        return IsGain;
    }

    public void setIsGain(String isGain) {
        IsGain = isGain;
    }

    public String getIsSecondPelleting() {
        return IsSecondPelleting;
    }

    public void setIsSecondPelleting(String isSecondPelleting) {
        IsSecondPelleting = isSecondPelleting;
    }

    public String getIsSeedManage() {
        return IsSeedManage;
    }

    public void setIsSeedManage(String isSeedManage) {
        IsSeedManage = isSeedManage;
    }

    public String getMedicineAndMethod() {
        return MedicineAndMethod;
    }

    public void setMedicineAndMethod(String medicineAndMethod) {
        MedicineAndMethod = medicineAndMethod;
    }

    public String getPelletingCost() {
        return PelletingCost;
    }

    public void setPelletingCost(String pelletingCost) {
        PelletingCost = pelletingCost;
    }

    public String getPelletingDosage() {
        return PelletingDosage;
    }

    public void setPelletingDosage(String pelletingDosage) {
        PelletingDosage = pelletingDosage;
    }

    public String getPlantNum() {
        return PlantNum;
    }

    public void setPlantNum(String plantNum) {
        PlantNum = plantNum;
    }

    /**
     * SeedManageMethod, SeedPelleting and PelletingDosage are separate strings, and none of the
     * setters checks the others.
     */
    public String getSeedManageMethod() {
        return SeedManageMethod;
    }

    public void setSeedManageMethod(String seedManageMethod) {
        SeedManageMethod = seedManageMethod;
    }

    public String getSeedPelleting() {
        return SeedPelleting;
    }

    public void setSeedPelleting(String seedPelleting) {
        SeedPelleting = seedPelleting;
    }

    /**
     * TreeAge is text with no range check, so any string, including an empty one, is stored.
     */
    public String getTreeAge() {
        return TreeAge;
    }

    public void setTreeAge(String treeAge) {
        TreeAge = treeAge;
    }
}
