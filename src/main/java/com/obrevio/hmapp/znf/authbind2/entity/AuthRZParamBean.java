/*
 * Adds member, submit type, name, client code, dealer, picture and ID-number fields to
 * ParamParentBean. Every field is initialised to the empty string, so a getter returns "" rather
 * than null until its setter runs. Setters store whatever they get, null included, and that
 * replaces the default.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 认证入参
 */
public class AuthRZParamBean extends ParamParentBean {

    /**
     * 会员ID
     */
    private String MemberID = "";

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String value) {
        this.MemberID = value;
    }

    /**
     * 提交类型
     */
    private String SubmitType = "";

    /**
     * Returns "" when unset; the class does not restrict SubmitType to any set of values.
     */
    public String getSubmitType() {
        return SubmitType;
    }

    public void setSubmitType(String value) {
        this.SubmitType = value;
    }

    /**
     * 真实姓名
     */
    private String RealName = "";

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String value) {
        this.RealName = value;
    }

    /**
     * 客户编码
     */
    private String ClientCode = "";

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String value) {
        this.ClientCode = value;
    }

    /**
     * 经销商名称
     */
    private String DealerName = "";

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String value) {
        this.DealerName = value;
    }


    /**
     * 营业执照
     */
    private String BusinessLlicensePicture = "";

    /**
     * This picture field and the ID front, ID verso and salesman picture fields below are all
     * plain strings; nothing here loads, checks or converts what they hold.
     */
    public String getBusinessLlicensePicture() {
        return BusinessLlicensePicture;
    }

    public void setBusinessLlicensePicture(String value) {
        this.BusinessLlicensePicture = value;
    }

    /**
     * 身份证正面
     */
    private String IDNumberPictureFront = "";

    public String getIDNumberPictureFront() {
        return IDNumberPictureFront;
    }

    public void setIDNumberPictureFront(String value) {
        this.IDNumberPictureFront = value;
    }

    /**
     * 身份证反面
     */
    private String IDNumberPictureVerso = "";

    public String getIDNumberPictureVerso() {
        return IDNumberPictureVerso;
    }

    public void setIDNumberPictureVerso(String value) {
        this.IDNumberPictureVerso = value;
    }

    /**
     * 业务人员照片
     */
    private String SalesmanPictureOne = "";

    public String getSalesmanPictureOne() {
        return SalesmanPictureOne;
    }

    public void setSalesmanPictureOne(String value) {
        this.SalesmanPictureOne = value;
    }

    /**
     * 身份证号
     */
    private String IDNumber = "";

    /**
     * Stored as text with no length or format check, so leading zeros and any letters survive
     * unchanged.
     */
    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String value) {
        this.IDNumber = value;
    }

}
