/*
 * Defines the add-purchase-order screen as a passive View and a Presenter that owns the form
 * state. The View only shows values the presenter pushes to it, and it hands back the remark text.
 * The Presenter takes the chosen supplier, transactor, time, products and costs through its
 * setters. It recomputes the price figures, checks the form and builds a PurchaseOrderBean from
 * what it holds.
 */
package com.obrevio.hmapp.jxc.mvp.purchasestock.add;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;

import java.util.ArrayList;
import java.util.List;

public interface AddPurchaseOrderContract {
    /**
     * Every price setter except setActualPrice takes a ready-formatted string, so the presenter
     * decides how figures are shown.
     */
    interface View extends BaseView {
        void setSupplierName(String name);

        void setServiceTime(String currentDataTime);

        void setTransactor(String name);

        void setProductAdapter(List<ChooseProductBean> productBeanList);

        void setCostsAdapter(List<ChooseCostBean> costList);

        void setReviewerAdapter(List<WholesaleAddBean.result> reviewerList);

        void setProductPrice(String productPrice);

        void setCostPrice(String costPrice);

        void setTotalPrice(String totalPrice);

        /**
         * Takes a raw double, unlike the other price setters.
         */
        void setActualPrice(double actualPrice);

        /**
         * Pulled by the presenter when the order bean is built, so the remark has no
         * presenter-side state.
         */
        String getRemark();
    }

    /**
     * Discount and actual price are two sides of one figure: actual = total minus discount, so
     * setting either one fixes the other.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void setSupplierBean(SupplierBean supplierBean);

        public abstract void setChooseTransactorBean(ChooseJbrBean transactorBean);

        public abstract void setProductList(List<ChooseProductBean> productList);

        public abstract void setCostList(ArrayList<ChooseCostBean> costList);

        public abstract ArrayList<ChooseProductBean> getProductList();

        public abstract void deleteProduct(int position);

        public abstract void deleteCost(int position);

        public abstract void calculationProductPrice();

        public abstract void calculationCostPrice();

        public abstract void setDiscountedPrice(double discountedPrice);

        public abstract void setActualPrice(double actualPrice);

        public abstract double getDiscountedPrice();

        public abstract double getActualPrice();

        /**
         * Meant to be checked before generatePurchaseOrderBean; false means a field is missing or
         * out of range.
         */
        public abstract boolean checkParameter();

        public abstract PurchaseOrderBean generatePurchaseOrderBean();

        public abstract void setServiceTime(String currentDataTime);

        public abstract ArrayList<ChooseCostBean> getCostList();
    }


}
