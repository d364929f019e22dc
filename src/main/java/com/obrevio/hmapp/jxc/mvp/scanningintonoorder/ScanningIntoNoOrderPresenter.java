/*
 * Drives the list screen: it can show a loading dialog, then asks ScanningIntoNoOrderModle for one
 * page. When the reply arrives, it stops the view's refresh and load indicators before deciding
 * what to show. A successful reply with a non-null list goes to showDataToRecyView with the
 * caller's isRefresh. A failed reply or an exception while sending clears both the indicators and
 * the dialog. getView() is called again inside each callback, so the view attached when the reply
 * arrives is the one updated.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintonoorder;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderBean;

import java.util.List;

public class ScanningIntoNoOrderPresenter extends ScanningIntoNoOrderContract.Presenter {

    /**
     * One model instance serves every request this presenter makes, and the model holds no fields
     * of its own.
     */
    private final ScanningIntoNoOrderModle mInventoryManageModle = new ScanningIntoNoOrderModle();

    /**
     * The refresh/load indicators stop when the response arrives, or at once if the request cannot
     * be sent.
     */
    @Override
    public void getScanningIntoNoOrderList(boolean isRefresh, String pageIndex, String pageSize, String keyWords, String createBeginTime, String createEndTime, boolean showLoading) {
        try {
            if (showLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // The callback is given ScanningIntoNoOrderBean.class, which is the element type that
            // the cast in onResultSuccess relies on.
            mInventoryManageModle.getScanningNoHaveOrderList(pageIndex, pageSize, keyWords, createBeginTime, createEndTime, new ResultListBeanCallback(ScanningIntoNoOrderBean.class) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    // The base handler runs first, before any view update in this override.
                    super.onResultSuccess(resultBean);
                    getView().stopRefreshAndLoad();
                    // When isSuccess() is false, no data is delivered and only the loading dialog
                    // is closed.
                    if (resultBean.isSuccess()) {
                        List<ScanningIntoNoOrderBean> data = (List<ScanningIntoNoOrderBean>) resultBean.getData();
                        // A successful reply can still carry a null list; then only the dialog is
                        // closed and nothing reaches the view.
                        if (data != null) {
                            getView().showDataToRecyView(isRefresh, data);
                        }else {
                            getView().dismissLoading();
                        }
                    } else {
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    // No page will follow a failure, so both the indicators and the dialog are
                    // cleared.
                    super.onResultFailure(e);
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();
                }
            });
        } catch (Exception e) {
            // Reached when the request cannot be built or sent; the view is reset the same way as
            // for a failed reply.
            e.printStackTrace();
            getView().stopRefreshAndLoad();
            getView().dismissLoading();
        }
    }
}
