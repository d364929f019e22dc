/*
 * Declares the view and presenter pair for editing an existing purchase order. The presenter loads
 * the order and pushes its values into the View through the setters. It then keeps the supplier,
 * transactor, time, product, cost and reviewer state while the user edits, recalculates the
 * amounts, validates and saves. The View supplies only the remark text back to the presenter.
 */
package com.obrevio.hmapp.jxc.mvp.purchasestock.edit;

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

public interface PurchaseOrderEditContract {

    /**
     * Amounts arrive as ready-formatted strings, except the discounted and actual amounts, which
     * are passed as doubles.
     */
    interface View extends BaseView{

        void setNo(String no);

        void setSupplierName(String name);

        void setServiceTime(String time);

        void setTransactor(String time);

        void setProductAdapter(List<ChooseProductBean> valueList);

        void setCostsAdapter(List<ChooseCostBean> cost);

        /**
         * The presenter passes null here when the reviewer lookup fails or returns a non-zero
         * code, so implementations must accept null.
         */
        void setReviewerAdapter(List<WholesaleAddBean.result> showValue);

        void setTotalPrice(String price);

        void setProductPrice(String price);

        void setCostPrice(String price);

        void setDiscountedPrice(double price);

        void setActualPrice(double price);

        void setMakingTime(String time);

        void setMakingPerson(String person);

        void setRemark(String time);

        void goDetailPage(String purchaseId);

        /**
         * Read only when the order bean is built, so the remark is never held in the presenter
         * between edits.
         */
        String getRemark();
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void initData();

        public abstract void setSupplierBean(SupplierBean bean);

        public abstract void setChooseTransactorBean(ChooseJbrBean transactorBean);

        public abstract void setServiceTime(String serviceTime);

        public abstract void setProductList(List<ChooseProductBean> value);

        public abstract ArrayList<ChooseProductBean> getProductList();

        public abstract ArrayList<ChooseCostBean> getCostList();

        public abstract void setCostList(ArrayList<ChooseCostBean> costList);

        /**
         * Takes the adapter position and, after removing the item, recomputes the matching
         * subtotal, the total and the actual amount.
         */
        public abstract void deleteProduct(int position);

        public abstract void deleteCost(int position);

        public abstract void calculationCostPrice();

        public abstract void calculationProductPrice();

        /**
         * The discounted amount and the actual amount derive each other from the current total, so
         * setting one overwrites the other.
         */
        public abstract void setDiscountedPrice(double price);

        public abstract void setActualPrice(double price);

        public abstract double getDiscountedPrice();

        public abstract double getActualPrice();

        /**
         * Callers must run this before save, because save does not validate on its own.
         */
        public abstract boolean checkParameter();

        public abstract PurchaseOrderBean generatePurchaseOrderBean();

        public abstract void save();

        /**
         * Returns 1 when the loaded order type is "Currency" and 2 otherwise.
         */
        public abstract int getProductDataChannel();

    }
}
