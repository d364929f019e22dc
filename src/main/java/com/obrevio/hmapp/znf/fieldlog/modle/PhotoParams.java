/*
 * Holds MToken, MemberId, Id, Type and TypeCode as strings; getAllData joins four of them in name
 * order, leaving MToken out.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class PhotoParams {
    private String MToken;
    private String MemberId;
    private String Id;
    private String Type;
    private String TypeCode;

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    /**
     * No separators are added, and null becomes "null": Id "7", MemberId "m1", Type unset and
     * TypeCode "2" give "7m1null2". Changing the order here changes the resulting string.
     */
    public String getAllData(){
        return Id+MemberId+Type+TypeCode;
    }
}
