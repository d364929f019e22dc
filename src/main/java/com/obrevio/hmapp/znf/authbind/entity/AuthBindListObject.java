/*
 * Only stores and returns the code, a message and a list of AuthBindContentBean; nothing checks
 * them, so result can be null when the reply had no list.
 */
package com.obrevio.hmapp.znf.authbind.entity;

import java.util.List;

/**
 * Reply of HMApi/RelationshipBinding/GetListData: the code and one page of binding relations.
 */
public class AuthBindListObject {
    private String code;
    private String msg;
    private List<AuthBindContentBean> result;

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

    public List<AuthBindContentBean> getResult() {
        return result;
    }

    public void setResult(List<AuthBindContentBean> result) {
        this.result = result;
    }
}
