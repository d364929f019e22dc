package com.obrevio.hmapp.jxc.mvp.carsaleslist;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.CarSalesListBean;

import java.util.List;

/**
 * Contract for the paged car-sales order list.
 */
public interface CarSalesListContract {

    interface View extends BaseView{
        /**
         * 显示列表
         *
         * @param isRefresh  是否为刷新
         * @param productList 数据
         */
        void showDataToRecyView(boolean isRefresh, List<CarSalesListBean> productList );

        void stopRefreshAndLoad();

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取车销单列表
         * @param isLoadMoreRefresh 是否为刷新
         * @param pageIndex 页码
         * @param pageSize 每页条数
         * @param keyWords 关键字
         * @param modifyBeginTime 开始时间
         * @param modifyEndTime 结束时间
         */
        public abstract void getCarSalesList(boolean isLoadMoreRefresh, String pageIndex,
                                             String pageSize,
                                             String keyWords,
                                             String modifyBeginTime,
                                             String modifyEndTime,
                                             boolean isShowLoading);
    }

}
