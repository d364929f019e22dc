/*
 * Holds a response made of an int code, a message and a list of Crop entries. Each Crop pairs a
 * member's ID, name and thumbnail portrait with one DynamicContents record holding an ID, text, a
 * creation time and an image. Crop and DynamicContents are non-static inner classes, so each
 * instance needs an enclosing CropTestBean, created as outer.new Crop(), and serializing one also
 * writes that enclosing object.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CropTestBean  implements Serializable {


    public int code;
    public String msg;
    /**
     * Its field DynamicContents shares its name with the DynamicContents type. Java reads the name
     * as the type in declarations and as the field in expressions, so getDynamicContents returns
     * the field.
     */
    public class Crop  implements Serializable{
        public int MemberID;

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

        public String MemberName;
        public String MemberThumbnailPortrait;

        public DynamicContents DynamicContents;
    }
    public class DynamicContents  implements Serializable {
        /**
         * 编号
         */
        public int DynamicID;
        /**
         * 内容
         */
        public String Content;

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

        /**
         * 社交信息创建时间
         */
        public String DynamicCreateTime;
        /**
         * 动态图片
         */
        public String DynamicImg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Left null until assigned. There is no getter or setter, so callers read and write the public
     * field directly.
     */
    public ArrayList<Crop> result;
}
