/*
 * Holds one dealer's position as X and Y text plus an address, and a list of
 * ShowRetailerTradesmanBean entries for the retailers under it.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/*
* 经销商及其零售商的位置
*
* 参数	        说明
DealerAddress	经销商所在的地址
DealerX	        经销商所在X
DealerY	        经销商所在Y
Tradesman	    下边的零售商的数据集合
*
* */
public class ShowRetailerMapBean {
    /**
     * Coordinates are Strings, so map code must parse them, for example with Double.parseDouble on
     * "1.5". A null or non-numeric value makes the parse throw.
     */
    private String DealerX;//经销商所在X
    private String DealerY;//经销商所在Y
    private String DealerAddress;//经销商所在的地址
    private ArrayList<ShowRetailerTradesmanBean> Tradesman;

    public String getDealerX() {
        return DealerX;
    }

    public void setDealerX(String dealerX) {
        DealerX = dealerX;
    }

    public String getDealerY() {
        return DealerY;
    }

    public void setDealerY(String dealerY) {
        DealerY = dealerY;
    }

    public String getDealerAddress() {
        return DealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        DealerAddress = dealerAddress;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<ShowRetailerTradesmanBean> getTradesman() {
        return Tradesman;
    }

    public void setTradesman(ArrayList<ShowRetailerTradesmanBean> tradesman) {
        Tradesman = tradesman;
    }

}
