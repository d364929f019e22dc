/*
 * Plain holder of one reply: a code, a message and one skin info object. Each field is stored as
 * given with no checks, so it is null until set.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 皮肤信息返回。
 */
public class SkinInfoResultObj {

    private String code;
    private String msg;
    /**
     * One SkinInfoObject, held by reference exactly as it was set.
     */
    private SkinInfoObject result;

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

    public SkinInfoObject getResult() {
        return result;
    }

    public void setResult(SkinInfoObject result) {
        this.result = result;
    }

}
