/*
 * Holds one record of thirteen String fields, each with a getter that returns the field and a
 * setter that stores its argument as given. No method validates, trims or converts anything. Null
 * or any text is accepted and comes back unchanged, every field starts as null, and there is no
 * shared state or required call order.
 */
package com.obrevio.hmapp.jxc.entity;

public class CutomerEntity {
    /**
     * IDCode and ID are separate fields, and setting one leaves the other untouched.
     */
    private String IDCode;
    private String ID;
    private String County;
    private String CustomerType;
    private String Mobile;
    private String Remark;
    /**
     * CreateTime is kept as text rather than a date type, so any format passes through without
     * parsing.
     */
    private String CreateTime;
    private String Province;
    private String Address;
    private String Name;
    private String Contact;
    private String CreateID;
    /**
     * City, Province and County are three independent strings, and nothing here keeps them
     * consistent with one another.
     */
    private String City;

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String CustomerType) {
        this.CustomerType = CustomerType;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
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

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String CreateID) {
        this.CreateID = CreateID;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }
}
