/*
 * Contract for the garage list screen: the presenter queries garages by name, with an optional
 * loading dialog, and the view shows the list or stops its refresh/load state.
 */
package com.obrevio.hmapp.jxc.mvp.garagemanagement;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;

import java.util.List;

/**
 * 车库管理
 */
public interface GarageManagementContract {
    abstract class Presenter extends BasePresenter<GarageManagementContract.View> {
        /**
         * 请求车库管理列表
         */
        public abstract void getGarageManagementList(String name, boolean showLoading);
    }

    interface View extends BaseView {
        /**
         * Takes no isRefresh flag, unlike the other list views shown.
         */
        void showDataToRecyView(List<GarageManagementBean> list);
        void stopRefreshAndLoad();
    }
}
