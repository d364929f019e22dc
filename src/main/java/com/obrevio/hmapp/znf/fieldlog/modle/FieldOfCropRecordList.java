/*
 * Holds one farm-operation record for a crop as plain string properties, plus a list of images
 * attached to that record through the inner FieldOfCropRecordImageForReturn type. Every value is
 * kept as a String, including costs, dosages, times and yes/no style flags, so no parsing, range
 * check or default happens here, and any field stays null until its setter runs. Its fields
 * largely match PlantingRecord's. PlantingRecord lacks CreateTime, Id, IsCanOperate and the image
 * list, and this class lacks PlantingRecord's MToken, MemberId and GYClearProductName. Getters and
 * setters pass values straight through, so the object has no required call order and no shared
 * state beyond its fields.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance works only when its image list is itself serializable, because the list
 * is a field; a List implementation that is not serializable makes writing the object fail with
 * NotSerializableException.
 */
public class FieldOfCropRecordList implements Serializable{

    private String BZSeedBrand;//播种品牌
    private String CreateTime;//添加时间
    private String FarmOperationTypeCode;//农事操作类型编码
    private String FarmOperationTypeName;//农事操作类型名称

    /**
     * Has the same name and String type as PlantingRecord.FieldOfCropId; nothing here checks it or
     * ties it to Id.
     */
    private String FieldOfCropId;

    /**
     * Shares its name with the inner class below. In expressions such as the setter's assignment
     * the name resolves to this field, while in type positions it names the class. It stays null
     * until set.
     */
    private List<FieldOfCropRecordImageForReturn> FieldOfCropRecordImageForReturn;

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * record.
     */
    public List<FieldOfCropRecordImageForReturn> getFieldOfCropRecordImageForReturn() {
        return FieldOfCropRecordImageForReturn;
    }

    /**
     * Keeps the caller's list reference with no copy and no null check, so later changes the
     * caller makes to that list show up here.
     */
    public void setFieldOfCropRecordImageForReturn(List<FieldOfCropRecordImageForReturn> fieldOfCropRecordImageForReturn) {
        FieldOfCropRecordImageForReturn = fieldOfCropRecordImageForReturn;
    }

    /**
     * Each ...Code field sits next to a ...Name field of the same stem; the two are set
     * separately, so nothing keeps a code and its name consistent.
     */
    private String GrowCycleCode;
    private String GrowCycleName;
    private String GYClearDescriptionCode;
    private String GYClearDescriptionName;
    private String GYClearMedicine;
    private String GYIsClearArea;
    private String GYIsClearCropLeaf;

    /**
     * The images' FieldOfCropRecordId field is a separate string; nothing in this class copies Id
     * into it.
     */
    private String Id;//记录ID

    /**
     * Stored as text rather than boolean, so callers compare its value themselves; AllCropInfo in
     * GetAllCropInfo_result carries a field of the same name.
     */
    private String IsCanOperate;
    /**
     * PlantTime, SFTime, SYTime and CreateTime are plain strings; no date format is enforced or
     * parsed here.
     */
    private String PlantTime;
    private String SFBrandName;
    /**
     * SFCost, SYPharmacyCost and ZDCost hold text, as do the dosage fields SYDosageML and
     * SYDosageTimes; an empty or non-numeric value is stored as is, with no numeric check here.
     */
    private String SFCost;
    private String SFMethodCode;
    private String SFMethodName;
    private String SFTime;
    private String SFTimeCode;
    private String SFTypeCode;
    private String SFTypeName;
    /**
     * The SY-prefixed fields form one group by prefix, as do the SF, ZD and GY fields; the class
     * does not group them further or clear one group when another is set.
     */
    private String SYBearTimeCode;
    private String SYBearTimeName;
    private String SYDosageML;
    private String SYDosageTimes;
    private String SYMedicineFactory;
    private String SYMedicineName;
    private String SYPharmacyCost;
    private String SYPharmacyMethodCode;
    private String SYPharmacyMethodName;
    private String SYPharmacyToolCode;
    private String SYPharmacyToolName;
    private String SYTime;
    private String ZDCost;
    private String ZDIsSoilManage;
    private String ZDManageMedicine;
    private String ZDManageMethodCode;
    private String ZDManageMethodName;
    private String ZDManure;


    /**
     * Returns whatever string was last set, or null; no default is supplied when the value was
     * never set.
     */
    public String getIsCanOperate() {
        return IsCanOperate;
    }

