/*
 * Collects a purchase order being put together before submission. It holds the supplier, service
 * time, transactor, chosen products and costs, reviewers, remark, a WholesaleAddBean and five
 * monetary totals. The totals are only stored; nothing here derives them from the product or cost
 * lists. Serializable lets the whole order move through Java serialization. That succeeds only if
 * each non-null referenced object is itself serializable.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 采购单提交数据Bean  对象
 */

public class PurchaseOrderBean implements Serializable {
    private SupplierBean supplierBean;// 供应商的信息

    private String serviceTime;

    private ChooseJbrBean transactorBean;

    private ArrayList<ChooseProductBean> productBeanList;

    private ArrayList<ChooseCostBean> costBeanList;

    private ArrayList<WholesaleAddBean.result> reviewerList;

    private String remark;

    private WholesaleAddBean wholesaleAddBean;

    /**
     * 商品总价
     */
    private double productPrice;
    /**
     * 费用总额
     */
    private double costPrice;
    /**
     * 优惠总额
     */
    private double discountedPrice;
    /**
     * 实付总价
     */
    private double actualPrice;

    /**
     * 总价
     */
    private double totalPrice;

    public WholesaleAddBean getWholesaleAddBean() {
        return wholesaleAddBean;
    }

    public void setWholesaleAddBean(WholesaleAddBean wholesaleAddBean) {
        this.wholesaleAddBean = wholesaleAddBean;
    }

    public SupplierBean getSupplierBean() {
        return supplierBean;
    }

    public void setSupplierBean(SupplierBean supplierBean) {
        this.supplierBean = supplierBean;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public ChooseJbrBean getTransactorBean() {
        return transactorBean;
    }

    public void setTransactorBean(ChooseJbrBean transactorBean) {
        this.transactorBean = transactorBean;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this order. It is null until setProductBeanList is called.
     */
    public ArrayList<ChooseProductBean> getProductBeanList() {
        return productBeanList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here.
     */
    public void setProductBeanList(ArrayList<ChooseProductBean> productBeanList) {
        this.productBeanList = productBeanList;
    }

    public ArrayList<ChooseCostBean> getCostBeanList() {
        return costBeanList;
    }

    public void setCostBeanList(ArrayList<ChooseCostBean> costBeanList) {
        this.costBeanList = costBeanList;
    }

    public ArrayList<WholesaleAddBean.result> getReviewerList() {
        return reviewerList;
    }

    public void setReviewerList(ArrayList<WholesaleAddBean.result> reviewerList) {
        this.reviewerList = reviewerList;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    /**
     * Stored as given and defaults to 0.0. Setting products, costs or discounts does not update
     * it.
     */
    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
