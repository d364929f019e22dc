/*
 * Defines the MVP pair for the cost list: the presenter fetches the whole list in one call, and
 * the view receives it for its list display.
 */
package com.obrevio.hmapp.jxc.mvp.choosecost;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;

import java.util.List;

public interface ChooseCostContract
{
    interface View extends BaseView
    {
        void showDataToRecyView(List<ChooseCostBean> data);
    }

    abstract class Presenter extends BasePresenter<View>
    {
        public abstract void getCostList();
    }
}
