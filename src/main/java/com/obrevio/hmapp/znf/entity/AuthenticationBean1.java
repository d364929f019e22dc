/*
 * Holds one record of the fields listed in the comment below as plain String properties, each
 * reached only through its own getter and setter pair. Nothing is computed, validated or
 * converted: a setter stores exactly the reference it is given and the matching getter hands back
 * that same reference, so a field never set reads as null. Coordinates, times, status codes and
 * the IsStartUsing flag are all text, so any parsing or comparison happens in the calling code.
 * The class is Serializable, so instances can go through Java serialization as long as every field
 * stays a String or another serializable type.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * Field names keep the capitalized spelling of the keys listed below, including ID; anything that
 * fills fields by name depends on that spelling, so a rename changes which key the field matches.
 */
public class AuthenticationBean1 implements Serializable {
    /**
     * ID :
     * MemberID :
     * DealerName :
     * ProvinceID :
     * CityID :
     * CountyID :
     * Address :
     * GPSX :
     * GPSY :
     * BusinessVol :
     * DealerDesc :
     * CompanyScale :
     * BusinessBound :
     * BusinessAddress :
     * CertificateOne : 化肥
     * CertPicPathOne :
     * CertPicThumbnailPathOne :
     * CertificateTwo :
     * CertPicPathTwo :
     * CertPicThumbnailPathTwo :
     * CertificateThree :
     * CertPicPathThree :
     * CertPicThumbnailPathThree :
     * IsStartUsing :
     * Portrait :
     * ThumbnailPortrait :
     * ApproveSysUserID :
     * ApproveTime :
     * ApprovedTime :
     * ApproveStatusCode :
     * ApproveContent :
     * InfoSource :
     * ClientCode :
     * Area :
     * Region :
     * IDNumberPictureFront :
     * IDNumberPictureVerso :
     * IDNumberPictureFrontThumbnail :
     * IDNumberPictureVersoThumbnail :
     * BusinessLlicensePicture :
     * BusinessLlicensePictureThumbnail :
     */

    private String ID;
    /**
     * MemberID is not checked against ID; the two are independent strings and either may be null
     * or empty.
     */
    private String MemberID;
    private String DealerName;
    /**
     * ProvinceID, CityID and CountyID are three separate codes; nothing here checks that the city
     * lies in the province or the county in the city.
     */
    private String ProvinceID;
    private String CityID;
    private String CountyID;
    /**
     * Address is separate from BusinessAddress further down; each has its own accessor pair, and
     * setting one leaves the other unchanged.
     */
    private String Address;
    /**
     * GPSX and GPSY are kept as text rather than numbers, so a caller must parse them, and an
     * empty or non-numeric value passes through unchanged.
     */
    private String GPSX;
    private String GPSY;
    /**
     * BusinessVol, CompanyScale and BusinessBound are free text as well; no unit or range is
     * enforced.
     */
    private String BusinessVol;
    private String DealerDesc;
    private String CompanyScale;
    private String BusinessBound;
    private String BusinessAddress;
    /**
     * Certificates come in three fixed slots, One, Two and Three, each made of a name, a picture
     * path and a thumbnail path; a fourth slot would need three new fields plus six accessors,
     * since no list is used.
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
     * IsStartUsing is a String, not a boolean, so any check on it is a text comparison, and null
     * is distinct from every stored value.
     */
    private String IsStartUsing;
    private String Portrait;
    private String ThumbnailPortrait;
    /**
     * The approval group runs from ApproveSysUserID to ApproveContent; all five are stored
     * independently, so a status code can be set without a time or a user.
     */
    private String ApproveSysUserID;
    /**
     * ApproveTime and ApprovedTime differ by one letter but are two separate fields with separate
     * accessors; calling the wrong getter reads the other value without any error.
     */
    private String ApproveTime;
    private String ApprovedTime;
    private String ApproveStatusCode;
    private String ApproveContent;
    private String InfoSource;
    private String ClientCode;
    private String Area;
    private String Region;
    /**
     * Identity pictures come as front and verso, each with its own thumbnail field, four strings
     * in all, with no link enforced between a picture and its thumbnail.
     */
    private String IDNumberPictureFront;
    private String IDNumberPictureVerso;
    private String IDNumberPictureFrontThumbnail;
    private String IDNumberPictureVersoThumbnail;
    /**
     * The Llicense spelling runs through the field and both of its accessor names; a rename has to
     * change all three together to keep the getter and setter matched to the field.
     */
    private String BusinessLlicensePicture;
    private String BusinessLlicensePictureThumbnail;

    /**
     * Every getter in this class returns the stored reference directly, null included, and every
     * setter assigns its argument without checks; getID and setID show the pattern for all of
     * them.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String DealerName) {
        this.DealerName = DealerName;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String CountyID) {
        this.CountyID = CountyID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    /**
     * Returns the raw text; for a value such as "12.5" the caller still has to parse it into a
     * number.
     */
    public String getGPSX() {
        return GPSX;
    }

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

    public void setBusinessVol(String BusinessVol) {
        this.BusinessVol = BusinessVol;
    }

    public String getDealerDesc() {
        return DealerDesc;
    }

    public void setDealerDesc(String DealerDesc) {
        this.DealerDesc = DealerDesc;
    }

