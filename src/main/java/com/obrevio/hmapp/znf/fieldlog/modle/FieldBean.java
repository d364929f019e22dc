/*
 * Holds one field record as a serializable set of string properties: location from province down
 * to village, crop and cultivation details, soil and irrigation codes with their display names,
 * portrait image URLs, and a list of carousel image entries. Values move in and out only through
 * getters and setters, and there is no validation or cross-field logic. Several of the detail
 * setters turn null or empty input into an empty string, so their getters return "" rather than
 * null once set. The location, id, time, member, portrait URL and type code setters store their
 * input unchanged.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a record writes the carousel list and its entries as one object graph. That only
 * succeeds when the List implementation the caller supplies is itself serializable.
 */
public class FieldBean implements Serializable {
    /**
     * The field shares its name with the nested type. In expressions such as the getter's return,
     * Java resolves the bare name to this field; in type positions it names the class.
     */
    private List<FieldCarouselImagesList> FieldCarouselImagesList;
    
    public List<FieldCarouselImagesList> getFieldCarouselImagesList() {
        return FieldCarouselImagesList;
    }
    
    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getFieldCarouselImagesList. Null is kept as null.
     */
    public void setFieldCarouselImagesList(List<FieldCarouselImagesList> lstData) {
        FieldCarouselImagesList = lstData;
    }
    
    /**
     * This is a non-static inner class. An entry can only be created through an enclosing record,
     * as bean.new FieldCarouselImagesList(), and it keeps an implicit reference to that record, so
     * serializing an entry also writes its FieldBean.
     */
    public class FieldCarouselImagesList implements Serializable {
        /**
         * The ids and URLs are plain strings with no checks; an entry's setters store null as
         * given.
         */
        private String FieldId;

        
        public String getFieldId() {
            return FieldId;
        }

        
        public void setFieldId(String s) {
            FieldId = s;
        }

        private String Id;

        
        public String getId() {
            return Id;
        }

        
        public void setId(String s) {
            Id = s;
        }

        private String ImageUrl;

        
        public String getImageUrl() {
            return ImageUrl;
        }

        
        public void setImageUrl(String s) {
            ImageUrl = s;
        }

        private String ThumbnailUrl;

        
        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        
        public void setThumbnailUrl(String s) {
            ThumbnailUrl = s;
        }
    }
    
    /**
     * Kept as a string rather than a boolean, and stored without normalization, so any reading of
     * its values happens in callers.
     */
    private String IsCanOperate;
    private String ProvinceId;
    
    public String getIsCanOperate() {
        return IsCanOperate;
    }
    
    public void setIsCanOperate(String s) {
        IsCanOperate = s;
    }
    
    public String getProvinceId() {
        return ProvinceId;
    }
    
    public void setProvinceId(String s) {
        ProvinceId = s;
    }
    
    public String getProvinceName() {
        return ProvinceName;
    }
    
    public void setProvinceName(String s) {
        ProvinceName = s;
    }
    
    /**
     * Fields here are declared after the accessors that use them, which Java allows for instance
     * fields. Each starts as null.
     */
    private String ProvinceName;
    private String CityId;
    
    public String getCityId() {
        return CityId;
    }
    
    public void setCityId(String s) {
        CityId = s;
    }
    
    public String getCityName() {
        return CityName;
    }
    
    public void setCityName(String s) {
        CityName = s;
    }
    
    private String CityName;
    private String CountyId;
    
    public String getCountyId() {
        return CountyId;
    }
    
    public void setCountyId(String s) {
        CountyId = s;
    }
    
    public String getCountyName() {
        return CountyName;
    }
    
    public void setCountyName(String s) {
        CountyName = s;
    }
    
    private String CountyName;
    private String TownId;
    
    public String getTownId() {
        return TownId;
    }
    
    public void setTownId(String s) {
        TownId = s;
    }
    
    public String getTownName() {
        return TownName;
    }
    
    public void setTownName(String s) {
        TownName = s;
    }
    
    private String TownName;
    private String VillageId;
    
    public String getVillageId() {
        return VillageId;
    }
    
    public void setVillageId(String s) {
        VillageId = s;
    }
    
    public String getVillageName() {
        return VillageName;
    }
    
    public void setVillageName(String s) {
        VillageName = s;
    }
    
    private String VillageName;
    private String CropId;
    
    public String getCropId() {
        return CropId;
    }
    
    public void setCropId(String s) {
        CropId = s;
    }
    
    public String getCreateTime() {
        return CreateTime;
    }
    
