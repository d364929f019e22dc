/*
 * Loads one page of gifts through ChooseGifModle, optionally behind a loading indicator. A
 * successful reply is cast to a list of ChooseGifBean and passed on together with the caller's
 * isRefresh flag. An unsuccessful reply or a transport failure dismisses the indicator and ends
 * the view's refresh or load-more state.
 */
package com.obrevio.hmapp.jxc.mvp.choosegif;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;

import java.util.List;

public class ChooseGifPresenter extends ChooseGifContract.Presenter
{
    private final ChooseGifModle chooseGifModle =new ChooseGifModle();

    @Override
    public void getGifList(boolean isRefresh, String index, String pageSize,String condition, boolean loading)
    {

        try
        {
            if (loading) getView().showLoading(R.string.jxc_main_init_account_info, false);
            chooseGifModle.getCostList(index,pageSize,condition, new ResultListBeanCallback(ChooseGifBean.class)
            {
                @Override
                public void onResultSuccess(ResultBean bean)
                {
                    super.onResultSuccess(bean);

                    if(bean.isSuccess())
                    {
                        List<ChooseGifBean> list=(List<ChooseGifBean>)bean.getData();
                        // isRefresh is captured from the enclosing call, so each reply carries the
                        // flag of the request that produced it, even when several pages are in
                        // flight.
                        getView().showDataToRecyView(isRefresh,list);
                    }
                    else
                    {
                        getView().dismissLoading();
                        getView().stopRefreshAndLoad();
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
            // Exceptions from building the request end here, such as a non-numeric index.
            e.printStackTrace();
            getView().dismissLoading();
        }
    }
}
