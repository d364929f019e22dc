/*
 * Holds one pH choice as a Code and a Name. Both are Strings, so the whole object can pass through
 * Java serialization.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/*
 * 土壤pH
 *
 * 参数	        说明
Code	        代码
Name	    pH值
 * */
public class SoilPHTypeListBean implements Serializable {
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
