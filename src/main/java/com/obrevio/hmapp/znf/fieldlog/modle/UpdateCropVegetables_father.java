/*
 * Pairs a String A with one UpdateCropVegetables reference N; each setter stores its argument as
 * given, null included, without copying the object.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdateCropVegetables_father {

    private String A;
    private UpdateCropVegetables N;

    public UpdateCropVegetables getN() {
        return N;
    }

    public void setN(UpdateCropVegetables cropVegetables) {
        this.N = cropVegetables;
    }

    public String getA() {
        return A;
    }

    public void setA(String title) {
        this.A = title;
    }
}