    public void setIsCanOperate(String isCanOperate) {
        IsCanOperate = isCanOperate;
    }

    /**
     * A non-static inner class: each instance needs an enclosing FieldOfCropRecordList, as in
     * record.new FieldOfCropRecordImageForReturn(), and holds a hidden reference to it.
     * Serializing an image therefore also writes that enclosing record.
     */
    public class FieldOfCropRecordImageForReturn implements Serializable{

        /**
         * Set independently; nothing here fills it from the enclosing record's Id.
         */
        private String FieldOfCropRecordId;
        private String Id;
        /**
         * ImageUrl and ThumbnailUrl are independent strings; neither is derived from the other or
         * checked as a URL.
         */
        private String ImageUrl;
        private String ThumbnailUrl;
        /**
         * PhotoParams also has a TypeCode string; this class makes no link between the two.
         */
        private String TypeCode;

        public String getTypeCode() {
            return TypeCode;
        }

        public void setTypeCode(String typeCode) {
            TypeCode = typeCode;
        }

        public String getFieldOfCropRecordId() {
            return FieldOfCropRecordId;
        }

        public void setFieldOfCropRecordId(String fieldOfCropRecordId) {
            FieldOfCropRecordId = fieldOfCropRecordId;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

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


    /**
     * The getter and setter pairs from here on copy values straight in and out, with null allowed
     * both ways.
     */
    public String getBZSeedBrand() {
        return BZSeedBrand;
    }

    public void setBZSeedBrand(String bZSeedBrand) {
        BZSeedBrand = bZSeedBrand;
    }
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
    public String getFarmOperationTypeCode() {
        return FarmOperationTypeCode;
    }

    public void setFarmOperationTypeCode(String farmOperationTypeCode) {
        FarmOperationTypeCode = farmOperationTypeCode;
    }
    public String getFarmOperationTypeName() {
        return FarmOperationTypeName;
    }

    public void setFarmOperationTypeName(String farmOperationTypeName) {
        FarmOperationTypeName = farmOperationTypeName;
    }
    public String getFieldOfCropId() {
        return FieldOfCropId;
    }

    public void setFieldOfCropId(String fieldOfCropId) {
        FieldOfCropId = fieldOfCropId;
    }
    public String getGrowCycleCode() {
        return GrowCycleCode;
    }

    public void setGrowCycleCode(String growCycleCode) {
        GrowCycleCode = growCycleCode;
    }
    public String getGrowCycleName() {
        return GrowCycleName;
    }

    public void setGrowCycleName(String growCycleName) {
        GrowCycleName = growCycleName;
    }
    public String getGYClearDescriptionCode() {
        return GYClearDescriptionCode;
    }

    public void setGYClearDescriptionCode(String gYClearDescriptionCode) {
        GYClearDescriptionCode = gYClearDescriptionCode;
    }
    public String getGYClearDescriptionName() {
        return GYClearDescriptionName;
    }

    public void setGYClearDescriptionName(String gYClearDescriptionName) {
        GYClearDescriptionName = gYClearDescriptionName;
    }
    public String getGYClearMedicine() {
        return GYClearMedicine;
    }

    public void setGYClearMedicine(String gYClearMedicine) {
        GYClearMedicine = gYClearMedicine;
    }

    public String getGYIsClearArea() {
        return GYIsClearArea;
    }

    public void setGYIsClearArea(String gYIsClearArea) {
        GYIsClearArea = gYIsClearArea;
    }
    public String getGYIsClearCropLeaf() {
        return GYIsClearCropLeaf;
    }

    public void setGYIsClearCropLeaf(String gYIsClearCropLeaf) {
        GYIsClearCropLeaf = gYIsClearCropLeaf;
    }
    /**
     * Returns the record's own Id, distinct from each image's Id and from FieldOfCropId.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPlantTime() {
        return PlantTime;
    }

    public void setPlantTime(String plantTime) {
        PlantTime = plantTime;
    }
    public String getSFBrandName() {
        return SFBrandName;
    }

    public void setSFBrandName(String sFBrandName) {
        SFBrandName = sFBrandName;
    }
    /**
     * Returns the cost as stored text; a value set as "12.5" comes back as "12.5", never as a
     * number.
     */
    public String getSFCost() {
        return SFCost;
    }

    public void setSFCost(String sFCost) {
        SFCost = sFCost;
    }
    public String getSFMethodCode() {
        return SFMethodCode;
    }

    public void setSFMethodCode(String sFMethodCode) {
        SFMethodCode = sFMethodCode;
    }
    public String getSFMethodName() {
        return SFMethodName;
    }

    public void setSFMethodName(String sFMethodName) {
        SFMethodName = sFMethodName;
    }
    public String getSFTime() {
        return SFTime;
    }

    public void setSFTime(String sFTime) {
        SFTime = sFTime;
    }
    public String getSFTimeCode() {
        return SFTimeCode;
    }

    public void setSFTimeCode(String sFTimeCode) {
        SFTimeCode = sFTimeCode;
    }
    public String getSFTypeCode() {
        return SFTypeCode;
    }

    public void setSFTypeCode(String sFTypeCode) {
        SFTypeCode = sFTypeCode;
    }
    public String getSFTypeName() {
        return SFTypeName;
    }

    public void setSFTypeName(String sFTypeName) {
        SFTypeName = sFTypeName;
    }
    public String getSYBearTimeCode() {
        return SYBearTimeCode;
    }

    public void setSYBearTimeCode(String sYBearTimeCode) {
        SYBearTimeCode = sYBearTimeCode;
    }
    public String getSYBearTimeName() {
        return SYBearTimeName;
    }

    public void setSYBearTimeName(String sYBearTimeName) {
        SYBearTimeName = sYBearTimeName;
    }

    public String getSYDosageML() {
        return SYDosageML;
    }

    public void setSYDosageML(String sYDosageML) {
        SYDosageML = sYDosageML;
    }
    public String getSYDosageTimes() {
        return SYDosageTimes;
    }

    public void setSYDosageTimes(String sYDosageTimes) {
        SYDosageTimes = sYDosageTimes;
    }
    public String getSYMedicineFactory() {
        return SYMedicineFactory;
    }

    public void setSYMedicineFactory(String sYMedicineFactory) {
        SYMedicineFactory = sYMedicineFactory;
    }
    public String getSYMedicineName() {
        return SYMedicineName;
    }

    public void setSYMedicineName(String sYMedicineName) {
        SYMedicineName = sYMedicineName;
    }
    public String getSYPharmacyCost() {
        return SYPharmacyCost;
    }

    public void setSYPharmacyCost(String sYPharmacyCost) {
        SYPharmacyCost = sYPharmacyCost;
    }
    public String getSYPharmacyMethodCode() {
        return SYPharmacyMethodCode;
    }

    public void setSYPharmacyMethodCode(String sYPharmacyMethodCode) {
        SYPharmacyMethodCode = sYPharmacyMethodCode;
    }
    public String getSYPharmacyMethodName() {
        return SYPharmacyMethodName;
    }

    public void setSYPharmacyMethodName(String sYPharmacyMethodName) {
        SYPharmacyMethodName = sYPharmacyMethodName;
    }
    public String getSYPharmacyToolCode() {
        return SYPharmacyToolCode;
    }

    public void setSYPharmacyToolCode(String sYPharmacyToolCode) {
        SYPharmacyToolCode = sYPharmacyToolCode;
    }
    public String getSYPharmacyToolName() {
        return SYPharmacyToolName;
    }

    public void setSYPharmacyToolName(String sYPharmacyToolName) {
        SYPharmacyToolName = sYPharmacyToolName;
    }

    public String getSYTime() {
        return SYTime;
    }

    public void setSYTime(String sYTime) {
        SYTime = sYTime;
    }
    public String getZDCost() {
        return ZDCost;
    }

    public void setZDCost(String zDCost) {
        ZDCost = zDCost;
    }
    public String getZDIsSoilManage() {
        return ZDIsSoilManage;
    }

    public void setZDIsSoilManage(String zDIsSoilManage) {
        ZDIsSoilManage = zDIsSoilManage;
    }
    public String getZDManageMedicine() {
        return ZDManageMedicine;
    }

    public void setZDManageMedicine(String zDManageMedicine) {
        ZDManageMedicine = zDManageMedicine;
    }
    public String getZDManageMethodCode() {
        return ZDManageMethodCode;
    }

    public void setZDManageMethodCode(String zDManageMethodCode) {
        ZDManageMethodCode = zDManageMethodCode;
    }
    public String getZDManageMethodName() {
        return ZDManageMethodName;
    }

    public void setZDManageMethodName(String zDManageMethodName) {
        ZDManageMethodName = zDManageMethodName;
    }
    public String getZDManure() {
        return ZDManure;
    }

    public void setZDManure(String zDManure) {
        ZDManure = zDManure;
    }
}
