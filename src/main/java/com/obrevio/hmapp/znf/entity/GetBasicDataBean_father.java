/*
 * Pairs a string A with a GetBasicDataBean N through plain accessors; neither has a default, so
 * both read null until set.
 */
package com.obrevio.hmapp.znf.entity;

public class GetBasicDataBean_father {
    private String A;
    public String getA() {
        return A;
    }
    public void setA(String value) {
        A = value;
    }

    private GetBasicDataBean N;
    public GetBasicDataBean getN() {
        return N;
    }
    public void setN(GetBasicDataBean value) {
        N = value;
    }
}
