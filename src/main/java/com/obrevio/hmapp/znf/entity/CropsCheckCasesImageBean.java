/*
 * Holds one image record as four strings: its own ID, the ForumTopicsID it belongs to, and a
 * full-size URL and a thumbnail URL. Nothing links the two URLs, each setter stores its value as
 * given, and unset fields stay null.
 */
package com.obrevio.hmapp.znf.entity;

public class CropsCheckCasesImageBean {
     private String ID;
     private String ForumTopicsID;
     private String ImageUrl;
     private String ThumbnailUrl;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getForumTopicsID() {
        return ForumTopicsID;
    }

    public void setForumTopicsID(String forumTopicsID) {
        ForumTopicsID = forumTopicsID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }
}
