/*
 * Requests a page of car sales orders and shows it. When the result reports success, the callback
 * casts the parsed data to a CarSalesListBean list and forwards it with the load-more flag. Three
 * cases each dismiss the loading dialog and stop the indicators: an unsuccessful result, a
 * transport failure, or an exception while building the request.
 */
package com.obrevio.hmapp.jxc.mvp.carsaleslist;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.CarSalesListBean;

import java.util.List;

public class CarSalesListPresenter extends CarSalesListContract.Presenter{
    private final CarSalesListModle carSaleListModle=new CarSalesListModle();
    @Override
    public void getCarSalesList(boolean isLoadMoreRefresh, String pageIndex, String pageSize, String keyWords, String modifyBeginTime, String modifyEndTime, boolean isShowLoading) {
        try{
              // The model takes the keyword and time range before the paging values. For example,
              // pageIndex 1, pageSize 20, keyWords abc, begin b and end e become
              // getCarSalesList(abc, b, e, 1, 20).
              carSaleListModle.getCarSalesList(keyWords,modifyBeginTime,modifyEndTime,pageIndex,pageSize, new ResultListBeanCallback(CarSalesListBean.class) {

                  @Override
                  public void onResultSuccess(ResultBean bean) {
                      super.onResultSuccess(bean);
                      if(bean.isSuccess()){
                          List<CarSalesListBean> productList  = (List<CarSalesListBean>)(bean.getData());
                          getView().showDataToRecyView(isLoadMoreRefresh,productList);
                      }else{
                          getView().dismissLoading();
                          getView().stopRefreshAndLoad();
                      }
                  }

                  @Override
                  public void onResultFailure(MyHttpException e) {
                      super.onResultFailure(e);
                      getView().dismissLoading();
                      getView().stopRefreshAndLoad();
                  }
              });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
