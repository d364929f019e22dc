/*
 * Wrapper that pairs a String A with an AddField_vegetable N through plain getters and setters;
 * unlike some wrappers here, it is not Serializable.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class AddField_vegetable_father {
    private String A;

    private AddField_vegetable N;

    public AddField_vegetable getN() {
        return N;
    }

    public void setN(AddField_vegetable fieldVegetable) {
        N = fieldVegetable;
    }

    public String getA() {
        return A;
    }

    public void setA(String parentCode) {
        A = parentCode;
    }
}
