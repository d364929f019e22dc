/*
 * Pairs a String A with a RecordList N through plain getters and setters, storing both references
 * as given.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class RecordList_father {
    private String A;
    private RecordList N;

    public RecordList getN() {
        return N;
    }

    public void setN(RecordList N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
