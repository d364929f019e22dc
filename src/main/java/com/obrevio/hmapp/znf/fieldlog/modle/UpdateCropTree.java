/*
 * Collects the values for changing a tree crop as strings, with the member id and token, and
 * getAllData joins every field except MToken. Because the class is Serializable, its field names
 * and types form its serialized shape.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

/* 修改树类作物的数据类 */
public class UpdateCropTree  implements Serializable {

    // 作物种植记录id
    private String Id;

    // 记录表id
    private String PlantId;

    public String getPlantId() {
        return PlantId;
    }

    public void setPlantId(String plantId) {
        PlantId = plantId;
    }

    // 作物名称
    private String CropName;

    // 品种字典表code
    private String CropType;

    // 作物面积
    private String CropArea;

    // 树龄
    private String TreeAge;

    // 品牌
    private String FruitBrand;

    // 栽培时间
    private String CropPlantTime;

    /**
     * The MemberId and MToken accessors sit above their field declarations, and MToken is not part
     * of getAllData.
     */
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

    //用户id
    private String MemberId;

    //token
    private String MToken;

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

    public String getCropType() {
        return CropType;
    }

    public void setCropType(String cropType) {
        CropType = cropType;
    }

    public String getCropArea() {
        return CropArea;
    }

    public void setCropArea(String cropArea) {
        CropArea = cropArea;
    }

    /**
     * TreeAge is text with no numeric check, so callers must parse it themselves.
     */
    public String getTreeAge() {
        return TreeAge;
    }

    public void setTreeAge(String treeAge) {
        TreeAge = treeAge;
    }

    public String getFruitBrand() {
        return FruitBrand;
    }

    public void setFruitBrand(String fruitBrand) {
        FruitBrand = fruitBrand;
    }

    public String getCropPlantTime() {
        return CropPlantTime;
    }

    public void setCropPlantTime(String cropPlantTime) {
        CropPlantTime = cropPlantTime;
    }

    /**
     * Joins the nine fields other than MToken, in alphabetical order of field name, with no
     * separators; e.g. CropArea "3" and TreeAge "5" with the rest null give "3", then seven "null"
     * texts, then "5".
     */
    public String getAllData() {
        String data = CropArea + CropName + CropPlantTime + CropType + FruitBrand + Id + MemberId + PlantId + TreeAge;
        return data;
    }
}
