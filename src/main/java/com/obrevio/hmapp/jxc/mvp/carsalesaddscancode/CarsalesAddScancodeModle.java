/*
 * Empty model class that holds no state and defines no requests.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesaddscancode;

public class CarsalesAddScancodeModle {
}
