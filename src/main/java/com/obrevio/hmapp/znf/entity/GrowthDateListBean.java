/*
 * Growth-stage response with all stages packed into one string; split it with "\\|" because a bare
 * "|" is regex alternation, e.g. "A|B|C" gives three stages.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 作物生育期返回：以 "|" 分隔的生育期。
 */
public class GrowthDateListBean {

    private String code;
    private String msg;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
