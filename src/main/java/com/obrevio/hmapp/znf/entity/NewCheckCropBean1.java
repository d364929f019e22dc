/*
 * Holds the eight field-and-soil answers that match the first eight fields of NewCheckCropBean,
 * each a String with a plain getter and setter and no validation. It implements Serializable
 * without declaring a serialVersionUID, so the runtime derives one from the class shape. Adding,
 * removing or renaming a field changes that value, and previously serialized copies then fail to
 * load with InvalidClassException.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * 添加问诊向导一界面 的实体类
 */
public class NewCheckCropBean1 implements Serializable {
    /**
     * 地块面积
     */
    private String st_fieldarea;
    /**
     * 地块位置
     */
    private String st_fieldlocation;
    /**
     * 地块类型:水田/旱地/菜地/自留地
     */
    private String st_fieldtype;
    /**
     * 土质: 特黏/沙质/软
     */
    private String st_fieldtexture;
    /**
     * PH范围：
     */
    private String st_areaph;
    /**
     * 历史上是否发生过该病虫害
     */
    private String st_historycrops;
    /**
     * 是否深耕
     */
    private String st_isdeepplough;
    /**
     * 田间清理情况：是否焚烧
     */
    private String st_dealway;

    /**
     * The accessor names are identical to those in NewCheckCropBean, so values can move between
     * the two classes by name. Keeping the names aligned keeps that mapping possible.
     */
    public String getSt_fieldarea() {
        return st_fieldarea;
    }

    public void setSt_fieldarea(String st_fieldarea) {
        this.st_fieldarea = st_fieldarea;
    }

    public String getSt_fieldlocation() {
        return st_fieldlocation;
    }

    public void setSt_fieldlocation(String st_fieldlocation) {
        this.st_fieldlocation = st_fieldlocation;
    }

    public String getSt_fieldtype() {
        return st_fieldtype;
    }

    public void setSt_fieldtype(String st_fieldtype) {
        this.st_fieldtype = st_fieldtype;
    }

    public String getSt_fieldtexture() {
        return st_fieldtexture;
    }

    public void setSt_fieldtexture(String st_fieldtexture) {
        this.st_fieldtexture = st_fieldtexture;
    }

    public String getSt_areaph() {
        return st_areaph;
    }

    public void setSt_areaph(String st_areaph) {
        this.st_areaph = st_areaph;
    }

    public String getSt_historycrops() {
        return st_historycrops;
    }

    public void setSt_historycrops(String st_historycrops) {
        this.st_historycrops = st_historycrops;
    }

    public String getSt_isdeepplough() {
        return st_isdeepplough;
    }

    public void setSt_isdeepplough(String st_isdeepplough) {
        this.st_isdeepplough = st_isdeepplough;
    }

    public String getSt_dealway() {
        return st_dealway;
    }

    public void setSt_dealway(String st_dealway) {
        this.st_dealway = st_dealway;
    }
}
