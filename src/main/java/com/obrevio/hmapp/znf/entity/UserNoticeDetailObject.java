/*
 * Plain holder of one reply: a code, a message and one notice detail object. Each field is stored
 * as given, with no checks, and stays null until set.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 员工消息详情返回。
 */
public class UserNoticeDetailObject {

    private String code;
    private String msg;
    /**
     * One UserNoticeDetailBean, held by reference exactly as it was passed to setResult.
     */
    private UserNoticeDetailBean result;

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

    public UserNoticeDetailBean getResult() {
        return result;
    }

    public void setResult(UserNoticeDetailBean result) {
        this.result = result;
    }

}
