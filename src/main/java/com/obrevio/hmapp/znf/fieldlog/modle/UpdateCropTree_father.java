/*
 * Pairs a String A with an UpdateCropTree N through plain getters and setters, storing both
 * references as given.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdateCropTree_father {

    private String A;
    private UpdateCropTree N;

    public UpdateCropTree getN() {
        return N;
    }

    public void setN(UpdateCropTree N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
