/*
 * Holds one region's ID, name, display order and parent ID; regions form a tree by matching
 * ParentID to another record's ID.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * 按城市区域参数
 */

public class CityBean {
    private String ID;//ID
    private String Name;//区域名称
    /**
     * A String, so a plain text sort puts "10" before "2" unless the value is parsed to a number
     * first.
     */
    private  String DisplayOrder;//显示顺序
    private String ParentID;//父级ID

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }
}
