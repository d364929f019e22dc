/*
 * Plain holder of one reply: a code, a message and one map result object. Each field is stored as
 * given, with no checks, and stays null until set.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 零售商地图信息返回。
 */
public class ShowRetailerMapObject {

    private String code;
    private String msg;
    /**
     * A single object, not a list; setResult keeps the reference it is given.
     */
    private ShowRetailerMapBean result;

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

    public ShowRetailerMapBean getResult() {
        return result;
    }

    public void setResult(ShowRetailerMapBean result) {
        this.result = result;
    }

}
