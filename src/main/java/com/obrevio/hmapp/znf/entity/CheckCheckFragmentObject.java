/*
 * Wraps the favourited-checks response: string code and message plus a list of
 * CheckCheckFragmentBean items.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 收藏的检测返回。
 */
public class CheckCheckFragmentObject {

    private String code;
    private String msg;
    /**
     * Stays null unless set, so guard before iterating or calling size().
     */
    private ArrayList<CheckCheckFragmentBean> result;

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

    public ArrayList<CheckCheckFragmentBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<CheckCheckFragmentBean> result) {
        this.result = result;
    }

}
