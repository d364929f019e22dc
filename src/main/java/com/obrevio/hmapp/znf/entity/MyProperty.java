/*
 * Serializable holder of a member type name and code plus a selection flag; all fields are
 * package-private.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class MyProperty implements Serializable {
    String MemberTypeName;
    public String getMemberTypeName() {
        return MemberTypeName;
    }
    public void setMemberTypeName(String value) {
        MemberTypeName = value;
    }

    String MemberTypeCode;
    public String getMemberTypeCode() {
        return MemberTypeCode;
    }
    public void setMemberTypeCode(String value) {
        MemberTypeCode = value;
    }

    /**
     * Starts false; isChoose and setChoose expose it as the bean property choose, which does not
     * depend on the two codes.
     */
    boolean isChoose=false;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
