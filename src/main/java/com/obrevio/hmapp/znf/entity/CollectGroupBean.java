/*
 * Response shape for the farmer-circle list: a code, a message and a list of Collect entries, each
 * pairing a member's name and portrait with one DynamicContents post. Collect and DynamicContents
 * are non-static inner classes, so every instance holds a reference to an enclosing
 * CollectGroupBean and must be created as outer.new Collect(). All three types implement
 * Serializable. Because the inner instances reach their outer object, serializing one entry also
 * serializes the enclosing bean and its whole result list.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描    述： 获取农圈集合实体类
 */

public class CollectGroupBean  implements Serializable {


    /**
     * Only code has accessors; msg and result are read and written directly as public fields.
     */
    public int code;
    public String msg;
    /**
     * Null until filled, so code that loops over it must check for null first.
     */
    public ArrayList<Collect> result;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public class Collect implements Serializable {

        /**
         * MemberID is an int here, so an absent value reads as 0 rather than null.
         */
        public int MemberID;
        public String MemberName;
        public String MemberThumbnailPortrait;
        public DynamicContents DynamicContents;

        public int getMemberID() {
            return MemberID;
        }

        public void setMemberID(int memberID) {
            MemberID = memberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String memberName) {
            MemberName = memberName;
        }

        public String getMemberThumbnailPortrait() {
            return MemberThumbnailPortrait;
        }

        public void setMemberThumbnailPortrait(String memberThumbnailPortrait) {
            MemberThumbnailPortrait = memberThumbnailPortrait;
        }

        public DynamicContents getDynamicContents() {
            return DynamicContents;
        }

        public void setDynamicContents(DynamicContents dynamicContents) {
            DynamicContents = dynamicContents;
        }
    }

    public class DynamicContents implements Serializable {

        /**
         * Also an int, so it defaults to 0 when never set.
         */
        public int DynamicID;
        /**
         * Type, the three Share fields and IdentityCode are private and reached only through their
         * accessors. DynamicID, DynamicCreateTime, Content and DynamicImg are public as well.
         */
        private String Type;
        private String ShareTitle;
        private String ShareLogo;
        private String ShareLink;
        public String DynamicCreateTime;
        public String Content;
        public String DynamicImg;
        private String IdentityCode;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String shareTitle) {
            ShareTitle = shareTitle;
        }

        public String getShareLogo() {
            return ShareLogo;
        }

        public void setShareLogo(String shareLogo) {
            ShareLogo = shareLogo;
        }

        public String getShareLink() {
            return ShareLink;
        }

        public void setShareLink(String shareLink) {
            ShareLink = shareLink;
        }

        public int getDynamicID() {
            return DynamicID;
        }

        public void setDynamicID(int dynamicID) {
            DynamicID = dynamicID;
        }

        public String getDynamicCreateTime() {
            return DynamicCreateTime;
        }

        public void setDynamicCreateTime(String dynamicCreateTime) {
            DynamicCreateTime = dynamicCreateTime;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getDynamicImg() {
            return DynamicImg;
        }

        public void setDynamicImg(String dynamicImg) {
            DynamicImg = dynamicImg;
        }

        public String getIdentityCode() {
            return IdentityCode;
        }

        public void setIdentityCode(String identityCode) {
            IdentityCode = identityCode;
        }
    }
}
