/*
 * Serializable record of one dealer's details: identity, location, business description,
 * certificates, approval state, contact data, and pictures with thumbnails. Every field except
 * IsSalesman is a String that starts as null; IsSalesman is a boolean that starts as false.
 * Getters return fields as stored and setters store values unchecked, so no field depends on
 * another. No serialVersionUID is declared, so Java derives one from the class structure, and
 * adding, removing or renaming a member stops forms serialized before the change from being read
 * back.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import java.io.Serializable;

public class DealerResultBeanEntity2 implements Serializable {
    private String ID;

    /**
     * ID and MemberID are separate values; nothing here ties either one to the other or to
     * MemberUserID further down.
     */
    public String getID() {
        return ID;
    }

    /**
     * Any value, null included, replaces the current ID; the same holds for every setter in this
     * class.
     */
    public void setID(String value) {
        this.ID = value;
    }

    private String MemberID;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String value) {
        this.MemberID = value;
    }

    private String ProvinceID;

    /**
     * The province, city and county IDs here and the ProvinceName, CityName and CountyName fields
     * below are set independently, so nothing keeps an ID in step with its name.
     */
    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String value) {
        this.ProvinceID = value;
    }

    private String CityID;

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String value) {
        this.CityID = value;
    }

    private String CountyID;

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String value) {
        this.CountyID = value;
    }

    /**
     * Address and BusinessAddress are two distinct fields; setting one leaves the other as it was.
     */
    private String Address;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    private String GPSX;

    /**
     * GPSX and GPSY are held as strings, not numbers; no parsing or range check happens in this
     * class.
     */
    public String getGPSX() {
        return GPSX;
    }

    public void setGPSX(String value) {
        this.GPSX = value;
    }

    private String GPSY;

    public String getGPSY() {
        return GPSY;
    }

    public void setGPSY(String value) {
        this.GPSY = value;
    }

    private String BusinessVol;

    /**
     * BusinessVol, like CompanyScale and BusinessBound, is stored as text with no format imposed.
     */
    public String getBusinessVol() {
        return BusinessVol;
    }

    public void setBusinessVol(String value) {
        this.BusinessVol = value;
    }

    private String DealerDesc;

    public String getDealerDesc() {
        return DealerDesc;
    }

    public void setDealerDesc(String value) {
        this.DealerDesc = value;
    }

    private String CompanyScale;

    public String getCompanyScale() {
        return CompanyScale;
    }

    public void setCompanyScale(String value) {
        this.CompanyScale = value;
    }

    private String BusinessBound;

    public String getBusinessBound() {
        return BusinessBound;
    }

    public void setBusinessBound(String value) {
        this.BusinessBound = value;
    }

    private String BusinessAddress;

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String value) {
        this.BusinessAddress = value;
    }

    private String CertificateOne;

    /**
     * Certificates come as three fixed pairs, One, Two and Three, each with its own CertPicPath
     * field; a fourth would need a new field pair and accessors.
     */
    public String getCertificateOne() {
        return CertificateOne;
    }

    public void setCertificateOne(String value) {
        this.CertificateOne = value;
    }

    private String CertPicPathOne;

    public String getCertPicPathOne() {
        return CertPicPathOne;
    }

    public void setCertPicPathOne(String value) {
        this.CertPicPathOne = value;
    }

    private String CertificateTwo;

    public String getCertificateTwo() {
        return CertificateTwo;
    }

    public void setCertificateTwo(String value) {
        this.CertificateTwo = value;
    }

    private String CertPicPathTwo;

    public String getCertPicPathTwo() {
        return CertPicPathTwo;
    }

    public void setCertPicPathTwo(String value) {
        this.CertPicPathTwo = value;
    }

    private String CertificateThree;

    public String getCertificateThree() {
        return CertificateThree;
    }

    public void setCertificateThree(String value) {
        this.CertificateThree = value;
    }

    private String CertPicPathThree;

    public String getCertPicPathThree() {
        return CertPicPathThree;
    }

    public void setCertPicPathThree(String value) {
        this.CertPicPathThree = value;
    }

    private String IsStartUsing;

    /**
     * IsStartUsing is a String rather than a boolean, unlike IsSalesman, so this class does not
     * fix its allowed values.
     */
    public String getIsStartUsing() {
        return IsStartUsing;
    }

    public void setIsStartUsing(String value) {
        this.IsStartUsing = value;
    }

    private String Portrait;

    /**
     * Portrait and ThumbnailPortrait are stored separately; setting one neither fills nor clears
     * the other.
     */
    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String value) {
        this.Portrait = value;
    }

    private String ThumbnailPortrait;

    public String getThumbnailPortrait() {
        return ThumbnailPortrait;
    }

    public void setThumbnailPortrait(String value) {
        this.ThumbnailPortrait = value;
    }

    private String RealName;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String value) {
        this.RealName = value;
    }

    private String IDNumber;

    /**
     * IDNumber is kept as text, so leading zeros and non-digit characters stay exactly as set.
     */
    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String value) {
        this.IDNumber = value;
    }

    private String MobilePhone;

    /**
     * No format check is applied to MobilePhone, nor to Companytelephone below.
     */
    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String value) {
        this.MobilePhone = value;
    }

    private String MemberName;

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String value) {
        this.MemberName = value;
    }

    private String DealerName;

    /**
     * DealerName, MemberName and DealerNickname are three independent strings; none falls back to
     * another when null.
     */
    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String value) {
        this.DealerName = value;
    }

    private String ApproveSysUserID;

    /**
     * The approval fields, from ApproveSysUserID through ApproveContent, are separate strings with
     * no ordering or state checks between them.
     */
    public String getApproveSysUserID() {
        return ApproveSysUserID;
    }

    public void setApproveSysUserID(String value) {
        this.ApproveSysUserID = value;
    }

    private String ApproveTime;

    /**
     * ApproveTime and ApprovedTime are two different fields with nearly identical names; no date
     * format is enforced on either.
     */
    public String getApproveTime() {
        return ApproveTime;
    }

    public void setApproveTime(String value) {
        this.ApproveTime = value;
    }

    private String ApprovedTime;

    public String getApprovedTime() {
        return ApprovedTime;
    }

    public void setApprovedTime(String value) {
        this.ApprovedTime = value;
    }

    private String ApproveStatusCode;

    public String getApproveStatusCode() {
        // Holds whatever status code text was set, or null if none was.
        return ApproveStatusCode;
    }

    public void setApproveStatusCode(String value) {
        this.ApproveStatusCode = value;
    }

    private String ApproveContent;

    public String getApproveContent() {
        return ApproveContent;
    }

    public void setApproveContent(String value) {
        this.ApproveContent = value;
    }

    private String ProvinceName;

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String value) {
        this.ProvinceName = value;
    }

    private String CityName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        this.CityName = value;
    }

    private String CountyName;

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String value) {
        this.CountyName = value;
    }



    private String InfoSource;

    /**
     * InfoSource and ClientCode carry no default and are null until set.
     */
    public String getInfoSource() {
        return InfoSource;
    }

    public void setInfoSource(String value) {
        this.InfoSource = value;
    }

    private String ClientCode;

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String value) {
        this.ClientCode = value;
    }


    private String Area;

    /**
     * Area and Region are distinct strings and are also separate from the province, city and
     * county fields above.
     */
    public String getArea() {
        return Area;
    }

    public void setArea(String value) {
        this.Area = value;
    }

    private String Region;

    public String getRegion() {
        return Region;
    }

    public void setRegion(String value) {
        this.Region = value;
    }


    private String IDNumberPictureVerso;

    /**
     * The IDNumberPictureVerso, IDNumberPictureFront, BusinessLlicensePicture and salesman picture
     * fields each have a matching Thumbnail field; each pair is set independently, so a thumbnail
     * may be null while its picture is set.
     */
    public String getIDNumberPictureVerso() {
        return IDNumberPictureVerso;
    }

    public void setIDNumberPictureVerso(String value) {
        this.IDNumberPictureVerso = value;
    }

    private String IDNumberPictureFront;

    public String getIDNumberPictureFront() {
        return IDNumberPictureFront;
    }

    public void setIDNumberPictureFront(String value) {
        this.IDNumberPictureFront = value;
    }

    private String IDNumberPictureFrontThumbnail;

    public String getIDNumberPictureFrontThumbnail() {
        return IDNumberPictureFrontThumbnail;
    }

    public void setIDNumberPictureFrontThumbnail(String value) {
        this.IDNumberPictureFrontThumbnail = value;
    }

    private String IDNumberPictureVersoThumbnail;

    public String getIDNumberPictureVersoThumbnail() {
        return IDNumberPictureVersoThumbnail;
    }

    public void setIDNumberPictureVersoThumbnail(String value) {
        this.IDNumberPictureVersoThumbnail = value;
    }

    private String BusinessLlicensePicture;

    public String getBusinessLlicensePicture() {
        return BusinessLlicensePicture;
    }

    public void setBusinessLlicensePicture(String value) {
        this.BusinessLlicensePicture = value;
    }

    private String BusinessLlicensePictureThumbnail;

    public String getBusinessLlicensePictureThumbnail() {
        return BusinessLlicensePictureThumbnail;
    }

    public void setBusinessLlicensePictureThumbnail(String value) {
        this.BusinessLlicensePictureThumbnail = value;
    }

    private String Companytelephone;

    public String getCompanytelephone() {
        return Companytelephone;
    }

    public void setCompanytelephone(String value) {
        this.Companytelephone = value;
    }

    private String Uninstallpointcontact;

    public String getUninstallpointcontact() {
        // Uninstallpointcontact and Unloadingpoint are separate free-text fields with no check on
        // their content.
        return Uninstallpointcontact;
    }

    public void setUninstallpointcontact(String value) {
        this.Uninstallpointcontact = value;
    }


    private String Unloadingpoint;

    public String getUnloadingpoint() {
        return Unloadingpoint;
    }

    public void setUnloadingpoint(String value) {
        this.Unloadingpoint = value;
    }

    private String BusinessLlicenseNumber;

    /**
     * BusinessLlicenseNumber is unchecked text, held apart from BusinessLlicensePicture.
     */
    public String getBusinessLlicenseNumber() {
        return BusinessLlicenseNumber;
    }

    public void setBusinessLlicenseNumber(String value) {
        this.BusinessLlicenseNumber = value;
    }


    private String Leadingofficial;

    /**
     * Leadingofficial is stored as given and is null until set.
     */
    public String getLeadingofficial() {
        return Leadingofficial;
    }

    public void setLeadingofficial(String value) {
        this.Leadingofficial = value;
    }

    private String MemberUserID;

    public String getMemberUserID() {
        return MemberUserID;
    }

    public void setMemberUserID(String value) {
        this.MemberUserID = value;
    }

    /**
     * CreateTime is a string; no date parsing or format is applied here.
     */
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    private String DealerNickname;

    public String getDealerNickname() {
        return DealerNickname;
    }

    public void setDealerNickname(String value) {
        this.DealerNickname = value;
    }

    private boolean IsSalesman;

    /**
     * Returns false when never set, since a boolean field defaults to false; the getter uses the
     * get prefix rather than is.
     */
    public boolean getIsSalesman() {
        return IsSalesman;
    }

    public void setIsSalesman(boolean value) {
        this.IsSalesman = value;
    }

    private String SalesmanPictureOne;

    public String getSalesmanPictureOne() {
        return SalesmanPictureOne;
    }

    public void setSalesmanPictureOne(String value) {
        this.SalesmanPictureOne = value;
    }

    private String SalesmanPictureOneThumbnail;

    public String getSalesmanPictureOneThumbnail() {
        return SalesmanPictureOneThumbnail;
    }

    public void setSalesmanPictureOneThumbnail(String value) {
        this.SalesmanPictureOneThumbnail = value;
    }

    private String SalesmanPictureTwo;

    /**
     * SalesmanPictureTwo and its thumbnail stand beside the One pair; AuthRZParamBean carries only
     * SalesmanPictureOne.
     */
    public String getSalesmanPictureTwo() {
        return SalesmanPictureTwo;
    }

    public void setSalesmanPictureTwo(String value) {
        this.SalesmanPictureTwo = value;
    }

    private String SalesmanPictureTwoThumbnail;

    public String getSalesmanPictureTwoThumbnail() {
        return SalesmanPictureTwoThumbnail;
    }

    public void setSalesmanPictureTwoThumbnail(String value) {
        this.SalesmanPictureTwoThumbnail = value;
    }
}
