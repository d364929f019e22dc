/*
 * Holds the fourteen crop, planting, irrigation and fertiliser answers that match the middle block
 * of NewCheckCropBean field for field, each a String with a pass-through getter and setter. It
 * implements Serializable without a declared serialVersionUID, so any change to its fields alters
 * the derived value. Copies serialized before such a change then fail to deserialize with
 * InvalidClassException.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * 添加问诊向导2界面 的实体类
 */
public class NewCheckCropBean2 implements Serializable {
    /**
     * 种植作物名称：
     */
    private String st_cropname;
    /**
     * 种植日期
     */
    private String st_cropdate;
    /**
     * 品种名称：
     */
    private String st_cropvariety;
    /**
     * 种苗处理 / 是否药剂处理
     */
    private String st_seedtreat;
    /**
     * 是否嫁接
     */
    private String st_graft;
    /**
     * 播种方式
     */
    private String st_mode;
    /**
     * 种植土壤情况
     */
    private String st_margin;
    /**
     * 灌浆期 / 作物发育阶段  的问诊结果
     */

    private String st_stage;
    /**
     * 灌溉方式
     */
    private String st_irrigation;
    /**
     * 浇灌频率
     */
    private String st_frequency;
    /**
     * 施肥日期
     */
    private String st_fertilizedate;
    /**
     * 有机肥 /  化肥     的问诊结果
     */
    private String st_fertilizetype;
    /**
     * 复合肥 / 单质肥
     */
    private String st_fertilizeway;
    /**
     * 底肥 / 追肥
     */
    private String st_fertilizetime;

    /**
     * These accessor names repeat those in NewCheckCropBean exactly, so each value maps one to one
     * by name between the step bean and the combined bean.
     */
    public String getSt_cropname() {
        return st_cropname;
    }

    public void setSt_cropname(String st_cropname) {
        this.st_cropname = st_cropname;
    }

    /**
     * The planting date is kept as unparsed text. No format is imposed, and an empty or null
     * string is stored as is.
     */
    public String getSt_cropdate() {
        return st_cropdate;
    }

    public void setSt_cropdate(String st_cropdate) {
        this.st_cropdate = st_cropdate;
    }

    public String getSt_cropvariety() {
        return st_cropvariety;
    }

    public void setSt_cropvariety(String st_cropvariety) {
        this.st_cropvariety = st_cropvariety;
    }

    public String getSt_seedtreat() {
        return st_seedtreat;
    }

    public void setSt_seedtreat(String st_seedtreat) {
        this.st_seedtreat = st_seedtreat;
    }

    public String getSt_graft() {
        return st_graft;
    }

    public void setSt_graft(String st_graft) {
        this.st_graft = st_graft;
    }

    public String getSt_mode() {
        return st_mode;
    }

    public void setSt_mode(String st_mode) {
        this.st_mode = st_mode;
    }

    public String getSt_margin() {
        return st_margin;
    }

    public void setSt_margin(String st_margin) {
        this.st_margin = st_margin;
    }

    /**
     * st_stage, st_irrigation and st_frequency are free text. st_frequency is not a count or
     * interval type, so any arithmetic on it needs parsing first.
     */
    public String getSt_stage() {
        return st_stage;
    }

    public void setSt_stage(String st_stage) {
        this.st_stage = st_stage;
    }

    public String getSt_irrigation() {
        return st_irrigation;
    }

    public void setSt_irrigation(String st_irrigation) {
        this.st_irrigation = st_irrigation;
    }

    public String getSt_frequency() {
        return st_frequency;
    }

    public void setSt_frequency(String st_frequency) {
        this.st_frequency = st_frequency;
    }

    public String getSt_fertilizedate() {
        return st_fertilizedate;
    }

    public void setSt_fertilizedate(String st_fertilizedate) {
        this.st_fertilizedate = st_fertilizedate;
    }

    /**
     * The three fertiliser answers are set independently, and none of the setters clears or
     * adjusts the others.
     */
    public String getSt_fertilizetype() {
        return st_fertilizetype;
    }

    public void setSt_fertilizetype(String st_fertilizetype) {
        this.st_fertilizetype = st_fertilizetype;
    }

    public String getSt_fertilizeway() {
        return st_fertilizeway;
    }

    public void setSt_fertilizeway(String st_fertilizeway) {
        this.st_fertilizeway = st_fertilizeway;
    }

    public String getSt_fertilizetime() {
        return st_fertilizetime;
    }

    public void setSt_fertilizetime(String st_fertilizetime) {
        this.st_fertilizetime = st_fertilizetime;
    }
}
