/*
 * Fetches either outbound list through one shared ScanningOutModle and routes each reply to the
 * matching view method. Both methods follow the same order: an optional loading dialog, an
 * asynchronous request, then either a data hand-off or a reset of the view. The dialog and the
 * refresh and load indicators are reset in this class only when the data is null, the reply fails,
 * or sending throws. On the data path, the view method alone receives the reply.
 */
package com.obrevio.hmapp.jxc.mvp.scanningout;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutHaveOrderBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutNoOrderBean;

import java.util.List;

public class ScanningOutPresenter extends ScanningOutContract.Presenter {

    /**
     * Shared by both list requests; the model keeps no state between calls.
     */
    private final ScanningOutModle mInventoryManageModle = new ScanningOutModle();

    @Override
    public void getScanningOutHaveOrderList(boolean isRefresh, String pageIndex, String pageSize, String keyWords, boolean showLoading) {
        try {
            if (showLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // The have-order reply is one ScanningOutHaveOrderBean wrapper, so the list shown is
            // data.getData(). A null wrapper resets the view, but whatever inner list the wrapper
            // holds is passed on unchecked.
            mInventoryManageModle.getScanningOutHaveOrderList(pageIndex, pageSize, keyWords, new ResultBeanCallback(ScanningOutHaveOrderBean.class) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    ScanningOutHaveOrderBean data = (ScanningOutHaveOrderBean) resultBean.getData();
                    if (data != null) {
                        getView().showDataToRecyView(isRefresh, data.getData());
                    } else {
                        getView().dismissLoading();
                        getView().stopRefreshAndLoad();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    // A failed reply clears the dialog and the indicators, since no page will
                    // follow.
                    super.onResultFailure(e);
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                }
            });

        } catch (Exception e) {
            // Thrown while building or sending the request; the view is reset the same way as for
            // a failed reply.
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }

    @Override
    public void getScanningOutNoOrderList(boolean isRefresh, String pageIndex, String pageSize, String keyWords, String createBeginTime, String createEndTime, boolean showLoading) {
        try {
            if (showLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // getData() is cast straight to List<ScanningOutNoOrderBean>, with no wrapper to
            // unwrap as in the have-order reply.
            mInventoryManageModle.getScanningOutNoOrderList(pageIndex, pageSize, keyWords, createBeginTime, createEndTime, new ResultListBeanCallback(ScanningOutNoOrderBean.class) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    List<ScanningOutNoOrderBean> data = (List<ScanningOutNoOrderBean>) resultBean.getData();
                    // A null list resets the view, but an empty list is still handed to
                    // showDataToRecyViewByNoOrder, leaving the view to decide how to show zero
                    // rows.
                    if (data != null) {
                        getView().showDataToRecyViewByNoOrder(isRefresh, data);
                    } else {
                        getView().dismissLoading();
                        getView().stopRefreshAndLoad();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    // The base failure handling runs first, then the view is reset the same way as
                    // in the have-order request.
                    super.onResultFailure(e);
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
