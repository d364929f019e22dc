/*
 * Pairs a String A with one UpdatePlantingRecord reference N; each setter stores its argument as
 * given, null included, without copying the object.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class UpdatePlantingRecord_father {


    private String A;
    private UpdatePlantingRecord N;

    public UpdatePlantingRecord getN() {
        return N;
    }

    public void setN(UpdatePlantingRecord plantingRecord) {
        this.N = plantingRecord;
    }

    public String getA() {
        return A;
    }

    public void setA(String title) {
        this.A = title;
    }

}
