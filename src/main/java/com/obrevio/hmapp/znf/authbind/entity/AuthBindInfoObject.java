package com.obrevio.hmapp.znf.authbind.entity;

/**
 * Reply of HMApi/RelationshipBinding/GetDealerInfo and TradesmanInfo: the code, the message shown
 * when nothing is found, and the member found.
 */
public class AuthBindInfoObject {
    private String code;
    private String msg;
    private AuthBindInfoBean result;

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

    public AuthBindInfoBean getResult() {
        return result;
    }

    public void setResult(AuthBindInfoBean result) {
        this.result = result;
    }
}
