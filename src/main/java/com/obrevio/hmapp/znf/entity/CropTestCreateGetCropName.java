/*
 * A parameter bean with no fields whose getAllData always yields the empty string.
 */
package com.obrevio.hmapp.znf.entity;

public class CropTestCreateGetCropName extends ParamParentBean {
    @Override
    public String getAllData() {
        return "";
    }
}
