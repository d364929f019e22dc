/*
 * String holder that names one field record by Id, together with MemberId and MToken.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class DeleteField_vegetable {
    private String Id;

    private String MToken;

    private String MemberId;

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

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    /**
     * Id comes first with no separator, so Id "12" and MemberId "3" give "123", the same as Id "1"
     * with MemberId "23"; MToken is not included.
     */
    public String getAllData() {
        return Id + MemberId;
    }
}
