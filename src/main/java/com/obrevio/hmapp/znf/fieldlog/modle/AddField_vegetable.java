/*
 * String-only record for a vegetable field: its place from province down to village, its name and
 * area, and several choices stored as name and code pairs, plus member and token values. Each
 * field has a plain getter and setter, and getAllData builds the one derived string from all
 * fields except MToken. Unlike some other model classes in this package, the class does not
 * implement Serializable, and nothing here checks that an id matches its name or a code matches
 * its label.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class AddField_vegetable {
    /**
     * Each place level is stored as an id and a name in separate fields, and each setter updates
     * only its own field, so changing a level means calling both setters.
     */
    private String ProvinceId;
    private String ProvinceName;
    private String CityId;
    private String CityName;
    private String CountyId;
    private String CountyName;
    private String TownId;
    private String TownName;
    private String VillageId;
    private String VillageName;
    /**
     * HowClearCropLeaf is declared here, while its code partner HowClearCropLeafCode is declared
     * last; getAllData puts them side by side because it sorts by name.
     */
    private String HowClearCropLeaf;
    /**
     * MToken is the one field that getAllData leaves out.
     */
    private String MToken;
    private String TypeCode;
    private String FieldName;
    private String FieldArea;
    /**
     * Cultivation method, soil type and pour method are each kept as a Name and Code pair, set
     * independently of each other.
     */
    private String CultivationMethodName;
    private String CultivationMethodCode;
    private String SoilTypeName;
    private String SoilTypeCode;
    private String PourMethodName;
    private String PourMethodCode;
    private String PThreeYPlantCrop;
    private String TurnsCrop;
    private String IsDeepPlant;
    private String MemberId;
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

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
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

    /**
     * The parameter has the same name as the field, so the this. prefix is needed; without it, the
     * assignment would set the parameter to itself and the field would stay unchanged.
     */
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
     * Joins twenty-five fields with no separators, in case-sensitive ordinal name order, which is
     * why PThreeYPlantCrop comes before PourMethodCode: capital T sorts ahead of lowercase o.
     * Unset fields add the text null, and neighbouring values can run together, so a CityId of
     * "ab" with a CityName of "c" reads the same as "a" with "bc".
     */
    public String getAllData() {
        return CityId + CityName + CountyId + CountyName + CultivationMethodCode + CultivationMethodName + FieldArea + FieldName + HowClearCropLeaf + HowClearCropLeafCode + IsDeepPlant + MemberId + PThreeYPlantCrop + PourMethodCode + PourMethodName + ProvinceId + ProvinceName + SoilTypeCode + SoilTypeName + TownId + TownName + TurnsCrop + TypeCode + VillageId + VillageName;
    }
}
