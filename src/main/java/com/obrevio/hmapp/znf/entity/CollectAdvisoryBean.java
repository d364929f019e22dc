/*
 * Plain holder for one collected advisory record: seven String fields, each with a getter and
 * setter and no other logic. Unlike the request beans here, it has no parent class and no
 * getAllData.
 */
package com.obrevio.hmapp.znf.entity;

public class CollectAdvisoryBean {


    /**
     * CreateTime is plain text, and no date format is checked or parsed here.
     */
    private String CreateTime;
    private String ForeignKeyID;
    private String ID;
    private String MemberID;
    /**
     * Kept as a String, so counting or sorting by it needs parsing first, and Integer.parseInt
     * would throw NumberFormatException on non-numeric text.
     */
    private String PraiseNumber;
    private String Title;
    private String TitleThumbnailImage;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getForeignKeyID() {
        return ForeignKeyID;
    }

    public void setForeignKeyID(String foreignKeyID) {
        ForeignKeyID = foreignKeyID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPraiseNumber() {
        return PraiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        PraiseNumber = praiseNumber;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleThumbnailImage() {
        return TitleThumbnailImage;
    }

    public void setTitleThumbnailImage(String titleThumbnailImage) {
        TitleThumbnailImage = titleThumbnailImage;
    }

}
