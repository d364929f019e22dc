/*
 * Declares the roles for the stock transfer list. The presenter loads a first or next page
 * filtered by barcode and a creation time range, and the view receives each page of
 * StockTransferBean.data items with the loadmore flag.
 */
package com.obrevio.hmapp.jxc.mvp.stocktransfer;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.StockTransferBean;

import java.util.List;

/**
 * 库存调拨 Contract
 *
 */

public interface StockTransferContract {

    abstract class Presenter extends BasePresenter<View> {


        public abstract void isLoadMore(final boolean loadmore, String BarCode, String CreateBeginTime, String CreateEndTime);
    }

    interface View extends BaseView {

        void showDataToView(List<StockTransferBean.data> StockStaticsBean, boolean loadmore);

        void stopRefreshAndLoad();
    }
}
