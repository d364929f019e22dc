/*
 * Carries the parameters of a share post to a friend group, held as plain String properties, and
 * joins them into one string in getAllData. Version and IP start as empty strings, and every other
 * field starts as null. getClient fills in a fixed literal when the client is unset. getAllData
 * reads through the getters, so that default is included in the joined string.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupSharePublicBean extends ParamParentBean {
    private String ShareLogo;
    public String getShareLogo() {
        return ShareLogo;
    }
    public void setShareLogo(String value) {
        ShareLogo = value;
    }

    private String ShareTitle;
    public String getShareTitle() {
        return ShareTitle;
    }
    public void setShareTitle(String value) {
        ShareTitle = value;
    }

    private String Source;
    public String getSource() {
        return Source;
    }
    public void setSource(String value) {
        Source = value;
    }

    private String ShareLink;
    public String getShareLink() {
        return ShareLink;
    }
    public void setShareLink(String value) {
        ShareLink = value;
    }

    private String Type;
    public String getType() {
        return Type;
    }
    public void setType(String value) {
        Type = value;
    }

    private String Contents;
    public String getContents() {
        return Contents;
    }
    public void setContents(String value) {
        Contents = value;
    }

    private String MemberID;
    public String getMemberID() {
        return MemberID;
    }
    public void setMemberID(String value) {
        MemberID = value;
    }

    private String GPSAdress;
    public String getGPSAdress() {
        return GPSAdress;
    }
    public void setGPSAdress(String value) {
        GPSAdress = value;
    }

    private String IdentityCode;
    public String getIdentityCode() {
        return IdentityCode;
    }
    public void setIdentityCode(String value) {
        IdentityCode = value;
    }


    private String Latitude;
    public String getLatitude() {
        return Latitude;
    }
    public void setLatitude(String value) {
        Latitude = value;
    }

    private String Longitude;
    public String getLongitude() {
        return Longitude;
    }
    public void setLongitude(String value) {
        Longitude = value;
    }

    private String Version="";
    public String getVersion() {
        return Version;
    }
    public void setVersion(String value) {
        Version = value;
    }
    private String IP="";
    public String getIP() {
        return IP;
    }
    public void setIP(String value) {
        IP = value;
    }

    /**
     * Left null until set; the getter, not the field, supplies the default.
     */
    private String Client;
    public String getClient() {
        // Treats null and empty alike and writes the literal back into the field, so the first
        // read changes state; after setClient("") the next read also returns the literal.
        if (Client == null || Client.equals("")) {
            Client = "AndroId";
        }
        return Client;
    }
    public void setClient(String value) {
        Client = value;
    }

    /**
     * Appends the values with no separators, in case-sensitive ASCII order of the field names
     * (Client, Contents, GPSAdress, IP, IdentityCode, Latitude, ...). Java turns each null field
     * into the text "null", while an unset Version or IP adds nothing. Example: with only Contents
     * set to "hi", the result starts with the client literal, then "hi", then "null" for
     * GPSAdress, then nothing for IP.
     */
    public String getAllData() {
        return getClient() + getContents() + getGPSAdress() + getIP() + getIdentityCode() + getLatitude() + getLongitude() + getMemberID() + getShareLink() + getShareLogo() + getShareTitle() + getSource() + getType() + getVersion();
    }
}
