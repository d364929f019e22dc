/*
 * Wraps the product-category response: string code and message plus a list of
 * NewInvoiceLeftMenuCategoryBean categories.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 购货单产品分类返回。
 */
public class NewInvoiceLeftMenuObject {

    private String code;
    private String msg;
    /**
     * Null until set; guard before building the category menu.
     */
    private ArrayList<NewInvoiceLeftMenuCategoryBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<NewInvoiceLeftMenuCategoryBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<NewInvoiceLeftMenuCategoryBean> result) {
        this.result = result;
    }

}
