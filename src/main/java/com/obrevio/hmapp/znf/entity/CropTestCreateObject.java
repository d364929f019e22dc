/*
 * Wraps the crop-recognition crop list response; unlike most responses here its code is an int, so
 * compare it numerically.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 作物识别作物列表返回。
 */
public class CropTestCreateObject {

    private int code;
    private String msg;
    /**
     * Null until set; guard before iterating the crops.
     */
    private ArrayList<CropTestCreateBean> result;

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

    public ArrayList<CropTestCreateBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<CropTestCreateBean> result) {
        this.result = result;
    }

}
