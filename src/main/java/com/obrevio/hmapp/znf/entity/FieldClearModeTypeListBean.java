/*
 * Holds one Code and Name string pair and is Serializable; values pass through the accessors
 * unchanged, with no validation or defaults.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class FieldClearModeTypeListBean implements Serializable {
    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