    public void setCreateTime(String s) {
        CreateTime = s;
    }
    
    private String CreateTime;
    private String CultivationMethodCode;
    
    public String getCultivationMethodCode() {
        return CultivationMethodCode;
    }
    
    public void setCultivationMethodCode(String s) {
        CultivationMethodCode = s;
    }
    
    public String getCultivationMethodName() {
        return CultivationMethodName;
    }
    
    public void setCultivationMethodName(String s) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so
        // setCultivationMethodName(null) and setCultivationMethodName("") both store "". A string
        // of spaces is not empty and is stored as given.
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        CultivationMethodName = s;
    }
    
    private String CultivationMethodName;
    private String FieldArea;
    
    public String getFieldArea() {
        return FieldArea;
    }
    
    public void setFieldArea(String s) {
        // Area stays text and is never parsed here: "12.5" is stored as is, and null becomes "". A
        // getter returns "" after this setter has run with null, but still returns null if the
        // setter was never called.
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        FieldArea = s;
    }
    
    private String FieldName;
    
    public String getFieldName() {
        return FieldName;
    }
    
    public void setFieldName(String s) {
        FieldName = s;
    }
    
    private String HowClearCropLeaf;
    
    public String getHowClearCropLeaf() {
        return HowClearCropLeaf;
    }
    
    public void setHowClearCropLeaf(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        HowClearCropLeaf = s;
    }
    
    private String Id;
    
    public String getId() {
        return Id;
    }
    
    /**
     * The record id setter keeps null, unlike the normalizing detail setters around it.
     */
    public void setId(String s) {
        Id = s;
    }
    
    private String IsDeepPlant;
    
    public String getIsDeepPlant() {
        return IsDeepPlant;
    }
    
    public void setIsDeepPlant(String s) {
        // Same null-or-empty rule as above: the flag ends up either as the caller's non-empty text
        // or as "".
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        IsDeepPlant = s;
    }
    
    private String MemberId;
    
    public String getMemberId() {
        return MemberId;
    }
    
    public void setMemberId(String s) {
        MemberId = s;
    }
    
    private String PortraitThumbnailUrl;
    
    public String getPortraitThumbnailUrl() {
        return PortraitThumbnailUrl;
    }
    
    /**
     * The thumbnail URL is normalized while setPortraitUrl stores its input unchanged. After both
     * run with null, getPortraitThumbnailUrl returns "" and getPortraitUrl returns null.
     */
    public void setPortraitThumbnailUrl(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        PortraitThumbnailUrl = s;
    }
    
    private String PortraitUrl;
    
    public String getPortraitUrl() {
        return PortraitUrl;
    }
    
    public void setPortraitUrl(String s) {
        PortraitUrl = s;
    }
    
    private String PourMethodCode;
    
    public String getPourMethodCode() {
        return PourMethodCode;
    }
    
    /**
     * Both the code and the name of the pour method are normalized, whereas for the cultivation
     * method only the name is, so setCultivationMethodCode(null) still leaves null.
     */
    public void setPourMethodCode(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        PourMethodCode = s;
    }
    
    private String PourMethodName;
    
    public String getPourMethodName() {
        return PourMethodName;
    }
    
    public void setPourMethodName(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        PourMethodName = s;
    }
    
    private String PThreeYPlantCrop;
    
    public String getPThreeYPlantCrop() {
        return PThreeYPlantCrop;
    }
    
    public void setPThreeYPlantCrop(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        PThreeYPlantCrop = s;
    }
    
    private String SoilTypeCode;
    
    public String getSoilTypeCode() {
        return SoilTypeCode;
    }
    
    /**
     * Soil code and soil name are normalized separately. A code of "" with a non-empty name, or
     * the reverse, is stored without complaint.
     */
    public void setSoilTypeCode(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        SoilTypeCode = s;
    }
    
    private String SoilTypeName;
    
    public String getSoilTypeName() {
        return SoilTypeName;
    }
    
    public void setSoilTypeName(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        SoilTypeName = s;
    }
    
    private String TurnsCrop;
    
    public String getTurnsCrop() {
        return TurnsCrop;
    }
    
    public void setTurnsCrop(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        TurnsCrop = s;
    }
    
    private String TypeCode;
    
    public String getTypeCode() {
        return TypeCode;
    }
    
    /**
     * TypeCode is stored as given, null included, so readers of getTypeCode must handle null.
     */
    public void setTypeCode(String s) {
        TypeCode = s;
    }
}
