/*
 * Serializable record of one crop on a field: species and type, area, planting time and method,
 * seed treatment and pelleting details, tree age, fruit brand, plant count, harvest flag and time,
 * and the ids that link it to its field and plant. Every value, including areas, counts, costs,
 * times and yes/no flags, is a String behind plain accessors. Nothing is parsed, defaulted or
 * checked, so each field is null until set. It neither extends ParamParentBean nor builds a
 * combined string.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class fieldOfCropsBean implements Serializable
{
    /**
     * 农作物表Guid
     */
    private String Id;

    /**
     * Id and FieldId are kept only as text keys; this object holds no reference to the field
     * record itself.
     */
    public String getId()
    {
        return Id;
    }


    public void setId(String value)
    {
        this.Id = value;
    }



    /**
     * 地块表Guid
     */
    private String FieldId;

    public String getFieldId()
    {
        return FieldId;
    }


    public void setFieldId(String value)
    {
        this.FieldId = value;
    }



    /**
     * 农作物物种
     */
    private String CropName;

    public String getCropName()
    {
        return CropName;
    }


    public void setCropName(String value)
    {
        this.CropName = value;
    }



    /**
     * 种类
     */
    private String CropType;

    public String getCropType()
    {
        return CropType;
    }


    public void setCropType(String value)
    {
        this.CropType = value;
    }



    /**
     * 种植面积
     */
    private String CropArea;

    /**
     * Area is text with no unit or number conversion, so arithmetic needs parsing first, and
     * Integer.parseInt or Double.parseDouble throw on null or non-numeric text.
     */
    public String getCropArea()
    {
        return CropArea;
    }


    public void setCropArea(String value)
    {
        this.CropArea = value;
    }



    /**
     * 种植时间
     */
    private String CropPlantTime;

    public String getCropPlantTime()
    {
        return CropPlantTime;
    }


    public void setCropPlantTime(String value)
    {
        this.CropPlantTime = value;
    }


    /**
     * 种植方式
     */
    private String CropPlantMethodName;

    /**
     * The planting method's name and CropPlantMethodCode are independent fields, and setting one
     * does not update the other, so a change of method should set both.
     */
    public String getCropPlantMethodName()
    {
        return CropPlantMethodName;
    }


    public void setCropPlantMethodName(String value)
    {
        this.CropPlantMethodName = value;
    }


    /**
     * 种植方式代碼
     */
    private String CropPlantMethodCode;

    public String getCropPlantMethodCode()
    {
        return CropPlantMethodCode;
    }


    public void setCropPlantMethodCode(String value)
    {
        this.CropPlantMethodCode = value;
    }



    /**
     * 種子管理
     */
    private String IsSeedManage;

    /**
     * IsSeedManage and MedicineAndMethod are not tied together: the medicine and method text can
     * be set whatever value the flag holds.
     */
    public String getIsSeedManage()
    {
        return IsSeedManage;
    }


    public void setIsSeedManage(String value)
    {
        this.IsSeedManage = value;
    }



    /**
     * 种子管理所用药剂及方法
     */
    private String MedicineAndMethod;

    public String getMedicineAndMethod()
    {
        return MedicineAndMethod;
    }


    public void setMedicineAndMethod(String value)
    {
        this.MedicineAndMethod = value;
    }



    /**
     * 树龄
     */
    private String TreeAge;

    public String getTreeAge()
    {
        return TreeAge;
    }


    public void setTreeAge(String value)
    {
        this.TreeAge = value;
    }



    /**
     * 果类品牌
     */
    private String FruitBrand;

    public String getFruitBrand()
    {
        return FruitBrand;
    }


    public void setFruitBrand(String value)
    {
        this.FruitBrand = value;
    }



    /**
     * 苗数量
     */
    private String PlantNum;

    public String getPlantNum()
    {
        return PlantNum;
    }


    public void setPlantNum(String value)
    {
        this.PlantNum = value;
    }



    /**
     * 种子包衣
     */
    private String SeedPelleting;

    /**
     * SeedPelleting, PelletingDosage, PelletingCost and IsSecondPelleting are four separate
     * strings, and dosage and cost carry no unit or currency here.
     */
    public String getSeedPelleting()
    {
        return SeedPelleting;
    }


    public void setSeedPelleting(String value)
    {
        this.SeedPelleting = value;
    }



    /**
     * 包衣剂量
     */
    private String PelletingDosage;

    public String getPelletingDosage()
    {
        return PelletingDosage;
    }


    public void setPelletingDosage(String value)
    {
        this.PelletingDosage = value;
    }



    /**
     * 种子包衣成本
     */
    private String PelletingCost;

    public String getPelletingCost()
    {
        return PelletingCost;
    }


    public void setPelletingCost(String value)
    {
        this.PelletingCost = value;
    }



    /**
     * 是否二次包衣
     */
    private String IsSecondPelleting;

    public String getIsSecondPelleting()
    {
        return IsSecondPelleting;
    }


    public void setIsSecondPelleting(String value)
    {
        this.IsSecondPelleting = value;
    }



    /**
     * 种子管理方式
     */
    private String SeedManageMethod;

    /**
     * Like the planting method, the seed management method is stored as a name here and a code in
     * SeedManageMethodCode, and no link between the two is kept.
     */
    public String getSeedManageMethod()
    {
        return SeedManageMethod;
    }


    public void setSeedManageMethod(String value)
    {
        this.SeedManageMethod = value;
    }


    /**
     * 种子管理方式代碼
     */
    private String SeedManageMethodCode;

    public String getSeedManageMethodCode()
    {
        return SeedManageMethodCode;
    }


    public void setSeedManageMethodCode(String value)
    {
        this.SeedManageMethodCode = value;
    }



    /**
     * 是否收获
     */
    private String IsGain;

    /**
     * The harvest flag and GainTime are set separately, so marking the crop as harvested does not
     * fill GainTime.
     */
    public String getIsGain()
    {
        return IsGain;
    }


    public void setIsGain(String value)
    {
        this.IsGain = value;
    }



    /**
     * 录入日期
     */
    private String CreateTime;

    /**
     * CreateTime, CropPlantTime and GainTime are plain strings whose format is whatever the setter
     * receives; no date parsing happens here.
     */
    public String getCreateTime()
    {
        return CreateTime;
    }


    public void setCreateTime(String value)
    {
        this.CreateTime = value;
    }



    /**
     * 收获时间
     */
    private String GainTime;

    public String getGainTime()
    {
        return GainTime;
    }


    public void setGainTime(String value)
    {
        this.GainTime = value;
    }



    /**
     * 位置共享状态
     */
    private String ShareCount;

    public String getShareCount()
    {
        return ShareCount;
    }


    public void setShareCount(String value)
    {
        this.ShareCount = value;
    }



    /**
     * 苗ID
     */
    private String PlantId;

    /**
     * PlantId and PlantNum are unrelated within this class, one an id and one a count, both text.
     */
    public String getPlantId()
    {
        return PlantId;
    }


    public void setPlantId(String value)
    {
        this.PlantId = value;
    }

}
