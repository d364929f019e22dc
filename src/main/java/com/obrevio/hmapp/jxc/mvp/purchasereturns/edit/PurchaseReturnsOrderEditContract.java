/*
 * Contract for the screen that edits an existing purchase-return order, pairing an abstract
 * presenter with the view it drives through BasePresenter. The presenter keeps the order's
 * supplier, transactor, business time, product and cost lists and price figures. The view only
 * displays those values and reports back the remark. The presenter loads the order, recomputes
 * subtotals when lists change, validates with checkParameter and then saves.
 */
package com.obrevio.hmapp.jxc.mvp.purchasereturns.edit;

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

public interface PurchaseReturnsOrderEditContract {

    /**
     * Presenter side of the contract; calculationProductPrice and calculationCostPrice recompute a
     * subtotal, and the discount and actual-price setters derive one amount from the other.
     */
    abstract class Presenter extends BasePresenter<PurchaseReturnsOrderEditContract.View> {

        public abstract void setSupplierBean(SupplierBean supplierBean);

        public abstract void setChooseTransactorBean(ChooseJbrBean transactorBean);

        public abstract void setProductList(List<ChooseProductBean> productBeanList);

        public abstract ArrayList<ChooseProductBean> getProductList();

        public abstract ArrayList<ChooseCostBean> getCostList();

        public abstract void setCostList(ArrayList<ChooseCostBean> costList);

        public abstract void deleteProduct(int position);

        public abstract void deleteCost(int position);

        public abstract void calculationProductPrice();

        public abstract void calculationCostPrice();

        public abstract void setDiscountedPrice(double discountedPrice);

        public abstract void setActualPrice(double actualPrice);

        public abstract double getDiscountedPrice();

        public abstract double getActualPrice();

        /**
         * Returns false after telling the user why when a required value is missing or out of
         * range; save is meant to follow only a true result.
         */
        public abstract boolean checkParameter();

        public abstract PurchaseOrderBean generatePurchaseOrderBean();

        public abstract void setServiceTime(String serviceTime);

        /**
         * Channel number chosen from the loaded order's type, used when choosing products.
         */
        public abstract int getProductDataChannel();

        public abstract void save();

        public abstract void initData();
    }

    interface View extends BaseView {

        void setNo(String no);

        void setSupplierName(String supplierName);

        void setServiceTime(String goTime);

        void setTransactor(String transactor);

        void setProductAdapter(List<ChooseProductBean> productBeanList);

        void setCostsAdapter(List<ChooseCostBean> costList);

        void setProductPrice(String price);

        void setCostPrice(String price);

        /**
         * Discount and actual amounts are passed as doubles, while the other price setters take
         * preformatted strings.
         */
        void setDiscountedPrice(double price);

        void setActualPrice(double price);

        void setTotalPrice(String price);

        void setMakingTime(String time);

        void setMakingPerson(String person);

        void setRemark(String remark);

        String getRemark();

        /**
         * Receives null when no reviewer list is available.
         */
        void setReviewerAdapter(List<WholesaleAddBean.result> list);

        void goDetailPage(String id);
    }
}
