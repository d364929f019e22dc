/*
 * Pairs a String A with an UpdateCropBigField N through plain getters and setters, storing both
 * references as given.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdateCropBigField_father {
    private String A;
    private UpdateCropBigField N;

    public UpdateCropBigField getN() {
        return N;
    }

    public void setN(UpdateCropBigField N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
