/*
 * Pairs the list of orders awaiting storage with its presenter: getScanningIntoHaveOrderList loads
 * a page by keyword, and the view receives it through showDataToRecyView together with the
 * caller's isRefresh flag.
 */
package com.obrevio.hmapp.jxc.mvp.scanninginto;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningIntoHaveOrderBean;

import java.util.List;

public interface ScanningIntoContract {

    interface View extends BaseView {

        void showDataToRecyView(boolean isRefresh, List<ScanningIntoHaveOrderBean> bean);

        void stopRefreshAndLoad();
    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void getScanningIntoHaveOrderList(boolean isRefresh,String PageIndex, String PageSize, String SearchKeywords,boolean showLoading);
    }
}
