/*
 * Holds three Strings, C, A and S, plus a ParamParentBean N, each with a getter and setter that
 * store and return the reference unchanged.
 */
package com.obrevio.hmapp.znf.entity;

public class BeanParent {
    private String C;
    private String A;
    private String S;

    public String getS() {
        return S;
    }

    public void setS(String S) {
        this.S = S;
    }

    public ParamParentBean getN() {
        return N;
    }

    public void setN(ParamParentBean N) {
        this.N = N;
    }

    /**
     * Declared after its accessors; field order in the source does not affect them.
     */
    private ParamParentBean N;

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }

    public String getC() {
        return C;
    }

    public void setC(String C) {
        this.C = C;
    }
}
