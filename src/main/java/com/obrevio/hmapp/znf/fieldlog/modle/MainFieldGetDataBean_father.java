/*
 * Pairs a string A with a MainFieldGetDataBean N; both types are Serializable, so writing this
 * object also writes N's MToken and MemberId.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

public class MainFieldGetDataBean_father implements Serializable {
    private String A;
    private MainFieldGetDataBean N;

    public MainFieldGetDataBean getN() {
        return N;
    }

    public void setN(MainFieldGetDataBean N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
