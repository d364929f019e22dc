/*
 * Drives the wholesale order list screen: it requests order pages with the caller's paging and
 * filter values, loads the status filter options, and deletes orders. Order pages arrive as raw
 * JSON parsed here, and the result array becomes WholesaleListBean objects handed to the view with
 * the total amount. The presenter keeps no rows or page counter, so paging state and row removal
 * belong to the view.
 */
package com.obrevio.hmapp.jxc.mvp.wholesalelist;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.WholesaleFilterBean;
import com.obrevio.hmapp.jxc.entity.WholesaleListBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WholesaleListPresenter extends WholesaleListContract.Presenter {

    private final WholesaleListModle mWholeSaleListModel = new WholesaleListModle();

    @Override
    public void getWholesableList(boolean isRefresh, String pageIndex, String pageSize, String status,
                                  String condition, String createBeginTime,
                                  String createEndTime, boolean showDialog) {
        // stopRefreshAndLoad runs when the request completes, or at once if it cannot be sent.
        try {
            // The dialog is optional, but every path below calls dismissLoading regardless.
            if(showDialog){
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            mWholeSaleListModel.getWholesaleList(pageIndex, pageSize, status, condition,
                    createBeginTime, createEndTime, new ParseListSpecialBeanHandler() {
                        @Override
                        public void onResultSuccess(Object response) {
                            // Called before parsing, so the refresh or load-more indicator ends
                            // even if the response cannot be read.
                            getView().stopRefreshAndLoad();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // On success the dialog is closed before the list is shown.
                                if (jsonObject.getString("code").equals("0")) {
                                    // result holds the order array as JSON text, which GsonUtil
                                    // turns into a list.
                                    List<WholesaleListBean> list = GsonUtil.stringToArray(jsonObject.getString("result"),
                                            WholesaleListBean[].class);
                                    // pageCount and totalAmount are both required: getString
                                    // throws JSONException if either is missing, and the catch
                                    // then only closes the dialog without showing rows.
                                    String pageCount = jsonObject.getString("pageCount");
                                    String totalAmount = jsonObject.getString("totalAmount");
                                    getView().dismissLoading();
                                    if (list != null) {
                                        getView().showDataToRecyView(isRefresh,list,totalAmount);
                                        return;
                                    }
                                } else {
                                    // A non-zero code passes the raw response to onFailure before
                                    // the dialog closes.
                                    onFailure(response);
                                    getView().dismissLoading();
                                }
                            } catch (JSONException e) {
                                // A parse failure only prints the trace and closes the dialog, so
                                // the view gets no rows and no message.
                                e.printStackTrace();
                                getView().dismissLoading();
                            }
                        }

                        @Override
                        public void onResultFailure(MyHttpException myHttpException) {
                            // A transport failure closes both indicators but shows no message from
                            // this presenter.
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

    @Override
    public void getWholesableFilter() {
        try {
            mWholeSaleListModel.getWholesableFilter(new ResultListBeanCallback<WholesaleFilterBean>(WholesaleFilterBean.class) {
                @Override
                public void onResultSuccess(ResultBean<List<WholesaleFilterBean>> result) {
                    super.onResultSuccess(result);
                    if (result.isSuccess()) {
                        List<WholesaleFilterBean> filterBeanList = new ArrayList<>();
                        // "全部" entry with an empty ID comes first
                        WholesaleFilterBean wholesaleFilterBean = new WholesaleFilterBean();
                        wholesaleFilterBean.setID("");
                        wholesaleFilterBean.setName("全部");
                        filterBeanList.add(wholesaleFilterBean);
                        // Server statuses follow the fixed entry in their returned order; addAll
                        // throws NullPointerException if getData returns null.
                        filterBeanList.addAll(result.getData());
                        if (filterBeanList != null && filterBeanList.size() > 0) {
                            getView().showDataToFilter(filterBeanList);
                        }
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    // Failure handling is left to the base callback, and the view receives no
                    // filter list.
                    super.onResultFailure(e);
                }
            });
        } catch (Exception e) {
            // If the request cannot be built, the exception is only printed and the filter stays
            // unloaded.
            e.printStackTrace();
        }
    }

    @Override
    public void deleteWholesaleId(final int position, String id) {
        try {
            // The presenter holds no rows, so on success it only reports position back for the
            // view to remove; on a rejected delete this code calls nothing beyond the base
            // callback.
            mWholeSaleListModel.deleteWholesaleId(id, new ResultBeanCallback(getView()){
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    if (result.isSuccess()) {
                        getView().deleteWholesaleSuccess(position);
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                }
            });
        } catch (Exception e) {
        }
    }
}
