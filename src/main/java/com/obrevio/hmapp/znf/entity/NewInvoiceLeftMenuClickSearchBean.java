/*
 * Wraps the products-in-category response: string code and message plus a list of
 * NewInvoiceLeftMenuSubCategoryProductsBean items.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

/**
 * 购货单分类下产品返回。
 */
public class NewInvoiceLeftMenuClickSearchBean {

    private String code;
    private String msg;
    /**
     * Null until set; check it before filling the product list.
     */
    private ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> result;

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

    public ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> result) {
        this.result = result;
    }

}
