/*
 * Wraps the member-identity response, nesting a CheckIndentityResult with the count and identity
 * names under result.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 会员身份返回。
 */
public class CheckIndentityObject {

    private String code;
    private String msg;
    /**
     * Stays null unless set; guard before reading the count or names.
     */
    private CheckIndentityResult result;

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

    public CheckIndentityResult getResult() {
        return result;
    }

    public void setResult(CheckIndentityResult result) {
        this.result = result;
    }

}
