/*
 * Holds one fertilization record as plain mutable string properties, each read and written through
 * a getter and setter with no checks or conversion. Three kinds of value come in code/name pairs
 * (date type, fertilizer type and mode type), alongside an ID, a date-time and a CropsCheckCasesID
 * link. Implementing Serializable lets a whole instance go through Java serialization.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

public class NewCheckFertilizeBean implements Serializable {

    /**
     * ID : string
     * FertDateTypeCode : string
     * FertTypeCode : string
     * FertModeTypeCode : string
     */

    private String ID;
    /**
     * Each code field and its matching name field are set independently, and changing a code never
     * updates its name, so callers must keep both halves of a pair in step.
     */
    private String FertDateTypeCode;
    private String FertTypeCode;
    private String FertModeTypeCode;
    /**
     * Stored as text exactly as given; nothing here parses or checks the date format.
     */
    private String FertDateTime;
    private String FertDateTypeName;
    private String FertTypeName;
    private String FertModeTypeName;
    private String CropsCheckCasesID;



    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFertTypeCode() {
        return FertTypeCode;
    }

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
        FertDateTypeName = fertDateTypeName;
    }

    public String getFertTypeName() {
        return FertTypeName;
    }

    public void setFertTypeName(String fertTypeName) {
        FertTypeName = fertTypeName;
    }

    public String getFertModeTypeName() {
        return FertModeTypeName;
    }

    public void setFertModeTypeName(String fertModeTypeName) {
        FertModeTypeName = fertModeTypeName;
    }

    public void setFertDateTypeCode(String fertDateTypeCode) {
        FertDateTypeCode = fertDateTypeCode;
    }

    public void setFertTypeCode(String fertTypeCode) {
        FertTypeCode = fertTypeCode;
    }

    public String getFertModeTypeCode() {
        return FertModeTypeCode;
    }

    public void setFertModeTypeCode(String fertModeTypeCode) {
        FertModeTypeCode = fertModeTypeCode;
    }

    public String getFertDateTime() {
        return FertDateTime;
    }

    public void setFertDateTime(String fertDateTime) {
        FertDateTime = fertDateTime;
    }
}
