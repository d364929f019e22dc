/*
 * Serializable code-and-name pair, both strings with plain accessors and null until set.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class IrrigateStageBean implements Serializable {
    private String Code;
    public String getCode() {
        return Code;
    }
    public void setCode(String value) {
        Code = value;
    }

    private String Name;
    public String getName() {
        return Name;
    }
    public void setName(String value) {
        Name = value;
    }
}
