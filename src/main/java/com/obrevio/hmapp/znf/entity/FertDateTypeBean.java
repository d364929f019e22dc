/*
 * Serializable Code and Name pair with no defaults or checks, so either getter returns null until
 * its setter has been called.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class FertDateTypeBean implements Serializable {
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
