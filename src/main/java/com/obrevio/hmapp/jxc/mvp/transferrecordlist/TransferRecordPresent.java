/*
 * Presenter that asks the model for a page of transfer records and routes the reply to the view.
 * The reply is parsed as JSON. When code is "0", the "result" array is mapped to beans and handed
 * to the view; any other code shows the server's msg. Network failures, error codes, unparsable
 * replies and request-building exceptions all end by calling stopRefreshAndLoad, so the list's
 * indicators are released.
 */
package com.obrevio.hmapp.jxc.mvp.transferrecordlist;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.TransferRecordBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferRecordPresent extends TransferRecordContract.Presenter {
    /**
     * Model instance, created once in the constructor and reused for every page request.
     */
    private TransferRecordModel transferRecordPresent;

    public TransferRecordPresent() {
        transferRecordPresent = new TransferRecordModel();
    }

    @Override
    public void getTransferRecordList(final boolean isRefresh, String storeHouseId, String carAllocationNo, String pageIndex, boolean isShowLoading) {
        try {
            if (isShowLoading) {
                // Shown only when the caller asks for it; the code "0" branch below does not call
                // dismissLoading itself.
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            transferRecordPresent.getTransferRecordList(storeHouseId, carAllocationNo, pageIndex, new ParseListSpecialBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException myException) {
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(Object responseObject) {
                    try {
                        String response = responseObject.toString();
                        JSONObject jsonObject = new JSONObject(response);
                        // Code is read as a string, so a numeric 0 also matches. For example,
                        // {"code":"0","result":[...]} reaches the list, while
                        // {"code":"5","msg":"..."} only shows msg.
                        if (jsonObject.getString("code").equals("0")) {
                            List<TransferRecordBean> transferRecordBeanList = GsonUtil.stringToArray(jsonObject.getJSONArray("result").toString(), TransferRecordBean[].class);
                            getView().showDataToRecyView(isRefresh, transferRecordBeanList);
                        } else {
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
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().stopRefreshAndLoad();
        }

    }

}
