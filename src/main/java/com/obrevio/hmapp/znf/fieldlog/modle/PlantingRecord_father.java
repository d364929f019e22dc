package com.obrevio.hmapp.znf.fieldlog.modle;

/**
 * Pairs a PlantingRecord N with a string A; unlike PlantingRecord, it offers no getAllData of its
 * own.
 */
public class PlantingRecord_father {
    private PlantingRecord N;

    public PlantingRecord getN() {
        return N;
    }

    public void setN(PlantingRecord N) {
        this.N = N;
    }

    private String A;

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }
}
