/*
 * Maps a response holding a string code and a list of finished-field entries. Each entry carries
 * image, thumbnail and field URLs plus a fieldOfCropsBean value, all through getters and setters.
 * The list field has the same name as the inner class ListFinishFields, and Java tells the two
 * apart by context. Because that class is inner, entries built in code need an enclosing
 * GetFinishFieldsBean.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class GetFinishFieldsBean implements Serializable {
    private String code;
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null until set; there is no empty-list default, so callers must check before iterating.
     */
    private List<ListFinishFields> ListFinishFields;
    public List<ListFinishFields> getListFinishFields() {
        return ListFinishFields;
    }
    public void setListFinishFields(List<ListFinishFields> ListFinishFields) {
        this.ListFinishFields = ListFinishFields;
    }

    public class ListFinishFields implements Serializable {
        private String ImageUrl;
        public String getImageUrl() {
            return ImageUrl;
        }
        public void setImageUrl(String value) {
            ImageUrl = value;
        }

        private String ThumbnailUrl;
        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }
        public void setThumbnailUrl(String value) {
            ThumbnailUrl = value;
        }

        private String FieldsUrl;
        public String getFieldsUrl() {
            return FieldsUrl;
        }
        public void setFieldsUrl(String value) {
            FieldsUrl = value;
        }

        private fieldOfCropsBean fieldOfCrops;
        public fieldOfCropsBean getFieldOfCrops() {
            return fieldOfCrops;
        }
        public void setFieldOfCrops(fieldOfCropsBean value) {
            fieldOfCrops = value;
        }
    }
}
