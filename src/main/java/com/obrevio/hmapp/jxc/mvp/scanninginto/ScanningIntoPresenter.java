/*
 * Loads a page of orders awaiting storage. It can show a loading dialog and asks ScanningIntoModle
 * for the page with a ResultListBeanCallback that maps items to ScanningIntoHaveOrderBean. A
 * non-null list goes to showDataToRecyView with the caller's isRefresh. Failure, an unsuccessful
 * result or a null list only closes the dialog, and every reply first stops the refresh and
 * load-more state.
 */
package com.obrevio.hmapp.jxc.mvp.scanninginto;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoHaveOrderBean;

import java.util.List;

public class ScanningIntoPresenter extends ScanningIntoContract.Presenter {

    /**
     * The model keeps no fields, so this one instance serves every call.
     */
    private final ScanningIntoModle mInventoryManageModle = new ScanningIntoModle();


    @Override
    public void getScanningIntoHaveOrderList(boolean isRefresh, String PageIndex, String PageSize, String SearchKeywords,boolean showLoading) {
        try {
            if(showLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // Unlike the callbacks in the detail presenters, this callback is built without the
            // view.
            mInventoryManageModle.getScanningIntoHaveOrderList(PageIndex, PageSize, SearchKeywords,new ResultListBeanCallback(ScanningIntoHaveOrderBean.class){
                @Override
                public void onResultSuccess(ResultBean bean) {
                    // The base class handles the result first; stopRefreshAndLoad then runs before
                    // the success check, so it runs for every answered request.
                    super.onResultSuccess(bean);
                    ScanningIntoPresenter.this.getView().stopRefreshAndLoad();
                    // When isSuccess is false no data is delivered and only the loading dialog
                    // is closed.
                    if(bean.isSuccess()) {
                        // getData is cast unchecked to a list of ScanningIntoHaveOrderBean, which
                        // relies on the item type given to the callback.
                        List<ScanningIntoHaveOrderBean> blist = (List<ScanningIntoHaveOrderBean>)bean.getData();
                        if (blist != null) {
                            ScanningIntoPresenter.this.getView().showDataToRecyView(isRefresh,blist);
                        } else {
                            ScanningIntoPresenter.this.getView().dismissLoading();
                        }
                    } else {
                        ScanningIntoPresenter.this.getView().dismissLoading();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException exception) {
                    // The base failure handling runs before the view is updated.
                    super.onResultFailure(exception);
                    ScanningIntoPresenter.this.getView().stopRefreshAndLoad();
                    ScanningIntoPresenter.this.getView().dismissLoading();
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
            // stopRefreshAndLoad is called here when the send fails; otherwise the callbacks
            // call it.
            getView().stopRefreshAndLoad();
            getView().dismissLoading();

        }
    }
}
