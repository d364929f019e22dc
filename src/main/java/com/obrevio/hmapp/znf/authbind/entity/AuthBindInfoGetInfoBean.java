/*
 * Request parameters for looking up a person to bind, by member id and mobile phone.
 */
package com.obrevio.hmapp.znf.authbind.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 获取添加绑定人员详情接口参数
 */

public class AuthBindInfoGetInfoBean extends ParamParentBean {
    private String MemberID;//经销商ID
    private String MobilePhone;//商户手机号码

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    @Override
    public String getAllData() {
        // Member id first, then phone, so "12" and "34" give "1234"; a null field adds "null".
        return getMemberID() + getMobilePhone();
    }
}
