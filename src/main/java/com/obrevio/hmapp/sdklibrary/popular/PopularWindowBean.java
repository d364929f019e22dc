/*
 * The text of one popup row; CustomerPopular reads it through getData() to fill the list.
 */
package com.obrevio.hmapp.sdklibrary.popular;

/**
 * 弹出列表的一项
 */
public class PopularWindowBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
