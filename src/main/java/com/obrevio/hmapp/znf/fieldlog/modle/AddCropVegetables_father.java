/*
 * Serializable wrapper that pairs a String A with an AddCropVegetables N through plain getters and
 * setters, with no checks on either value.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

public class AddCropVegetables_father implements Serializable {
    private String A;
    private AddCropVegetables N;

    public AddCropVegetables getN() {
        return N;
    }

    public void setN(AddCropVegetables cropVegetables) {
        N = cropVegetables;
    }

    public String getA() {
        return A;
    }

    public void setA(String parentCode) {
        A = parentCode;
    }
}
