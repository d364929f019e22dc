/*
 * Fetches a page of selectable products and passes it to the view. It can show a loading dialog
 * first. The handler parses the raw response into CarSalesIntoForChooseProductBean with Gson. When
 * the bean's code is "0", it forwards the bean together with the refresh flag. For any other code,
 * or on a transport failure, it dismisses the dialog and stops the indicators.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesintoforchooseproduct;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

public class CarSalesIntoForChooseProductPresenter  extends CarSalesIntoForChooseProductContract.Presenter{
    private final CarSalesIntoForChooseProductModle carSaleIntoForChooseProductModel=new CarSalesIntoForChooseProductModle();
    @Override
    public void getProductList(boolean isLoadMoreRefresh, String pageIndex, String pageSize, String keyWords, String storeHouseID, boolean isShowLoading, String type) {
        try {
            if (isShowLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            carSaleIntoForChooseProductModel.getCarSalesIntoForChooseProduct(pageIndex, pageSize, keyWords, storeHouseID,type, new ParseListSpecialBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException e) {
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(Object data) {
                    // data.toString() must yield the JSON text of the whole response, because the
                    // code field is read from the parsed bean.
                    CarSalesIntoForChooseProductBean carSalesIntoForChooseProductBean = GsonUtil.GsonToBean(data.toString(), CarSalesIntoForChooseProductBean.class);
                    if (carSalesIntoForChooseProductBean.getCode().equals("0")){
                        getView().showDataToRecyView(isLoadMoreRefresh, carSalesIntoForChooseProductBean);
                    }else{
                        getView().dismissLoading();
                        getView().stopRefreshAndLoad();
                    }

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request, such as a null type reaching the
            // model, are only printed here; the view's dialog and indicators are left unchanged.
            e.printStackTrace();
        }
    }

}
