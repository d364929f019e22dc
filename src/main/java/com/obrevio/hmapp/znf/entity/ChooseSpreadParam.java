/*
 * A Serializable holder for one Code String, null until setCode runs; the getter returns it
 * unchanged.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * FileName: ChooseSpreadParam
 * 描述:选择地块--农户成员--上传
 */

public class ChooseSpreadParam implements Serializable {
    private String Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
