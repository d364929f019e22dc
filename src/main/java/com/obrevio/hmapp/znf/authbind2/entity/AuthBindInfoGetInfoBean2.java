/*
 * Request bean holding MemberID and MobilePhoneOrClientCode, which getAllData joins into one
 * string.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class AuthBindInfoGetInfoBean2 extends ParamParentBean {
    private String MemberID;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String value) {
        this.MemberID = value;
    }

    private String MobilePhoneOrClientCode;

    public String getMobilePhoneOrClientCode() {
        return MobilePhoneOrClientCode;
    }

    public void setMobilePhoneOrClientCode(String value) {
        this.MobilePhoneOrClientCode = value;
    }
    /**
     * MemberID comes before MobilePhoneOrClientCode with nothing between them, so "5" and "138"
     * give "5138". An unset field becomes "null".
     */
    public String getAllData() {
        return getMemberID()  + getMobilePhoneOrClientCode();
    }
}
