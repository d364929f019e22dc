/*
 * Holds one record's detail as a result code plus a single FieldOfCropRecordItem. The item's
 * string fields form groups by prefix (SF, BZ, SY, ZD, GY), alongside shared ids, times, an
 * operation type, growth-cycle values and a list of image entries. Many values come as a Name and
 * Code pair that are stored independently. Values move only through plain getters and setters,
 * with no checks, conversion or copying. The item is a non-static inner class, so each one belongs
 * to an enclosing ShowFieldOfCropRecord.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.util.List;

/**
 * 查询地块信息详情
 */
public class ShowFieldOfCropRecord {

    /**
     * The result code sits on the outer record, not on the item, so an item passed around alone
     * does not carry it.
     */
    private String code;


    /**
     * The return type names the inner class, while the return expression names the field of the
     * same name; Java resolves each by context, so a rename must change both spellings.
     */
    public FieldOfCropRecordItem getFieldOfCropRecordItem() {
        return FieldOfCropRecordItem;
    }

    /**
     * Stores the given item reference; passing null clears it, and getFieldOfCropRecordItem then
     * returns null.
     */
    public void setFieldOfCropRecordItem(FieldOfCropRecordItem fieldOfCropRecordItem) {
        FieldOfCropRecordItem = fieldOfCropRecordItem;
    }

    /**
     * Declared after its accessors, and it has the same name as its own type.
     */
    private FieldOfCropRecordItem FieldOfCropRecordItem;

    /**
     * Non-static inner class, so code outside the record needs an enclosing instance to create
     * one, as in record.new FieldOfCropRecordItem().
     */
    public class  FieldOfCropRecordItem{

        /**
         * Id and FieldOfCropId are separate ids, and setting one leaves the other unchanged.
         */
        private String Id;
        private String FieldOfCropId;

        //大田编辑记录时间
        private String PlantTime;

        //描述内容
        private String FarmOperationTypeCode;
        /**
         * The name partner of FarmOperationTypeCode; the two have separate setters and are not
         * kept in step.
         */
        private String FarmOperationTypeName;

        //记录修改时间
        private String CreateTime;


        //施肥的时间
        private String SFTime;


        //施肥的描述类型
        private String SFTimeCode;
        //施肥的描述名称
        private String SFTypeName;
        //施肥的描述ID
        private String SFTypeCode;
        //施肥的肥料来源
        private String SFMethodName;
        //施肥的肥料来源ID
        private String SFMethodCode;
        //施肥的品牌
        private String SFBrandName;
        //施肥的花费
        private String SFCost;


        //种子，查询种子的名字
        private String BZSeedBrand;



        // 收药的商品名称
        private String SYMedicineName;
        //收药的厂家
        private String SYMedicineFactory;
        //收药的时间
        private String SYTime;
        //收药的描述内容
        private String SYBearTimeName;
        /**
         * The code partner of SYBearTimeName; setting either one leaves the other as it was.
         */
        private String SYBearTimeCode;
        //收药的剂量
        private String SYDosageML;
        // 次数
        private String SYDosageTimes;
        //收药的方法
        private String SYPharmacyMethodName;
        /**
         * The code partner of SYPharmacyMethodName, stored independently of it.
         */
        private String SYPharmacyMethodCode;
        //收药的工具
        private String SYPharmacyToolName;
        /**
         * The code partner of SYPharmacyToolName, stored independently of it.
         */
        private String SYPharmacyToolCode;
        //收药的花费
        private String SYPharmacyCost;


        //灌溉上次时间
        private String ZDIsSoilManage;
        //灌溉的类型(中文)
        private String ZDManageMethodName;
        //灌溉的id
        private String ZDManageMethodCode;
        //灌溉的药
        private String ZDManageMedicine;
        //施肥
        private String ZDManure;
        //灌溉的花费
        private String ZDCost;

