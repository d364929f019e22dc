/*
 * Presenter that only holds a model instance and declares no methods.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesintolibrary;

public class CarSalesIntoLibraryPresenter extends CarSalesIntoLibraryContract.Presenter {
    private final CarSalesIntoLibraryModle mInventoryManageModle=new CarSalesIntoLibraryModle();
}
