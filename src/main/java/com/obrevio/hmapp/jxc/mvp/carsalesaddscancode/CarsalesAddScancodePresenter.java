/*
 * Concrete presenter for the contract above; it only creates a model instance.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesaddscancode;

public class CarsalesAddScancodePresenter  extends CarsalesAddScancodeContract.Presenter{
    private final CarsalesAddScancodeModle carSaleListModle=new CarsalesAddScancodeModle();
}
