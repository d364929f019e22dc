/*
 * Loads the cost list for the view. It shows a loading indicator, asks ChooseCostModle for the
 * list, and routes the reply back through an anonymous ResultListBeanCallback. A successful reply
 * is cast to a list of ChooseCostBean and passed to showDataToRecyView. Every other outcome ends
 * in dismissLoading.
 */
package com.obrevio.hmapp.jxc.mvp.choosecost;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;

import java.util.List;

public class ChooseCostPresenter extends ChooseCostContract.Presenter
{
    private final ChooseCostModle chooseCostModle=new ChooseCostModle();

    @Override
    public void getCostList()
    {
        try
        {
            // On success the view dismisses the loading indicator when it shows the list; the
            // failure, unsuccessful reply and exception paths dismiss it here.
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            chooseCostModle.getCostList(new ResultListBeanCallback(ChooseCostBean.class)
            {
                @Override
                public void onResultSuccess(ResultBean bean)
                {
                    super.onResultSuccess(bean);
                    if(bean.isSuccess())
                    {
                        // The callback was built with ChooseCostBean.class, which is the type the
                        // data is cast to here; the cast is unchecked, so items of another type
                        // would only raise ClassCastException where they are used.
                        List<ChooseCostBean> list=(List<ChooseCostBean>)bean.getData();
                        getView().showDataToRecyView(list);
                    }
                    else
                    {
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e)
                {
                    super.onResultFailure(e);
                    getView().dismissLoading();
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
            getView().dismissLoading();
        }
    }
}
