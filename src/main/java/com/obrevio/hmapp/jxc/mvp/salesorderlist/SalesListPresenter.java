/*
 * Loads one page of sales orders for the view. It can show a loading dialog, asks SalesListModle
 * to post the query, and parses the JSON reply in the callback. A "code" of "0" sends the parsed
 * list and the total amount to showDataToRecyView. Any other code, a parse error or a transport
 * failure only dismisses the loading dialog. Every reply path ends with stopRefreshAndLoad, so the
 * list's refresh or load-more indicator is cleared.
 */
package com.obrevio.hmapp.jxc.mvp.salesorderlist;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SalesListBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesListPresenter extends SalesOrderListContract.Presenter {

    private final SalesListModle salesListModle = new SalesListModle();


    @Override
    public void getSaleOrderList(boolean isRefresh,String PageIndex, String PageSize, String Status, String Condition, String CreateBeginTime, String CreateEndTime, boolean isShowProgress) {
        try {
            if(isShowProgress) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // The callbacks call stopRefreshAndLoad when the reply arrives; the outer catch
            // calls it if the request cannot be issued.
            salesListModle.getSalesList(PageIndex, PageSize,Status,Condition,CreateBeginTime,CreateEndTime, new ParseListSpecialBeanHandler() {
                @Override
                public void onResultSuccess(Object salesListBean) {
                    try {

                        // The reply object is turned back into text and parsed as a JSON object; a
                        // missing "code", "data" or "totalAmount" key throws JSONException, which
                        // is handled below.
                        JSONObject obj = new JSONObject(salesListBean.toString());
                        if (obj.getString("code").equals("0")) {
                            String data = obj.getString("data");
                            // "data" holds JSON array text, which GsonUtil maps to SalesListBean[]
                            // and returns as a list.
                            List<SalesListBean> beanList = GsonUtil.stringToArray(data, SalesListBean[].class);
                            // read for validation only: throws if the field is missing
                            String pageCount = obj.getString("pageCount");
                            String totalAmount = obj.getString("totalAmount");
                            // When data parses to null the view is not updated and loading is
                            // dismissed.
                            if (beanList != null) {
                                SalesListPresenter.this.getView().showDataToRecyView(isRefresh,beanList,totalAmount);
                            } else {
                                SalesListPresenter.this.getView().dismissLoading();
                            }
                        } else {
                            // For a non-zero code the raw reply goes to the handler's onFailure
                            // before the dialog is closed.
                            onFailure(salesListBean);
                            SalesListPresenter.this.getView().dismissLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SalesListPresenter.this.getView().dismissLoading();
                    }finally {
                        SalesListPresenter.this.getView().stopRefreshAndLoad();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException exception) {
                    SalesListPresenter.this.getView().stopRefreshAndLoad();
                    SalesListPresenter.this.getView().dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }


}
