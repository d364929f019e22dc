/*
 * Pairs the wholesale order list view with a presenter that loads filtered order pages, loads the
 * status filter options and deletes an order by ID.
 */
package com.obrevio.hmapp.jxc.mvp.wholesalelist;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.WholesaleFilterBean;
import com.obrevio.hmapp.jxc.entity.WholesaleListBean;

import java.util.List;

public interface WholesaleListContract {

    interface View extends BaseView {
        /**
         * isRefresh is echoed from the request so the view can tell a reload from a further page;
         * totalAmount arrives as text.
         */
        void showDataToRecyView(boolean isRefresh,List<WholesaleListBean> list,String totalAmount);
        void stopRefreshAndLoad();
        void showDataToFilter(List<WholesaleFilterBean> list);
        void deleteWholesaleSuccess(int position);

    }

    public abstract class Presenter extends BasePresenter<WholesaleListContract.View> {
        public abstract void getWholesableList(boolean isRefresh, String pageIndex, String pageSize, String status,
                                                     String condition, String createBeginTime, String createEndTime, boolean showDialog);
        public abstract void getWholesableFilter();
        /**
         * position is only carried through to deleteWholesaleSuccess, while id selects the order
         * on the server.
         */
        public abstract void deleteWholesaleId(int position,String id);
    }
}
