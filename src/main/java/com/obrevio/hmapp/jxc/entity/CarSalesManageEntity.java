package com.obrevio.hmapp.jxc.entity;


/**
 * One tile of the car-sales management screen: a HomeEntry (type, name, icon).
 */
public class CarSalesManageEntity extends HomeEntry {

    public CarSalesManageEntity(int type, String name, int iconResources) {
        super(type, name, iconResources);
    }
}
