/*
 * Query parameters for crop checks: app ID, token, page, number, plant type, plant, province,
 * growth periods and affect types, all Strings with plain accessors. It extends ParamParentBean
 * but does not override getAllData, so that call returns whatever the parent defines.
 * CropCheckMultiSearchBean holds the same nine fields without the parent class.
 */
package com.obrevio.hmapp.znf.entity;

public class CropByCheckParamBean  extends ParamParentBean{
    private String AppID;
    private String Access_Token;
    /**
     * page and number are lowercase fields, so their accessors are getPage/setPage and
     * getNumber/setNumber. Both are Strings, and no range is checked here.
     */
    private String page;
    private String number;
    private String PlantTypeID;
    private String PlantID;
    private String ProvinceID;
    /**
     * GrowthPeriods and AffectTypes are single Strings, so several values have to be packed into
     * one string by the caller.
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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
}
