/*
 * Plain holder of one reply: a status code, the crop's Id, name and area, and a list of record
 * items. Every setter stores its argument as given; all fields are null until set.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.util.List;

/**
 * Reply of FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordList: the code, the crop it belongs to
 * and one page of its planting records.
 */
public class FieldOfCroRecord {
    private String code;
    /**
     * Id, CropName and CropArea start with capitals, so their setters assign them without this.
     * CropArea is text, so any numeric use must parse it first.
     */
    private String Id;
    private String CropName;
    private String CropArea;
    /**
     * The field has the same name as its element type. In type positions the name still means the
     * class FieldOfCropRecordList; in the setter's assignment it means the field.
     */
    private List<FieldOfCropRecordList> FieldOfCropRecordList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getCropArea() {
        return CropArea;
    }

    public void setCropArea(String cropArea) {
        CropArea = cropArea;
    }

    public List<FieldOfCropRecordList> getFieldOfCropRecordList() {
        return FieldOfCropRecordList;
    }

    public void setFieldOfCropRecordList(List<FieldOfCropRecordList> fieldOfCropRecordList) {
        FieldOfCropRecordList = fieldOfCropRecordList;
    }
}
