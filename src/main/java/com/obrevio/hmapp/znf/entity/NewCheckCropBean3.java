/*
 * Holds the ten damage and observation answers that match the last ten fields of NewCheckCropBean,
 * stored as Strings through plain accessors with no checks. It is Serializable with a
 * runtime-derived serialVersionUID, so changing its fields makes older serialized copies fail to
 * load.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * 添加问诊向导3界面 的实体类
 */
public class NewCheckCropBean3 implements Serializable {
    /**
     * 受害部位：
     */
    private String st_affectedarea;
    /**
     * 受害症状：
     */
    private String st_affectedtype;
    /**
     * 受害程度：
     */
    private String st_affectedextent;
    /**
     * 是否使用农药 以及使用何种农药
     */
    private String st_affectedhis;
    /**
     * 田的位置情况：
     */
    private String st_affectedpart;
    /**
     * 首次发现日期
     */
    private String st_firstdate;
    /**
     * 菌态   的问诊结果
     */
    private String st_junstate;
    /**
     * 虫态   的问诊结果
     */
    private String st_chongstate;
    /**
     * 草态
     */
    private String st_caostate;
    /**
     * 条态
     */
    private String st_tiaostate;

    /**
     * The names are identical to the matching accessors in NewCheckCropBean, which lets values
     * move between the two beans by name.
     */
    public String getSt_affectedarea() {
        return st_affectedarea;
    }

    public void setSt_affectedarea(String st_affectedarea) {
        this.st_affectedarea = st_affectedarea;
    }

    public String getSt_affectedtype() {
        return st_affectedtype;
    }

    public void setSt_affectedtype(String st_affectedtype) {
        this.st_affectedtype = st_affectedtype;
    }

    public String getSt_affectedextent() {
        return st_affectedextent;
    }

    public void setSt_affectedextent(String st_affectedextent) {
        this.st_affectedextent = st_affectedextent;
    }

    public String getSt_affectedhis() {
        return st_affectedhis;
    }

    public void setSt_affectedhis(String st_affectedhis) {
        this.st_affectedhis = st_affectedhis;
    }

    public String getSt_affectedpart() {
        return st_affectedpart;
    }

    public void setSt_affectedpart(String st_affectedpart) {
        this.st_affectedpart = st_affectedpart;
    }

    /**
     * The first-seen date is a String with no enforced format. Ordering it against st_cropdate or
     * other dates requires knowing the format the caller used.
     */
    public String getSt_firstdate() {
        return st_firstdate;
    }

    public void setSt_firstdate(String st_firstdate) {
        this.st_firstdate = st_firstdate;
    }

    /**
     * The four state fields are separate Strings that are each set on their own. None is computed
     * from the damage fields above.
     */
    public String getSt_junstate() {
        return st_junstate;
    }

    public void setSt_junstate(String st_junstate) {
        this.st_junstate = st_junstate;
    }

    public String getSt_chongstate() {
        return st_chongstate;
    }

    public void setSt_chongstate(String st_chongstate) {
        this.st_chongstate = st_chongstate;
    }

    public String getSt_caostate() {
        return st_caostate;
    }

    public void setSt_caostate(String st_caostate) {
        this.st_caostate = st_caostate;
    }

    public String getSt_tiaostate() {
        return st_tiaostate;
    }

    public void setSt_tiaostate(String st_tiaostate) {
        this.st_tiaostate = st_tiaostate;
    }
}
