/*
 * Holds a string code and a list of entries, where each entry carries four strings for one
 * operation record: field name, operation type name, an id and a record time. Every getter returns
 * its field and every setter assigns it, with no checks or copies. Entries are instances of the
 * non-static inner class list, so each one belongs to an enclosing ProductShowBean.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.util.List;

public class ProductShowBean {
    private String code;

    /* 详情的数据对象 */
    List<list> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The type argument is the inner class list, not java.util.List, and Java tells the two apart
     * only by letter case.
     */
    public List<list> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getList.
     */
    public void setList(List<list> list) {
        this.list = list;
    }


    /**
     * Non-static inner class, so code outside the bean needs an enclosing instance to create one,
     * as in bean.new list().
     */
    public class list {

        // 操作对象
        private String FieldName;

        // 操作类型
        private String FarmOperationTypeName;

        // 农事id
        private String FcId;

        // 记录时间
        private String ListTime;


        public String getFieldName() {
            return FieldName;
        }

        public void setFieldName(String fieldName) {
            FieldName = fieldName;
        }

        public String getFarmOperationTypeName() {
            return FarmOperationTypeName;
        }

        public void setFarmOperationTypeName(String farmOperationTypeName) {
            FarmOperationTypeName = farmOperationTypeName;
        }

        public String getFcId() {
            return FcId;
        }

        public void setFcId(String fcId) {
            FcId = fcId;
        }

        public String getListTime() {
            return ListTime;
        }

        public void setListTime(String listTime) {
            ListTime = listTime;
        }
    }


}
