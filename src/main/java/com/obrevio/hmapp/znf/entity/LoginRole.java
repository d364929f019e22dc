package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回：会员信息与其全部身份。
 */
public class LoginRole implements Serializable {

    private member member;
    private List<memberType> memberType;

    public member getMember() {
        return member;
    }

    public void setMember(member member) {
        this.member = member;
    }

    public List<memberType> getMemberType() {
        return memberType;
    }

    public void setMemberType(List<memberType> memberType) {
        this.memberType = memberType;
    }

}
