/*
 * Maps a response with a string code, a message and a result holding an area list plus one post
 * record. Every member is a public field, and the nested classes are inner, so building one in
 * code needs an enclosing instance.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class GetAreaListBean implements Serializable {
    public String code;
    public String msg;
    public LstArea result;

    public class LstArea implements Serializable {
        public List<AreaBean> lstArea;
        public AreaPostBean post;
    }

    public class AreaBean implements Serializable {
        public int ID;
        public String Name;
    }
    public class AreaPostBean implements Serializable {
        public int CompanyID;
        public String CompanyName;
        public String PostName;
        public String Code;

        public int ID;
    }
}
