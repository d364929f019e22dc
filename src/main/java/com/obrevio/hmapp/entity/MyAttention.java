/*
 * Wraps a code string and a list of AttentionList entries. The setter keeps the caller's list
 * reference, and serializing this object also needs every element of that list to be serializable.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;
import java.util.List;

public class MyAttention implements Serializable {
    String code;
     List<AttentionList> AttentionList;

    public List<AttentionList> getAttentionList() {
        return AttentionList;
    }

    public void setAttentionList(List<AttentionList> attentionList) {
        AttentionList = attentionList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
