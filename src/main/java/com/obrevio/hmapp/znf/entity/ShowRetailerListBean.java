/*
 * Holds one retailer row as six String fields: store name, contact name, phone, store creation
 * time, address and remarks, each with a plain getter and setter.
 */
package com.obrevio.hmapp.znf.entity;

/*
* 零售商列表
*
* 参数	        说明
StoreName	零售店名称
RealName	联系人 姓名
MobliePhone	手机号码
StoreCreateTime	销售店注册时间
StoreAddres	零售店地址
Remarks	    备注
*
* */
public class ShowRetailerListBean {
    private String StoreName;
    private String RealName;
    /**
     * The accessors keep the same spelling, getMobliePhone and setMobliePhone, and any caller must
     * match it.
     */
    private String MobliePhone;
    /**
     * The time is kept as the raw text supplied; this bean does no date parsing or format check.
     */
    private String StoreCreateTime;
    private String StoreAddres;
    private String Remarks;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getMobliePhone() {
        return MobliePhone;
    }

    public void setMobliePhone(String mobliePhone) {
        MobliePhone = mobliePhone;
    }

    public String getStoreCreateTime() {
        return StoreCreateTime;
    }

    public void setStoreCreateTime(String storeCreateTime) {
        StoreCreateTime = storeCreateTime;
    }

    public String getStoreAddres() {
        return StoreAddres;
    }

    public void setStoreAddres(String storeAddres) {
        StoreAddres = storeAddres;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
