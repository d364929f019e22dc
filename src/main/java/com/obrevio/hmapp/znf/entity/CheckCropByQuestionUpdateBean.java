/*
 * Wraps the Q&A status update response; its result is a single CheckCropByQuestionUpdateResult
 * object, not a list.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 问答状态更新返回。
 */
public class CheckCropByQuestionUpdateBean {

    private String code;
    private String msg;
    /**
     * Null unless set, so read code first and dereference result only when it is present.
     */
    private CheckCropByQuestionUpdateResult result;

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

    public CheckCropByQuestionUpdateResult getResult() {
        return result;
    }

    public void setResult(CheckCropByQuestionUpdateResult result) {
        this.result = result;
    }

}
