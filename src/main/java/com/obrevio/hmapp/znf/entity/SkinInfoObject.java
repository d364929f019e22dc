/*
 * Wraps a Status string, one SkinInfoBean and an ArrayList of SkinImageBean. Each part is null
 * until set, so callers must check Status and test for null before reading nested fields.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class SkinInfoObject {

    private String Status;
    private SkinInfoBean SkinInfo;
    private ArrayList<SkinImageBean> SkinImage;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public SkinInfoBean getSkinInfo() {
        return SkinInfo;
    }

    public void setSkinInfo(SkinInfoBean SkinInfo) {
        this.SkinInfo = SkinInfo;
    }

    public ArrayList<SkinImageBean> getSkinImage() {
        return SkinImage;
    }

    public void setSkinImage(ArrayList<SkinImageBean> SkinImage) {
        this.SkinImage = SkinImage;
    }
}
