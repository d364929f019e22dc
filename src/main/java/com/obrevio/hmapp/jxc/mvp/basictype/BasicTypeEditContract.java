/*
 * Defines the contract between the screen that adds, views or edits one basic type record and the
 * presenter that drives it. The presenter reads the name and remark from the view when saving. It
 * pushes a type label and loaded values back into the view, and tells it which operation mode to
 * show.
 */
package com.obrevio.hmapp.jxc.mvp.basictype;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;

public interface BasicTypeEditContract {
    /**
     * The getters supply the user's current input to the presenter when it saves. The setters are
     * called by the presenter after a record loads or a type code is chosen.
     */
    interface View extends BaseView {
        /**
         * 获取名称
         * @return
         */
        String getTypeName();

        /**
         * 设置名称
         * @param name
         */
        void setTypeName(String name);
        /**
         * 获取备注
         * @return
         */
        String getRemark();

        /**
         * 设置备注
         * @param remark
         */
        void setRemark(String remark);
        /**
         * 设置数据类型
         * @param type
         */
        void setType(String type);
        /**
         * 根据操作类型更新视图状态
         * @param operationType
         */
        void updateViewStatus(String operationType);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 保存
         */
        public abstract void save();
        /**
         * 设置操作类型
         */
        public abstract void setOperationType(String operationType);
        /**
         * 设置数据类型
         */
        public abstract void setTypeCode(String typeCode);

        /**
         * 获取数据
         */
        public abstract void getDetail();
        /**
         * 获取操作类型
         */
        public abstract String getOperationType();


    }
}
