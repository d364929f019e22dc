/*
 * Holds one question list entry: author details, content, creation time, an answer count, a follow
 * flag and a list of attached images, each with a plain getter and setter. QuestionListAlreadyBean
 * declares the same fields and accessors. The two share no type, so moving an entry from one to
 * the other means copying it field by field.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/*
 * 未回复 问题列表里的
 * */
public class QuestionListStayBean {
    private String Address;
    private String Content;
    private String CreateTime;
    private String ID;
    private String MemberName;
    private String MemberTypeCode;//类型编码
    private String MemberTypeName;
    private String ThumbnailPortrait;
    /**
     * The accessors are isFollow and setFollow, so JavaBeans introspection names this property
     * follow, not IsFollow. A value that is never set reads as false.
     */
    private boolean IsFollow;
    /**
     * The count is text, so arithmetic or sorting needs parsing first. For example, "3" through
     * Integer.parseInt gives 3, while a null makes parseInt throw NumberFormatException.
     */
    private String AnswerNumber;//回答数量
    private String code;
    private ArrayList<CropsCheckCasesImageBean> CropsCheckCasesImage;//图片集合
    private String ShowLabel;//显示标签

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberTypeCode() {
        return MemberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        MemberTypeCode = memberTypeCode;
    }

    public String getMemberTypeName() {
        return MemberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        MemberTypeName = memberTypeName;
    }

    public String getThumbnailPortrait() {
        return ThumbnailPortrait;
    }

    public void setThumbnailPortrait(String thumbnailPortrait) {
        ThumbnailPortrait = thumbnailPortrait;
    }

    public boolean isFollow() {
        return IsFollow;
    }

    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    public String getAnswerNumber() {
        return AnswerNumber;
    }

    public void setAnswerNumber(String answerNumber) {
        AnswerNumber = answerNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this bean. It is null
     * until set.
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
