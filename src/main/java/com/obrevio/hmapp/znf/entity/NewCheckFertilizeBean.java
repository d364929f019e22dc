/*
 * Holds one fertiliser record as nine Strings: a code and a name for each of three fertiliser
 * choices, a date-time, ID and CropsCheckCasesID. The accessors are plain pass-throughs listed out
 * of declaration order, and the setters for FertDateTypeCode and FertTypeCode appear after the
 * name accessors. It is Serializable without a declared serialVersionUID, so changing its fields
 * breaks loading of earlier serialized copies.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class NewCheckFertilizeBean implements Serializable {

    private String FertDateTypeCode;

    private String FertDateTypeName;

    private String FertTypeCode;

    private String FertTypeName;

    private String CropsCheckCasesID;

    private String FertModeTypeCode;

    private String FertModeTypeName;

    private String FertDateTime;

    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getFertTypeCode() {
        return FertTypeCode;
    }

    /**
     * Each code field has a paired name field, and setting one never updates the other. A caller
     * that changes a code should also set the matching name to keep the pair consistent.
     */
    public String getFertDateTypeCode() {
        return FertDateTypeCode;
    }

    public String getCropsCheckCasesID() {
        return CropsCheckCasesID;
    }

    public void setCropsCheckCasesID(String cropsCheckCasesID) {
        CropsCheckCasesID = cropsCheckCasesID;
    }

    public String getFertDateTypeName() {
        return FertDateTypeName;
    }

    public void setFertDateTypeName(String fertDateTypeName) {
        this.FertDateTypeName = fertDateTypeName;
    }

    public String getFertTypeName() {
        return FertTypeName;
    }

    public void setFertTypeName(String fertTypeName) {
        this.FertTypeName = fertTypeName;
    }

    public String getFertModeTypeName() {
        return FertModeTypeName;
    }

    public void setFertModeTypeName(String fertModeTypeName) {
        this.FertModeTypeName = fertModeTypeName;
    }

    public void setFertDateTypeCode(String fertDateTypeCode) {
        this.FertDateTypeCode = fertDateTypeCode;
    }

    public void setFertTypeCode(String fertTypeCode) {
        this.FertTypeCode = fertTypeCode;
    }

    public String getFertModeTypeCode() {
        return FertModeTypeCode;
    }

    public void setFertModeTypeCode(String fertModeTypeCode) {
        this.FertModeTypeCode = fertModeTypeCode;
    }

    public String getFertDateTime() {
        return FertDateTime;
    }

    public void setFertDateTime(String fertDateTime) {
        this.FertDateTime = fertDateTime;
    }
}
