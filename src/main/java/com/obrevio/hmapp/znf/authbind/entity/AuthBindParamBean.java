/*
 * Request parameters for one page of pending bind requests: the logged-in member's id, an identity
 * marker and the page index, all kept as strings.
 */
package com.obrevio.hmapp.znf.authbind.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 认证绑定待处理请求列表接口参数
 */

public class AuthBindParamBean extends ParamParentBean {
    private String MemberID;//登录用户ID：商户或经销商
    private String Identity;//登录用户身份标识
    private String PageIndex;//页码

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    @Override
    public String getAllData() {
        // The order here is identity, member id, page index, not the field order; identity "1",
        // member "A9" and page "2" give "1A92".
        return getIdentity() + getMemberID() + getPageIndex();
    }
}
