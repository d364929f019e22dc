/*
 * Holds a dealer's application record as strings: a result code, an approval status code and
 * approval text, the applicant's real name, client code and dealer name, and three images. The
 * images are the front and back of an ID document and a business licence, each stored as a full
 * picture plus a thumbnail. Every value is a String, including code, so any numeric comparison
 * needs parsing first. Getters and setters only read and write fields, and nothing checks that a
 * picture and its thumbnail are set together or that status and content agree.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class DealerResultEntity implements Serializable{


    /**
     * Declared as a String here, while other response beans in this package use an int code.
     */
    private String code;
    private String ApproveContent;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getIDNumberPictureFront() {
        return IDNumberPictureFront;
    }

    public void setIDNumberPictureFront(String IDNumberPictureFront) {
        this.IDNumberPictureFront = IDNumberPictureFront;
    }

    public String getIDNumberPictureFrontThumbnail() {
        return IDNumberPictureFrontThumbnail;
    }

    public void setIDNumberPictureFrontThumbnail(String IDNumberPictureFrontThumbnail) {
        this.IDNumberPictureFrontThumbnail = IDNumberPictureFrontThumbnail;
    }

    public String getIDNumberPictureVerso() {
        return IDNumberPictureVerso;
    }

    public void setIDNumberPictureVerso(String IDNumberPictureVerso) {
        this.IDNumberPictureVerso = IDNumberPictureVerso;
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

    public void setBusinessLlicensePicture(String businessLlicensePicture) {
        BusinessLlicensePicture = businessLlicensePicture;
    }

    public String getBusinessLlicensePictureThumbnail() {
        return BusinessLlicensePictureThumbnail;
    }

    public void setBusinessLlicensePictureThumbnail(String businessLlicensePictureThumbnail) {
        BusinessLlicensePictureThumbnail = businessLlicensePictureThumbnail;
    }

    /**
     * The fields from here on are declared after their accessors, and all of them stay null until
     * a setter runs.
     */
    private String ApproveStatusCode;
    private String RealName;
    private String ClientCode;
    private String DealerName;
    private String IDNumberPictureFront;
    private String IDNumberPictureFrontThumbnail;
    private String IDNumberPictureVerso;
    private String IDNumberPictureVersoThumbnail;
    private String BusinessLlicensePicture;
    private String BusinessLlicensePictureThumbnail;
}
