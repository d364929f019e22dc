/*
 * Serializable wrapper of a string code and a list of AttentionList items. The list field has the
 * same name as its element type, and both fields are package-private and null until set.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class MyAttention implements Serializable {
    String code;
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    List<AttentionList> AttentionList;
    public List<AttentionList> getAttentionList() {
        return AttentionList;
    }
    public void setAttentionList(List<AttentionList> AttentionList) {
        this.AttentionList = AttentionList;
    }

}
