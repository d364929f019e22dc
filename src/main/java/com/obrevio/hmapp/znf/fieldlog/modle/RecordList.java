/*
 * Carries member id, page index, token and FieldOfCropId as strings for a paged record query, and
 * getAllData joins every field except MToken.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

/**
 * 查询地块编辑记录的数据类
 */
public class RecordList {

    private String MemberId;

    private String PageIndex;

    private String MToken;

    private String FieldOfCropId;

    public String getFieldOfCropId() {
        return FieldOfCropId;
    }

    public void setFieldOfCropId(String fieldOfCropId) {
        FieldOfCropId = fieldOfCropId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    /**
     * Joins FieldOfCropId, MemberId and PageIndex in alphabetical order of field name with no
     * separator; e.g. "7", "12" and "1" give "7121", and a null field becomes the text null.
     */
    public String getAllData(){
        String data = FieldOfCropId+MemberId+PageIndex;
        return data;
    }
}
