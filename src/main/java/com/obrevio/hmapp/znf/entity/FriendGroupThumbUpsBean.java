/*
 * Serializable holder of three strings for one thumbs-up entry: a member ID, an image and an
 * identity code, each with a plain getter and setter and no default, so an unset value reads as
 * null.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class FriendGroupThumbUpsBean implements Serializable {
    private String TMemberID;
    public String getTMemberID() {
        return TMemberID;
    }
    public void setTMemberID(String value) {
        TMemberID = value;
    }

    private String TImage;
    public String getTImage() {
        return TImage;
    }
    public void setTImage(String value) {
        TImage = value;
    }

    private String TIdentityCode;
    public String getTIdentityCode() {
        return TIdentityCode;
    }

    public void setTIdentityCode(String value) {
        TIdentityCode = value;
    }
}
