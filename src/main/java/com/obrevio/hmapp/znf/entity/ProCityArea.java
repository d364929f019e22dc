/*
 * Holds one place as a chain of names and ids for province, city, county, town and village, with a
 * getter and setter for each field and no checks. Every field is a String, so the whole object can
 * go through Java serialization. Any field left unset reads back as null.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class ProCityArea implements Serializable{
    /**
     * These fields have no access modifier, so other classes in this package can read or write
     * them directly without the accessors.
     */
    String TownId;
    String Town;//乡镇
    String Village;//村
    /**
     * Its accessors are getVillAgeId and setVillAgeId, with this same spelling.
     */
    String VillAgeId;
    String ProvinceId;//省id
    String CityId;//市id
    String AreaId;//县id
    String  Province;//省名
    String City;//市名
    String Area;//县名

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }

    public String getTownId() {
        return TownId;
    }

    public void setTownId(String townId) {
        TownId = townId;
    }

    public String getVillage() {
        return Village;
    }

    public void setVillage(String village) {
        Village = village;
    }

    public String getVillAgeId() {
        return VillAgeId;
    }

    public void setVillAgeId(String villAgeId) {
        VillAgeId = villAgeId;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
