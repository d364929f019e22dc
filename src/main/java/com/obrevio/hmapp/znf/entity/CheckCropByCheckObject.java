/*
 * Wraps the check-case list response: string code and message plus the case list of
 * CheckCropByCheckBean items.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 检测案例列表返回。
 */
public class CheckCropByCheckObject {

    private String code;
    private String msg;
    /**
     * The capitalised field is reached through getCropsCheckCasesList; it stays null until set, so
     * guard before looping.
     */
    private ArrayList<CheckCropByCheckBean> CropsCheckCasesList;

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

    public ArrayList<CheckCropByCheckBean> getCropsCheckCasesList() {
        return CropsCheckCasesList;
    }

    public void setCropsCheckCasesList(ArrayList<CheckCropByCheckBean> CropsCheckCasesList) {
        this.CropsCheckCasesList = CropsCheckCasesList;
    }

}
