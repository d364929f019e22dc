/*
 * Flat, serializable record of one member's binding profile: identity, location, business details,
 * certificate and picture paths, approval state and a salesman flag. Every field except IsSalesman
 * is a String, so numbers, times, coordinates and status codes arrive and leave as text, and any
 * parsing or checking is left to the code that reads them. The class has only the default
 * no-argument constructor and one getter and setter per field. Instances are therefore filled
 * field by field, and each field stays null, or false for IsSalesman, until it is set.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change can no longer
 * be read back.
 */
public class AuthBindInfoBean2 implements Serializable {
    /**
     * ID, MemberID and the later MemberUserID are stored independently. No setter derives one from
     * another, so a caller must set each one it needs.
     */
    private String ID;
    private String MemberID;
    /**
     * Location is held twice: ProvinceID, CityID and CountyID here, and ProvinceName, CityName and
     * CountyName further down. Nothing links an ID to its name, so updating one without the other
     * leaves them out of step.
     */
    private String ProvinceID;
    private String CityID;
    private String CountyID;
    private String Address;
    /**
     * GPSX and GPSY are plain Strings, so an empty, null or non-numeric value is accepted as is.
     * Code that plots or compares them must parse and check them itself.
     */
    private String GPSX;
    private String GPSY;
    private String BusinessVol;
    private String DealerDesc;
    private String CompanyScale;
    private String BusinessBound;
    private String BusinessAddress;
    /**
     * Certificates come in three numbered pairs, each a CertificateN value followed by its
     * CertPicPathN. The pairs are independent, so slot Two can be filled while slot One stays
     * null.
     */
    private String CertificateOne;
    private String CertPicPathOne;
    private String CertificateTwo;
    private String CertPicPathTwo;
    private String CertificateThree;
    private String CertPicPathThree;
    /**
     * IsStartUsing is a String, unlike the boolean IsSalesman, so callers compare its text. An
     * unset value is null, not false.
     */
    private String IsStartUsing;
    /**
     * Portrait and ThumbnailPortrait are set separately, and nothing keeps the thumbnail in step
     * with the full image.
     */
    private String Portrait;
    private String ThumbnailPortrait;
    private String RealName;
    private String IDNumber;
    private String MobilePhone;
    private String MemberName;
    private String DealerName;
    /**
     * The approval fields are all text. ApproveTime and ApprovedTime are two distinct fields whose
     * names differ by one letter, so make sure a mapping targets the intended one.
     * ApproveStatusCode must be compared as a string, not as a number.
     */
    private String ApproveSysUserID;
    private String ApproveTime;
    private String ApprovedTime;
    private String ApproveStatusCode;
    private String ApproveContent;
    private String ProvinceName;
    private String CityName;
    private String CountyName;
    private String InfoSource;
    private String ClientCode;
    private String Area;
    private String Region;
    /**
     * Each picture field in this block has a matching Thumbnail field. The class never derives one
     * from the other, so both must be set for a pair to be complete.
     */
    private String IDNumberPictureVerso;     //身份证反面
    private String IDNumberPictureFront;     //身份证正面
    private String IDNumberPictureFrontThumbnail; //身份证正面缩率图
    private String IDNumberPictureVersoThumbnail;  //身份证反面缩率图
    /**
     * The license picture, its thumbnail and BusinessLlicenseNumber are three separate strings,
     * and none is checked against another.
     */
    private String BusinessLlicensePicture;   //营业执照
    private String BusinessLlicensePictureThumbnail;      //营业执照缩率图
    /**
     * The phone and contact fields take free text, and no phone-number format is enforced.
     */
    private String Companytelephone;     //公司电话
    private String Uninstallpointcontact;    //卸货点联系人
    private String Unloadingpoint;     //卸货点电话
    private String BusinessLlicenseNumber;    //营业执照号码
    private String Leadingofficial;     //负责人
    private String MemberUserID;
    private String CreateTime;
    private String DealerNickname;   //经销商昵称
    /**
     * IsSalesman is the only primitive field, so it reads false when never set. A false value
     * cannot tell an unset flag from an explicit one.
     */
    private boolean IsSalesman;       //是否是业务员
    /**
     * The four work-card picture fields below are stored whatever IsSalesman holds, because no
     * setter checks the flag.
     */
    private String SalesmanPictureOne;            //工作证正面
    private String SalesmanPictureOneThumbnail;   //工作证正面缩率图

