/*
 * Non-serializable wrapper that holds a String A and an AddCropTree N, each through a plain getter
 * and setter.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class AddCropTree_father {
    private String A;
    private AddCropTree N;

    public AddCropTree getN() {
        return N;
    }

    public void setN(AddCropTree cropTree) {
        N = cropTree;
    }

    public String getA() {
        return A;
    }

    public void setA(String parentCode) {
        A = parentCode;
    }
}
