/*
 * Sends customer list and delete requests through CustomerManageModle and passes the outcome to
 * the view. For the list, a successful result with non-null data goes to showDataToRecyView
 * together with the caller's isRefresh flag. Every other outcome stops the refresh/load indicators
 * and dismisses the loading dialog. That includes an unsuccessful result, null data, a request
 * failure and an exception thrown while sending. A delete shows the loading dialog and reports the
 * row position only when the result is a success.
 */
package com.obrevio.hmapp.jxc.mvp.customermanage;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;

import java.util.List;

/**
 * 客户管理
 */
public class CustomerManagePresenter extends CustomerManageContract.Presenter {

    private final CustomerManageModle mCustomManageModle;

    public CustomerManagePresenter() {

        mCustomManageModle = new CustomerManageModle();
    }

    /**
     * isRefresh is final so that the anonymous callback can still pass it to the view when the
     * response arrives.
     */
    @Override
    public void getCustomerManageList(final boolean isRefresh, String pageIndex, String pageSize, String searchData,boolean isShowLoading,String customerType) {
        try {
            if (isShowLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // The callback is given CustomerManageBean.class and the view. The data it returns is
            // then read as a raw List.
            mCustomManageModle.getCustomMangeList(pageIndex, pageSize, searchData,customerType, new ResultListBeanCallback(CustomerManageBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    // super runs first, so the base callback's own handling comes before any view
                    // update.
                    super.onResultSuccess(result);
                    if (result.isSuccess()) {
                        List data = (List) result.getData();
                        if (data != null) {
                            // On this path, this method calls neither dismissLoading nor
                            // stopRefreshAndLoad. The view's showDataToRecyView is the only step
                            // taken.
                            getView().showDataToRecyView(isRefresh, data);
                        } else {
                            getView().stopRefreshAndLoad();
                            getView().dismissLoading();
                        }
                    } else {
                        getView().stopRefreshAndLoad();
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onFailure(Object o) {
                    super.onFailure(o);
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();
                }
            });
        } catch (Exception exp) {
            // getCustomMangeList declares throws Exception, so a failure while building or sending
            // the call ends here with the same view reset as a failed response.
            exp.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
    @Override
    public void deleteCustomer(final int position,String customerIDList) {
        getView().showLoading(R.string.jxc_main_init_account_info, false);
        // The model's deleteCustomer declares no checked exception, so this call is not wrapped in
        // a try block.
        mCustomManageModle.deleteCustomer(customerIDList, new ResultBeanCallback(getView()) {

            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                // A result that is not a success makes no view call here, and the row is left in
                // place.
                if (result.isSuccess()) {
                    getView().deleteCustomerSuccess(position);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
            }
        });

    }
}
