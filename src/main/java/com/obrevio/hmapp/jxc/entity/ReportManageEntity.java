package com.obrevio.hmapp.jxc.entity;


/**
 * One tile of a report/manage screen: a HomeEntry (type, name, icon).
 */
public class ReportManageEntity extends HomeEntry {

    public ReportManageEntity(int type, String name, int iconResources) {
        super(type, name, iconResources);
    }
}
