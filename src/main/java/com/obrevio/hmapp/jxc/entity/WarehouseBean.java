/*
 * Maps one warehouse between the server's JSON and Java: each SerializedName gives the key, so
 * Java field names can change freely while the keys must stay as written. Location is carried as
 * three ID and name pairs for province, city and county, plus a free-text address; the operator is
 * an account ID with its name and phone.
 */
package com.obrevio.hmapp.jxc.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One warehouse; the JSON keys are the ones WarehouseManageModle posts (ID, AccountID, Mobile,
 * Province...).
 */
public class WarehouseBean implements Serializable {

    /**
     * Gson leaves any of these fields null when its key is absent, and by default skips null
     * fields when writing, so an unset field sends no key at all.
     */
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Code")
    private String code;
    @SerializedName("Type")
    private String type;
    /**
     * The operator fields read the account keys: AccountID fills operatorId, AccountName fills
     * operatorName and Mobile fills operatorPhone; the names differ from the keys, so searching
     * the JSON by Java name finds nothing.
     */
    @SerializedName("AccountID")
    private String operatorId;
    @SerializedName("AccountName")
    private String operatorName;
    @SerializedName("Mobile")
    private String operatorPhone;
    /**
     * Province, City and County carry IDs while the matching Name keys carry labels; the setters
     * are independent, so choosing a new place needs both halves of each pair set, or the label
     * and ID disagree.
     */
    @SerializedName("Province")
    private String provinceId;
    @SerializedName("ProvinceName")
    private String provinceName;
    @SerializedName("City")
    private String cityId;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("County")
    private String countyId;
    @SerializedName("CountyName")
    private String countyName;
    @SerializedName("Address")
    private String address;
    @SerializedName("Remark")
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
