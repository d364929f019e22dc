/*
 * Plain holder of one reply: a code, a message and the list of notices. Each field is stored by
 * reference through its accessor and stays null until set.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 员工消息列表返回。
 */
public class UserNoticeObject {

    private String code;
    private String msg;
    /**
     * setResult keeps the caller's ArrayList itself rather than a copy.
     */
    private ArrayList<UserNoticeBean> result;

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

    public ArrayList<UserNoticeBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<UserNoticeBean> result) {
        this.result = result;
    }

}
