/*
 * Serializable holder for one Code and Name pair; both start null and change only through the
 * setters, which store values as given.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class FertBean implements Serializable {
    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
