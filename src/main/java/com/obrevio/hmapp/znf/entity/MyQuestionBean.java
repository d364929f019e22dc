/*
 * Holds one question record as a plain mutable bean: each private field is read and written only
 * through its public getter and setter, and no method checks, converts or derives anything. Every
 * value except the follow flag and the image list is a String, including times, counts and flags
 * such as IsShielding, so callers parse them themselves. Unset String and list fields read as
 * null, and the boolean reads as false.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * The class does not implement Serializable, unlike the entity beans beside it, so an instance
 * cannot be passed where Java object serialization is required unless that declaration changes.
 */
public class MyQuestionBean {

    private String Address;

    private String BriefSummary;

    private String Content;

    private String CreateTime;

    private String DisposeTime;

    private String ForumTopicsTypeCode;

    private String ID;

    private String IsShielding;

    private String MemberID;

    private String MemberName;

    private String MemberTypeCode;

    private String MemberTypeName;

    private String StatusCode;

    private String SysUserID;

    private String SysUserName;

    private String XAddress;

    private String YAddress;

    private String ThumbnailPortrait;

    private boolean IsFollow;

    private String AnswerNumber;

    private ArrayList<CropsCheckCasesImageBean> CropsCheckCasesImage;

    private String ShowLabel;

    /**
     * code is the only field named in lower case, so under JavaBean naming getCode and setCode
     * expose the property code, with the same spelling as the field.
     */
    private String code;
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getBriefSummary() {
        return BriefSummary;
    }

    public void setBriefSummary(String value) {
        this.BriefSummary = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    public String getDisposeTime() {
        return DisposeTime;
    }

    public void setDisposeTime(String value) {
        this.DisposeTime = value;
    }

    public String getForumTopicsTypeCode() {
        return ForumTopicsTypeCode;
    }

    public void setForumTopicsTypeCode(String value) {
        this.ForumTopicsTypeCode = value;
    }

    /**
     * Under JavaBean naming getID yields the property name ID, because a name whose first two
     * letters are capitals keeps its case, while getAddress yields address and getXAddress yields
     * XAddress. Code that binds by accessor sees these forms, not the field spellings.
     */
    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getIsShielding() {
        return IsShielding;
    }

    public void setIsShielding(String value) {
        this.IsShielding = value;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String value) {
        this.MemberID = value;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String value) {
        this.MemberName = value;
    }

    public String getMemberTypeCode() {
        return MemberTypeCode;
    }

    public void setMemberTypeCode(String value) {
        this.MemberTypeCode = value;
    }

    public String getMemberTypeName() {
        return MemberTypeName;
    }

    public void setMemberTypeName(String value) {
        this.MemberTypeName = value;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String value) {
        this.StatusCode = value;
    }

    public String getSysUserID() {
        return SysUserID;
    }

    public void setSysUserID(String value) {
        this.SysUserID = value;
    }

    public String getSysUserName() {
        return SysUserName;
    }

    public void setSysUserName(String value) {
        this.SysUserName = value;
    }

    public String getXAddress() {
        return XAddress;
    }

    public void setXAddress(String value) {
        this.XAddress = value;
    }

    public String getYAddress() {
        return YAddress;
    }

    public void setYAddress(String value) {
        this.YAddress = value;
    }

    public String getThumbnailPortrait() {
        return ThumbnailPortrait;
    }

    public void setThumbnailPortrait(String value) {
        this.ThumbnailPortrait = value;
    }

    /**
     * The accessors are named isFollow and setFollow, so under JavaBean naming they expose a
     * boolean property called follow, while the field is IsFollow. Tools that bind by field name
     * and tools that bind by accessor therefore see different names for the same value.
     */
    public boolean isFollow() {
        return IsFollow;
    }

    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    /**
     * AnswerNumber is text, not an int. A caller that needs a count must parse it and handle null
     * or non-numeric content.
     */
    public String getAnswerNumber() {
        return AnswerNumber;
    }

    public void setAnswerNumber(String value) {
        this.AnswerNumber = value;
    }

    /**
     * The setter stores the given list itself and the getter returns that same list, with no copy.
     * Adding to or removing from a returned list changes this bean, and the list stays null until
     * a setter call supplies one.
     */
    public ArrayList<CropsCheckCasesImageBean> getCropsCheckCasesImage() {
        return CropsCheckCasesImage;
    }

    public void setCropsCheckCasesImage(ArrayList<CropsCheckCasesImageBean> cropsCheckCasesImage) {
        CropsCheckCasesImage = cropsCheckCasesImage;
    }

    public String getShowLabel() {
        return ShowLabel;
    }

    public void setShowLabel(String showLabel) {
        ShowLabel = showLabel;
    }
}
