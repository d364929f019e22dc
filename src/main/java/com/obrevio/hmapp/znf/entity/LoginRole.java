/*
 * Login result pairing member info with all its identity entries; Serializable, but serializing
 * succeeds only if the member and memberType values are serializable too.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回：会员信息与其全部身份。
 */
public class LoginRole implements Serializable {

    private member Member;
    private List<memberType> MemberType;

    public member getMember() {
        return Member;
    }

    public void setMember(member member) {
        this.Member = member;
    }

    public List<memberType> getMemberType() {
        return MemberType;
    }

    public void setMemberType(List<memberType> memberType) {
        this.MemberType = memberType;
    }

}
