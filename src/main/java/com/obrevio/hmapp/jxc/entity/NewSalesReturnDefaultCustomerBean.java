/*
 * Holds one customer record for a sales return as plain String fields with matching getters and
 * setters. No field has a default, so each getter returns null until its setter runs. The type,
 * delete and enable flags are stored as text codes and are not interpreted here. IsScanning comes
 * after the documented fields and has no description; like the rest, it is only stored and
 * returned.
 */
package com.obrevio.hmapp.jxc.entity;

/**
 * Unlike the other beans in this package, it does not implement Serializable, so an instance
 * cannot be written with ObjectOutputStream, or held by a serializable object, as things stand.
 */
public class NewSalesReturnDefaultCustomerBean {

    /**
     * ID : 客户标识
     * CustomerType : 类型，0供货商，1进货商
     * Name : 名称
     * Contact : 联系人
     * Mobile : 手机号码
     * Province : 省份
     * City : 城市
     * County : 区域
     * Address : 地址
     * Remark : 备注
     * MemberID : 商家标识
     * CreateID : 创建者标识
     * CreateTime : 创建时间
     * UpdateID : 更新者标识
     * UpdateTime : 更新时间
     * ISDelete : 是否删除，0未删除，1已删除
     * ISEnable : 是否可用，0不可用，1可用
     * IDCode : 身份证号码
     */

    private String ID;
    /**
     * Holds "0" or "1" as text. Comparisons must use strings, for example "1".equals(type), and
     * handle null.
     */
    private String CustomerType;
    private String Name;
    private String Contact;
    private String Mobile;
    private String Province;
    private String City;
    private String County;
    private String Address;
    private String Remark;
    private String MemberID;
    private String CreateID;
    private String CreateTime;
    private String UpdateID;
    private String UpdateTime;
    /**
     * getISDelete keeps the property name ISDelete, because its first two letters are capitals. By
     * contrast, getName yields the property name.
     */
    private String ISDelete;
    private String ISEnable;
    private String IDCode;
    /**
     * Its getter getIsScanning gives the JavaBeans property isScanning, while the field itself is
     * IsScanning.
     */
    private String IsScanning;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String CustomerType) {
        this.CustomerType = CustomerType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getISDelete() {
        return ISDelete;
    }

    public void setISDelete(String ISDelete) {
        this.ISDelete = ISDelete;
    }

    public String getISEnable() {
        return ISEnable;
    }

    public void setISEnable(String ISEnable) {
        this.ISEnable = ISEnable;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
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

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public String getIsScanning() {
        return IsScanning;
    }

    public void setIsScanning(String IsScanning) {
        this.IsScanning = IsScanning;
    }
}
