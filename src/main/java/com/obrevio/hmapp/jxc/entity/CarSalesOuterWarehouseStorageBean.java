package com.obrevio.hmapp.jxc.entity;


/**
 * A warehouse to take goods out of for car sales; the same record as
 * CarSalesIntoWarehouseStorageBean (ID, Name...).
 */
public class CarSalesOuterWarehouseStorageBean extends CarSalesIntoWarehouseStorageBean {
}
