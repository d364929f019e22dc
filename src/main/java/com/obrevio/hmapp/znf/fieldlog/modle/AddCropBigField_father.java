/*
 * Serializable wrapper that pairs a String A with an AddCropBigField N through plain getters and
 * setters; setN stores the reference it is given.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

public class AddCropBigField_father implements Serializable {
    private String A;
    private AddCropBigField N;

    public AddCropBigField getN() {
        return N;
    }

    public void setN(AddCropBigField cropBigField) {
        N = cropBigField;
    }

    public String getA() {
        return A;
    }

    public void setA(String parentCode) {
        A = parentCode;
    }
}
