/*
 * Serializable holder for one image entry: an ID, a forum topic ID, image and thumbnail URLs,
 * content, an image value and a URL. The fields are package-private, so classes in this package
 * can read or write them directly without the accessors.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class ImageList implements Serializable {
    String ID;
    String ForumTopicsID;
    String ImageUrl;
    String ThumbnailUrl;
    String Content;
    /**
     * Image, ImageUrl and Url are three separate fields; setting one leaves the others unchanged.
     */
    String Image;
    String Url;

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        ID = value;
    }

    public String getForumTopicsID() {
        return ForumTopicsID;
    }

    public void setForumTopicsID(String value) {
        ForumTopicsID = value;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String value) {
        ImageUrl = value;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String value) {
        ThumbnailUrl = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        Content = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        Image = value;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
