/*
 * Holds a banner code, a rotate speed as text and a list of ImageList items, each with a plain
 * getter and setter.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;
import java.util.List;

public class BannerEntiy implements Serializable {
    String code;
    String RotateSpeed;
    /**
     * The field shares its type's name; Java keeps type and variable names apart, so both resolve.
     */
    List<ImageList> ImageList;

    public String getRotateSpeed() {
        return RotateSpeed;
    }

    public void setRotateSpeed(String rotateSpeed) {
        RotateSpeed = rotateSpeed;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ImageList> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageList> imageList) {
        ImageList = imageList;
    }
}
