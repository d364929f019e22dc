/*
 * Has no members; product pages are fetched through CommodityManageModle.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproduct;

public class ChooseProductModle
{
}
