/*
 * Contract for one garage's goods list: the presenter requests a page of stock by garage id and
 * search text, and the view shows the list or ends its refresh/load state.
 */
package com.obrevio.hmapp.jxc.mvp.garagegoodslist;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.GarageGoodsListBean;

import java.util.List;

/**
 * 车库商品列表
 */
public interface GarageGoodsListContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 请求车库商品列表
         */
        public abstract void getGarageManagementList(String id,boolean isRefresh, String pageIndex, String pageSize, String searchData, boolean isShowLoading);
    }

    interface View extends BaseView {

        /**
         * isRefresh is the value passed to getGarageManagementList, handed back unchanged.
         */
        void showDataToRecyView(boolean isRefresh, List<GarageGoodsListBean> list);
        void stopRefreshAndLoad();
    }
}
