/*
 * Plain holder of one reply: a code, a message and the list of comments. Each field is stored by
 * reference through its accessor and stays null until set.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 动态评论列表返回。
 */
public class UseDetailResumeResultBean {

    private String code;
    private String msg;
    /**
     * The setter keeps the given ArrayList itself, so edits made by the caller afterwards are
     * visible through getResult.
     */
    private ArrayList<FriendGroupComment> result;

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

    public ArrayList<FriendGroupComment> getResult() {
        return result;
    }

    public void setResult(ArrayList<FriendGroupComment> result) {
        this.result = result;
    }

}
