/*
 * Wraps the favourited-articles response: string code and message plus a list of
 * CollectAdvisoryBean entries.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 收藏的资讯返回。
 */
public class CollectAdvisoryObject {

    private String code;
    private String msg;
    /**
     * Reached through getMyCollection; null until set, so check it before iterating.
     */
    private ArrayList<CollectAdvisoryBean> MyCollection;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<CollectAdvisoryBean> getMyCollection() {
        return MyCollection;
    }

    public void setMyCollection(ArrayList<CollectAdvisoryBean> MyCollection) {
        this.MyCollection = MyCollection;
    }

}