        //果园的是否除草
        private String GYIsClearCropLeaf;
        //是否清理完成
        private String GYIsClearArea;
        //除草用药
        private String GYClearMedicine;
        //清理的描述
        private String GYClearDescriptionName;
        /**
         * The code partner of GYClearDescriptionName, stored independently of it.
         */
        private String GYClearDescriptionCode;

        private String GYClearProductName;
        /**
         * The element type is the nested type FieldOfCropRecordImageForReturn of
         * FieldOfCropRecordList, and the field shares that type's simple name; the list is stored
         * and returned as the same reference.
         */
        private List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> FieldOfCropRecordImageForReturn;


        /**
         * GrowCycleName and GrowCycleCode form one more Name and Code pair, each with its own
         * setter.
         */
        private String GrowCycleName;
        private String GrowCycleCode;

        /**
         * SYDosageTimes is a count held as text, so a caller must parse it before doing
         * arithmetic.
         */
        public String getSYDosageTimes() {
            return SYDosageTimes;
        }

        public void setSYDosageTimes(String SYDosageTimes) {
            this.SYDosageTimes = SYDosageTimes;
        }

        /**
         * SYMedicineName and SYMedicineFactory are separate strings, and setting one does not
         * affect the other.
         */
        public String getSYMedicineName() {
            return SYMedicineName;
        }

        public void setSYMedicineName(String SYMedicineName) {
            this.SYMedicineName = SYMedicineName;
        }

        /**
         * Returns FieldOfCropId as stored, which is independent of the outer record's code.
         */
        public String getFieldOfCropId() {
            return FieldOfCropId;
        }

