/*
 * Holds a code string and a list of AllCropInfo entries, each carrying a crop's name, portrait,
 * planting time, IsGain, GainTime, PlantId and operate flag as strings. The getters return the
 * stored values directly, with no checks.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.util.List;

public class GetAllCropInfo_result {
    private String code;
    /**
     * This field is named List, the same as the java.util type. getList returns this reference
     * itself, or null if setList was never called.
     */
    private List<AllCropInfo> List;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public java.util.List<AllCropInfo> getList() {
        return List;
    }

    public void setList(java.util.List<AllCropInfo> list) {
        List = list;
    }

    /**
     * A non-static inner class that does not implement Serializable; an entry can only be created
     * through an enclosing result object, as in result.new AllCropInfo().
     */
    public class AllCropInfo{
        private String Id;
        private String Portrait;//作物小图
        private String CropPlantTime;//作物种植时间
        private String CropName;//作物名字

        /**
         * IsGain, GainTime and IsCanOperate are text, and nothing here keeps GainTime consistent
         * with IsGain.
         */
        private String IsGain;

        private String GainTime;

        /**
         * PlantId is a separate string from Id; neither is derived from the other.
         */
        private String PlantId;
        private String IsCanOperate;//区分是否能操作

        public String getPlantId() {
            return PlantId;
        }

        public void setPlantId(String plantId) {
            PlantId = plantId;
        }

        public String getGainTime() {
            return GainTime;
        }

        public void setGainTime(String gainTime) {
            GainTime = gainTime;
        }

        public String getIsCanOperate() {
            return IsCanOperate;
        }

        public void setIsCanOperate(String isCanOperate) {
            IsCanOperate = isCanOperate;
        }

        public String getIsGain() {
            return IsGain;
        }

        public void setIsGain(String isGain) {
            IsGain = isGain;
        }

        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }
        public String getCropName() {
            return CropName;
        }
        public void setCropName(String cropName) {
            CropName = cropName;
        }
        public String getCropPlantTime() {
            return CropPlantTime;
        }
        public void setCropPlantTime(String cropPlantTime) {
            CropPlantTime = cropPlantTime;
        }
        public String getPortrait() {
            return Portrait;
        }
        public void setPortrait(String portrait) {
            Portrait = portrait;
        }
    }
}
