/*
 * Models a response envelope: a String code, a msg text, and a result that wraps one
 * ProductStandard record of text fields. Callers reach the record through
 * getResult().getProductStandard(), and either step may return null when that part was never set.
 * Both nested classes are static and Serializable, so they can be built and serialized without an
 * outer instance. No method does more than store or return a value.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class CommonStyleScanBean implements Serializable{

    /**
     * code is a String, so comparisons use equals rather than ==, and a null code must be handled
     * before calling equals on it.
     */
    private String code;
    private String msg;
    /**
     * Field and type share the name result; Java resolves the name by context, so getResult still
     * returns a CommonStyleScanBean.result object.
     */
    private result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CommonStyleScanBean.result getResult() {
        return result;
    }

    public void setResult(CommonStyleScanBean.result result) {
        this.result = result;
    }

    /**
     * Static nested, so new CommonStyleScanBean.result() needs no outer object; it holds only the
     * ProductStandard reference.
     */
    public static class result implements Serializable{

        /**
         * The setter assigns through the bare name ProductStandard, which there refers to this
         * field rather than the nested type because it stands as an assignment target.
         */
        private ProductStandard ProductStandard;

        public CommonStyleScanBean.ProductStandard getProductStandard() {
            return ProductStandard;
        }

        public void setProductStandard(CommonStyleScanBean.ProductStandard productStandard) {
            ProductStandard = productStandard;
        }
    }

    /**
     * Every field is a String, including IDs, dates and IsDelete, and each stays null until set.
     * Several names match fields of CommodityDetailBean.Product, such as RegistrationNum,
     * TraceCode, Toxicity and Producter, but nothing here copies values across.
     */
    public static class ProductStandard implements Serializable{

        private String ID;
        private String RegistrationNum;
        private String TraceCode;
        private String Name;
        private String Category;
        private String DosageForm;
        private String ValidityDate;
        private String Producter;
        private String Toxicity;
        private String Countries;
        private String Remark;
        private String TheLable;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String IsDelete;
        private String TotalContent;

        /**
         * Declared apart from the other fields and with a lower-case name; its getter and setter
         * are the only code that touches it.
         */
        private String code32;

        public String getCode32() {
            return code32;
        }

        public void setCode32(String code32) {
            this.code32 = code32;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getRegistrationNum() {
            return RegistrationNum;
        }

        public void setRegistrationNum(String RegistrationNum) {
            this.RegistrationNum = RegistrationNum;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String TraceCode) {
            this.TraceCode = TraceCode;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getDosageForm() {
            return DosageForm;
        }

        public void setDosageForm(String DosageForm) {
            this.DosageForm = DosageForm;
        }

        public String getValidityDate() {
            return ValidityDate;
        }

        public void setValidityDate(String ValidityDate) {
            this.ValidityDate = ValidityDate;
        }

        public String getProducter() {
            return Producter;
        }

        public void setProducter(String Producter) {
            this.Producter = Producter;
        }

        public String getToxicity() {
            return Toxicity;
        }

        public void setToxicity(String Toxicity) {
            this.Toxicity = Toxicity;
        }

        public String getCountries() {
            return Countries;
        }

        public void setCountries(String Countries) {
            this.Countries = Countries;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getTheLable() {
            return TheLable;
        }

        public void setTheLable(String TheLable) {
            this.TheLable = TheLable;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String UpdateID) {
            this.UpdateID = UpdateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }

        public String getTotalContent() {
            return TotalContent;
        }

        public void setTotalContent(String TotalContent) {
            this.TotalContent = TotalContent;
        }
    }
}
