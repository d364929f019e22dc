/*
 * Loads one garage's stock list and parses the reply by hand. The response text is read as JSON,
 * where code "0" means success, and the result array is turned into GarageGoodsListBean objects
 * for the view. A non-zero code shows the server's msg as a toast. A request failure shows a fixed
 * message instead. Both cases, like a JSON error or an exception while sending, dismiss loading
 * and stop refresh/load.
 */
package com.obrevio.hmapp.jxc.mvp.garagegoodslist;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GarageGoodsListBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GarageGoodsListPresent extends GarageGoodsListContract.Presenter {

    private GarageGoodsListModel garageGoodsListModel;
    public GarageGoodsListPresent(){
        garageGoodsListModel = new GarageGoodsListModel();
    }
    @Override
    public void getGarageManagementList(String id,final boolean isRefresh, String pageIndex, String pageSize, String searchData, boolean isShowLoading) {
        try {
            if (isShowLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // Paging is always on here: "1" fills the IsPaging slot, which is the second argument.
            garageGoodsListModel.getGarageGoodsListList(id,  "1",pageIndex, pageSize, searchData, new ParseListSpecialAllBeanHandler() {
                @Override
                public void onResultSuccess(Object o) {

                    try {
                        // A body that is not valid JSON, or one with no code field, throws
                        // JSONException and lands in the catch below.
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // 判断请求是否成功
                        if (jsonObject.getString("code").equals("0")) {

                            // result is read as a string and converted through the array class; a
                            // missing result field throws JSONException.
                            List result = GsonUtil.stringToArray(jsonObject.getString("result"), GarageGoodsListBean[].class);
                            // On success, this method leaves the loading and refresh state to the
                            // view.
                            getView().showDataToRecyView(isRefresh, result);
                        } else {
                            // If msg is missing, getString throws, the toast is skipped, and the
                            // catch resets the view instead.
                            ToastUtil.showMessage(jsonObject.getString("msg"));
                            getView().dismissLoading();
                            getView().stopRefreshAndLoad();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().dismissLoading();
                        getView().stopRefreshAndLoad();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    // The message is a fixed string and is not taken from the exception.
                    ToastUtil.showMessage("请求失败，请稍后再试");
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
