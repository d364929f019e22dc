/*
 * Groups four string values, From, Values, Types and NeedThumbnail, behind getters and setters
 * that store and return them unchanged.
 */
package com.obrevio.hmapp.entity;

public class PortraitModel {

    /**
     * Package-private fields that start as null; NeedThumbnail is text, not a boolean, so what
     * counts as a flag is left to its readers.
     */
    String From;
    String Values;
    String Types;
    String NeedThumbnail;

    public String getValues() {
        return Values;
    }

    public void setValues(String values) {
        Values = values;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }

    public String getNeedThumbnail() {
        return NeedThumbnail;
    }

    public void setNeedThumbnail(String needThumbnail) {
        NeedThumbnail = needThumbnail;
    }
}