        public void setFieldOfCropId(String fieldOfCropId) {
            FieldOfCropId = fieldOfCropId;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        /**
         * Reads the code half of the operation-type pair, which may not match
         * FarmOperationTypeName if only one was set.
         */
        public String getFarmOperationTypeCode() {
            return FarmOperationTypeCode;
        }

        public void setFarmOperationTypeCode(String farmOperationTypeCode) {
            FarmOperationTypeCode = farmOperationTypeCode;
        }

        /**
         * Reads the field written by both setSFTimeCode and setSFTimeCode42, so whichever ran last
         * decides the value.
         */
        public String getSFTimeCode() {
            return SFTimeCode;
        }

        /**
         * Writes SFTimeCode, the same field that setSFTimeCode42 writes.
         */
        public void setSFTimeCode(String SFTimeCode) {
            this.SFTimeCode = SFTimeCode;
        }

        /**
         * GYClearProductName has no Code partner, unlike the other GY description values.
         */
        public String getGYClearProductName() {
            return GYClearProductName;
        }

        public void setGYClearProductName(String GYClearProductName) {
            this.GYClearProductName = GYClearProductName;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this item.
         */
        public List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> getFieldOfCropRecordImageForReturn() {
            return FieldOfCropRecordImageForReturn;
        }

        /**
         * Keeps the given reference, so a list the caller later edits changes this item too.
         */
        public void setFieldOfCropRecordImageForReturn(List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> fieldOfCropRecordImageForReturn) {
            FieldOfCropRecordImageForReturn = fieldOfCropRecordImageForReturn;
        }

        /**
         * PlantTime, CreateTime, SFTime and SYTime are free strings with no date format checked
         * here, so string comparison orders them by text rather than by time.
         */
        public String getPlantTime() {
            return PlantTime;
        }

        public void setPlantTime(String plantTime) {
            PlantTime = plantTime;
        }

        public String getFarmOperationTypeName() {
            return FarmOperationTypeName;
        }

        public void setFarmOperationTypeName(String farmOperationTypeName) {
            FarmOperationTypeName = farmOperationTypeName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getSFTime() {
            return SFTime;
        }

        public void setSFTime(String SFTime) {
            this.SFTime = SFTime;
        }

        /**
         * Has the same effect as setSFTimeCode; e.g. setSFTimeCode("a") followed by
         * setSFTimeCode42("b") leaves getSFTimeCode returning "b".
         */
        public void setSFTimeCode42(String SFTimeCode) {
            this.SFTimeCode = SFTimeCode;
        }

        /**
         * SFTypeName and SFTypeCode form a pair whose setters work independently.
         */
        public String getSFTypeName() {
            return SFTypeName;
        }

        public void setSFTypeName(String SFTypeName) {
            this.SFTypeName = SFTypeName;
        }

        public String getSFTypeCode() {
            return SFTypeCode;
        }

        public void setSFTypeCode(String SFTypeCode) {
            this.SFTypeCode = SFTypeCode;
        }

        /**
         * SFMethodName and SFMethodCode form a pair whose setters work independently.
         */
        public String getSFMethodName() {
            return SFMethodName;
        }

        public void setSFMethodName(String SFMethodName) {
            this.SFMethodName = SFMethodName;
        }

        public String getSFMethodCode() {
            return SFMethodCode;
        }

        public void setSFMethodCode(String SFMethodCode) {
            this.SFMethodCode = SFMethodCode;
        }

        public String getSFBrandName() {
            return SFBrandName;
        }

        public void setSFBrandName(String SFBrandName) {
            this.SFBrandName = SFBrandName;
        }

        /**
         * The cost is held as a string; new BigDecimal(getSFCost()) throws NumberFormatException
         * on non-numeric text and NullPointerException when unset.
         */
        public String getSFCost() {
            return SFCost;
        }

        public void setSFCost(String SFCost) {
            this.SFCost = SFCost;
        }

        /**
         * BZSeedBrand is the only field with the BZ prefix.
         */
        public String getBZSeedBrand() {
            return BZSeedBrand;
        }

        public void setBZSeedBrand(String BZSeedBrand) {
            this.BZSeedBrand = BZSeedBrand;
        }

        public String getSYMedicineFactory() {
            return SYMedicineFactory;
        }

        public void setSYMedicineFactory(String SYMedicineFactory) {
            this.SYMedicineFactory = SYMedicineFactory;
        }

        public String getSYTime() {
            return SYTime;
        }

        public void setSYTime(String SYTime) {
            this.SYTime = SYTime;
        }

        /**
         * Reads the name half of the SYBearTime pair, independent of SYBearTimeCode.
         */
        public String getSYBearTimeName() {
            return SYBearTimeName;
        }

        public void setSYBearTimeName(String SYBearTimeName) {
            this.SYBearTimeName = SYBearTimeName;
        }

        public String getSYBearTimeCode() {
            return SYBearTimeCode;
        }

        public void setSYBearTimeCode(String SYBearTimeCode) {
            this.SYBearTimeCode = SYBearTimeCode;
        }

        /**
         * The dosage is held as text, with no unit conversion or range check.
         */
        public String getSYDosageML() {
            return SYDosageML;
        }

        public void setSYDosageML(String SYDosageML) {
            this.SYDosageML = SYDosageML;
        }

        /**
         * SYPharmacyMethodName and SYPharmacyMethodCode form a pair whose setters work
         * independently.
         */
        public String getSYPharmacyMethodName() {
            return SYPharmacyMethodName;
        }

        public void setSYPharmacyMethodName(String SYPharmacyMethodName) {
            this.SYPharmacyMethodName = SYPharmacyMethodName;
        }

        public String getSYPharmacyMethodCode() {
            return SYPharmacyMethodCode;
        }

        public void setSYPharmacyMethodCode(String SYPharmacyMethodCode) {
            this.SYPharmacyMethodCode = SYPharmacyMethodCode;
        }

        /**
         * SYPharmacyToolName and SYPharmacyToolCode form a pair whose setters work independently.
         */
        public String getSYPharmacyToolName() {
            return SYPharmacyToolName;
        }

        public void setSYPharmacyToolName(String SYPharmacyToolName) {
            this.SYPharmacyToolName = SYPharmacyToolName;
        }

        public String getSYPharmacyToolCode() {
            return SYPharmacyToolCode;
        }

        public void setSYPharmacyToolCode(String SYPharmacyToolCode) {
            this.SYPharmacyToolCode = SYPharmacyToolCode;
        }

        /**
         * The cost is held as a string, with the same parsing rules as SFCost.
         */
        public String getSYPharmacyCost() {
            return SYPharmacyCost;
        }

        public void setSYPharmacyCost(String SYPharmacyCost) {
            this.SYPharmacyCost = SYPharmacyCost;
        }

        /**
         * A flag held as a String, so it is compared as text and is null when unset.
         */
        public String getZDIsSoilManage() {
            return ZDIsSoilManage;
        }

        public void setZDIsSoilManage(String ZDIsSoilManage) {
            this.ZDIsSoilManage = ZDIsSoilManage;
        }

        /**
         * ZDManageMethodName and ZDManageMethodCode form a pair whose setters work independently.
         */
        public String getZDManageMethodName() {
            return ZDManageMethodName;
        }

        public void setZDManageMethodName(String ZDManageMethodName) {
            this.ZDManageMethodName = ZDManageMethodName;
        }

        public String getZDManageMethodCode() {
            return ZDManageMethodCode;
        }

        public void setZDManageMethodCode(String ZDManageMethodCode) {
            this.ZDManageMethodCode = ZDManageMethodCode;
        }

        /**
         * ZDManageMedicine and ZDManure are separate strings, and neither setter touches the
         * other.
         */
        public String getZDManageMedicine() {
            return ZDManageMedicine;
        }

        public void setZDManageMedicine(String ZDManageMedicine) {
            this.ZDManageMedicine = ZDManageMedicine;
        }

        public String getZDManure() {
            return ZDManure;
        }

        public void setZDManure(String ZDManure) {
            this.ZDManure = ZDManure;
        }

        /**
         * The cost is held as a string, with the same parsing rules as SFCost.
         */
        public String getZDCost() {
            return ZDCost;
        }

        public void setZDCost(String ZDCost) {
            this.ZDCost = ZDCost;
        }

        /**
         * GYIsClearCropLeaf and GYIsClearArea are flags held as strings, and each is set on its
         * own.
         */
        public String getGYIsClearCropLeaf() {
            return GYIsClearCropLeaf;
        }

        public void setGYIsClearCropLeaf(String GYIsClearCropLeaf) {
            this.GYIsClearCropLeaf = GYIsClearCropLeaf;
        }

        public String getGYIsClearArea() {
            return GYIsClearArea;
        }

        public void setGYIsClearArea(String GYIsClearArea) {
            this.GYIsClearArea = GYIsClearArea;
        }

        public String getGYClearMedicine() {
            return GYClearMedicine;
        }

        public void setGYClearMedicine(String GYClearMedicine) {
            this.GYClearMedicine = GYClearMedicine;
        }

        /**
         * GYClearDescriptionName and GYClearDescriptionCode form a pair whose setters work
         * independently.
         */
        public String getGYClearDescriptionName() {
            return GYClearDescriptionName;
        }

        public void setGYClearDescriptionName(String GYClearDescriptionName) {
            this.GYClearDescriptionName = GYClearDescriptionName;
        }

        public String getGYClearDescriptionCode() {
            return GYClearDescriptionCode;
        }

        public void setGYClearDescriptionCode(String GYClearDescriptionCode) {
            this.GYClearDescriptionCode = GYClearDescriptionCode;
        }

        /**
         * Reads the name half of the growth-cycle pair, independent of GrowCycleCode.
         */
        public String getGrowCycleName() {
            return GrowCycleName;
        }

        public void setGrowCycleName(String growCycleName) {
            GrowCycleName = growCycleName;
        }

        public String getGrowCycleCode() {
            return GrowCycleCode;
        }

        public void setGrowCycleCode(String growCycleCode) {
            GrowCycleCode = growCycleCode;
        }
    }

    /**
     * Returns the outer record's code; the item has no code field of its own.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
