/*
 * One promotion-detail image, held as a single string that stays null until set.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 推广活动详情的图片。
 */
public class ExtendDetailImagesBean {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

}
