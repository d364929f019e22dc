/*
 * Holds one field record with the same property names as FieldBean: location from province to
 * village, crop, cultivation, soil and irrigation codes with names, portrait URLs, and a list of
 * carousel image entries. Unlike FieldBean it is not Serializable, and no setter normalizes input,
 * so null or empty strings are stored and returned exactly as given. Data passes only through the
 * getters and setters, with no validation or derived state.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.util.List;

/**
 * Because the class does not implement Serializable, writing an instance with ObjectOutputStream
 * throws NotSerializableException.
 */
public class FieldItem {
    
    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this item's
     * images.
     */
    public List<FieldCarouselImagesList> getFieldCarouselImagesList() {
        return FieldCarouselImagesList;
    }
    
    /**
     * Keeps the caller's reference, null included, with no defensive copy.
     */
    public void setFieldCarouselImagesList(List<FieldCarouselImagesList> lstData) {
        FieldCarouselImagesList = lstData;
    }
    
    /**
     * This is a non-static inner class. An entry can only be created through an enclosing item, as
     * item.new FieldCarouselImagesList(), and holds a reference to it. It is a distinct type from
     * FieldBean.FieldCarouselImagesList, so a list of one cannot be assigned where the other is
     * expected.
     */
    public class FieldCarouselImagesList {
        public String getFieldId() {
            return FieldId;
        }
        
        public void setFieldId(String s) {
            FieldId = s;
        }
        
        /**
         * Each entry field is declared after its accessors and starts as null.
         */
        private String FieldId;
        
        public String getId() {
            return Id;
        }
        
        public void setId(String s) {
            Id = s;
        }
        
        private String Id;
        
        public String getImageUrl() {
            return ImageUrl;
        }
        
        public void setImageUrl(String s) {
            ImageUrl = s;
        }
        
        private String ImageUrl;
        
        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }
        
        public void setThumbnailUrl(String s) {
            ThumbnailUrl = s;
        }
        
