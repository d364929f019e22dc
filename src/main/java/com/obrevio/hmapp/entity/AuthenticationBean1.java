/*
 * Holds account, address, certificate, approval and picture values as plain String fields, with
 * one getter and one setter per field and no other logic. Any parsing, formatting or validation
 * therefore happens in the code that fills or reads an instance. Implementing Serializable lets a
 * whole instance go through Java object serialization, and every field is a String, which
 * serializes directly. Field names start with a capital letter, so each setter either takes a
 * lowercase parameter or, when the parameter has exactly the field's name, assigns through this.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

public class AuthenticationBean1 implements Serializable {

    /**
     * ID and MemberID are separate fields; neither is parsed or checked here, so null or empty
     * values are stored as given.
     */
    private String ID;
    private String MemberID;
	private String DealerName;
	private String ProvinceID;
	private String CityID;
	private String CountyID;
	private String Address;
	/**
	 * GPSX and GPSY are held as text, so code that needs numbers must parse them and handle null
	 * or malformed values itself.
	 */
	private String GPSX;
	private String GPSY;
	private String BusinessVol;
	private String DealerDesc;
	private String CompanyScale;
	private String BusinessBound;
	private String BusinessAddress;
	/**
	 * The One, Two and Three groups are parallel slots, each pairing a certificate value with a
	 * picture path and a thumbnail path. The setters do not keep a slot's three fields in step, so
	 * callers must set them together.
	 */
	private String CertificateOne;
	private String CertPicPathOne;
	private String CertPicThumbnailPathOne;
	private String CertificateTwo;
	private String CertPicPathTwo;
	private String CertPicThumbnailPathTwo;
	private String CertificateThree;
	private String CertPicPathThree;
	private String CertPicThumbnailPathThree;
	/**
	 * IsStartUsing is a String, not a boolean, so which values it may take is decided by the code
	 * that fills it, not by this class.
	 */
	private String IsStartUsing;
	private String Portrait;
	private String ThumbnailPortrait;
	private String ApproveSysUserID;
	/**
	 * ApproveTime and ApprovedTime are two independent fields with near-identical accessor names;
	 * setting one leaves the other untouched.
	 */
	private String ApproveTime;
	private String ApprovedTime;
	/**
	 * ApproveStatusCode and ApproveContent are free text; no mapping from a code to a meaning
	 * exists here.
	 */
	private String ApproveStatusCode;
	private String ApproveContent;
	private String InfoSource;//信息来源
	private String ClientCode;//用户代码
	private String Area;
	private String Region;
	/**
	 * Each ID-card and licence picture has a full value and a separate thumbnail value; neither is
	 * derived from the other.
	 */
	private String IDNumberPictureFront;//身份证信息---正面
	private String IDNumberPictureVerso;//身份证信息---反面
	private String IDNumberPictureFrontThumbnail;//缩略图
	private String IDNumberPictureVersoThumbnail;//缩略图
	private String BusinessLlicensePicture;//营业执照
	private String BusinessLlicensePictureThumbnail;//缩略图

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so the this prefix is required. Without it,
     * the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberID() {
        return MemberID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left already refers to the field.
     */
    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceID) {
        ProvinceID = provinceID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String countyID) {
        CountyID = countyID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getGPSX() {
        return GPSX;
    }

    /**
     * Here the parameter shadows the field, which is why this is needed, unlike setMemberID, where
     * the parameter starts lowercase.
     */
    public void setGPSX(String GPSX) {
        this.GPSX = GPSX;
    }

    public String getGPSY() {
        return GPSY;
    }

    public void setGPSY(String GPSY) {
        this.GPSY = GPSY;
    }

    public String getBusinessVol() {
        return BusinessVol;
    }

    public void setBusinessVol(String businessVol) {
        BusinessVol = businessVol;
    }

    public String getDealerDesc() {
        return DealerDesc;
    }

    public void setDealerDesc(String dealerDesc) {
        DealerDesc = dealerDesc;
    }

    public String getCompanyScale() {
        return CompanyScale;
    }

    public void setCompanyScale(String companyScale) {
        CompanyScale = companyScale;
    }

    public String getBusinessBound() {
        return BusinessBound;
    }

    public void setBusinessBound(String businessBound) {
        BusinessBound = businessBound;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        BusinessAddress = businessAddress;
    }

    public String getCertificateOne() {
        return CertificateOne;
    }

    public void setCertificateOne(String certificateOne) {
        CertificateOne = certificateOne;
    }

    public String getCertPicPathOne() {
        return CertPicPathOne;
    }

    public void setCertPicPathOne(String certPicPathOne) {
        CertPicPathOne = certPicPathOne;
    }

    public String getCertPicThumbnailPathOne() {
        return CertPicThumbnailPathOne;
    }

    public void setCertPicThumbnailPathOne(String certPicThumbnailPathOne) {
        CertPicThumbnailPathOne = certPicThumbnailPathOne;
    }

    public String getCertificateTwo() {
        return CertificateTwo;
    }

    public void setCertificateTwo(String certificateTwo) {
        CertificateTwo = certificateTwo;
    }

    public String getCertPicPathTwo() {
        return CertPicPathTwo;
    }

    public void setCertPicPathTwo(String certPicPathTwo) {
        CertPicPathTwo = certPicPathTwo;
    }

    public String getCertPicThumbnailPathTwo() {
        return CertPicThumbnailPathTwo;
    }

    public void setCertPicThumbnailPathTwo(String certPicThumbnailPathTwo) {
        CertPicThumbnailPathTwo = certPicThumbnailPathTwo;
    }

    public String getCertificateThree() {
        return CertificateThree;
    }

    public void setCertificateThree(String certificateThree) {
        CertificateThree = certificateThree;
    }

    public String getCertPicPathThree() {
        return CertPicPathThree;
    }

    public void setCertPicPathThree(String certPicPathThree) {
        CertPicPathThree = certPicPathThree;
    }

    public String getCertPicThumbnailPathThree() {
        return CertPicThumbnailPathThree;
    }

    public void setCertPicThumbnailPathThree(String certPicThumbnailPathThree) {
        CertPicThumbnailPathThree = certPicThumbnailPathThree;
    }

    public String getIsStartUsing() {
        return IsStartUsing;
    }

    public void setIsStartUsing(String isStartUsing) {
        IsStartUsing = isStartUsing;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public String getThumbnailPortrait() {
        return ThumbnailPortrait;
    }

    public void setThumbnailPortrait(String thumbnailPortrait) {
        ThumbnailPortrait = thumbnailPortrait;
    }

    public String getApproveSysUserID() {
        return ApproveSysUserID;
    }

    public void setApproveSysUserID(String approveSysUserID) {
        ApproveSysUserID = approveSysUserID;
    }

    /**
     * Returns the ApproveTime field, not ApprovedTime; the two getters are easy to mix up.
     */
    public String getApproveTime() {
        return ApproveTime;
    }

    public void setApproveTime(String approveTime) {
        ApproveTime = approveTime;
    }

    /**
     * Returns ApprovedTime, which is set only through setApprovedTime and never copied from
     * ApproveTime.
     */
    public String getApprovedTime() {
        return ApprovedTime;
    }

    public void setApprovedTime(String approvedTime) {
        ApprovedTime = approvedTime;
    }

    public String getApproveStatusCode() {
        return ApproveStatusCode;
    }

    public void setApproveStatusCode(String approveStatusCode) {
        ApproveStatusCode = approveStatusCode;
    }

    public String getApproveContent() {
        return ApproveContent;
    }

    public void setApproveContent(String approveContent) {
        ApproveContent = approveContent;
    }

    public String getInfoSource() {
        return InfoSource;
    }

    public void setInfoSource(String infoSource) {
        InfoSource = infoSource;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getIDNumberPictureFront() {
        return IDNumberPictureFront;
    }

    /**
     * Same shadowing case as setID: the parameter repeats the field name, so only
     * this.IDNumberPictureFront reaches the field.
     */
    public void setIDNumberPictureFront(String IDNumberPictureFront) {
        this.IDNumberPictureFront = IDNumberPictureFront;
    }

    public String getIDNumberPictureVerso() {
        return IDNumberPictureVerso;
    }

    public void setIDNumberPictureVerso(String IDNumberPictureVerso) {
        this.IDNumberPictureVerso = IDNumberPictureVerso;
    }

    public String getIDNumberPictureFrontThumbnail() {
        return IDNumberPictureFrontThumbnail;
    }

    public void setIDNumberPictureFrontThumbnail(String IDNumberPictureFrontThumbnail) {
        this.IDNumberPictureFrontThumbnail = IDNumberPictureFrontThumbnail;
    }

    public String getIDNumberPictureVersoThumbnail() {
        return IDNumberPictureVersoThumbnail;
    }

    public void setIDNumberPictureVersoThumbnail(String IDNumberPictureVersoThumbnail) {
        this.IDNumberPictureVersoThumbnail = IDNumberPictureVersoThumbnail;
    }

    public String getBusinessLlicensePicture() {
        return BusinessLlicensePicture;
    }

    /**
     * Only the full picture is set; the thumbnail keeps its previous value until
     * setBusinessLlicensePictureThumbnail is called.
     */
    public void setBusinessLlicensePicture(String businessLlicensePicture) {
        BusinessLlicensePicture = businessLlicensePicture;
    }

    public String getBusinessLlicensePictureThumbnail() {
        return BusinessLlicensePictureThumbnail;
    }

    public void setBusinessLlicensePictureThumbnail(String businessLlicensePictureThumbnail) {
        BusinessLlicensePictureThumbnail = businessLlicensePictureThumbnail;
    }
}
