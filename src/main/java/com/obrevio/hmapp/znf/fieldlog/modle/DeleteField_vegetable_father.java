/*
 * Wrapper that pairs a String A with a DeleteField_vegetable N through plain getters and setters,
 * storing each value as given.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class DeleteField_vegetable_father {
    private String A;

    private DeleteField_vegetable N;

    public DeleteField_vegetable getN() {
        return N;
    }

    public void setN(DeleteField_vegetable fieldVegetable) {
        N = fieldVegetable;
    }

    public String getA() {
        return A;
    }

    public void setA(String parentCode) {
        A = parentCode;
    }
}