        private String ThumbnailUrl;
    }
    
    /**
     * Shares its name with the nested type. In the accessors above, the bare name resolves to this
     * field.
     */
    private List<FieldCarouselImagesList> FieldCarouselImagesList;
    
    public String getIsCanOperate() {
        return IsCanOperate;
    }
    
    public void setIsCanOperate(String s) {
        IsCanOperate = s;
    }
    
    /**
     * Kept as a string rather than a boolean; any interpretation of its values happens in callers.
     */
    private String IsCanOperate;
    
    public String getProvinceName() {
        return ProvinceName;
    }
    
    public void setProvinceName(String s) {
        ProvinceName = s;
    }
    
    private String ProvinceName;
    
    public String getProvinceId() {
        return ProvinceId;
    }
    
    public void setProvinceId(String s) {
        ProvinceId = s;
    }
    
    private String ProvinceId;
    
    public String getCityName() {
        return CityName;
    }
    
    public void setCityName(String s) {
        CityName = s;
    }
    
    private String CityName;
    
    public String getCityId() {
        return CityId;
    }
    
    public void setCityId(String s) {
        CityId = s;
    }
    
    private String CityId;
    
    public String getCountyName() {
        return CountyName;
    }
    
    public void setCountyName(String s) {
        CountyName = s;
    }
    
    private String CountyName;
    
    public String getCountyId() {
        return CountyId;
    }
    
    public void setCountyId(String s) {
        CountyId = s;
    }
    
    private String CountyId;
    
    public String getTownName() {
        return TownName;
    }
    
    public void setTownName(String s) {
        TownName = s;
    }
    
    private String TownName;
    
    public String getTownId() {
        return TownId;
    }
    
    public void setTownId(String s) {
        TownId = s;
    }
    
    private String TownId;
    
    public String getVillageName() {
        return VillageName;
    }
    
    public void setVillageName(String s) {
        VillageName = s;
    }
    
    private String VillageName;
    
    public String getVillageId() {
        return VillageId;
    }
    
    public void setVillageId(String s) {
        VillageId = s;
    }
    
    private String VillageId;
    
    public String getCropId() {
        return CropId;
    }
    
    public void setCropId(String s) {
        CropId = s;
    }
    
    private String CropId;
    
    public String getCreateTime() {
        return CreateTime;
    }
    
    public void setCreateTime(String s) {
        CreateTime = s;
    }
    
    private String CreateTime;
    
    public String getCultivationMethodCode() {
        return CultivationMethodCode;
    }
    
    public void setCultivationMethodCode(String s) {
        CultivationMethodCode = s;
    }
    
    private String CultivationMethodCode;
    
    public String getCultivationMethodName() {
        return CultivationMethodName;
    }
    
    public void setCultivationMethodName(String s) {
        // Stores null unchanged. FieldBean's setter of the same name turns null or "" into "", so
        // copying values from an item into a FieldBean through setters can change null to an empty
        // string.
        CultivationMethodName = s;
    }
    
    private String CultivationMethodName;
    
    public String getFieldArea() {
        return FieldArea;
    }
    
    public void setFieldArea(String s) {
        // Area stays text: "12.5", "" or null is stored as is and never parsed here.
        FieldArea = s;
    }
    
    private String FieldArea;
    
    public String getFieldName() {
        return FieldName;
    }
    
    public void setFieldName(String s) {
        FieldName = s;
    }
    
    private String FieldName;
    
    public String getHowClearCropLeaf() {
        return HowClearCropLeaf;
    }
    
    public void setHowClearCropLeaf(String s) {
        HowClearCropLeaf = s;
    }
    
    private String HowClearCropLeaf;
    
    public String getId() {
        return Id;
    }
    
    public void setId(String s) {
        Id = s;
    }
    
    private String Id;
    
    public String getIsDeepPlant() {
        return IsDeepPlant;
    }
    
    public void setIsDeepPlant(String s) {
        IsDeepPlant = s;
    }
    
    private String IsDeepPlant;
    
    public String getMemberId() {
        return MemberId;
    }
    
    public void setMemberId(String s) {
        MemberId = s;
    }
    
    private String MemberId;
    
    public String getPortraitThumbnailUrl() {
        return PortraitThumbnailUrl;
    }
    
    public void setPortraitThumbnailUrl(String s) {
        // Thumbnail and full portrait URLs are independent; setting one never fills in the other.
        PortraitThumbnailUrl = s;
    }
    
    private String PortraitThumbnailUrl;
    
    public String getPortraitUrl() {
        return PortraitUrl;
    }
    
    public void setPortraitUrl(String s) {
        PortraitUrl = s;
    }
    
    private String PortraitUrl;
    
    public String getPourMethodCode() {
        return PourMethodCode;
    }
    
    public void setPourMethodCode(String s) {
        // Code and name for the pour method are set separately, so nothing keeps them consistent
        // with each other.
        PourMethodCode = s;
    }
    
    private String PourMethodCode;
    
    public String getPourMethodName() {
        return PourMethodName;
    }
    
    public void setPourMethodName(String s) {
        PourMethodName = s;
    }
    
    private String PourMethodName;
    
    public String getPThreeYPlantCrop() {
        return PThreeYPlantCrop;
    }
    
    public void setPThreeYPlantCrop(String s) {
        PThreeYPlantCrop = s;
    }
    
    private String PThreeYPlantCrop;
    
    public String getSoilTypeCode() {
        return SoilTypeCode;
    }
    
    public void setSoilTypeCode(String s) {
        SoilTypeCode = s;
    }
    
    private String SoilTypeCode;
    
    public String getSoilTypeName() {
        return SoilTypeName;
    }
    
    public void setSoilTypeName(String s) {
        SoilTypeName = s;
    }
    
    private String SoilTypeName;
    
    public String getTurnsCrop() {
        return TurnsCrop;
    }
    
    public void setTurnsCrop(String s) {
        TurnsCrop = s;
    }
    
    private String TurnsCrop;
    
    public String getTypeCode() {
        return TypeCode;
    }
    
    public void setTypeCode(String s) {
        // As with every setter in this class, null is kept, so getTypeCode returns null until a
        // value is set.
        TypeCode = s;
    }
    
    private String TypeCode;
}
