/*
 * Plain holder of one reply: a code, a message and a textual result. Each field is stored as given
 * with no checks or conversion.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 检测服务状态返回：result 为 "true" 表示可以检测。
 */
public class TimeStateBean {

    private String code;
    private String msg;
    /**
     * Kept as text rather than a boolean. Per the class note only "true" means checking is
     * available, so test it with "true".equals(result), which is also false for null.
     */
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
