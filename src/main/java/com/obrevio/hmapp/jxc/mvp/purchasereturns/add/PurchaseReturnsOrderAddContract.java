/*
 * Declares the view and presenter pair for the screen that builds a purchase return order. The
 * presenter holds the supplier, transactor, service time, product and cost lists and the price
 * figures, and pushes formatted values back through the view's setters. The only value the view
 * supplies is the remark, which is read when the order bean is generated.
 * generatePurchaseOrderBean does no validation of its own, so checkParameter reports the first
 * missing or invalid input through the view.
 */
package com.obrevio.hmapp.jxc.mvp.purchasereturns.add;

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

public interface PurchaseReturnsOrderAddContract {
    interface View extends BaseView {
        void setSupplierName(String supplierName);

        void setTransactor(String transactorName);

        void setServiceTime(String mServiceTime);

        void setTotalPrice(String totalPrice);

        void setCostPrice(String costPrice);

        void setProductPrice(String productPrice);

        /**
         * Unlike the other price setters, this one takes a number: the presenter passes the
         * computed actual price without formatting it.
         */
        void setActualPrice(double price);

        void setProductAdapter(List<ChooseProductBean> chooseProductBeans);

        void setCostsAdapter(List<ChooseCostBean> chooseCostBeans);

        /**
         * Receives null when the reviewer request fails or returns a non-zero code, so
         * implementations must accept null.
         */
        void setReviewerAdapter(List<WholesaleAddBean.result> resultList);

        /**
         * Read only while the order bean is being built, so the remark is taken as it stands at
         * that moment.
         */
        String getRemark();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void setSupplierBean(SupplierBean chooseSupplierOrderBean);

        public abstract void setChooseTransactorBean(ChooseJbrBean chooseTransactorBean);

        public abstract ArrayList<ChooseProductBean> getProductList();

        public abstract void setProductList(List<ChooseProductBean> chooseProductBeanList);

        public abstract ArrayList<ChooseCostBean> getCostList();

        public abstract void setCostList(ArrayList<ChooseCostBean> chooseCostBeans);

        public abstract void deleteProduct(int position);

        public abstract void deleteCost(int position);

        public abstract void calculationCostPrice();

        public abstract void calculationProductPrice();

        /**
         * Coupled with setActualPrice: setting either one recomputes the other as the last
         * computed total minus the given value.
         */
        public abstract void setDiscountedPrice(double discountedPrice);

        public abstract void setActualPrice(double actualPrice);

        public abstract double getDiscountedPrice();

        public abstract double getActualPrice();

        public abstract boolean checkParameter();

        public abstract PurchaseOrderBean generatePurchaseOrderBean();

        public abstract void setServiceTime(String mServiceTime);
    }
}
