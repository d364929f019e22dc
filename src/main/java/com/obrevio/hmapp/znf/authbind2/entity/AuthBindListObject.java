/*
 * Has the same code and msg fields as the authbind version, but result is a single
 * AuthBindListResultBean rather than a list; the getters and setters only store and return the
 * fields.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

/**
 * Reply of HMApi/RelationshipBinding/GetViewMemberDealerBindSalesmanList: the code and the binding
 * lists.
 */
public class AuthBindListObject {
    private String code;
    private String msg;
    private AuthBindListResultBean result;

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

    public AuthBindListResultBean getResult() {
        return result;
    }

    public void setResult(AuthBindListResultBean result) {
        this.result = result;
    }
}
