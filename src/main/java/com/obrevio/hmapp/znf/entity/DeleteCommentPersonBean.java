/*
 * Carries seven string parameters identifying a comment: member, dynamic and comment IDs, plus
 * client, IP, version and state. getAllData joins all seven into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class DeleteCommentPersonBean extends ParamParentBean{

    private String MemberID ;
    private String  IP;
    private String  Version ;
    private String  DynamicID ;
    private String  Client;
    private String  CommentID ;
    private String  State;

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getDynamicID() {
        return DynamicID;
    }

    public void setDynamicID(String dynamicID) {
        DynamicID = dynamicID;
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

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    @Override
    public String getAllData() {
        // Joins the fields in ascending order of their names with no separator. For example,
        // Client "1", CommentID "7", DynamicID "3", IP "ip", MemberID "9", State "0" and Version
        // "2" give "173ip902", and a null field contributes the text null.
        return Client + CommentID + DynamicID + IP + MemberID + State + Version;
    }
}
