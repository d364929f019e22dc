/*
 * Plain holder for the reply: a numeric code, a message and the list of GetVisitListBean entries.
 * They are read and written through getters and setters with no checks, and result is null until
 * set.
 */
package com.obrevio.hmapp.znf.viewhomepage2.entity;

import java.util.ArrayList;

/**
 * Reply of V1/Visit/GetVisitInfoListData: the code and one page of visit records.
 */
public class GetVisitListObject {
    private int code;
    private String msg;
    private ArrayList<GetVisitListBean> result;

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

    public ArrayList<GetVisitListBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<GetVisitListBean> result) {
        this.result = result;
    }
}
