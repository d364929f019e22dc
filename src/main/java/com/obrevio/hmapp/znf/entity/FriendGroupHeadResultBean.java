/*
 * Wraps the friend-circle header response: string code and message plus one FriendGroupResultBean.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 农友圈头部信息返回。
 */
public class FriendGroupHeadResultBean {

    private String code;
    private String msg;
    /**
     * A single object under result, null until set; guard before reading it.
     */
    private FriendGroupResultBean result;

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

    public FriendGroupResultBean getResult() {
        return result;
    }

    public void setResult(FriendGroupResultBean result) {
        this.result = result;
    }

}