    private String SalesmanPictureTwo; //工作证反面
    private  String SalesmanPictureTwoThumbnail; //工作证反面缩率图

    /**
     * Every String getter in this class returns the stored reference unchanged, including null
     * when the field was never set.
     */
    public String getID() {
        return ID;
    }

    /**
     * Every setter here stores the given value as is: null and empty strings are accepted, and
     * nothing is trimmed or validated.
     */
    public void setID(String value) {
        this.ID = value;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String value) {
        this.MemberID = value;
    }

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String value) {
        this.ProvinceID = value;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String value) {
        this.CityID = value;
    }

    public String getCountyID() {
        return CountyID;
    }

    public void setCountyID(String value) {
        this.CountyID = value;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getGPSX() {
        return GPSX;
    }

    public void setGPSX(String value) {
        this.GPSX = value;
    }

    public String getGPSY() {
        return GPSY;
    }

    public void setGPSY(String value) {
        this.GPSY = value;
    }

    public String getBusinessVol() {
        return BusinessVol;
    }

    public void setBusinessVol(String value) {
        this.BusinessVol = value;
    }

    public String getDealerDesc() {
        return DealerDesc;
    }

    public void setDealerDesc(String value) {
        this.DealerDesc = value;
    }

    public String getCompanyScale() {
        return CompanyScale;
    }

    public void setCompanyScale(String value) {
        this.CompanyScale = value;
    }

    public String getBusinessBound() {
        return BusinessBound;
    }

    public void setBusinessBound(String value) {
        this.BusinessBound = value;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String value) {
        this.BusinessAddress = value;
    }

    public String getCertificateOne() {
        return CertificateOne;
    }

    public void setCertificateOne(String value) {
        this.CertificateOne = value;
    }

    public String getCertPicPathOne() {
        return CertPicPathOne;
    }

    public void setCertPicPathOne(String value) {
        this.CertPicPathOne = value;
    }

    public String getCertificateTwo() {
        return CertificateTwo;
    }

    public void setCertificateTwo(String value) {
        this.CertificateTwo = value;
    }

    public String getCertPicPathTwo() {
        return CertPicPathTwo;
    }

    public void setCertPicPathTwo(String value) {
        this.CertPicPathTwo = value;
    }

    public String getCertificateThree() {
        return CertificateThree;
    }

    public void setCertificateThree(String value) {
        this.CertificateThree = value;
    }

    public String getCertPicPathThree() {
        return CertPicPathThree;
    }

    public void setCertPicPathThree(String value) {
        this.CertPicPathThree = value;
    }

    public String getIsStartUsing() {
        return IsStartUsing;
    }

    public void setIsStartUsing(String value) {
        this.IsStartUsing = value;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String value) {
        this.Portrait = value;
    }

    public String getThumbnailPortrait() {
        return ThumbnailPortrait;
    }

    public void setThumbnailPortrait(String value) {
        this.ThumbnailPortrait = value;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String value) {
        this.RealName = value;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    /**
     * The ID number is stored without any length or format rule.
     */
    public void setIDNumber(String value) {
        this.IDNumber = value;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String value) {
        this.MobilePhone = value;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String value) {
        this.MemberName = value;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String value) {
        this.DealerName = value;
    }

    public String getApproveSysUserID() {
        return ApproveSysUserID;
    }

    public void setApproveSysUserID(String value) {
        this.ApproveSysUserID = value;
    }

    public String getApproveTime() {
        return ApproveTime;
    }

    public void setApproveTime(String value) {
        this.ApproveTime = value;
    }

    public String getApprovedTime() {
        return ApprovedTime;
    }

    public void setApprovedTime(String value) {
        this.ApprovedTime = value;
    }

    public String getApproveStatusCode() {
        return ApproveStatusCode;
    }

    public void setApproveStatusCode(String value) {
        this.ApproveStatusCode = value;
    }

    public String getApproveContent() {
        return ApproveContent;
    }

    public void setApproveContent(String value) {
        this.ApproveContent = value;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String value) {
        this.ProvinceName = value;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        this.CityName = value;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String value) {
        this.CountyName = value;
    }

    public String getInfoSource() {
        return InfoSource;
    }

    public void setInfoSource(String value) {
        this.InfoSource = value;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String value) {
        this.ClientCode = value;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String value) {
        this.Area = value;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String value) {
        this.Region = value;
    }

    public String getIDNumberPictureVerso() {
        return IDNumberPictureVerso;
    }

    public void setIDNumberPictureVerso(String value) {
        this.IDNumberPictureVerso = value;
    }

    public String getIDNumberPictureFront() {
        return IDNumberPictureFront;
    }

    public void setIDNumberPictureFront(String value) {
        this.IDNumberPictureFront = value;
    }

    public String getIDNumberPictureFrontThumbnail() {
        return IDNumberPictureFrontThumbnail;
    }

    public void setIDNumberPictureFrontThumbnail(String value) {
        this.IDNumberPictureFrontThumbnail = value;
    }

    public String getIDNumberPictureVersoThumbnail() {
        return IDNumberPictureVersoThumbnail;
    }

    public void setIDNumberPictureVersoThumbnail(String value) {
        this.IDNumberPictureVersoThumbnail = value;
    }

    public String getBusinessLlicensePicture() {
        return BusinessLlicensePicture;
    }

    public void setBusinessLlicensePicture(String value) {
        this.BusinessLlicensePicture = value;
    }

    public String getBusinessLlicensePictureThumbnail() {
        return BusinessLlicensePictureThumbnail;
    }

    public void setBusinessLlicensePictureThumbnail(String value) {
        this.BusinessLlicensePictureThumbnail = value;
    }

    public String getCompanytelephone() {
        return Companytelephone;
    }

    public void setCompanytelephone(String value) {
        this.Companytelephone = value;
    }

    public String getUninstallpointcontact() {
        return Uninstallpointcontact;
    }

    public void setUninstallpointcontact(String value) {
        this.Uninstallpointcontact = value;
    }

    public String getUnloadingpoint() {
        return Unloadingpoint;
    }

    public void setUnloadingpoint(String value) {
        this.Unloadingpoint = value;
    }

    public String getBusinessLlicenseNumber() {
        return BusinessLlicenseNumber;
    }

    public void setBusinessLlicenseNumber(String value) {
        this.BusinessLlicenseNumber = value;
    }

    public String getLeadingofficial() {
        return Leadingofficial;
    }

    public void setLeadingofficial(String value) {
        this.Leadingofficial = value;
    }

    public String getMemberUserID() {
        return MemberUserID;
    }

    public void setMemberUserID(String value) {
        this.MemberUserID = value;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * CreateTime and the approval times are opaque text; no date format is parsed or enforced, and
     * an unset time stays null.
     */
    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    public String getDealerNickname() {
        return DealerNickname;
    }

    public void setDealerNickname(String value) {
        this.DealerNickname = value;
    }

    /**
     * The getter is named getIsSalesman rather than isSalesman. JavaBeans introspection still
     * accepts it, deriving the property name isSalesman from the part after get.
     */
    public boolean getIsSalesman() {
        return IsSalesman;
    }

    /**
     * The parameter is a primitive boolean, so a caller passing a null Boolean gets a
     * NullPointerException during unboxing, before this method runs.
     */
    public void setIsSalesman(boolean value) {
        this.IsSalesman = value;
    }

    public String getSalesmanPictureOne() {
        return SalesmanPictureOne;
    }

    public void setSalesmanPictureOne(String salesmanPictureOne) {
        this.SalesmanPictureOne = salesmanPictureOne;
    }

    public String getSalesmanPictureOneThumbnail() {
        return SalesmanPictureOneThumbnail;
    }

    public void setSalesmanPictureOneThumbnail(String salesmanPictureOneThumbnail) {
        this.SalesmanPictureOneThumbnail = salesmanPictureOneThumbnail;
    }

    public String getSalesmanPictureTwo() {
        return SalesmanPictureTwo;
    }

    public void setSalesmanPictureTwo(String salesmanPictureTwo) {
        this. SalesmanPictureTwo = salesmanPictureTwo;
    }

    public String getSalesmanPictureTwoThumbnail() {
        return SalesmanPictureTwoThumbnail;
    }

    /**
     * Each of the four salesman picture setters updates only its own field, so a full image and
     * its thumbnail can change independently.
     */
    public void setSalesmanPictureTwoThumbnail(String salesmanPictureTwoThumbnail) {
        this.SalesmanPictureTwoThumbnail = salesmanPictureTwoThumbnail;
    }
}
