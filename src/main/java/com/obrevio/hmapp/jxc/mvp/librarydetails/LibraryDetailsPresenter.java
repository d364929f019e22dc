/*
 * Loads one page of a product's stock distribution and passes the rows to the view. The presenter
 * can show a blocking dialog first, hands the paging arguments to LibraryDetailsModle, and decodes
 * the raw response in its handler. A "code" of "0" maps "result" to LibraryDetailsBean and sends
 * its list along with the caller's isRefresh flag. Any other code, a transport failure or a JSON
 * error instead closes the dialog and stops the refresh animation.
 */
package com.obrevio.hmapp.jxc.mvp.librarydetails;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.LibraryDetailsBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryDetailsPresenter extends LibraryDetailsContract.Presenter {

    private final LibraryDetailsModle mInventoryManageModle = new LibraryDetailsModle();

    @Override
    public void getLibraryDetails(final boolean isRefresh, String mPageIndex, String mPageSize, String productId, boolean showLoading) {
        try {
            if (showLoading) {
                //显示等待框
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            mInventoryManageModle.getLibraryList(mPageIndex, mPageSize, productId, new ParseListSpecialBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException e) {
                    getView().dismissLoading();//关闭等待框
                    getView().stopRefreshAndLoad();//停止刷新加载动画
                }

                @Override
                public void onResultSuccess(Object t) {
                    try {
                        // getString throws JSONException if "code" or "result" is missing, and
                        // that falls to the catch below.
                        JSONObject resultJson = new JSONObject(t.toString());
                        String code = resultJson.getString("code");
                        if ("0".equals(code)) {
                            // The result is read as JSON text and then mapped to the bean by Gson.
                            String result = resultJson.getString("result");
                            LibraryDetailsBean libraryDetailsBean = GsonUtil.GsonToBean(result, LibraryDetailsBean.class);
                            getView().showDataToRecyView(isRefresh, libraryDetailsBean.getList());
                        } else {
                            //获取页面数据失败
                            onFailure(t);
                            getView().dismissLoading();//关闭等待框
                            getView().stopRefreshAndLoad();//停止刷新加载动画
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().dismissLoading();//关闭等待框
                        getView().stopRefreshAndLoad();//停止刷新加载动画
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building the request, such as a non-numeric page index in the
            // model's parse, end here and only stop the animation.
            e.printStackTrace();
            getView().stopRefreshAndLoad();//停止刷新加载动画
        }
    }
}
