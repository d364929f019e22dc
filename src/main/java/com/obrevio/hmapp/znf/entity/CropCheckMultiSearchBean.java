/*
 * Multi-select search parameters for crop checks: the same nine String fields as
 * CropByCheckParamBean, but with no parent class, so it has no getAllData. Each field has only a
 * getter and setter and stays null until set, and nothing checks that page or number hold digits.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 描    述：农情详情多选提交接口中参数实体类
 */

public class CropCheckMultiSearchBean {
    private String AppID;
    private String Access_Token;
    /**
     * Kept as text, so callers must convert it before doing page arithmetic.
     */
    private String page;
    private String number;
    private String PlantTypeID;
    private String PlantID;
    private String ProvinceID;
    /**
     * GrowthPeriods and AffectTypes each hold one String, so several selected values have to be
     * carried inside that one string.
     */
    private String GrowthPeriods;
    private String AffectTypes;

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String access_Token) {
        Access_Token = access_Token;
    }

    public String getPlantTypeID() {
        return PlantTypeID;
    }

    public void setPlantTypeID(String plantTypeID) {
        PlantTypeID = plantTypeID;
    }

    public String getPlantID() {
        return PlantID;
    }

    public void setPlantID(String plantID) {
        PlantID = plantID;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceID) {
        ProvinceID = provinceID;
    }

    public String getGrowthPeriods() {
        return GrowthPeriods;
    }

    public void setGrowthPeriods(String growthPeriods) {
        GrowthPeriods = growthPeriods;
    }

    public String getAffectTypes() {
        return AffectTypes;
    }

    public void setAffectTypes(String affectTypes) {
        AffectTypes = affectTypes;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
