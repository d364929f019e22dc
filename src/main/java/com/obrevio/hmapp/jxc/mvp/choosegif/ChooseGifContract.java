/*
 * Defines the MVP pair for the paged gift list: the presenter loads pages, and the view shows them
 * or ends its refresh state.
 */
package com.obrevio.hmapp.jxc.mvp.choosegif;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;

import java.util.List;

public interface ChooseGifContract
{
    interface View extends BaseView
    {
        void showDataToRecyView(boolean isRefresh,List<ChooseGifBean> data);
        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View>
    {
        /**
         * The model sends index as PageIndex after adding one; loading decides whether an
         * indicator is shown.
         */
        public abstract void getGifList(boolean isRefresh, String index, String pageSize,String condition, boolean loading);
    }
}
