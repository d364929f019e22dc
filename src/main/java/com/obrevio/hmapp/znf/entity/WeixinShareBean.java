/*
 * Plain holder of share content: whether to share to WeChat, a link, a title, an image link, a
 * description and the isline flag. Every field is set and read as given, with no checks.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 网页请求的微信分享内容。
 */
public class WeixinShareBean {

    private boolean weixin;
    private String url;
    /**
     * The setter is setIsline and the reader is isline(), so the two accessor names do not form a
     * matching pair. Both booleans default to false until set.
     */
    private boolean isline;
    private String title;
    private String imageurl;
    private String description;

    public boolean isWeixin() {
        return weixin;
    }

    public void setWeixin(boolean weixin) {
        this.weixin = weixin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsline(boolean isline) {
        this.isline = isline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isline() {
        return isline;
    }

}
