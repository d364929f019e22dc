/*
 * MVP contract for the stock distribution detail list: the presenter requests one page of rows for
 * one product, and the view shows each page or stops its refresh animations.
 */
package com.obrevio.hmapp.jxc.mvp.librarydetails;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.LibraryDetailsBean;

import java.util.List;

public interface LibraryDetailsContract {

    //mvp view
    interface View extends BaseView {
        void stopRefreshAndLoad(); //停止刷新加载

        /**
         * isRefresh arrives unchanged from getLibraryDetails, so the view can tell a reload from a
         * further page.
         */
        void showDataToRecyView(boolean isRefresh, List<LibraryDetailsBean.list> dataList);

    }

    //mvp presenter
    abstract class Presenter extends BasePresenter<View> {
        //获取库存分布详情
        public abstract void getLibraryDetails(boolean isRefresh, String mPageIndex, String mPageSize, String mProductID, boolean showLoading);
    }
}
