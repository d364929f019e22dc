/*
 * Loads one page of products for receiving without an order and hands it to the view, with a
 * loading dialog shown meanwhile. The presenter keeps no page state: page number and size come
 * from the caller, and the isRefresh flag is passed straight through so the view decides whether
 * the rows replace or extend its list.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductfornooredrintolibrary;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public class ChooseProductForNoOrderIntoLibraryPresenter extends ChooseProductForNoOrderIntoLibraryContract.Presenter {

    /**
     * 商品管理list
     */
    private final ChooseProductForNoOrderIntoLibraryModle commodityManageModel;

    public ChooseProductForNoOrderIntoLibraryPresenter() {

        commodityManageModel = new ChooseProductForNoOrderIntoLibraryModle();
    }

    /**
     * 商品列表展示到页面
     *
     * @param isRefresh true 刷新,加载更多
     * @param pageIndex   查询开始展示第几页
     * @param pageSize    一页显示的条目数量
     * @param keyWords    关键字搜索
     */
    @Override
    public void getCommodityList(boolean isRefresh,String pageIndex, String pageSize, String keyWords){
        try {
            // The loading dialog is closed when the response arrives, or in the catch block below
            // if the request cannot be sent.
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            // The callback reads isRefresh from this call, so overlapping requests each report
            // their own flag.
            commodityManageModel.getCommodityMangeList(pageIndex,pageSize,keyWords,new ResultListBeanCallback(ChooseProductBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean bean) {
                    super.onResultSuccess(bean);
                    ChooseProductForNoOrderIntoLibraryPresenter.this.getView().dismissLoading();
                    ChooseProductForNoOrderIntoLibraryPresenter.this.getView().stopRefreshAndLoad();
                    // Loading and refresh indicators are closed before the success check, so they
                    // stop even when the server reports failure; the view only receives rows on
                    // success.
                    if(bean.isSuccess()){
                        List<ChooseProductBean> mDatalists = (List<ChooseProductBean>) bean.getData();
                        ChooseProductForNoOrderIntoLibraryPresenter.this.getView().showDataToRecyView(isRefresh, mDatalists);
                    }
                }
                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    ChooseProductForNoOrderIntoLibraryPresenter.this.getView().dismissLoading();
                    ChooseProductForNoOrderIntoLibraryPresenter.this.getView().stopRefreshAndLoad();
                }
            });
        }catch (Exception e){
            // Reached for example when pageIndex is not a number, since the model parses it before
            // sending.
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }

}
