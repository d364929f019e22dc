/*
 * Carries one product's standard-library data: codes, names, category, packing and specification,
 * registration, validity and producer details. It also holds an int state in type, which is
 * compared against four constants from 0 to 3. isExistenceStandardLibrary reports only whether
 * that state equals 1. Implementing Serializable lets an instance travel through Java
 * serialization, for example inside an Android Intent extra. This works because every field is a
 * primitive or a String.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * All four constants share the one type field, so a bean can mark only one of those states at a
 * time. A freshly created bean has type 0, which equals NON_EXISTENT_STANDARD_LIBRARY.
 */
public class ProductStandardBean implements Serializable {

    /**
     * 不可修改的资料
     */
    public static final int UNMODIFIABLE = 2;
    /**
     * 已存在标准库的资料
     */
    public static final int EXISTENCE_STANDARD_LIBRARY = 1;
    /**
     * 不存在标准库的资料
     */
    public static final int NON_EXISTENT_STANDARD_LIBRARY = 0;

    /**
     * 选择的资料
     */
    public static final int SELECT_TYPE = 3;

    /**
     * description: 品项标准库  类状态 0为 状态    1为存在状态类  2为不可更改状态类
     */
    private int type;

    /**
     * ID : 1
     * ProductCode : 条形码
     * Name : 氨酚黄那敏
     * CustomerName : 客户名称
     * TraceCode : 溯源码
     * ProductCategoryID : 品类ID
     * ProductCategoryName : 消炎药
     * PackingUnit : 包装单位
     * Specification : 2
     * SpecificationUnit : 规格单位
     * ProductImage : 产品主图1
     * SpecificationImage : 规格图
     * Remark : 备注
     * IsRestrictive : 处方药或者OTC
     * ProductValidityDate : 产品有效期
     * ManufacturingEnterprise : 生产企业
     * LicenseNumber : 生产许可证编号
     * RegistrationNum : 注册证号
     * RegistrationName : 批准文号
     * Category : 经营分类
     * DosageForm : 剂型
     * ValidityDate : 有效期(月)
     * Producter : 生产厂商
     * Toxicity : 毒性成分
     * TotalContent : 总含量
     * ProductStandardID :
     */

    private int ID;
    private String ProductCode;
    private String Name;
    private String CustomerName;
    private String TraceCode;
    /**
     * The category is stored both as an int ID and as a name in ProductCategoryName. The two are
     * set independently, and nothing here keeps them in step.
     */
    private int ProductCategoryID;
    private String ProductCategoryName;
    private String PackingUnit;
    private String Specification;
    private String SpecificationUnit;
    private String ProductImage; // 产品主图地址
    private String SpecificationImage; //产品规格图地址
    private String Remark;
    private String IsRestrictive; //是否处方药
    /**
     * Both this field and ValidityDate are free text. Neither is parsed, so any date or month
     * format is kept exactly as set.
     */
    private String ProductValidityDate; //有效期
    private String ManufacturingEnterprise; // 生产企业
    private String LicenseNumber; //生产许可证编号
    private String RegistrationNum;
    private String RegistrationName;
    private String Category;//经营分类
    private String DosageForm; //剂型
    private String ValidityDate; //有效期
    private String Producter; // 生产厂商
    private String Toxicity; // 毒性成分
    private String TotalContent;
    /**
     * description:产品标准库ID
     */
    private long ProductStandardID;

