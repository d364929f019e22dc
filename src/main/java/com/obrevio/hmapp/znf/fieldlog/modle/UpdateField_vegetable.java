/*
 * Holds one field entry as String values: an Id and Name pair for each of Province, City, County,
 * Town and Village, plus field, soil and crop values, each with a getter and setter. Nothing links
 * one field to another, and every setter stores its argument as given, null included. getAllData
 * reads every field except MToken and joins them in name order, so its result reflects only the
 * setters called before it.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdateField_vegetable {


    /*省*/
    private String ProvinceId;
    /**
     * Each Id is set apart from its Name, and no code checks that ProvinceName matches ProvinceId
     * or that a lower level belongs to the one above it, so callers must keep every pair in step
     * themselves.
     */
    private String ProvinceName;

    /*市*/
    private String CityId;
    private String CityName;

    /*区*/
    private String CountyId;
    private String CountyName;

    /*镇*/
    private String TownId;
    private String TownName;

    /*村*/
    private String VillageId;
    private String VillageName;

    /**
     * Declared away from HowClearCropLeaf, yet getAllData places it right after that field because
     * its name sorts there.
     */
    private String HowClearCropLeafCode;

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyId() {
        return CountyId;
    }

    public void setCountyId(String countyId) {
        CountyId = countyId;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getTownId() {
        return TownId;
    }

    public void setTownId(String townId) {
        TownId = townId;
    }

    public String getTownName() {
        return TownName;
    }

    public void setTownName(String townName) {
        TownName = townName;
    }

    public String getVillageId() {
        return VillageId;
    }

    public void setVillageId(String villageId) {
        VillageId = villageId;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }



    public String getHowClearCropLeafCode() {
        return HowClearCropLeafCode;
    }

    public void setHowClearCropLeafCode(String howClearCropLeafCode) {
        HowClearCropLeafCode = howClearCropLeafCode;
    }

    /**
     * A second block of fields declared below the methods that use them; Java resolves field names
     * over the whole class body, so where a field is declared does not affect those accessors.
     */
    private String Id;
    /**
     * MToken is the one field getAllData leaves out, so setting it never changes that result.
     */
    private String MToken;
    private String MemberId;
    private String TypeCode;
    private String FieldName;
    private String FieldArea;
    private String CultivationMethodName;
    private String CultivationMethodCode;
    private String SoilTypeName;
    private String SoilTypeCode;
    private String PourMethodName;
    private String PourMethodCode;
    /**
     * Its capital T sorts ahead of lowercase o in ASCII, which is why getAllData puts it before
     * PourMethodCode.
     */
    private String PThreeYPlantCrop;
    private String TurnsCrop;
    private String IsDeepPlant;
    private String HowClearCropLeaf;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMToken() {
        return MToken;
    }

    /**
     * Parameter and field share a name, so this. is needed; without it the parameter would be
     * assigned to itself.
     */
    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getMemberId() {
        return MemberId;
    }

    /**
     * Unlike most setters here, the parameter is named exactly like the field, so the this. prefix
     * is what makes the assignment reach MemberId.
     */
    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getFieldArea() {
        return FieldArea;
    }

    public void setFieldArea(String fieldArea) {
        FieldArea = fieldArea;
    }

    public String getCultivationMethodName() {
        return CultivationMethodName;
    }

    public void setCultivationMethodName(String cultivationMethodName) {
        CultivationMethodName = cultivationMethodName;
    }

    public String getCultivationMethodCode() {
        return CultivationMethodCode;
    }

    public void setCultivationMethodCode(String cultivationMethodCode) {
        CultivationMethodCode = cultivationMethodCode;
    }

    public String getSoilTypeName() {
        return SoilTypeName;
    }

    public void setSoilTypeName(String soilTypeName) {
        SoilTypeName = soilTypeName;
    }

    public String getSoilTypeCode() {
        return SoilTypeCode;
    }

    public void setSoilTypeCode(String soilTypeCode) {
        SoilTypeCode = soilTypeCode;
    }

    public String getPourMethodName() {
        return PourMethodName;
    }

    public void setPourMethodName(String pourMethodName) {
        PourMethodName = pourMethodName;
    }

    public String getPourMethodCode() {
        return PourMethodCode;
    }

    public void setPourMethodCode(String pourMethodCode) {
        PourMethodCode = pourMethodCode;
    }

    public String getPThreeYPlantCrop() {
        return PThreeYPlantCrop;
    }

    public void setPThreeYPlantCrop(String PThreeYPlantCrop) {
        this.PThreeYPlantCrop = PThreeYPlantCrop;
    }

    public String getTurnsCrop() {
        return TurnsCrop;
    }

    public void setTurnsCrop(String turnsCrop) {
        TurnsCrop = turnsCrop;
    }

    public String getIsDeepPlant() {
        return IsDeepPlant;
    }

    public void setIsDeepPlant(String isDeepPlant) {
        IsDeepPlant = isDeepPlant;
    }

    public String getHowClearCropLeaf() {
        return HowClearCropLeaf;
    }

    public void setHowClearCropLeaf(String howClearCropLeaf) {
        HowClearCropLeaf = howClearCropLeaf;
    }

    /**
     * Concatenates 26 of the 27 fields, all but MToken, in ASCII order of name rather than
     * declaration order, so City values come before Province values. No separator is added and a
     * null field contributes the text null: an untouched object returns null 26 times, 104
     * characters, and CityId 1 with CityName 23 reads the same as CityId 12 with CityName 3.
     */
    public String getAllData() {
        return CityId+CityName+CountyId+CountyName+CultivationMethodCode+CultivationMethodName+FieldArea+FieldName+HowClearCropLeaf+ HowClearCropLeafCode+Id+IsDeepPlant+MemberId+PThreeYPlantCrop+PourMethodCode+PourMethodName+ProvinceId+ProvinceName+SoilTypeCode+SoilTypeName+TownId+TownName+TurnsCrop+TypeCode+VillageId+VillageName;
    }

}
