/*
 * Pairs a String A with a QueryShowField N through plain getters and setters; both references are
 * stored as given, without checks.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class QueryShowField_father {
    private String A;
    private QueryShowField N;

    public QueryShowField getN() {
        return N;
    }

    public void setN(QueryShowField N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
