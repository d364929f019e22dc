/*
 * Loads one page of the Jbr list through ChooseJbrModle, optionally showing a loading indicator
 * first. Unlike the gift and cost presenters, it does not check isSuccess. Any reply whose data is
 * a non-null list is shown, and a null list only dismisses the indicator.
 */
package com.obrevio.hmapp.jxc.mvp.choosejbr;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;

import java.util.List;

public class ChooseJbrPresenter extends ChooseJbrContract.Presenter
{
    private final ChooseJbrModle mJbrModle = new ChooseJbrModle();


    @Override
    public void getJbrList(boolean isRefresh, String pageIndex, String pageSize,String condition, boolean loading)
    {

        try
        {
            if (loading) getView().showLoading(R.string.jxc_main_init_account_info, false);
            mJbrModle.getJbrMangeList(pageIndex, pageSize,condition, new ResultListBeanCallback(ChooseJbrBean.class)
            {
                @Override
                public void onResultSuccess(ResultBean bean)
                {
                    super.onResultSuccess(bean);
                    // The refresh or load-more state is ended on every successful callback before
                    // the data is looked at, so it ends whether or not a list came back.
                    getView().stopRefreshAndLoad();

                    List<ChooseJbrBean> mJbrBeans =(List<ChooseJbrBean>)bean.getData();
                    if(mJbrBeans != null)
                    {
                        getView().showDataToRecyView(isRefresh, mJbrBeans);
                    }else
                    {
                        getView().dismissLoading();
                    }

                }

                @Override
                public void onResultFailure(MyHttpException e)
                {
                    super.onResultFailure(e);
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();

                }
            });
        }catch (Exception e)
        {
            // A bad page index or any other error while building the request ends here, with both
            // the indicator and the refresh state cleared.
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
