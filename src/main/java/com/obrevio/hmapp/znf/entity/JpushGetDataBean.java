/*
 * Holds three strings, Dunamic, Type and GUID, each with a plain getter and setter and no default
 * or validation, so any of them may read as null.
 */
package com.obrevio.hmapp.znf.entity;

public class JpushGetDataBean {
    private String Dunamic;
    public String getDunamic() {
        return Dunamic;
    }
    public void setDunamic(String value) {
        Dunamic = value;
    }

    private String Type;
    public String getType() {
        return Type;
    }
    public void setType(String value) {
        Type = value;
    }

    private String GUID;
    public String getGUID() {
        return GUID;
    }
    public void setGUID(String value) {
        GUID = value;
    }
}
