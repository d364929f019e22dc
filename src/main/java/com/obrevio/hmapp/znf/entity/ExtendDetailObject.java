/*
 * Wraps the promotion detail response: string code and message plus one ExtendDetailBean under
 * result.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 推广活动详情返回。
 */
public class ExtendDetailObject {

    private String code;
    private String msg;
    /**
     * A single object, not a list; it stays null until set.
     */
    private ExtendDetailBean result;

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

    public ExtendDetailBean getResult() {
        return result;
    }

    public void setResult(ExtendDetailBean result) {
        this.result = result;
    }

}
