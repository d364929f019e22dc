/*
 * Holds one home-page advisory item as thirteen String properties, each with a plain getter and
 * setter and no default, so any unset property reads as null. The flags IsRelease and IsTop, the
 * counter PraiseNumber and the times CreateTime and ReleaseTime are all kept as text. Callers must
 * parse or compare them as strings themselves.
 */
package com.obrevio.hmapp.znf.entity;

public class HomeAdvisoryBean {
    private String ID;
    public String getID() {
        return ID;
    }
    public void setID(String value) {
        ID = value;
    }

    /**
     * Text rather than boolean, so a check must match the exact stored string.
     */
    private String IsRelease;
    public String getIsRelease() {
        return IsRelease;
    }
    public void setIsRelease(String value) {
        IsRelease = value;
    }

    private String IsTop;
    public String getIsTop() {
        return IsTop;
    }
    public void setIsTop(String value) {
        IsTop = value;
    }

    private String Keyword;
    public String getKeyword() {
        return Keyword;
    }
    public void setKeyword(String value) {
        Keyword = value;
    }

    private String Title;
    public String getTitle() {
        return Title;
    }
    public void setTitle(String value) {
        Title = value;
    }

    /**
     * TitleImage and TitleThumbnailImage are separate fields; setting one does not fill the other.
     */
    private String TitleImage;
    public String getTitleImage() {
        return TitleImage;
    }
    public void setTitleImage(String value) {
        TitleImage = value;
    }

    private String TitleThumbnailImage;
    public String getTitleThumbnailImage() {
        return TitleThumbnailImage;
    }

    public void setTitleThumbnailImage(String value) {
        TitleThumbnailImage = value;
    }

    private String Content;
    public String getContent() {
        return Content;
    }
    public void setContent(String value) {
        Content = value;
    }

    private String CreateTime;
    public String getCreateTime() {
        return CreateTime;
    }
    public void setCreateTime(String value) {
        CreateTime = value;
    }

    private String SysUserID;
    public String getSysUserID() {
        return SysUserID;
    }
    public void setSysUserID(String value) {
        SysUserID = value;
    }

    /**
     * Independent of CreateTime; nothing here derives one time from the other.
     */
    private String ReleaseTime;
    public String getReleaseTime() {
        return ReleaseTime;
    }
    public void setReleaseTime(String value) {
        ReleaseTime = value;
    }

    /**
     * Stored as a string, so counting or sorting needs parsing first, and Integer.parseInt on a
     * null value throws NumberFormatException.
     */
    private String PraiseNumber;
    public String getPraiseNumber() {
        return PraiseNumber;
    }
    public void setPraiseNumber(String value) {
        PraiseNumber = value;
    }

    private String InfomationSource;
    public String getInfomationSource() {
        return InfomationSource;
    }
    public void setInfomationSource(String value) {
        InfomationSource =value;
    }
}
