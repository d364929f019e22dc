/*
 * View and presenter contract for the screen that adds or edits a warehouse. The view fills its
 * inputs from a loaded record, shows the labels the presenter derives for operator, address and
 * type, and hands back its typed-in text. The presenter holds the chosen type, operator and
 * region, and save combines them with the view's text to send an add or an edit request.
 */
package com.obrevio.hmapp.jxc.mvp.warehouse.edit;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;

public interface JxcWarehouseEditContract {

    interface View extends BaseView {

        /**
         * After a detail load the presenter hides this button for type "2" and shows it otherwise.
         */
        void setEditButtonVisible(boolean visible);

        /**
         * Receives the fetched record; the operator, type and address labels are then set through
         * separate calls.
         */
        void setWarehouseDetail(WarehouseBean warehouseDetail);

        /**
         * Read during validation, where its length is taken, so it is expected to return a
         * non-null string.
         */
        String getWarehouseName();

        String getWarehousePhone();

        String getWarehouseCode();

        String getRemarks();

        String getAddressDetails();

        void setOperatorName(String name);

        void setOperatorPhone(String phone);

        void setAddressText(String address);

        void setWarehouseTypeText(String type);
    }


    abstract class Presenter extends BasePresenter<JxcWarehouseEditContract.View> {

        /**
         * 获取库房详细信息
         */
        public abstract void getWarehouseDetail();

        /**
         * 库房类型显示类型
         * @param warehouseType
         */
        public abstract void setWarehouseType(String warehouseType);

        /**
         * 设置经办人
         * @param operator
         */
        public abstract void setOperator(ChooseJbrBean operator);

        public abstract void setAddress(Province province, City city, County county);

        /**
         * "OPERATION_TYPE_ADD" selects the add request in save; any other value selects edit.
         */
        public abstract String getOperationType();

        public abstract void setOperationType(String operationType);

        public abstract void save();
    }
}
