/*
 * Groups a String A, a LoginBean N and a shebeihao S behind plain getters and setters with no
 * checks, so any field not set stays null.
 */
package com.obrevio.hmapp.znf.entity;

public class Bean2 {
    private String A;
    private LoginBean N;
    private shebeihao S;

    public LoginBean getN() {
        return N;
    }

    public void setN(LoginBean N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }

    public shebeihao getS() {
        return S;
    }

    public void setS(shebeihao S) {
        this.S = S;
    }
}
