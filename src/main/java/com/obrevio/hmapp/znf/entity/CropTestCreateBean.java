/*
 * One crop in the crop-recognition list: only a name, Serializable so it can travel in an Intent
 * or Bundle.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * 作物识别的作物：名称。
 */
public class CropTestCreateBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
