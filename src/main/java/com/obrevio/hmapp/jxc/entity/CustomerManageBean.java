/*
 * Holds one customer's record as text fields plus a selection flag, and several getters normalize
 * values as they read them. getScanning, getIDCode and getShowAddress write back into the fields
 * they check, so calling them changes what later getters and serialization see. getMobile
 * substitutes an empty string without storing it.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class CustomerManageBean implements Serializable{

    private String CustomerID;
    private String Name;
    private String CustomerType;
    private String Contact;
    private String Mobile;
    private String Province;
    private String ProvinceName;
    private String City;
    private String CityName;
    private String County;
    private String CountyName;
    private String Address;
    private String Remark;
    private String MemberID;
    private String CreateID;
    private String UpdateID;
    private String UpdateTime;

    /**
     * Primitive, so it starts false, and it is serialized with the record.
     */
    private boolean isSelected;

    /**
     * Cached copy of the last getShowAddress result; setShowAddress stores a value, but the next
     * getShowAddress call overwrites it.
     */
    private String showAddress;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 是否是扫描添加的客户
     */
    private Boolean IsScanning;


    /**
     * A null flag is replaced by false and stored, so after this call the field stays non-null
     * unless setScanning(null) is called, and serialization writes false instead of leaving it
     * unset.
     */
    public Boolean getScanning() {
        if(IsScanning==null){
            IsScanning = false;
        }
        return IsScanning;
    }

    public void setScanning(Boolean scanning) {
        IsScanning = scanning;
    }
    /**
     * 商户身份证号码
     */
    private String IDCode;
    /**
     * 商户身份证号码
     */
    public String getIDCode() {
        // Null, empty or the literal text "null" is replaced by "" and kept, so later calls and
        // serialization see "" too.
        if(TextUtils.isEmpty(IDCode)||IDCode.equals("null"))
            IDCode = "";
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public String getShowAddress() {
        // Blank name parts are rewritten to "" in the fields themselves, so getProvinceName and
        // the other name getters return "" rather than null after this call.
        if(TextUtils.isEmpty(ProvinceName)){
            ProvinceName = "";
        }

        if(TextUtils.isEmpty(CityName)){
            CityName = "";
        }

        if(TextUtils.isEmpty(CountyName)){
            CountyName = "";
        }
        // Joined with no separator: names "A", null and "C" give "AC".
        showAddress = ProvinceName + CityName +CountyName;
        return showAddress;
    }

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getMobile() {
        // Gives the same empty-string result for a blank value but stores nothing, so the field
        // itself can remain null or empty.
        return TextUtils.isEmpty(Mobile) ? "" : Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String updateID) {
        UpdateID = updateID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
