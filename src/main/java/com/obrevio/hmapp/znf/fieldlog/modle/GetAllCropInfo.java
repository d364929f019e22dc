/*
 * Carries a field id, a member id and an MToken string; getAllData joins FieldId and then
 * MemberId, leaving MToken out.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class GetAllCropInfo {

    private String FieldId;
    private String MToken;
    private String MemberId;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getFieldId() {
        return FieldId;
    }

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    /**
     * Uses plain + concatenation, so null becomes "null": FieldId "5" with MemberId unset gives
     * "5null".
     */
    public String getAllData(){
        return FieldId+MemberId;
    }
}
