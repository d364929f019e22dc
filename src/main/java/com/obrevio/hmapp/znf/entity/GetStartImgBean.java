/*
 * Maps a start-image response: an int code, a message and a list of ImgData. Each ImgData pairs
 * one ImData metadata record with a list of Img URLs. Only the outer fields are private with
 * accessors, while the inner classes expose public fields and need an enclosing instance when
 * built directly.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class GetStartImgBean implements Serializable {
    private int code;
    private String msg;
    private List<ImgData> result;


    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ImgData> getResult() {
        return result;
    }
    public void setResult(List<ImgData> result) {
        this.result = result;
    }


    public class ImgData implements Serializable {
        public ImData data;
        public List<Img> img;
    }
    public class ImData implements Serializable {
        public String CreateID;
        public String UpdateID;
        public String CreateTime;
        public String UpdateTime;
        public String UpdateToken;
        public String Title;
        public String PlayType;
        /**
         * PlaySpeed and ID are ints and default to 0 when no value is assigned; the other
         * metadata, times included, stays as strings.
         */
        public int PlaySpeed;
        public String StartTime;
        public String EndTime;
        public int ID;
        public String TypeCode;
        public String Enable;
    }

    public class Img implements Serializable {
        public String imgurl;
    }


}
