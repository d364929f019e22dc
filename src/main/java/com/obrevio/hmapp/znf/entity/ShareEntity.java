/*
 * Holds a list of image entries. It is Serializable, so the whole object can be put in a Bundle or
 * an Intent extra; the setter keeps the given list itself.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享到微信的图片列表。
 */
public class ShareEntity implements Serializable {

    private ArrayList<String> phtotList;

    public ArrayList<String> getPhtotList() {
        return phtotList;
    }

    public void setPhtotList(ArrayList<String> phtotList) {
        this.phtotList = phtotList;
    }

}
