package com.obrevio.hmapp.jxc.mvp.carsalesintoforchooseproduct;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;

/**
 * Contract for choosing products to load onto or unload from a car-sales storehouse.
 */
public interface CarSalesIntoForChooseProductContract {
    interface View extends BaseView {

        /**
         * 显示列表
         *
         * @param isRefresh  是否为刷新
         * @param productBean 数据
         */
        void showDataToRecyView(boolean isRefresh, CarSalesIntoForChooseProductBean productBean);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取可选商品列表
         *
         * @param isLoadMoreRefresh 是否为刷新
         * @param pageIndex 页码
         * @param pageSize 每页条数
         * @param keyWords 关键字
         * @param ID 仓库ID
         * @param isShowLoading 是否显示加载框
         * @param type 为"outType"时查询装车商品，否则查询卸车商品
         */
        public abstract void getProductList(boolean isLoadMoreRefresh,
                                            String pageIndex,
                                            String pageSize,
                                            String keyWords,
                                            String ID,
                                            boolean isShowLoading,
                                            String type);
    }
}
