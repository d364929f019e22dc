/*
 * Wraps the field-log base data response; the payload sits in a field named BasicData, the same as
 * its type.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 田间日志基础数据返回。
 */
public class FieldBasicDataBean {

    private String code;
    private String msg;
    /**
     * Field and type share the name BasicData; it stays null until set.
     */
    private BasicData BasicData;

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

    public BasicData getBasicData() {
        return BasicData;
    }

    public void setBasicData(BasicData basicData) {
        this.BasicData = basicData;
    }

}
