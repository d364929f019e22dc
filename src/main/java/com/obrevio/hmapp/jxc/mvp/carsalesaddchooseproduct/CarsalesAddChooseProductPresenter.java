/*
 * Presenter for the car sales product-choosing screen; it creates its model in the constructor and
 * adds no behaviour of its own.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesaddchooseproduct;

public class CarsalesAddChooseProductPresenter extends CarsalesAddChooseProductContract.Presenter {

    private final CarsalesAddChooseProductModle carSaleListModle;

    public CarsalesAddChooseProductPresenter() {
        carSaleListModle = new CarsalesAddChooseProductModle();
    }


}
