/*
 * Defines the view and presenter pair for a paged transfer-record list: the presenter fetches one
 * page, and the view either shows the records or stops its refresh and load-more indicators.
 */
package com.obrevio.hmapp.jxc.mvp.transferrecordlist;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.TransferRecordBean;

import java.util.List;

public interface TransferRecordContract {

    interface View extends BaseView {

        /**
         * isRefresh is passed back unchanged from the matching getTransferRecordList call.
         */
        void showDataToRecyView(boolean isRefresh , List<TransferRecordBean> transferRecordBeanList);

        void stopRefreshAndLoad();
    }

     abstract class Presenter extends BasePresenter<TransferRecordContract.View> {
         public abstract void getTransferRecordList(boolean isRefresh , String storeHouseId, String carAllocationNo, String pageIndex , boolean isShowLoading);
    }
}