    /**
     * ID is an int and defaults to 0 when never set, so 0 cannot be told apart from an absent
     * value.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setTraceCode(String TraceCode) {
        this.TraceCode = TraceCode;
    }

    public String getTraceCode() {
        return TraceCode;
    }

    public void setProductCategoryID(int ProductCategoryID) {
        this.ProductCategoryID = ProductCategoryID;
    }

    public int getProductCategoryID() {
        return ProductCategoryID;
    }

    public void setProductCategoryName(String ProductCategoryName) {
        this.ProductCategoryName = ProductCategoryName;
    }

    public String getProductCategoryName() {
        return ProductCategoryName;
    }

    public void setPackingUnit(String PackingUnit) {
        this.PackingUnit = PackingUnit;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setSpecification(String Specification) {
        this.Specification = Specification;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecificationUnit(String SpecificationUnit) {
        this.SpecificationUnit = SpecificationUnit;
    }

    public String getSpecificationUnit() {
        return SpecificationUnit;
    }

    public void setProductImage(String ProductImage) {
        this.ProductImage = ProductImage;
    }

    /**
     * Holds the image address as a String. Nothing here loads or validates it.
     */
    public String getProductImage() {
        return ProductImage;
    }

    public void setSpecificationImage(String SpecificationImage) {
        this.SpecificationImage = SpecificationImage;
    }

    public String getSpecificationImage() {
        return SpecificationImage;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * A String, not a boolean. It holds whatever text the caller stores.
     */
    public void setIsRestrictive(String IsRestrictive) {
        this.IsRestrictive = IsRestrictive;
    }

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setProductValidityDate(String ProductValidityDate) {
        this.ProductValidityDate = ProductValidityDate;
    }

    public String getProductValidityDate() {
        return ProductValidityDate;
    }

    public void setManufacturingEnterprise(String ManufacturingEnterprise) {
        this.ManufacturingEnterprise = ManufacturingEnterprise;
    }

    public String getManufacturingEnterprise() {
        return ManufacturingEnterprise;
    }

    public void setLicenseNumber(String LicenseNumber) {
        this.LicenseNumber = LicenseNumber;
    }

    public String getLicenseNumber() {
        return LicenseNumber;
    }

    public void setRegistrationNum(String RegistrationNum) {
        this.RegistrationNum = RegistrationNum;
    }

    public String getRegistrationNum() {
        return RegistrationNum;
    }

    public void setRegistrationName(String RegistrationName) {
        this.RegistrationName = RegistrationName;
    }

    public String getRegistrationName() {
        return RegistrationName;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getCategory() {
        return Category;
    }

    public void setDosageForm(String DosageForm) {
        this.DosageForm = DosageForm;
    }

    public String getDosageForm() {
        return DosageForm;
    }

    public void setValidityDate(String ValidityDate) {
        this.ValidityDate = ValidityDate;
    }

    public String getValidityDate() {
        return ValidityDate;
    }

    public void setProducter(String Producter) {
        this.Producter = Producter;
    }

    /**
     * Returns null when no producer was set. ProPurchaseStatisticsBean.getProducter substitutes ""
     * in that case; this one does not.
     */
    public String getProducter() {
        return Producter;
    }

    public void setToxicity(String Toxicity) {
        this.Toxicity = Toxicity;
    }

    public String getToxicity() {
        return Toxicity;
    }

    public void setTotalContent(String TotalContent) {
        this.TotalContent = TotalContent;
    }

    public String getTotalContent() {
        return TotalContent;
    }

    /**
     * The standard-library ID is a long while ID is an int, so values above 2,147,483,647 fit here
     * but not in ID. It defaults to 0 when unset.
     */
    public void setProductStandardID(long ProductStandardID) {
        this.ProductStandardID = ProductStandardID;
    }

    public long getProductStandardID() {
        return ProductStandardID;
    }

    /**
     * Returns the raw state. Values outside 0 to 3 are accepted by setType and simply match none
     * of the constants.
     */
    public int getType() {
        return type;
    }

    /**
     * No range check, so any int is stored. For example, setType(5) leaves
     * isExistenceStandardLibrary false and matches no named state.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only when type is exactly 1. Both 2 (unmodifiable) and 3 (selected) return false, so
     * this test does not cover those states.
     */
    public boolean isExistenceStandardLibrary() {
        return type == EXISTENCE_STANDARD_LIBRARY;
    }
}
