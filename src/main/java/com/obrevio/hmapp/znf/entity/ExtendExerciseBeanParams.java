/*
 * Serializable record of a customer: numeric ID, code and name, contact name, two contact numbers
 * and address, business licence number, salesman code and name, sales region code and name, and
 * create and update times. Every property is a private field with a plain getter and setter and no
 * checks.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes one from the class
 * structure; adding, removing or retyping a field changes it and makes previously serialized
 * instances fail to deserialize.
 */
public class ExtendExerciseBeanParams implements Serializable {
    /**
     * ID is a primitive int, so an unset record reads 0 rather than null; a real ID of 0 cannot be
     * told apart from unset.
     */
    private int ID;
    private String CustomerCode;
    private String CusotmerName;
    private String CustomerContactName;
    private String CustomerContactPhone;
    private String CustomerContactTel;
    private String CustomerContactAdress;
    private String BusinessLicenseNO;
    private String SalesmanCode;
    private String SalesmanName;
    /**
     * SaleRegion and SaleRegionName are set independently, so a changed region code leaves the old
     * name in place until its own setter runs.
     */
    private String SaleRegion;
    private String SaleRegionName;
    /**
     * Create and update times are plain strings; nothing here parses them or keeps UpdateTime at
     * or after CreateTime.
     */
    private String CreateTime;
    private String UpdateTime;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCusotmerName() {
        return CusotmerName;
    }

    public void setCusotmerName(String cusotmerName) {
        CusotmerName = cusotmerName;
    }

    public String getCustomerContactName() {
        return CustomerContactName;
    }

    public void setCustomerContactName(String customerContactName) {
        CustomerContactName = customerContactName;
    }

    public String getCustomerContactPhone() {
        return CustomerContactPhone;
    }

    public void setCustomerContactPhone(String customerContactPhone) {
        CustomerContactPhone = customerContactPhone;
    }

    public String getCustomerContactTel() {
        return CustomerContactTel;
    }

    public void setCustomerContactTel(String customerContactTel) {
        CustomerContactTel = customerContactTel;
    }

    public String getCustomerContactAdress() {
        return CustomerContactAdress;
    }

    public void setCustomerContactAdress(String customerContactAdress) {
        CustomerContactAdress = customerContactAdress;
    }

    public String getBusinessLicenseNO() {
        return BusinessLicenseNO;
    }

    public void setBusinessLicenseNO(String businessLicenseNO) {
        BusinessLicenseNO = businessLicenseNO;
    }

    public String getSalesmanCode() {
        return SalesmanCode;
    }

    public void setSalesmanCode(String salesmanCode) {
        SalesmanCode = salesmanCode;
    }

    public String getSalesmanName() {
        return SalesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        SalesmanName = salesmanName;
    }

    public String getSaleRegion() {
        return SaleRegion;
    }

    public void setSaleRegion(String saleRegion) {
        SaleRegion = saleRegion;
    }

    public String getSaleRegionName() {
        return SaleRegionName;
    }

    public void setSaleRegionName(String saleRegionName) {
        SaleRegionName = saleRegionName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
