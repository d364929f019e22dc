/*
 * Pairs an int type code with a name and an int icon value, all supplied through the constructor
 * and changeable through setters. The public int constants give each type code a name. The
 * constructor does not check its type argument against them, so any int is stored.
 */
package com.obrevio.hmapp.jxc.entity;

public class HomeEntry {
    /**
     * Each constant has a distinct value (1 through 22, then 24), so a switch on getType can tell
     * every one apart.
     */
    public static final int TYPE_WHOLESALE_SALES = 1;//批发销售
    public static final int TYPE_RETAIL_SALES = 2;//零售销售
    public static final int TYPE_SCAVENGING = 3;//收货-其他入库
    public static final int TYPE_SCAVENGIN_OUT = 4;//发货-其他出库
    public static final int TYPE_CAR_SALES_MANAGEMENT = 5;//车销管理
    public static final int TYPE_COMMODITY_MANAGEMENT = 6;//商品管理
    public static final int TYPE_CUSTOMER_MANAGEMENT = 7;//客户管理
    public static final int TYPE_INVENTORY_INFORMATION = 8;//库存信息
    public static final int TYPE_OPERATING_CONDITIONS = 9;//经营情况
    public static final int TYPE_REPORTS_MANAGEMENT = 10;//报表统计
    public static final int TYPE_INVENTORY_CHECK = 11;//盘点
    public static final int TYPE_STOCK_TRANSFER = 12;//调库
    public static final int TYPE_STATISTICS_RECEIPT = 13;//收据形式待统计
    public static final int TYPE_PAYMENT_RECEIPT = 14;//收据形式待打印

    public static final int TYPE_SALES_RETURN = 15;//批发退货
    public static final int TYPE_RETAIL_RETURN = 16;//零售退货
    public static final int TYPE_PURCHASE_STOCK = 17;//采购入库

    public static final int TYPE_SUPPLIER_MANAGEMENT = 18;//供应商管理
    public static final int TYPE_WAREHOUSE_MANAGEMENT = 19;//仓库管理
    public static final int TYPE_PRODUCT_CATEGORY = 20;//产品类别
    public static final int TYPE_BASIC_TYPE = 21;//基础类型--》单位等


    public static final int TYPE_PURCHASE_RETURNS = 22;//采购退货
    public static final int TYPE_BELOW_CLIENT_REPORT_STATISTICS = 24;//客户端报表统计
    /**
     * type holds whatever int was passed in. The only constructor takes all three values, so every
     * instance must be built with type, name and icon together.
     */
    private int type;
    private String name;
    /**
     * iconResources is an int stored unchanged, and nothing here looks it up or checks it.
     */
    private int iconResources;

    public HomeEntry(int type, String name, int iconResources) {
        this.type = type;
        this.name = name;
        this.iconResources = iconResources;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResources() {
        return iconResources;
    }

    public void setIconResources(int iconResources) {
        this.iconResources = iconResources;
    }
}
