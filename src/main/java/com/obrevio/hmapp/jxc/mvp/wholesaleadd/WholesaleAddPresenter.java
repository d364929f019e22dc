/*
 * Fetches data for the wholesale-order entry screen through the model and turns raw JSON responses
 * into view calls. The two default-customer methods show a loading dialog, parse the result object
 * into a CustomerManageBean, and close the view's refresh and loading indicators on every response
 * path; server messages and parse errors become toasts. The reviewer lookup shows no dialog and
 * reports HTTP failures, non-zero codes and JSON errors to the view as a null bean.
 */
package com.obrevio.hmapp.jxc.mvp.wholesaleadd;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WholesaleAddPresenter extends WholesaleAddContract.Presenter {

    private final WholesaleAddModle mWholeSaleAddModel = new WholesaleAddModle();

    @Override
    public void getDefaultCustomerBySale() {
        getView().showLoading(R.string.jxc_main_init_account_info, false);
        mWholeSaleAddModel.getDefaultCustomeInfoBySale(new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object response) {
                try {
                    // The response is read as JSON text: a string "0" in code marks success,
                    // anything else toasts the server's msg, and a missing code or msg throws into
                    // the catch below.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if(jsonObject.getString("code").equals("0")){
                        JSONObject jsonRe = jsonObject.getJSONObject("result");
                        CustomerManageBean customerManageBean = new CustomerManageBean();
                        // Contact, Mobile and IDCode are required as well, because getString
                        // throws for any missing one, so the bean is shown only when all four
                        // fields exist.
                        customerManageBean.setContact(jsonRe.getString("Contact"));
                        // The numeric ID is stored as a string. A missing or non-numeric field
                        // throws, so no customer is shown and the error is shown instead.
                        customerManageBean.setCustomerID(String.valueOf(jsonRe.getInt("ID")));
                        customerManageBean.setMobile(jsonRe.getString("Mobile"));
                        customerManageBean.setIDCode(jsonRe.getString("IDCode"));
                        getView().showDataToCustmer(customerManageBean);

                    }else{
                        getView().showToast(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    // Any exception, JSON or otherwise, ends here and its toString text is shown
                    // as a toast.
                    e.printStackTrace();
                    getView().showToast(e.toString());
                }finally {
                    // The finally block runs on success, server error and exception alike, so both
                    // indicators close once a response has arrived.
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                // A transport failure shows no toast here; it only closes the same two indicators.
                getView().stopRefreshAndLoad();
                getView().dismissLoading();
            }
        });
    }

    @Override
    public void getDefaultCustomerByWholeSale() {
        getView().showLoading(R.string.jxc_main_init_account_info, false);
        mWholeSaleAddModel.getDefaultCustomeInfoByWholeaSale(new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if(jsonObject.getString("code").equals("0")){
                        JSONObject jsonRe = jsonObject.getJSONObject("result");
                        CustomerManageBean customerManageBean = new CustomerManageBean();
                        // Only Name and ID are copied for the wholesale default, so Contact,
                        // Mobile and IDCode stay unset on this bean, unlike in the sales variant.
                        customerManageBean.setName(jsonRe.getString("Name"));
                        customerManageBean.setCustomerID(String.valueOf(jsonRe.getInt("ID")));
                        getView().showDataToCustmer(customerManageBean);

                    }else{
                        getView().showToast(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    getView().showToast(e.toString());
                }finally {
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();
                }
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                getView().stopRefreshAndLoad();
                getView().dismissLoading();
            }
        });
    }

    @Override
    public void getReviewerByManagerID(String businessId) {
        try {
            // getCustomMangeList declares throws Exception; if the request cannot be built, the
            // outer catch only prints the trace and the view is not called.
            mWholeSaleAddModel.getCustomMangeList(businessId, new ParseListSpecialAllBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException myHttpException) {
                    // A transport failure gives the view null, the same value as a rejected or
                    // unparsable response.
                    getView().showDataByManager(null);
                }

                @Override
                public void onResultSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if(jsonObject.getString("code").equals("0")){
                            // On success the whole response text, not only its result object, is
                            // mapped onto WholesaleAddBean by GsonUtil.
                            WholesaleAddBean wholesaleAddBean = GsonUtil.GsonToBean(response.toString(),WholesaleAddBean.class);
                            getView().showDataByManager(wholesaleAddBean);
                        }else{
                            getView().showDataByManager(null);
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here, which covers unparsable text and a
                        // missing code field.
                        e.printStackTrace();
                        getView().showDataByManager(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
