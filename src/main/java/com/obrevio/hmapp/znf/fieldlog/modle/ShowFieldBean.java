/*
 * Plain holder of one reply: a status code and one field's details. Both are stored as given and
 * stay null until set.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

/**
 * Reply of FLApi/FieldApi/QueryFieldItemByMemberId: the code and the field's details.
 */
public class ShowFieldBean {
    private String code;
    /**
     * Named like its type FieldItem. In type positions the name means the class; in the setter's
     * assignment it means the field.
     */
    private FieldItem FieldItem;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FieldItem getFieldItem() {
        return FieldItem;
    }

    public void setFieldItem(FieldItem fieldItem) {
        FieldItem = fieldItem;
    }
}
