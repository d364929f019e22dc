/*
 * Holds no fields or methods; the matching presenter creates one instance.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesaddchooseproduct;

public class CarsalesAddChooseProductModle {
}
