/*
 * Request parameters for posting a comment, either on a shared item or in reply to another person;
 * the reply target is carried in FuMemberID, CommentID and FuIdentityCode. All eleven fields are
 * Strings with plain accessors, and getAllData joins them in one fixed order.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 描    述: 评论实体
 */

public class CommentPersonBean extends ParamParentBean {
    private String Client;   // 客户端
    private String IdentityCode; // 当前用户身份证号
    private String MemberID; //  当前用户ID
    private String Version; // 客户端版本号
    private String IP; // IP地址
    private String DynamicID; // 农情分享者也就是农情的发布者ID
    private String FuMemberID; // 评论对象的ID，A_当前用户ID，B农情发布者ID  被评论者为空 评论别人A为被评论者的ID
    private String Contents; // 评论的内容
    private String CommentID; // 空 表示评论农情，非空表示评论人
    private String State; // 评论状态 0为非正常状态，1为正常状态
    private String FuIdentityCode;  // 空 表示评论农情，评论别人被评论人的身份证号

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getIdentityCode() {
        return IdentityCode;
    }

    public void setIdentityCode(String identityCode) {
        IdentityCode = identityCode;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getDynamicID() {
        return DynamicID;
    }

    public void setDynamicID(String dynamicID) {
        DynamicID = dynamicID;
    }

    public String getFuMemberID() {
        return FuMemberID;
    }

    public void setFuMemberID(String fuMemberID) {
        FuMemberID = fuMemberID;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getFuIdentityCode() {
        return FuIdentityCode;
    }

    public void setFuIdentityCode(String fuIdentityCode) {
        FuIdentityCode = fuIdentityCode;
    }

    /**
     * Concatenates every field in case-sensitive alphabetical order of name, which puts IP before
     * IdentityCode because uppercase letters sort first. Nothing separates the values, and a null
     * field adds "null". For example, Client "1", Contents "hi", DynamicID "7", MemberID "42",
     * State "1", Version "2" and every other field "" give "1hi74212".
     */
    @Override
    public String getAllData() {
        return Client + CommentID + Contents + DynamicID + FuIdentityCode + FuMemberID + IP + IdentityCode + MemberID + State + Version;
    }
}
