/*
 * Loads product pages by reusing CommodityManageModle's list request, with results typed as
 * ChooseProductBean. Each reply first clears the loading indicator and the refresh or load-more
 * state. A successful, non-null list is then forwarded with the caller's isRefresh flag. Failures
 * and exceptions clear the same two states.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproduct;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.CommodityManageModle;

import java.util.List;

public class ChooseProductPresenter extends ChooseProductContract.Presenter
{
    private final CommodityManageModle commodityManageModel = new CommodityManageModle();

    @Override
    public void getCommodityList(boolean isRefresh,String index,String pageSize,String Search)
    {

        try
        {
            // The indicator is shown on every call, including refreshes and further pages.
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            commodityManageModel.getCommodityMangeList(index, pageSize, Search, new ResultListBeanCallback(ChooseProductBean.class, getView())
            {
                @Override
                public void onResultSuccess(ResultBean bean)
                {
                    super.onResultSuccess(bean);
                    // Both states are cleared before isSuccess is checked, so an unsuccessful
                    // reply or a null list still leaves the view idle.
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                    if(bean.isSuccess())
                    {
                        // A null data list is dropped on both refresh and load-more.
                        List<ChooseProductBean> list=(List<ChooseProductBean>)bean.getData();
                        // An empty page is forwarded only on refresh, so that a refresh
                        // that returns no items replaces the previous rows on screen.
                        if(list!=null&&(isRefresh||list.size()>0))
                        {
                            getView().showDataToRecyView(isRefresh,list);
                        }
                    }

                }

                @Override
                public void onResultFailure(MyHttpException e)
                {
                    super.onResultFailure(e);
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                }
            });
        }catch (Exception e)
        {
            // An exception while building the request clears both states, so the view is not left
            // loading.
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }

    @Override
    public void deleteCommodity(int position,String id)
    {

    }


}
