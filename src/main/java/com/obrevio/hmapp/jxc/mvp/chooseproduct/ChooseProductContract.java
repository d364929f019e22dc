/*
 * Defines the MVP pair for the paged product list: the presenter loads commodity pages by search
 * text, and the view shows them; a delete operation is also declared.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproduct;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public interface ChooseProductContract
{
    interface View extends BaseView
    {
        void showDataToRecyView(boolean isRefresh,List<ChooseProductBean> data);
        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View>
    {
        /**
         * Search is passed as-is to the commodity-management model, together with index and
         * pageSize.
         */
        public abstract void getCommodityList(boolean isRefresh,String index,String pageSize,String Search);

        public abstract void deleteCommodity(int position,String id);
    }
}
