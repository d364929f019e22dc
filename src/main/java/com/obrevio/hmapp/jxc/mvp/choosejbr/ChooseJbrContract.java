/*
 * Defines the MVP pair for the paged Jbr list: the presenter loads pages by condition, and the
 * view shows them and ends its refresh or load-more state.
 */
package com.obrevio.hmapp.jxc.mvp.choosejbr;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;

import java.util.List;

public interface ChooseJbrContract
{
    interface View extends BaseView
    {
        void showDataToRecyView(boolean isRefresh, List<ChooseJbrBean> list);
        void stopRefreshAndLoad();

    }

    abstract class Presenter extends BasePresenter<View>
    {
        /**
         * The model sends pageIndex as PageIndex after adding one; condition may be null or empty.
         */
        public abstract void getJbrList(boolean isRefresh, String pageIndex, String pageSize,String condition, boolean loading);
    }
}
