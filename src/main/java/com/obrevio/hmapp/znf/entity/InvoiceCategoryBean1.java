/*
 * One top-level purchase-order product category: a display name, its ID as text, and an int icon
 * value.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 购货单产品一级分类：名称、ID、图标。
 */
public class InvoiceCategoryBean1 {

    private String parent_menu;
    /**
     * The ID is a String, so compare it with equals, not ==.
     */
    private String parent_menuID;
    /**
     * Int icon value that is 0 until set.
     */
    private int imageId;

    public String getParent_menu() {
        return parent_menu;
    }

    public void setParent_menu(String parent_menu) {
        this.parent_menu = parent_menu;
    }

    public String getParent_menuID() {
        return parent_menuID;
    }

    public void setParent_menuID(String parent_menuID) {
        this.parent_menuID = parent_menuID;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

}
