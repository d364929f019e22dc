/*
 * Serializable Code and Name pair; its fields are package-private, so classes in this package can
 * read them without the accessors.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class ForumTopicsType implements Serializable{

    String Code;

    String Name;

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
