/*
 * Declares the today's balance contract. The presenter loads the first or next page. The view
 * either shows the rows with three amount strings taken from the reply, or stops its indicators.
 */
package com.obrevio.hmapp.jxc.mvp.toadybalanceview;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ToadyBalanceViewBean;

import java.util.List;

/**
 * 今日余额表接口1
 */

public interface ToadyBalanceViewContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void isLoadMore(boolean isLoadMore);
    }
    interface View extends BaseView{
        void showDataToView(List<ToadyBalanceViewBean> resultBeanList, boolean isLoadMore, String pricePurchas, String priceSale, String priceDifference);
        void stopRefreshAndLoad();
    }

}
