/*
 * Pairs a string A with a PCityDistrict N; both start null and neither setter checks its argument.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class PCityDistrict_father {
         private  String A;
         private  PCityDistrict N;

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }

    public PCityDistrict getN() {
        return N;
    }

    public void setN(PCityDistrict N) {
        this.N = N;
    }
}
