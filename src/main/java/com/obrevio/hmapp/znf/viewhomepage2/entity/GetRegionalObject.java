/*
 * Plain holder filled from the reply: a numeric code, a message and the list of GetRegionalBean
 * entries. Each has a getter and setter with no checks, and result stays null unless set.
 */
package com.obrevio.hmapp.znf.viewhomepage2.entity;

import java.util.ArrayList;

/**
 * Reply of V1/Visit/GetRegionalManagerInfo: the code and the regions (regional managers).
 */
public class GetRegionalObject {
    private int code;
    private String msg;
    private ArrayList<GetRegionalBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<GetRegionalBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<GetRegionalBean> result) {
        this.result = result;
    }
}
