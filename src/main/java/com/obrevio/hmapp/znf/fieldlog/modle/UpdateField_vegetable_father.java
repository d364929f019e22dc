/*
 * Pairs a String A with one UpdateField_vegetable reference N; each setter stores its argument as
 * given, null included, without copying the object.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdateField_vegetable_father {

    private String A;
    private UpdateField_vegetable N;

    public UpdateField_vegetable getN() {
        return N;
    }

    public void setN(UpdateField_vegetable fieldVegetable) {
        this.N = fieldVegetable;
    }

    public String getA() {
        return A;
    }

    public void setA(String title) {
        this.A = title;
    }

}
