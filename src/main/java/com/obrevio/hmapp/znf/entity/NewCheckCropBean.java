/*
 * Gathers in one object the same thirty-two String fields that NewCheckCropBean1,
 * NewCheckCropBean2 and NewCheckCropBean3 split into eight, fourteen and ten, in that order and
 * with identical names. Because the accessor names match, a value read from a step bean's getter
 * can go straight into the setter of the same name here. Every accessor is a direct read or write
 * with no checks, so null, empty or malformed text is stored exactly as given. Unlike the three
 * step beans, this class does not implement Serializable.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 新增问诊界面使用到的实体类
 */
public class NewCheckCropBean {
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
     * Area, like every other value here, is plain text. Nothing parses it as a number or fixes a
     * unit, so a caller that needs arithmetic must convert it and handle a null or unparsable
     * value.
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

    /**
     * The existing field comments list the choices offered, but this setter and the others accept
     * any String. Only the calling code keeps values within those choices.
     */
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

    /**
     * The pH value is stored as text, for example a range. No numeric bounds are checked, so an
     * out-of-range or reversed range is kept unchanged.
     */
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

    /**
     * Yes/no answers such as this one and st_graft are Strings rather than booleans. Their true
     * and false spellings are whatever the caller stores, so readers must compare against the same
     * spellings.
     */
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

    /**
     * Each getter returns exactly the last value passed to its setter, or null if the setter was
     * never called. There is no default or fallback value.
     */
    public String getSt_cropname() {
        return st_cropname;
    }

    public void setSt_cropname(String st_cropname) {
        this.st_cropname = st_cropname;
    }

    /**
     * Dates such as this one, st_fertilizedate and st_firstdate are Strings with no format
     * enforced here. Comparing or sorting them depends on the format the caller used when setting
     * them.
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
     * st_fertilizetype, st_fertilizeway and st_fertilizetime each hold a separate answer. Setting
     * one leaves the other two untouched, so a partly filled fertiliser section is possible and
     * readers should expect nulls among them.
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

    public String getSt_firstdate() {
        return st_firstdate;
    }

    public void setSt_firstdate(String st_firstdate) {
        this.st_firstdate = st_firstdate;
    }

    /**
     * The four state fields at the end, st_junstate through st_tiaostate, are independent Strings.
     * None is derived from another or from the damage fields above.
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

    /**
     * Like every setter here, this one overwrites the previous value without comparing it, so
     * calling it twice with the same value changes nothing further.
     */
    public void setSt_tiaostate(String st_tiaostate) {
        this.st_tiaostate = st_tiaostate;
    }
}
