/*
 * Plain holder of one reply: a status code and the list of fields. Both are stored as given and
 * stay null until set.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.util.List;

/**
 * Reply of FLApi/FieldApi/QueryFieldListByMemberId: the code and the member's fields.
 */
public class FieldListBean {
    private String code;
    /**
     * Capitalised, so setFieldList can assign it without this. because the parameter name differs
     * in case. The list is kept, not copied.
     */
    private List<FieldBean> FieldList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FieldBean> getFieldList() {
        return FieldList;
    }

    public void setFieldList(List<FieldBean> fieldList) {
        FieldList = fieldList;
    }
}
