/*
 * Maps one row of the SQLite table PlantTypeMenu_DB through xUtils annotations. Each annotated
 * field is one column with a getter and setter that only read or assign it. Nothing in the class
 * checks how the int keys relate to each other or whether the name strings are empty, so any such
 * rule belongs to the code that fills and queries these rows.
 */
package com.obrevio.hmapp.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="PlantTypeMenu_DB")

public class PlantTypeMenuDB {
    /**
     * isId = true makes id the table's primary key; menu_id below is a separate column and is not
     * the key.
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
     * menu_id and parent_id are plain int columns with no constraint here, so a parent_id that is
     * never set reads back as 0.
     */
    @Column(name="menu_id")
    private int menu_id;

    public int getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    @Column(name="parent_id")
    private int parent_id;

    public int getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    @Column(name="planttypename")
    private String planttypename;

    public String getPlanttypename() {
        return this.planttypename;
    }

    public void setPlanttypename(String planttypename) {
        this.planttypename = planttypename;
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
     * planttype_id and growthperiod_id are int here, whereas OtherNameListDB stores planttypeID
     * and growthperiodID as String. Code that matches rows across the two tables must convert one
     * side first.
     */
    @Column(name="planttype_id")
    private int planttype_id;

    public int getPlanttype_id() {
        return this.planttype_id;
    }

    public void setPlanttype_id(int planttype_id) {
        this.planttype_id = planttype_id;
    }

    @Column(name="growthperiod_id")
    private int growthperiod_id;

    public int getGrowthperiod_id() {
        return this.growthperiod_id;
    }

    public void setGrowthperiod_id(int growthperiod_id) {
        this.growthperiod_id = growthperiod_id;
    }
}
