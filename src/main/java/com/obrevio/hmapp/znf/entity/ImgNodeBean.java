/*
 * Serializable pair of an image URL and a DES string, each with a plain getter and setter and null
 * until set.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class ImgNodeBean implements Serializable {
    private String ImgUrl;
    public String getImgUrl() {
        return ImgUrl;
    }
    public void setImgUrl(String value) {
        ImgUrl = value;
    }

    private String DES;
    public String getDES() {
        return DES;
    }
    public void setDES(String value) {
        DES = value;
    }
}
