/*
 * Defines how the basic type list screen and its presenter talk: paged loading filtered by a
 * search name, deletion by row position, and handing the accumulated list to the view.
 */
package com.obrevio.hmapp.jxc.mvp.basictype;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.BasicTypeBean;

import java.util.List;

public interface BasicTypeListContract {
    interface View extends BaseView {
        void setAdapter(List<BasicTypeBean> list);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * @param isRefresh 是否是刷新
         * @param name 搜索名称
         */
        public abstract void getData(boolean isRefresh,String name);

        public abstract  void delete(int position);
    }
}
