package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 图片验证码：分组ID、分组名称与图片。
 */
public class ImgBean {

    private int id;
    private String name;
    private ArrayList<ImgNodeBean> imglist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ImgNodeBean> getImglist() {
        return imglist;
    }

    public void setImglist(ArrayList<ImgNodeBean> imglist) {
        this.imglist = imglist;
    }

}
