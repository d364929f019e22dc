/*
 * One image-captcha group: a numeric ID, a name and the list of ImgNodeBean images.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 图片验证码：分组ID、分组名称与图片。
 */
public class ImgBean {

    /**
     * Exposed as getId and setId despite the upper-case field name; it is 0 until set.
     */
    private int ID;
    private String Name;
    private ArrayList<ImgNodeBean> Imglist;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public ArrayList<ImgNodeBean> getImglist() {
        return Imglist;
    }

    public void setImglist(ArrayList<ImgNodeBean> imglist) {
        this.Imglist = imglist;
    }

}
