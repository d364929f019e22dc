/*
 * Describes the add-or-edit supplier screen. The presenter receives the type, the chosen province,
 * city and county, and the operation type through its setters, and sends display text back via
 * setSupplierTypeText and setAddressText. The view's getters supply the typed name, contact,
 * phone, address details and remarks used by save. setSupplierDetail fills the form from a loaded
 * supplier.
 */
package com.obrevio.hmapp.jxc.mvp.suppliermanage.add;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.SupplierDetailBean;

public interface SupplierAddContract {
    interface View extends BaseView {
        void updateViewStatus(String operationType);

        void setSupplierDetail(SupplierDetailBean supplierDetailBean);

        void setSupplierTypeText(String supplierType);

        void setAddressText(String address);

        String getSupplierName();

        String getContactsName();

        String  getContactsPhone();

        String  getAddressDetails();

        String  getRemarks();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void  getSupplierDetail();

        public abstract void  setSupplierType(int supplierType);

        public abstract void  setAddress(Province mProvince, City mCity, County mCounty);

        public abstract void save();

        public abstract void  setOperationType(String operationType);

        /**
         * 供应商操作类型
         * @return 操作类型，OPERATION_TYPE_ADD 为新增
         */
        public abstract String getOperationType();
    }
}
