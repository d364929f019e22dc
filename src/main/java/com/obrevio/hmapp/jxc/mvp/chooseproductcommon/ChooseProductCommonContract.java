/*
 * Declares the presenter and view pair for a paged, searchable product picker: the presenter loads
 * pages by keyword, toggles a row's selection and returns the chosen products, while the view
 * receives the rows, the selected count and the end of a refresh or load-more.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductcommon;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.ArrayList;
import java.util.List;

public interface ChooseProductCommonContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 选择
         * @param value 关键字查询
         */
        public abstract void getProductList(boolean isRefresh, String value);

        /**
         * 切换item的选择状态: 未选择则加入已选, 已选择则移除
         */
        public abstract void changeItemSelectionState(int position);

        /**
         * 获取所有选择的商品
         */
        public abstract ArrayList getSelectionProduct();
    }

    interface View extends BaseView {

        /**
         * Called with the number of selected product IDs, which can include IDs not on a loaded
         * page.
         */
        void setChooseItemCount(int size);

        void setAdapter(List<ChooseProductBean> listBean);

        void stopRefreshAndLoad();
    }
}
