/*
 * Plain serializable data holder: twelve String fields, each with a getter and a setter that read
 * or write it unchanged; being Serializable, it can be put into an Intent or Bundle as one extra.
 */
package com.obrevio.hmapp.jxc;

import java.io.Serializable;

/**
 * One supplier as the server returns it for the edit screen: names and ids of its province, city
 * and county beside its contact data; Gson fills the fields from the JSON keys of the same name.
 */
public class SupplierDetailBean implements Serializable {

    /**
     * No field has an initial value, so any key the JSON lacks leaves its field null, and every
     * getter may return null.
     */
    private String Name;
    private String Type;
    private String ContactName;
    private String MobilePhone;
    /**
     * Province, City and County hold ids, and each Name field beside them holds the text; the
     * setters change one field only, so a region change needs both setters of the pair.
     */
    private String Province;
    private String ProvinceName;
    private String City;
    private String CityName;
    private String County;
    private String CountyName;
    private String Address;
    private String Remark;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String CountyName) {
        this.CountyName = CountyName;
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
}
