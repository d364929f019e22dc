/*
 * Maps a response with an int code, a message and a list of followed-person entries made of public
 * strings. AttentionMge is an inner class, so creating it directly needs an enclosing
 * GetAttentionPersonBean.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class GetAttentionPersonBean implements Serializable {
    public int code;
    public String msg;
    public List<AttentionMge> result;

    public class AttentionMge implements Serializable {
        public String BeFocusOnID;
        public String ThumbnailPortrait;
        public String MemberAutograph;
        public String BeFocusOnName;
        public String DynamicFocusOnID;
        public String BeIdentityCode;
    }
}
