/*
 * Generic response holder with a status code, message and a plain-string result; each stays null
 * when never set, so check before dereferencing.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 接口返回：状态码、信息与字符串结果。
 */
public class BaseBean {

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
