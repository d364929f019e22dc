/*
 * Holds a banner list result: a code, a RotateSpeed and a list of ImageList entries, all behind
 * plain accessors.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class BannerEntiy implements Serializable{
    /**
     * code : 200
     * ImageList : [{"Description":"","ImagePath":"Upload/Advertisement/20186101615140823785.png"},{"Description":"","ImagePath":"Upload/Advertisement/20186101615254766530.png"},{"Description":"","ImagePath":"Upload/Advertisement/20186101616129416357.png"},{"Description":"","ImagePath":"Upload/Advertisement/20186101616417203515.png"},{"Description":"","ImagePath":"Upload/Advertisement/20186101617103079189.png"}]
     * RotateSpeed : 0
     */

    String code;
    /**
     * RotateSpeed is text, such as "0" in the sample above, so a caller must parse it before using
     * it as a number.
     */
    String RotateSpeed;

    public String getRotateSpeed() {
        return RotateSpeed;
    }

    public void setRotateSpeed(String rotateSpeed) {
        RotateSpeed = rotateSpeed;
    }

    /**
     * Description :
     * ImagePath : Upload/Advertisement/20186101615140823785.png
     */

    List<ImageList> ImageList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The fully qualified ImageList here is the same type the field's list holds; the getter
     * returns the stored list itself, so changes made through it show in this object.
     */
    public List<com.obrevio.hmapp.znf.entity.ImageList> getImageList() {
        return ImageList;
    }

    public void setImageList(List<com.obrevio.hmapp.znf.entity.ImageList> imageList) {
        ImageList = imageList;
    }
}