    public String getCompanyScale() {
        return CompanyScale;
    }

    public void setCompanyScale(String CompanyScale) {
        this.CompanyScale = CompanyScale;
    }

    public String getBusinessBound() {
        return BusinessBound;
    }

    public void setBusinessBound(String BusinessBound) {
        this.BusinessBound = BusinessBound;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String BusinessAddress) {
        this.BusinessAddress = BusinessAddress;
    }

    public String getCertificateOne() {
        return CertificateOne;
    }

    /**
     * Setting the certificate name does not touch CertPicPathOne or CertPicThumbnailPathOne; each
     * of the three parts of a slot must be set on its own.
     */
    public void setCertificateOne(String CertificateOne) {
        this.CertificateOne = CertificateOne;
    }

    public String getCertPicPathOne() {
        return CertPicPathOne;
    }

    public void setCertPicPathOne(String CertPicPathOne) {
        this.CertPicPathOne = CertPicPathOne;
    }

    public String getCertPicThumbnailPathOne() {
        return CertPicThumbnailPathOne;
    }

    public void setCertPicThumbnailPathOne(String CertPicThumbnailPathOne) {
        this.CertPicThumbnailPathOne = CertPicThumbnailPathOne;
    }

    public String getCertificateTwo() {
        return CertificateTwo;
    }

    public void setCertificateTwo(String CertificateTwo) {
        this.CertificateTwo = CertificateTwo;
    }

    public String getCertPicPathTwo() {
        return CertPicPathTwo;
    }

    public void setCertPicPathTwo(String CertPicPathTwo) {
        this.CertPicPathTwo = CertPicPathTwo;
    }

    public String getCertPicThumbnailPathTwo() {
        return CertPicThumbnailPathTwo;
    }

    public void setCertPicThumbnailPathTwo(String CertPicThumbnailPathTwo) {
        this.CertPicThumbnailPathTwo = CertPicThumbnailPathTwo;
    }

    public String getCertificateThree() {
        return CertificateThree;
    }

    public void setCertificateThree(String CertificateThree) {
        this.CertificateThree = CertificateThree;
    }

    public String getCertPicPathThree() {
        return CertPicPathThree;
    }

    public void setCertPicPathThree(String CertPicPathThree) {
        this.CertPicPathThree = CertPicPathThree;
    }

    public String getCertPicThumbnailPathThree() {
        return CertPicThumbnailPathThree;
    }

    public void setCertPicThumbnailPathThree(String CertPicThumbnailPathThree) {
        this.CertPicThumbnailPathThree = CertPicThumbnailPathThree;
    }

    /**
     * Hands back the flag exactly as stored, so a caller testing it must compare text and allow
     * for null.
     */
    public String getIsStartUsing() {
        return IsStartUsing;
    }

    public void setIsStartUsing(String IsStartUsing) {
        this.IsStartUsing = IsStartUsing;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String Portrait) {
        this.Portrait = Portrait;
    }

    public String getThumbnailPortrait() {
        return ThumbnailPortrait;
    }

    public void setThumbnailPortrait(String ThumbnailPortrait) {
        this.ThumbnailPortrait = ThumbnailPortrait;
    }

    public String getApproveSysUserID() {
        return ApproveSysUserID;
    }

    public void setApproveSysUserID(String ApproveSysUserID) {
        this.ApproveSysUserID = ApproveSysUserID;
    }

    public String getApproveTime() {
        return ApproveTime;
    }

    public void setApproveTime(String ApproveTime) {
        this.ApproveTime = ApproveTime;
    }

    public String getApprovedTime() {
        return ApprovedTime;
    }

    /**
     * Stores only ApprovedTime; ApproveTime keeps whatever value it had before.
     */
    public void setApprovedTime(String ApprovedTime) {
        this.ApprovedTime = ApprovedTime;
    }

    public String getApproveStatusCode() {
        return ApproveStatusCode;
    }

    /**
     * Accepts any string; no list of allowed codes is checked here.
     */
    public void setApproveStatusCode(String ApproveStatusCode) {
        this.ApproveStatusCode = ApproveStatusCode;
    }

    public String getApproveContent() {
        return ApproveContent;
    }

    public void setApproveContent(String ApproveContent) {
        this.ApproveContent = ApproveContent;
    }

    public String getInfoSource() {
        return InfoSource;
    }

    public void setInfoSource(String InfoSource) {
        this.InfoSource = InfoSource;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String ClientCode) {
        this.ClientCode = ClientCode;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public String getIDNumberPictureFront() {
        return IDNumberPictureFront;
    }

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

    /**
     * Returns only the full picture path; the thumbnail path comes from
     * getBusinessLlicensePictureThumbnail and may be set independently or left null.
     */
    public String getBusinessLlicensePicture() {
        return BusinessLlicensePicture;
    }

    public void setBusinessLlicensePicture(String BusinessLlicensePicture) {
        this.BusinessLlicensePicture = BusinessLlicensePicture;
    }

    public String getBusinessLlicensePictureThumbnail() {
        return BusinessLlicensePictureThumbnail;
    }

    public void setBusinessLlicensePictureThumbnail(String BusinessLlicensePictureThumbnail) {
        this.BusinessLlicensePictureThumbnail = BusinessLlicensePictureThumbnail;
    }
}
