/*
 * Describes an expert approval record: identity, speciality, approval status and content, region
 * IDs and names, and three certificate images each with a full path and a thumbnail path. Fields
 * have package-level access with getter and setter pairs; the three region name getters clean
 * their value before returning it, while every other getter returns the field as stored.
 */
package com.obrevio.hmapp.znf.entity;

import android.text.TextUtils;

/**
 * Fields have no access modifier, so classes in this package can read CityName, CountyName and
 * ProvinceName directly and see the uncleaned value the getters would have replaced.
 */
public class ExpertRZStateBean {

    String ApproveContent;
    String ApproveStatusCode;
    String CertPicPathOne;
    String CertPicPathThree;
    String CertPicPathTwo;
    String CertPicThumbnailPathOne;
    String CertPicThumbnailPathThree;
    String CertPicThumbnailPathTwo;
    String CityID;
    String CityName;
    String CountyID;
    String CountyName;
    String ID;
    String IDNumber;
    String ProvinceID;
    String ProvinceName;
    String RealName;
    String Speciality;
    String code;


    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCertPicPathOne() {
        return CertPicPathOne;
    }

    public void setCertPicPathOne(String certPicPathOne) {
        CertPicPathOne = certPicPathOne;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceID) {
        ProvinceID = provinceID;
    }


    /**
     * Normalizes before returning: null, an empty string or the literal text "null" all become "",
     * and the field itself is overwritten. Example: after setCityName("null"), the first call
     * stores "" in CityName and returns it, so later calls and direct field reads see "" too.
     * TextUtils.isEmpty is checked first, which keeps equals from being called on a null field.
     */
    public String getCityName() {
        if (TextUtils.isEmpty(CityName) || CityName.equals("null")) {
            CityName = "";
        }
        return CityName;
    }

    /**
     * Stores the value untouched, including null or "null"; cleanup happens only when getCityName
     * is next called.
     */
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getSpeciality() {
        return Speciality;
    }

    public void setSpeciality(String speciality) {
        Speciality = speciality;
    }

    public String getCertPicPathTwo() {
        return CertPicPathTwo;
    }

    public void setCertPicPathTwo(String certPicPathTwo) {
        CertPicPathTwo = certPicPathTwo;
    }


    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }


    public String getCertPicPathThree() {
        return CertPicPathThree;
    }

    public void setCertPicPathThree(String certPicPathThree) {
        CertPicPathThree = certPicPathThree;
    }

    public String getCertPicThumbnailPathOne() {
        return CertPicThumbnailPathOne;
    }

    public void setCertPicThumbnailPathOne(String certPicThumbnailPathOne) {
        CertPicThumbnailPathOne = certPicThumbnailPathOne;
    }

    public String getCertPicThumbnailPathTwo() {
        return CertPicThumbnailPathTwo;
    }

    public void setCertPicThumbnailPathTwo(String certPicThumbnailPathTwo) {
        CertPicThumbnailPathTwo = certPicThumbnailPathTwo;
    }


    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCertPicThumbnailPathThree() {
        return CertPicThumbnailPathThree;
    }

    public void setCertPicThumbnailPathThree(String certPicThumbnailPathThree) {
        CertPicThumbnailPathThree = certPicThumbnailPathThree;
    }

    public String getApproveContent() {
        return ApproveContent;
    }

    public void setApproveContent(String approveContent) {
        ApproveContent = approveContent;
    }

    public String getCode() {
        return code;
    }

    /**
     * The parameter shadows the field of the same name, so this. is required; a bare code = code
     * would leave the field unchanged.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Same cleanup as getCityName, applied to CountyName and written back to the field.
     */
    public String getCountyName() {
        if (TextUtils.isEmpty(CountyName) || CountyName.equals("null")) {
            CountyName = "";
        }
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    /**
     * Same cleanup as getCityName, applied to ProvinceName and written back.
     */
    public String getProvinceName() {
        if (TextUtils.isEmpty(ProvinceName) || ProvinceName.equals("null")) {
            ProvinceName = "";
        }
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getApproveStatusCode() {
        return ApproveStatusCode;
    }

    public void setApproveStatusCode(String approveStatusCode) {
        ApproveStatusCode = approveStatusCode;
    }

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String countyID) {
        CountyID = countyID;
    }
}
