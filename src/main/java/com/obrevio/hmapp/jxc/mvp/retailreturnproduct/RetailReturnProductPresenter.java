/*
 * Loads product pages for the retail return product picker. It shows a loading dialog, asks
 * RetailReturnProductModel for the page, and on a successful result hands the ChooseProductBean
 * list to the view with the isRefresh flag. Each path ends by dismissing the loading dialog and
 * stopping refresh and load: a successful result, an unsuccessful result, a failure, or a thrown
 * exception.
 */
package com.obrevio.hmapp.jxc.mvp.retailreturnproduct;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public class RetailReturnProductPresenter extends RetailReturnProductContract.Presenter {
    private RetailReturnProductModel retailReturnProductModel;


    public RetailReturnProductPresenter() {
        retailReturnProductModel = new RetailReturnProductModel();

    }

    @Override
    public void getCommodityList(final boolean isRefresh,String index, String size, String condition) {
        getView().showLoading(R.string.jxc_main_init_account_info, false);
        try {
            retailReturnProductModel.getCommodityMangeList(index, size, condition, new ResultListBeanCallback(ChooseProductBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean model) {
                    super.onResultSuccess(model);
                    // When the result is not successful the shown list is left as it is, but the
                    // indicators below are still reset.
                    if (model.isSuccess()) {
                        List<ChooseProductBean> mTypeList = (List<ChooseProductBean>) model.getData();
                        getView().showDataToRecyView(isRefresh,mTypeList);
                    }
                    getView().dismissLoading();
                    //重置刷新加载
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultFailure(MyHttpException exception) {
                    super.onResultFailure(exception);
                    getView().dismissLoading();
                    //重置刷新加载
                    getView().stopRefreshAndLoad();
                }
            });

        } catch (Exception e) {
            // Also reached when index is not a number, since the model parses it before sending.
            e.printStackTrace();
            getView().dismissLoading();
            //重置刷新加载
            getView().stopRefreshAndLoad();
        }
    }

}
