/*
 * Describes one unit-of-measure choice for a product: its names, its conversion relationship as
 * text, its purchase, wholesale and retail prices, and a CanModify flag. Every accessor stores or
 * returns values unchanged, null included. It is Serializable, so a chosen unit can be passed
 * along as one object.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class ChooseUnitBean implements Serializable {
    private String ID;
    private String measurementUnit;
    private String unit;
    /**
     * Held only as a string; any parsing or arithmetic on the conversion is left to callers.
     */
    private String conversionRelationship;
    /**
     * Each of the three prices is a free-form string, with no numeric check or default on read.
     */
    private String purchasePrice;
    private String wholesalePrice;
    private String retailPrice;
    /**
     * Stored and returned as given; this class attaches no meaning to any particular value.
     */
    private String CanModify;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCanModify() {
        return CanModify;
    }

    public void setCanModify(String canModify) {
        CanModify = canModify;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getConversionRelationship() {
        return conversionRelationship;
    }

    public void setConversionRelationship(String conversionRelationship) {
        this.conversionRelationship = conversionRelationship;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
}
