/*
 * Pairs the wholesale-order entry view with a presenter that fetches a default customer through
 * either of two requests and the reviewer record for a business ID; the view shows each result and
 * clears its refresh and loading indicators.
 */
package com.obrevio.hmapp.jxc.mvp.wholesaleadd;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;

public interface WholesaleAddContract {

    interface View extends BaseView {
        void stopRefreshAndLoad();
        void showDataToCustmer(CustomerManageBean customerManageBean);
        //显示审核人信息，获取失败时为null
        void showDataByManager(WholesaleAddBean wholesaleAddBean);
    }

    public abstract class Presenter extends BasePresenter<View> {
        //获取默认的客户信息
        public abstract void getDefaultCustomerBySale();
        //通过接口获得默认时候的客户信息
        public abstract void getDefaultCustomerByWholeSale();
        //按业务ID获取审核人信息
        public abstract void getReviewerByManagerID(String businessId);
    }
}
