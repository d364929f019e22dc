package com.obrevio.hmapp.znf.authbind2.entity;

/**
 * Reply of HMApi/RelationshipBinding/GetMemberDealerBindSalesmanOrTradesmanInfo: the code, the
 * message shown when nothing is found, and the member found.
 */
public class AuthBindInfoObject2 {
    private String code;
    private String msg;
    private AuthBindInfoBean2 result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AuthBindInfoBean2 getResult() {
        return result;
    }

    public void setResult(AuthBindInfoBean2 result) {
        this.result = result;
    }
}
