/*
 * Maps one row of the SQLite table OtherNameList_DB through xUtils annotations: each annotated
 * field is a column, read and written only through its plain getter and setter, with no checks or
 * conversion.
 */
package com.obrevio.hmapp.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="OtherNameList_DB")

public class OtherNameListDB {
    /**
     * isId = true marks id as the table's primary key, so this value identifies the row.
     */
    @Column(name="id",isId = true)
    private int id;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * crop_id is a separate int column from id; if it is never set, it reads back as 0, Java's
     * default for int.
     */
    @Column(name="crop_id")
    private int crop_id;

    public int getCrop_id() {
        return this.crop_id;
    }

    public void setCrop_id(int crop_id) {
        this.crop_id = crop_id;
    }

    @Column(name="plantname")
    private String plantname;

    public String getPlantname() {
        return this.plantname;
    }

    public void setPlantname(String plantname) {
        this.plantname = plantname;
    }

    @Column(name="othernames")
    private String othernames;

    public String getOthernames() {
        return this.othernames;
    }

    public void setOthernames(String othernames) {
        this.othernames = othernames;
    }

    /**
     * planttypeID and growthperiodID are String columns here, while PlantTypeMenuDB keeps
     * planttype_id and growthperiod_id as int. Values from one table must be converted before Java
     * code compares them with the other.
     */
    @Column(name="planttypeID")
    private String planttypeID;

    public String getPlanttypeID() {
        return this.planttypeID;
    }

    public void setPlanttypeID(String planttypeID) {
        this.planttypeID = planttypeID;
    }

    @Column(name="growthperiodID")
    private String growthperiodID;

    public String getGrowthperiodID() {
        return this.growthperiodID;
    }

    public void setGrowthperiodID(String growthperiodID) {
        this.growthperiodID = growthperiodID;
    }
}
