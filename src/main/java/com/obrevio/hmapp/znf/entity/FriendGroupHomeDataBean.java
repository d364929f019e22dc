/*
 * Wraps the friend-circle feed response: string code and message plus a list of
 * FriendGroupDynamicContentsBean posts.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 农友圈动态列表返回。
 */
public class FriendGroupHomeDataBean {

    private String code;
    private String msg;
    /**
     * Null until set; an empty list means no posts, while null means no list was set at all.
     */
    private ArrayList<FriendGroupDynamicContentsBean> result;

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

    public ArrayList<FriendGroupDynamicContentsBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<FriendGroupDynamicContentsBean> result) {
        this.result = result;
    }

}
