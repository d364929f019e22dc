/*
 * Response with only a status code and message, both strings and null until set; it has no result
 * payload.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 接口返回：状态码与信息。
 */
public class CancelStateBean {

    private String code;
    private String msg;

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

}
