/*
 * Holds one retailer's X and Y coordinates and its name as Strings, one element of the Tradesman
 * list in ShowRetailerMapBean. The coordinates must be parsed into numbers before they are placed
 * on a map.
 */
package com.obrevio.hmapp.znf.entity;

/*
* 经销商下边的零售商
*
* 参数	        说明
GPSX	        零售商所在X坐标
GPSY	        零售商所在y坐标
DealerName	    零售商名称
*
* */
public class ShowRetailerTradesmanBean {
    private String GPSX;//零售商所在X坐标
    private String GPSY;//零售商所在Y坐标
    private String DealerName;//零售商名称

    public String getGPSX() {
        return GPSX;
    }

    public void setGPSX(String GPSX) {
        this.GPSX = GPSX;
    }

    public String getGPSY() {
        return GPSY;
    }

    public void setGPSY(String GPSY) {
        this.GPSY = GPSY;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }
}
