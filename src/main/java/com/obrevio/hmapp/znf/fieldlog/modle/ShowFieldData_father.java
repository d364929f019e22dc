/*
 * Pairs a String A with a ShowFieldData N through plain getters and setters, storing both
 * references as given.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class ShowFieldData_father {
    private String A;
    private ShowFieldData N;

    public ShowFieldData getN() {
        return N;
    }

    public void setN(ShowFieldData N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
