/*
 * Wraps the scan-code check response: string code and message plus a list of CheckInvoiceBean scan
 * results.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 扫码校验返回：扫码结果列表。
 */
public class CheckInvoiceObject {

    private String code;
    private String msg;
    /**
     * Reached through getMemberScanCode and setMemberScanCode; null until set, so check before
     * iterating.
     */
    private ArrayList<CheckInvoiceBean> MemberScanCode;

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

    public ArrayList<CheckInvoiceBean> getMemberScanCode() {
        return MemberScanCode;
    }

    public void setMemberScanCode(ArrayList<CheckInvoiceBean> MemberScanCode) {
        this.MemberScanCode = MemberScanCode;
    }

}
