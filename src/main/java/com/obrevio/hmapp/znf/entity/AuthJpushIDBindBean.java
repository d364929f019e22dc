/*
 * Holds the device-binding check response as three strings; test binding with
 * "0".equals(getResult()), which also yields false when result is null.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 设备绑定判断返回：result 为 "0" 表示已绑定本机。
 */
public class AuthJpushIDBindBean {

    private String code;
    private String msg;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
