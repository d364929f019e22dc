/*
 * Pairs a string A with a GetAllCropInfo instance N; both default to null and are set
 * independently.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class GetAllCropInfo_father {
    private String A;
    private GetAllCropInfo N;

    public GetAllCropInfo getN() {
        return N;
    }

    public void setN(GetAllCropInfo N) {
        this.N = N;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
