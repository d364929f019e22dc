package com.obrevio.hmapp.jxc.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One basic-data row (unit, pack type...): the server sends ID, Name, DataType and Remark; the
 * model posts them back under the same keys.
 */
public class BasicTypeBean implements Serializable {

    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String typeName;
    @SerializedName("DataType")
    private String typeCode;
    @SerializedName("Remark")
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
