package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 零售商列表返回。
 */
public class ShowRetailerListObject {

    /**
     * Plain holder of one reply: a code, a message and the retailer list. Each field is stored by
     * reference through its accessor with no checks, so fields stay null until set.
     */
    private String code;
    private String msg;
    /**
     * Stays null until setResult is called. The list passed in is kept as is, not copied.
     */
    private ArrayList<ShowRetailerListBean> result;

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

    public ArrayList<ShowRetailerListBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<ShowRetailerListBean> result) {
        this.result = result;
    }

}
